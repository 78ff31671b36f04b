/*
 * Supplies a two-page ViewPager2 for creating an event, building a fresh fragment each time the
 * pager asks for a page.
 */
package com.landario.workplace.view.event.eventcreate.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.landario.workplace.common.state.Rank;
import com.landario.workplace.view.event.eventcreate.base.CreateEventFirstFragment;
import com.priravia.android.GroupCreateFragment;

public final class EventCreatePagerAdapter extends FragmentStateAdapter {

    public EventCreatePagerAdapter(Fragment fragment){
        super(fragment);
    }

    private int pageCount = 2;

    @Override
    public int getItemCount() {
        return pageCount;
    }

    @Override
    public Fragment createFragment(int position) {
        // Pages are matched against Rank ordinals; any position matching neither falls back to the
        // first-page fragment.
        if(position == Rank.FIRST.ordinal()) return new CreateEventFirstFragment();
        if(position == Rank.SECOND.ordinal()) return new GroupCreateFragment();
        return new CreateEventFirstFragment();
    }
}
