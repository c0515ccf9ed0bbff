// Stand-in for com.commonsware.cwac.cam2.VideoRecorderActivity (cwac-cam2 0.7.x), written from the
// app's callers. The camera is a device, so this screen hands the recording to the system camera
// app (MediaStore.ACTION_VIDEO_CAPTURE) and writes the video to the file given to IntentBuilder.to.
// Result: RESULT_OK with data = Uri.fromFile(output), or RESULT_CANCELED when nothing was recorded.
// Before API 24 the camera app is given Uri.fromFile(output) as EXTRA_OUTPUT; from 24 on file:// URIs
// cannot be handed out, so the video the camera app returns is copied into the output file.
package com.commonsware.cwac.cam2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoRecorderActivity extends AbstractCameraActivity {
    private static final String TAG = "VideoRecorderActivity";
    private static final String EXTRA_OUTPUT_FILE = "cwac_cam2_output";
    private static final String EXTRA_QUALITY = "cwac_cam2_quality";
    private static final String EXTRA_FACING = "cwac_cam2_facing";
    private static final String EXTRA_UPDATE_MEDIA_STORE = "cwac_cam2_update_media_store";
    private static final int REQUEST_CAPTURE = 1;

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, VideoRecorderActivity.class);
        }

        public IntentBuilder quality(Quality quality) {
            intent.putExtra(EXTRA_QUALITY, quality.getValue());
            return this;
        }

        public IntentBuilder facing(Facing facing) {
            intent.putExtra(EXTRA_FACING, facing.name());
            return this;
        }

        public IntentBuilder to(File file) {
            intent.putExtra(EXTRA_OUTPUT_FILE, file.getAbsolutePath());
            return this;
        }

        public IntentBuilder updateMediaStore() {
            intent.putExtra(EXTRA_UPDATE_MEDIA_STORE, true);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }

    private File output;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_OUTPUT_FILE);
        if (path == null) {
            finishWith(false);
            return;
        }
        output = new File(path);
        if (savedInstanceState != null) {
            return; // the camera app is already running
        }
        if (output.exists() && !output.delete()) {
            Log.w(TAG, "cannot replace " + output);
        }
        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, getIntent().getIntExtra(EXTRA_QUALITY, Quality.HIGH.getValue()));
        // In this stub the front camera is only asked for through extras that the system camera
        // app may ignore. The library opens the chosen camera itself for FACING FRONT.
        if (Facing.FRONT.name().equals(getIntent().getStringExtra(EXTRA_FACING))) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
            capture.putExtra("android.intent.extra.USE_FRONT_CAMERA", true);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            capture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
        }
        try {
            startActivityForResult(capture, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no camera app", e);
            finishWith(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK) {
            finishWith(false);
            return;
        }
        final Uri recorded = data != null ? data.getData() : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // empty output: the camera app kept the video itself (always so from API 24 on)
                if (recorded != null && output.length() == 0) {
                    try {
                        copy(recorded, output);
                    } catch (IOException | RuntimeException e) {
                        Log.e(TAG, "cannot copy " + recorded, e);
                    }
                }
                final boolean ok = output.isFile() && output.length() > 0;
                if (ok && getIntent().getBooleanExtra(EXTRA_UPDATE_MEDIA_STORE, false)) {
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{output.getAbsolutePath()}, null, null);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(ok);
                    }
                });
            }
        }, "cwac-cam2-copy").start();
    }

    private void copy(Uri from, File to) throws IOException {
        File dir = to.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream in = getContentResolver().openInputStream(from);
        if (in == null) {
            throw new IOException("cannot open " + from);
        }
        OutputStream os = new FileOutputStream(to);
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
    }

    private void finishWith(boolean ok) {
        if (ok) {
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(output)));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
