/*
 * Shows one or more images in a swipeable pager, each loaded from a URL or local path. The static
 * start methods pack a title, a list of image locations and a starting index into an intent.
 * onCreate reads these back, titles the toolbar and hands the list to a ViewPager. The pager's
 * adapter builds one ImageView per page on demand, loads it with Glide and removes it when the
 * pager discards the page. The adapter reads the activity's urls field, so that field must be set
 * before setAdapter runs.
 */
package com.zenrovio.blibrary_wos.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mitalin.moneysocial.R;

import java.util.ArrayList;

/**
 * Shows one image or a list of them, each from a URL or a local file path, swiping between them.
 */
public class PhotoViewActivity extends AppCompatActivity {

    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URLS = "urls";
    private static final String EXTRA_INDEX = "index";

    public static void start(Context context, String title, String url) {
        // A single URL is wrapped in a one-element list opened at index 0, so onCreate only ever
        // reads the list form.
        context.startActivity(createIntent(context, title, single(url), 0));
    }

    public static void start(Fragment fragment, String title, String url) {
        fragment.startActivity(createIntent(fragment.getActivity(), title, single(url), 0));
    }

    /**
     * index picks the page shown first; for example, three URLs with index 2 opens on the last
     * image.
     */
    public static void start(Fragment fragment, String title, ArrayList<String> urls, int index) {
        fragment.startActivity(createIntent(fragment.getActivity(), title, urls, index));
    }

    private static ArrayList<String> single(String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        return urls;
    }

    private static Intent createIntent(Context context, String title, ArrayList<String> urls, int index) {
        return new Intent(context, PhotoViewActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putStringArrayListExtra(EXTRA_URLS, urls)
                .putExtra(EXTRA_INDEX, index);
    }

    /**
     * Shared with PhotoPagerAdapter, which uses it for both the page count and each page's source.
     */
    private ArrayList<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_photo_view));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        urls = getIntent().getStringArrayListExtra(EXTRA_URLS);
        // A missing extra leaves an empty list, so the pager shows no pages instead of the adapter
        // failing on null.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        ViewPager pager = (ViewPager) findViewById(R.id.vp_photo_view);
        pager.setAdapter(new PhotoPagerAdapter());
        // This must follow setAdapter, because before that the pager has no pages to move to.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply finishes, returning to whichever screen started this one.
        finish();
        return true;
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its ImageView, so the pager matches pages by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The view fills the whole page, and FIT_CENTER scales the image to fit inside it
            // without cropping.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide takes a path starting with "/" as a local file.
            Glide.with(PhotoViewActivity.this).load(urls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so removing it drops
            // exactly that page.
            container.removeView((View) object);
        }
    }
}
