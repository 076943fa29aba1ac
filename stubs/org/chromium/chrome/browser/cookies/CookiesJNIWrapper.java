// Stand-in for the browser host's CookiesJNIWrapper: an in-memory cookie store keyed by host, in place of the native one.
package org.chromium.chrome.browser.cookies;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CookiesJNIWrapper {
    private static final Map<String, List<CanonicalCookie>> COOKIES = new HashMap<>();

    public interface GetCookiesCallback {
        void onCookiesFetched(CanonicalCookie[] cookies);
    }

    public static synchronized void setCookie(String url, CanonicalCookie cookie) {
        // The cookie is appended to its host's list even when that host already has a cookie of
        // the same name. A browser's cookie store would replace that cookie instead.
        COOKIES.computeIfAbsent(Uri.parse(url).getHost(), host -> new ArrayList<>()).add(cookie);
    }

    public static synchronized void getCookiesByUrl(Context context, String url, GetCookiesCallback callback) {
        List<CanonicalCookie> cookies = COOKIES.get(Uri.parse(url).getHost());
        callback.onCookiesFetched(cookies == null ? new CanonicalCookie[0] : cookies.toArray(new CanonicalCookie[0]));
    }
}
