/*
 * Receives Firebase push messages and turns them into localized system notifications. Each message
 * first switches the app's resources to the saved language and raises the launcher badge count.
 * Messages with a notificationType then go one of two ways: new chat messages go to MessageService
 * when the IM module is present, and all others are copied field by field into the shared
 * pushItem. showNotification reads pushItem to build a tap intent into MainActivity, a builder
 * whose custom RemoteViews layout is chosen by type, a channel on Android O and later, and a
 * notification id. Photos for those layouts are downloaded on the calling thread, and pushItem
 * must be filled by parseNotificationData before any builder method runs.
 */
package com.landario.workplace.common.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.Language;
import com.landario.workplace.common.state.NotificationType;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.response.PushNotification.PushNotificationItemModel;
import com.landario.workplace.service.MessageService;
import com.landario.workplace.view.MainActivity;

import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import dagger.android.AndroidInjection;
import me.leolin.shortcutbadger.ShortcutBadger;

public class MyFireBaseMessagingService extends FirebaseMessagingService {

    /**
     * Replaced by each parseNotificationData call, then read by showNotification,
     * createBaseBuilder and applyNotificationContent; a later message overwrites it.
     */
    private PushNotificationItemModel pushItem;
    /**
     * Fallback for the stored Android version preference when its key is absent; 26 is at least
     * 24, so it lands in the first branch of the icon choice in showNotification.
     */
    public static final Integer DEFAULT_ANDROID_VERSION = 26;

    /**
     * Package-private so MyFireBaseMessagingService_MembersInjector can assign it directly; in
     * this class it is used only for new-message pushes when the IM module is present.
     */
    MessageService messageService;


