/*
 * Builds the tab pages of a member screen. Three fragments are created once in the constructor,
 * each given its Rank ordinal and the userId, and createFragment returns the stored instance whose
 * Rank ordinal matches the tab index. The tab count comes from comparing the id in the
 * authentication model held by Constants with userId: a match gives 2 or 3 tabs depending on
 * hideTabs, and anything else gives 1 tab.
 */
package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.landario.workplace.common.base.Constants;
import com.landario.workplace.common.state.Rank;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.members.InviteMembersFragment;
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.members.JoinRequestFragment;
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.members.MembersFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Displays different fragments depending on the user's role in a group
 */
public final class MemberPagerAdapter extends FragmentStateAdapter {
    /**
     * only group owner can see this number of tabs
     */
    private int ownerTabCount;
    private int memberTabCount;
    private Fragment secondFragment;
    private String userId;
    private Fragment thirdFragment;
    private Fragment firstFragment;

    public MemberPagerAdapter(Fragment fragment, String userId, boolean hideTabs) {
        super(fragment);
        this.userId = userId;
        // With hideTabs only two positions exist, so the page whose Rank ordinal is the third
        // position is never requested.
        ownerTabCount = hideTabs ? 2 : 3;
        memberTabCount = 1;


        // The fragments are built eagerly, and createFragment hands back these same instances
        // instead of making new ones for each request.
        thirdFragment = JoinRequestFragment.FragmentFactory.createFragment(Rank.THIRD.ordinal(), this.userId);
        secondFragment = InviteMembersFragment.FragmentFactory.createFragment(Rank.SECOND.ordinal(), this.userId);
        firstFragment = MembersFragment.Factory.newInstance(Rank.FIRST.ordinal(), this.userId);
    }

    /**
     * Factory method for creating a Fragment to show for each tab
     *
     * @param i position of the tab in the TabLayout
     * @return the fragment shown at that position
     */
    @Override
    public Fragment createFragment(int i) {
        if (i == Rank.FIRST.ordinal()) {
            return getFirstFragment();
        } else if (i == Rank.SECOND.ordinal()) {
            return getSecondFragment();
        } else if (i == Rank.THIRD.ordinal()) {
            return getThirdFragment();
        } else {
            // An index that matches no Rank ordinal falls back to the first fragment.
            return getFirstFragment();
        }
    }

    public final Fragment getSecondFragment() {
        return secondFragment;
    }

    public final Fragment getThirdFragment() {
        return thirdFragment;
    }

    public final Fragment getFirstFragment() {
        return firstFragment;
    }

    @Override
    public int getItemCount() {
        AuthenticationModel model = Constants.getAuthenticationModel();
        // The count is recomputed on every call. getId() is read with no null check, so an
        // authentication model must be set before the pager asks for its size.
        return Intrinsics.areEqual(model.getId(), userId) ? ownerTabCount : memberTabCount;
    }

}
