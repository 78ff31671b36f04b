/*
 * Keeps one Socket.IO connection for the app, authenticates its transport with the stored auth
 * key, and passes incoming events on to the local database, notifications and App-level LiveData.
 * onCreate injects dependencies, creates the socket with reconnection on and calls
 * registerSocketListeners, which attaches connection-state listeners and connects. Every
 * successful connect reruns subscribeAll, whose subscribe methods call off before on so handlers
 * never pile up. Bound clients reach the service through LocalBinder to set currentRoom, emit
 * events, force a reconnect or observe connectionState. A local "stop" broadcast or onDestroy
 * closes the socket.
 */
package com.landario.workplace.service

import app.network.Hosts
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Binder
import android.os.IBinder
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.github.nkzawa.emitter.Emitter
import com.github.nkzawa.engineio.client.Transport
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import com.landario.workplace.api.RestApi
import com.landario.workplace.app.App
import com.landario.workplace.common.AppPreferences
import com.landario.workplace.model.kotlin.chat.TypingModel
import com.landario.workplace.model.kotlin.question.QuestionModel
import com.landario.workplace.offline.WorkPlaceDatabase
import com.landario.workplace.offline.message.Message
import com.landario.workplace.offline.message.Room
import dagger.android.AndroidInjection
import java.util.Date
import java.util.UUID
import javax.inject.Inject

class SocketService : Service() {

    @Inject lateinit var app: Application
    @Inject lateinit var database: WorkPlaceDatabase
    @Inject lateinit var messageNotif: MessageService
    /**
     * Set in onCreate, so every member that dereferences socket with !! expects onCreate to have
     * run.
     */
    var socket: Socket? = null
    /**
     * This is the room being viewed. A matching room id suppresses notifications for that room,
     * and the value "all" suppresses them for every room.
     */
    var currentRoom: String? = null

    private val binder = LocalBinder()
    /**
     * Holds the name of the last connection event: connect, disconnect, connect_error or
     * connect_timeout.
     */
    var connectionState = MutableLiveData<String>()

    inner class LocalBinder : Binder() {
        val service: SocketService get() = this@SocketService
    }

    private fun registerSocketListeners() {
        val _socket = socket!!

        // On a live socket the old transport listener is removed first, so the header hook is not
        // attached twice.
        if (_socket.connected())
            _socket.io().off("transport")

        _socket.io().on("transport", transportListener)
        _socket.on("connect", Emitter.Listener {
            connectionState.postValue("connect")
            subscribeAll()
        })
        _socket.on("disconnect", Emitter.Listener {
            connectionState.postValue("disconnect")
        })
        _socket.on("connect_error", Emitter.Listener {
            connectionState.postValue("connect_error")
        })
        _socket.on("connect_timeout", Emitter.Listener {
            connectionState.postValue("connect_timeout")
        })
        _socket.connect()
    }

    /**
     * Runs for each new transport and hooks its request headers. It adds a Token header with the
     * encoded auth key read from preferences at that moment, so a changed key takes effect on the
     * next connection.
     */
    private val transportListener = Emitter.Listener { os ->
        val transport = os[0] as Transport
        transport.on("requestHeaders", Emitter.Listener { os2 ->
            val sharedPref: SharedPreferences = AppPreferences.AppPrefs.getOrInitSharedPreferences(this@SocketService)!!
            val authKey: String? = sharedPref.getString(AppPreferences.AppPrefs.encodedAuthKey, "")
            val headers = os2[0] as MutableMap<String, List<String?>>
            headers["Token"] = listOf(authKey)
        })
    }

    private fun closeSocket() {
        socket?.run {
            off()
            disconnect()
        }
    }

    private fun subscribeBadgeCount() {
        socket!!.run {
            off("badgecount")
            on("badgecount", BadgeCountListener)
        }
    }

    private fun subscribeMessages() {
        socket!!.run {
            off("message")
            on("message", Emitter.Listener { os ->
                val data: String = os[0].toString()
                // The payload is parsed with the shared Gson. A missing id gets a random UUID, and
                // the timestamp is always replaced by the local receive time.
                val message: Message = RestApi.instance.gson.fromJson(data, Message::class.java)

                if (TextUtils.isEmpty(message.messageId)) {
                    message.messageId = UUID.randomUUID().toString()
                }

                message.creationTimestamp = Date()
                val roomId = message.room
                var roomDto: Room? = database.communicationRoomDao().findRoomById(roomId)

                // An unknown room is taken from the message itself and inserted first. The
                // update call at the end then stores its counters.
                if (roomDto == null) {
                    roomDto = message.rooms
                    database.communicationRoomDao().insert(roomDto)
                } else {
                    roomDto.lastUpdate = Date()
                    roomDto.lastMessage = message.message
                }

                // The unread count is raised first. Viewing the room then resets it to zero, while
                // other rooms use the raised value for the badge check.
                roomDto!!.unReadCount = roomDto.unReadCount + 1

                // With currentRoom "r1", a message for "r2" notifies and updates the badge, and a
                // message for "r1" resets the unread count. With currentRoom "all", neither branch
                // runs, and the message is only stored.
                if ("all" != currentRoom && message.room != currentRoom) {
                    messageNotif.showMessageNotification(message)
                    updateBadgeCount(roomDto)
                } else if (message.room == currentRoom) {
                    roomDto.unReadCount = 0
                    notifyTyping(roomDto)
                }

                // The message and room are stored in every case, whichever branch ran above.
                database.communicationMessageDao().insert(message)
                database.communicationRoomDao().update(roomDto)
            })
        }
    }

