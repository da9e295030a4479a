/*
 * Holds one detect check from the server: its key, display name, status and error messages.
 * parseJson fills it from a JSON object, mapping the numeric "successful" field to a DetectStatus,
 * and toJson writes the same fields back under the same names. The constructor and parseJson are
 * package-private, so DetectResponse builds items while other packages only read them.
 */
package com.ss.union.game.sdk.core.debug.check.request.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetectItem {
    public String key;
    public String name;
    /**
     * Stays UN_DETECTION until parsed.
     */
    private DetectStatus status = DetectStatus.UN_DETECTION;
    /**
     * Null unless the parsed JSON had a non-empty errors array.
     */
    private List<String> errors;

    private static final String KEY_JSON = "key";
    private static final String NAME_JSON = "name";
    private static final String SUCCESSFUL_JSON = "successful";
    private static final String ERRORS_JSON = "errors";

    public enum DetectStatus {

        UN_DETECTION(0), PASS(1), FAIL(2);
        final int code;
        DetectStatus(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Codes other than 1 or 2 map to UN_DETECTION, including a missing field, which optInt
         * reads as 0; for example 2 gives FAIL and 7 gives UN_DETECTION.
         */
        public static DetectStatus fromCode(int code) {
            switch (code) {
                case 1: {
                    return PASS;
                }
                case 2: {
                    return FAIL;
                }
                default: return UN_DETECTION;
            }
        }
    }

    DetectItem() { }

    public DetectStatus getStatus() {
        return status;
    }

    public List<String> getErrors() {
        return errors;
    }

    public JSONObject toJson() {
        final JSONObject baseObject = new JSONObject();

        try {
            // putOpt skips null values, so a null key or name is left out rather than written.
            baseObject.putOpt(KEY_JSON, key);
            baseObject.putOpt(NAME_JSON, name);
            baseObject.putOpt(SUCCESSFUL_JSON, getStatus().getCode());
            // The errors key is omitted when there are no messages, matching parseJson, which
            // leaves errors null in that case.
            if (errors != null && errors.size() != 0) {
                JSONArray errorsArray = new JSONArray();
                for (String error: errors) {
                    errorsArray.put(error);
                }
                baseObject.putOpt(ERRORS_JSON, errorsArray);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return baseObject;
    }

    void parseJson(String json) {
        try {
            final JSONObject itemJson = new JSONObject(json);
            key = itemJson.optString(KEY_JSON);
            name = itemJson.optString(NAME_JSON);
            status = DetectStatus.fromCode(itemJson.optInt(SUCCESSFUL_JSON));
            JSONArray errorsArray = itemJson.optJSONArray(ERRORS_JSON);
            // Returning here keeps key, name and status as already set and leaves errors
            // untouched.
            if (errorsArray == null || errorsArray.length() == 0) return;
            errors = new ArrayList<>();
            for (int j = 0; j < errorsArray.length(); j++) {
                // optString converts non-string entries to their text, so numbers in the array
                // still become messages.
                String error = errorsArray.optString(j);
                errors.add(error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
