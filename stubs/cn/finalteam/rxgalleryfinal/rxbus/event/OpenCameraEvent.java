// Stand-in for the RxGalleryFinal fork's "camera entry chosen" event
// (cn.finalteam.rxgalleryfinal.rxbus.event.OpenCameraEvent): sent to the listener given to
// RxGalleryFinal.openCameraListener when the user picks the camera entry instead of a file.
package cn.finalteam.rxgalleryfinal.rxbus.event;

public class OpenCameraEvent implements BaseResultEvent {
}