    /**
     * Sets both the JVM default locale and the given context's resources to lang, so later
     * getString calls resolve in that language. An empty lang leaves both untouched, and a null
     * lang throws NullPointerException at equalsIgnoreCase.
     */
    public static void setLocale(Context context, String lang) {
        if (lang.equalsIgnoreCase("")) {

        } else {
            Resources resources = context.getResources();
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Reads the stored language id, which is 0 when unset, and maps it through Language.fromId.
     * Arabic, English and Azerbaijani get their own codes; every other value falls to "tr".
     */
    private void applyLanguage() {
        Language selectedLanguage = Language.fromId(AppPreferences.Companion.getPrefs(getApplicationContext()).getInt(AppPreferences.Companion.getLanguageIdKey(), 0));
        switch (selectedLanguage) {
            case Arabic:
                setLocale(getApplicationContext(), "ar");
                break;
            case English:
                setLocale(getApplicationContext(), "en");
                break;
            case Azerbaijani:
                setLocale(getApplicationContext(), "az");
                break;
            default:
                setLocale(getApplicationContext(), "tr");
                break;
        }
    }

    @Override
    public void onCreate() {
        // Injection comes first so messageService is in place before any onMessageReceived call.
        AndroidInjection.inject(this);
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Runs first so every getString used while building the notification resolves in the saved
        // language.
        applyLanguage();
        // The count rises for every incoming message, including ones later dropped for lacking a
        // notificationType.
        SessionData.setBadgeCount(SessionData.getBadgeCount() + 1);
        // The launcher badge is skipped only on devices that are both Android 7 and Xiaomi.
        if (!AppUtils.isAndroid7Device() || !AppUtils.isXiaomiDevice()) {
            ShortcutBadger.applyCount(getApplicationContext(), SessionData.getBadgeCount());
        }

        Map<String, String> data = remoteMessage.getData();

        // Messages with no notificationType key stop here, after the badge update.
        if (data.containsKey("notificationType")) {
            // The type must parse as an integer, or Integer.valueOf throws NumberFormatException.
            // New-message pushes go to MessageService only when the IM module is present; every
            // other type, and new messages without the module, take the generic path.
            if (Integer.valueOf(data.get("notificationType")) == NotificationType.NewMessage.getId().intValue() && AppUtils.hasImModule(getApplicationContext()))
                messageService.showPushNotification(data);
            else
                parseNotificationData(data);
        }
    }

    /**
     * Inflates the small-image layout with the header and description, then downloads photoUrl on
     * the current thread and decodes it into the image view. Any IOException, including
     * MalformedURLException for a bad URL, is printed and the view is returned with text only.
     */
    private RemoteViews buildSmallImageView(String header, String description, String photoUrl) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.layout_push_notification_small_image);

        notificationView.setTextViewText(R.id.txtNotificationHeader, header);
        notificationView.setTextViewText(R.id.txtNotificationDescription, description);


        try {
            URL url = new URL(photoUrl);
            Bitmap remotePicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            notificationView.setImageViewBitmap(R.id.imgNotificationSmallImage, remotePicture);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return notificationView;
    }


    /**
     * Copies each known key from the payload into a fresh pushItem, storing null for absent keys
     * except badge, which defaults to 1, then shows the notification. A null map does nothing. A
     * present notificationType also sends a local broadcast with action KEY_BADGE inside the app
     * process.
     */
    private void parseNotificationData(Map<String, String> data) {
        pushItem = new PushNotificationItemModel();

        if (data != null) {

            if (data.get("notificationType") != null) {
                String pushCode = data.get("notificationType");
                pushItem.setNotificationType(pushCode);
                Intent pushCodeIntent = new Intent("KEY_BADGE");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(pushCodeIntent);
            } else {
                pushItem.setNotificationType(null);
            }

            if (data.get("itemId") != null) {
                pushItem.setItemId(data.get("itemId"));
            } else {
                pushItem.setItemId(null);
            }

            if (data.get("fromUserLastName") != null) {
                pushItem.setFromUserLastName(data.get("fromUserLastName"));
            } else {
                pushItem.setFromUserLastName(null);
            }

            if (data.get("fromUserName") != null) {
                pushItem.setFromUserName(data.get("fromUserName"));
            } else {
                pushItem.setFromUserName(null);
            }

            if (data.get("groupName") != null) {
                pushItem.setGroupName(data.get("groupName"));
            } else {
                pushItem.setGroupName(null);
            }

            if (data.get("badge") != null) {
                // A non-numeric badge value throws NumberFormatException here, before any
                // notification is shown.
                pushItem.setBadge(Integer.valueOf(data.get("badge")));
            } else {
                pushItem.setBadge(1);
            }

            if (data.get("interactionCount") != null) {
                pushItem.setInteractionCount(data.get("interactionCount"));
            } else {
                pushItem.setInteractionCount(null);
            }

            if (data.get("photoUrl") != null) {
                pushItem.setPhotoUrl(data.get("photoUrl"));
            } else {
                pushItem.setPhotoUrl(null);
            }

            if (data.get("description") != null) {
                pushItem.setDescription(data.get("description"));
            } else {
                pushItem.setDescription(null);
            }

            if (data.get("subtitle") != null) {
                pushItem.setSubtitle(data.get("subtitle"));
            } else {
                pushItem.setSubtitle(null);
            }

            if (data.get("body") != null) {
                pushItem.setBody(data.get("body"));
            } else {
                pushItem.setBody(null);
            }

            if (data.get("title") != null) {
                pushItem.setTitle(data.get("title"));
            } else {
                pushItem.setTitle(null);
            }

            if (data.get("fromUserPhotoUrl") != null) {
                pushItem.setUserPhotoUrl(data.get("fromUserPhotoUrl"));
            } else {
                pushItem.setUserPhotoUrl(null);
            }

            // Runs last so every pushItem field is set before showNotification and the builders
            // read it.
            showNotification();

        }
    }

    /**
     * Posts the notification from pushItem in a fixed order. It builds the tap intent and the base
     * builder with its content, then the channel and the icon tint, then the id.
     */
    private void showNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        // With SINGLE_TOP, a MainActivity already on top receives these extras through onNewIntent
        // instead of a second instance being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        // The type is always put, even when null; itemId is added only when present.
        bundle.putString("WORKPLACE_PUSH_KEY", pushItem.getNotificationType());
        if (pushItem.getItemId() != null) {
            bundle.putString("itemId", pushItem.getItemId());
        }
        intent.putExtras(bundle);

        PendingIntent pendingIntent;
        // PendingIntents that differ only in extras count as the same one. A random request code
        // therefore keeps each notification's extras apart instead of FLAG_UPDATE_CURRENT
        // rewriting an earlier notification's extras; two equal random codes would still share
        // one.
        pendingIntent = PendingIntent.getActivity(MyFireBaseMessagingService.this, AppUtils.randomUpTo(1001), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The vibration pattern alternates off and on durations in milliseconds: wait 150, vibrate
        // 250, wait 500, vibrate 800.
        NotificationCompat.Builder builder = createBaseBuilder(pendingIntent, new long[]{150, 250, 500, 800});

        // From Android O on, a channel is required. Recreating it with the same id on every
        // message updates its name and description to this push's title (or the app name when
        // the title is empty) and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = getApplicationContext().getString(R.string.default_notification_channel_id);
            String channelName = AppUtils.isNullOrEmpty(pushItem.getTitle()) ? getString(R.string.app_name) : pushItem.getTitle();
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(pushItem.getDescription());
            NotificationManager nm = getSystemService(NotificationManager.class);
            Objects.requireNonNull(nm).createNotificationChannel(notificationChannel);
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }

        // The tint follows the stored Android version preference, not Build.VERSION. Values of 24
        // and up, including the fallback 26, give a white tint with the red icon. Values 21 to 23
        // give the red10 tint with the white icon, and anything below 21 matches the first branch.
        if (AppPreferences.Companion.getPrefs(getApplicationContext()).getInt(AppPreferences.Companion.getAndroidVersionKey(), DEFAULT_ANDROID_VERSION) >= 24) {
            builder.setColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
            builder.setSmallIcon(R.drawable.ic_notif_red);
        } else if (AppPreferences.Companion.getPrefs(getApplicationContext()).getInt(AppPreferences.Companion.getAndroidVersionKey(), DEFAULT_ANDROID_VERSION) < 24 && AppPreferences.Companion.getPrefs(getApplicationContext()).getInt(AppPreferences.Companion.getAndroidVersionKey(), DEFAULT_ANDROID_VERSION) >= 21) {
            builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.red10));
            builder.setSmallIcon(R.drawable.ic_notif_white);
        } else {
            builder.setColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
            builder.setSmallIcon(R.drawable.ic_notif_red);
        }

        // Like notifications share a fixed id per type so newer ones replace older ones
        int notificationId = 201906 + Integer.valueOf(pushItem.getNotificationType());
        // Matching compares strings, so only a type string equal to the enum's id in
        // String.valueOf form counts as a like. If that id were 5, every such notification would
        // get 201906 + 5 = 201911 and replace the previous one.
        if (pushItem.getNotificationType().equalsIgnoreCase(String.valueOf(NotificationType.NewLikeForPost.getId())) ||
                pushItem.getNotificationType().equalsIgnoreCase(String.valueOf(NotificationType.NewLikeForComment.getId()))) {
            notificationId = 201906 + Integer.valueOf(pushItem.getNotificationType());
        } else {
            // Every other type gets a random id, so each shows as its own entry instead of
            // replacing an earlier one.
            notificationId = AppUtils.randomUpTo(Integer.MAX_VALUE);
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Objects.requireNonNull(notificationManager).notify(notificationId, builder.build());

        // handlePushCode runs only while MainActivity's static bottom navigation exists and is
        // visible; setSearchActive(true) is called either way.
        if (MainActivity.getBottomNavigation() != null && MainActivity.getBottomNavigation().getVisibility() == View.VISIBLE) {
            MainActivity.handlePushCode(pushItem.getNotificationType());
        }
        MainActivity.setSearchActive(true);
    }

    /**
     * Sets the parts shared by every notification: app-name title, auto-cancel, vibration, bundled
     * sound and tap intent. It then adds the type-specific content from pushItem.
     */
    private NotificationCompat.Builder createBaseBuilder(PendingIntent pendingIntent, long[] pattern) {
        // No channel id is given here; on Android O and later showNotification adds it afterwards
        // through setChannelId.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setAutoCancel(true);
        builder.setVibrate(pattern);
        // The URI points at the bundled raw resource by package name and resource id. On Android O
        // and later the channel's own settings govern sound and vibration.
        builder.setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.new_sound));
        builder.setContentIntent(pendingIntent);
        builder = applyNotificationContent(builder);
        return builder;
    }

    /**
     * Picks the header text, description and layout from the notification type. buildNoImageView
     * is used when there is no photo, buildSmallImageView takes the sender's photo, and
     * buildBigImageView takes the post photo. A null type leaves only the base content plus the
     * decorated style.
     */
    private NotificationCompat.Builder applyNotificationContent(NotificationCompat.Builder builder) {
        String fullName = "";
        // fullName stays empty unless both first and last name are present, so a sender with only
        // a first name appears as an empty name in the formatted string.
        if (!AppUtils.isNullOrEmpty(pushItem.getFromUserName()) && !AppUtils.isNullOrEmpty(pushItem.getFromUserLastName()))
            fullName = pushItem.getFromUserName() + " " + pushItem.getFromUserLastName();

        if (pushItem.getNotificationType() != null) {
            // A non-numeric type string throws NumberFormatException before the switch.
            NotificationType notifType = NotificationType.fromId(Integer.valueOf(pushItem.getNotificationType()));
            switch (notifType) {
                case Follow: {
                    if (AppUtils.isNullOrEmpty(pushItem.getUserPhotoUrl())) {
                        builder.setContent(buildNoImageView(getString(R.string.pn_followed_you, fullName), ""));
                    } else {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_followed_you, fullName),
                                "",
                                pushItem.getUserPhotoUrl()));
                    }
                    break;
                }
                case EndorseMent: {
                    // The multi variant is used only for a non-empty, non-zero count. "3" picks
                    // pn_post_multi_endorsement with 3 as the third argument, while "0" or an
                    // empty value picks the single variant. A non-numeric count throws
                    // NumberFormatException.
                    if (!AppUtils.isNullOrEmpty(pushItem.getInteractionCount()) && Integer.valueOf(pushItem.getInteractionCount()) != 0) {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_post_multi_endorsement,
                                fullName, pushItem.getDescription(), pushItem.getInteractionCount()),
                                "", pushItem.getUserPhotoUrl()));
                    } else {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_post_single_endorsement,
                                fullName, pushItem.getDescription()),
                                "", pushItem.getUserPhotoUrl()));
                    }
                    break;
                }
                case NewLikeForPost: {
                    // Same count rule as endorsements, but the description goes in the description
                    // line rather than into the header string.
                    if (!AppUtils.isNullOrEmpty(pushItem.getInteractionCount()) && Integer.valueOf(pushItem.getInteractionCount()) != 0) {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_multi_like_to_post,
                                fullName, pushItem.getInteractionCount()),
                                pushItem.getDescription(), pushItem.getUserPhotoUrl()));
                    } else {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_single_like_to_post,
                                fullName),
                                pushItem.getDescription(), pushItem.getUserPhotoUrl()));
                    }
                    break;
                }
                case NewLikeForComment: {
                    if (!AppUtils.isNullOrEmpty(pushItem.getInteractionCount()) && Integer.valueOf(pushItem.getInteractionCount()) != 0) {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_multi_like_to_comment,
                                fullName, pushItem.getInteractionCount()),
                                pushItem.getDescription(), pushItem.getUserPhotoUrl()));
                    } else {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_single_like_to_comment,
                                fullName),
                                pushItem.getDescription(), pushItem.getUserPhotoUrl()));
                    }
                    break;
                }
                case NewComment: {
                    if (AppUtils.isNullOrEmpty(pushItem.getUserPhotoUrl())) {
                        builder.setContent(buildNoImageView(getString(R.string.pn_comment,
                                fullName), pushItem.getDescription()));
                    } else {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_comment,
                                fullName), pushItem.getDescription(),
                                pushItem.getUserPhotoUrl()));
                    }
                    break;
                }
                case MentionInPost: {
                    builder.setContent(buildSmallImageView(getString(R.string.pn_mentioned_you_in_post,
                            fullName), pushItem.getDescription(),
                            pushItem.getUserPhotoUrl()));
                    break;
                }
                case MentionInComment: {
                    builder.setContent(buildSmallImageView(getString(R.string.pn_mentioned_you_in_comment,
                            fullName), pushItem.getDescription(),
                            pushItem.getUserPhotoUrl()));
                    break;
                }
                case NewPostToGroup: {
                    // The post photo has priority: with photoUrl the big-image layout is used,
                    // otherwise the sender's photo in the small layout, otherwise text only.
                    if (AppUtils.isNullOrEmpty(pushItem.getPhotoUrl())) {
                        if (AppUtils.isNullOrEmpty(pushItem.getUserPhotoUrl()))
                            builder.setContent(buildNoImageView(getString(R.string.pn_post_share_in_group,
                                    fullName, pushItem.getGroupName()), pushItem.getDescription()));
                        else
                            builder.setContent(buildSmallImageView(getString(R.string.pn_post_share_in_group,
                                    fullName, pushItem.getGroupName()),
                                    pushItem.getDescription(),
                                    pushItem.getUserPhotoUrl()));
                    } else {
                        // This uses builder.setCustomContentView with the big-image layout, while the other
                        // cases in this switch use builder.setContent.
                        builder.setCustomContentView(buildBigImageView(getString(R.string.pn_post_share_in_group,
                                fullName, pushItem.getGroupName()),
                                pushItem.getDescription(),
                                pushItem.getPhotoUrl()));
                    }
                    break;
                }
                case NewPostToEvent: {
                    // Same photo priority as NewPostToGroup; groupName fills the event slot of the
                    // string.
                    if (AppUtils.isNullOrEmpty(pushItem.getPhotoUrl())) {
                        if (AppUtils.isNullOrEmpty(pushItem.getUserPhotoUrl()))
                            builder.setContent(buildNoImageView(getString(R.string.pn_post_share_in_event,
                                    fullName, pushItem.getGroupName()), pushItem.getDescription()));
                        else
                            builder.setContent(buildSmallImageView(getString(R.string.pn_post_share_in_event,
                                    fullName, pushItem.getGroupName()),
                                    pushItem.getDescription(),
                                    pushItem.getUserPhotoUrl()));
                    } else {
                        builder.setCustomContentView(buildBigImageView(getString(R.string.pn_post_share_in_event,
                                fullName, pushItem.getGroupName()),
                                pushItem.getDescription(),
                                pushItem.getPhotoUrl()));
                    }
                    break;
                }
                case NewProfilePost: {
                    if (AppUtils.isNullOrEmpty(pushItem.getPhotoUrl())) {
                        if (AppUtils.isNullOrEmpty(pushItem.getUserPhotoUrl()))
                            builder.setContent(buildNoImageView(getString(R.string.pn_post_share_in_wall,
                                    fullName), pushItem.getDescription()));
                        else
                            builder.setContent(buildSmallImageView(getString(R.string.pn_post_share_in_wall,
                                    fullName),
                                    pushItem.getDescription(),
                                    pushItem.getUserPhotoUrl()));
                    } else {
                        builder.setContent(buildBigImageView(getString(R.string.pn_post_share_in_wall,
                                fullName), pushItem.getDescription(),
                                pushItem.getPhotoUrl()));
                    }
                    break;
                }
                case GroupInvitation: {
                    if (AppUtils.isNullOrEmpty(pushItem.getUserPhotoUrl())) {
                        builder.setContent(buildNoImageView(getString(R.string.pn_group_invite,
                                fullName, pushItem.getGroupName()), ""));
                    } else {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_group_invite,
                                fullName, pushItem.getGroupName()),
                                "",
                                pushItem.getUserPhotoUrl()));
                    }
                    break;
                }
                case EventInvitation: {
                    builder.setContent(buildSmallImageView(getString(R.string.pn_event_invite,
                            fullName, pushItem.getGroupName()), "", pushItem.getUserPhotoUrl()));
                    break;
                }
                case GroupJoinRequest: {
                    if (!AppUtils.isNullOrEmpty(pushItem.getUserPhotoUrl())) {
                        builder.setContent(buildSmallImageView(getString(R.string.pn_group_join_request,
                                fullName, pushItem.getGroupName()),
                                "",
                                pushItem.getUserPhotoUrl()));
                    } else {
                        builder.setContent(buildNoImageView(getString(R.string.pn_group_join_request,
                                fullName, pushItem.getGroupName()), ""));
                    }
                    break;
                }
                case RequestAcceptedByAdmin: {
                    // Only the group name fills this string; the sender is not named.
                    builder.setContent(buildNoImageView(getString(R.string.pn_request_accepted_by_admin,
                            pushItem.getGroupName()), ""));
                    break;
                }
                case InternalCommunicationMessage: {
                    if (AppUtils.isNullOrEmpty(pushItem.getPhotoUrl())) {
                        builder.setContent(buildNoImageView(getString(R.string.pn_internal_communication_message,
                                pushItem.getGroupName()), pushItem.getDescription()));
                    } else {
                        builder.setContent(buildBigImageView(getString(R.string.pn_internal_communication_message,
                                pushItem.getGroupName()), pushItem.getDescription(),
                                pushItem.getPhotoUrl()));
                    }
                    break;
                }
                default: {
                    // Types without a dedicated case show the payload's raw title and body.
                    builder.setContent(buildNoImageView(pushItem.getTitle(), pushItem.getBody()));
                    break;
                }
            }
        }

        // The decorated style keeps the system header, icon and expand controls around whichever
        // custom view was set.
        builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        return builder;
    }

    /**
     * Text-only layout; unlike the two image builders, it does no network access.
     */
    private RemoteViews buildNoImageView(String header, String description) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.layout_push_notification_no_image);
        notificationView.setTextViewText(R.id.txtNotificationHeader, header);
        notificationView.setTextViewText(R.id.txtNotificationDescription, description);

        return notificationView;
    }

    /**
     * Works like buildSmallImageView but uses the big-image layout and image view. The download
     * also runs on the calling thread, and a failure leaves text only.
     */
    private RemoteViews buildBigImageView(String header, String description, String photoUrl) {
        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.layout_push_notification_big_image);

        notificationView.setTextViewText(R.id.txtNotificationHeader, header);
        notificationView.setTextViewText(R.id.txtNotificationDescription, description);

        try {
            URL url = new URL(photoUrl);
            Bitmap remotePicture = BitmapFactory.decodeStream(url.openConnection().getInputStream());
            notificationView.setImageViewBitmap(R.id.imgNotificationBigImage, remotePicture);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return notificationView;
    }


}
