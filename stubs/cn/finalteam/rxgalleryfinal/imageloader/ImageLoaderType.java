// Stand-in for cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType (RxGalleryFinal 1.0.x): the
// image loader the gallery would use for its thumbnails (the stand-in uses the system picker).
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
