/*
 * A TopCallback whose three overrides all have empty bodies, so it adds no handling of its own for
 * auth errors, errors or successes.
 */
package com.melvelor.leuu.msg;

import com.melvelor.leuu.top.TopCallback;
import com.melvelor.leuu.top.model.TopRspError;

import org.json.JSONObject;

final class MsgCenterCallback extends TopCallback {

    MsgCenterCallback(Object callbackTarget) {
        super(callbackTarget);
    }

    @Override
    public void onAuthError(TopRspError error) {
    }

    @Override
    public void onError(TopRspError error) {
    }

    @Override
    public void onSuccess(JSONObject responseJson, Object callTarget) {
    }
}
