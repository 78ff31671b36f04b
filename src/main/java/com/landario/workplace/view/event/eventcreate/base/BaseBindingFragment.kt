/*
 * Gives the create-event step fragments a common base that inflates each subclass's data-binding
 * layout and links it to the hosting EventCreateFragment. The layout id comes from the subclass's
 * @SetLayout annotation, checked when the object is constructed. onCreateView copies the parent's
 * view model, screen type and reference before inflating, so those fields are usable only from
 * then on. onDestroyView hands cleanup to the subclass through releaseResources.
 */
package com.landario.workplace.view.event.eventcreate.base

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
import com.landario.workplace.view.event.eventcreate.EventCreateFragment
import com.landario.workplace.view.event.eventcreate.CreateEventViewModel
import com.landario.workplace.view.group.steps.GroupFlowType
import app.core.common.extensions.InputLayoutUtils
import core.module.base.ui.annotation.FragmentLayout as SetLayout

/**
 * Base for the create-event step fragments; it must be hosted as a child of EventCreateFragment,
 * whose view model and screen type it shares.
 */
abstract class BaseBindingFragment<DB : ViewDataBinding> : Fragment() {

    protected lateinit var viewModel: CreateEventViewModel
    protected lateinit var binding: DB
    protected lateinit var eventFragment: EventCreateFragment
    var callback: Runnable? = null
    /**
     * Stays CREATE until onCreateView copies the parent's screenType; only this class can change
     * it.
     */
    protected var mode: GroupFlowType = GroupFlowType.CREATE
        private set
    private val layoutAnnotation: SetLayout
    val handler: Handler = Handler(Looper.getMainLooper())
    val delay: Long = 500L


    /**
     * Runs when the object is constructed, so a subclass without the annotation, or with value 0,
     * fails before any lifecycle call.
     */
    init {
        // The layout resource is taken from the @SetLayout annotation of the subclass
        layoutAnnotation = javaClass.getAnnotation(SetLayout::class.java)
            ?: throw RuntimeException("@SetLayout not found " + javaClass.name)
        if (layoutAnnotation.value == 0) {
            throw RuntimeException("@SetLayout has invalid value " + javaClass.name)
        }
    }

    abstract fun releaseResources()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cast throws if the fragment is not a child of EventCreateFragment or has no parent
        // at all.
        viewModel = (parentFragment as EventCreateFragment).viewModel
        mode = (parentFragment as EventCreateFragment).screenType
        eventFragment = parentFragment as EventCreateFragment
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutAnnotation.value, container, false)
        return binding.root
    }

    fun applyGreyStyle(view: AppCompatTextView) {
        InputLayoutUtils.markUnselected(view)
        view.setTextColor(resources.getColor(R.color.warm_grey))
        view.setBackgroundResource(R.drawable.radius_transparent)
    }

    fun applyBlueStyle(view: AppCompatTextView) {
        InputLayoutUtils.markSelected(view)
        view.setTextColor(resources.getColor(R.color.white))
        view.setBackgroundResource(R.drawable.radius_event_blue)
    }


    /**
     * Inflated with no parent, so the caller must add the chip to a container; it is made
     * non-checkable, so tapping it does not toggle a checked state.
     */
    fun createChip(it: String): Chip {
        val chip = LayoutInflater.from(context).inflate(
            R.layout.item_removable_chip,
            null, false
        ) as Chip
        chip.text = it
        chip.isCheckable = false
        chip.setChipBackgroundColorResource(R.color.white_two)
        return chip
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super, while the binding field still holds the old views, so subclasses can
        // release what they hold.
        releaseResources()
    }


}
