package org.chromium.chrome.browser.util.http.parser;

import java.io.InputStream;

import org.chromium.chrome.browser.util.http.ParseException;

/**
 * Turns a response body stream into a typed result, or throws ParseException.
 */
public interface Parser<RESULT_TYPE> {

    /**
     * @param inputStream to parse
     * @return the parsed result
     */
    RESULT_TYPE parse(InputStream inputStream) throws ParseException;
}
