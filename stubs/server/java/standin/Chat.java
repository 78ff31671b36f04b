// Stands in for the app's chat server (socket.example, socket.io 1.x as the com.github.nkzawa client
// speaks it): a connection shows its log-in token in the Token header; sendmessage, keypress,
// joinpost and leavepost reach the right users as message (its sender too), badgecount, typing and newcomment.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import standin.Store.Fail;
import standin.Store.Post;
import standin.Store.Room;
import standin.Store.User;

final class Chat {

    private final Store store;
    private final SocketIOServer server;
    private final int port;

    Chat(Store store, int port) throws IOException {
        this.store = store;
        if (port == 0)
            try (ServerSocket free = new ServerSocket(0)) {
                port = free.getLocalPort();
            }
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setAuthorizationListener(handshake -> store.userOfToken(handshake.getHttpHeaders().get("Token")) != null);
        server = new SocketIOServer(config);
        server.addConnectListener(client -> client.joinRoom("user:" + user(client).id));
        server.addEventListener("sendmessage", Map.class, (client, data, ack) -> {
            User sender = user(client);
            JsonObject in = Store.OUT.toJsonTree(data).getAsJsonObject();
            Room room = store.room(Store.str(in, in.has("room") ? "room" : "roomId"), sender, Store.str(in, "userToConnect"));
            JsonObject message = store.addMessage(room, sender, Store.str(in, "messageId"), Store.str(in, "message"));
            for (String p : room.participants)
                if (!p.equals(sender.id)) {
                    toUser(p, "message", message);
                    server.getRoomOperations("user:" + p).sendEvent("badgecount", store.unreadRooms(p));
                }
            // the sender's own copy names the other participant, as the others' copies name the sender
            // (SocketService files a room that is new to it under these)
            User other = store.users.get(room.participants.stream().filter(p -> !p.equals(sender.id)).findFirst().get());
            JsonObject own = message.deepCopy();
            own.addProperty("userToConnect", other.id);
            own.addProperty("userFullName", other.name + " " + other.lastName);
            own.addProperty("senderPhotoUrl", other.photoUrl);
            toUser(sender.id, "message", own);
        });
        server.addEventListener("keypress", Map.class, (client, data, ack) -> {
            User sender = user(client);
            JsonObject in = Store.OUT.toJsonTree(data).getAsJsonObject();
            Room room = store.room(Store.str(in, in.has("roomId") ? "roomId" : "room"), sender, null);
            JsonObject typing = new JsonObject();
            typing.addProperty("userToConnect", sender.id);
            typing.addProperty("roomId", room.roomId);
            typing.addProperty("username", sender.name + " " + sender.lastName);
            typing.addProperty("isWriting", !in.has("isWriting") || Store.bool(in, "isWriting"));
            for (String p : room.participants)
                if (!p.equals(sender.id))
                    toUser(p, "typing", typing);
        });
        server.addEventListener("joinpost", Map.class, (client, data, ack) -> client.joinRoom("post:" + data.get("postId")));
        server.addEventListener("leavepost", Map.class, (client, data, ack) -> client.leaveRoom("post:" + data.get("postId")));
        server.start();
    }

    int port() {
        return port;
    }

    void stop() {
        server.stop();
    }

    /** A new comment reaches everyone who opened its post (QuestionModel). */
    void newComment(Post comment) {
        server.getRoomOperations("post:" + comment.parentCommunityPostId).sendEvent("newcomment",
                Map.of("commentId", comment.id, "postId", comment.parentCommunityPostId, "creationTimestamp", comment.creationTimestamp));
    }

    private void toUser(String userId, String event, JsonObject payload) {
        server.getRoomOperations("user:" + userId).sendEvent(event, Store.OUT.fromJson(payload, Map.class));
    }

    private User user(SocketIOClient client) {
        User u = store.userOfToken(client.getHandshakeData().getHttpHeaders().get("Token"));
        if (u == null)
            throw new Fail("ERR4013", "The session has expired");
        return u;
    }
}
