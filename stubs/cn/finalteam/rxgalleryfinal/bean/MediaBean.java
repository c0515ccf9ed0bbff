// Stand-in for cn.finalteam.rxgalleryfinal.bean.MediaBean (RxGalleryFinal 1.0.x): one chosen
// image or video, as a local file path.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
