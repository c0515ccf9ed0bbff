package base.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with titles, which can be added and removed while the pager shows them.
 * A page the pager lets go of is detached (its view destroyed, the fragment kept), or left as it
 * is when recycling is off. A removed page's fragment is removed from the FragmentManager.
 */
public class FragmentTabAdapter extends PagerAdapter {

	private final FragmentManager fragmentManager;
	private final List<Fragment> fragments = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();
	private boolean recycleEnabled = true;
	private FragmentTransaction transaction;
	private Fragment primaryItem;

	public FragmentTabAdapter(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void addFragment(Fragment fragment, String title) {
		fragments.add(fragment);
		titles.add(title);
		notifyDataSetChanged();
	}

	public void removeFragment(int position) {
		fragments.remove(position);
		titles.remove(position);
		notifyDataSetChanged();
	}

	public List<String> getTitles() {
		return titles;
	}

	/**
	 * false keeps every page's fragment and view alive once created.
	 */
	public void setRecycleEnabled(boolean recycleEnabled) {
		this.recycleEnabled = recycleEnabled;
	}

	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	/**
	 * Pages keep their fragment through adds and removes; a removed one is dropped from the pager.
	 */
	@Override
	public int getItemPosition(Object object) {
		int position = fragments.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) {
			beginTransaction().add(container.getId(), fragment);
		} else if (fragment.isDetached()) {
			beginTransaction().attach(fragment);
		}
		if (fragment != primaryItem) {
			fragment.setMenuVisibility(false);
			fragment.setUserVisibleHint(false);
		}
		return fragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (!fragments.contains(fragment)) {
			beginTransaction().remove(fragment);
		} else if (recycleEnabled) {
			beginTransaction().detach(fragment);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		if (fragment != primaryItem) {
			if (primaryItem != null) {
				primaryItem.setMenuVisibility(false);
				primaryItem.setUserVisibleHint(false);
			}
			fragment.setMenuVisibility(true);
			fragment.setUserVisibleHint(true);
			primaryItem = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		if (transaction != null) {
			transaction.commitNowAllowingStateLoss();
			transaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((Fragment) object).getView() == view;
	}

	private FragmentTransaction beginTransaction() {
		if (transaction == null) {
			transaction = fragmentManager.beginTransaction();
		}
		return transaction;
	}
}
