/*
 * Lets the user compose a survey post, or reopen an existing one, on a shared PostDraft: a
 * question, a list of answer fields and an end date and time. onViewCreated makes sure the draft
 * has a group post and hands the draft to SurveyViewModel. It then wires the listeners and fills
 * the form, either locked with the existing answers or with two blank answers and an end time one
 * day ahead. Answer text is kept in the answers map, keyed by each field's current position in the
 * answer container. The toolbar action validates the form, writes the end time, question and
 * answers into the draft's post, then calls submit or resubmit; the view model's result either
 * opens the news feed or shows an error.
 */
package com.landario.workplace.view.survey

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.DatePicker
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.landario.workplace.common.base.DebouncedClickListener
import com.landario.workplace.R
import com.landario.workplace.common.AppPreferences
import com.landario.workplace.common.base.SessionData
import com.landario.workplace.common.base.SimpleTextWatcher
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.state.PostType
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.response.community.CommunityGroupPostModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.community.NewsFeedFragment
import com.landario.workplace.view.community.PostSettingsFragment
import com.landario.workplace.view.community.post.PostDraft

import app.databinding2.SurveyBinding
import app.core.main.event.PostCreatedEvent
import app.ui.listener.LoadingState

import core.module.base.ui.annotation.FragmentLayout
import core.module.base.ui.fragment.BaseFragment
import com.orhanobut.hawk.Hawk

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Keeps a reference to the PostDraft it is given and changes it in place: groupPost may be created
 * here, and the post's end time, text and answers are set on submit.
 */
