// Stand-in for the browser host's CanonicalCookie: a cookie's name and value.
package org.chromium.chrome.browser.cookies;

public class CanonicalCookie {
    public final String mName;
    public final String mValue;

    public CanonicalCookie(String name, String value) {
        mName = name;
        mValue = value;
    }
}
