// Stands in for the app's servers on this machine: its main API (api.example), the document
// server (Nuxeo), video upload, link preview, the SSO page and the beacon SDK's clouds over HTTP,
// and the chat socket (Chat). main() starts it and prints the workplace.server setting to use.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import app.api.Endpoint;
import app.api.ErrorCode;
import app.network.Hosts;
import standin.Store.Fail;
import standin.Store.User;

import static standin.Store.OUT;
import static standin.Store.str;

public final class StandIn {

    static final String API = "/WorkplaceBackend/api/", NUXEO = "/nuxeo/api/v1/";

    public final Store store;
    final Api api;
    final Chat chat;
    /** Uploaded photos, videos and the pages' images, by name under /media/. */
    final Map<String, byte[]> media = new ConcurrentHashMap<>();
    /** Nuxeo upload batches: id -> {name, type, bytes}. */
    private final Map<String, Object[]> batches = new ConcurrentHashMap<>();
    /** What the beacon SDK reported: analytics events and nearable diagnostics. */
    final List<JsonElement> beaconReports = new CopyOnWriteArrayList<>();
    private final HttpServer http;

    private StandIn(Store store, int port, int chatPort) throws IOException {
        this.store = store;
        api = new Api(store, this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        chat = new Chat(store, chatPort);
        for (JsonElement page : store.seed.pages)
            media.put(str(page.getAsJsonObject(), "name") + ".png", png(Integer.parseInt(str(page.getAsJsonObject(), "color"), 16)));
    }

    /** Starts on the given ports (0: free ones) with the seed file's data. */
    public static StandIn start(String seedFile, int port, int chatPort) throws IOException {
        return new StandIn(new Store(seedFile), port, chatPort);
    }

    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The value of -Dworkplace.server for the app: every host here, the chat socket on its own port. */
    public String setting() {
        return base() + ",socket.example=http://127.0.0.1:" + chat.port() + ",proximitybeacon.googleapis.com=" + base();
    }

    public void stop() {
        chat.stop();
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StandIn server = start(System.getProperty("standin.seed", "stubs/server/seed.json"),
                Integer.parseInt(System.getProperty("standin.port", "8080")), Integer.parseInt(System.getProperty("standin.chatPort", "8081")));
        System.setProperty(Hosts.PROPERTY, server.setting());
        System.out.println("stand-in server on port " + server.http.getAddress().getPort() + ", chat on port " + server.chat.port());
        System.out.println("-D" + Hosts.PROPERTY + "=" + server.setting());
    }

    private void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        try {
            if (path.startsWith(API))
                api(x, path.substring(API.length()));
            else if (path.startsWith(NUXEO))
                nuxeo(x, path.substring(NUXEO.length()).replaceAll("/+", "/"));
            else if (path.equals("/UploadVideo"))
                video(x);
            else if (path.equals("/linkpreview"))
                preview(x);
            else if (path.startsWith("/pages/consent/"))
                consent(x, path.substring(15));
            else if (path.startsWith("/pages/"))
                page(x, path.substring(7));
            else if (path.startsWith("/media/") && media.containsKey(path.substring(7)))
                send(x, 200, "application/octet-stream", media.get(path.substring(7)));
            else if (path.startsWith("/ssologin"))
                sso(x, path);
            else if (path.startsWith("/v1/") || path.startsWith("/v1beta1/"))
                beacons(x, path);
            else
                send(x, 404, "text/plain", "not found");
        } catch (Fail f) {
            send(x, 404, "application/json", fail(f).toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e));
        }
    }

    // the main API

    private void api(HttpExchange x, String path) throws IOException {
        Endpoint e = Stream.of(Endpoint.values()).filter(p -> p.path.equalsIgnoreCase(path)).findFirst().orElse(null);
        if (e == null || !e.verb.name().equals(x.getRequestMethod())) {
            send(x, e == null ? 404 : 405, "application/json", fail(new Fail("ERR4000", "No such call: " + x.getRequestMethod() + " " + path)).toString());
            return;
        }
        String token = x.getRequestHeaders().getFirst("Token");
        User u = store.userOfToken(token);
        JsonObject reply;
        try {
            if (u == null && !Api.OPEN.contains(e))
                throw new Fail(ErrorCode.tokenExpire, "The session has expired");
            if (e == Endpoint.uploadFile) {
                Part file = multipart(body(x)).get("file");
                String url = keep(file.data, file.filename.contains(".") ? file.filename.substring(file.filename.lastIndexOf('.')) : "");
                JsonObject o = new JsonObject();
                o.addProperty("url", url);
                o.addProperty("thumbUrl", url);
                send(x, 200, "application/json", o.toString());
                return;
            }
            JsonObject body = null;
            if (e.verb == Endpoint.Verb.POST) {
                JsonElement parsed = JsonParser.parseString(new String(body(x), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            }
            Object data = api.call(e, token, u, query(x), body);
            reply = new JsonObject();
            reply.addProperty("isSucceed", true);
            if (data instanceof Api.Login) {
                reply.addProperty("token", ((Api.Login) data).token);
                data = ((Api.Login) data).data;
            } else if (e == Endpoint.ssoAuthenticate)
                reply.addProperty("token", token);
            JsonElement tree = data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : OUT.toJsonTree(data);
            reply.add(tree.isJsonArray() ? "multiData" : "singleData", tree);
        } catch (Fail f) {
            reply = fail(f);
        }
        send(x, 200, "application/json", reply.toString());
    }

    private static JsonObject fail(Fail f) {
        JsonObject reply = new JsonObject();
        reply.addProperty("isSucceed", false);
        reply.addProperty("errorCode", f.code);
        reply.addProperty("clientMessage", f.getMessage());
        reply.addProperty("exceptionMessage", f.getMessage());
        return reply;
    }

    // Nuxeo: batch upload, create under a path, download a blob (Basic auth: the manifest's account; a download
    // also takes the credentials that the app's download code sends, settings.nuxeo.downloads)

    private void nuxeo(HttpExchange x, String rest) throws IOException {
        JsonObject account = store.seed.settings.getAsJsonObject("nuxeo");
        List<String> accepted = new ArrayList<>(List.of(str(account, "user") + ":" + str(account, "password")));
        if (x.getRequestMethod().equals("GET") && rest.endsWith("/@blob/file:content"))
            account.getAsJsonArray("downloads").forEach(d -> accepted.add(d.getAsString()));
        String sent = x.getRequestHeaders().getFirst("Authorization");
        if (accepted.stream().noneMatch(c -> ("Basic " + Base64.getEncoder().encodeToString(c.getBytes(StandardCharsets.UTF_8))).equals(sent))) {
            send(x, 401, "text/plain", "unauthorized");
            return;
        }
        JsonObject o = new JsonObject();
        Matcher content = Pattern.compile("(upload/)?([^/]+)/(\\d+)").matcher(rest);
        boolean post = x.getRequestMethod().equals("POST");
        if (post && rest.equals("upload")) {
            String id = store.id("batch");
            batches.put(id, new Object[3]);
            o.addProperty("batchId", id);
        } else if (post && content.matches() && batches.containsKey(content.group(2))) {
            byte[] body = body(x);
            Part part = multipart(body).values().stream().findFirst().orElse(null);
            String name = part != null ? part.filename : x.getRequestHeaders().getFirst("X-File-Name");
            String type = x.getRequestHeaders().getFirst("X-File-Type");
            byte[] data = part != null ? part.data : body;
            // Each upload to a batch replaces whatever the batch held, so a batch carries one file
            // and fileIdx is only echoed back. Nuxeo instead keeps a separate file for every index
            // in the batch.
            batches.put(content.group(2), new Object[]{name, type != null ? type : part != null ? part.type : null, data});
            o.addProperty("batchId", content.group(2));
            o.addProperty("fileIdx", content.group(3));
            o.addProperty("uploaded", "true");
            o.addProperty("uploadedSize", String.valueOf(data.length));
        } else if (post && rest.startsWith("path/")) {
            JsonObject doc = JsonParser.parseString(new String(body(x), StandardCharsets.UTF_8)).getAsJsonObject();
            String batch = str(doc.getAsJsonObject("properties").getAsJsonObject("file:content"), "upload-batch");
            Object[] upload = batch == null ? null : batches.remove(batch);
            if (upload == null || upload[2] == null)
                throw new Fail("ERR4000", "No such upload batch");
            Store.Doc d = store.putDoc(rest.substring(4), str(doc, "name"), (byte[]) upload[2], (String) upload[1]);
            o.addProperty("entity-type", "document");
            o.addProperty("path", d.filePath);
            o.addProperty("title", d.title);
        } else if (!post && rest.startsWith("path/") && rest.endsWith("/@blob/file:content")) {
            Store.Doc d = store.doc(rest.substring(4, rest.length() - "/@blob/file:content".length()));
            send(x, 200, d.mimeType == null ? "application/octet-stream" : d.mimeType, d.content);
            return;
        } else {
            send(x, 404, "text/plain", "not found");
            return;
        }
        send(x, 200, "application/json", o.toString());
    }

    // video upload: the file is kept and its address returned (UploadResponseModel, ResultCode keys)

    private void video(HttpExchange x) throws IOException {
        Map<String, Part> parts = multipart(body(x));
        String alias = parts.containsKey("alias") ? new String(parts.get("alias").data, StandardCharsets.UTF_8) : "";
        String key = parts.containsKey("companyKey") ? new String(parts.get("companyKey").data, StandardCharsets.UTF_8) : "";
        Part file = parts.get("file");
        JsonObject o = new JsonObject();
        String message = "#success";
        if (store.companies.values().stream().noneMatch(c -> c.alias.equalsIgnoreCase(alias) && key.equals(c.videoKey)))
            message = "#notSupportedAliasAndCompany";
        else if (file == null || file.data.length == 0)
            message = "#VideoNotFound";
        else if (file.type == null || !file.type.startsWith("video/"))
            message = "#formatError";
        else {
            String url = keep(file.data, file.filename.contains(".") ? file.filename.substring(file.filename.lastIndexOf('.')) : ".mp4");
            o.addProperty("videoURL", url);
            o.addProperty("videoPath", url.substring(base().length()));
        }
        o.addProperty("message", message);
        o.addProperty("success", message.equals("#success"));
        send(x, 200, "application/json", o.toString());
    }

    /** Keeps the bytes under /media/ and returns their address. */
    String keep(byte[] data, String extension) {
        String name = store.id("f") + extension;
        media.put(name, data);
        return base() + "/media/" + name;
    }

    // link preview: the page is fetched (this machine's hosts through Hosts) and its title,
    // description and image read

    private void preview(HttpExchange x) throws IOException {
        String url = query(x).get("url");
        String html;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Hosts.resolve(url)).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException | RuntimeException e) {
            send(x, 404, "application/json", fail(new Fail("ERR4000", "The page can't be read")).toString());
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", meta(html, "og:title", "<title>([^<]*)</title>"));
        data.addProperty("description", meta(html, "og:description", "<meta name=\"description\" content=\"([^\"]*)\""));
        data.addProperty("imageUrl", meta(html, "og:image", null));
        data.addProperty("url", url);
        JsonObject reply = new JsonObject();
        reply.addProperty("isSucceed", true);
        reply.add("singleData", data);
        send(x, 200, "application/json", reply.toString());
    }

    private static String meta(String html, String property, String fallback) {
        Matcher m = Pattern.compile("<meta property=\"" + property + "\" content=\"([^\"]*)\"").matcher(html);
        if (m.find())
            return m.group(1);
        m = fallback == null ? null : Pattern.compile(fallback).matcher(html);
        return m != null && m.find() ? m.group(1) : null;
    }

    /** The seed's page with the name, or null. */
    private JsonObject seedPage(String name) {
        for (JsonElement e : store.seed.pages)
            if (str(e.getAsJsonObject(), "name").equals(name))
                return e.getAsJsonObject();
        return null;
    }

    /** The seed's pages, for the link preview. */
    private void page(HttpExchange x, String name) throws IOException {
        JsonObject p = seedPage(name);
        if (p == null) {
            send(x, 404, "text/plain", "not found");
            return;
        }
        send(x, 200, "text/html; charset=utf-8", "<html><head><title>" + str(p, "title") + "</title>"
                + "<meta name=\"description\" content=\"" + str(p, "description") + "\">"
                + "<meta property=\"og:image\" content=\"" + base() + "/media/" + name + ".png\"></head>"
                + "<body><h1>" + str(p, "title") + "</h1><p>" + str(p, "description") + "</p></body></html>");
    }

    /**
     * The trial sign-up's consent form (IYS, Form?requestData=<transaction>): posted with its box ticked, it records
     * the consent of the person it asks and lands on Result/Success, which WebViewActivity waits for.
     */
    private void consent(HttpExchange x, String step) throws IOException {
        String trx = query(x).get("requestData");
        JsonObject person = trx == null ? null : store.consentForms.get(trx);
        if (person == null || !step.equals("Form") && !step.equals("Result/Success")) {
            send(x, 404, "text/plain", "not found");
        } else if (step.equals("Result/Success")) {
            send(x, 200, "text/html; charset=utf-8", "<html><body><p>" + str(person, "name") + " " + str(person, "surname") + ": saved</p></body></html>");
        } else if (x.getRequestMethod().equals("POST") && "yes".equals(form(new String(body(x), StandardCharsets.UTF_8)).get("consent"))) {
            Stream.of(str(person, "mailAddress"), str(person, "phoneNumber")).filter(k -> k != null).forEach(k -> store.consented.add(k.toLowerCase()));
            x.getResponseHeaders().add("Location", "/pages/consent/Result/Success?requestData=" + trx);
            send(x, 302, "text/html", "");
        } else {
            JsonObject p = seedPage("consent");
            send(x, 200, "text/html; charset=utf-8", "<html><head><title>" + str(p, "title") + "</title></head><body><h1>" + str(p, "title") + "</h1><p>"
                    + str(p, "description") + "</p><form method=\"post\" action=\"/pages/consent/Form?requestData=" + trx + "\"><label><input type=\"checkbox\" name=\"consent\" value=\"yes\"> "
                    + str(person, "name") + " " + str(person, "surname") + ", " + str(person, "mailAddress") + ", " + str(person, "phoneNumber")
                    + "</label><button>Save</button></form></body></html>");
        }
    }

    private static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++)
            image.setRGB(i % 64, i / 64, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // the company's SSO page: a form; a right log-in leaves the token in the UserSettings cookie and
    // lands on the page that SSOLoginActivity waits for

    private void sso(HttpExchange x, String path) throws IOException {
        String landing = "/ssologin/" + str(store.seed.settings, "ssoLanding");
        if (path.equals(landing)) {
            send(x, 200, "text/html", "<html><body>Signed in</body></html>");
            return;
        }
        String error = "";
        if (x.getRequestMethod().equals("POST")) {
            Map<String, String> form = form(new String(body(x), StandardCharsets.UTF_8));
            User u = store.users.values().stream().filter(v -> v.username.equalsIgnoreCase(form.getOrDefault("username", ""))
                    && v.password.equals(form.get("password"))).findFirst().orElse(null);
            if (u != null) {
                x.getResponseHeaders().add("Set-Cookie", "UserSettings=WpToken={\"token\":\"" + store.issueToken(u) + "\"}; Path=/");
                x.getResponseHeaders().add("Location", landing);
                send(x, 302, "text/html", "");
                return;
            }
            error = "<p>Wrong username or password</p>";
        }
        send(x, 200, "text/html", "<html><body>" + error + "<form method=\"post\" action=\"/ssologin\">"
                + "<input name=\"username\"><input name=\"password\" type=\"password\"><button>Sign in</button></form></body></html>");
    }

    // the beacon SDK's clouds: beacons and nearables by app credentials, analytics and diagnostics
    // kept, Eddystone-EID lookup by the Google API key

    private void beacons(HttpExchange x, String path) throws IOException {
        JsonObject settings = store.seed.settings.getAsJsonObject("beaconCloud");
        boolean post = x.getRequestMethod().equals("POST");
        if (path.equals("/v1beta1/beaconinfo:getforobserved") && post) {
            if (!str(settings, "googleApiKey").equals(query(x).get("key"))) {
                send(x, 403, "application/json", "{\"error\":{\"code\":403,\"message\":\"API key not valid\"}}");
                return;
            }
            JsonObject request = JsonParser.parseString(new String(body(x), StandardCharsets.UTF_8)).getAsJsonObject(), reply = new JsonObject();
            com.google.gson.JsonArray found = new com.google.gson.JsonArray();
            for (JsonElement observed : request.getAsJsonArray("observations"))
                for (JsonElement b : store.seed.beacons)
                    if (observed.getAsJsonObject().get("advertisedId").equals(b.getAsJsonObject().get("advertisedId"))) {
                        JsonObject entry = new JsonObject();
                        entry.add("advertisedId", b.getAsJsonObject().get("advertisedId"));
                        entry.add("beaconName", b.getAsJsonObject().get("name"));
                        found.add(entry);
                    }
            reply.add("beacons", found);
            send(x, 200, "application/json", reply.toString());
            return;
        }
        String expected = "Basic " + Base64.getEncoder().encodeToString((str(settings, "appId") + ":" + str(settings, "appToken")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(x.getRequestHeaders().getFirst("Authorization"))) {
            send(x, 401, "application/json", "{\"error\":\"unauthorized\"}");
            return;
        }
        Matcher beacon = Pattern.compile("/v1/beacons/([0-9A-Fa-f-]+):(\\d+):(\\d+)").matcher(path);
        Matcher nearable = Pattern.compile("/v1/nearables/(\\w+)").matcher(path);
        if (path.equals("/v1/beacons") && !post)
            send(x, 200, "application/json", store.seed.beacons.toString());
        else if (beacon.matches() && !post) {
            for (JsonElement b : store.seed.beacons) {
                JsonObject o = b.getAsJsonObject();
                if (str(o, "uuid").equalsIgnoreCase(beacon.group(1)) && str(o, "major").equals(beacon.group(2)) && str(o, "minor").equals(beacon.group(3))) {
                    send(x, 200, "application/json", o.toString());
                    return;
                }
            }
            send(x, 404, "application/json", "{\"error\":\"no such beacon\"}");
        } else if ((path.equals("/v1/analytics") || path.equals("/v1/nearables/diagnostics")) && post) {
            beaconReports.add(JsonParser.parseString(new String(body(x), StandardCharsets.UTF_8)));
            send(x, 200, "application/json", "");
        } else if (nearable.matches() && store.seed.nearables.has(nearable.group(1))) {
            JsonObject n = store.seed.nearables.getAsJsonObject(nearable.group(1));
            if (x.getRequestMethod().equals("PUT"))
                JsonParser.parseString(new String(body(x), StandardCharsets.UTF_8)).getAsJsonObject().entrySet().forEach(f -> n.add(f.getKey(), f.getValue()));
            send(x, 200, "application/json", n.toString());
        } else
            send(x, 404, "application/json", "{\"error\":\"not found\"}");
    }

    // HTTP helpers

    static final class Part {
        String name, filename, type;
        byte[] data;
    }

    /** The parts of a multipart body; the boundary is read from the body's first line. */
    static Map<String, Part> multipart(byte[] body) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        if (!text.startsWith("--") || lineEnd < 0)
            return parts;
        String delimiter = "\r\n" + text.substring(0, lineEnd);
        for (int pos = lineEnd + 2; ; ) {
            int headEnd = text.indexOf("\r\n\r\n", pos);
            int next = headEnd < 0 ? -1 : text.indexOf(delimiter, headEnd);
            if (next < 0)
                return parts;
            String head = text.substring(pos, headEnd);
            Part p = new Part();
            p.name = attribute(head, "name");
            p.filename = attribute(head, "filename");
            Matcher type = Pattern.compile("(?i)content-type: *([^\r\n;]+)").matcher(head);
            p.type = type.find() ? type.group(1).trim() : null;
            p.data = Arrays.copyOfRange(body, headEnd + 4, next);
            parts.put(p.name, p);
            pos = next + delimiter.length() + 2;
        }
    }

    private static String attribute(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static Map<String, String> query(HttpExchange x) {
        String raw = x.getRequestURI().getRawQuery();
        return form(raw == null ? "" : raw);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static byte[] body(HttpExchange x) throws IOException {
        try (InputStream in = x.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange x, int status, String type, String body) throws IOException {
        send(x, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type.startsWith("application/json") ? "application/json; charset=utf-8" : type);
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(body);
        }
    }
}
