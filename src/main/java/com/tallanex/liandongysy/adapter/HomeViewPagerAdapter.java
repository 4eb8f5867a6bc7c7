/*
 * Pages a fixed list of ready-made Views in a ViewPager and reports page clicks to one registered
 * listener. Each View is its own page key: instantiateItem adds it to the container and returns
 * it, and destroyItem removes it again.
 */
package com.tallanex.liandongysy.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class HomeViewPagerAdapter extends PagerAdapter {

    private List<View> myViewList;
    private OnItemClickListener onItemClickListener;

    public HomeViewPagerAdapter(List<View> myViewList) {
        this.myViewList = myViewList;
    }

    @Override
    public int getCount() {
        return myViewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page View itself as its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(myViewList.get(position));
        // The click handler is attached each time the page is added, and it reads the listener
        // field only when a click happens, so the listener can be set after pages exist.
        myViewList.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(myViewList.get(position), position);
            }
        });
        return myViewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(myViewList.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener =onItemClickListener;
    }
}
