/*
 * Gives fragments a fixed setup sequence. onCreateView reads the menu resource, builds the view
 * through createView and binds it with ButterKnife; onActivityCreated then runs onInitialized
 * followed by onPostInit. The class also provides a back-press hook that BaseActivity checks, a
 * loading dialog built on first use, and helpers that push a toolbar down by 25dp for the status
 * bar.
 */
package base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hyphenate.easeui.R;
import com.zenrovio.blibrary_wos.utils.display.DensityUtils;

/**
 * Subclasses create their view in {@linkplain #createView(LayoutInflater, ViewGroup, Bundle)};
 * the view is then bound with ButterKnife.
 */
public abstract class BaseFragment extends Fragment{
	private static final int UNSET_VALUE = 0;
	/**
	 * When getMenuRes returns 0 (this default), no options menu is requested or inflated.
	 */
	protected static final int DEFAULT_VALUE = UNSET_VALUE;
	private int menuResId;
	private AlertDialog loadingDialog;
	private TextView loadingMessageView;

    @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The value is read once and cached here; onCreateOptionsMenu uses the cached value and
		// does not call getMenuRes again.
		menuResId = getMenuRes();
		if (menuResId != 0) {
			setHasOptionsMenu(true);
		}
        View view = createView(inflater, container, savedInstanceState);
		// Binding happens before the view is returned, so bound fields are ready by the time
		// onInitialized runs.
		bindViews(view);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	
		onInitialized();
		onPostInit();
	}

	protected abstract View createView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState);
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (menuResId != 0) {
			inflater.inflate(menuResId, menu);
		}
	}

	protected void bindViews(View view) {
		ButterKnife.bind(this, view);
	}

	protected void onInitialized() {
	}

	protected int getMenuRes() {
		return DEFAULT_VALUE;
	}

	protected void onPostInit() {
		
	}
	
	/**
	 * Return true to consume the press. BaseActivity asks only the first fragment in the manager's
	 * list.
	 */
	protected boolean handleBackPressed() {
		return false;
	}

	
	protected void showLoading(){
		showLoadingDialog("");
	}
	
	protected void showLoadingDialog(String msg) {
		if (loadingDialog == null) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_dialog, null);
			loadingMessageView = (TextView) v.findViewById(R.id.tv_msg);
			// Built from getActivity(), so the fragment must be attached when this method is first
			// called.
			loadingDialog = new AlertDialog.Builder(getActivity()).setTitle(null).setView(v).setCancelable(false).create();
		}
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
	
	public void applyStatusBarPadding(View toolbar) {
		if (toolbar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Adds 25dp to the current top padding rather than replacing it: 10dp becomes 35dp,
			// and a second call adds another 25dp.
			toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + DensityUtils.dp2px(getActivity(), 25),
					toolbar.getPaddingRight(), toolbar.getPaddingBottom());
		}
	}
	
	public boolean applyStatusBarMargin(View toolbar){
		boolean result = false;
		// Returns false and changes nothing if the toolbar is null or its params are not
		// MarginLayoutParams. Each successful call adds another 25dp to the top margin.
		try {
			ViewGroup.MarginLayoutParams mlps =(ViewGroup.MarginLayoutParams)toolbar.getLayoutParams();
			mlps.topMargin += DensityUtils.dp2px(getContext(), 25);
			toolbar.setLayoutParams(mlps);
			result = true;
		} catch (Throwable thr) {
		}
		return result;
	}
	
}
