// Stand-in for com.uuzuche.lib_zxing.activity.CaptureActivity (android-zxingLibrary), written from
// the app's caller (SquareFragment.onActivityResult). The camera scanner is a device: this screen
// hands the scan to an installed ZXing-compatible scanner app ("com.google.zxing.client.android.SCAN")
// when the device has a camera and such an app. It finishes with RESULT_OK and the extras int
// "result_type" (1 = decoded, 2 = failed, e.g. no camera or no scanner) and String "result_string"
// (the decoded text, or ""); backing out of the scanner app gives RESULT_CANCELED.
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    private static final String RESULT_TYPE = "result_type";
    private static final String RESULT_STRING = "result_string";
    private static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 2;
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return; // the scanner app is already running
        }
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            finishWith(RESULT_FAILED, "");
            return;
        }
        try {
            startActivityForResult(new Intent("com.google.zxing.client.android.SCAN")
                    .putExtra("SCAN_MODE", "QR_CODE_MODE"), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            finishWith(RESULT_FAILED, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED); // backed out of the scanner
            finish();
            return;
        }
        String text = data != null ? data.getStringExtra("SCAN_RESULT") : null;
        if (text != null) {
            finishWith(RESULT_SUCCESS, text);
        } else {
            finishWith(RESULT_FAILED, "");
        }
    }

    private void finishWith(int type, String text) {
        Bundle bundle = new Bundle();
        bundle.putInt(RESULT_TYPE, type);
        bundle.putString(RESULT_STRING, text);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
