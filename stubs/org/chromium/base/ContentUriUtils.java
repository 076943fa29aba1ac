// Stand-in for the browser host's org.chromium.base.ContentUriUtils: shows a URL's punycode host in Unicode.
package org.chromium.base;

import android.net.Uri;

import java.net.IDN;

public class ContentUriUtils {
    /** The text with its URL host in Unicode; text that is no URL comes back as it is. */
    public static String toUnicode(String url) {
        String host = Uri.parse(url).getHost();
        return host == null ? url : url.replace(host, IDN.toUnicode(host));
    }
}
