/*
 * Hosts the home screen: a tabbed ViewPager whose titles come from APIConstant.TITLES and whose
 * pages come from HomepagePagerAdapter, with a PagerSlidingTabStrip above it. onCreateView
 * inflates the layout and looks up the strip and pager before setContentView wires them together,
 * so the lookup must run first. Page selections flow back through pageChangeListener to move the
 * strip's highlight.
 */
package com.sytevio.survival.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sytevio.survival.BaseFragment;
import com.sytevio.survival.Constants.APIConstant;
import com.sytevio.survival.R;
import com.sytevio.survival.model.PlayList;
import com.sytevio.survival.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Comparator;

public class HomeFragment extends BaseFragment {
    private String[] tabs;
    private HomepagePagerAdapter mHomePagerAdapter;
    private ViewPager viewpager_home;
    private PagerSlidingTabStrip tabstrip_home;
    private int selectedCategoryPosition = 0;
    private int defaultTabSelected = 0;
    private boolean isDestroyed = false;

    /**
     * Orders playlists by name with String.compareTo, so ordering is case-sensitive and uppercase
     * letters sort before lowercase ones.
     */
    public class PlayListComparator implements Comparator<PlayList>
    {
        public int compare(PlayList left, PlayList right) {
            return left.getName().compareTo(right.getName());
        }
    }

    public void setParam(){
        selectedCategoryPosition = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_homepage, container, false);
        initialView(view);
        setContentView();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    private void initialView(View view){
        tabstrip_home = (PagerSlidingTabStrip) view.findViewById(R.id.tabstrip_home);
        viewpager_home = (ViewPager) view.findViewById(R.id.viewpager_home);
    }

    private void setContentView() {
        try {
            // Skips all wiring once onDestroy has run, so a late call does not build an adapter on
            // a torn-down fragment.
            if(!isDestroyed) {
                tabs = APIConstant.TITLES;
                // The child fragment manager makes the page fragments belong to this fragment and
                // follow its lifecycle rather than the activity's.
                mHomePagerAdapter = new HomepagePagerAdapter(getChildFragmentManager(), this, getActivity());
                mHomePagerAdapter.setParam(tabs);
                viewpager_home.setAdapter(mHomePagerAdapter);
                tabstrip_home.setViewPager(viewpager_home);
                tabstrip_home.setOnPageChangeListener(pageChangeListener);
                // Highlights tab 0 at start, matching the pager's first page.
                tabstrip_home.updateActivateTab(defaultTabSelected);
                // Allows as many pages on each side as there are tabs, so every page stays
                // attached and switching tabs never recreates one.
                viewpager_home.setOffscreenPageLimit(tabs.length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ArrayList<PlayList> getPlayLists(){
        return null;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves the strip's highlight to whichever page became current.
            tabstrip_home.updateActivateTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


}
