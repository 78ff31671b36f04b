/*
 * Shows either the followers or the followees of one user, chosen by the flag and user id that
 * newInstance stores in the arguments. On the first onViewCreated it shows a progress dialog and
 * sets the activity title through reloadContent. It then requests the list from WorkplaceApi. When
 * the response arrives, it attaches a FollowAdapter to the RecyclerView and toggles the
 * empty-state text. A search field filters that adapter after a 500 ms pause in typing, and the
 * initialized flag keeps the request and listener from being set up twice.
 */
package com.landario.workplace.view.follow;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.FollowAdapter;

import com.landario.shared.common.other.WrapContentLinearLayoutManager;
import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Follow.FollowerModel;
import com.landario.workplace.view.MainActivity;

import com.orhanobut.hawk.Hawk;

import java.util.List;

@Priority(R.layout.fragment_follow)
public class FollowListFragment extends LayoutFragment {

    /**
     * Boxed flag filled from the arguments in onViewCreated; reloadContent and getScreenName unbox
     * it, so they throw if called before it is set.
     */
    private Boolean isFollower;
    /**
     * Set at the end of the first onViewCreated so the request, the text listener and the captured
     * activity are created once per fragment instance.
     */
    private boolean initialized;
    private EditText searchEditText;
    private View backgroundView;
    /**
     * Held only while the list request is in flight.
     */
    private Dialog progressDialog;
    private RecyclerView recyclerView;
    /**
     * Stays null until a successful response, which the search runnable checks before filtering.
     */
    private FollowAdapter adapter;
    private FragmentActivity activity;
    private TextView noFollowText;

    /**
     * Cancels, dismisses and drops the dialog, so a second call from the other callback does
     * nothing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Stores hold the hex color without its hash, so "#" is prefixed: a stored 1A2B3C becomes
     * #1A2B3C, while null or empty falls back to the primary color.
     */
    private void applyHeaderColor() {
        String headerColor = (String) Hawk.get("headerColor");
        if (headerColor != null && !headerColor.isEmpty()) {
            backgroundView.setBackgroundColor(Color.parseColor("#" + headerColor));
        } else {
            backgroundView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.mainColorPrimary));
        }
    }

    private void showProgressDialog() {
        progressDialog = UiHelper.showProgressDialog(activity);
    }

    @Override
    public void reloadContent() {
        // The cast requires the host activity to be MainActivity.
        if (isFollower) {
            ((MainActivity) activity).setOtherTitle(getResources().getString(R.string.followers));
        } else {
            ((MainActivity) activity).setOtherTitle(getResources().getString(R.string.followings));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the list's title each time the fragment comes back to the foreground.
        reloadContent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!initialized) {
            activity = getActivity();
            showProgressDialog();
            // getArguments returns null when no arguments were set, so the fragment must be built
            // through newInstance.
            isFollower = getArguments().getBoolean("isFollower");
            String userId = getArguments().getString("userId");
            if (isFollower) {
                reloadContent();
                // Both branches differ only in the API call and the flag passed to FollowAdapter.
                new WorkplaceApi().getFollowers(userId, new TypedResponseHandler<List<FollowerModel>, ServiceErrorModel>() {
                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        dismissProgressDialog();
                        Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<FollowerModel>> response) {
                        dismissProgressDialog();
                        List<FollowerModel> model = response.getModel();
                        // The adapter is given the empty-state view too, and is built even for a
                        // null or empty model.
                        adapter = new FollowAdapter(getActivity(), model, true, noFollowText);
                        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                        // A null model and an empty list both show the not-found message.
                        if (model != null && model.size() > 0) {
                            noFollowText.setVisibility(View.GONE);
                        } else {
                            noFollowText.setVisibility(View.VISIBLE);
                            noFollowText.setText(R.string.near_places_query_not_found);
                        }
                    }
                });
            } else {
                reloadContent();
                new WorkplaceApi().getFollowees(userId, new TypedResponseHandler<List<FollowerModel>, ServiceErrorModel>() {
                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        dismissProgressDialog();
                        Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(ApiResponse<List<FollowerModel>> response) {
                        dismissProgressDialog();
                        List<FollowerModel> model = response.getModel();
                        adapter = new FollowAdapter(getActivity(), model, false, noFollowText);
                        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                        recyclerView.setAdapter(adapter);
                        if (model != null && model.size() > 0) {
                            noFollowText.setVisibility(View.GONE);
                        } else {
                            noFollowText.setVisibility(View.VISIBLE);
                            noFollowText.setText(R.string.near_places_query_not_found);
                        }
                    }
                });
            }

            // Filters the list 500 ms after the user stops typing
            searchEditText.addTextChangedListener(new TextWatcher() {

                // Bound to the main looper so the delayed filter runs on the UI thread.
                private final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                Runnable pendingRunnable;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Drops the filter scheduled by the previous edit: typing "a" then "b" quickly
                    // leaves one run, 500 ms after "b", filtering on "ab".
                    handler.removeCallbacks(pendingRunnable);
                    pendingRunnable = () -> {
                        // Typing before the list has loaded has nothing to filter yet.
                        if (adapter == null) {
                            return;
                        }
                        // Clears the current child views before the filter publishes its results.
                        recyclerView.removeAllViewsInLayout();
                        // The query is read from the field when the runnable fires and is trimmed;
                        // a missing filter shows an error notice only while the fragment is
                        // attached.
                        if (adapter.getFilter() != null) {
                            adapter.getFilter().filter(searchEditText.getText().toString().trim());
                        } else if (getActivity() != null) {
                            UiHelper.showNotice(activity, activity.getString(R.string.error),
                                    Toast.LENGTH_LONG, NoticeLevel.Error);
                        }
                    };
                    handler.postDelayed(pendingRunnable, 500);
                }
            });
            initialized = true;
        }
        // Runs on every view creation, outside the initialized guard.
        applyHeaderColor();
    }

    @Override
    public String getScreenName() {
        return (isFollower) ? "Followees" : "Followers";
    }

    /**
     * putBoolean takes a primitive, so a null isFollower throws here.
     */
    public static FollowListFragment newInstance(Boolean isFollower, String userId) {
        FollowListFragment fragment = new FollowListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isFollower", isFollower);
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupView(View view) {
        // The only place these four views are looked up; onViewCreated and its callbacks read them
        // without null checks.
        backgroundView = view.findViewById(R.id.backgroundView);
        recyclerView = view.findViewById(R.id.rvFollowers);
        searchEditText = view.findViewById(R.id.etFollower);
        noFollowText = view.findViewById(R.id.txtNoFollow);
    }
}
