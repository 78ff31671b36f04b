/*
 * Feeds ViewPager2 a four-page step flow: each page is a fresh fragment chosen by comparing its
 * position with Rank ordinals, and the page count is fixed at four.
 */
package com.landario.workplace.view.group.steps;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.landario.workplace.common.state.Rank;
import com.priravia.android.GroupCreateFirstFragment;
import com.priravia.android.GroupCreateFragment2;
import com.priravia.android.SecondStepFragment;
import com.priravia.android.ThirdStepFragment;

public final class FourStepPagerAdapter extends FragmentStateAdapter {
    private int itemCount = 4;

    public FourStepPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int i) {
        // Positions matching FIRST through FOURTH give the first-step, second-step, third-step and
        // final group fragment in turn. Any position that matches no Rank ordinal falls back to
        // the first-step fragment.
        return i==Rank.FIRST.ordinal() ? new GroupCreateFirstFragment() :
                (i==Rank.SECOND.ordinal() ? new SecondStepFragment():
                        (i==Rank.THIRD.ordinal() ? new ThirdStepFragment():
                                (i==Rank.FOURTH.ordinal() ? new GroupCreateFragment2() :
                                        new GroupCreateFirstFragment())));
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }
}
