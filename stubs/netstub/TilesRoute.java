// Stand-in for the new tab page's tile catalogue (data.example/newtab/v2/): tiles.json and the tiles' icons, computed from stubs/data/tiles/.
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
 * tiles.json (GET or POST): {"tiles":[...]} with one tile for each site of sites.json: the id is
 * "id:" + its URL, the image its icon's URL here, the background its "#RRGGBB" colour's
 * channels with alpha 1. icons/NAME: the icon file.
 */
public final class TilesRoute extends Route {
    private static final String BASE = "https://data.example/newtab/v2/";

    public TilesRoute() {
        super("data.example", "/newtab/v2/");
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        String path = url.encodedPath().substring("/newtab/v2/".length());
        if (path.startsWith("icons/")) {
            return StubServer.file("tiles/" + path, "image/png");
        } else if (!"tiles.json".equals(path)) {
            return StubServer.notFound();
        }
        JsonObject data = new JsonParser().parse(new String(StubServer.data("tiles/sites.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray tiles = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("sites")) {
            JsonObject site = element.getAsJsonObject();
            int color = Integer.parseInt(site.get("color").getAsString().substring(1), 16);
            JsonObject background = new JsonObject();
            background.addProperty("r", color >> 16 & 0xFF);
            background.addProperty("g", color >> 8 & 0xFF);
            background.addProperty("b", color & 0xFF);
            background.addProperty("a", 1.0);
            JsonObject imageInfo = new JsonObject();
            imageInfo.add("theme", site.get("theme"));
            imageInfo.add("background", background);
            JsonObject tile = new JsonObject();
            tile.addProperty("id", "id:" + site.get("url").getAsString());
            tile.add("url", site.get("url"));
            tile.add("title", site.get("title"));
            tile.addProperty("image", BASE + "icons/" + site.get("icon").getAsString());
            tile.add("imageInfo", imageInfo);
            tiles.add(tile);
        }
        JsonObject reply = new JsonObject();
        reply.add("tiles", tiles);
        return StubServer.json(reply.toString());
    }
}
