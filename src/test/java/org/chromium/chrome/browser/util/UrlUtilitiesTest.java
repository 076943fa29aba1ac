/*
 * Checks the UrlUtilities helpers for bundled resource URLs, for telling typed text from URLs and
 * fixing it up, and for comparing hosts and URLs, null and malformed input included.
 */
package org.chromium.chrome.browser.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.chromium.chrome.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlUtilitiesTest {
    @Test
    public void resUrlNamesTheBundledResource() {
        Context context = RuntimeEnvironment.getApplication();
        // A res URL made from a type and a name resolves to that resource's id; an unknown name, a
        // non-res URL or null gives 0.
        assertEquals(R.string.app_name,
                UrlUtilities.resIdFromResUrl(context, UrlUtilities.createResUrl("string", "app_name")));
        assertEquals(0, UrlUtilities.resIdFromResUrl(context, UrlUtilities.createResUrl("string", "no_such_name")));
        assertEquals(0, UrlUtilities.resIdFromResUrl(context, "https://images.example/a.png"));
        assertEquals(0, UrlUtilities.resIdFromResUrl(context, null));
    }

    @Test
    public void typedTextIsRecognisedAndFixedUp() {
        // site.ru and a full https URL count as URLs; a single word or text with a space does not.
        assertTrue(UrlUtilities.isUrl("site.ru"));
        assertTrue(UrlUtilities.isUrl("https://site.ru/news?id=1"));
        assertFalse(UrlUtilities.isUrl("mail"));
        assertFalse(UrlUtilities.isUrl("two words"));
        assertEquals("http://site.ru/", UrlUtilities.fixupUrl(" Site.ru "));
        assertEquals("https://site.ru/a", UrlUtilities.fixupUrl("https://site.ru/a"));
        assertNull(UrlUtilities.fixupUrl("two words"));
        assertEquals("http://two words", UrlUtilities.justAddScheme("two words"));
    }

    @Test
    public void hostsAndUrlsCompareWithoutSchemeWwwAndTrailingSlash() {
        // getDomain drops scheme, www, port, path, query and fragment; null gives an empty string.
        assertEquals("site.ru/a/b", UrlUtilities.removeAllBeforeHost("https://www.site.ru/a/b"));
        assertEquals("site.ru", UrlUtilities.getDomain("https://www.site.ru:8080/a?b#c"));
        assertEquals("site.ru", UrlUtilities.getDomain("www.site.ru"));
        assertEquals("", UrlUtilities.getDomain(null));
        // sameHost ignores scheme and www but not other subdomains; compareUrls also ignores a
        // trailing slash, and a null first URL compares false.
        assertTrue(UrlUtilities.sameHost("http://site.ru/", "https://www.site.ru/news"));
        assertFalse(UrlUtilities.sameHost("http://site.ru/", "http://mail.site.ru/"));
        assertFalse(UrlUtilities.sameHost(null, ""));
        assertTrue(UrlUtilities.compareUrls("http://www.site.ru/a/", "https://site.ru/a"));
        assertFalse(UrlUtilities.compareUrls("http://site.ru/a", "http://site.ru/b"));
        assertFalse(UrlUtilities.compareUrls(null, "http://site.ru/"));
    }
}
