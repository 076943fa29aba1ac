// Stand-in for the recommendation service (reco.example): feed pages, account info, edits, sources search and stats upload, computed from stubs/data/reco/.
package netstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * GET /mobile?query_type=...&session=...: each session has its own subscribed categories,
 * included and excluded sources, bookmarks and place in the documents. "feed" hands the next
 * page_size documents (n= overrides) that the session's settings show, in the data file's
 * order; reset=1 starts over. A document shows when its source is included, or when the source's
 * category or that category's parent is subscribed and the source is not excluded.
 * "account_info" gives every category and the top sources; "edit_categories", "edit_sources" and
 * "edit_bookmarks" apply add_list and remove_list. GET /likemore_sources?q= finds sources by
 * title; POST / counts the uploaded events by action; GET /images/NAME serves an image file.
 */
public final class RecoRoute extends Route {
    /** Events taken by the stats upload, counted by action. */
    public static final Map<String, Integer> EVENTS = new ConcurrentHashMap<>();
    /**
     * Sessions last only as long as this route object. A new session id starts with nothing
     * subscribed or included, so its feed stays empty until edit_categories or edit_sources adds
     * something.
     */
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<Long, JsonObject> sources = new LinkedHashMap<>();
    private final Map<Long, Long> parents = new HashMap<>();
    private JsonObject data;

    private static final class Session {
        final Set<Long> subscribed = new HashSet<>();
        final Set<Long> included = new HashSet<>();
        final Set<Long> excluded = new HashSet<>();
        final Set<Long> bookmarks = new HashSet<>();
        int position;
    }

    public RecoRoute() {
        super("reco.example", "/");
    }

    @Override
    public synchronized MockResponse serve(HttpUrl url, RecordedRequest request) {
        // The data file is parsed once, on the first request, and its categories and sources are
        // indexed then, so later edits to the file are not seen.
        if (data == null) {
            data = new JsonParser().parse(new String(StubServer.data("reco/reco.json"), StandardCharsets.UTF_8)).getAsJsonObject();
            for (JsonElement category : data.getAsJsonArray("categories")) {
                parents.put(id(category, "category_id"), id(category, "parent_id"));
            }
            for (JsonElement source : data.getAsJsonArray("sources")) {
                sources.put(id(source, "source_id"), source.getAsJsonObject());
            }
        }
        String path = url.encodedPath();
        if ("POST".equals(request.getMethod()) && "/".equals(path)) {
            return stats(request.getBody().clone().readUtf8());
        } else if (path.startsWith("/images/")) {
            return StubServer.file("reco/images/" + url.pathSegments().get(1), "image/png");
        } else if ("/likemore_sources".equals(path)) {
            JsonObject reply = reply(0);
            reply.add("sources", search(url.queryParameter("q")));
            return StubServer.json(reply.toString());
        } else if ("/mobile".equals(path) && url.queryParameter("session") != null) {
            return StubServer.json(mobile(url, sessions.computeIfAbsent(url.queryParameter("session"), k -> new Session())).toString());
        }
        return StubServer.notFound();
    }

    private JsonObject mobile(HttpUrl url, Session session) {
        JsonObject reply = reply(0);
        switch (String.valueOf(url.queryParameter("query_type"))) {
            case "feed":
                feed(url, session, reply);
                break;
            case "account_info":
                JsonArray categories = new JsonArray();
                for (JsonElement category : data.getAsJsonArray("categories")) {
                    JsonObject copy = copy(category);
                    copy.addProperty("subscribed", session.subscribed.contains(id(category, "category_id")));
                    categories.add(copy);
                }
                JsonArray top = new JsonArray();
                for (JsonObject source : sources.values()) {
                    if (source.get("top").getAsBoolean()) {
                        top.add(source(source, session));
                    }
                }
                reply.add("user_creds", new JsonArray());
                reply.add("categories", categories);
                reply.add("top_sources", top);
                break;
            case "edit_categories":
                // Categories have no opposite set, so a throwaway set takes the other side of the
                // edit.
                edit(url, session.subscribed, new HashSet<Long>());
                break;
            case "edit_sources":
                edit(url, session.included, session.excluded);
                break;
            case "edit_bookmarks":
                edit(url, session.bookmarks, new HashSet<Long>());
                break;
            default:
                return reply(-4);
        }
        return reply;
    }

