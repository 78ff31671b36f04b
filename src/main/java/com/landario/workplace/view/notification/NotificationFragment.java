/*
 * Shows the user's notifications as a paged list that loads ten at a time from WorkplaceApi, with
 * pull-to-refresh, a mark-all-as-read action and a button that opens notification settings.
 * setupView binds the views once, guarded by initialized, and after that reloads only when
 * MainActivity reports new notifications; loadNotifications clears that flag on each request.
 * offset, pageSize, loading and lastPageReached are shared by loadNotifications, its response
 * handler and the endless-scroll listener, which moves offset forward one page before each further
 * request. refresh and reloadList start again at offset 0 with a new adapter, and a broadcast
 * receiver that is registered between onResume and onPause calls refresh.
 */
package com.landario.workplace.view.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landario.shared.common.other.EndlessScrollListener;
import com.landario.workplace.R;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.DebouncedClickListener;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.state.MainTab;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.util.UiHelper;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.response.Notification.NotificationResponseModel;
import com.landario.workplace.view.MainActivity;
import com.landario.workplace.view.settings.NotificationSettingsFragment;

import net.ixrino.NetworkManager;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;
import app.api.WorkplaceApi;

import java.util.List;

@Priority(R.layout.fragment_notification)
public class NotificationFragment extends LayoutFragment implements NotificationAdapter.Listener {

    /**
     * setupAdapter creates this again on every refresh, and each page that arrives is appended to
     * whichever instance is current at that moment.
     */
    NotificationAdapter adapter;
    /**
     * Start index of the next page to request: loadMore adds pageSize, giving 0, 10, 20, and
     * refresh and reloadList set it back to 0.
     */
    private int offset = 0;
    private int pageSize = 10;

    /**
     * Set when a response holds fewer items than pageSize, e.g. 7 of 10; a full page of 10 leaves
     * it false even if no items follow.
     */
    private boolean lastPageReached;
    /**
     * True from loadMore until the response or error handler clears it.
     */
    private boolean loading;

    private TextView emptyView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds only the latest page from the server, not every loaded item; setupView reuses it to
     * refill a new view, and the error handler uses it to choose between the full error view and a
     * snackbar.
     */
    private List<NotificationResponseModel> notifications;
    private RelativeLayout progressLayout;
    private ProgressBar progressBar;
    private TextView errorView;
    private TextView markAllButton;
    private AppCompatImageView settingsButton;
    private FragmentActivity activity;
    /**
     * Limits view binding and the first load to one run of setupView for this instance.
     */
    private boolean initialized = false;

