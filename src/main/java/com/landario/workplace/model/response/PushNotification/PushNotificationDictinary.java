/*
 * Gathers the string keys for the fields of a push notification's data, one public constant per
 * key. A constant's name does not always match its key, so code should use the constants rather
 * than spelled-out strings.
 */
package com.landario.workplace.model.response.PushNotification;

public class PushNotificationDictinary {
    public static final String TITLE             = "title";
    public static final String SUBTITLE          = "subtitle";
    public static final String BODY              = "body";
    public static final String BADGE             = "badge";
    public static final String PHOTO_URL         = "photoUrl";
    /**
     * The constant is named USER_PHOTO_URL, but its key carries a "from" prefix.
     */
    public static final String USER_PHOTO_URL        = "fromUserPhotoUrl" ;
    public static final String FROM_USER_NAME         = "fromUserName";
    public static final String FROM_USER_LAST_NAME         = "fromUserLastName";
    /**
     * The key for CATEGORY is "notificationType", the same name as the notificationType field in
     * PushNotificationItemModel.
     */
    public static final String CATEGORY          = "notificationType";
    public static final String DESCRIPTION       = "description";
    public static final String ITEM_ID           = "itemId";
    public static final String GROUP_NAME        = "groupName";
    public static final String INTERACTION_COUNT = "interactionCount";
}