    private void feed(HttpUrl url, Session session, JsonObject reply) {
        if (url.queryParameter("reset") != null) {
            session.position = 0;
        }
        int size = url.queryParameter("n") != null ? Integer.parseInt(url.queryParameter("n")) : data.get("page_size").getAsInt();
        JsonArray documents = data.getAsJsonArray("documents");
        JsonArray page = new JsonArray();
        Map<Long, JsonObject> pageSources = new HashMap<>();
        // position also moves past documents that are rejected, so a later page never revisits
        // them, even after the settings change; only reset=1 rewinds it.
        for (; session.position < documents.size() && page.size() < size; session.position++) {
            JsonObject document = copy(documents.get(session.position));
            long sourceId = id(document, "source_id");
            long category = id(sources.get(sourceId), "category_id");
            // && binds tighter than ||, so an included source always shows. Otherwise the source
            // must not be excluded, and its category or that category's parent must be subscribed.
            // When a category has no parent entry the lookup gives null, which matches no
            // subscription.
            if (session.included.contains(sourceId) || !session.excluded.contains(sourceId)
                    && (session.subscribed.contains(category) || session.subscribed.contains(parents.get(category)))) {
                document.addProperty("bookmarked", session.bookmarks.contains(id(document, "doc_id")));
                page.add(document);
                pageSources.put(sourceId, source(sources.get(sourceId), session));
            }
        }
        JsonArray pageSourceList = new JsonArray();
        for (JsonObject source : pageSources.values()) {
            pageSourceList.add(source);
        }
        reply.add("feed", page);
        reply.add("sources", pageSourceList);
    }

    /** Ids in add_list go into the set and out of the opposite one; remove_list the other way. */
    private static void edit(HttpUrl url, Set<Long> set, Set<Long> opposite) {
        // A missing list becomes the string "null", and blank or non-numeric items fail the digit
        // check and are skipped.
        for (String id : String.valueOf(url.queryParameter("add_list")).split(",")) {
            if (id.matches("\\d+")) {
                set.add(Long.parseLong(id));
                opposite.remove(Long.parseLong(id));
            }
        }
        for (String id : String.valueOf(url.queryParameter("remove_list")).split(",")) {
            if (id.matches("\\d+")) {
                set.remove(Long.parseLong(id));
                opposite.add(Long.parseLong(id));
            }
        }
    }

    private JsonArray search(String query) {
        JsonArray found = new JsonArray();
        for (JsonElement source : data.getAsJsonArray("sources")) {
            String title = source.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT);
            if (query != null && !query.isEmpty() && title.contains(query.toLowerCase(Locale.ROOT))) {
                found.add(source(source.getAsJsonObject(), null));
            }
        }
        return found;
    }

    private static MockResponse stats(String body) {
        try {
            for (JsonElement event : new JsonParser().parse(body).getAsJsonObject().getAsJsonArray("events")) {
                EVENTS.merge(event.getAsJsonObject().get("action").getAsString(), 1, Integer::sum);
            }
        } catch (RuntimeException e) {
            return StubServer.json("{\"status\":\"error\"}").setResponseCode(400);
        }
        return StubServer.json("{\"status\":\"ok\"}");
    }

    /** A source as the client reads it: without "top", with "included" for a session. */
    private static JsonObject source(JsonObject source, Session session) {
        JsonObject copy = copy(source);
        copy.remove("top");
        if (session != null) {
            copy.addProperty("included", session.included.contains(id(source, "source_id")));
        }
        return copy;
    }

    private static JsonObject reply(int result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        return reply;
    }

    private static JsonObject copy(JsonElement element) {
        JsonObject copy = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            copy.add(entry.getKey(), entry.getValue());
        }
        return copy;
    }

    private static long id(JsonElement element, String name) {
        return element.getAsJsonObject().get(name).getAsLong();
    }
}
