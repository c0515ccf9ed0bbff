// Stand-in for com.commonsware.cwac.cam2.AbstractCameraActivity (cwac-cam2 0.7.x): the base of the
// capture screens; holds the Quality choice (its value is MediaStore.EXTRA_VIDEO_QUALITY).
package com.commonsware.cwac.cam2;

import android.app.Activity;

public abstract class AbstractCameraActivity extends Activity {

    public enum Quality {
        LOW(0), HIGH(1);

        private final int value;

        Quality(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
