/*
 * Lets the user choose where a post draft goes: one of the community groups, or their own profile.
 * On view creation it shows a loading dialog and requests groups; the response builds a
 * GroupListAdapter, and each filter pass of that adapter drives the empty-state message. Search
 * text is filtered only after a pause in typing. A choice from the profile row, or from the
 * adapter through onResult, is written into the shared draft. openSelectedScreen then pushes the
 * survey, feedback or share screen according to the draft's post type.
 */
package com.landario.workplace.view.community;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.PostType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.community.post.PostDraft;
import com.landario.workplace.view.community.post.PostShareFragment;
import com.landario.workplace.view.givefeedback.FeedbackFragment;
import com.landario.workplace.view.survey.SurveyCreateFragment;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.GroupListAdapter;
import app.ui.listener.ResultCallback;
import app.ui.listener.ToggleListener;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Priority(R.layout.fragment_add_group)
public class GroupSelectionFragment extends LayoutFragment implements ToggleListener, ResultCallback {

    private ListView groupList;
    private EditText searchEditText;
    private ImageButton clearButton;
    private GroupListAdapter adapter;
    private ViewGroup profileLayout;
    private ImageView avatarView;
    private TextView messageView;
    /**
     * Draft from the previous screen; every selection path changes it in place and hands it on to
     * the next screen.
     */
    private PostDraft data;
    private String groupId;
    private Dialog loadingDialog;

    /**
     * Cancels and dismisses the dialog, then clears the field, so a second call (both API
     * callbacks make one) does nothing.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    private void showLoading() {
        loadingDialog = UiHelper.showMessageDialog(activity, getResources().getString(R.string.group_loading));
    }

    /**
     * Routes by the draft's numeric post type: the survey id opens survey creation and the
     * feedback id opens feedback. Any other value, including unknown ids, falls through to the
     * general share screen.
     */
    private void openSelectedScreen() {
        if (data.getPostType() == PostType.SURVEY.getId()) {
            showFragment(SurveyCreateFragment.newInstance(data));
        } else if (data.getPostType() == PostType.FEEDBACK.getId()) {
            showFragment(FeedbackFragment.newInstance(data));
        } else {
            showFragment(PostShareFragment.newInstance(data));
        }
    }

    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).setOtherTitle(getResources().getString(R.string.choose_group));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The draft is read only when the arguments hold a data key; otherwise data stays null.
        if (getArguments() != null && getArguments().containsKey("data"))
            data = getArguments().getParcelable("data");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupId = getArguments().getString("groupId");
        ((MainActivity) activity).setOtherTitle(getResources().getString(R.string.choose_group));
        // The profile row stays hidden until groups arrive, and after a failed request it is not
        // shown by this code.
        profileLayout.setVisibility(View.GONE);
        showLoading();

        WorkplaceApi api = new WorkplaceApi();
        // A single request for page "0" with size "100" is made here; no further page is fetched.
        api.listCommunityGroupsByPage("0", "100", new TypedResponseHandler<List<CommunityGroupModel>, ServiceErrorModel>() {
            @Override
            public void onResponse(@NonNull ApiResponse<List<CommunityGroupModel>> response) {
                dismissLoading();
                profileLayout.setVisibility(View.VISIBLE);
                // The adapter is built only here, so until this callback runs it is null and the
                // search runnable shows an error notice instead of filtering.
                adapter = new GroupListAdapter(GroupSelectionFragment.this, activity, R.layout.item_group_list, response.getModel(), groupId);
                adapter.setFilterResultListener(GroupSelectionFragment.this::updateEmptyState);
                groupList.setAdapter(adapter);
            }

            @Override
            public void onError(ErrorModel<ServiceErrorModel> error) {
                dismissLoading();
                Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show();
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            final Handler handler = new Handler(Looper.getMainLooper());
            Runnable r;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds at least one character,
                // spaces included.
                if (searchEditText.getText().toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filter only after typing has paused for 500 ms
                handler.removeCallbacks(r);
                // Because the pending runnable is removed before a new one is posted, typing "abc"
                // quickly runs one filter pass for "abc", 500 ms after the last key. The text is
                // trimmed, so "  abc " filters the same way.
                r = () -> {
                    if (adapter != null && adapter.getFilter() != null) {
                        adapter.getFilter().filter(searchEditText.getText().toString().trim());
                    } else if (activity != null) {
                        UiHelper.showNotice(activity, activity.getString(R.string.error), Toast.LENGTH_LONG, NoticeLevel.Error);
                    }
                };
                handler.postDelayed(r, 500);
            }
        });
        // Setting empty text also runs the watcher: the clear button hides and, 500 ms later, the
        // filter runs with an empty query.
        clearButton.setOnClickListener(view1 -> searchEditText.setText(""));
    }

    /**
     * Only the draft goes into the arguments bundle, under the same data key that onCreate reads.
     */
    public static GroupSelectionFragment newInstance(PostDraft data) {
        GroupSelectionFragment myFragment = new GroupSelectionFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", data);
        myFragment.setArguments(args);

        return myFragment;
    }

    /**
     * ToggleListener callback that hides the profile row at once. A 50 ms timer runs on an I/O
     * thread and is observed on the main thread, where the row slides in from the top unless
     * isDisabled is true. If the timer fails, the same final visibility is set without animation.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onStateChanged(boolean isDisabled) {
        profileLayout.setVisibility(View.GONE);
        io.reactivex.Single.timer(50L, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    TransitionSet set = new TransitionSet();
                    set.addTransition(new Slide(Gravity.TOP));
                    // beginDelayedTransition must come before the visibility change, so that the
                    // change is animated as a slide.
                    TransitionManager.beginDelayedTransition(profileLayout, set);
                    profileLayout.setVisibility(isDisabled ? View.GONE : View.VISIBLE);
                }, throwable -> profileLayout.setVisibility(isDisabled ? View.GONE : View.VISIBLE));
    }

    @Override
    public String getScreenName() {
        return "Post Share Group Selection";
    }

    @Override
    public void setupView(View view) {
        // Consuming every touch keeps taps from reaching views of fragments underneath.
        view.setOnTouchListener((v, event) -> true);
        groupList = (ListView) view.findViewById(R.id.recyclerViewGroup);
        searchEditText = (EditText) view.findViewById(R.id.editTextSearch);
        clearButton = (ImageButton) view.findViewById(R.id.close_button);
        profileLayout = (ViewGroup) view.findViewById(R.id.groupUserProfile);
        avatarView = (ImageView) view.findViewById(R.id.esvNoGoupAvatar);
        messageView = (TextView) view.findViewById(R.id.textViewMessage);

        final AuthenticationModel profile = SessionData.getAuthentication();
        // The avatar loads only when a session authentication exists; otherwise the image view
        // keeps its layout default.
        if (profile != null) {
            AppUtils.loadImageFromUrl(getActivity(), profile.getPhotoUrl(), avatarView);
        }

        // Choosing the profile row marks the draft as a profile post and moves on without setting
        // any group id.
        view.findViewById(R.id.lytUserProfile).setOnClickListener(view1 -> {
            data.setProfilePost2(true);
            openSelectedScreen();
        });
    }

    /**
     * Shows the no-results message only when the filtered list is empty.
     */
    public void updateEmptyState(List<CommunityGroupModel> list) {
        if (list.size() > 0) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResult(String id, String url, Integer order) {
        data.setGroupId2(id);
        data.setSourceUrl(url);
        data.setSortOrder(order.intValue());
        openSelectedScreen();
    }
}
