// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng social SDK 6.x): the
// screen WeChat opens to hand back a sign-in result. No WeChat sign-in is rebuilt (see UMShareAPI),
// so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
