/*
 * Shows an event's members as three tabs backed by a ViewPager2, keeping each tab header's
 * background and text color in step with the visible page. onViewCreated reads the management
 * permission from the parent EventDetailFragment first, because the pager adapter and the third
 * tab's visibility both depend on it. It then builds the pager, wires the tab clicks, selects the
 * first tab and sets the count, exit and ownership flags on the view model. Tab clicks and page
 * swipes both route through onTabSelected. updateSubscriberCount keeps the local member count and
 * the parent's group model in step.
 */
package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager2.widget.ViewPager2
import com.landario.workplace.common.util.ViewUtils
import app.databinding2.FragmentEventMemberBinding
import com.landario.workplace.R
import com.landario.workplace.app.App
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.state.GroupCategory
import com.landario.workplace.common.state.Rank
import com.landario.workplace.model.response.community.CommunityGroupUserModel
import com.landario.workplace.view.event.eventdetail.EventDetailFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter.MemberPagerAdapter
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.members.MembersFragment

/**
 * The constructor values are held in fields and read once during onViewCreated, except
 * memberCount, which updateSubscriberCount changes later.
 */
class EventMemberFragment(
    communityId: String?,
    private var groupId: String?,
    private var memberCount: Int,
    private var groupType: Int?,
    private val ownerId: String?,
    val members: List<CommunityGroupUserModel>?
) : Fragment() {

    lateinit var viewModel: EventMemberViewModel
    private lateinit var binding: FragmentEventMemberBinding
    private lateinit var viewPagerAdapter: MemberPagerAdapter

    /**
     * A null communityId falls back to a fixed default string, so readers never see null.
     */
    var communityId: String = communityId ?: "0000"
        private set
    /**
     * Set only by loadPermission; it must be read before setupViewPager and setupEventVisibility
     * run.
     */
    var canManage = false
        private set
    var groupName : String = ""
        private set

    /**
     * The colors are resolved once from the application instance when the fragment is constructed,
     * not from the fragment's own context.
     */
    private var activeColor = App.requireInstance().resources.getColor(R.color.red10)
    private var inactiveColor = App.requireInstance().resources.getColor(R.color.warm_grey)
    private var activeBackground = R.drawable.radius_transparent_red

    companion object Factory {
        fun newInstance(communityId: String?, groupId: String?, memberCount: Int, groupType: Int?, ownerId: String?, members: List<CommunityGroupUserModel>? ): Fragment = EventMemberFragment(
            communityId, groupId, memberCount, groupType, ownerId, members )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_member, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so a new view reuses it while the fragment
        // lives.
        viewModel = ViewModelProviders.of(this).get(EventMemberViewModel::class.java)

        binding.viewModel = viewModel
        binding.context = context

        // This must run before setupViewPager, which passes !canManage to the adapter.
        loadPermission()

        setupViewPager()
        setupTabListeners()
        onTabSelected(Rank.FIRST.ordinal)
        setMemberCountText(memberCount)
        setupEventVisibility()
        updateOwnership()
        loadCommunityName()
    }

    private fun setMemberCountText(integer: Int?) {
        binding.fragmentEventMemberTabFirstCountTv.text = integer.toString()
    }

    private fun loadPermission(){
        // The cast throws ClassCastException if this fragment is not hosted inside an
        // EventDetailFragment.
        canManage = (parentFragment as EventDetailFragment).isEventMode()
    }

    private fun updateOwnership(){
        // The comparison ignores case; a null ownerId makes the left side null, which never equals
        // the string, so the flag is false.
        viewModel.updateEvent.set(ownerId?.lowercase() == Constants.getAuthenticationModel().id.lowercase())
    }

    private fun setupTabListeners() {
        binding.firstTabLayout.setOnClickListener { onTabSelected(Rank.FIRST.ordinal) }
        binding.secondTabLayout.setOnClickListener { onTabSelected(Rank.SECOND.ordinal) }
        binding.thirdTabLayout.setOnClickListener { onTabSelected(Rank.THIRD.ordinal) }
    }

    private fun setupEventVisibility() {
        // The flag is true for any groupType other than the Event id, including null.
        viewModel.exitEvent.set(groupType != GroupCategory.Event.id)

        if(!canManage){
            ViewUtils.hide(binding.thirdTabLayout)
        }
    }

    private fun setupViewPager() {
        viewPagerAdapter = MemberPagerAdapter(this,groupId,!canManage)

        binding.viewpager.adapter = viewPagerAdapter
        // A limit of 3 keeps all three member pages alive as the user switches tabs.
        binding.viewpager.offscreenPageLimit = 3
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Swipes update the headers through the same path as clicks, and that path calls
                // setCurrentItem again with the already-selected position.
                onTabSelected(position)
            }
        })
    }

    /**
     * A position matching no Rank ordinal still moves the pager but leaves the headers unchanged;
     * for Rank.SECOND.ordinal only the second tab gets the active background.
     */
    private fun onTabSelected(position: Int) {
        binding.viewpager.setCurrentItem(position, true)

        if (position == Rank.FIRST.ordinal) {
            setTabBackgrounds(activeBackground, 0, 0)
            setTabTextColors(activeColor, inactiveColor, inactiveColor)
        } else if (position == Rank.SECOND.ordinal) {
            setTabBackgrounds(0, activeBackground, 0)
            setTabTextColors(inactiveColor, activeColor, inactiveColor)
        } else if (position == Rank.THIRD.ordinal) {
            setTabBackgrounds(0, 0, activeBackground)
            setTabTextColors(inactiveColor, inactiveColor, activeColor)
        }
    }

    /**
     * Passing resource 0 removes a tab's background, which is how the inactive tabs are cleared.
     */
    private fun setTabBackgrounds(first: Int, second: Int, third: Int) {
        binding.firstTabLayout.setBackgroundResource(first)
        binding.secondTabLayout.setBackgroundResource(second)
        binding.thirdTabLayout.setBackgroundResource(third)
    }

    private fun setTabTextColors(first: Int, second: Int, third: Int) {
        binding.fragmentEventMemberTabFirstCountTv.setTextColor(first)
        binding.secondTabText.setTextColor(first)
        binding.thirdCountView.setTextColor(second)
        binding.thirdTabText.setTextColor(third)
    }

    private fun loadCommunityName() {
        // The !! throws if the parent's group or its name is null.
        groupName = ((parentFragment as EventDetailFragment).eventDetailViewModel.group)?.name!!
    }

    /**
     * Assumes the adapter's first page is a MembersFragment; otherwise the cast throws.
     */
    fun refreshMembers(){
        (viewPagerAdapter.getFirstFragment() as MembersFragment).reload()
    }

    /**
     * Example: with memberCount 10 and a group subscriberCount of 10, true gives 11 for both and
     * passes "11" to the parent; a null group passes "null".
     */
    fun updateSubscriberCount(_status: Boolean){
        val model = ((parentFragment as EventDetailFragment).eventDetailViewModel.group)

        if (_status) {
            memberCount++
            setMemberCountText(memberCount)
            // A null subscriberCount stays null rather than becoming 1.
            model?.subscriberCount = model?.subscriberCount?.plus(1)

            (parentFragment as EventDetailFragment).setAttendeeCount(model?.subscriberCount.toString())
        } else {
            memberCount--
            setMemberCountText(memberCount)
            model?.subscriberCount = model?.subscriberCount?.minus(1)

            (parentFragment as EventDetailFragment).setAttendeeCount(model?.subscriberCount.toString())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
