/*
 * Fragment pager that also supplies tab titles, matched to pages by position.
 */
package com.garrotec.lyjy.page.main.curriculum.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class LiveViewPagerAdapter extends HomeFragmentPageAdapter {
    private final List<String> titles;

    public LiveViewPagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are fragments, or this throws for the
        // extra pages.
        return titles.get(position);
    }
}
