/*
 * Gives a FragmentPagerAdapter the fragments from a caller-supplied list, one page for each list
 * element in list order.
 */
package com.android.project.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.project.ui.base.BaseFragment;

import java.util.List;

public class MyFragmentsAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> mListFragments = null;

    public MyFragmentsAdapter(FragmentManager fm,
                              List<BaseFragment> listFragment) {
        super(fm);
        // Stores the caller's list itself and not a copy. A null list gives zero pages.
        mListFragments = listFragment;
    }

    @Override
    public int getCount() {
        return mListFragments != null ? mListFragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Returns null for a position outside the list instead of throwing.
        if (mListFragments != null && position > -1 && position < mListFragments.size()) {
            fragment = mListFragments.get(position);
        }
        return fragment;
    }
}
