/*
 * Supplies one VideoListFragment per tab title and tells each page its tab index through setParam;
 * FragmentStatePagerAdapter saves and removes page state as pages leave the kept range.
 */
package com.sytevio.survival.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class HomepagePagerAdapter extends FragmentStatePagerAdapter {
    Context mContext;
    private String[] tabs;
    private HomeFragment parentFragment;

    private int index_video = 1;

    public HomepagePagerAdapter(FragmentManager fm, HomeFragment parentFragment, Context mContext) {
        super(fm);
        this.mContext = mContext;
        this.parentFragment = parentFragment;
    }

    public void setParam(String[] tabs){
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int i) {
        VideoListFragment videoListFragment = new VideoListFragment();
        videoListFragment.setParam(i, false);
        return videoListFragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base class may return a fragment it already holds without calling getItem, so the
        // index is applied again here for every page shown.
        VideoListFragment fragment = (VideoListFragment) super.instantiateItem(container, position);
        fragment.setParam(position, false);
        return fragment;
    }

    @Override
    public int getCount() {
        // Zero pages until setParam supplies titles.
        return tabs==null?0:tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs==null?"":tabs[position];
    }
}
