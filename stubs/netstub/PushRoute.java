// Stand-in for the push server (push.example): keeps each registration, report and login it is sent, and serves the notification icons from stubs/data/push/.
package netstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * POST /register, /activity and /login take a JSON body with a token; a report or login counts
 * only for a registered token. GET /icons/NAME serves an image file.
 */
public final class PushRoute extends Route {
    /** The bodies taken, by path, in arrival order. */
    public static final Map<String, List<JsonObject>> SENT = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public PushRoute() {
        super("push.example", "/");
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        String path = url.encodedPath();
        if (path.startsWith("/icons/")) {
            return StubServer.file("push/" + url.pathSegments().get(1), "image/png");
        } else if (!"POST".equals(request.getMethod()) || !path.matches("/(register|activity|login)")) {
            return StubServer.notFound();
        }
        JsonObject body;
        try {
            body = new JsonParser().parse(request.getBody().clone().readUtf8()).getAsJsonObject();
        } catch (RuntimeException e) {
            return StubServer.json("{\"status\":\"error\"}").setResponseCode(400);
        }
        String token = body.has("token") ? body.get("token").getAsString() : null;
        if ("/register".equals(path) && token != null) {
            tokens.add(token);
        } else if (token == null || !tokens.contains(token)) {
            return StubServer.json("{\"status\":\"unknown token\"}").setResponseCode(400);
        }
        SENT.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
        return StubServer.json("{\"status\":\"ok\"}");
    }
}
