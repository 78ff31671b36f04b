/*
 * Base class for the event member tab fragments. Its constructor reads the layout id from the
 * runtime subclass's @SetLayout annotation. onCreateView then takes the view model from the parent
 * EventMemberFragment and inflates the data binding from that layout. Subclasses may use
 * memberFragment, viewModel and binding only after onCreateView has run, because those lateinit
 * fields stay unset until then.
 */
package com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.base.TrackedFragment
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel
import com.landario.workplace.model.response.community.CommunityGroupUserModel
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.EventMemberFragment
import com.landario.workplace.view.event.eventdetail.eventtabs.eventmember.EventMemberViewModel
import core.module.base.ui.annotation.FragmentLayout as SetLayout

abstract class BaseEventMemberFragment<DB: ViewDataBinding> : TrackedFragment() {

    protected lateinit var memberFragment: EventMemberFragment
    protected lateinit var viewModel: EventMemberViewModel
    protected lateinit var binding: DB
    private val layoutAnnotation: SetLayout?

    // Every subclass has to declare its layout through @SetLayout
    init {
        // The init block runs inside the base constructor, but javaClass is still the concrete
        // subclass, so the annotation is looked up on MembersFragment and not on this class.
        if (!javaClass.isAnnotationPresent(SetLayout::class.java))
            throw RuntimeException("@SetLayout not found " + javaClass.name)

        layoutAnnotation = javaClass.getAnnotation(SetLayout::class.java)
        // A zero layout id is rejected here, so the inflate call in onCreateView never receives an
        // empty resource id.
        if(layoutAnnotation!!.value  == 0)
            throw RuntimeException("@SetLayout has invalid value " + javaClass.name)
    }

    /**
     * The event member id is used when present; if id is null, communityUserId is copied instead.
     */
    fun toUserSearchModel(it: CommunityGroupUserModel): UserSearchResponseModel{
        return UserSearchResponseModel(
            communityUserId = it.id ?: it.communityUserId,
            name = it.name,
            lastName = it.lastName,
            photoUrl = it.photoUrl,
            title = it.title,
            companyName = it.companyName,
            companyId = it.companyId
        )
    }

    fun isCurrentUser(userId: String?): Boolean {
        // Kotlin's == on nullable strings means a null userId matches only when the signed-in id
        // is also null.
        return Constants.getAuthenticationModel().id == userId
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The cast throws ClassCastException if this fragment is hosted anywhere other than an
        // EventMemberFragment.
        memberFragment = parentFragment as EventMemberFragment
        // Every tab uses the parent's view model instance, so data loaded through one tab reaches
        // the observers of the others.
        viewModel =  memberFragment.viewModel
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutAnnotation!!.value, container, false)

        return binding.root
    }

}
