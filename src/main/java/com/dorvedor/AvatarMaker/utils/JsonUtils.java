/*
 * Tells whether a string parses with Gson as a JSON object or array.
 */
package com.dorvedor.AvatarMaker.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class JsonUtils {

    /**
     * True when the text is one complete JSON object or array.
     */
    public static boolean isValidJson(String json) {
        if (json == null) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            // A lone value such as 42 or true parses but yields false; text that fails to parse
            // also yields false.
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
