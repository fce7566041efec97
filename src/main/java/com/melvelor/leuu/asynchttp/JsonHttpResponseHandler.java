package com.melvelor.leuu.asynchttp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Receives a reply on the main thread. Only a JSON object body of a successful reply reaches
 * onSuccess; everything else goes to the onFailure that matches what the body parses to.
 */
public class JsonHttpResponseHandler {

    public void onSuccess(int statusCode, JSONObject response) {
    }

    public void onFailure(Throwable error, String content) {
    }

    public void onFailure(Throwable e, JSONObject errorResponse) {
    }

    public void onFailure(Throwable e, JSONArray errorResponse) {
    }

    void deliver(int statusCode, String body, Throwable error) {
        Object json = null;
        try {
            if (body != null && body.trim().length() > 0) {
                json = new JSONTokener(body).nextValue();
            }
        } catch (JSONException e) {
            if (error == null) {
                error = e;
            }
        }
        if (error == null && json instanceof JSONObject) {
            onSuccess(statusCode, (JSONObject) json);
            return;
        }
        if (error == null) {
            error = new JSONException("reply is not a JSON object");
        }
        if (json instanceof JSONObject) {
            onFailure(error, (JSONObject) json);
        } else if (json instanceof JSONArray) {
            onFailure(error, (JSONArray) json);
        } else {
            onFailure(error, body);
        }
    }
}
