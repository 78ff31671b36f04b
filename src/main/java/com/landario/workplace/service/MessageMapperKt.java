/*
 * Builds a PastNotification from a Message: the message text becomes a one-item list, the sender's
 * full name becomes the title, the sender photo URL becomes the image and the creation timestamp
 * becomes the date.
 */
package com.landario.workplace.service;

import com.landario.workplace.offline.message.Message;

import java.util.ArrayList;
import java.util.Date;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MessageMapperKt {
   public static final PastNotification toPastNotification(int notificationId, Message message) {
      Intrinsics.checkNotNullParameter(message, "message");
      String[] messages = new String[1];
      String value = message.getMessage();
      // A null text, sender name or timestamp throws here instead of producing a notification;
      // only the photo URL may be null.
      Intrinsics.checkNotNullExpressionValue(value, "message.message");
      messages[0] = value;
      ArrayList<String> messageList = CollectionsKt.arrayListOf(messages);
      String userFullName = message.getUserFullName();
      Intrinsics.checkNotNullExpressionValue(userFullName, "message.userFullName");
      value = message.getSenderPhotoUrl();
      Date creationTimestamp = message.getCreationTimestamp();
      Intrinsics.checkNotNullExpressionValue(creationTimestamp, "message.creationTimestamp");
      return new PastNotification(notificationId, messageList, userFullName, value, creationTimestamp);
   }
}
