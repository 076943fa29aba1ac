/*
 * Deserializes a whole JSON input stream into one fixed target type through a single shared Gson
 * instance. Gson parse errors and null results both surface as ParseException.
 */
package org.chromium.chrome.browser.util.http.parser;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.chromium.chrome.browser.util.http.ParseException;

public final class JsonParser<TYPE> implements Parser<TYPE> {

    private static final Gson gson = new Gson();

    private final TypeToken<TYPE> type;

    public JsonParser(Class<TYPE> type) {
        // A plain class is wrapped so that both constructors end with a TypeToken. The TypeToken
        // constructor keeps generic arguments, such as list element types.
        this.type = TypeToken.get(type);
    }

    public JsonParser(TypeToken<TYPE> type) {
        this.type = type;
    }

    @Override
    public final TYPE parse(InputStream inputStream) throws ParseException {
        TYPE result;
        try {
            result = gson.fromJson(new com.google.gson.stream.JsonReader(
					new InputStreamReader(inputStream)), type.getType());
        } catch (JsonParseException e) {
            throw new ParseException(e);
        }
        // Gson can return null, for example for an empty stream or a literal null document, so
        // that case fails here instead of reaching the caller.
        if (result == null) {
            throw new ParseException("Failed to parse json");
        }
        return result;
    }
}
