package com.landario.workplace.view.event.eventlist;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landario.workplace.R;
import com.landario.workplace.common.util.DateUtils2;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.community.EventModel;

import app.core.common.extensions.InputLayoutUtils;
import app.databinding2.ItemEventListBinding;

import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Adapter for the event list; each row shows one CommunityGroupModel and forwards taps to the
 * callbacks passed in, so it does no work of its own beyond filling views.
 */
public final class EventListAdapter
        extends RecyclerView.Adapter<EventListAdapter.EventViewHolder> {
    /**
     * Held by reference, not copied: changes to this list show only after the owner calls a notify
     * method, and indexOf in the click handlers searches this same list.
     */
    @NotNull
    private final List<CommunityGroupModel> events;

    @NotNull
    private final EventListViewModel viewModel;

    @NotNull
    private Function1<? super CommunityGroupModel, Unit> onItemClick;

    @NotNull
    private Function1<? super MediaModel, Unit> onLocationClick;

    @NotNull
    private Function3<? super Boolean, ? super CommunityGroupModel, ? super Integer, Unit> onAcceptOrDecline;

    @NotNull
    private Function1<? super CommunityGroupModel, Unit> onAdminOperation;

    @NotNull
    private Function2<? super CommunityGroupModel, ? super Integer, Unit> onLeftFromEvent;

    @NotNull
    public final Function1<CommunityGroupModel, Unit> getOnItemClick() {
        // Casts away the wildcard; callers may pass any CommunityGroupModel, which every stored
        // callback accepts.
        return (Function1<CommunityGroupModel, Unit>) onItemClick;
    }

    @NotNull
    public final Function1<MediaModel, Unit> getLocationClick() {
        return (Function1<MediaModel, Unit>) onLocationClick;
    }


    @NotNull
    public final Function3<Boolean, CommunityGroupModel, Integer, Unit> getAcceptOrDeclineClick() {
        return (Function3<Boolean, CommunityGroupModel, Integer, Unit>) onAcceptOrDecline;
    }

    @NotNull
    public final Function1<CommunityGroupModel, Unit> getAdminOperationClick() {
        return (Function1<CommunityGroupModel, Unit>) onAdminOperation;
    }

    @NotNull
    public final Function2<CommunityGroupModel, Integer, Unit> getLeftFromEventClick() {
        return (Function2<CommunityGroupModel, Integer, Unit>) onLeftFromEvent;
    }

    @Override
    public int getItemCount() {
        return this.events.size();
    }

    @Override
    public void onBindViewHolder(@NotNull EventViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.events.get(position));
    }

    @NotNull
    @Override
    public EventViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The third argument false leaves attaching the row to RecyclerView, which requires that
        // the inflated view is not yet added to parent.
        ItemEventListBinding binding = ItemEventListBinding.bind(
                InputLayoutUtils.inflate(parent, R.layout.item_event_list, false)
        );
        Intrinsics.checkNotNullExpressionValue(binding, "ItemEventListBinding.bin…layout.item_event_list))");
        return new EventViewHolder(binding);
    }

    /**
     * Every argument is checked for null up front, so a missing callback fails at construction
     * rather than on the first tap.
     */
    public EventListAdapter(@NotNull List<CommunityGroupModel> events,
                            @NotNull EventListViewModel viewModel,
                            @NotNull Function1<? super CommunityGroupModel, Unit> onItemClick,
                            @NotNull Function1<? super MediaModel, Unit> locationClick,
                            @NotNull Function3<? super Boolean, ? super CommunityGroupModel, ? super Integer, Unit> acceptOrDeclineClick,
                            @NotNull Function1<? super CommunityGroupModel, Unit> adminOperationClick,
                            @NotNull Function2<? super CommunityGroupModel, ? super Integer, Unit> leftFromEventClick) {
        super();
        Intrinsics.checkNotNullParameter(events, "events");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(onItemClick, "onItemClick");
        Intrinsics.checkNotNullParameter(locationClick, "locationClick");
        Intrinsics.checkNotNullParameter(acceptOrDeclineClick, "acceptOrDeclineClick");
        Intrinsics.checkNotNullParameter(adminOperationClick, "adminOperationClick");
        Intrinsics.checkNotNullParameter(leftFromEventClick, "leftFromEventClick");
        this.events = events;
        this.viewModel = viewModel;
        this.onItemClick = onItemClick;
        this.onLocationClick = locationClick;
        this.onAcceptOrDecline = acceptOrDeclineClick;
        this.onAdminOperation = adminOperationClick;
        this.onLeftFromEvent = leftFromEventClick;
    }

    public final class EventViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final ItemEventListBinding binding;

        public final ItemEventListBinding getBinding() {
            return binding;
        }

        /**
         * Requires data.getCommunityEvent() and its start and end dates to be non-null; any null
         * throws here while binding, not on a later tap.
         */
        public final void bind(@NotNull CommunityGroupModel data) {
            Intrinsics.checkNotNullParameter(data, "data");
            binding.setGroup(data);
            binding.getRoot().setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    EventListAdapter.this.getOnItemClick().invoke(data);
                }
            });
            // The MediaModel is built at tap time from the event's current location content and
            // id, so a later change to the event is picked up.
            binding.actionPanel.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    MediaModel model = new MediaModel();
                    EventModel eventForLocation = data.getCommunityEvent();
                    Intrinsics.checkNotNullExpressionValue(eventForLocation, "data.communityEvent");
                    model.setMediaContent(eventForLocation.getLocationContent());
                    EventModel eventForId = data.getCommunityEvent();
                    Intrinsics.checkNotNullExpressionValue(eventForId, "data.communityEvent");
                    model.setId(eventForId.getId());
                    EventListAdapter.this.getLocationClick().invoke(model);
                }
            });
            EventModel communityEvent = data.getCommunityEvent();
            Intrinsics.checkNotNullExpressionValue(communityEvent, "data.communityEvent");
            Date startTimeDate = communityEvent.getStartTimeDate();
            Intrinsics.checkNotNullExpressionValue(startTimeDate, "data.communityEvent.startTimeDate");
            EventModel endDateEvent = data.getCommunityEvent();
            Intrinsics.checkNotNullExpressionValue(endDateEvent, "data.communityEvent");
            Date endTimeDate = endDateEvent.getEndTimeDate();
            Intrinsics.checkNotNullExpressionValue(endTimeDate, "data.communityEvent.endTimeDate");
            // A one-day event shows a single date with a "start - end" time range; otherwise a
            // second block shows the end date and time separately.
            if (DateUtils2.isSameDay(startTimeDate, endTimeDate)) {
                TextView dateView = binding.txEventDate;
                Intrinsics.checkNotNullExpressionValue(dateView, "binding.txEventDate");
                EventModel startEvent = data.getCommunityEvent();
                Intrinsics.checkNotNullExpressionValue(startEvent, "data.communityEvent");
                Date startDate = startEvent.getStartTimeDate();
                Intrinsics.checkNotNullExpressionValue(startDate, "data.communityEvent.startTimeDate");
                Application dateApplication = EventListAdapter.this.getViewModel().getApplication();
                Intrinsics.checkNotNullExpressionValue(dateApplication, "viewModel.getApplication()");
                dateView.setText(DateUtils2.formatDate(startDate, dateApplication, "dd MMMM EEEE"));
                TextView timeView = binding.txEventTime;
                Intrinsics.checkNotNullExpressionValue(timeView, "binding.txEventTime");
                EventModel startTimeEvent = data.getCommunityEvent();
                Intrinsics.checkNotNullExpressionValue(startTimeEvent, "data.communityEvent");
                Date startTime = startTimeEvent.getStartTimeDate();
                Intrinsics.checkNotNullExpressionValue(startTime, "data.communityEvent.startTimeDate");
                Application startTimeApplication = EventListAdapter.this.getViewModel().getApplication();
                Intrinsics.checkNotNullExpressionValue(startTimeApplication, "viewModel.getApplication()");
                // Start and end times are joined with " - ", as in 09:00 - 17:30.
                String startText = Intrinsics.stringPlus(DateUtils2.formatDate(startTime, startTimeApplication, "HH:mm"), " - ");
                EventModel endEvent = data.getCommunityEvent();
                Intrinsics.checkNotNullExpressionValue(endEvent, "data.communityEvent");
                Date endTime = endEvent.getEndTimeDate();
                Intrinsics.checkNotNullExpressionValue(endTime, "data.communityEvent.endTimeDate");
                Application endTimeApplication = EventListAdapter.this.getViewModel().getApplication();
                Intrinsics.checkNotNullExpressionValue(endTimeApplication, "viewModel.getApplication()");
                timeView.setText(startText + DateUtils2.formatDate(endTime, endTimeApplication, "HH:mm"));
                ViewGroup secondDateParent = binding.secondDateParent;
                Intrinsics.checkNotNullExpressionValue(secondDateParent, "binding.secondDateParent");
                // The second date block must be hidden here because a recycled row may have shown
                // it for a multi-day event.
                secondDateParent.setVisibility(View.GONE);
            } else {
                // Set visible explicitly for the same recycling reason as the GONE in the other
                // branch.
                binding.secondDateParent.setVisibility(View.VISIBLE);
                TextView dateView = binding.txEventDate;
                Intrinsics.checkNotNullExpressionValue(dateView, "binding.txEventDate");
                EventModel startEvent = data.getCommunityEvent();
                Intrinsics.checkNotNullExpressionValue(startEvent, "data.communityEvent");
                Date startDate = startEvent.getStartTimeDate();
                Intrinsics.checkNotNullExpressionValue(startDate, "data.communityEvent.startTimeDate");
                Application dateApplication = EventListAdapter.this.getViewModel().getApplication();
                Intrinsics.checkNotNullExpressionValue(dateApplication, "viewModel.getApplication()");
                dateView.setText(DateUtils2.formatDate(startDate, dateApplication, "dd MMMM EEEE"));
                TextView timeView = binding.txEventTime;
                Intrinsics.checkNotNullExpressionValue(timeView, "binding.txEventTime");
                EventModel startTimeEvent = data.getCommunityEvent();
                Intrinsics.checkNotNullExpressionValue(startTimeEvent, "data.communityEvent");
                Date startTime = startTimeEvent.getStartTimeDate();
                Intrinsics.checkNotNullExpressionValue(startTime, "data.communityEvent.startTimeDate");
                Application startTimeApplication = EventListAdapter.this.getViewModel().getApplication();
                Intrinsics.checkNotNullExpressionValue(startTimeApplication, "viewModel.getApplication()");
                timeView.setText(DateUtils2.formatDate(startTime, startTimeApplication, "HH:mm"));
                TextView endDateView = binding.txEventDateEnd;
                Intrinsics.checkNotNullExpressionValue(endDateView, "binding.txEventDateEnd");
                EventModel endEvent = data.getCommunityEvent();
                Intrinsics.checkNotNullExpressionValue(endEvent, "data.communityEvent");
                Date endTime = endEvent.getEndTimeDate();
                Intrinsics.checkNotNullExpressionValue(endTime, "data.communityEvent.endTimeDate");
                Application endDateApplication = EventListAdapter.this.getViewModel().getApplication();
                Intrinsics.checkNotNullExpressionValue(endDateApplication, "viewModel.getApplication()");
                endDateView.setText(DateUtils2.formatDate(endTime, endDateApplication, "dd MMMM EEEE"));
                TextView endTimeView = binding.txEventTimeEnd;
                Intrinsics.checkNotNullExpressionValue(endTimeView, "binding.txEventTimeEnd");
                EventModel endTimeEvent = data.getCommunityEvent();
                Intrinsics.checkNotNullExpressionValue(endTimeEvent, "data.communityEvent");
                Date endClockTime = endTimeEvent.getEndTimeDate();
                Intrinsics.checkNotNullExpressionValue(endClockTime, "data.communityEvent.endTimeDate");
                Application endTimeApplication = EventListAdapter.this.getViewModel().getApplication();
                Intrinsics.checkNotNullExpressionValue(endTimeApplication, "viewModel.getApplication()");
                endTimeView.setText(DateUtils2.formatDate(endClockTime, endTimeApplication, "HH:mm"));
            }

            // Only group admins see the repair icon; both branches set visibility so a recycled
            // row never keeps the previous row's state.
            Boolean isAdmin = AppUtils.isGroupCreator(data);
            Intrinsics.checkNotNullExpressionValue(isAdmin, "Utils.isGroupAdmin(data)");
            boolean showRepair = isAdmin.booleanValue();
            if (showRepair) {
                ImageView repairView = binding.rltvRepair;
                Intrinsics.checkNotNullExpressionValue(repairView, "binding.rltvRepair");
                repairView.setVisibility(View.VISIBLE);
            } else {
                ImageView repairView = binding.rltvRepair;
                Intrinsics.checkNotNullExpressionValue(repairView, "binding.rltvRepair");
                repairView.setVisibility(View.GONE);
            }

            binding.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // Hides the info panel and raises the shown member count by one at once,
                    // without waiting for the callback's outcome.
                    EventListAdapter.EventViewHolder.this.getBinding().infoPanel.setVisibility(View.GONE);
                    // When the subscriber count is null the count text is left unchanged, but the
                    // accept callback still fires.
                    if (data.getSubscriberCount() != null) {
                        TextView membersView = EventViewHolder.this.getBinding().rltvMembers;
                        Intrinsics.checkNotNullExpressionValue(membersView, "binding.rltvMembers");
                        membersView.setText(String.valueOf(data.getSubscriberCount().intValue() + 1));
                    }
                    // The first argument true marks accept and false on the date view marks
                    // decline; the index comes from indexOf at tap time, and it is -1 if the item
                    // has left the list.
                    EventListAdapter.this.getAcceptOrDeclineClick().invoke(true, data, EventListAdapter.this.events.indexOf(data));
                }
            });
            binding.dateText.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    EventListAdapter.this.getAcceptOrDeclineClick().invoke(false, data, EventListAdapter.this.events.indexOf(data));
                }
            });
            binding.rltvRepair.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    EventListAdapter.this.getAdminOperationClick().invoke(data);
                }
            });
            binding.badgeImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    // The index may be -1 as above, and callers must handle that before using it
                    // to notify the adapter.
                    EventListAdapter.this.getLeftFromEventClick().invoke(data, EventListAdapter.this.events.indexOf(data));
                }
            });
        }

        public EventViewHolder(@NotNull ItemEventListBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }
    }

    @NotNull
    public final EventListViewModel getViewModel() {
        return this.viewModel;
    }
}
