/*
 * Settings screen for a post: allow comments, allow likes and, for VIP sessions, highlighting for
 * a chosen number of hours. newInstance hands in the starting values as fields. bindState copies
 * them onto the switches found by setupView and decides which highlight controls show, with update
 * mode hiding the hour selection. The host's Finish button builds a new PostDraft with these
 * settings, posts it on the event bus, restores the toolbar and pops this screen.
 */
package com.landario.workplace.view.community;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.community.post.PostDraft;

@Priority(R.layout.fragment_post_settings)
public class PostSettingsFragment extends LayoutFragment {
    private Switch commentSwitch;
    private Switch likesSwitch;
    private Switch highlightSwitch;
    private RelativeLayout highlightLayout;
    private FragmentActivity hostActivity;
    private LinearLayout pickerLayout;
    private NumberPicker hoursPicker;
    private Button doneButton;
    private TextView selectedUntilView;
    private TextView selectUntilDescView;
    /**
     * Stays 0 unless the Done button is pressed; while the picker is open, Finish uses its value.
     */
    private int hours = 0;

    /**
     * Start values from newInstance; bindState unboxes them, so they must be non-null by the time
     * the view is created.
     */
    private Boolean likesAllowed;
    private Boolean commentsAllowed;
    private Boolean highlighted;
    private Boolean isUpdate;
    /**
     * When true, turning highlight on shows no hour picker, so Finish falls back to hours.
     */
    private boolean isLimited;
    private boolean isEdit;

