// Stand-in for the weather and currency service (pulse.pelraro.ru): the nearest city to a location, and a city's weather with the currency rates, from stubs/data/widgets/pulse.json.
package netstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GET /getMyCity?lat=&lon= gives {"result":{"id"}} of the data file's city nearest to the point.
 * GET /getWidget?geo_id= gives {"result":{"weather":[that city's weather],"currency":[...]}}; an
 * unknown or missing geo_id gives an empty weather list. A rate's incr_today is "plus" when today's
 * rate is above yesterday's, else "minus".
 */
public final class PulseRoute extends Route {
    public PulseRoute() {
        super("pulse.pelraro.ru", "/");
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        // The data file is read and parsed again on every request, so edits to pulse.json show on
        // the next call.
        JsonObject data = new JsonParser().parse(new String(StubServer.data("widgets/pulse.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject result = new JsonObject();
        if ("/getMyCity".equals(url.encodedPath())) {
            double lat = Double.parseDouble(url.queryParameter("lat"));
            double lon = Double.parseDouble(url.queryParameter("lon"));
            JsonObject nearest = null;
            double best = Double.MAX_VALUE;
            for (JsonElement city : data.getAsJsonArray("cities")) {
                double dLat = city.getAsJsonObject().get("lat").getAsDouble() - lat;
                // Longitude gaps are scaled by cos(lat), so east-west degrees count for less away
                // from the equator: at lat 60, a 2-degree gap counts as 1.
                double dLon = (city.getAsJsonObject().get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
                if (dLat * dLat + dLon * dLon < best) {
                    best = dLat * dLat + dLon * dLon;
                    nearest = city.getAsJsonObject();
                }
            }
            result.add("id", nearest.get("id"));
        } else if ("/getWidget".equals(url.encodedPath())) {
            JsonArray weather = new JsonArray();
            for (JsonElement city : data.getAsJsonArray("cities")) {
                JsonObject c = city.getAsJsonObject();
                if (c.get("id").getAsString().equals(url.queryParameter("geo_id"))) {
                    JsonObject w = new JsonObject();
                    for (String key : new String[] {"city", "degree", "image", "description"}) {
                        w.add(key, c.get(key));
                    }
                    w.addProperty("url", String.format(data.get("weather_url").getAsString(), c.get("id").getAsString()));
                    weather.add(w);
                }
            }
            JsonArray currency = new JsonArray();
            for (JsonElement rate : data.getAsJsonArray("currency")) {
                JsonObject r = rate.getAsJsonObject();
                JsonObject c = new JsonObject();
                for (String key : new String[] {"currency", "currency_title", "link"}) {
                    c.add(key, r.get(key));
                }
                c.add("rate_today", r.get("today"));
                // Equal rates give "minus": a rate of 70.5 today and 70.5 yesterday is not above,
                // so it is not "plus".
                c.addProperty("incr_today", r.get("today").getAsDouble() > r.get("yesterday").getAsDouble() ? "plus" : "minus");
                currency.add(c);
            }
            result.add("weather", weather);
            result.add("currency", currency);
        } else {
            return StubServer.notFound();
        }
        JsonObject reply = new JsonObject();
        reply.add("result", result);
        return StubServer.json(reply.toString());
    }
}
