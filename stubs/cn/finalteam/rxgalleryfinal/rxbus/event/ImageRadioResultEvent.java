// Stand-in for cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent (RxGalleryFinal
// 1.0.x): the one file chosen in radio() mode.
package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;

public class ImageRadioResultEvent implements BaseResultEvent {
    private final ImageCropBean result;

    public ImageRadioResultEvent(ImageCropBean result) {
        this.result = result;
    }

    public ImageCropBean getResult() {
        return result;
    }
}
