/*
 * Lets a user write a new community post or edit an existing one. onCreate builds a PostDraft from
 * the fragment arguments, and setupView and populateViews copy it into the editor, header and
 * attachment previews. The finished post goes to WorkplaceApi, or to VideoUploadService when a
 * video is attached. Typing passes through onTextChanged, which colours hashtags and schedules
 * debounced mention and hashtag lookups; their results fill the editor's drop-down. Picked photos
 * are compressed and uploaded at once, and their pending uploads block sending until they finish.
 * The broadcast receiver and the EventBus subscription are active only between onResume and
 * onPause.
 */
package com.landario.workplace.view.community.post;

import app.network.Hosts;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.landario.shared.common.other.CopyPasteEdittext;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.R;
import com.landario.workplace.api.RestApi;
import com.landario.workplace.api.RestApiProvider;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.ActionCallback;
import com.landario.workplace.common.SearchDebouncer2;
import com.landario.workplace.common.LinkParser;
import com.landario.workplace.common.PrefsAccessor;
import com.landario.workplace.common.SearchDebouncer;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.mediapicker.MediaPicker;
import com.landario.workplace.common.mediapicker.MediaResultListener;
import com.landario.workplace.common.mediapicker.VideoDataListener;
import com.landario.workplace.common.state.AttachmentType;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.FileUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.common.view.TooltipPopup;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.CommunityMention.CommunityMentionModel;
import com.landario.workplace.model.response.Hashtag.HashTagResponseModel;
import com.landario.workplace.model.response.Hashtag.HashtagRequestModel;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.Media.MediaVideoData;
import com.landario.workplace.model.response.PlacesApi.PostPlace;
import com.landario.workplace.model.response.Preview.PreviewBaseModel;
import com.landario.workplace.model.response.Preview.PreviewResponse;
import com.landario.workplace.model.response.community.CommunityGroupPostModel;
import com.landario.workplace.model.response.community.PostModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.community.NearPlacesFragment;
import com.landario.workplace.view.community.NewsFeedFragment;
import com.landario.workplace.view.community.PostSettingsFragment;
import com.landario.workplace.view.community.VideoUploadService;
import com.landario.workplace.view.givefeedback.FeedbackFragment;
import com.landario.workplace.view.survey.SurveyCreateFragment;

import net.rentarex.AppContextHolder;
import net.rentarex.GlobalRequestConfig;
import app.network.callback.TypedResponseHandler;
import app.network.error.NetworkErrorType;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.HashTagAdapter;
import app.ui.adapter.MediaPreviewAdapter;
import app.shared.ui.adapter.MentionAdapter;
import modules.workplace.feed.event.PostSharedEvent;
import app.json.JsonHelper;
import app.ui.listener.ToggleListener;
import app.api.WorkplaceApi;
import modules.workplace.media.video.compress.VideoCompressTask;
import modules.workplace.media.video.compress.VideoCompressor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The layout comes from the annotation. The fragment is its own media-picker result target, text
 * watcher, mention and hashtag search target, keyboard-state listener, paste listener and
 * preview-list listener.
 */
