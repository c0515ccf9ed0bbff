/*
 * Hosts the password-change fragment in a pager-style screen, sets up a soft-keyboard helper, and
 * keeps the soft keyboard visible. After a successful change, showPasswordChangedDialog shows a
 * dialog that cannot be cancelled. Dismissing it logs out of the chat client, opens MainActivity's
 * logout entry and finishes this activity.
 */
package com.mitalin.moneysocial.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import base.BasePagerActivity;

import com.hyphenate.chat.EMClient;
import com.zenrovio.blibrary_wos.utils.display.SoftKeyboardHelper;
import com.zenrovio.blibrary_wos.utils.system.InputUtils;
import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.fragment.alterpass.AlterPassFragment;

public class AlterPassActivity extends BasePagerActivity {

    private SoftKeyboardHelper keyboardHelper;

    public static void start(Context context){
        Intent intent = new Intent(context, AlterPassActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        toolbar.setNavigationIcon(R.drawable.ic_back_def_green);
        // keyboardHelper is assigned only here, so it stays null until onInitialized has run.
        keyboardHelper = new SoftKeyboardHelper(this);
        keyboardHelper.setEnabled(true);
        keyboardHelper.setFocusView(rootView);
        showFragment(AlterPassFragment.newInstance(), "密码修改");
        InputUtils.setSoftInputAlwaysVisible(this);
    }

    /**
     * Returns null if called before onInitialized.
     */
    public SoftKeyboardHelper getKeyboardHelper() {
        return keyboardHelper;
    }

    public void showPasswordChangedDialog() {
        new AlertDialog.Builder(this)
                .setTitle("恭喜!密码修改成功")
                .setMessage("点击确定按钮后返回登录页面重新登录")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface di, int i) {
                        // Dismissing fires the OnDismissListener below, so pressing the button
                        // leads to the logout.
                        di.dismiss();
                    }
                })
                .setCancelable(false)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface di) {
                        // Logout runs on dismiss rather than on click, so every dismissal path
                        // performs it. setCancelable(false) keeps back presses and outside taps
                        // from dismissing the dialog.
                        EMClient.getInstance().logout(true);
                        MainActivity.startForLogout(AlterPassActivity.this);
                        // Finishing after MainActivity starts takes this screen off the back
                        // stack.
                        AlterPassActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

}
