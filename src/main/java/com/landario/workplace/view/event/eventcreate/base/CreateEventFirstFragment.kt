/*
 * Runs the first page of an event form: it collects name, description, room, place and start and
 * end times, and writes each value into viewModel.communityGroupRequest as the user edits. A name
 * change is debounced and sent to viewModel.checkLocation, and the locationValidity observer
 * reports back by setting dataLoaded and the view state. Four flags (dataLoaded, hasDescription,
 * startDateSet, endDateSet) decide through refreshNextButton whether the next or update button
 * turns blue. Picking a time opens a date dialog and then a time dialog, and stores both a
 * timestamp and an ISO string on the event. In update mode populateFields first fills the inputs
 * from the existing request.
 */
package com.landario.workplace.view.event.eventcreate.base

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.DatePicker
import androidx.databinding.ObservableField
import com.google.android.material.textfield.TextInputEditText
import com.landario.workplace.R
import com.landario.workplace.common.DialogUtils
import com.landario.workplace.common.base.SimpleTextWatcher
import com.landario.workplace.common.state.MainTab
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.Rank
import com.landario.workplace.common.state.ViewState
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.response.PlacesApi.PostPlace
import com.landario.workplace.model.response.community.EventModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.community.NearPlacesFragment
import com.landario.workplace.view.event.eventcreate.EventCreateFragment
import com.landario.workplace.view.group.steps.GroupFlowType
import app.databinding2.CreateEventFormBinding
import app.databinding2.CreateEventStepsBinding
import app.ui.adapter.PlacesAdapter
import core.module.base.ui.annotation.FragmentLayout
import app.core.common.extensions.InputLayoutUtils
import com.landario.workplace.common.util.ViewUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@FragmentLayout(R.layout.fragment_event_create_first)
class CreateEventFirstFragment : BaseBindingFragment<CreateEventFormBinding>() {

