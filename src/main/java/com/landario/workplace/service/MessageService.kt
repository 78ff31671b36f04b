/*
 * Shows one Android notification per chat room and folds each new message for that room into the
 * same notification with a short history. showPushNotification turns a push data map into a
 * Message and passes it to showMessageNotification. That method looks up or creates a
 * PastNotification in pastMessageMap, keyed by room, and builds collapsed and expanded custom
 * views. It then posts the notification and loads the sender avatar into both views through Glide
 * on the main thread. cancelNotification removes a room's entry, so that room's next message
 * starts a fresh history.
 */
package com.landario.workplace.service

import android.annotation.SuppressLint
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.NotificationTarget
import com.landario.shared.common.other.AvatarTransformation
import com.landario.workplace.R
import com.landario.workplace.offline.message.Message
import com.landario.workplace.view.MainActivity
import java.util.Date
import java.util.Objects
import java.util.UUID
import kotlin.random.Random

class MessageService(private val app: Application) {

    /**
     * Holds one entry per room id, with its notification id, title and collected message texts,
     * until cancelNotification removes it.
     */
    private val pastMessageMap = HashMap<String, PastNotification>()

    /**
     * The tap intent opens MainActivity and carries the push key extra plus the whole Message
     * under "RoomAndMessage".
     */
    private fun createMessageIntent(message: Message): Intent {
        val intent = Intent(app, MainActivity::class.java)
        val bundle = Bundle()

        bundle.putString("WORKPLACE_PUSH_KEY", "30")
        intent.putExtras(bundle)
        intent.putExtra("RoomAndMessage", message)

        return intent
    }

    /**
     * Payload keys map onto a Message: groupName becomes the id (a random UUID if absent), itemId
     * the room, title the sender name and description the text. A missing room or text becomes an
     * empty string, and the timestamp is the moment of receipt.
     */
    fun showPushNotification(data: Map<String, String>) {
        val message = Message().apply {
            messageId = data["groupName"] ?: UUID.randomUUID().toString()
            room = data["itemId"] ?: ""
            userFullName = data["title"]
            userToConnect = data["fromUserId"]
            senderPhotoUrl = data["fromUserPhotoUrl"]
            this.message = data["description"] ?: ""
            creationTimestamp = Date()
        }

        showMessageNotification(message)
    }

