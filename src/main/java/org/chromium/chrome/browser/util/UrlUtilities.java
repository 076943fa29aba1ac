package org.chromium.chrome.browser.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import okhttp3.HttpUrl;

/**
 * URL rules of the new tab page: res-URLs naming bundled resources ("res://drawable/name"), and
 * loose URL comparison that ignores the scheme, "www." and a trailing slash.
 */
public final class UrlUtilities {
    private static final String RES_SCHEME = "res://";

    private UrlUtilities() {}

    public static String createResUrl(String type, String name) {
        return RES_SCHEME + type + "/" + name;
    }

    /** The resource id that a res-URL names, or 0 when the URL is none or names no resource. */
    public static int resIdFromResUrl(Context context, String url) {
        int slash = url == null || !url.startsWith(RES_SCHEME) ? -1 : url.indexOf('/', RES_SCHEME.length());
        if (slash < 0) {
            return 0;
        }
        return context.getResources().getIdentifier(url.substring(slash + 1),
                url.substring(RES_SCHEME.length(), slash), context.getPackageName());
    }

    /** True for text that reads as a web address, with or without a scheme ("site.ru", "http://a.b/c"). */
    public static boolean isUrl(String text) {
        return !TextUtils.isEmpty(text) && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /** The typed text as a normalized http(s) URL ("http://" added when it has no scheme), or null. */
    public static String fixupUrl(String text) {
        String url = text.trim();
        // Text that already has "://" keeps its scheme, and HttpUrl.parse gives null for any
        // scheme but http and https. The text must not be null.
        HttpUrl httpUrl = HttpUrl.parse(url.contains("://") ? url : justAddScheme(url));
        return httpUrl == null ? null : httpUrl.toString();
    }

    public static String justAddScheme(String text) {
        return "http://" + text;
    }

    /** The URL without its scheme and a leading "www.": "https://www.site.ru/a" gives "site.ru/a". */
    public static String removeAllBeforeHost(String url) {
        int schemeEnd = url.indexOf("://");
        String rest = schemeEnd < 0 ? url : url.substring(schemeEnd + 3);
        return rest.startsWith("www.") ? rest.substring(4) : rest;
    }

    /** The host of a URL or bare host, without "www.", or "" when there is none. */
    public static String getDomain(String url) {
        if (url == null) {
            return "";
        }
        String rest = removeAllBeforeHost(url);
        int end = rest.length();
        for (char c : new char[] {'/', '?', '#', ':'}) {
            int i = rest.indexOf(c);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        return rest.substring(0, end);
    }

    public static boolean sameHost(String url1, String url2) {
        String host = getDomain(url1);
        // Two URLs without a host never match, not even each other.
        return !host.isEmpty() && host.equalsIgnoreCase(getDomain(url2));
    }

    /** True when both URLs are the same once scheme, "www." and a trailing slash are dropped. */
    public static boolean compareUrls(String url1, String url2) {
        return url1 != null && url2 != null && trimUrl(url1).equals(trimUrl(url2));
    }

    private static String trimUrl(String url) {
        String rest = removeAllBeforeHost(url);
        return rest.endsWith("/") ? rest.substring(0, rest.length() - 1) : rest;
    }
}
