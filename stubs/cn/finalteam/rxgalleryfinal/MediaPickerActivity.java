// Part of the stand-in for RxGalleryFinal (cn.finalteam.rxgalleryfinal): the gallery screen. It
// opens the system picker (ACTION_GET_CONTENT, else ACTION_PICK) for image/* or video/*, several
// files when multiple() was asked, copies the chosen content into files in the cache dir (in crop()
// mode also a cropped copy of the first) and sends the result event to the subscriber on the main
// thread. When a camera listener was given, it first offers a camera entry next to the gallery.
package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.BaseResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.OpenCameraEvent;

/**
 * Serves the request left in RxGalleryFinal.pending: onCreate reads it, and a saved flag keeps a
 * recreated screen from opening the picker twice. onActivityResult trims the picks and copies them
 * on a worker thread, then deliver runs on the main thread. Unlike the library, whose own grid
 * lists MediaStore items, every result path here points at a fresh copy in the cache dir, not at
 * the file on storage.
 */
public class MediaPickerActivity extends Activity {
    private static final String TAG = "RxGalleryFinal";
    private static final int REQUEST_PICK = 1;
    private static final String KEY_PICKER_STARTED = "picker_started";

    private RxGalleryFinal request;
    private boolean pickerStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request = RxGalleryFinal.pending;
        if (request == null) {
            finish();
            return;
        }
        pickerStarted = savedInstanceState != null && savedInstanceState.getBoolean(KEY_PICKER_STARTED);
        if (pickerStarted) {
            return;
        }
        if (request.cameraListener != null) {
            new AlertDialog.Builder(this)
                    .setItems(new CharSequence[]{"Camera", "Gallery"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == 0) {
                                openCamera();
                            } else {
                                openPicker();
                            }
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            close();
                        }
                    })
                    .show();
        } else {
            openPicker();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_PICKER_STARTED, pickerStarted);
    }

    private void openCamera() {
        final RxBusResultSubscriber<OpenCameraEvent> listener = request.cameraListener;
        close();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNext(new OpenCameraEvent());
            }
        });
    }

    private void openPicker() {
        String type = request.video ? "video/*" : "image/*";
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(type).addCategory(Intent.CATEGORY_OPENABLE);
        // Below API 18 the system picker is not asked for several files, so multiple() gives at
        // most one, while the library's own grid allows several on any version.
        if (request.multiple && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
            pickerStarted = true;
        } catch (ActivityNotFoundException e) {
            Uri collection = request.video
                    ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            try {
                startActivityForResult(new Intent(Intent.ACTION_PICK, collection), REQUEST_PICK);
                pickerStarted = true;
            } catch (ActivityNotFoundException e2) {
                Log.w(TAG, "no picker for " + type);
                close();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        final RxGalleryFinal req = request;
        close();
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        ClipData clip = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? data.getClipData() : null;
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        // The library's grid stops the user at maxSize. Here extra picks are dropped from the end
        // after the picker returns: five picks with maxSize 3 keep the first three.
        int limit = !req.multiple ? 1 : (req.maxSize > 0 ? req.maxSize : uris.size());
        while (uris.size() > limit) {
            uris.remove(uris.size() - 1);
        }
        if (uris.isEmpty()) {
            return;
        }
        final Context app = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                for (int i = 0; i < uris.size(); i++) {
                    try {
                        paths.add(copyToCache(app, uris.get(i), req.video, i));
                    } catch (IOException | RuntimeException e) {
                        Log.e(TAG, "cannot copy " + uris.get(i), e);
                    }
                }
                String cropped = null;
                if (req.crop && !paths.isEmpty()) {
                    try {
                        cropped = crop(paths.get(0), req);
                    } catch (IOException | RuntimeException e) {
                        Log.e(TAG, "cannot crop " + paths.get(0), e);
                    }
                }
                final String cropPath = cropped;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(req, paths, cropPath);
                    }
                });
            }
        }, "rxgalleryfinal-copy").start();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(RxGalleryFinal req, List<String> paths, String cropPath) {
        if (req.subscriber == null) {
            return;
        }
        BaseResultEvent event;
        if (req.multiple) {
            List<MediaBean> beans = new ArrayList<>();
            for (String path : paths) {
                MediaBean bean = new MediaBean();
                bean.setOriginalPath(path);
                beans.add(bean);
            }
            event = new ImageMultipleResultEvent(beans);
        } else {
            if (paths.isEmpty()) {
                return;
            }
            ImageCropBean bean = new ImageCropBean();
            bean.setOriginalPath(paths.get(0));
            if (req.crop) {
                bean.setCropPath(cropPath);
            }
            event = new ImageRadioResultEvent(bean);
        }
        ((RxBusResultSubscriber) req.subscriber).onNext(event);
    }

    /**
     * Writes next to path, as JPEG, the picture cut to the asked width:height aspect about its
     * centre and scaled down to fit the asked size; returns the new file's path.
     */
    private static String crop(String path, RxGalleryFinal req) throws IOException {
        Bitmap picture = BitmapFactory.decodeFile(path);
        if (picture == null) {
            throw new IOException("cannot decode " + path);
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        if (req.cropAspectX > 0 && req.cropAspectY > 0) {
            if (width * req.cropAspectY > height * req.cropAspectX) {
                width = Math.max(1, Math.round(height * req.cropAspectX / req.cropAspectY));
            } else {
                height = Math.max(1, Math.round(width * req.cropAspectY / req.cropAspectX));
            }
        }
        float scale = 1f;
        if (req.cropMaxWidth > 0) {
            scale = Math.min(scale, req.cropMaxWidth / (float) width);
        }
        if (req.cropMaxHeight > 0) {
            scale = Math.min(scale, req.cropMaxHeight / (float) height);
        }
        Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2,
                (picture.getHeight() - height) / 2, width, height);
        cut = Bitmap.createScaledBitmap(cut, Math.max(1, Math.round(width * scale)),
                Math.max(1, Math.round(height * scale)), true);
        File out = new File(path.substring(0, path.lastIndexOf('.')) + "_crop.jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            cut.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            os.close();
        }
        return out.getAbsolutePath();
    }

    private static String copyToCache(Context context, Uri uri, boolean video, int index) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        String mime = resolver.getType(uri);
        String ext = mime != null
                ? MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
                : MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (ext == null || ext.isEmpty()) {
            ext = video ? "mp4" : "jpg";
        }
        File dir = new File(context.getCacheDir(), "rxgalleryfinal");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, System.currentTimeMillis() + "_" + index + "." + ext);
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream os = new FileOutputStream(out);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        } finally {
            in.close();
            os.close();
        }
        return out.getAbsolutePath();
    }

    /** Ends this request (the next openGallery starts a new one) and closes the screen. */
    private void close() {
        if (RxGalleryFinal.pending == request) {
            RxGalleryFinal.pending = null;
        }
        finish();
    }
}
