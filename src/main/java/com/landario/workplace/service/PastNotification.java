/*
 * Holds one notification's id, its lines of text, a title, an optional image URL and a date.
 * equals, hashCode and toString are value-based and cover all five fields. The message list is the
 * caller's own list and getMessageList returns it directly, so appending to it changes this
 * object's equality and hash. Only the image URL may be null, since the constructor rejects a null
 * list, title or date.
 */
package com.landario.workplace.service;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class PastNotification {
   private final int notificationId;
   private ArrayList<String> messageList;
   private final String title;
   private final String imageUrl;
   private Date date;

   public PastNotification(int notificationId, ArrayList<String> messageList, String title, String imageUrl, Date date) {
      Intrinsics.checkNotNullParameter(messageList, "messageList");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(date, "date");
      this.notificationId = notificationId;
      this.messageList = messageList;
      this.title = title;
      this.imageUrl = imageUrl;
      this.date = date;
   }

   public final ArrayList<String> getMessageList() {
      return this.messageList;
   }

   public final int getNotificationId() {
      return this.notificationId;
   }

   public final String getTitle() {
      return this.title;
   }

   /**
    * Replacing the date changes hashCode, so an instance should not be changed while it is a key
    * in a hash-based collection.
    */
   public final void setDate(Date date) {
      Intrinsics.checkNotNullParameter(date, "<set-?>");
      this.date = date;
   }

   public boolean equals(Object other) {
      if(this != other) {
         if(other instanceof PastNotification) {
            PastNotification notification = (PastNotification)other;
            if(this.notificationId == notification.notificationId && Intrinsics.areEqual(this.messageList, notification.messageList) && Intrinsics.areEqual(this.title, notification.title) && Intrinsics.areEqual(this.imageUrl, notification.imageUrl) && Intrinsics.areEqual(this.date, notification.date)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public int hashCode() {
      int idHash = Integer.hashCode(this.notificationId);
      ArrayList<String> list = this.messageList;
      int titleHash = 0;
      int listHash;
      if(list != null) {
         listHash = list.hashCode();
      } else {
         listHash = 0;
      }

      String currentTitle = this.title;
      if(currentTitle != null) {
         titleHash = currentTitle.hashCode();
      }

      int imageUrlHash = this.imageUrl != null ? this.imageUrl.hashCode() : 0;
      int dateHash = this.date != null ? this.date.hashCode() : 0;
      // The fields are folded in with multiplier 31: for id 7 with every other hash 0, the result
      // is 7 * 31^4 = 6464647.
      return (((idHash * 31 + listHash) * 31 + titleHash) * 31 + imageUrlHash) * 31 + dateHash;
   }

   public String toString() {
      return "PastNotification(notificationId=" + this.notificationId + ", messageList=" + this.messageList + ", title=" + this.title + ", imageUrl=" + this.imageUrl + ", date=" + this.date + ")";
   }
}