@FragmentLayout(R.layout.fragment_survey_create)
class SurveyCreateFragment(private val shareDataModel: PostDraft?) : BaseFragment<SurveyBinding>(),
    LoadingState {

    override fun isLoading(): Boolean = true


    /**
     * Assigned in onCreate, which runs before onViewCreated and the listeners that use it.
     */
    lateinit var surveyViewModel: SurveyViewModel
    /**
     * Only read in the code shown; it gives both pickers their starting date, hour and minute from
     * when the fragment was created.
     */
    private var calendar: Calendar = Calendar.getInstance()
    private val dateFormat = SimpleDateFormat("dd MMM yyyy HH:mm", Locale("TR-tr", "tr"))
    /**
     * Epoch milliseconds of the chosen survey end, or null until a default, existing or picked
     * value is set; validateSurvey rejects null.
     */
    private var endTime: Long? = null

    /**
     * Set when the draft's group post already carries survey answers: the question and answers
     * become read-only, answer checks are skipped and resubmit is used.
     */
    private var hasExistingAnswers = false

    /**
     * Earliest accepted end time, now plus 30 minutes: at 14:00 anything before 14:30 is rejected.
     */
    private fun getMinEndTimeMillis(): Long {
        val now = Date()
        val calendar = Calendar.getInstance()
        calendar.time = now
        calendar.add(Calendar.MINUTE, 30) // 30 dakika ekle
        return calendar.time.time
    }

    /**
     * Same clock time one day later, used as the default end time for a new survey.
     */
    private fun getTomorrow(): Date {
        val currentDate = Date()
        val calendar = Calendar.getInstance()
        calendar.time = currentDate
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.time
    }

    /**
     * Waits on a background dispatcher, then switches to Main, because the error view must be
     * changed on the UI thread.
     */
    private fun hideMaxCharacterLimitError() {
        CoroutineScope(Dispatchers.Default).launch {
            delay(3000)
            withContext(Dispatchers.Main) {
                binding.itemSurveyQuestionLl.error = ""
            }
        }
    }

    /**
     * Observed with the fragment as lifecycle owner, so results are only delivered while it is
     * active.
     */
    private fun observeSaveResult() {
        surveyViewModel.result.observe(this, Observer { isSuccess ->
            if (isSuccess) {
                navigateToPostList()
            } else {
                UiHelper.showSnackbar(
                    activity,
                    this.resources.getString(R.string.error),
                    1,
                    NoticeLevel.Error
                )
            }
        })
    }

    /**
     * The date dialog opens on the fragment's calendar date, and its range is limited to the
     * bounds that validateSurvey also enforces.
     */
    private fun showEndDatePicker() {
        context?.let {
            val dateListener = SurveyDateSetListener(it, this)

            val datePickerDialog = DatePickerDialog(
                it,
                dateListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            )
            // When editing, days before the survey's current end are blocked; for a new survey the
            // floor is now.
            datePickerDialog.datePicker.minDate =
                shareDataModel?.groupPost?.pinnedUntilAsTimestamp ?: System.currentTimeMillis()
            datePickerDialog.datePicker.maxDate =
                getMaxEndTime(shareDataModel?.groupPost?.creationTimestamp)
            datePickerDialog.show()
        }
    }

    /**
     * Adds the stored "surveyLastDayValue" days, 7 if absent, to the creation time or to now.
     * Example: created on the 1st at 10:00 with the default gives the 8th at 10:00.
     */
    private fun getMaxEndTime(creationTimestamp: Long?): Long {
        // Create a Date object from the creation timestamp
        val creationDate = Date(creationTimestamp ?: System.currentTimeMillis())

        // Create a Calendar object from the creation date
        val calendar = Calendar.getInstance()
        calendar.time = creationDate

        // Add the surveyLastDayValue from Hawk to the calendar's time
        calendar.add(
            Calendar.DAY_OF_MONTH,
            Hawk.get("surveyLastDayValue", 7)
        )

        // Return the end time as a timestamp
        return calendar.time.time
    }

    // After a date is picked, asks for the time and stores the combined end time
    private class SurveyDateSetListener(
        private val context: Context,
        private val fragment: SurveyCreateFragment
    ) : DatePickerDialog.OnDateSetListener {

        /**
         * month arrives zero-based from DatePicker and Calendar.set uses the same base, so it is
         * passed through unchanged. The time dialog uses a 24-hour clock.
         */
        override fun onDateSet(
            view: DatePicker,
            year: Int,
            month: Int,
            dayOfMonth: Int
        ) {
            TimePickerDialog(
                context,
                { _, hourOfDay, minute ->
                    val selectedCalendar = Calendar.getInstance()
                    // Seconds and milliseconds keep the values from the moment getInstance ran,
                    // since set only replaces the given fields.
                    selectedCalendar?.set(year, month, dayOfMonth, hourOfDay, minute)
                    fragment.endTime = selectedCalendar.timeInMillis
                    fragment.showEndTime(Date(fragment.endTime!!))
                },
                fragment.calendar.get(Calendar.HOUR_OF_DAY),
                fragment.calendar.get(Calendar.MINUTE),
                true
            ).show()
        }
    }

    /**
     * Used only when the draft has no existing answers.
     */
    private fun setDefaultEndTime() {
        val tomorrow = getTomorrow()
        endTime = tomorrow.time
        showEndTime(tomorrow)
    }

    /**
     * Trimmed answer text keyed by the field's index in itemSurveyAnswerLl. A field only gets an
     * entry once it is typed into or seeded from existing answers.
     */
    val answers = mutableMapOf<Int, String>()

    private fun setupListeners() {



        // The limit is read from shared preferences, 5 if it is not stored.
        val sharedPreferences =
            AppPreferences.AppPrefs.getOrInitSharedPreferences(activity!!)
        val maxAnswerCount = sharedPreferences!!.getInt(AppPreferences.AppPrefs.maxAnswerCount, 5)

        binding.answerRelativeLayout.setOnClickListener {
            // With a limit of 5 and five fields present, a tap shows the error instead of adding a
            // sixth field.
            if (binding.itemSurveyAnswerLl.childCount < maxAnswerCount) {

                addAnswerField("")
            } else {

                showMaxAnswerError(maxAnswerCount)
            }
        }

        MainActivity.getActionText().setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View) {

                // validateSurvey returns true on failure, so a true result stops the submit here.
                if (validateSurvey()) return

                // Takes the picked end time first, then the group post's existing end time, then
                // 0.
                shareDataModel?.post?.setPinnedUntilAsTimestamp(
                    endTime ?: shareDataModel?.groupPost?.pinnedUntilAsTimestamp ?: 0
                )

                shareDataModel?.post?.setPostDesc(binding.itemSurveyQuestionEt.text.toString())

                val surveyRequests = buildAnswerRequests(answers)
                shareDataModel?.post?.setSurveyAnswers(surveyRequests.toTypedArray())

                submitSurvey()
            }
        })

        binding.endDateEditText.setOnClickListener {
            showEndDatePicker()
        }


        // Adds the settings screen on top of content_main and puts it on the back stack, so Back
        // returns to this form.
        binding.moreImage.setOnClickListener {
            AppUtils.hideKeyboard(activity)
            // publicPost is force-unwrapped, so a null draft or publicPost throws here.
            val postSettingsFragment = PostSettingsFragment.newInstance(
                shareDataModel?.isLikeAllowed,
                shareDataModel?.isCommentAllowed,
                shareDataModel?.sendNotification,
                shareDataModel?.pinned,
                shareDataModel?.publicPost!!,
                true,
                false
            )

            // Fragment'ı göster
            activity?.supportFragmentManager?.apply {
                beginTransaction().apply {
                    add(R.id.content_main, postSettingsFragment)
                    addToBackStack(postSettingsFragment.tag)
                    commit()
                }
            }
        }
    }

    /**
     * Runs only when the draft has no group post yet. It must run before setFragment and initForm,
     * which read groupPost.
     */
    private fun initPostModel() {
        if (shareDataModel?.groupPost == null) {
            val postModel = CommunityGroupPostModel()
            postModel.setIsProfilePost(shareDataModel?.post?.isProfilePost ?: false)
            postModel.communityGroupName = shareDataModel?.sourceUrl
            postModel.likeAllowed = true
            postModel.commentAllowed = true
            postModel.communityGroupId = shareDataModel?.groupId
            postModel.setPostType(PostType.SURVEY.id)
            shareDataModel?.groupPost = postModel
        }

    }

    private fun initForm() {
        shareDataModel?.groupPost?.surveyAnswers?.let {
            hasExistingAnswers = true
            it.forEachIndexed { i, answer ->
                addAnswerField(answer.answer.toString())
                // Index i matches the field's child position because the container is empty when
                // seeding starts.
                answers[i] = answer.answer.toString()
            }
            binding.itemSurveyQuestionEt.setText(shareDataModel.groupPost.post)
            binding.itemSurveyQuestionEt.isEnabled = false
            // Removes the add-answer listener that setupListeners installed earlier, so no new
            // answers can be added in edit mode.
            binding.answerRelativeLayout.setOnClickListener(null)
            endTime = shareDataModel.groupPost.pinnedUntilAsTimestamp
            showEndTime(Date(shareDataModel.groupPost?.pinnedUntilAsTimestamp ?: 0))

        } ?: run {
            // Two blank fields, the minimum the answer-count check requires.
            addDefaultAnswers()
            setDefaultEndTime()
        }
    }

    /**
     * Returns true when the form is invalid and shows only the first failing message. endTime is
     * checked for null before any of the non-null assertions below.
     */
    private fun validateSurvey(): Boolean {
        val question = binding.itemSurveyQuestionEt.text.toString()
        return when {
            question.trim().isEmpty() -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.question_cannot_be_empty),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            // All answer checks are skipped in edit mode, where the answers cannot be changed.
            answers.values.none { it.isNotEmpty() } && !hasExistingAnswers -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.answer_cannot_be_empty),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            // Example: fields "A", "" and "B" give two non-empty answers and pass.
            answers.values.count { it.isNotEmpty() } < 2 && !hasExistingAnswers  -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.at_least_2_answers),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            hasDuplicateAnswers(answers) && !hasExistingAnswers  -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.answers_cannot_be_same),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            endTime == null -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.end_time_cannot_be_empty),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            // Comes before the 30-minute rule, so a time in the past gets the past-date message
            // rather than the half-hour one.
            endTime!! < System.currentTimeMillis() -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.survey_date_cannot_be_past),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            endTime!! < getMinEndTimeMillis() -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.survey_date_half_hour),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            // The limit counts from the post's creation time, or from now for a new post.
            endTime!! > getMaxEndTime(shareDataModel?.groupPost?.creationTimestamp) -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.survet_max_1_week),
                    1,
                    NoticeLevel.Error
                )

                true
            }

            // The Elvis operator binds tighter than the comparison, so endTime is compared with
            // the view model draft's existing end time, or with now. An existing survey's end
            // cannot be moved earlier.
            endTime!! < surveyViewModel.fragment?.groupPost?.pinnedUntilAsTimestamp ?: System.currentTimeMillis() -> {
                UiHelper.showSnackbar(
                    activity,
                    getString(R.string.survey_time_cannot_update),
                    1,
                    NoticeLevel.Error
                )
                true
            }

            else -> {
                false
            }
        }
    }

    /**
     * The hint number is the current field count plus one: with two fields present, the new one is
     * numbered 3.
     */
    private fun addAnswerField(answerText: String?) {
        val answerItem = layoutInflater.inflate(R.layout.item_survey_answer, null)
        val answerField = answerItem.findViewById<TextInputLayout>(R.id.itemSurveyAnswerLl)!!
        val answerEdit = answerItem.findViewById<TextInputEditText>(R.id.itemSurveyAnswerEt)!!
        val deleteImage = answerItem.findViewById<View>(R.id.itemSurveyAnswerDelete)!!

        answerField.hint = getString(R.string.answer) + " " + (binding.itemSurveyAnswerLl.childCount + 1)

        // Blank fields get a null text and stay editable; seeded fields are locked in edit mode.
        answerText?.let {
            answerEdit.setText(it)
            answerEdit.isEnabled = !hasExistingAnswers // Mevcut cevaplar için düzenleme devre dışı
        }

        answerEdit.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                // The index is looked up on every change instead of being captured once, because
                // deleting a field shifts the positions of the fields after it.
                val index = (answerItem.parent as LinearLayout)
                    .indexOfChild(answerItem)
                answers[index] = s.toString().trim()
            }
        })

        deleteImage.setOnClickListener {
            val removedIndex = binding.itemSurveyAnswerLl.indexOfChild(answerItem)
            binding.itemSurveyAnswerLl.removeView(answerItem)
            // Drops the removed key and shifts later keys down by one: {0:A, 1:B, 2:C} with index
            // 1 removed becomes {0:A, 1:C}.
            val remaining = answers.filterKeys { it != removedIndex }
                .mapKeys { if (it.key > removedIndex) it.key - 1 else it.key }
            answers.clear()
            answers.putAll(remaining)

        }

        // Appended last, so the new field's index equals the child count before it was added.
        binding.itemSurveyAnswerLl.addView(answerItem)
    }

    private fun submitSurvey() {
        // Edit mode resubmits the existing survey; otherwise a new one is submitted.
        if (hasExistingAnswers) {
            surveyViewModel.resubmitSurvey(activity)
        } else {
            surveyViewModel.submitSurvey(activity)
        }
    }

    private fun addDefaultAnswers() {
        for (i in 0..1) {
            addAnswerField(null)
        }
    }

    override fun setupToolbar() {
        (activity as MainActivity).showShareButton(
            getResources().getString(R.string.create_survey),
            getResources().getString(R.string.share)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        surveyViewModel =
            ViewModelProviders.of(
                this,
                getViewModelFactory()
            )[SurveyViewModel::class.java]

        // Lets the view model react to this fragment's lifecycle events.
        lifecycle.addObserver(surveyViewModel)

    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so onPostSettings only receives events while
        // the fragment is resumed.
        EventBus.getDefault().unregister(this)
    }
    /**
     * Any PostDraft posted on the bus while resumed has its settings copied into this fragment's
     * draft.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPostSettings(pDraft: PostDraft) {
        shareDataModel?.copySettingsFrom(pDraft)
    }
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }
    /**
     * Order matters: the group post must exist before the view model gets the draft. Listeners
     * must be set before initForm, so edit mode can clear the add-answer listener.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(surveyViewModel)
        initPostModel()
        surveyViewModel.setFragment(shareDataModel)
        surveyViewModel.setAuthentication(SessionData.getAuthentication())
        setupToolbar()
        observeSaveResult()
        setupListeners()
        initForm()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shown as "dd MMM yyyy HH:mm", for example "05 Mar 2024 14:30" style text.
     */
    private fun showEndTime(date: Date) {
        binding.endDateEditText.setText(dateFormat.format(date))
    }


    /**
     * Shows the news feed, then posts PostCreatedEvent on the bus for any subscribers.
     */
    fun navigateToPostList() {
        (activity as MainActivity).showFragment(NewsFeedFragment.newInstance())

        EventBus.getDefault().post(PostCreatedEvent())
    }

    /**
     * The error is shown on the question field's layout and cleared after three seconds.
     */
    private fun showMaxAnswerError(maxAnswerCount: Int) {
        binding.itemSurveyQuestionLl.isErrorEnabled = true

        binding.itemSurveyQuestionLl.error =
            getString(R.string.max_answer_count, maxAnswerCount)

        hideMaxCharacterLimitError()
    }

    companion object {
        /**
         * Builds the fragment around the given draft, which it then edits in place.
         */
        @JvmStatic
        fun newInstance(data: PostDraft) = SurveyCreateFragment(data)
    }
}
