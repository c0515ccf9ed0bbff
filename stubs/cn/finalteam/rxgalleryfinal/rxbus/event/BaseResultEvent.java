// Stand-in for cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent (RxGalleryFinal 1.0.x): the
// marker type of every result handed to a RxBusResultSubscriber.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public interface BaseResultEvent {
}