    private fun subscribeNewComments() {
        socket!!.run {
            off("newcomment")
            on("newcomment", QuestionListener)
        }
    }

    private fun subscribeTyping() {
        socket!!.run {
            off("typing")
            on("typing", Emitter.Listener { os ->
                val typingMessage: String = os[0].toString()
                val typingItem: TypingModel? = RestApi.instance.gson.fromJson(typingMessage, TypingModel::class.java)

                // Typing events for other rooms are dropped. If parsing yields null, the
                // comparison passes only when currentRoom is also null.
                if (typingItem?.roomId == currentRoom) {
                    App.typing.postValue(typingItem)
                    typingItem?.toString()
                }
            })
        }
    }

    fun subscribeAll() {
        subscribeMessages()
        subscribeTyping()
        subscribeBadgeCount()
        subscribeNewComments()
    }

    /**
     * Drops the connection and all listeners, then registers them again and connects; the connect
     * event brings back the subscriptions.
     */
    fun reconnect() {
        socket!!.run {
            disconnect()
            off()
            registerSocketListeners()
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()

        // With reconnection on, the client retries after a drop, and the connect listener
        // subscribes again each time.
        val options = IO.Options().apply {
            reconnection = true
        }

        socket = IO.socket(Hosts.resolve("https://socket.example:3000"), options)
        registerSocketListeners()

        // Registered with LocalBroadcastManager, so only in-process broadcasts with action "stop"
        // reach this receiver.
        LocalBroadcastManager.getInstance(this).apply {
            val filter = IntentFilter("stop")
            this.registerReceiver(StopReceiver(), filter)
        }
    }

    override fun onDestroy() {
        closeSocket()
        super.onDestroy()
    }

    inner class StopReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent!!.action) {
                "stop" -> {
                    closeSocket()
                    stopSelf()
                }
            }
        }
    }

    private fun notifyTyping(room: Room) {
        // Posts a TypingModel for the open room with empty text and a false flag whenever a
        // message arrives there.
        val typingItem = TypingModel(room.userToConnect, room.roomId, "", false)
        App.typing.postValue(typingItem)
    }

    /**
     * The badge goes up by one only on a room's first unread message or when the badge is zero.
     * For example, badge 4 with a room reaching 1 unread gives 5, and a second unread message in
     * that room posts 4 again. If the badge has no value yet, null is posted.
     */
    private fun updateBadgeCount(room: Room) {
        val badgeCount: Int? = App.pushCount.value as Int?

        if (room.unReadCount == 1 || badgeCount == 0) {
            val post: Int? = badgeCount?.plus(1)
            App.pushCount.postValue(post)
        } else {
            App.pushCount.postValue(badgeCount)
        }
    }

    /**
     * Uses the overload that takes an argument array and an ack; passing null asks for no
     * acknowledgement.
     */
    fun emitEvent(event: String, vararg args: Any) {
        socket!!.emit(event, args, null)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY asks the system to recreate the service after it is killed, and the
        // recreated service starts again through onCreate.
        return START_STICKY
    }

    private object BadgeCountListener : Emitter.Listener {
        override fun call(vararg os: Any?) {
            // The server sends the total badge count, parsed from the first argument's string
            // form. A non-numeric value throws NumberFormatException.
            val badgeCount: Int? = os[0]?.toString()?.toInt()
            App.pushCount.postValue(badgeCount)
            os[0]?.toString()?.toInt()?.toString()
        }
    }

    private object QuestionListener : Emitter.Listener {
        /**
         * Each newcomment payload is parsed into a QuestionModel and posted to App.newQuestionPost
         * for observers.
         */
        override fun call(vararg os: Any) {
            val data: String = os[0].toString()
            val question = RestApi.instance.gson.fromJson(data, QuestionModel::class.java)
            App.newQuestionPost.postValue(question)
            os[0].toString()
        }
    }
}
