// Stand-in for the portal's suggest service (suggest.portal.example/app?q=TEXT): the queries and sites of stubs/data/suggest/suggest.json that start with the typed text.
package netstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * {"qid", "items": [{"text", "autocomp"}], "sites": [{"site", "link", "favicon"}]}: the queries that start with q (case
 * ignored) in the data file's order, autocomp the rest of the first one; the sites whose name or host starts with q.
 */
public final class SuggestRoute extends Route {
    public SuggestRoute() {
        super("suggest.portal.example", "/app");
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        String q = url.queryParameter("q") == null ? "" : url.queryParameter("q").toLowerCase(Locale.ROOT);
        JsonObject data = new JsonParser().parse(new String(StubServer.data("suggest/suggest.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray items = new JsonArray();
        for (JsonElement query : data.getAsJsonArray("queries")) {
            if (!q.isEmpty() && query.getAsString().startsWith(q)) {
                JsonObject item = new JsonObject();
                item.add("text", query);
                item.addProperty("autocomp", items.size() == 0 ? query.getAsString().substring(q.length()) : "");
                items.add(item);
            }
        }
        JsonArray sites = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("sites")) {
            JsonObject site = element.getAsJsonObject();
            String host = HttpUrl.parse(site.get("link").getAsString()).host();
            if (!q.isEmpty() && (site.get("site").getAsString().toLowerCase(Locale.ROOT).startsWith(q) || host.startsWith(q))) sites.add(site);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("qid", Integer.toHexString(q.hashCode()));
        reply.add("items", items);
        reply.add("sites", sites);
        return StubServer.json(reply.toString());
    }
}
