// Stand-in for the app's cloud API server (it can't be had): an HTTP server on 127.0.0.1 (the JDK's
// com.sun.net.httpserver) with in-memory state and a cookie session. It answers the JSON POSTs that
// go.prinetia.ShadowClient sends to the routes in prinetia.Prinetia.
//
// Wire format: the request body is the params struct as JSON, keyed by Go field name (setEmail ->
// "Email"); a handler answers with the response struct the same way (getInfoNickname ->
// "InfoNickname", nested structs as objects, lists as arrays keyed as in go.prinetia.GoStruct, e.g.
// "Items" for getItemAt/getSize). To refuse, throw Refused(status, key, message): the app then sees
// the response's Error with that Key, Message and Status (401 means the session has expired).
//
// How to add routes for an area (news, feedback, firmware, ECG, diagnoses, shop, runs):
//  1. Write stubs/cloud/<Area>Routes.java:
//       public class NewsRoutes implements CloudServer.Routes {
//           final List<JsonObject> news = new ArrayList<>();      // the area's state, as fields
//           @Override public void register(CloudServer s) {
//               s.route(Prinetia.NewsDigestRouter, call -> { ...; return answer; });
//           }
//       }
//  2. Add the class name as a line to stubs/META-INF/services/cloud.CloudServer$Routes.
// In a handler: call.body (JsonObject), call.str/num/bool("Field"), call.userId() (the session's
// user, refusing with 401 without one), s.area(AccountRoutes.class) for another area's state,
// s.putFile(name, bytes, type) to serve a file (returns its URL). Each start() and reset() makes
// new Routes instances, so state is per server and cleared between tests.
package cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.concurrent.ConcurrentHashMap;

public class CloudServer {
    /** One area's routes and state. */
    public interface Routes {
        void register(CloudServer server);
    }

    public interface Handler {
        JsonObject handle(Call call) throws Refused;
    }

    public static class Refused extends Exception {
        public final int status;
        public final String key;

        public Refused(int status, String key, String message) {
            super(message);
            this.status = status;
            this.key = key;
        }
    }

    private static CloudServer current;

    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<Class<?>, Routes> areas = new ConcurrentHashMap<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> fileTypes = new ConcurrentHashMap<>();
    final SecureRandom random = new SecureRandom();

    /** Starts a server on 127.0.0.1 (port 0: a free one). */
    public static synchronized CloudServer start(int port) throws IOException {
        current = new CloudServer(port);
        return current;
    }

    /** The server started last in this class loader. */
    public static CloudServer current() {
        return current;
    }

    private CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        reset();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Forgets all state: sessions, files and every area's data. */
    public synchronized void reset() {
        routes.clear();
        areas.clear();
        sessions.clear();
        files.clear();
        for (Routes r : ServiceLoader.load(Routes.class, CloudServer.class.getClassLoader())) {
            areas.put(r.getClass(), r);
            r.register(this);
        }
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    @SuppressWarnings("unchecked")
    public <T extends Routes> T area(Class<T> cls) {
        return (T) areas.get(cls);
    }

    /** Serves data at GET /files/name and returns its URL. */
    public String putFile(String name, byte[] data, String type) {
        files.put(name, data);
        fileTypes.put(name, type);
        return url() + "/files/" + name;
    }

    public byte[] file(String name) {
        return files.get(name);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith("/files/") ? path.substring(7) : path; // a name starting with / is served at that path
        if ("GET".equals(ex.getRequestMethod()) && files.containsKey(name)) {
            ex.getResponseHeaders().set("Content-Type", fileTypes.get(name));
            reply(ex, 200, files.get(name));
            return;
        }
        Handler h = routes.get(path);
        JsonObject answer;
        int status = 200;
        try {
            if (h == null) throw new Refused(404, "not-found", "No such route: " + path);
            JsonElement body = JsonParser.parseReader(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8));
            answer = h.handle(new Call(ex, body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()));
        } catch (Refused r) {
            status = r.status;
            answer = new JsonObject();
            answer.addProperty("Key", r.key);
            answer.addProperty("Message", r.getMessage());
        } catch (RuntimeException e) {
            status = 400;
            answer = new JsonObject();
            answer.addProperty("Key", "bad-request");
            answer.addProperty("Message", String.valueOf(e.getMessage()));
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply(ex, status, (answer == null ? new JsonObject() : answer).toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] data) throws IOException {
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** One request: its JSON body and its cookie session. */
    public class Call {
        public final JsonObject body;
        private final HttpExchange ex;
        private final Map<String, String> cookies = new HashMap<>();

        Call(HttpExchange ex, JsonObject body) {
            this.ex = ex;
            this.body = body;
            String header = ex.getRequestHeaders().getFirst("Cookie");
            if (header != null) {
                for (String c : header.split(";\\s*")) {
                    int eq = c.indexOf('=');
                    if (eq > 0) cookies.put(c.substring(0, eq), c.substring(eq + 1));
                }
            }
        }

        public String str(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
        }

        public long num(String name) {
            return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsLong() : 0;
        }

        public boolean bool(String name) {
            return body.has(name) && !body.get(name).isJsonNull() && body.get(name).getAsBoolean();
        }

        /** The session's user id; refuses with 401 when the request has no live session. */
        public long userId() throws Refused {
            Long id = sessions.get(cookies.getOrDefault("session", ""));
            if (id == null) throw new Refused(401, "unauthorized", "Please log in again");
            return id;
        }

        /** Starts a session for the user: the answer sets the session cookie. */
        public void login(long userId) {
            byte[] b = new byte[16];
            random.nextBytes(b);
            StringBuilder token = new StringBuilder();
            for (byte x : b) token.append(String.format("%02x", x));
            sessions.put(token.toString(), userId);
            ex.getResponseHeaders().add("Set-Cookie", "session=" + token + "; Path=/; HttpOnly");
        }

        public void logout() {
            sessions.remove(cookies.getOrDefault("session", ""));
            ex.getResponseHeaders().add("Set-Cookie", "session=; Path=/; Max-Age=0");
        }
    }
}
