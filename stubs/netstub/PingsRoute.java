// Stand-in for the install pings (metrics.portal.example) and the referral lookup (www.googleadservices.com), computed from stubs/data/pings/pings.json.
package netstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * GET /mobile_update/1/version.txt?kind=&type=&GUID=...: a kind and type that the data file's
 * "metrics" lists are counted per GUID and answered {"type", "count"}; others get 404.
 * POST /pagead/conversion/app/1.0/?dev_token=&link_id=&rdid=...: with the data file's dev_token
 * and link_id, the campaign that "campaigns" gives the advertising id (rdid) comes back as
 * ad_events[0].campaign_name, or no ad_events when it has none; other tokens get errors.
 */
public final class PingsRoute extends Route {
    /** Set by a test's own call: the metrics server reads each ping and drops it unanswered. */
    public static volatile boolean metricsDown;
    private final Map<String, Integer> counts = new ConcurrentHashMap<>();
    private JsonObject data;

    public PingsRoute(String host, String pathPrefix) {
        super(host, pathPrefix);
    }

    @Override
    public synchronized MockResponse serve(HttpUrl url, RecordedRequest request) {
        if (data == null) {
            data = new JsonParser().parse(new String(StubServer.data("pings/pings.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        JsonObject reply = new JsonObject();
        if (url.host().startsWith("metrics.")) {
            if (metricsDown) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
            }
            JsonArray types = data.getAsJsonObject("metrics").getAsJsonArray(String.valueOf(url.queryParameter("kind")));
            String type = url.queryParameter("type");
            if (types == null || type == null || !types.contains(new JsonPrimitive(type))) {
                return StubServer.notFound();
            }
            reply.addProperty("type", type);
            reply.addProperty("count", counts.merge(url.queryParameter("GUID") + " " + type, 1, Integer::sum));
            return StubServer.json(reply.toString());
        }
        JsonObject conversion = data.getAsJsonObject("conversion");
        JsonArray events = new JsonArray();
        if (!conversion.get("dev_token").getAsString().equals(url.queryParameter("dev_token"))
                || !conversion.get("link_id").getAsString().equals(url.queryParameter("link_id"))) {
            JsonArray errors = new JsonArray();
            errors.add("unknown dev_token or link_id");
            reply.add("errors", errors);
        } else if (url.queryParameter("rdid") != null && conversion.getAsJsonObject("campaigns").has(url.queryParameter("rdid"))) {
            JsonElement campaign = conversion.getAsJsonObject("campaigns").get(url.queryParameter("rdid"));
            JsonObject event = new JsonObject();
            event.add("campaign_name", campaign);
            events.add(event);
        }
        reply.add("ad_events", events);
        return StubServer.json(reply.toString());
    }
}
