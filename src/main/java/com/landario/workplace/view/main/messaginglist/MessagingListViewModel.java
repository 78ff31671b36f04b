/*
 * Backs the messaging room list: the screen reads rooms from the local DAO's LiveData, and the
 * network only refreshes that cache. On the lifecycle's ON_CREATE it sets LOADING, fetches the
 * room list on an IO thread and handles it on the main thread. There it converts each entry to a
 * Room, sets EMPTY or CONTENT from the raw response, and then keeps, replaces or clears the cached
 * rooms. Resume passes "all" to the socket manager's notifyEvent, and pause and destroy pass null.
 * The header color comes from the Hawk store.
 */
package com.landario.workplace.view.main.messaginglist;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.landario.workplace.api.RestApi;
import com.landario.workplace.common.state.ViewState;
import com.landario.workplace.model.response.Messaging.MultiData;
import com.landario.workplace.model.response.Messaging.RoomResponseModel;
import com.landario.workplace.offline.WorkPlaceDatabase;
import com.landario.workplace.offline.message.Room;
import com.landario.workplace.offline.message.RoomDao;
import com.landario.workplace.service.SocketManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.orhanobut.hawk.Hawk;
import app.api.WorkplaceApi;
import app.core.ui.base.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessagingListViewModel extends BaseViewModel implements LifecycleObserver {
    private final RoomDao roomDao;
    private final RestApi api;
    private final WorkPlaceDatabase database;
    /**
     * Taken from the DAO once, at construction; the network path writes only to the DAO, so
     * fetched rooms reach the UI through this LiveData.
     */
    private final LiveData<List<Room>> rooms;
    /**
     * Starts as an empty string and is replaced only by a non-empty stored color.
     */
    private final ObservableField<String> headerColor;
    private final ObservableField<ViewState> viewState;
    private final SocketManager useCase;

    public MessagingListViewModel(WorkplaceApi workplaceServiceManager, SocketManager useCase, WorkPlaceDatabase database, Application app) {
        super(app);
        this.useCase = useCase;
        this.database = database;
        this.viewState = new ObservableField<ViewState>(ViewState.EMPTY);
        this.headerColor = new ObservableField<String>("");
        this.roomDao = this.database.communicationRoomDao();
        LiveData<List<Room>> all = this.roomDao.getAll();
        Intrinsics.checkNotNull(all);
        this.rooms = all;
        this.api = RestApi.instance.get();
    }

    /**
     * Static bridges like this one and refreshViewState let the anonymous consumer in onCreate
     * reach the private conversion and state methods.
     */
    public static final List convertMultiData(MessagingListViewModel messagingListViewModel, List list) {
        return messagingListViewModel.toRooms(list);
    }

    public static final void refreshViewState(MessagingListViewModel messagingListViewModel, List list) {
        messagingListViewModel.updateViewState(list);
    }

    /**
     * Called from onCreate right after subscribing, so the color is applied before the room
     * response arrives.
     */
    private final void loadHeaderColor() {
        String color = Hawk.get("headerColor");
        if (!(color == null || color.length() == 0)) {
            this.headerColor.set(color);
        }
    }

    public final WorkPlaceDatabase getDatabase() {
        return this.database;
    }

    public final ObservableField<String> getHeaderColor() {
        return this.headerColor;
    }

    public final LiveData<List<Room>> getRooms() {
        return this.rooms;
    }

    public final ObservableField<ViewState> getViewState() {
        return this.viewState;
    }

    @OnLifecycleEvent(value=Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        this.viewState.set(ViewState.LOADING);
        // The subscription is added to the base class's disposables; results arrive on the main
        // thread, where both the state update and the DAO writes run.
        this.getDisposables().add(this.api.getRoomList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RoomResponseModel>() {
            @Override
            public final void accept(RoomResponseModel roomResponseModel) {
                // The view state is decided from the raw response size, while the cache gets the
                // converted list, which drops entries that have no participants.
                List list = MessagingListViewModel.convertMultiData(MessagingListViewModel.this, roomResponseModel.getMultiData());
                MessagingListViewModel.refreshViewState(MessagingListViewModel.this, roomResponseModel.getMultiData());
                if (list != null) {
                    RoomDao dao = MessagingListViewModel.this.roomDao;
                    if (dao != null && dao.getRoomList() != null) {
                        // Cases: when both lists are non-empty, the first rooms are compared; a
                        // new list with an empty cache replaces the cache; an empty response
                        // clears a non-empty cache; a null list changes nothing.
                        if (!list.isEmpty()) {
                            Collection collection = MessagingListViewModel.this.roomDao.getRoomList();
                            if (!collection.isEmpty()) {
                                // Keep the cache when its newest room is unchanged
                                String roomId = ((Room)list.get(0)).getRoomId();
                                Object object = MessagingListViewModel.this.roomDao.getRoomList().get(0);
                                // Only the first room of each list is compared; e.g. the same id
                                // and the same last message return early even if later rooms
                                // differ, and any mismatch falls through to a full replace.
                                if (Intrinsics.areEqual(roomId, ((Room)object).getRoomId())) {
                                    String lastMessage = ((Room)list.get(0)).getLastMessage();
                                    Object cached = MessagingListViewModel.this.roomDao.getRoomList().get(0);
                                    if (Intrinsics.areEqual(lastMessage, ((Room)cached).getLastMessage())) {
                                        return;
                                    }
                                }
                                MessagingListViewModel.this.roomDao.deleteAll();
                                MessagingListViewModel.this.roomDao.insertAll(list);
                                return;
                            }
                        }
                        if (!list.isEmpty() && MessagingListViewModel.this.roomDao.getRoomList().isEmpty()) {
                            MessagingListViewModel.this.roomDao.deleteAll();
                            MessagingListViewModel.this.roomDao.insertAll(list);
                        } else if (list.isEmpty()) {
                            RoomDao currentDao = MessagingListViewModel.this.roomDao;
                            Collection collection = currentDao != null ? currentDao.getRoomList() : null;
                            if (!collection.isEmpty()) {
                                MessagingListViewModel.this.roomDao.deleteAll();
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public final void accept(Throwable throwable) {
                // A failed request leaves the cache and the rooms LiveData unchanged; only the
                // state turns ERROR.
                MessagingListViewModel.this.getViewState().set(ViewState.ERROR);
            }
        }));
        this.loadHeaderColor();
    }

    /**
     * Between resume and the next pause the socket manager holds "all"; pause and destroy both
     * reset it with null.
     */
    @OnLifecycleEvent(value=Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        this.useCase.notifyEvent(null);
    }

    @OnLifecycleEvent(value=Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        this.useCase.notifyEvent(null);
    }

    @OnLifecycleEvent(value=Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        this.useCase.notifyEvent("all");
    }

    public static final RoomDao getRoomDao(MessagingListViewModel messagingListViewModel) {
        return messagingListViewModel.roomDao;
    }

    /**
     * EMPTY for a zero-length response and CONTENT otherwise; the else-if always holds when it is
     * reached.
     */
    private final void updateViewState(List<MultiData> list) {
        boolean empty = list.isEmpty();
        if (empty) {
            this.viewState.set(ViewState.EMPTY);
        } else if (!empty) {
            this.viewState.set(ViewState.CONTENT);
        }
    }

    /**
     * Keeps response order and builds each Room from the first participant only: name and last
     * name joined by one space, photo URL and community user id. The room id, last message, parsed
     * update time and an unread flag of 1 or 0 complete it.
     */
    private final List<Room> toRooms(List<MultiData> list) {
        ArrayList<Room> arrayList = new ArrayList<Room>();
        for (MultiData multiData : list) {
            // Example: isRead true or null gives unread 0; only false gives 1.
            Boolean read = multiData.isRead();
            // Only an explicit false marks the room as unread
            boolean unread = Intrinsics.areEqual(read, Boolean.valueOf(true)) || !Intrinsics.areEqual(read, Boolean.valueOf(false)) ? false : true;
            // Entries with no participants are skipped, since the room title and photo come from
            // participant 0.
            if (multiData.getParticipantsData().isEmpty()) continue;
            arrayList.add(new Room(multiData.getRoomId(), multiData.getParticipantsData().get(0).getName() + " " + multiData.getParticipantsData().get(0).getLastName(), multiData.getLastMessage(), multiData.getParticipantsData().get(0).getPhotoUrl(), multiData.getParticipantsData().get(0).getCommunityUserId(), DateParser.parseDate(multiData.getRoomUpdateTime()), unread ? 1 : 0));
        }
        return arrayList;
    }
}
