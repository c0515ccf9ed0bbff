// Stand-in for cn.finalteam.rxgalleryfinal.bean.ImageCropBean (RxGalleryFinal 1.0.x): a chosen
// file plus the path of its cropped version (the stand-in has no crop screen: the chosen picture
// cut to the asked aspect and size).
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean extends MediaBean {
    private String cropPath;

    public String getCropPath() {
        return cropPath;
    }

    public void setCropPath(String cropPath) {
        this.cropPath = cropPath;
    }
}
