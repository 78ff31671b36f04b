package com.landario.workplace.view.main.chat;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableField;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.Transformations;

import com.landario.workplace.R;
import com.landario.workplace.api.RestApi;
import com.landario.workplace.model.ServiceErrorModel;
import com.landario.workplace.model.kotlin.chat.TypingModel;
import com.landario.workplace.model.kotlin.usersearch.UserSearchResponseModel;
import com.landario.workplace.model.response.Authentication.AuthenticationModel;
import com.landario.workplace.offline.WorkPlaceDatabase;
import com.landario.workplace.offline.message.Message;
import com.landario.workplace.offline.message.MessageDao;
import com.landario.workplace.offline.message.Room;
import com.landario.workplace.offline.message.RoomDao;
import com.landario.workplace.service.MessageService;
import com.landario.workplace.service.SocketManager;
import com.landario.workplace.view.main.MainViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.UUID;

import com.orhanobut.hawk.Hawk;
import app.api.WorkplaceApi;
import app.core.ui.base.viewmodel.BaseViewModel;
import app.network.callback.TypedResponseHandler;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

/**
 * One chat: the room's messages come from the local table, which the socket service and the
 * history pages fill; messages and typing go out through the socket. A chat opened for a user
 * without a room gets its room from the table once the server has made it.
 */
public final class ChatViewModel extends BaseViewModel implements LifecycleObserver {
    private final SocketManager useCase;
    private final MessageService messageService;
    private final MessageDao messageDao;
    private final RoomDao roomDao;
    private final LiveData<List<Message>> messages;
    private final ObservableField<String> chatText = new ObservableField<>("");
    /** Shows the input row; it has a room to write into once one is set. */
    private final ObservableField<Boolean> typingState = new ObservableField<>(false);
    private MainViewModel mainViewModel;
    private Room currentRoom;
    private int messagePage = 0;
    private final int pageLimit = 20;
    private int pageOffset = 0;
    private boolean active = false;
    private boolean endReached = false;

    public ChatViewModel(Application app, SocketManager useCase, WorkPlaceDatabase database, MessageService messageService) {
        super(app);
        this.useCase = useCase;
        this.messageService = messageService;
        this.messageDao = database.communicationMessageDao();
        this.roomDao = database.communicationRoomDao();
        // Every change of the room table looks the room up again, so a room that the server made
        // for a new chat is found by its user.
        this.messages = Transformations.switchMap(roomDao.getAll(), rooms -> {
            if (currentRoom != null && currentRoom.getRoomId() == null && rooms != null) {
                for (Room room : rooms) {
                    if (room.getRoomId() != null && room.getUserToConnect() != null
                            && room.getUserToConnect().equals(currentRoom.getUserToConnect())) {
                        setCurrentRoom(room);
                        loadOlderMessages();
                        break;
                    }
                }
            }
            return messageDao.observeByRoom(currentRoom != null ? currentRoom.getRoomId() : null);
        });
    }

    public final void setMainViewModel(MainViewModel mainViewModel) {
        this.mainViewModel = mainViewModel;
        if (currentRoom != null) {
            mainViewModel.setRoom(currentRoom);
        }
    }

    public final Room getCurrentRoom() {
        return currentRoom;
    }

    public final void setCurrentRoom(Room room) {
        this.currentRoom = room;
        typingState.set(room != null);
        if (mainViewModel != null) {
            mainViewModel.setRoom(room);
        }
    }

    /** Opens the user's room when there is one, else a new room that the first message makes. */
    public final void setSearchUser(UserSearchResponseModel user) {
        if (user == null) {
            return;
        }
        List<Room> rooms = roomDao.getRoomList();
        if (rooms != null) {
            for (Room room : rooms) {
                if (user.getCommunityUserId() != null && user.getCommunityUserId().equals(room.getUserToConnect())) {
                    setCurrentRoom(room);
                    return;
                }
            }
        }
        setCurrentRoom(new Room(null, user.getName() + " " + user.getLastName(), "", user.getPhotoUrl(),
                user.getCommunityUserId(), new Date(), 0));
    }

