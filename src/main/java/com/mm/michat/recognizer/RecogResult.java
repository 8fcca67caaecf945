package com.mm.michat.recognizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recognition result or finish notice of the speech SDK, parsed from its JSON params:
 * "results_recognition" (candidates, best first), "result_type" (partial_result, final_result or
 * nlu_result), and "error", "sub_error", "desc" when the session failed.
 */
public class RecogResult {

    private static final String TYPE_PARTIAL = "partial_result";
    private static final String TYPE_FINAL = "final_result";
    private static final String TYPE_NLU = "nlu_result";

    private String[] resultsRecognition = new String[0];
    private String resultType = "";
    private int error;
    private int subError;
    private String desc = "";

    /** Missing fields stay empty or 0; params that are not JSON give an empty result. */
    public static RecogResult parseJson(String jsonStr) {
        RecogResult result = new RecogResult();
        if (jsonStr == null) {
            return result;
        }
        try {
            JSONObject json = new JSONObject(jsonStr);
            result.error = json.optInt("error");
            result.subError = json.optInt("sub_error");
            result.desc = json.optString("desc");
            result.resultType = json.optString("result_type");
            JSONArray arr = json.optJSONArray("results_recognition");
            if (arr != null) {
                result.resultsRecognition = new String[arr.length()];
                for (int i = 0; i < arr.length(); i++) {
                    result.resultsRecognition[i] = arr.getString(i);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean hasError() {
        return error != 0;
    }

    public boolean isFinalResult() {
        return TYPE_FINAL.equals(resultType);
    }

    public boolean isPartialResult() {
        return TYPE_PARTIAL.equals(resultType);
    }

    public boolean isNluResult() {
        return TYPE_NLU.equals(resultType);
    }

    public String[] getResultsRecognition() {
        return resultsRecognition;
    }

    public int getError() {
        return error;
    }

    public int getSubError() {
        return subError;
    }

    public String getDesc() {
        return desc;
    }
}
