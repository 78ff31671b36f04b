/*
 * Connects the app to SocketService and forwards chat actions to it. start() starts and binds the
 * service, and once binding completes the connection callback stores the service, its socket and
 * its connection-state LiveData. Before that, and after the service disconnects, every emit, room,
 * pause and resume call is skipped silently because the service is null. stop() sends a local stop
 * broadcast and then asks the bound service to stop.
 */
package com.landario.workplace.service;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class SocketManager {
   private SocketService service;
   private Socket socket;
   private final Application app;
   /**
    * Callback that receives the bound SocketService; it is created once here and passed to
    * bindService by start.
    */
   private final ServiceConnection connection;
   /**
    * Starts as an empty placeholder and is replaced by the service's own LiveData on connection,
    * so observers attached before binding must call getConnectionStatus again to see updates.
    */
   private MutableLiveData<String> connectionStatus;
   private Intent serviceIntent;

   public SocketManager(Application app, MessageService notification) {
      Intrinsics.checkNotNullParameter(app, "app");
      Intrinsics.checkNotNullParameter(notification, "notification");
      this.app = app;
      this.connectionStatus = new MutableLiveData<>();
      this.connection = new ServiceConnection() {
         public void onServiceConnected(ComponentName name, IBinder binder) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(binder, "service");
            // The binder must be SocketService's LocalBinder; any other binder type throws
            // ClassCastException here.
            SocketManager.this.setService(((SocketService.LocalBinder)binder).getService());
            SocketService connectedService = SocketManager.this.getService();
            MutableLiveData<String> status;
            if(connectedService != null) {
               status = connectedService.getConnectionState();
            } else {
               status = null;
            }

            // A null connection state or socket throws from these checks, and the fields already
            // set stay set.
            Intrinsics.checkNotNull(status);
            SocketManager.this.setConnectionStatus(status);
            SocketService currentService = SocketManager.this.getService();
            Intrinsics.checkNotNull(currentService);
            Socket currentSocket = currentService.getSocket();
            Intrinsics.checkNotNull(currentSocket);
            SocketManager.this.setSocket(currentSocket);
         }

         public void onServiceDisconnected(ComponentName name) {
            Intrinsics.checkNotNullParameter(name, "name");
            // Only the service is cleared; the socket and the status LiveData keep their last
            // values.
            SocketManager.this.setService(null);
         }
      };
   }

   public final Socket getSocket() {
      return this.socket;
   }

   public final SocketService getService() {
      return this.service;
   }

   public final MutableLiveData<String> getConnectionStatus() {
      return this.connectionStatus;
   }

   public final void keyPress(JSONObject json) {
      Intrinsics.checkNotNullParameter(json, "json");
      SocketService currentService = this.service;
      if(currentService != null) {
         currentService.emitEvent("keypress", json);
      }

   }

   public final void leavePost(JSONObject json) {
      Intrinsics.checkNotNullParameter(json, "json");
      SocketService currentService = this.service;
      if(currentService != null) {
         currentService.emitEvent("leavepost", json);
      }

   }

   public final void joinPost(JSONObject json) {
      Intrinsics.checkNotNullParameter(json, "json");
      SocketService currentService = this.service;
      if(currentService != null) {
         currentService.emitEvent("joinpost", json);
      }

   }

   public final void notifyEvent(String event) {
      SocketService currentService = this.service;
      if(currentService != null) {
         currentService.setCurrentRoom(event);
      }

   }

   public final void pause() {
      SocketService currentService = this.service;
      if(currentService != null) {
         // Disconnects the socket but keeps the binding, so resume can reconnect through the same
         // service.
         currentService.getSocket().disconnect();
      }

   }

   public final void resume() {
      SocketService currentService = this.service;
      if(currentService != null) {
         currentService.reconnect();
      }

   }

   public final void sendMessage(JSONObject json) {
      Intrinsics.checkNotNullParameter(json, "json");
      SocketService currentService = this.service;
      if(currentService != null) {
         currentService.emitEvent("sendmessage", json);
      }

   }

   public final void setConnectionStatus(MutableLiveData<String> status) {
      Intrinsics.checkNotNullParameter(status, "<set-?>");
      this.connectionStatus = status;
   }

   public final void setService(SocketService service) {
      this.service = service;
   }

   public final void setSocket(Socket socket) {
      this.socket = socket;
   }

   public final void start() {
      SocketService currentService = this.service;
      // Only a start with no bound service creates the intent and binds; later calls just
      // reconnect.
      if(currentService == null) {
         Intent intent = new Intent(this.app, SocketService.class);

         try {
            this.app.startService(intent);
         } catch (IllegalStateException exception) {
            // Android can refuse to start a service while the app is in the background. The error
            // is logged and binding still goes ahead, and BIND_AUTO_CREATE creates the service for
            // the binding.
            exception.printStackTrace();
         }

         this.app.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
         this.serviceIntent = intent;
      } else {
         Intrinsics.checkNotNull(currentService);
         currentService.reconnect();
      }

   }

   public final void stop() {
      // The broadcast goes out before stopService and through LocalBroadcastManager, so only
      // receivers in this app see the stop action.
      LocalBroadcastManager.getInstance(this.app).sendBroadcast(new Intent("stop"));
      this.stopService();
   }

   public final void stopService() {
      Service currentService = this.service;
      if(currentService != null) {
         currentService.stopService(this.serviceIntent);
      }

   }
}
