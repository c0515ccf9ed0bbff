/*
 * Hosts a growing list of fragments in a ViewPager, and the toolbar title follows the selected
 * page. showFragment either jumps to an existing page matched by title or appends a new one. Back
 * steps to the previous page, while Up also removes the page that was current. Both fall back to
 * BaseActivity once a single page remains, and Back also falls back when it is already on the
 * first page.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.R;

import base.adapter.FragmentTabAdapter;

public class BasePagerActivity extends BaseActivity {

	protected ViewPager pager;
	protected FragmentTabAdapter adapter;
	protected boolean pagingEnabled;

	public static void start(Context context) {
		Intent starter = new Intent(context, BasePagerActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup root) {
		// Don't attach to root; BaseActivity adds the view itself.
		View view = inflater.inflate(R.layout.view_common_unscrollable_view_pager, root, false);
		pager = (ViewPager) view.findViewById(R.id.uvp_fragment_container);
		return view;
	}

	@Override
	protected String getTitleText() {

		// The title starts empty; it is filled in when a page is selected or when showFragment
		// runs.
		return "";
	}

	@Override
	protected void onInitialized() {

		// The adapter must exist before it is attached to the pager below.
		initAdapter();

		pagingEnabled = true;

		pager.setAdapter(adapter);

		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				titleView.setText(adapter.getPageTitle(position));
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});
	}

	private void initAdapter() {
		adapter = new FragmentTabAdapter(getSupportFragmentManager());
	}

	@Override
	public Intent getSupportParentActivityIntent() {
		Intent parent = null;
		// With 3 pages and page 2 current, the pager moves to page 1 and then page 2 is removed.
		if (adapter.getCount() > 1) {
			int remove = pager.getCurrentItem();
			pager.setCurrentItem(remove - 1);
			adapter.removeFragment(remove);
		} else {
			// BaseActivity calls this class's onBackPressed and returns null.
			parent = super.getSupportParentActivityIntent();
		}
		return parent;
	}

	@Override
	public void onBackPressed() {
		// When paging is disabled the back press is ignored entirely, and the activity stays open.
		if (pagingEnabled) {
			if (adapter.getCount() > 1) {
				if (pager.getCurrentItem() > 0) {
					pager.setCurrentItem(pager.getCurrentItem() - 1);
				} else {
					super.onBackPressed();
				}
			} else {
				super.onBackPressed();
			}
		}
	}

	public void showFragment(Fragment fragment, String title) {
		showFragment(fragment, title, true);
	}
	
	public void showFragment(Fragment fragment, String title, boolean scrollToNew) {
		// Pages are matched by title: if the title already exists, the pager jumps to that page
		// and the passed fragment is not added.
		int index = adapter.getTitles().indexOf(title);
		if (index >= 0) {
			pager.setCurrentItem(index);
		} else {
			adapter.addFragment(fragment, title);

			if (scrollToNew) {
				pager.setCurrentItem(adapter.getCount() - 1);
			}
		}
		// A null title is shown as empty text.
		titleView.setText((title == null) ? "" : title);
	}

	public boolean isPagingEnabled() {
		return pagingEnabled;
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

}
