package org.chromium.chrome.browser.util;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.chromium.chrome.browser.util.http.Loader;

/**
 * Plain blocking GET and POST on the loader's shared client: the body of a successful answer, or
 * null when there is none.
 */
public final class HttpTransportManager {
    private static HttpTransportManager instance;

    private HttpTransportManager() {}

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized HttpTransportManager getInstance() {
        if (instance == null) {
            instance = new HttpTransportManager();
        }
        return instance;
    }

    /** Throws only when the body of a successful answer cannot be read. */
    public String get(String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    /** POSTs an empty body. */
    public String post(String url) {
        try {
            // No media type, so the empty body carries no Content-Type. A failed body read turns
            // into null, so post never throws.
            return execute(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Gives null both on a network failure, which is logged, and on a non-success status. The
     * response is closed either way.
     */
    private static String execute(Request request) throws IOException {
        Response response;
        try {
            response = Loader.getInstance().client.newCall(request).execute();
        } catch (IOException e) {
            Log.e("HttpTransportManager", "Request failed: " + request.url(), e);
            return null;
        }
        try {
            // The whole body is read into memory as one string.
            return response.isSuccessful() ? response.body().string() : null;
        } finally {
            response.close();
        }
    }
}