    public final LiveData<List<Message>> getMessages() {
        return messages;
    }

    public final ObservableField<String> getChatText() {
        return chatText;
    }

    public final ObservableField<Boolean> getTypingState() {
        return typingState;
    }

    public final int getMessagePage() {
        return messagePage;
    }

    public final void setMessagePage(int messagePage) {
        this.messagePage = messagePage;
    }

    public final int getPageLimit() {
        return pageLimit;
    }

    public final int getPageOffset() {
        return pageOffset;
    }

    public final void setPageOffset(int pageOffset) {
        this.pageOffset = pageOffset;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final boolean isEndReached() {
        return endReached;
    }

    /** Loads the page at messagePage into the table; a short page means no older ones are left. */
    public final void loadOlderMessages() {
        if (currentRoom == null || currentRoom.getRoomId() == null) {
            active = false;
            return;
        }
        // Older pages must not move the list to the newest message.
        pageOffset = messagePage;
        new WorkplaceApi().getRoomMessages(currentRoom.getRoomId(), messagePage, pageLimit,
                new TypedResponseHandler<List<Message>, ServiceErrorModel>() {
                    @Override
                    public void onResponse(ApiResponse<List<Message>> result) {
                        List<Message> list = result != null ? result.getModel() : null;
                        if (list != null) {
                            messageDao.insertAll(list);
                        }
                        endReached = list == null || list.size() < pageLimit;
                        active = false;
                    }

                    @Override
                    public void onError(ErrorModel<ServiceErrorModel> error) {
                        active = false;
                    }
                });
    }

    /** Sends the typed text into the room and clears the input. */
    public final void sendMessage(View view) {
        String text = chatText.get();
        if (currentRoom == null || text == null || text.trim().isEmpty()) {
            return;
        }
        AuthenticationModel me = Hawk.get("my_information");
        Message message = new Message(UUID.randomUUID().toString(), currentRoom.getRoomId(), text.trim(),
                currentRoom.getUserToConnect(), me != null ? me.getFullName() : null, me != null ? me.getId() : null,
                me != null ? me.getPhotoUrl() : null, new Date(), true);
        try {
            useCase.sendMessage(new JSONObject(RestApi.instance.getGson().toJson(message)));
        } catch (JSONException e) {
            return;
        }
        chatText.set("");
        sendTypingStatus(false);
        if (currentRoom.getRoomId() != null) {
            // Shown at once; the server's copy has the same id and replaces it.
            pageOffset = 0;
            messageDao.insert(message);
        }
    }

    public final void sendTypingStatus(boolean isWriting) {
        if (currentRoom == null) {
            return;
        }
        AuthenticationModel me = Hawk.get("my_information");
        TypingModel typing = new TypingModel(currentRoom.getUserToConnect(), currentRoom.getRoomId(),
                me != null ? me.getFullName() : null, isWriting);
        try {
            useCase.keyPress(new JSONObject(RestApi.instance.getGson().toJson(typing)));
        } catch (JSONException ignored) {
        }
    }

    /** Shows in the title that the other user is writing in this room. */
    public final void onTypingChanged(TypingModel typing) {
        if (typing == null || currentRoom == null || mainViewModel == null
                || currentRoom.getRoomId() == null || !currentRoom.getRoomId().equals(typing.getRoomId())) {
            return;
        }
        mainViewModel.getTitleText().set(Boolean.TRUE.equals(typing.isWriting())
                ? getApplication().getString(R.string.chat_typing) : "");
    }

    /** The open room has no unread messages and no notification left. */
    public final void markRoomRead() {
        if (currentRoom == null || currentRoom.getRoomId() == null) {
            return;
        }
        currentRoom.setUnReadCount(0);
        roomDao.update(currentRoom);
        messageService.cancelNotification(currentRoom.getRoomId());
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public final void onCreate() {
        loadOlderMessages();
    }

    /** The socket service shows no notification for the room that is open. */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        useCase.notifyEvent(currentRoom != null ? currentRoom.getRoomId() : null);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        useCase.notifyEvent(null);
        if (mainViewModel != null) {
            mainViewModel.getTitleText().set("");
        }
    }
}
