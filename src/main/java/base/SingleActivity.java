/*
 * Places the fragment from createFragment into a FrameLayout content area under the toolbar during
 * onInitialized, after BaseActivity has set up the layout.
 */
package base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.R;

public abstract class SingleActivity extends BaseActivity {

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.view_common_framelayout, root, false);
	}

	@Override
	protected void onInitialized() {
		super.onInitialized();

		attachFragment();
	}

	private void attachFragment() {
		FragmentManager manager = getSupportFragmentManager();
		// Checking for an existing fragment avoids adding a second one when the fragment manager
		// has already restored it; a null from createFragment leaves the container empty.
		Fragment oldFragment = manager.findFragmentById(R.id.fl_fragment_container);
		if (oldFragment == null) {
			Fragment fragmentToAdd = createFragment();
			if (fragmentToAdd != null) {
			manager.beginTransaction()
					.add(R.id.fl_fragment_container, fragmentToAdd)
					.commit();
			}
		}
	}

	protected abstract Fragment createFragment();

	@Override
	protected abstract String getTitleText();

}
