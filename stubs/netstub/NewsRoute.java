// Stand-in for the news service (news.example/news.json): the hour's news cluster, from stubs/data/news/news.json.
package netstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GET /news.json gives {"timestamp": the start of the current hour in ms, "news": [{"title","url"}]}:
 * the data file's "count" items, starting each hour one item further on in its list.
 */
public final class NewsRoute extends Route {
    public NewsRoute() {
        super("news.example", "/news.json");
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        JsonObject data = new JsonParser().parse(new String(StubServer.data("news/news.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray items = data.getAsJsonArray("news");
        Instant hour = Instant.now().truncatedTo(ChronoUnit.HOURS);
        long first = hour.getEpochSecond() / 3600;
        JsonArray news = new JsonArray();
        for (int i = 0; i < data.get("count").getAsInt(); i++) {
            news.add(items.get((int) ((first + i) % items.size())));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("timestamp", hour.toEpochMilli());
        reply.add("news", news);
        return StubServer.json(reply.toString());
    }
}
