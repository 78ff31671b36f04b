/*
 * Loads one notice by id, exposes it and a loading/content/error state to data binding, and
 * renders its description with tappable hashtags. loadNotice sets the state to LOADING and calls
 * the API; on a response that has a model, it stores the message, rewrites its creation time as
 * display text, then builds the styled description. Each hashtag span opens a HashtagFragment
 * through the hosting MainActivity.
 */
package com.landario.workplace.view.notice.noticedetail;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LifecycleObserver;

import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.communicationmessage.CommunicationMessage;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.hashtag.HashtagFragment;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import app.core.ui.base.viewmodel.BaseViewModel;

import java.util.Date;
import java.util.List;

public final class NoticeViewModel extends BaseViewModel implements LifecycleObserver {

    private ObservableField<CommunicationMessage> messageData;
    /**
     * Starts as CONTENT, so the screen shows content until loadNotice is called.
     */
    private final ObservableField<ViewState> stateData;
    private final WorkplaceApi serviceManager;
    private final Application application;

    public NoticeViewModel(Application app, WorkplaceApi serviceManager) {
        super(app);
        this.application = app;
        this.serviceManager = serviceManager;
        messageData = new ObservableField<>();
        stateData = new ObservableField<>(ViewState.CONTENT);
    }

    /**
     * The TextView and Context are kept by the callback and used only after the response arrives.
     * A response that is null or has no model leaves the state at LOADING.
     */
    public void loadNotice(int id, TextView text, Context context) {
        stateData.set(ViewState.LOADING);

        serviceManager.getInternalCommunicationMessage(String.valueOf(id),
                new TypedResponseHandler<CommunicationMessage, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<CommunicationMessage> response) {
                        if (response != null && response.getModel() != null) {
                            stateData.set(ViewState.CONTENT);
                            messageData.set(response.getModel());
                            // Must run after messageData.set, because formatCreationTime reads the
                            // notice back from messageData.
                            formatCreationTime();

                            highlightHashTags(response.getModel().getDescription(), text, context);
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        stateData.set(ViewState.ERROR);
                    }

                });
    }

    public ObservableField<CommunicationMessage> getMessageData() {
        return messageData;
    }

    public ObservableField<ViewState> getStateData() {
        return stateData;
    }

    /**
     * Replaces the notice's display time with its creation timestamp formatted as day, full month
     * name and four-digit year, using the application context. It does nothing while no notice is
     * stored.
     */
    public void formatCreationTime() {
        CommunicationMessage notice = messageData.get();
        if (notice != null) {
            notice.setCreationTimeAsDateTime(
                    AppUtils.formatDate(
                            new Date(messageData.get() != null ? messageData.get().getCreationTimestamp()
                                    : null),
                            "dd MMMM yyyy", application.getApplicationContext()));
        }
    }

    /**
     * Finds hashtags with AppUtils.extractHashtags, then marks every plain-substring occurrence of
     * each one in desc with a click span and a blue color span. Finally it puts the result into
     * descText. A null or empty tag list leaves the text unstyled.
     */
    public void highlightHashTags(final String desc, final TextView descText, final Context context) {
        List<String> hashTags = AppUtils.extractHashtags(desc);
        Spannable spannable = new SpannableString(desc);
        // go through each hashtag found in the description.
        Integer MAX_HASHTAG_LENGTH = 50; //for tags beyond this length, the hashtag will not be highlighted

        if (hashTags != null && hashTags.size() > 0) {
            for (int i = 0, il = hashTags.size(); i < il; i++) {
                String h_tag = hashTags.get(i);
                int lastMatchPosition = 0;
                // repeat until you find all occurrences of this hashtag in the description.
                while (desc.indexOf(h_tag, lastMatchPosition) != -1) {
                    // found at least one occurrence of this hashtag. Let's highlight it here!
                    int start = desc.indexOf(h_tag, lastMatchPosition);
                    // Example: desc "Hi #team, #team" with tag "#team" matches at 3 (end 8), then
                    // searching from 8 matches at 10 (end 15), then indexOf returns -1 and the
                    // loop ends.
                    int end = start + h_tag.length();
                    // Moving the search start past the current match lets the while loop reach -1
                    // and stop.
                    lastMatchPosition = start + h_tag.length();

                    // only highlight hashtags up to a certain length
                    if ((end - start) <= MAX_HASHTAG_LENGTH) {
                        // set clickable span first
                        spannable.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View view) {
                                // extract the clicked hashtag from the current text
                                TextView textView = (TextView) view;
                                CharSequence text = textView.getText();
                                if (text instanceof Spannable) {
                                    // LinkMovementMethod selects the touched span's range, so the
                                    // selection bounds give the text of the tapped tag.
                                    int selectionStart = textView.getSelectionStart();
                                    int selectionEnd = textView.getSelectionEnd();
                                    List<String> plainHashtags = AppUtils.extractHashtags(desc);
                                    for (int pri = 0, pril = plainHashtags.size(); pri < pril; pri++) {
                                        // Compares without regard to case. The first tag from the
                                        // description that matches is opened and the loop stops.
                                        if (plainHashtags.get(pri).equalsIgnoreCase(
                                                text
                                                        .subSequence(
                                                                selectionStart,
                                                                selectionEnd)
                                                        .toString())) {
                                            openHashTag(plainHashtags.get(pri), context);
                                            break;
                                        }
                                    }
                                }
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // set the color of this hashtag
                        spannable.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                }
            }
        }
        descText.setText(spannable);
        // ClickableSpan only receives taps when the TextView has a movement method such as
        // LinkMovementMethod.
        descText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a HashtagFragment only when the context is a MainActivity. Any other context makes the
     * tap do nothing.
     */
    public void openHashTag(String hashtag, Context context) {
        MainActivity activity = context instanceof MainActivity ? (MainActivity) context : null;
        if(activity != null)
            activity.showFragment(HashtagFragment.newInstance(hashtag,null));
    }
}
