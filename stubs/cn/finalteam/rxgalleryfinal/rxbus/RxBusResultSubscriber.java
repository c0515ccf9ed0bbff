// Stand-in for cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber (RxGalleryFinal 1.0.x): the
// receiver of a gallery result. onNext hands the event to onEvent; an exception thrown there is
// logged.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;

public abstract class RxBusResultSubscriber<T extends BaseResultEvent> {

    protected abstract void onEvent(T t) throws Exception;

    public final void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "onEvent failed", e);
        }
    }
}
