/*
 * Fills the "about" section of an event or group detail screen with a description, then either the
 * event's start and end dates or a privacy label, plus a share action. All data arrives through
 * the constructor and is kept in fields. onCreateView must create the binding before onViewCreated
 * and the private helpers write to it. Sharing sends a plain-text deep link and flags the parent
 * EventDetailFragment for a refresh.
 */
package com.landario.workplace.view.event.eventdetail.about

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding2.EventAboutBinding
import com.landario.workplace.common.util.ViewUtils
import com.landario.workplace.R
import com.landario.workplace.common.state.DeepLink
import com.landario.workplace.common.state.GroupCategory
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.model.response.community.EventModel
import com.landario.workplace.view.event.eventdetail.EventDetailFragment
import java.util.Date

class EventAboutFragment(
    private val event: EventModel?,
    private val groupId: String?,
    private val description: String?,
    attachments: Array<String>?,
    private val groupType: Int?,
    private val isPrivate: Boolean,
    private val privacyType: Int?
) : Fragment() {

    //region FACTORY
    companion object FACTORY {

        /**
         * Forwards its arguments unchanged, except that isPrivate must not be null, because the
         * `!!` throws NullPointerException on null.
         */
        fun newInstance(
            event: EventModel?,
            groupId: String?,
            description: String?,
            attachments: Array<String>?,
            groupType: Int?,
            isPrivate: Boolean?,
            privacyType: Int?
        ) = EventAboutFragment(
            event,
            groupId,
            description,
            attachments,
            groupType,
            isPrivate!!,
            privacyType
        )
    }
    //endregion

    //region VARIABLES
    private lateinit var binding: EventAboutBinding
    //endregion

    private fun updatePrivacyLabel() {
        // Four independent checks choose the label from privacyType and isPrivate. When isPrivate
        // is true, both 0 and 1 give the private label. Any other privacyType, including null,
        // leaves the text the layout already shows.
        if (privacyType == 0 && !isPrivate)
            binding.privacyText.text = resources.getString(com.landario.workplace.R.string.open_group)
        if (privacyType == 1 && !isPrivate)
            binding.privacyText.text = resources.getString(com.landario.workplace.R.string.closed)
        if (privacyType == 1 && isPrivate)
            binding.privacyText.text = resources.getString(com.landario.workplace.R.string.private_group)
        if (privacyType == 0 && isPrivate)
            binding.privacyText.text = resources.getString(com.landario.workplace.R.string.private_group)
    }

    private fun showEventDates() {
        // Each timestamp is converted with toLong and passed to Date as milliseconds since the
        // epoch. A null timestamp leaves its text view unchanged.
        if (event?.startTimestamp != null) {
            val startDateCreated = Date(event.startTimestamp!!.toLong())
            val startFormattedDate =
                AppUtils.formatDate(startDateCreated, "dd MMMM yyyy HH:mm", activity)
            binding.startDateText.text = startFormattedDate
        }
        if (event?.endTimestamp != null) {
            val endDateCreated = Date(event.endTimestamp!!.toLong())
            val endFormattedDate =
                AppUtils.formatDate(endDateCreated, "dd MMMM yyyy HH:mm", activity)
            binding.endDateText.text = endFormattedDate
        }
    }

    private fun shareEvent() {
        // The shared text has the form host/segment/groupId, built from the deep link host string,
        // the GroupFeed path value and the group id.
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                resources.getString(R.string.deeplink_host) + "/" + DeepLink.GroupFeed.value + "/" + groupId
            )
            type = "text/plain"
        }
        (parentFragment as EventDetailFragment).pendingRefresh = true
        startActivity(Intent.createChooser(shareIntent, null))
    }

    //region LIFECYCLE FUNCTION
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment framework adds the returned root view to
        // the container itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_event_about,
            container, false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or blank description keeps the layout's default text.
        if (!description.isNullOrBlank()) {
            binding.aboutText.text = description
        }
        // Only the Event category shows dates. Every other group type, including null, shows the
        // privacy row and the group share wording instead.
        if (groupType != null && groupType == GroupCategory.Event.id) {
            binding.titleText.text = resources.getString(R.string.about_this_event)
            binding.datesLayout.visibility = View.VISIBLE
            showEventDates()
        } else {
            ViewUtils.show(binding.privacyLayout)
            updatePrivacyLabel()
            binding.shareText.text = resources.getString(R.string.share_group)
        }
        binding.shareCard.setOnClickListener {
            shareEvent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion
}
