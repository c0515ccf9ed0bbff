// Stand-in for cn.finalteam.rxgalleryfinal.RxGalleryFinal (RxGalleryFinal 1.0.x builder, plus the
// fork's openCameraListener hook), written from the app's callers. openGallery starts
// MediaPickerActivity, which lets the user choose images or a video with the system picker, copies
// them into the cache dir and hands the result to the subscriber on the main thread:
// ImageRadioResultEvent in radio() mode, ImageMultipleResultEvent in multiple() mode. There is no
// crop screen: in crop() mode the crop path is a copy of the chosen picture cut to the asked aspect
// about its centre and scaled down to the asked size. The image loader setting is unused.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.OpenCameraEvent;

public class RxGalleryFinal {
    /** The request MediaPickerActivity is serving (one gallery is open at a time). */
    static RxGalleryFinal pending;

    private final Context context;
    boolean video;
    boolean multiple;
    boolean crop;
    /** Most files taken in multiple() mode; 0 = no limit. */
    int maxSize;
    /** crop(): largest result size and the width:height aspect; 0 = not asked. */
    int cropMaxWidth, cropMaxHeight;
    float cropAspectX, cropAspectY;
    RxBusResultSubscriber<? extends BaseResultEvent> subscriber;
    RxBusResultSubscriber<OpenCameraEvent> cameraListener;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        video = false;
        return this;
    }

    public RxGalleryFinal video() {
        video = true;
        return this;
    }

    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal crop() {
        crop = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal cropMaxResultSize(int maxWidth, int maxHeight) {
        cropMaxWidth = maxWidth;
        cropMaxHeight = maxHeight;
        return this;
    }

    public RxGalleryFinal cropWithAspectRatio(float x, float y) {
        cropAspectX = x;
        cropAspectY = y;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType imageLoaderType) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultSubscriber<? extends BaseResultEvent> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /** With a listener set, the picker offers a camera entry; choosing it sends an OpenCameraEvent. */
    public RxGalleryFinal openCameraListener(RxBusResultSubscriber<OpenCameraEvent> listener) {
        cameraListener = listener;
        return this;
    }

    public void openGallery() {
        pending = this;
        Intent intent = new Intent(context, MediaPickerActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
