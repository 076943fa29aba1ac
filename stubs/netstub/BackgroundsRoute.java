// Stand-in for the backgrounds server (images.example/mobile/): the list images.json and its image files, computed from stubs/data/backgrounds/.
package netstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GET /mobile/images.json lists each background of backgrounds.txt ("id text_color" a line) whose
 * image ID.png and preview ID_preview.png are in the folder, with their URLs on this host;
 * GET /mobile/NAME serves the file NAME.
 */
public final class BackgroundsRoute extends Route {
    public BackgroundsRoute() {
        super("images.example", "/mobile/");
    }

    @Override
    public MockResponse serve(HttpUrl url, RecordedRequest request) {
        String name = url.pathSegments().get(1);
        if (!"images.json".equals(name)) {
            return StubServer.file("backgrounds/" + name, "image/png");
        }
        byte[] list = StubServer.data("backgrounds/backgrounds.txt");
        if (list == null) {
            return StubServer.notFound();
        }
        JsonArray images = new JsonArray();
        for (String line : new String(list, StandardCharsets.UTF_8).split("\n")) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length < 2 || line.startsWith("#") || StubServer.data("backgrounds/" + fields[0] + ".png") == null
                    || StubServer.data("backgrounds/" + fields[0] + "_preview.png") == null) {
                continue;
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", fields[0]);
            image.addProperty("image", url.resolve(fields[0] + ".png").toString());
            image.addProperty("preview", url.resolve(fields[0] + "_preview.png").toString());
            image.addProperty("text_color", fields[1]);
            images.add(image);
        }
        JsonObject reply = new JsonObject();
        reply.add("images", images);
        return StubServer.json(reply.toString());
    }
}