    /**
     * Set true only once the name is accepted: either locationValidity reports it valid, or an
     * update keeps the stored name. It is one of the four conditions checked in refreshNextButton.
     */
    private var dataLoaded = false
    private var hasDescription = false
    /**
     * startDateSet and endDateSet are set only by updateDateDisplay and are never reset to false.
     */
    private var startDateSet = false
    private var endDateSet = false
    /**
     * Text shown in the two date inputs: day, abbreviated month, year, then 24-hour time.
     */
    private val displayDateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale("TR-tr", "tr"))
    /**
     * Gives the startDate and endDate strings on the event, with no zone part and using the
     * default locale.
     */
    val isoDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /**
     * Bound to the layout through setFormState and switched between EMPTY, LOADING, ERROR and
     * CONTENT by the four show helpers below.
     */
    val viewState = ObservableField(ViewState.EMPTY)
    /**
     * Last name longer than two characters that was handed to the check; it is written back to the
     * request when the check succeeds.
     */
    private var cachedName = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order matters: populateFields runs after bindTextWatchers, so its setText calls fire
        // the watchers. In update mode this starts the name check and sets hasDescription just as
        // typing would.
        binding.setFormState(this)

        bindClickListeners()
        observeViewModel()
        clearInputErrors()
        bindTextWatchers()
        populateFields()
    }

    private fun showErrorState() {
        viewState.set(ViewState.ERROR)
    }

    private fun showLoadingState() {
        viewState.set(ViewState.LOADING)
    }

    private fun showEmptyState() {
        viewState.set(ViewState.EMPTY)
    }

    private fun showContentState() {
        viewState.set(ViewState.CONTENT)
    }


    private fun clearInputErrors() {
        InputLayoutUtils.clearError(binding.fragmentCreateEventNameTL)
        InputLayoutUtils.clearError(binding.fragmentCreateEventDescTL)

        InputLayoutUtils.clearError(binding.fragmentCreateEventStartDateTL)
        InputLayoutUtils.clearError(binding.fragmentCreateEventEndDateTL)
    }

    private fun bindTextWatchers() {
        binding.fragmentCreateEventNameEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Debounce the name check until typing pauses
                callback?.let { handler.removeCallbacks(it) }

                // The runnable reads the Editable when it runs, not when it was posted, so it sees
                // the latest text. For example, "ab" resets the state to EMPTY and greys the
                // button but leaves dataLoaded as it was, while "abc" is sent for checking.
                callback = Runnable {
                    editable?.run {
                        if (this.length > 2) {
                            onNameQueryChanged(editable.toString())
                            cachedName = editable.toString()
                            viewModel.communityGroupRequest?.name = cachedName
                        } else {
                            showEmptyState()

                            hideNextButton()
                        }
                    }
                }

                // Each keystroke removes the runnable posted by the previous one, so only the text
                // present after a pause of delay milliseconds reaches onNameQueryChanged.
                handler.postDelayed(callback!!, delay.toLong())
            }
        })
        binding.fragmentCreateEventDescEt.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(editable: Editable?) {

                // Stored on every change, including an empty description; hasDescription then
                // turns the button grey.
                viewModel.communityGroupRequest?.description = editable.toString()
                editable?.run {
                    hasDescription = editable.isNotEmpty()
                }
                refreshNextButton()
            }
        })
        binding.fragmentCreateEventRoomEt.addTextChangedListener(object : SimpleTextWatcher() {

            override fun afterTextChanged(editable: Editable?) {
                // Creates an EventModel when none exists yet, so the room can be saved before any
                // date is picked. If communityGroupRequest itself is null, the new event is
                // dropped.
                val event = viewModel.communityGroupRequest?.event ?: EventModel()
                event.location = editable.toString()
                viewModel.communityGroupRequest?.event = event
            }
        })

    }


    private fun hideNextButton() {

        // CREATE greys this page's own next button. UPDATE greys the update button in the parent
        // steps binding. Any other mode changes nothing.
        when (mode) {
            GroupFlowType.CREATE -> applyGreyStyle(binding.fragmentCreteNext)
            GroupFlowType.UPDATE -> {
                val eventCreateStepsBinding = eventFragment.binding as CreateEventStepsBinding
                applyGreyStyle(eventCreateStepsBinding.fragmentCreteUpdate)
            }

            else -> {}
        }
    }

    private fun refreshNextButton() {
        // All four flags must hold. For example, with a description filled in and both dates
        // picked but the name check still pending (dataLoaded false), the button stays grey.
        if (hasDescription && dataLoaded && (startDateSet && endDateSet)) {
            showNextButton()
        } else {
            hideNextButton()
        }
    }

    private fun showNextButton() {
        when (mode) {
            GroupFlowType.CREATE -> applyBlueStyle(binding.fragmentCreteNext)
            GroupFlowType.UPDATE -> {
                val eventCreateStepsBinding = eventFragment.binding as CreateEventStepsBinding
                applyBlueStyle(eventCreateStepsBinding.fragmentCreteUpdate)
            }

            else -> {}
        }
    }

    private fun onNameQueryChanged(name: String) {

        // When updating, an unchanged name needs no new check
        val isChanged = mode == GroupFlowType.CREATE || viewModel.lastNameForUpdate != binding.fragmentCreateEventNameEt.text.toString()

        // For a changed name the answer arrives later through the locationValidity observer; until
        // then the state is LOADING and the button is grey.
        if (isChanged) {

            showLoadingState()
            hideNextButton()

            viewModel.checkLocation(name)
        } else {
            // An unchanged name in update mode counts as accepted without calling checkLocation.
            dataLoaded = true
            showContentState()

            refreshNextButton()

            viewModel.communityGroupRequest?.name = binding.fragmentCreateEventNameEt.text.toString()
        }
    }


    private fun bindClickListeners() {
        binding.fragmentCreateEventLocationEt.setOnClickListener {

            showPlacePicker()

        }
        binding.fragmentCreateEventStartDateEt.setOnClickListener {
            showDatePickerDialog(DateField.START)

        }

        binding.fragmentCreateEventEndDateEt.setOnClickListener {
            showDatePickerDialog(DateField.END)
        }

        binding.fragmentCreteNext.setOnClickListener {

            // Both timestamps are force-unwrapped, so the dates are expected to be picked before
            // this runs. The parent moves to the page at Rank.SECOND's ordinal only when
            // eventFragment accepts the range.
            if (eventFragment.isValidDateRange(viewModel.communityGroupRequest?.event?.startTimestamp!!, viewModel.communityGroupRequest?.event?.endTimestamp!!)) {
                (parentFragment as EventCreateFragment).goToPage(Rank.SECOND.ordinal)
            }

        }

    }

    private fun showPlacePicker() {
        // The keyboard is hidden before this fragment is replaced by the place list.
        AppUtils.hideKeyboard(activity)
        val placesFragment = getNearFragment()

        placesFragment.setPlaceListener(object : PlacesAdapter.PlaceSelectListener {
            override fun onPlaceSelected(place: PostPlace?) {
                // A null place or a place with no name clears the field. setPlace is called in
                // every case, including with null.
                place?.name?.run {
                    binding.fragmentCreateEventLocationEt.setText(this)
                } ?: binding.fragmentCreateEventLocationEt.setText("")

                viewModel.setPlace(place)
            }
        })

        // The place list replaces content_main and is added to the back stack, so pressing back
        // returns to this form.
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.content_main, placesFragment)
            addToBackStack(null)
            commit()
        }
    }

    private fun getNearFragment(): NearPlacesFragment {
        val locationId = viewModel.communityGroupRequest?.event?.locationId
        // A null or empty locationId is passed on as "".
        return if (!locationId.isNullOrEmpty()) {
            NearPlacesFragment.newInstance(locationId, this)
        } else {
            NearPlacesFragment.newInstance("",this)
        }
    }

    private fun observeViewModel() {
        // Receives the result of checkLocation. A valid result accepts the name, and an invalid
        // one moves to ERROR and greys the button.
        viewModel.locationValidity.observe(this) { isValid ->

            if (isValid) {
                dataLoaded = true

                showContentState()

                refreshNextButton()

                // Writes the last name sent for checking into the request.
                viewModel.communityGroupRequest?.name = cachedName
            } else {
                dataLoaded = false

                showErrorState()

                hideNextButton()
            }
        }

        // eventFragment.showLoading runs for both outcomes. On true, the message is shown and the
        // app switches to the news feed tab; on false, an error snackbar is shown.
        viewModel.saveSuccess.observe(this) { response ->

            eventFragment.showLoading()

            if (response) {
                val message = resources.getString(R.string.deleted)
                showMessageAndNavigateHome(message)
            } else {
                UiHelper.showSnackbar(
                    activity,
                    resources.getString(R.string.error),
                    1,
                    NoticeLevel.Error
                )
            }
        }

        // The pair holds a success flag and a message. On success the user gets a snackbar, the
        // refresh listener is notified, and navigation goes back. On failure the returned message
        // is shown in an alert.
        viewModel.updateResult.observe(this) { response ->
            val result = response.first
            val message = response.second

            if (result) {
                UiHelper.showSnackbar(
                    activity,
                    resources.getString(R.string.event_updated),
                    1,
                    NoticeLevel.Success
                )

                eventFragment.refreshListener.onComplete()
                (activity as MainActivity).onBackPressed()
            } else {
                eventFragment.showLoading()
                DialogUtils.showAlert(
                    activity,
                    message
                )
            }

        }
    }

    /**
     * Shows the snackbar, selects the NewsFeed tab in the bottom navigation and notifies
     * eventFragment's refreshListener.
     */
    private fun showMessageAndNavigateHome(message: String) {
        UiHelper.showSnackbar(
            activity,
            message,
            0,
            NoticeLevel.Information
        )

        val bottomNavigation = MainActivity.getBottomNavigation()
        bottomNavigation.setCurrentItem(MainTab.NewsFeed.id)

        eventFragment.refreshListener.onComplete()
    }

    enum class DateField {
        START,
        END
    }

    /**
     * Created once with the fragment and never changed. Every dialog therefore opens at that
     * moment's date and time, not at the last value picked.
     */
    private val pickerCalendar = Calendar.getInstance()
    /**
     * startTime and endTime hold the picked values; in update mode populateFields loads them from
     * the stored timestamps.
     */
    private val startTime = Calendar.getInstance()
    private val endTime = Calendar.getInstance()

    /**
     * Once a date is chosen, opens a 24-hour time dialog. When the time is set, it stores the
     * combined value on the chosen field of the event and refreshes its display.
     */
    private class DateTimePickerListener(
        private val context: Context,
        private val fragment: CreateEventFirstFragment,
        private val dateField: DateField
    ) : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
            TimePickerDialog(
                context,
                TimePickerDialog.OnTimeSetListener { _, hourOfDay, minute ->
                    when (dateField) {
                        DateField.START -> {
                            // The month is zero-based, as the DatePicker gives it. Seconds and
                            // milliseconds keep whatever startTime already held, and they end up
                            // in startTimestamp.
                            fragment.startTime.set(year, month, dayOfMonth, hourOfDay, minute)


                            // As with the room, an EventModel is created when the request has
                            // none.
                            val event = fragment.viewModel.communityGroupRequest?.event ?: EventModel()

                            event.startTimestamp = fragment.startTime.timeInMillis
                            event.startDate = fragment.isoDateFormat.format(fragment.startTime.time)
                            fragment.viewModel.communityGroupRequest?.event = event

                            fragment.updateDateDisplay(DateField.START)
                        }

                        DateField.END -> {
                            // Same steps as the start branch, but they write endTime, endTimestamp
                            // and endDate.
                            fragment.endTime.set(year, month, dayOfMonth, hourOfDay, minute)

                            val event = fragment.viewModel.communityGroupRequest?.event ?: EventModel()

                            event.endTimestamp = fragment.endTime.timeInMillis
                            event.endDate = fragment.isoDateFormat.format(fragment.endTime.time)
                            fragment.viewModel.communityGroupRequest?.event = event


                            fragment.updateDateDisplay(DateField.END)
                        }
                    }
                },
                fragment.pickerCalendar[Calendar.HOUR_OF_DAY],
                fragment.pickerCalendar[Calendar.MINUTE],
                true
            ).show()
        }
    }

    /**
     * Nothing opens when the fragment has no context.
     */
    private fun showDatePickerDialog(dateField: DateField) {
        context?.let {
            DatePickerDialog(
                it,
                DateTimePickerListener(it, this, dateField),
                pickerCalendar[Calendar.YEAR],
                pickerCalendar[Calendar.MONTH],
                pickerCalendar[Calendar.DAY_OF_MONTH]
            ).show()
        }
    }

    /**
     * Writes the formatted time into its input and marks that date as set, so the two calls in
     * populateFields make both flags true.
     */
    private fun updateDateDisplay(dateField: DateField) {
        when (dateField) {
            DateField.START -> {
                requireView().findViewById<TextInputEditText>(R.id.fragmentCreateEventStartDateEt)!!
                    .setText(displayDateFormat.format(startTime.time))
                startDateSet = true
                refreshNextButton()
            }

            DateField.END -> {
                requireView().findViewById<TextInputEditText>(R.id.fragmentCreateEventEndDateEt)!!
                    .setText(displayDateFormat.format(endTime.time))
                endDateSet = true
                refreshNextButton()
            }
        }
    }


    private fun populateFields() {
        // Only UPDATE fills the form and hides this page's next button; every other screen type
        // leaves the inputs empty.
        when (eventFragment.screenType) {
            GroupFlowType.UPDATE -> {
                ViewUtils.hideView(binding.fragmentCreteNext)
                requireView().findViewById<TextInputEditText>(R.id.fragmentCreateEventNameEt)!!
                    .setText(viewModel.communityGroupRequest?.name)
                requireView().findViewById<TextInputEditText>(R.id.fragmentCreateEventDescEt)!!
                    .setText(viewModel.communityGroupRequest?.description)
                requireView().findViewById<TextInputEditText>(R.id.fragmentCreateEventLocationEt)!!
                    .setText(viewModel.communityGroupRequest?.event?.locationContent)
                requireView().findViewById<TextInputEditText>(R.id.fragmentCreateEventRoomEt)!!
                    .setText(viewModel.communityGroupRequest?.event?.location)
                // A missing timestamp gives 0, the epoch start; that time is displayed and the
                // field still counts as set.
                startTime.timeInMillis = viewModel.communityGroupRequest?.event?.startTimestamp ?: 0
                endTime.timeInMillis = viewModel.communityGroupRequest?.event?.endTimestamp ?: 0
                updateDateDisplay(DateField.START)
                updateDateDisplay(DateField.END)

            }
            else -> {

            }
        }
    }

    /**
     * The fragment holds nothing here that needs releasing.
     */
    override fun releaseResources() {}
}