    private void bindState() {
        commentSwitch.setChecked(commentsAllowed);
        likesSwitch.setChecked(likesAllowed);

        // Only VIP sessions see the highlight option; SessionData.getAuthentication() must be
        // non-null here.
        if (SessionData.getAuthentication().getVip()) {
            highlightLayout.setVisibility(View.VISIBLE);
            highlightSwitch.setChecked(highlighted);
        } else {
            highlightLayout.setVisibility(View.GONE);
        }

        if (isUpdate) {
            selectedUntilView.setVisibility(View.GONE);
            pickerLayout.setVisibility(View.GONE);
            selectUntilDescView.setVisibility(View.GONE);
        }
        setupHoursPicker();

        // In update mode, a post that is not highlighted has its highlight row hidden even for VIP
        // sessions, so it cannot be highlighted here.
        if (!highlighted && isUpdate) {
            highlightLayout.setVisibility(View.GONE);
        }

        // For a new post the switch opens or closes the hour picker; in update mode it only hides
        // the until text.
        highlightSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isUpdate) {
                toggleHighlightOptions(isChecked);
            } else {
                selectedUntilView.setVisibility(View.GONE);
            }
        });

        doneButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Keeps the chosen hours, for example 12, and replaces the picker with the until
                // text formatted with "12".
                hours = hoursPicker.getValue();
                pickerLayout.setVisibility(View.GONE);
                selectedUntilView.setText(getString(R.string.until, String.valueOf(hours)));
                selectedUntilView.setVisibility(View.VISIBLE);
                selectUntilDescView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Range 1 to 48 hours with 24 preselected, so Finish reads 24 if the picker is still open and
     * untouched.
     */
    private void setupHoursPicker() {
        hoursPicker.setMaxValue(48);
        hoursPicker.setMinValue(1);
        hoursPicker.setValue(24);
    }

    /**
     * The four combinations of isEdit and isUpdate choose the toolbar title and share label;
     * isEdit without isUpdate leaves the label empty. Finish calls this just before popping, so
     * the screen below gets its bar back.
     */
    @Override
    public void reloadContent() {
        if (isEdit) {
            if (isUpdate) {
                ((MainActivity) hostActivity).showShareButton(getResources().getString(R.string.thank), getResources().getString(R.string.share));
            } else {
                ((MainActivity) hostActivity).showShareButton(getResources().getString(R.string.thank), "");
            }
        } else {
            if (isUpdate) {
                ((MainActivity) hostActivity).showShareButton(getResources().getString(R.string.update_post), getResources().getString(R.string.share));
            } else {
                ((MainActivity) hostActivity).showShareButton(getResources().getString(R.string.share_post), getResources().getString(R.string.share));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hostActivity = getActivity();
        disableTouchPassthrough(view);
        bindState();
        // MainActivity's finish button is a shared static view, and this screen installs its own
        // click listener on it.
        MainActivity.getFinishButton().setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                PostDraft data = new PostDraft();
                data.setCommentAllowed(commentSwitch.isChecked());
                data.setLikeAllowed(likesSwitch.isChecked());
                data.setPinned(highlightSwitch.isChecked());
                // Examples: highlight on with the picker open at 24 gives 24. After Done with 12
                // the picker is hidden, giving 12, even if the switch is later turned off. With
                // isLimited the picker never opens, so the value is 0 unless Done was pressed.
                data.setPinnedHours(pickerLayout.getVisibility() == View.VISIBLE ? hoursPicker.getValue() : hours);
                // Subscribers receive a fresh draft carrying only these settings, not the draft
                // being edited.
                org.greenrobot.eventbus.EventBus.getDefault().post(data);

                reloadContent();
                hostActivity.getSupportFragmentManager().popBackStackImmediate();
            }
        });
        ((MainActivity) hostActivity).showFinishButton(getResources().getString(R.string.settings), getResources().getString(R.string.finish));
    }

    /**
     * Shows the picker and hint only when highlight is turned on and isLimited is false; every
     * other case hides the picker, the hint and the until text.
     */
    private void toggleHighlightOptions(boolean isChecked) {
        if (isChecked && !isLimited) {
            pickerLayout.setVisibility(View.VISIBLE);
            selectUntilDescView.setVisibility(View.VISIBLE);
        } else {
            pickerLayout.setVisibility(View.GONE);
            selectUntilDescView.setVisibility(View.GONE);
            selectedUntilView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the same view after making it consume every touch, so touches do not reach the
     * screen beneath.
     */
    @SuppressLint("ClickableViewAccessibility")
    public View disableTouchPassthrough(View view) {
        view.setOnTouchListener((v, event) -> true);
        return view;
    }

    /**
     * showedFeedback sets likesAllowed, showForm sets commentsAllowed, shared sets highlighted and
     * isUpdated sets isUpdate; the values live in fields, not in arguments.
     */
    public static PostSettingsFragment newInstance(Boolean showedFeedback, Boolean showForm,
                                                   Boolean pinned, Boolean shared, boolean isUpdated, boolean isLimited,
                                                   boolean isEdit) {
        PostSettingsFragment settingsFragment = new PostSettingsFragment();
        settingsFragment.likesAllowed = showedFeedback;
        settingsFragment.commentsAllowed = showForm;
        settingsFragment.highlighted = shared;
        settingsFragment.isLimited = isLimited;
        settingsFragment.isUpdate = isUpdated;
        settingsFragment.isEdit = isEdit;
        return settingsFragment;
    }

    @Override
    public void setupView(View view) {
        commentSwitch = (Switch) view.findViewById(R.id.swAllowComment);
        likesSwitch = (Switch) view.findViewById(R.id.swAllowLikes);
        highlightSwitch = (Switch) view.findViewById(R.id.swHighlightThePost);
        highlightLayout = (RelativeLayout) view.findViewById(R.id.rltvHighlight);
        pickerLayout = (LinearLayout) view.findViewById(R.id.lnrNumberPickArea);
        hoursPicker = (NumberPicker) view.findViewById(R.id.npHoursUntil);
        doneButton = (Button) view.findViewById(R.id.btnHoursDone);
        selectUntilDescView = (TextView) view.findViewById(R.id.txtSelectUntilDesc);
        selectedUntilView = (TextView) view.findViewById(R.id.txtSelectionUntil);
    }

    @Override
    public String getScreenName() {
        return "Post Settings";
    }
}
