/*
 * Base for the step fragments of a group flow that live inside a GroupCreateFragment. At
 * construction it reads the layout id from the FragmentLayout annotation and throws if the
 * annotation is missing or its value is 0. onCreateView takes the shared GroupViewModel and flow
 * type from the parent, then inflates the binding. In any flow other than CREATE it calls onReady
 * straight away. Subclasses supply onReady and releaseResources, and releaseResources runs from
 * onDestroyView.
 */
package com.landario.workplace.view.group.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.chip.Chip
import com.landario.workplace.R
import com.landario.workplace.view.group.GroupCreateFragment
import com.landario.workplace.view.group.GroupViewModel
import com.landario.workplace.view.group.steps.GroupFlowType
import core.module.base.ui.annotation.FragmentLayout
import app.core.common.extensions.InputLayoutUtils

abstract class BaseGroupFragment<DB : ViewDataBinding> : Fragment() {

    /**
     * Shared with the parent and its other steps, not created per fragment.
     */
    protected lateinit var viewModel: GroupViewModel

    protected lateinit var groupFragment: GroupCreateFragment

    var pendingAction: Runnable? = null

    /**
     * Defaults to CREATE and is only changed by onCreateView, from the parent's groupType.
     */
    protected var lifecycleState = GroupFlowType.CREATE
        private set

    private val layoutAnnotation: FragmentLayout

    init {
        if (this.javaClass.isAnnotationPresent(FragmentLayout::class.java)) {
            layoutAnnotation = this.javaClass.getAnnotation(FragmentLayout::class.java)
            if (layoutAnnotation.value == 0) {
                throw RuntimeException("@SetLayout has invalid value " + this.javaClass.name)
            }
        } else {
            throw RuntimeException("@SetLayout not found " + this.javaClass.name)
        }
    }

    protected lateinit var binding: DB
    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    val delayMillis = 500L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        // The parent must be a GroupCreateFragment. Any other parent, or none, makes this cast
        // throw.
        viewModel = (parentFragment as GroupCreateFragment).viewModel

        lifecycleState = (parentFragment as GroupCreateFragment).groupType

        groupFragment = parentFragment as GroupCreateFragment

        // The layout comes from the annotation checked in init, and attachToParent is false
        // because the fragment manager adds the root view.
        binding = DataBindingUtil.inflate(inflater, layoutAnnotation.value, container, false)
        runIfNotCreated()
        return binding.root
    }


    private fun runIfNotCreated() {
        // In the CREATE flow onReady is not called from here.
        if (lifecycleState != GroupFlowType.CREATE)
            onReady()
    }


    /**
     * Paired with applyUnselectedStyle, which reverses both the marker and the colours.
     */
    fun applySelectedStyle(view: AppCompatTextView) {
        InputLayoutUtils.markSelected(view)
        view.setTextColor(resources.getColor(R.color.white))
        view.setBackgroundResource(R.drawable.radius_event_blue)
    }

    fun applyUnselectedStyle(view: AppCompatTextView) {
        InputLayoutUtils.markUnselected(view)
        view.setTextColor(resources.getColor(R.color.warm_grey))
        view.setBackgroundResource(R.drawable.radius_transparent)
    }


    abstract fun onReady()
    abstract fun releaseResources()

    fun createChip(it: String): Chip {
        // The layout is inflated with no parent, so no container layout params are applied.
        val chip = LayoutInflater.from(context).inflate(R.layout.item_removable_chip, null, false) as Chip
        chip.text = it
        chip.isCheckable = false
        chip.setChipBackgroundColorResource(R.color.white_two)
        return chip
    }

    /**
     * releaseResources runs after super.onDestroyView, once per view teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        releaseResources()
    }

}