@Priority(R.layout.fragment_share)
public class PostShareFragment extends LayoutFragment implements MediaResultListener, PrefsAccessor, TextWatcher,
        VideoDataListener, ToggleListener, CopyPasteEdittext.UpdateListener, MediaPreviewAdapter.MediaListener,
        ActionCallback {

    /**
     * The draft being edited. onCreate replaces it with the parcelable passed under the "data"
     * argument, and every editor, attachment and settings callback changes it in place.
     */
    private PostDraft postData = new PostDraft();
    private MainActivity mainActivity;
    private TextView placeText;
    private Group locationGroup;
    private TextView communityText;
    private View communityLayout;
    private ImageView profileImage, groupImage, moreIcon;
    private TextView profileNameText;
    private RecyclerView previewList;
    private CopyPasteEdittext postEditText;
    private ViewGroup fragmentContainer;
    private ImageView locationButton, galleryButton, feedbackButton, settingsButton, videoButton;
    private LinearLayout locationLayout, feedbackLayout, galleryLayout, settingsLayout, videoLayout;
    private View bottomButtons;
    private LinearLayout bottomButtonsHorizontal;

    /**
     * Passed to both debouncers with each scheduled search. Only setLoading sets it.
     */
    private boolean searchEnabled = false;

    /**
     * Two debouncers: mention lookups go through the first and hashtag lookups through the second,
     * each with a 1500 ms delay.
     */
    private final SearchDebouncer mentionSearcher = new SearchDebouncer();
    private final SearchDebouncer2 hashtagSearcher = new SearchDebouncer2();

    /**
     * The text as it stood just before the latest edit, captured in beforeTextChanged. The search
     * code and both drop-down selection handlers work on this copy rather than on the live editor
     * text.
     */
    private String previousText;
    /**
     * The last nonzero selection end seen in onTextChanged. A selection end of zero never
     * overwrites it, so a cursor at the start keeps the older value.
     */
    private int cursorPosition;

    private MediaPreviewAdapter previewAdapter;

    private MediaPicker mediaHelper;

    /**
     * The text of the last hashtag picked from the drop-down, stored by setToken and read back by
     * getToken.
     */
    private String postDescription = "";

    private LinkParser linkParser = new LinkParser();
    /**
     * The first URL found in pasted text. fetchLinkPreview reads it to build the preview request.
     */
    private String linkUrl;

    private MentionAdapter mentionAdapter;
    private HashTagAdapter hashtagAdapter;
    /**
     * True when the text from the last # up to the cursor has no space. updateTagSuggestions works
     * this out.
     */
    boolean hashtagMode = false;
    /**
     * While true, onTextChanged skips tag colouring and lookups. It is set around programmatic
     * setText calls so that they start no new searches.
     */
    private boolean ignoreTextChange;
    /**
     * Photo uploads still in flight, keyed by media tag. A non-empty map blocks sending, and
     * removing a photo disposes its entry.
     */
    private HashMap<String, io.reactivex.disposables.Disposable> pendingUploads = new HashMap<>();
    /**
     * Progress dialog for the current request. It is shown before sending and dismissed by the
     * request callback, the broadcast receiver or the cancel button.
     */
    private Dialog loadingDialog;

    /**
     * Result handler for creating or updating a post that has no video. A non-null model counts as
     * success and closes the screen. A null model or an error shows an error snackbar, using the
     * server's exception message when there is one.
     */
    private TypedResponseHandler<String, ServiceErrorModel> requestCallback = new TypedResponseHandler<String, ServiceErrorModel>() {

        @Override
        public void onResponse(ApiResponse<String> response) {

            loadingDialog.dismiss();

            if (response.getModel() != null) {
                // Public posts are edits of an existing post, so the success text differs from the
                // one for a new post.
                UiHelper.showLeveledSnackbar(mainActivity, getString(postData.getPublicPost() ?
                                R.string.post_updated_succesfully : R.string.your_post_sent_succesfully), 1,
                        NoticeLevel.Success);

                finishAndNavigate();
            } else {
                UiHelper.showLeveledSnackbar(mainActivity, getString(R.string.error), 1, NoticeLevel.Error);
            }
        }

        @Override
        public void onError(ErrorModel<ServiceErrorModel> error) {

            loadingDialog.dismiss();

            if (error != null) {
                if (error.getError() != null && error.getError().getExceptionMessage() != null) {
                    UiHelper.showLeveledSnackbar(mainActivity, error.getError().getExceptionMessage(), 1,
                            NoticeLevel.Error);
                } else {
                    UiHelper.showLeveledSnackbar(mainActivity, getString(R.string.error), 1, NoticeLevel.Error);
                }
            } else {
                UiHelper.showLeveledSnackbar(mainActivity, getString(R.string.error), 1, NoticeLevel.Error);
            }

        }
    };
    /**
     * Compression progress dialog. It is created in the compressor's onStart callback, not when
     * the fragment is built.
     */
    private ProgressDialog progressDialog;
    /**
     * Intent of the running upload service, kept so that every outcome and the cancel button can
     * stop the service.
     */
    private Intent uploadIntent;
    /**
     * onResume registers statusReceiver with this filter, so setupView must build it before then.
     */
    private IntentFilter receiverFilter;

    /**
     * Listens for the upload service's outcome. An "isFinish" action with isSuccess true closes
     * the screen. Any other finish, or an "isInterrupted" action, only dismisses the dialog and
     * stops the service, and shows a toast when a failure message comes with the intent.
     */
    private final BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("isFinish")) {

                if (intent.getBooleanExtra("isSuccess", false)) {
                    loadingDialog.dismiss();

                    if (uploadIntent != null && getActivity() != null) {
                        getActivity().stopService(uploadIntent);
                    }

                    finishAndNavigate();

                } else {
                    if (intent.getStringExtra("videoFailureMessage") != null) {
                        if (loadingDialog != null) loadingDialog.dismiss();

                        if (uploadIntent != null && getActivity() != null) {
                            getActivity().stopService(uploadIntent);
                        }

                        Toast.makeText(context, intent.getStringExtra("videoFailureMessage"), Toast.LENGTH_SHORT).show();
                    } else {
                        if (loadingDialog != null) loadingDialog.dismiss();

                        if (uploadIntent != null && getActivity() != null) {
                            getActivity().stopService(uploadIntent);
                        }

                    }

                }
            } else if (intent.getAction().equals("isInterrupted")) {

                if (loadingDialog != null) loadingDialog.dismiss();

                if (uploadIntent != null && getActivity() != null) {
                    getActivity().stopService(uploadIntent);
                }

            }

        }
    };

    /**
     * Opens FeedbackFragment over this screen, passing the same draft object.
     */
    private DebouncedClickListener createFeedbackListener() {

        return new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {

                showFragment(FeedbackFragment.newInstance(postData));
            }
        };

    }

    /**
     * A nonzero string resource from getPhotoLimitError means no more photos may be added, and
     * that text is shown as a warning. Zero opens the source chooser with the current photo ids
     * and a flag that is true once the video limit is reached.
     */
    private DebouncedClickListener createGalleryListener() {

        return new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {

                int errorRes = postData.getPhotoLimitError();

                if (errorRes != 0) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

                    alertDialog.setPositiveButton(R.string.settings_ok, (dialog, which) -> {
                        dialog.cancel();
                    });

                    alertDialog.setTitle(R.string.warning);
                    alertDialog.setMessage(errorRes);

                    alertDialog.create().show();
                } else {
                    mediaHelper.showImageSourceDialog(postData.getPhotoIds(), postData.getVideoLimitError() != 0);
                }

            }
        };
    }

    /**
     * Hides both gallery and both video entries while a YouTube or link-preview item is attached,
     * and shows them again otherwise.
     */
    private void updateButtonVisibility() {
        boolean isButtonVisible = (hasYouTubeVideo() || hasLinkPreview());

        galleryLayout.setVisibility(isButtonVisible ? View.GONE : View.VISIBLE);
        galleryButton.setVisibility(isButtonVisible ? View.GONE : View.VISIBLE);
        videoLayout.setVisibility(isButtonVisible ? View.GONE : View.VISIBLE);
        videoButton.setVisibility(isButtonVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * Media types are compared as int ids. An item with a null type would throw while unboxing.
     */
    private boolean hasLinkPreview() {
        for (int i = 0; i < postData.getMedias().size(); i++) {
            if (postData.getMedias().get(i).getMediaType().intValue() == (AttachmentType.LinkPreview.getId())) {
                return true;
            }
        }

        return false;
    }

    private boolean hasPhotoOrVideo() {
        for (MediaModel item : postData.getMedias()) {
            if (item.getMediaType().intValue() == AttachmentType.Photo.getId() ||
                    item.getMediaType().intValue() == AttachmentType.Video.getId()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasYouTubeVideo() {
        for (MediaModel item : postData.getMedias()) {
            if (item.getMediaType().intValue() == AttachmentType.YouTubeVideo.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the draft into the views. It runs once from setupView and again after loadGroupPost
     * delivers the group post, so each step runs a second time on the same draft.
     */
    private void populateViews() {

        if (postData.getPublicPost()) {
            settingsLayout.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);
        }

        if (postData.getPlace() != null) {
            locationGroup.setVisibility(View.VISIBLE);
            placeText.setText(postData.getPlace().getName());
        }

        // The profile photo and name come from the session. With no session the header keeps its
        // layout defaults.
        AuthenticationModel authenticationModel = SessionData.getAuthentication();
        if (authenticationModel != null) {
            com.bumptech.glide.Glide.with(getContext()).load(authenticationModel.getPhotoUrl()).into(profileImage);
            profileNameText.setText(authenticationModel.getFullName());

            if (postData.getPost().isProfilePost()) {
                groupImage.setVisibility(View.GONE);
                communityText.setText(getString(R.string.txt_share_profile));
            } else {
                if (!TextUtils.isEmpty(postData.getSourceUrl())) {
                    groupImage.setVisibility(View.VISIBLE);
                    communityText.setText(postData.getSourceUrl());
                }
            }
        }

        // Non-public drafts keep their media in reverse display order, so the list is reversed in
        // place before it is shown. Each call reverses it again.
        if (!postData.getPublicPost()) {
            Collections.reverse(postData.getMedias());
        }

        if (postData.getMedias().size() > 0) {
            previewList.setVisibility(View.VISIBLE);
            previewAdapter.updateMedia(postData.getMedias());
            previewAdapter.notifyDataSetChanged();
            addScrollListener(previewList);

            // Photos still flagged as post are local files that have not been uploaded, and each
            // one starts an upload here. Example: a draft with two such photos adds two entries to
            // pendingUploads, and sending stays blocked until both finish.
            for (MediaModel media : postData.getMedias()) {
                if (AttachmentType.fromId(media.getMediaType()) == AttachmentType.Photo && media.isPost()) {
                    uploadMediaImage(media);
                }
            }
        }

        // Everything below needs the group post, which may still be loading.
        if (postData.getGroupPost() == null) {
            return;
        }

        // A post with a parent community post id is a re-share, so the place, gallery, settings
        // and video entries are all hidden.
        if (!AppUtils.isNullOrEmpty(postData.getGroupPost().getParentCommunityPostId())) {
            locationButton.setVisibility(View.GONE);
            locationLayout.setVisibility(View.GONE);
            galleryButton.setVisibility(View.GONE);
            galleryLayout.setVisibility(View.GONE);
            settingsButton.setVisibility(View.GONE);
            settingsLayout.setVisibility(View.GONE);
            videoButton.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);
        }

        if (postData.getGroupPost().getPost() != null) {

            // Set before setText so this programmatic change runs no tag colouring or lookups in
            // onTextChanged. It is cleared once the cursor is moved.
            ignoreTextChange = true;
            // Matches an id made of hex groups of 8-4-4-4-12 characters. When such an id is found,
            // the gallery is hidden and the text up to it is kept out of the editor as the
            // description prefix.
            Pattern p = Pattern.compile("[a-fA-F0-9]{8}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}");
            Matcher matcher = p.matcher(postData.getGroupPost().getPost());
            if (matcher.find()) {

                galleryButton.setVisibility(View.INVISIBLE);
                galleryLayout.setVisibility(View.GONE);

                // The kept prefix is the text up to the end of the matched id plus the two
                // characters that follow it (fewer at the end of the text); the rest of the text
                // becomes the editable body.
                postData.setDescPrefix(postData.getGroupPost().getPost().substring(0,
                        Math.min(matcher.end() + 2, postData.getGroupPost().getPost().length())));

                String postdesc = postData.getGroupPost().getPost().substring(postData.getDescPrefix().length());
                postEditText.setText(postdesc);
            } else {
                // With no such id, the whole post goes into the editor with a trailing space and
                // the prefix is cleared.
                postData.setDescPrefix("");
                postEditText.setText(postData.getGroupPost().getPost() + " ");
            }

            postEditText.setSelection(postEditText.getText().toString().length());
            ignoreTextChange = false;
        }

        updateButtonVisibility();

        // applyTextSpans rebuilds the editor text with mention and hashtag highlights and puts the
        // cursor at the end.
        this.currentText = postEditText.getText();
        applyTextSpans(postEditText.getText().toString());
    }

    /**
     * Hides the keyboard and collapses the bottom bar, then opens the places list with the current
     * place id selected, or an empty id when there is none. The chosen place comes back through
     * applyPlace.
     */
    private DebouncedClickListener createPlaceListener() {

        return new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {

                AppUtils.hideKeyboard(getActivity());
                onStateChanged(false);

                final NearPlacesFragment placesFragment;

                if (postData.getPlace() != null) {
                    placesFragment = NearPlacesFragment.newInstance(postData.getPlace().getId(),
                            PostShareFragment.this);
                } else {
                    placesFragment = NearPlacesFragment.newInstance("", PostShareFragment.this);
                }

                placesFragment.setPlaceListener(place -> {

                    applyPlace(PostShareFragment.this, place);
                });

                showFragment(placesFragment);
            }
        };
    }

    /**
     * Checks the draft before sending, in this order: network, content, highlight needs a group,
     * length, and then, for non-public posts only, pending uploads and the alert count. Each
     * failing check shows a message and returns without sending.
     */
    private void submitPost() {

        // The draft description is copied from the editor first, so hasContent sees the latest
        // text.
        postData.setPostDescWithPrefix(postEditText.getText().toString());
        AppUtils.hideKeyboard(mainActivity);

        if (!AppUtils.isNetworkAvailable(getContext())) {
            UiHelper.showInfoSnackbar(mainActivity, mainActivity.getString(R.string.error_no_internet));
            return;
        }

        if (!postData.hasContent()) {
            UiHelper.showInfoSnackbar(mainActivity, mainActivity.getString(R.string.no_content_error));
            return;
        }

        // a highlighted post needs a group to be shared in
        if (postData.getPinned() && (AppUtils.isNullOrEmpty(postData.getGroupId()) && !postData.getPublicPost()
                || postData.getGroupPost() != null && AppUtils.isNullOrEmpty(postData.getGroupPost().getId())
                && postData.getPublicPost())) {
            // This check fails for a pinned non-public draft with no group id, or for a pinned
            // public draft whose group post has an empty id. The keyboard comes back after 500 ms
            // so the user can keep editing.
            UiHelper.showLeveledSnackbar(mainActivity, mainActivity.getString(R.string.highlight_post_just_in_goup), 1,
                    NoticeLevel.Information);
            AppUtils.showKeyboardDelayed(mainActivity, 500L);
            return;
        }

        // Text longer than max_char_for_sending_post is cut to that many characters and the send
        // is abandoned, so the user sees the trimmed text and must press send again. Example: with
        // a limit of 10, a 12-character text keeps its first 10 characters.
        if (!AppUtils.isNullOrEmpty(postEditText.getText().toString()) && postEditText.getText().toString().length()
                > getContext().getResources().getInteger(R.integer.max_char_for_sending_post)) {
            UiHelper.showInfoSnackbar(mainActivity, getString(R.string.max_char_trim_message,
                    mainActivity.getResources().getInteger(R.integer.max_char_for_sending_post)));

            String trimmedText = postEditText.getText().toString()
                    .substring(0, mainActivity.getResources().getInteger(R.integer.max_char_for_sending_post));
            postEditText.setText(trimmedText);
            AppUtils.showKeyboardDelayed(mainActivity, 500L);
            return;
        }

        // Public posts (edits) skip the pending-upload and alert-count checks here. sendPost still
        // refuses while uploads are pending, and sendPostRequest opens its own progress dialog.
        if (postData.getPublicPost()) {
            sendPost();
            return;
        }

        // A stored value of zero means no limit is set.
        int alertCountLimit = AppPreferences.Companion.getPreferences(getActivity())
                .getInt(AppPreferences.Companion.getAlertCountLimitKey(), 0);

        if (pendingUploads.size() > 0) {
            UiHelper.showLeveledSnackbar(mainActivity,
                    mainActivity.getResources().getString(R.string.dialog_upload_image_message), 1, NoticeLevel.Error);
            return;
        }

        // When the draft's alert count is above a nonzero limit, the user must confirm before the
        // progress dialog opens and the post is sent. Example: limit 100 and count 150 shows the
        // warning; a limit of 0 never does.
        if (alertCountLimit != 0 && postData.getAlertCount() > alertCountLimit) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

            alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
                loadingDialog = UiHelper.showProgressDialog(getContext());
                sendPost();
            });
            alertDialog.setNegativeButton(R.string.cancel, (dialog, which) -> {
                dialog.cancel();
            });

            alertDialog.setMessage(getString(R.string.alert_count_warning, postData.getAlertCount()));
            alertDialog.setTitle(R.string.warning);

            alertDialog.create().show();
        } else {
            loadingDialog = UiHelper.showProgressDialog(getContext());
            sendPost();
        }
    }

    /**
     * Replaces any open progress dialog with one that has a cancel button. Cancel dismisses it and
     * stops the upload service on a new thread.
     */
    private void showCancelDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        loadingDialog = UiHelper.showCustomProgressDialog(getContext());

        loadingDialog.findViewById(R.id.cancel).setOnClickListener(c -> {
            loadingDialog.dismiss();

            if (uploadIntent != null && getActivity() != null) {
                new Thread(() -> getActivity().stopService(uploadIntent)).start();
            }
        });
    }

    /**
     * Picks where to go after a successful send. A draft with a group id and notifications on
     * opens a fresh news feed. A draft selected for sharing, or a public post, goes back. Any
     * other draft opens the news feed. In every case a sticky PostSharedEvent is posted
     * afterwards.
     */
    private void finishAndNavigate() {
        if (postData.getGroupId() != null && postData.getSendNotification()) {

            NewsFeedFragment newsFeed = NewsFeedFragment.newInstance();
            ((MainActivity) Objects.requireNonNull(getActivity())).showFragment(newsFeed);
        } else {
            if (postData.getSelectedForShare()) {
                mainActivity.onBackPressed();
            } else {

                if (postData.getPublicPost()) {

                    Fragment profileFragment = (Fragment) mainActivity.getSupportFragmentManager().getFragments().get(1);
                    mainActivity.onBackPressed();

                } else {
                    NewsFeedFragment newsFeed = NewsFeedFragment.newInstance();
                    ((MainActivity) Objects.requireNonNull(getActivity())).showFragment(newsFeed);
                }
            }
        }

        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new PostSharedEvent());
    }

    /**
     * Hides the keyboard and collapses the bottom bar, then adds PostSettingsFragment on top of
     * content_main with the draft's current settings and puts it on the back stack. The edited
     * settings come back through onPostSettings.
     */
    private DebouncedClickListener createSettingsListener() {

        return new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {

                AppUtils.hideKeyboard(getActivity());
                onStateChanged(false);

                Fragment settingsFragment = PostSettingsFragment
                        .newInstance(postData.isLikeAllowed(), postData.isCommentAllowed(),
                                postData.getSendNotification(), postData.getPinned(),
                                postData.getPublicPost(), false, false);

                FragmentTransaction transaction = mainActivity.getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.content_main, settingsFragment);
                transaction.addToBackStack(settingsFragment.getTag());
                transaction.commit();
            }
        };
    }

    /**
     * Shown when a video with no known width is over the size limit in sendPostRequest.
     */
    private void showVideoSizeError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setPositiveButton(R.string.ok, (dialog, which) -> {
            dialog.cancel();
        });

        alertDialog.setTitle(R.string.warning);
        alertDialog.setMessage(R.string.video_maxsize_error);

        alertDialog.create().show();
    }

    /**
     * Opens SurveyCreateFragment over this screen with the same draft. setupView puts this
     * listener on the settings button and its layout.
     */
    private DebouncedClickListener createSurveyListener() {

        return new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {

                showFragment(SurveyCreateFragment.newInstance(postData));
            }
        };

    }

    /**
     * Same scheme as the gallery listener: a nonzero resource from getVideoLimitError is shown as
     * a warning, and zero opens the video source chooser.
     */
    private DebouncedClickListener createVideoListener() {

        return new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {

                int errorRes = postData.getVideoLimitError();

                if (errorRes != 0) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setPositiveButton(R.string.settings_ok, (dialog, which) -> {
                        dialog.cancel();
                    });

                    alertDialog.setTitle(R.string.warning);
                    alertDialog.setMessage(errorRes);

                    alertDialog.create().show();
                } else {
                    mediaHelper.showVideoSourceDialog();
                }

            }
        };
    }

    private int findMentionStart(String input) {

        input = input.substring(0, input.length() - 1);

        for (int i = input.length() - 1; i >= 0; i--) {
            char tempChar = input.charAt(i);

            if (tempChar == '@') {

                return i;
            }
        }

        return -1;
    }

    /**
     * Turns pasted text into attachment items. They are collected in a local list and appended to
     * the draft by addMediaItems, either straight away or when the link preview arrives.
     */
    private void processPastedText(String text) {

        if (text.length() < 1) {
            return;
        }

        List<MediaModel> list = new ArrayList<>();

        List<String> youTubeMatches = linkParser.findYouTubeLinks(text);
        List<String> videoUrlMatches = linkParser.findVideoLinks(text);

        List<String> allMatches = new ArrayList<>();
        allMatches.addAll(youTubeMatches);
        allMatches.addAll(videoUrlMatches);

        // YouTube and video links take priority: any link preview already attached is dropped, and
        // each link becomes a video item and is removed from the editor.
        if (allMatches.size() > 0) {
            removeLinkPreviewItem();
            replaceYouTubeLinks(text, list, allMatches);
        } else {

            String[] urlArr = extractUrls(text);
            // Only the first URL gets a preview, and only when no link preview or YouTube item is
            // attached yet. Text with no URL at all goes to skipLinkPreview.
            if (urlArr.length > 0 && !hasLinkPreview() && !hasYouTubeVideo()) {
                linkUrl = urlArr[0];

                // get link preview
                fetchLinkPreview(list);
            } else if (urlArr.length == 0) {
                skipLinkPreview(list);
            }

        }


        // add items if needed
        addMediaItems(list);
    }

    private String removeNewlines(String text) {
        return text.replace("\n", "");
    }

    /**
     * Colours the hashtag the cursor is in. The text up to the cursor is cut from the last #
     * onward, and startPos ends up at that # because the tag is a suffix of cursorText. Any
     * exception is printed and ignored.
     */
    private void updateTagSuggestions() {

        try {
            currentText = postEditText.getText();

            String cursorText = currentText.toString().substring(0, getCursorPosition());
            // With no # before the cursor, lastIndexOf gives -1 and substring throws, which the
            // catch swallows, so nothing is coloured.
            String tag = cursorText.substring(cursorText.lastIndexOf("#"));
            int tagLen = tag.length();
            int startPos = cursorText.lastIndexOf(tag);

            if (tag.contains("#") && !tag.contains(" ")) {
                hashtagMode = true;
            } else {
                hashtagMode = false;
            }

            if (hashtagMode) {
                // The tag length includes the #. Tags of 3 to 50 characters are shown blue and all
                // others black. Example: "#ab" (3 characters) is blue, "#a" (2 characters) is
                // black.
                if (tagLen < 3 || tagLen > 50) {

                    AppUtils.applyBlackSpan(mainActivity, currentText, cursorText, startPos, startPos + tagLen);
                } else {

                    AppUtils.applyBlueSpan(mainActivity, currentText, cursorText, startPos, startPos + tagLen);
                }
            } else {

                // Outside a tag, only the character just before the cursor is set back to black.
                AppUtils.applyBlackSpan(mainActivity, currentText, cursorText, cursorText.length() - 1,
                        cursorText.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Last guard before a request. It refuses while a photo is pending or any upload is in flight,
     * picking the error text when a photo has failed, and closes the dialog that submitPost
     * opened.
     */
    @SuppressLint("CheckResult")
    private void sendPost() {

        if (postData.hasPendingPhoto() || pendingUploads.values().size() > 0) {
            String errorMessage = getString(
                    postData.hasErroredPhoto() ? R.string.dialog_upload_image_error_message :
                            R.string.dialog_upload_image_message);

            UiHelper.showLeveledSnackbar(mainActivity, errorMessage, 1, NoticeLevel.Error);

            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            return;
        }

        sendPostRequest();
    }

    /**
     * Public drafts build their PostModel with buildPost and others with finalizePost. A draft
     * with an attached video goes through the upload service behind a cancellable dialog. A video
     * with a known width may be compressed first in uploadVideo.
     */
    private void sendPostRequest() {

        PostModel postModel;

        if (postData.getPublicPost()) {
            postModel = postData.buildPost();
        } else {
            postModel = postData.finalizePost();
        }

        if (postData.getVideoPath() != null && postData.getVideoAttached()) {
            showCancelDialog();

            if (postData.getVideoData().getVideoResolutionWidth() != null) {
                uploadVideo(postModel);
            } else {

                // Without a known width the video cannot be scaled. It is sent as it is when its
                // size is at most 90000, and refused otherwise.
                if (postData.getVideoData().getVideoSize() > 90000L) {
                    showVideoSizeError();
                } else {
                    sendPostModel(postModel);
                }
            }

        } else {
            // Without a video the post goes straight to the API. Public posts update an existing
            // post and open their own dialog; new posts reuse the dialog submitPost opened.
            WorkplaceApi api = new WorkplaceApi();
            if (postData.getPublicPost()) {
                loadingDialog = UiHelper.showProgressDialog(getContext());
                api.updateCommunityGroupPost(postModel, requestCallback);
            } else {
                api.createCommunityGroupPost(postModel, requestCallback);
            }

        }
    }

    private int getCursorPosition() {
        return postEditText.getSelectionEnd();
    }

    /**
     * Removes only the first link-preview item; the draft holds at most one because
     * processPastedText adds one only when none is present.
     */
    private void removeLinkPreviewItem() {
        for (int i = 0; i < postData.getMedias().size(); i++) {
            if (postData.getMedias().get(i).getMediaType().intValue() == (AttachmentType.LinkPreview.getId())) {
                postData.getMedias().remove(postData.getMedias().get(i));
                break;
            }
        }
    }

    /**
     * Copies the full editor text into the draft after each edit, the same call submitPost makes
     * before validating.
     */
    @Override
    public void afterTextChanged(Editable sender) {

        postData.setPostDescWithPrefix(sender.toString());
    }

    /**
     * Snapshot used by onTextChanged and by both drop-down selection handlers.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                  int arg3) {

        previousText = s.toString();
    }

    @Override
    public String getScreenName() {
        return "Post Share/Edit";
    }

    /**
     * Forwards picker results to MediaPicker, then focuses the editor again with the keyboard
     * hidden.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        mediaHelper.onActivityResult(requestCode, resultCode, data);

        postEditText.requestFocus();
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onCancel() {

    }

    /**
     * The draft passed by newInstance replaces the default empty one. The picker is created here
     * so it exists before any view or permission callback uses it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null && getArguments().containsKey("data")) {
            postData = getArguments().getParcelable("data");
        }

        mediaHelper = new MediaPicker(this);
    }

    /**
     * Deletes the temporary crop file of the picker created in onCreate.
     */
    @Override
    public void onDestroy() {

        FileUtils.deleteTempFile(mediaHelper.getCropConfig().getFile());

        super.onDestroy();
    }

    @Override
    public void onError(Intent intent, Exception error) {

    }

    @Override
    public void onImageCropped(Uri result, String source, int requestCode) {

    }

    public void onKeyboardHidden() {

    }

    public void onKeyboardShown() {

    }

    /**
     * Undoes both registrations made in onResume, so broadcasts and events are handled only while
     * the fragment is resumed.
     */
    @Override
    public void onPause() {

        getActivity().unregisterReceiver(statusReceiver);

        super.onPause();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Receives a draft posted on the EventBus and copies only its settings into the draft being
     * edited; text and media stay as they are.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostSettings(PostDraft postData) {

        this.postData.copySettingsFrom(postData);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        mediaHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void onResume() {

        super.onResume();
        org.greenrobot.eventbus.EventBus.getDefault().register(this);

        getActivity().registerReceiver(statusReceiver, receiverFilter);
    }

    /**
     * Tracks the cursor, then, unless a programmatic change is under way, recolours hashtags and
     * decides whether to start a mention or hashtag lookup from the text just before the cursor.
     */
    @Override
    public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        if (getCursorPosition() != 0) {
            cursorPosition = getCursorPosition();
        }

        if (!ignoreTextChange) {
            updateTagSuggestions();

            // When the new text still contains the old text, as after plain typing, the snapshot
            // moves on to the new text. After a deletion it keeps the earlier text.
            if (s.toString().contains(previousText)) {
                previousText = s.toString();
            }

            // Mode -1 starts a mention search and mode 1 a hashtag search; any other value starts
            // nothing.
            int suggestionMode = AppUtils.getMentionTriggerType(previousText, getCursorPosition() <= 0,
                    getCursorPosition());

            if (suggestionMode == -1) {
                if (findMentionStart(previousText) != -1) {
                    int findStart = findMentionStart(previousText);

                    // The search text runs from the @ to the cursor, with every @ removed.
                    // Example: previousText "hi @jo" with the cursor at 6 searches "jo" after 1500
                    // ms.
                    if (cursorPosition > findStart && cursorPosition <= previousText.length()) {
                        CharSequence searchText = previousText.subSequence(findStart, cursorPosition);
                        mentionSearcher.scheduleSearch(searchText.toString().replace("@", ""),
                                1500, searchEnabled, this);
                    }
                }

            } else if (suggestionMode == 1) {
                if (findHashtagStart(previousText) != -1) {
                    int findStart = findHashtagStart(previousText);
                    if (cursorPosition > findStart) {
                        CharSequence searchText = previousText.subSequence(findStart, cursorPosition);

                        // The # is kept and only the first word is searched. Example: "#fo bar"
                        // with the cursor at its end searches "#fo".
                        String[] parts = searchText.toString().split(" ");
                        if (parts.length > 0) {
                            hashtagSearcher.scheduleSearch(parts[0], 1500, searchEnabled,
                                    this);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);
    }

    public PostDraft getPostDataObject() {
        return postData;
    }

    /**
     * Compresses the local image on an IO thread, uploads it as the multipart field "file", and
     * handles the result on the main thread. On success the media points at the server URL and
     * thumbnail and is no longer flagged as post. On failure it is marked as errored. Either way
     * its tag leaves pendingUploads and the preview refreshes.
     */
    private void uploadMediaImage(MediaModel media) {

        RestApi restApi = RestApiProvider.getApi();

        File f = new File(media.getMediaLink());

        io.reactivex.disposables.Disposable disposable = new id.zelory.compressor.Compressor(getContext()).compressToFileAsFlowable(f).singleOrError()
                .flatMap(compressFile -> {

                    okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("image/*"), compressFile);
                    MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("file", compressFile.getName(), requestBody);

                    return restApi.uploadFile(multipartBody);
                }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(uploadResponseModel -> {

                    media.setPost(false);
                    media.setMediaLink(uploadResponseModel.getUrl());
                    media.setThumbUrl(uploadResponseModel.getThumbUrl());
                    previewAdapter.notifyDataSetChanged();
                    pendingUploads.remove(media.getTag());
                }, throwable -> {
                    throwable.printStackTrace();
                    media.setError(true);
                    previewAdapter.notifyDataSetChanged();
                    pendingUploads.remove(media.getTag());
                });

        // Registered after subscribe returns. The callbacks are delivered on the main thread,
        // which is still running this method, so their removal always comes after this put.
        pendingUploads.put(media.getTag(), disposable);
    }

    /**
     * Adds each picked photo, starts its upload, then moves the video back to the index it had
     * before. Any exception shows a gallery error snackbar.
     */
    @Override
    public void onImagesPicked(ArrayList<String> urls) {

        try {
            // Read before any photo is added, so the video can be put back at its old index
            // afterwards. Example: a video at index 0 stays at index 0 after two photos are added.
            int videoIndex = postData.getVideoOrder();

            // The picked list is reversed in place before adding, the same reversed order the
            // draft keeps for media.
            Collections.reverse(urls);
            for (int i = 0; i < urls.size(); i++) {

                MediaModel mediaModel = postData.addPhotoMedia(urls.get(i));
                previewList.setVisibility(View.VISIBLE);
                previewAdapter.notifyDataSetChanged();
                addScrollListener(previewList);
                uploadMediaImage(mediaModel);
            }

            MediaModel videoMedia = postData.removeVideoMedia();

            if (videoMedia != null) {
                postData.getMedias().add(videoIndex, videoMedia);
            }

        } catch (Exception e) {
            UiHelper.showInfoSnackbar(mainActivity, getString(R.string.cannot_get_gallery_image));
        }
    }

    /**
     * Resolves the URI to a file path, adds it as a photo and starts its upload. A path that
     * cannot be resolved, or any other exception, shows the gallery error snackbar.
     */
    @Override
    public void onImagePicked(Uri result) {

        try {
            String imagePath = FileUtils.getPathFromUri(getContext(), result);

            MediaModel media = postData.addPhotoMedia(imagePath);
            previewList.setVisibility(View.VISIBLE);
            previewAdapter.notifyDataSetChanged();
            addScrollListener(previewList);

            uploadMediaImage(media);

        } catch (Exception e) {
            UiHelper.showInfoSnackbar(mainActivity, getString(R.string.cannot_get_gallery_image));
        }
    }

    /**
     * Binds the views, wires the listeners and the share action, then fills the screen.
     * populateViews needs previewAdapter, so the adapter is created first. A group tag starts a
     * fetch that fills the screen a second time.
     */
    @Override
    public void setupView(View rootView) {

        mainActivity = (MainActivity) getActivity();

        placeText = rootView.findViewById(R.id.textViewPlace);
        locationGroup = rootView.findViewById(R.id.layoutLocation);

        previewList = rootView.findViewById(R.id.recyclerViewPreview);
        postEditText = rootView.findViewById(R.id.autoCompleteTextView);
        fragmentContainer = rootView.findViewById(R.id.fragmentLayoutCont);
        locationButton = rootView.findViewById(R.id.buttonLocation);

        galleryButton = rootView.findViewById(R.id.buttonGallery);
        videoButton = rootView.findViewById(R.id.buttonVideo);
        settingsButton = rootView.findViewById(R.id.btnSettings);
        feedbackButton = rootView.findViewById(R.id.btnFeedBack);

        locationLayout = rootView.findViewById(R.id.buttonLocationHorizontal);
        feedbackLayout = rootView.findViewById(R.id.btnFeedBackHorizontal);
        videoLayout = rootView.findViewById(R.id.buttonVideoHorizontal);
        galleryLayout = rootView.findViewById(R.id.buttonGalleryHorizontal);
        settingsLayout = rootView.findViewById(R.id.btnSettingsHorizontal);

        bottomButtons = rootView.findViewById(R.id.layoutBottomButtons);

        settingsButton = rootView.findViewById(R.id.btnSettings);
        bottomButtonsHorizontal = rootView.findViewById(R.id.layoutBottomButtonsHorizontal);
        communityText = rootView.findViewById(R.id.textViewCommunity);
        communityLayout = rootView.findViewById(R.id.lytViewCommunity);
        moreIcon = rootView.findViewById(R.id.icMore);
        groupImage = rootView.findViewById(R.id.imgGroup);
        profileNameText = rootView.findViewById(R.id.txtProfileName);
        profileImage = rootView.findViewById(R.id.imgProfile);

        // eat everything
        rootView.setOnTouchListener((v, e) -> true);

        postEditText.addTextChangedListener(this);
        postEditText.setUpdateListener(this);

        galleryButton.setOnClickListener(createGalleryListener());
        galleryLayout.setOnClickListener(createGalleryListener());

        videoButton.setOnClickListener(createVideoListener());
        videoLayout.setOnClickListener(createVideoListener());

        locationButton.setOnClickListener(createPlaceListener());
        locationLayout.setOnClickListener(createPlaceListener());

        feedbackLayout.setOnClickListener(createFeedbackListener());
        feedbackButton.setOnClickListener(createFeedbackListener());

        // The settings button and its layout open the survey creator; the post settings screen
        // opens from the more icon.
        settingsButton.setOnClickListener(createSurveyListener());
        settingsLayout.setOnClickListener(createSurveyListener());

        moreIcon.setOnClickListener(createSettingsListener());

        communityLayout.setOnClickListener(c -> {
            if (postData.getPost().isProfilePost()) {
                new TooltipPopup(communityText, getString(R.string.txt_share_popup_profile));
            } else {
                new TooltipPopup(communityText, getString(R.string.txt_share_popup_group, postData.getSourceUrl()));
            }
            AppUtils.hideKeyboard(mainActivity);
        });

        // The activity's action text acts as this screen's send button.
        MainActivity.getActionText().setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onSingleClick(View v) {

                submitPost();
            }
        });

        // Each view in the location group also opens the place picker.
        int[] ids = locationGroup.getReferencedIds();
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(createPlaceListener());
        }

        previewAdapter = new MediaPreviewAdapter(getContext(), postData.getMedias(), this);
        previewList.setAdapter(previewAdapter);

        receiverFilter = new IntentFilter();
        receiverFilter.addAction("isFinish");
        receiverFilter.addAction("isInterrupted");
        // An existing description is shown with focus, and the keyboard is toggled.
        if (postData.getPost().getPostDesc() != null) {
            postEditText.setText(postData.getPost().getPostDesc());
            postEditText.requestFocus();
            AppUtils.toggleKeyboard(getActivity());
        }

        currentText = postEditText.getText();

        populateViews();

        if (postData.getGroupTag() != null) {
            loadGroupPost(postData.getGroupTag());
        }

        reloadContent();
    }

    /**
     * Pauses the preview's video player whenever the list scrolls. Each call adds one more
     * listener to the list.
     */
    private void addScrollListener(RecyclerView video) {
        video.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (previewAdapter != null && previewAdapter.getVideoPlayer() != null) {
                    previewAdapter.getVideoPlayer().pause();
                }
            }
        });
    }

    /**
     * Rebuilds the editor text with mention highlights, when the draft has mentions, and hashtag
     * highlights. Setting the text moves the cursor back to the start, so it is put at the end
     * again. LinkMovementMethod makes clickable spans respond to taps.
     */
    private void applyTextSpans(String text) {
        SpannableString stringBuilder = new SpannableString(text);

        if (postData.getMentions() != null && postData.getMentions().size() > 0) {
            AppUtils.applyMentionHighlights(text, stringBuilder, getActivity(), postData);
        }

        List<String> tagList = AppUtils.extractHashtags(text);

        if (tagList != null && tagList.size() > 0) {
            AppUtils.applyHashtagHighlights(text, stringBuilder, tagList, getActivity(),
                    postData);
        }

        this.postEditText.setText(stringBuilder);
        this.postEditText.setMovementMethod(LinkMovementMethod.getInstance());
        this.postEditText.setSelection(postEditText.getText().length());
        this.postEditText.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Returns every match of the platform WEB_URL pattern in the order it appears, or an empty
     * array when there is none.
     */
    public static String[] extractUrls(String input) {
        List<String> result = new ArrayList<String>();

        Matcher matcher = Patterns.WEB_URL.matcher(input);
        while (matcher.find()) {
            result.add(matcher.group());
        }

        return result.toArray(new String[result.size()]);
    }

    /**
     * Fetches the group post for the tag behind a progress dialog. On success it is stored in the
     * draft and populateViews runs again; a null model shows an information snackbar instead.
     */
    private void loadGroupPost(String tag) {

        loadingDialog = UiHelper.showProgressDialog(getContext());

        postEditText.setSelection(postEditText.getText().length());

        new WorkplaceApi().getCommunityPostDetail(tag,
                new TypedResponseHandler<CommunityGroupPostModel, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<CommunityGroupPostModel> response) {

                        if (loadingDialog != null) {
                            loadingDialog.cancel();
                        }

                        if (response.getModel() != null) {
                            postData.setGroupPost(response.getModel());
                            populateViews();
                        } else {
                            UiHelper.showLeveledSnackbar(mainActivity,
                                    getString(R.string.no_post_for_community), 1,
                                    NoticeLevel.Information);
                        }

                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {

                        // On failure the group post is cleared. The error snackbar is skipped only
                        // for a no-connection error.
                        postData.setGroupPost((CommunityGroupPostModel) null);

                        loadingDialog.cancel();

                        if (error == null || error.getNetworkErrorType() == null ||
                                !error.getNetworkErrorType().toString().equals(NetworkErrorType.NO_CONNECTION_ERROR.toString())) {
                            UiHelper.showLeveledSnackbar(mainActivity, getString(R.string.error), 1,
                                    NoticeLevel.Error);
                        }

                    }
                });
    }

    /**
     * Same scan as findMentionStart, for #: the final character is ignored and the input must not
     * be empty. Example: "go #f" returns 3.
     */
    private int findHashtagStart(String input) {

        input = input.substring(0, input.length() - 1);

        for (int i = input.length() - 1; i >= 0; i--) {
            char tempChar = input.charAt(i);

            if (tempChar == '#') {

                return i;
            }
        }

        return -1;
    }

    /**
     * Mention lookup for up to 5 people matching the search text. A null or blank search does
     * nothing, and a null response model is ignored.
     */
    @Override
    public void saveValue(String searchString) {

        if (searchString == null || searchString.trim().isEmpty()) {
            return;
        }

        String oldText = postEditText.getText().toString();

        new WorkplaceApi().getCommunityMentions(5, searchString,
                new TypedResponseHandler<List<CommunityMentionModel>, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<List<CommunityMentionModel>> response) {

                        List<CommunityMentionModel> mentions = response.getModel();
                        if (mentions == null) {
                            return;
                        }

                        if (mentions.size() > 0) {
                            String newText = postEditText.getText().toString();
                            // The drop-down opens only if the text has not changed since the
                            // request and this fragment is on top of content_main, so results for
                            // older text or a hidden screen are not shown.
                            if (getContext() != null && oldText.equals(newText)) {
                                mentionAdapter = new MentionAdapter(getContext(),
                                        R.layout.item_community_mention_list, response.getModel());
                                postEditText.setAdapter(mentionAdapter);

                                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof PostShareFragment) {
                                    postEditText.showDropDown();
                                    mentionAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // Picking an entry records the mention and replaces the text from the last
                        // @ to the end with @ and the full name, followed by a space. Example: "hi
                        // @jo" becomes "hi @" plus the full name. ignoreTextChange keeps this
                        // setText from starting another search.
                        postEditText.setOnItemClickListener((adapterView, view, i, l) -> {
                            ((List) postData.getMentions()).add(mentions.get(i));
                            previousText = previousText.replace(previousText.substring(findMentionStart(previousText)),
                                    "@" + mentions.get(i).getFullName());
                            ignoreTextChange = true;
                            postEditText.setText(previousText + " ");
                            postEditText.setSelection(postEditText.getText().length());
                            postEditText.dismissDropDown();
                            ignoreTextChange = false;
                            applyTextSpans(postEditText.getText().toString());
                        });

                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {

                        UiHelper.showLeveledSnackbar(getActivity(),
                                getString(R.string.exchangelistonerror), 1, NoticeLevel.Error);

                    }
                });

    }

    /**
     * Hashtag lookup for up to 5 tags starting at offset 0. It has the same early returns and
     * staleness check as saveValue, and errors are ignored.
     */
    @Override
    public void setHint(String searchString) {

        if (searchString == null || searchString.trim().isEmpty()) {
            return;
        }

        String oldText = postEditText.getText().toString();

        new WorkplaceApi().searchHashtagResults(new HashtagRequestModel(searchString, 0, 5),
                new TypedResponseHandler<List<HashTagResponseModel>, ServiceErrorModel>() {

                    @Override
                    public void onResponse(ApiResponse<List<HashTagResponseModel>> response) {

                        List<HashTagResponseModel> mentions = response.getModel();
                        if (mentions == null) {
                            return;
                        }

                        if (mentions.size() > 0) {
                            String newText = postEditText.getText().toString();
                            if (getContext() != null && newText.equals(oldText)) {
                                hashtagAdapter = new HashTagAdapter(getContext(), R.layout.item_hashtag,
                                        response.getModel());
                                postEditText.setAdapter(hashtagAdapter);

                                if (getActivity().getSupportFragmentManager().findFragmentById(R.id.content_main) instanceof PostShareFragment) {
                                    postEditText.showDropDown();
                                    hashtagAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        // The text is split at the last # before the final character, and within
                        // the right part everything from its own # on is replaced by the chosen
                        // tag. Example: "go #fo" splits into "go " and "#fo", giving "go " + tag
                        // text + " ". The tag is also stored through setToken.
                        postEditText.setOnItemClickListener((adapterView, view, i, l) -> {
                            int startPos = findHashtagStart(previousText);

                            String leftText = previousText.substring(0, startPos);
                            String rightText = previousText.substring(startPos);

                            previousText = leftText +
                                    rightText.replace(rightText.substring(findHashtagStart(rightText)),
                                            mentions.get(i).getText());

                            ignoreTextChange = true;
                            postEditText.setText(previousText + " ");
                            setToken(mentions.get(i).getText());
                            postEditText.setSelection(postEditText.getText().length());
                            postEditText.dismissDropDown();

                            ignoreTextChange = false;

                            applyTextSpans(postEditText.getText().toString());
                        });

                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {


                    }
                });

    }

    /**
     * Called when pasted text holds no URL; it ends by refreshing the preview list.
     */
    private void skipLinkPreview(List<MediaModel> list) {

        int index = 0;

        while (index < list.size()) {

            if (list.get(index).getMediaType().intValue() == (AttachmentType.LinkPreview.getId())) {
                break;
            }

            index++;
        }

        previewAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the activity's share button labels: update wording for a public post, share wording
     * otherwise.
     */
    @Override
    public void reloadContent() {

        if (getPostDataObject().getPublicPost()) {
            mainActivity.showShareButton(getResources().getString(R.string.update_post),
                    getResources().getString(R.string.share));
        } else {
            mainActivity.showShareButton(getResources().getString(R.string.share_post),
                    getResources().getString(R.string.share));
        }
    }

    /**
     * Stores the video data, then builds a new adapter over the draft's media list and sets it on
     * the list.
     */
    @Override
    public void onVideoReady(MediaVideoData videoData) {

        postData.setVideoData(videoData);

        previewList.setVisibility(View.VISIBLE);

        previewAdapter = new MediaPreviewAdapter(getContext(), postData.getMedias(), this);
        previewList.setAdapter(previewAdapter);

        addScrollListener(previewList);
    }

    /**
     * True when the draft already holds an item with the same media id.
     */
    private boolean containsMedia(MediaModel media) {
        return containsMediaId(postData.getMedias(), media, false);
    }

    /**
     * Editable text that the colouring helpers write spans into; it is taken from the editor
     * before each recolouring.
     */
    Spannable currentText;

    @Override
    public String getToken() {
        return postDescription;
    }

    /**
     * Appends the collected items to the draft and re-sets the adapter. An empty list changes
     * nothing, so processPastedText can call it before the asynchronous link preview returns.
     */
    private void addMediaItems(List<MediaModel> mediaList) {
        if (mediaList.size() > 0) {

            postData.getMedias().addAll(mediaList);

            previewList.setVisibility(View.VISIBLE);
            previewList.setAdapter(previewAdapter);
            addScrollListener(previewList);

            updateButtonVisibility();
        }
    }

    /**
     * Hides both button bars, then after 50 ms on the main thread slides one back in: the vertical
     * bar when isOpen is true, the horizontal one otherwise. If the timer fails, the same
     * visibility is set without animation.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onStateChanged(boolean isOpen) {

        bottomButtons.setVisibility(View.GONE);
        bottomButtonsHorizontal.setVisibility(View.GONE);

        io.reactivex.Single.timer(50L, TimeUnit.MILLISECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(timer -> {

                    androidx.transition.TransitionSet transitionSet = new androidx.transition.TransitionSet();
                    transitionSet.addTransition(new androidx.transition.Slide(80));
                    androidx.transition.TransitionManager.beginDelayedTransition(fragmentContainer, transitionSet);

                    bottomButtons.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    bottomButtonsHorizontal.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                }, throwable -> {
                    bottomButtons.setVisibility(isOpen ? View.VISIBLE : View.GONE);
                    bottomButtonsHorizontal.setVisibility(isOpen ? View.GONE : View.VISIBLE);
                }
        );
    }

    /**
     * Static entry point for the place callback in createPlaceListener; it forwards to the private
     * setPlace.
     */
    static void applyPlace(PostShareFragment fragment, PostPlace place) {
        fragment.setPlace(place);
    }

    /**
     * Puts the draft in the arguments under "data", where onCreate reads it back.
     */
    public static PostShareFragment newInstance(PostDraft postData) {
        PostShareFragment fragment = new PostShareFragment();

        Bundle args = new Bundle();
        args.putParcelable("data", postData);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setToken(String token) {
        postDescription = token;
    }

    /**
     * Serialises the post to JSON and starts the upload service with the original video path. It
     * is flagged as an update only for a public post with a video attached.
     */
    private void sendPostModel(PostModel postModel) {

        String value = new JsonHelper().toJson(postModel);

        startVideoService(value, postData.getVideoPath(), postData.getPublicPost() && postData.getVideoAttached());
    }

    @Override
    public void setLoading(boolean loading) {
        this.searchEnabled = loading;
    }

    /**
     * A removed photo clears the post's photo and cancels its upload if one is running. A removed
     * video clears the draft's video and leaves the media list.
     */
    @Override
    public void onRemove(MediaModel media) {
        if (media.getMediaType().intValue() == AttachmentType.Photo.getId()) {
            postData.getPost().setPhoto(null);

            if (pendingUploads.containsKey(media.getTag())) {
                pendingUploads.get(media.getTag()).dispose();
            }

            pendingUploads.remove(media.getTag());
        } else if (media.getMediaType().intValue() == AttachmentType.Video.getId()) {
            postData.setVideo(null);
            postData.getMedias().remove(media);
        }

        updateButtonVisibility();
    }

    /**
     * Runs the full compress and upload again for a photo whose upload failed.
     */
    @Override
    public void onRetry(MediaModel media) {
        uploadMediaImage(media);
    }

    /**
     * Videos wider than 640 are compressed to a file in the public Downloads folder before upload;
     * others are sent as they are. With rotation 0 or 180, width becomes 640 and height is scaled
     * by the same ratio. Otherwise height becomes 640, and the ratio still comes from the width.
     * Example: 1920x1080 at rotation 0 gives ratio 3.0 and 640x360; at rotation 90 it gives width
     * 360 and height 640.
     */
    private void uploadVideo(PostModel postModel) {

        int videoWidth = 0;
        int videoHeight = 0;

        if ((Integer.valueOf(postData.getVideoData().getVideoResolutionWidth()) > 640)) {

            if (postData.getVideoData().getRotation().equals("0") || postData.getVideoData().getRotation().equals("180")) {
                videoWidth = 640;

                double percent = (Double.valueOf(postData.getVideoData().getVideoResolutionWidth()) / 640);
                videoHeight = Double.valueOf(Double.valueOf(postData.getVideoData().getVideoResolutionHeight()) / percent).intValue();
            } else {
                videoHeight = 640;

                double percent = (Double.valueOf(postData.getVideoData().getVideoResolutionWidth()) / 640);
                videoWidth = Double.valueOf(Double.valueOf(postData.getVideoData().getVideoResolutionHeight()) / percent).intValue();
            }

            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", AppUtils.getCurrentLocale(getContext())).format(new Date());
            String outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()
                    + File.separator + "VID_" + timeStamp + ".mp4";
            VideoCompressTask task = uploadVideoFile(postModel, videoHeight, videoWidth, outputPath);

            // Cancel on the compression dialog closes both dialogs and cancels the compression
            // task.
            progressDialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                    progressDialog.dismiss();
                    task.cancel(true);
                }
            });

        } else {
            sendPostModel(postModel);
        }
    }

    /**
     * Starts the upload service with a new notification id for each call, the video file path, the
     * post JSON and the update flag.
     */
    private void startVideoService(String json, String outPath, boolean isUpdate) {
        uploadIntent = new Intent(getActivity(), VideoUploadService.class);
        uploadIntent.putExtra("NotificationId", AppUtils.nextUniqueId());
        uploadIntent.putExtra("Uri", outPath);
        uploadIntent.putExtra("PostJson", json);
        uploadIntent.putExtra("isUpdate", isUpdate);
        getActivity().startService(uploadIntent);
    }

    /**
     * The bit rate is height times width, halved, times 10, using integer maths from left to
     * right. Example: 360 by 640 gives 230400, then 115200, then 1152000.
     */
    private VideoCompressTask uploadVideoFile(PostModel post, int height, int width, String outPath) {

        int bitRate = height * width / 2 * 10;

        VideoCompressTask task = VideoCompressor.compress(postData.getVideoPath(), outPath, width, height, bitRate,
                new VideoCompressor.CompressListener() {

                    @Override
                    public void onStart() {

                        progressDialog = UiHelper.createProgressDialog(getActivity());

                        progressDialog.setButton(Dialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel),
                                (dialogInterface, i) -> {
                                    dialogInterface.dismiss();
                                });
                        progressDialog.show();
                    }

                    @Override
                    public void onFinished(boolean isSuccess) {

                        // On success the compressed file at outPath goes to the upload service,
                        // flagged as an update for public posts. On failure only a toast is shown.
                        if (isSuccess) {
                            progressDialog.dismiss();

                            String json = new JsonHelper<PostModel>().toJson(post);

                            startVideoService(json, outPath, postData.getPublicPost());

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(getActivity(), getResources().getString(R.string.error),
                                    Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onProgress(int percent) {
                        progressDialog.setProgress(percent);
                    }
                });

        return task;
    }

    /**
     * Handles a paste only when the clipboard holds plain text and no photo or video is attached
     * yet; only the first clip item is read.
     */
    @Override
    public void onPaste() {

        ClipboardManager clipboard = (ClipboardManager) getActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboard.hasPrimaryClip() &&
                clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN) &&
                hasPhotoOrVideo() == false) {

            processPastedText(clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /**
     * Shows the place row with the place name, or hides it and clears the name for null, then
     * stores the place in the draft. The share button is always given the new-post labels here.
     */
    private void setPlace(PostPlace place) {

        ((MainActivity) getActivity()).showShareButton(getResources().getString(R.string.share_post),
                getResources().getString(R.string.share));

        if (place != null) {
            locationGroup.setVisibility(View.VISIBLE);
            placeText.setText(place.getName());
        } else {
            locationGroup.setVisibility(View.GONE);
            placeText.setText("");
        }

        postData.setPlace(place);
    }

    /**
     * Requests a preview of linkUrl, URL-encoded into the query. On a response, the preview item
     * is added to the list, which is then appended to the draft; errors are ignored.
     */
    private void fetchLinkPreview(List<MediaModel> list) {

        // The shared request settings are changed before the call: the auth token is cleared and
        // the content type set to JSON.
        GlobalRequestConfig.getInstance().setAuthToken("");
        GlobalRequestConfig.getInstance().setContentType("application/json; charset=utf-8");

        String url = Hosts.resolve("https://preview-service.example/linkpreview?url=") + Uri.encode(linkUrl);

        AppContextHolder.getClient()
                .fetch(url, new TypedResponseHandler<PreviewBaseModel, String>() {

                    @Override
                    public void onResponse(ApiResponse<PreviewBaseModel> response) {

                        Gson gson = new Gson();
                        // The raw body is parsed with Gson into PreviewBaseModel, and its single
                        // entry becomes the preview item.
                        PreviewBaseModel responseModel = gson.fromJson(response.getBody(), PreviewBaseModel.class);

                        addLinkPreview(list, responseModel.getSingleData());

                        // add items if needed
                        addMediaItems(list);
                    }

                    @Override
                    public void onError(ErrorModel<String> error) {

                    }
                });
    }

    /**
     * The title is stored as the media id, so duplicate checks compare titles. The item is added
     * only if neither the draft nor the list already has that id.
     */
    private void addLinkPreview(List<MediaModel> list, PreviewResponse response) {

        MediaModel linkPreviewModel = new MediaModel();
        linkPreviewModel.setMediaType(AttachmentType.LinkPreview.getId());
        linkPreviewModel.setMediaId(response.getTitle());
        linkPreviewModel.setMediaContent(response.getDescription());
        linkPreviewModel.setMediaPicture(response.getImageUrl());
        linkPreviewModel.setMediaLink(response.getUrl());

        boolean hasMediaItem = containsMedia(linkPreviewModel);

        if (!containsMediaId(list, linkPreviewModel, hasMediaItem)) {
            list.add(linkPreviewModel);
        }

        previewAdapter.notifyDataSetChanged();
    }

    /**
     * For each link with a non-empty video id, removes the link from the current editor text and
     * strips newlines. A YouTube item with that id is added unless the draft or the list already
     * has one. The text is read from the editor on every pass, so earlier removals are kept.
     */
    private String replaceYouTubeLinks(String text, List<MediaModel> list, List<String> allMatches) {
        for (int i = 0; i < allMatches.size(); i++) {

            String tempStr = allMatches.get(i);
            String videoId = linkParser.extractVideoId(tempStr);

            if (videoId != null && !videoId.equalsIgnoreCase("")) {

                text = postEditText.getText().toString().replace(tempStr, "");

                MediaModel item = new MediaModel();
                item.setMediaType(AttachmentType.YouTubeVideo.getId());
                item.setMediaId(linkParser.extractVideoId(tempStr));
                item.setMediaLink(tempStr);

                boolean hasMediaItem = containsMedia(item);

                if (!containsMediaId(list, item, hasMediaItem)) {
                    list.add(item);
                }

                postEditText.setText(removeNewlines(text));
                cursorPosition = getCursorPosition();
                postEditText.setSelection(postEditText.getText().length());
            }
        }
        return text;
    }

    /**
     * Returns true if any list item has the same media id; otherwise returns the passed-in flag
     * unchanged. Every item's media id must be non-null, since equals is called on it.
     */
    private boolean containsMediaId(List<MediaModel> list, MediaModel model, boolean hasMediaItem) {
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getMediaId().equals(model.getMediaId())) {
                hasMediaItem = true;
                break;
            }
        }
        return hasMediaItem;
    }
}
