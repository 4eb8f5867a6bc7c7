/*
 * A ViewPager whose pages are a caller-built list of views. init must be called to install an
 * adapter that adds a page to the pager when the pager first needs that position and removes it
 * when the pager discards it.
 */
package com.tallanex.liandongysy.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 引导页：左右滑动切换给定的页面
 */
public class GuideLayout extends ViewPager {

    public GuideLayout(Context context) {
        super(context);
    }

    public void init(final List<View> pages) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so a page matches its
                // key only by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // Each view must not already have a parent; addView throws if it does, for example
                // when the same view appears twice in pages.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
