/*
 * Shows the signed-in user's notification settings grouped by kind. setupView attaches an adapter
 * with an empty list, and onViewCreated starts the request for the user's configurations and sets
 * the title. A non-empty reply is split by item type into group, user and event sections, each
 * headed by a title row, and the flat result is given to the adapter. An empty or missing reply
 * shows a notice and the not-found label instead. A progress dialog covers the request and is
 * cancelled in both callbacks.
 */
package com.landario.workplace.view.settings;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.NonScrollRecylerView;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.NotificationConfiguration.FollowableItems;
import com.landario.workplace.model.response.NotificationConfiguration.NotificationConfigurationBaseModel;
import com.landario.workplace.model.response.NotificationConfiguration.NotificationConfigurationModel;
import com.landario.workplace.model.response.NotificationConfiguration.NotificationConfigurationTitle;
import com.landario.workplace.view.MainActivity;

import app.api.WorkplaceApi;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.ui.adapter.NotificationSettingsAdapter;

import java.util.ArrayList;
import java.util.List;

@Priority(R.layout.fragment_notification_settings)
public class NotificationSettingsFragment extends LayoutFragment {

    /**
     * Created once in setupView and reused for every reply.
     */
    private NotificationSettingsAdapter notificationAdapter;
    private NonScrollRecylerView notificationList;
    private TextView emptyText;
    private Dialog loadingDialog;

    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    /**
     * The request is keyed by the id of SessionData's current authentication, so it needs a
     * signed-in session.
     */
    private void loadNotificationSettings() {
        WorkplaceApi api = new WorkplaceApi();
        api.getGroupNotificationConfigurations(SessionData.getAuthentication().getId(),
                new TypedResponseHandler<List<NotificationConfigurationModel>, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<List<NotificationConfigurationModel>> response) {
                        // Cancelled in both callbacks; the dialog is assigned after the request
                        // starts, so a callback running first would find it null. A screen that
                        // was left meanwhile shows nothing.
                        loadingDialog.cancel();
                        if (!isAdded()) return;
                        // A null model and an empty list both count as nothing found; the adapter
                        // keeps its empty list and only the label and notice appear.
                        if (response.getModel() != null && response.getModel().size() > 0) {
                            ArrayList<NotificationConfigurationBaseModel> items = groupItems(response.getModel());
                            notificationAdapter.setItems(items);
                        } else {
                            UiHelper.showNotice(getActivity(), getString(R.string.notification_settings_not_found),
                                    1, NoticeLevel.Information);
                            emptyText.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        // Errors show a generic notice; the list stays empty and the not-found
                        // label stays hidden.
                        loadingDialog.cancel();
                        if (!isAdded()) return;
                        UiHelper.showNotice(getActivity(), getString(R.string.error),
                                1, NoticeLevel.Error);
                    }
                });
        // Uses getContext(), while the other calls here use getActivity().
        loadingDialog = UiHelper.showProgressDialog(getContext());
    }

    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).setOtherTitle(getResources().
                getString(R.string.notification_settings_group_title));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The callbacks use notificationAdapter and emptyText, which setupView assigns.
        loadNotificationSettings();
        reloadContent();
    }

    /**
     * Sections come out in the order group, user, event however the reply is ordered, and each
     * keeps the reply's order within it. Items of any other type are dropped, and a section with
     * no items gets no title. Example: types [User, Group, User] give [group title, Group, user
     * title, User, User].
     */
    private ArrayList<NotificationConfigurationBaseModel> groupItems(List<NotificationConfigurationModel> model) {
        ArrayList<NotificationConfigurationBaseModel> resultItems = new ArrayList<>();

        ArrayList<NotificationConfigurationModel> groupItems = new ArrayList<>();
        ArrayList<NotificationConfigurationModel> userItems = new ArrayList<>();
        ArrayList<NotificationConfigurationModel> eventItems = new ArrayList<>();

        for (int i = 0; i < model.size(); i++) {
            if (FollowableItems.CommunityGroup.getValue() == model.get(i).getItemType())
                groupItems.add(model.get(i));
            if (FollowableItems.CommunityEvent.getValue() == model.get(i).getItemType())
                eventItems.add(model.get(i));
            if (FollowableItems.CommunityUser.getValue() == model.get(i).getItemType())
                userItems.add(model.get(i));
        }
        if (groupItems.size() > 0) {
            // Title rows are NotificationConfigurationTitle entries in the same list, so the
            // adapter receives headers and settings mixed in one sequence.
            resultItems.add(new NotificationConfigurationTitle(getResources()
                    .getString(R.string.notification_settings_group)));
            resultItems.addAll(groupItems);
        }
        if (userItems.size() > 0) {
            resultItems.add(new NotificationConfigurationTitle(getResources()
                    .getString(R.string.notification_settings_user)));
            resultItems.addAll(userItems);
        }
        if (eventItems.size() > 0) {
            resultItems.add(new NotificationConfigurationTitle(getResources()
                    .getString(R.string.notification_settings_event)));
            resultItems.addAll(eventItems);
        }

        return resultItems;
    }

    @Override
    public void setupView(View v) {
        v.setOnTouchListener((view, event) -> true); //consume touches so they don't reach views below
        notificationList = v.findViewById(R.id.listNotificationRv);
        emptyText = v.findViewById(R.id.lblNotificationNotFound);

        // The adapter starts with an empty list so the list has an adapter in place before the
        // reply arrives; later data goes through setItems on this same adapter.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        notificationAdapter = new NotificationSettingsAdapter(getActivity(), new ArrayList<>());
        notificationList.setLayoutManager(mLayoutManager);
        // setHasFixedSize tells RecyclerView that adapter changes don't alter the list's own size,
        // and nested scrolling is turned off so the list doesn't take part in a parent's nested
        // scrolling.
        notificationList.setHasFixedSize(true);
        notificationList.setAdapter(notificationAdapter);
        notificationList.setNestedScrollingEnabled(false);
    }

    @Override
    public String getScreenName() {
        return "Notification Settings";
    }
}
