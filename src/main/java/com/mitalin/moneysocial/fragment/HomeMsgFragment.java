/*
 * Hosts three child pages under a tab strip: a contacts list and two conversation lists, one built
 * with true and one with false. onInitialized fills a FragmentTabAdapter on the child fragment
 * manager, then gives it to the pager and links the tabs, which take their labels from the
 * adapter's titles. A page listener sets the pager's edge to 48 on the first page and to 0 on the
 * others.
 */
package com.mitalin.moneysocial.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zenrovio.blibrary_wos.EdgeViewPager;
import com.mitalin.moneysocial.R;

import base.BaseFragment;

import base.adapter.FragmentTabAdapter;

public class HomeMsgFragment extends BaseFragment {

    @BindView(R.id.vp_view_container)
    EdgeViewPager mVpViewContainer;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;


    private FragmentTabAdapter pagerAdapter;


    public static HomeMsgFragment newInstance() {
        Bundle args = new Bundle();

        HomeMsgFragment fragment = new HomeMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home_contacts, container, false);
        applyStatusBarPadding(rootView.findViewById(R.id.tab_layout));

        return rootView;
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        // Order matters: the adapter must hold its pages before bindViewPager gives it to the
        // pager and the tabs read its titles.
        setupPages();
        bindViewPager();
    }


    private void setupPages() {
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        pagerAdapter.setRecycleEnabled(false);
        // Page order fixes the indexes the page listener tests: index 0 is the contacts list.
        pagerAdapter.addFragment(FriendsFragment.newInstance(0), "通讯录");
        pagerAdapter.addFragment(ConversationListFragment.newInstance(true), "好友");
        pagerAdapter.addFragment(ConversationListFragment.newInstance(false), "非好友");
        }

    private void bindViewPager() {
        mVpViewContainer.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mVpViewContainer);
        mVpViewContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page 0 gets an edge of 48; selecting any other page sets it back to 0.
                if (position == 0) {
                    mVpViewContainer.setEdge(48);
                } else {
                    mVpViewContainer.setEdge(0);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }


}