    private RelativeLayout markAsReadLayout;
    /**
     * Registered in onResume and unregistered in onPause, so a broadcast with action KEY_BADGE
     * refreshes the list only while the fragment is resumed.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    private void setupListeners() {
        markAllButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                markAllAsRead();
            }
        });

        settingsButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                showFragment(NotificationSettingsFragment.newInstance());
            }
        });
    }

    private void setupAdapter() {
        adapter = new NotificationAdapter(activity, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The progress bar shows during the request; on success reloadList rebuilds the list from
     * offset 0, and on failure only a snackbar appears.
     */
    private void markAllAsRead() {
        progressBar.setVisibility(View.VISIBLE);

        WorkplaceApi api = new WorkplaceApi();
        api.markAllAsRead(
                new TypedResponseHandler<String, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<String> response) {
                        progressBar.setVisibility(View.GONE);
                        reloadList();
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        progressBar.setVisibility(View.GONE);
                        UiHelper.showSnackbar(getActivity(), getString(R.string.error), Toast.LENGTH_LONG, NoticeLevel.Error);
                    }
                }
        );
    }

    @Override
    public void reloadContent() {
        ((MainActivity) getActivity()).setOtherTitle(getResources().getString(R.string.notifications));
    }

    @Override
    public void onDetach() {
        // Asks NetworkManager to cancel pending requests grouped under "Notification" as the
        // fragment leaves its activity.
        NetworkManager.getInstance().cancelRequests("Notification");
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Must pair with the registration in onResume, because unregistering a receiver that was
        // never registered throws IllegalArgumentException; the unread count is then fetched
        // again.
        activity.unregisterReceiver(refreshReceiver);
        MainActivity.fetchUnreadCount();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("KEY_BADGE");
        activity.registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void refresh() {
        // An empty label clears the badge on the notifications tab; paging then starts again from
        // offset 0 on a new, empty adapter.
        MainActivity.showNavigationBadge("", MainTab.Notifications.getId());
        errorView.setVisibility(View.GONE);

        setProgressVisibility(View.VISIBLE);
        setupAdapter();

        offset = 0;
        loadNotifications();
    }

    /**
     * Clears the items, then calls refresh, which replaces the adapter and loads offset 0.
     */
    public void reloadList() {
        offset = 0;
        adapter.clearItems();
        setProgressVisibility(View.VISIBLE);

        refresh();
    }

    public void loadNotifications() {
        // Clears the shared flag that setupView checks, so a later return to this screen reuses
        // the cached page unless the flag is set again.
        MainActivity.setHasNotifications(false);
        errorView.setVisibility(View.GONE);

        WorkplaceApi api = new WorkplaceApi();
        api.getNotifications(
                offset,
                pageSize,
                new TypedResponseHandler<List<NotificationResponseModel>, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<List<NotificationResponseModel>> response) {
                        loading = false;
                        progressBar.setVisibility(View.GONE);
                        // A short page marks the end: with pageSize 10, a reply of 4 items sets
                        // lastPageReached and a reply of 10 does not.
                        lastPageReached = response.getModel().size() < pageSize;
                        notifications = response.getModel();
                        swipeRefreshLayout.setRefreshing(false);
                        // The empty view appears only when this page is empty and the adapter
                        // holds nothing from earlier pages; an empty third page after 20 items
                        // keeps the list visible.
                        emptyView.setVisibility(response.getModel().size() == 0 && adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        showNotifications(notifications);
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        loading = false;

                        // With no page loaded yet, the full-screen error view, which retries on
                        // tap, replaces the content; otherwise the loaded items stay and a
                        // snackbar reports the failure.
                        if (notifications == null || notifications.size() == 0) {
                            errorView.setVisibility(View.VISIBLE);
                            setProgressVisibility(View.GONE);
                        }
                        else {
                            UiHelper.showSnackbar(getActivity(), getString(R.string.error), Toast.LENGTH_LONG, NoticeLevel.Error);
                        }

                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    }
                }
        );
    }

    @Override
    public void onUpdated() {
        setProgressVisibility(View.GONE);
    }

    /**
     * This can only show markAsReadLayout; the scroll listener passes in its current visibility,
     * so a vertical scroll shows it when hidden and leaves it alone when shown.
     */
    private void updateMarkAsRead(boolean isVisible) {
        if (!isVisible) {
            markAsReadLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindViews(View view){
        recyclerView = view.findViewById(R.id.fragmentNotificationListRv);
        emptyView = view.findViewById(R.id.fragmentNotificationEmptyTv);
        swipeRefreshLayout = view.findViewById(R.id.fragmentNotificationSl);
        progressLayout = view.findViewById(R.id.fragmentNotificationProgressRl);
        progressBar = view.findViewById(R.id.fragmentNotificationPb);
        errorView = view.findViewById(R.id.lytException);
        markAllButton = view.findViewById(R.id.txtMarkAllAsRead);
        settingsButton = view.findViewById(R.id.btnNotificationSettings);
        markAsReadLayout = view.findViewById(R.id.markAsRead);

        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED, Color.RED);
        // Pull-to-refresh has its own spinner, so the full progress layout that refresh turns on
        // is hidden again at once.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
            setProgressVisibility(View.GONE);
        });

        // Tapping the error view retries from the first page.
        errorView.setOnClickListener(v -> refresh());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_notification));
        recyclerView.addItemDecoration(dividerItemDecoration);

        setupAdapter();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {

            @Override
            public int getVisibleThreshold() {
                return offset + pageSize;
            }

            @Override
            public boolean isLoading() {
                // These overrides return the fields with their names swapped: isLoading returns
                // lastPageReached and isLastPage returns loading.
                return lastPageReached;
            }

            @Override
            public boolean isLastPage() {
                return loading;
            }

            @Override
            protected void loadMore() {
                // loading is set and offset moved before the request so the shared fields already
                // describe the page being fetched; the response or error handler clears loading.
                loading = true;
                offset += pageSize;
                loadNotifications();
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setProgressVisibility(int visibility) {
        progressLayout.setVisibility(visibility);
    }

    @Override
    public void setupView(View view) {
        // activity is captured on every call because onResume, onPause and setupAdapter read it.
        activity = getActivity();

        if (!initialized) {
            view.getRootView().setOnTouchListener((v, event) -> false);

            bindViews(view);

            // Cached items from an earlier view are shown again without a request unless
            // MainActivity reports new notifications; otherwise the first page is loaded.
            if (notifications != null && !MainActivity.hasNotifications()) {
                showNotifications(notifications);
            }
            else {
                setProgressVisibility(View.VISIBLE);
                loadNotifications();
            }

            initialized = true;
        }
        else if (MainActivity.hasNotifications()){
            reloadList();
        }

        // The mark-as-read bar starts hidden each time the view is set up; a vertical scroll shows
        // it again.
        if (markAsReadLayout.getVisibility() == View.VISIBLE) {
            markAsReadLayout.setVisibility(View.GONE);
        }

        reloadContent();
        setupListeners();

        // Each call of setupView adds one more scroll listener; only vertical movement, where dy
        // is not zero, reaches updateMarkAsRead.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy != 0) {
                    updateMarkAsRead(markAsReadLayout.getVisibility() == View.VISIBLE);
                }
            }
        });
    }

    private void showNotifications(List<NotificationResponseModel> notifications) {
        // A null or empty page shows the empty view only if the adapter holds no items; any other
        // page is appended after the items already shown.
        if (notifications == null || notifications.size() <= 0) {
            if (adapter.getItemCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        else {
            adapter.addItems(notifications);
        }

        setProgressVisibility(View.GONE);
    }

    @Override
    public void onClear() {
        setProgressVisibility(View.VISIBLE);
    }

    @Override
    public String getScreenName() {
        return "Notifications";
    }
}
