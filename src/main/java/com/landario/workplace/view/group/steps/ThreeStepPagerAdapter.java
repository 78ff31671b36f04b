/*
 * Three-page counterpart of the four-step adapter: ViewPager2 asks for three pages, and each is
 * created fresh from its position compared with Rank ordinals.
 */
package com.landario.workplace.view.group.steps;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.landario.workplace.common.state.Rank;
import com.priravia.android.GroupCreateFirstFragment;
import com.priravia.android.GroupCreateFragment2;
import com.priravia.android.SecondStepFragment;

public final class ThreeStepPagerAdapter extends FragmentStateAdapter {
    private int itemCount = 3;


    public ThreeStepPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    @Override
    public Fragment createFragment(int i) {
        // The THIRD position gets the final group fragment, so ThirdStepFragment is never shown
        // here. Unmatched positions fall back to the first-step fragment.
        return i==Rank.FIRST.ordinal() ? new GroupCreateFirstFragment() :
                i==Rank.SECOND.ordinal() ? new SecondStepFragment():
                        i==Rank.THIRD.ordinal() ? new GroupCreateFragment2() :
                                                new GroupCreateFirstFragment();
    }

    @Override
    public int getItemCount() {
        return this.itemCount;
    }
}
