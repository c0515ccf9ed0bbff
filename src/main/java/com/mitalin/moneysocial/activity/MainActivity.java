package com.mitalin.moneysocial.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.BaseActivity;

import java.util.Arrays;

import com.mitalin.moneysocial.R;
import com.mitalin.moneysocial.api.UserSession;
import com.mitalin.moneysocial.fragment.HomeCoterieFragment;
import com.mitalin.moneysocial.fragment.HomeMsgFragment;
import com.mitalin.moneysocial.fragment.HomeUserFragment;

/**
 * The main screen: the feed (tab 0, always the first fragment added, so BaseActivity's back press
 * asks it first), contacts and conversations (tab 1), the user's own page (tab 2), and a publish
 * button between them. Each tab brings its own bar, so the base bar is hidden.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private final Fragment[] tabs = new Fragment[3];
    private View[] tabButtons;

    /** No splash screen is shown, so immediately changes nothing. */
    public static void startWithSplash(Context context, boolean immediately) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /** Callers have signed out of the IM; this forgets the session and opens login in a fresh task. */
    public static void startForLogout(Context context) {
        UserSession.getInstance().clear();
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.activity_main, root, false);
    }

    @Override
    protected void onInitialized() {
        hideActionBar();
        setContentPlacement(PLACEMENT_STANDALONE);
        tabButtons = new View[]{findViewById(R.id.btn_tab_coterie), findViewById(R.id.btn_tab_msg), findViewById(R.id.btn_tab_user)};
        for (View button : tabButtons) {
            button.setOnClickListener(this);
        }
        findViewById(R.id.btn_publish).setOnClickListener(this);
        // After a recreation the fragment manager has brought the tabs back.
        FragmentManager manager = getSupportFragmentManager();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i] = manager.findFragmentByTag("tab" + i);
        }
        selectTab(0);
    }

    public void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
            tabButtons[i].setSelected(i == index);
        }
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? HomeCoterieFragment.newInstance()
                    : index == 1 ? HomeMsgFragment.newInstance() : HomeUserFragment.newInstance();
            transaction.add(R.id.fl_main_container, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_publish) {
            PublishActivity.start(this);
        } else {
            selectTab(Arrays.asList(tabButtons).indexOf(v));
        }
    }
}
