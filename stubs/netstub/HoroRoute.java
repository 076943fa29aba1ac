// Stand-in for the horoscope service (ads.example/adi/20818): a sign's text for the day, from stubs/data/widgets/horo.json.
package netstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GET /adi/20818?_SITEZONE=N (N = 1 for the first sign .. 12) gives
 * {"data":{"description":"<b>Sign</b>. text","url":"…"}}: each day of the year moves every sign
 * to the data file's next text.
 */
public final class HoroRoute extends Route {
    public HoroRoute() {
        super("ads.example", "/adi/20818");
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        JsonObject data = new JsonParser().parse(new String(StubServer.data("widgets/horo.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray signs = data.getAsJsonArray("signs");
        JsonArray texts = data.getAsJsonArray("texts");
        String zone = String.valueOf(url.queryParameter("_SITEZONE"));
        if (!zone.matches("\\d+") || Integer.parseInt(zone) < 1 || Integer.parseInt(zone) > signs.size()) {
            return StubServer.notFound();
        }
        int sign = Integer.parseInt(zone) - 1;
        String name = signs.get(sign).getAsString();
        JsonObject horo = new JsonObject();
        horo.addProperty("description", "<b>" + name + "</b>. "
                + texts.get((LocalDate.now().getDayOfYear() + sign) % texts.size()).getAsString());
        horo.addProperty("url", String.format(data.get("url").getAsString(), name.toLowerCase(Locale.ROOT)));
        JsonObject reply = new JsonObject();
        reply.add("data", horo);
        return StubServer.json(reply.toString());
    }
}