    @SuppressLint("RestrictedApi")
    fun showMessageNotification(message: Message) {

        // A room with no entry gets a PastNotification built from the message with a random
        // notification id. An existing entry appends the text and updates its date, keeping the
        // same id so the notify call replaces the visible notification.
        var pastMessage = pastMessageMap[message.room]
        if (pastMessage == null)
            pastMessage = MessageMapperKt.toPastNotification(Random.nextInt(), message)
        else {
            pastMessage.messageList.add(message.message)
            pastMessage.setDate(message.creationTimestamp)
        }

        // The expanded text shows at most the last three messages. With messages a to e it becomes
        // "...\nc\nd\ne", with exactly three it is "a\nb\nc", and with one it is just that
        // message.
        var extend = ""
        if (pastMessage.messageList.size > 3) {
            extend += "...\n"
            extend += pastMessage.messageList[pastMessage.messageList.size - 3]

            for (i in pastMessage.messageList.lastIndex - 1..pastMessage.messageList.lastIndex)
                extend += "\n${pastMessage.messageList[i]}"
        } else if (pastMessage.messageList.size > 1) {
            extend += pastMessage.messageList[0]
            for (i in 1..pastMessage.messageList.lastIndex)
                extend += "\n${pastMessage.messageList[i]}"
        } else {
            extend = pastMessage.messageList[0]
        }

        val intent = createMessageIntent(message)
        // The request code is the room's notification id. FLAG_UPDATE_CURRENT replaces the extras
        // of an existing PendingIntent with the same code and intent.
        val requestCode = pastMessage.notificationId
        val pendingIntent = PendingIntent.getActivity(app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT)!!

        val mBuilder = buildNotification(pendingIntent, pastMessage)

        // The collapsed layout shows only the newest message, while the expanded layout shows the
        // joined history held in extend.
        val remoteViewExpand = RemoteViews(app.getPackageName(), R.layout.layout_message_notification_expand)
        val remoteViewCollapse = RemoteViews(app.getPackageName(), R.layout.layout_message_notification_collaps)

        remoteViewCollapse.apply {
            setTextViewText(R.id.timestamp, DateUtils.formatDateTime(app, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME))
            setTextViewText(R.id.content_title, pastMessage.title)
            setTextViewText(R.id.content_text, pastMessage.messageList.last())
        }
        remoteViewExpand.apply {
            setTextViewText(R.id.timestamp, DateUtils.formatDateTime(app, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME))
            setTextViewText(R.id.content_title, pastMessage.title)
            setTextViewText(R.id.content_text, extend)
        }

        mBuilder.setCustomContentView(remoteViewCollapse)
        mBuilder.setCustomBigContentView(remoteViewExpand)
        val notification = mBuilder.build()

        val mNotificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        mNotificationManager.notify(pastMessage.notificationId, mBuilder.build())


        // Each target writes the loaded bitmap into R.id.big_icon of its RemoteViews and notifies
        // again under the room's id, so the avatar appears after the text has already been shown.
        val collapsedTarget = NotificationTarget(app, remoteViewCollapse, R.id.big_icon, notification, pastMessage.notificationId)
        val expandedTarget = NotificationTarget(app, remoteViewExpand, R.id.big_icon, notification, pastMessage.notificationId)

        // Glide's into must run on the main thread, and this method is also reached from socket
        // callback threads in SocketService.
        Handler(Looper.getMainLooper()).post {
            Glide.with(getApplication().applicationContext).apply {
                load(message.senderPhotoUrl)
                    .asBitmap()
                    .transform(AvatarTransformation(getApplication().applicationContext))
                    .into(expandedTarget)
            }

            Glide.with(getApplication().applicationContext).apply {
                load(message.senderPhotoUrl)
                    .asBitmap()
                    .transform(AvatarTransformation(getApplication().applicationContext))
                    .into(collapsedTarget)
            }
        }

        // The entry is stored after posting, so the next message for this room appends to the same
        // history and reuses the notification id.
        pastMessageMap[message.room] = pastMessage
    }

    /**
     * The room title is first used as the channel id. On Oreo and later, the default channel id
     * replaces it, and that channel is registered on every call with the title as its name and the
     * latest message as its description.
     */
    private fun buildNotification(pendingIntent: PendingIntent, pastMessage: PastNotification): NotificationCompat.Builder {
        val mBuilder = NotificationCompat.Builder(app, pastMessage.title)
        mBuilder.setContentTitle(app.getString(R.string.app_name))
        mBuilder.setAutoCancel(true)
        mBuilder.setVibrate(longArrayOf(150, 250, 500, 800))
        // Defaults 3 combines DEFAULT_SOUND and DEFAULT_VIBRATE, and priority 2 is PRIORITY_MAX.
        // These govern alerting before Oreo, where channel importance takes over.
        mBuilder.setDefaults(3)
        mBuilder.setPriority(2)
        mBuilder.setContentIntent(pendingIntent)

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = app.getString(R.string.default_notification_channel_id)
            val mChannel = NotificationChannel(channelId, pastMessage.title, NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = pastMessage.messageList.last()
            mChannel.setShowBadge(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mBuilder.setChannelId(channelId)

            Objects.requireNonNull(app.getSystemService(NotificationManager::class.java))!!.createNotificationChannel(mChannel)
        }

        mBuilder.setColor(ContextCompat.getColor(app, R.color.red10))
        mBuilder.setSmallIcon(R.drawable.ic_notif_white)
        mBuilder.setSmallIcon(R.mipmap.ic_launcher_round)
        mBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())

        return mBuilder
    }

    /**
     * The key is a room id, and the call does nothing if the room has no entry. Once the entry is
     * removed, the room's next message creates a new notification with a new random id.
     */
    fun cancelNotification(key:String) {
        if (pastMessageMap.containsKey(key)) {
            val pastMessage = pastMessageMap[key]!!
            val mNotificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            pastMessageMap.remove(key)
            mNotificationManager.cancel(pastMessage.notificationId)
        }
    }

    fun getApplication(): Application {
        return app
    }
}
