/*
 * Builds a tabbed ViewPager screen from the list returned by createTabs. Each TabInfo's fragment
 * and title go into a FragmentTabAdapter, the adapter is set on the pager, and a tab is added for
 * each page. onInitialized keeps this order because the tabs read their titles from the filled
 * adapter.
 */
package base;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.easeui.R;

import java.util.ArrayList;

import base.adapter.FragmentTabAdapter;

public abstract class BaseViewPagerActivity extends BaseActivity {

	TabLayout tabLayout;
	ViewPager pager;
	private FragmentTabAdapter adapter;
	private boolean ready;

	/**
	 * Launches any concrete subclass, which is passed in by its class.
	 */
	public static void start(Context context, Class<? extends BaseViewPagerActivity> activityClass) {
		Intent starter = new Intent(context, activityClass);
		context.startActivity(starter);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup root) {

		// Don't attach to root; BaseActivity adds the view itself.
		View view = LayoutInflater.from(this)
				.inflate(R.layout.activity_base_view_pager, root, false);
		pager = (ViewPager) view.findViewById(R.id.vp_fragment_container);
		tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);

		return view;
	}

	@Override
	protected void onInitialized() {
		initAdapter();
		initPager();
		setupTabs();
	}

	private void initAdapter() {
		adapter = new FragmentTabAdapter(getSupportFragmentManager());
		// createTabs is called once, and the list order becomes the page and tab order.
		ArrayList<TabInfo> tabs = createTabs();

		for (int i = 0; i < tabs.size(); i++) {
			TabInfo tab = tabs.get(i);
			adapter.addFragment(tab.fragment, tab.title);
		}
	}

	private void initPager() {

		pager.setAdapter(adapter);
	}

	private void setupTabs() {

		for (int i = 0; i < adapter.getCount(); i++) {
			tabLayout.addTab(tabLayout.newTab().setText(adapter.getPageTitle(i)));
		}
		// With no pages, the TabLayout is not linked to the pager.
		if (adapter.getCount() > 0) {
			tabLayout.setupWithViewPager(pager);
		}
	}

	protected abstract ArrayList<TabInfo> createTabs();

	/**
	 * An inner, non-static class, so each instance is created from a BaseViewPagerActivity
	 * instance, for example inside createTabs.
	 */
	public class TabInfo {
		String title;
		Fragment fragment;

		public TabInfo(String title, Fragment fragment) {
			super();
			this.title = title;
			this.fragment = fragment;
		}

	}

}
