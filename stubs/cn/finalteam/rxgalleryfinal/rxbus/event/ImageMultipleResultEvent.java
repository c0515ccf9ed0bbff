// Stand-in for cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent (RxGalleryFinal
// 1.0.x): the files chosen in multiple() mode.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

public class ImageMultipleResultEvent implements BaseResultEvent {
    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
