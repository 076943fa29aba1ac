/*
 * Reads a whole stream as text into one String, line by line, and closes the reader when done.
 */
package org.chromium.chrome.browser.util.http.parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.internal.Util;

import org.chromium.chrome.browser.util.http.ParseException;

public final class StringParser implements Parser<String> {

    @Override
    public final String parse(InputStream inputStream) throws ParseException {
        return readString(inputStream);
    }

    private static String readString(InputStream is) throws ParseException {
        StringBuilder sb = new StringBuilder();
        BufferedReader r = new BufferedReader(new InputStreamReader(is));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                // readLine strips line terminators and none are added back, so "a\nb" comes back
                // as "ab".
                sb.append(line);
            }
        } catch (IOException e) {
            // The IOException is dropped, so callers get a ParseException with no cause.
            throw new ParseException();

        } finally {
            // Closing in finally also closes the caller's stream, even on failure.
            Util.closeQuietly(r);
        }
        return sb.toString();
    }
}
