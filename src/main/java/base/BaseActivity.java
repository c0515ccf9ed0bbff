/*
 * Provides a shared activity shell: a root RelativeLayout holding an app bar with toolbar, title
 * and subtitle, into which a view built by the subclass is inserted. onCreate inflates the shared
 * layout, then sets up the toolbar, the title and the content in that order, and finally calls
 * onInitialized as the subclass hook. Back presses are offered first to the first fragment when it
 * is a BaseFragment, and the toolbar Up button goes through the same back handling. A loading
 * dialog is built on first use and reused after that.
 */
package base;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.R;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
	/**
	 * Shared by every BaseActivity instance; a value of 0 leaves the layout's own navigation icon
	 * or app bar color in place.
	 */
	private static int navigationIconRes;
	private static int backgroundColor;

	protected RelativeLayout rootView;
	protected View contentView;
	protected AppBarLayout appBarLayout;
	protected Toolbar toolbar;
	protected TextView titleView;
	protected TextView subtitleView;

	/**
	 * Created together on the first showLoadingDialog call and reused afterwards, so only one
	 * loading dialog exists per activity.
	 */
	private TextView loadingMessageView;
	private AlertDialog loadingDialog;
	
	/**
	 * Marks int parameters that take one of the PLACEMENT_ constants below; with source retention
	 * it exists only for readers and tools.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface ContentPlacement{}

	public static final int PLACEMENT_BELOW_APP_BAR =0;
	public static final int PLACEMENT_STANDALONE = 1 ;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come first, because every findViewById call below looks inside this layout.
		setContentView(R.layout.activity_base_toolbar);
		rootView = (RelativeLayout) findViewById(R.id.rl_root_view);
		appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
		
		initToolbar();
		initTitle();
		initContent();
		
		// Runs last, so subclasses can rely on toolbar, titleView and contentView being set.
		onInitialized();
	}

	private void initToolbar() {
		toolbar = (Toolbar) findViewById(R.id.id_toolbar);
		setSupportActionBar(toolbar);
		setBackButtonEnabled(true);
		if (backgroundColor != 0) {
			appBarLayout.setBackgroundColor(backgroundColor);
		}

		if (navigationIconRes != 0) {
			toolbar.setNavigationIcon(navigationIconRes);
		}
	}

	private void initTitle() {
		titleView = (TextView) findViewById(R.id.tv_toolbar_title);
		// getTitleText is called before onInitialized, so it must not depend on state that a
		// subclass sets up in onInitialized.
		titleView.setText(getTitleText());

		subtitleView = (TextView) findViewById(R.id.tv_toolbar_subtitle);
	}

	private void initContent() {
		contentView = createContentView(LayoutInflater.from(this), rootView);
		// Index 0 puts the content under the app bar in drawing order, and setContentPlacement
		// finds the content view at that index.
		rootView.addView(contentView, 0);
		setContentPlacement(PLACEMENT_BELOW_APP_BAR);
	}
	// Sub-classes should implement this method in which to perform
	// initializations
	protected void onInitialized() {
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		// Up is handled as a back press, and returning null gives the framework no parent activity
		// to navigate to.
		onBackPressed();
		return null;
	}
	
	@Override
	public void onBackPressed() {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		// let the first fragment consume the back press before the activity does
		if (fragments.size() > 0) {
			// Only the first fragment in the manager's list is asked; any other fragments never
			// see the back press.
			Fragment firstFragment = fragments.get(0);
			if (firstFragment instanceof BaseFragment) {
				if (((BaseFragment) firstFragment).handleBackPressed()) {
					return;
				}
			}
		}
		super.onBackPressed();
	}

	protected abstract String getTitleText();

	protected abstract View createContentView(LayoutInflater inflater, ViewGroup root);

	public void hideActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && actionBar.isShowing()) {
			actionBar.hide();
		}
	}

	public void showActionBar() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null && !actionBar.isShowing()) {
			actionBar.show();
		}
	}

	public void applyStatusBarPadding() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Sets the top padding to exactly 25dp, replacing any earlier value, so calling this
			// again gives the same result.
			toolbar.setPadding(toolbar.getPaddingLeft(), DensityUtils.dp2px(this, 25), toolbar.getPaddingRight(),
					toolbar.getPaddingBottom());
		}
	}

	public void setContentPlacement(@ContentPlacement int placement) {
		View child;
		RelativeLayout.LayoutParams lp;
		switch (placement) {
		case PLACEMENT_STANDALONE:
			// More than one child means the content view at index 0 sits beside the app bar; with
			// a single child nothing is changed.
			if (rootView.getChildCount() > 1) {
				child = rootView.getChildAt(0);
				lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
				// A subject of 0 clears the BELOW rule, so the content is laid out from the top of
				// the root, underneath the app bar.
				lp.addRule(RelativeLayout.BELOW, 0);
				child.setLayoutParams(lp);
			}

			break;
		case PLACEMENT_BELOW_APP_BAR:
			if (rootView.getChildCount() > 1) {
				child = rootView.getChildAt(0);
				lp = (RelativeLayout.LayoutParams) child.getLayoutParams();
				lp.addRule(RelativeLayout.BELOW, R.id.app_bar_layout);
				child.setLayoutParams(lp);
			}
			break;
		}
	}

	/************************************** ACTION-BAR ***************************************************/

	public void setBackButtonEnabled(boolean enable) {
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
		}
	}
	
	protected void showLoading(){
		// Delegates with an empty message, using the same dialog as showLoadingDialog.
		showLoadingDialog("");
	}

	protected void showLoadingDialog(String msg) {
		if (loadingDialog == null) {
			View v = LayoutInflater.from(this).inflate(R.layout.view_loading_dialog, null);
			loadingMessageView = (TextView) v.findViewById(R.id.tv_msg);
			// Because the dialog is not cancelable, the back key does not close it;
			// hideLoadingDialog is the way to dismiss it.
			loadingDialog = new AlertDialog.Builder(this).setTitle(null).setView(v).setCancelable(false).create();
		}
		// The message is updated on every call, even when the dialog is already showing.
		loadingMessageView.setText(msg);

		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	protected void hideLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	}
	
}
