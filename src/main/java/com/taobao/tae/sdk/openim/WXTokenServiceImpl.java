/*
 * Fetches an OpenIM login token with a parameterless RPC to the thirdpartloginww target and turns
 * the JSON reply into a Result whose data holds the token string. rpcService.invoke blocks, so
 * YWComponent.login calls this from a worker thread.
 */
package com.taobao.tae.sdk.openim;

import com.alibaba.sdk.android.ConfigManager;
import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.rpc.model.RpcRequest;
import com.alibaba.sdk.android.util.JSONUtils;
import com.alibaba.sdk.android.util.TaeSdkLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class WXTokenServiceImpl implements WXTokenService {

    final YWComponent component;
    private RpcService rpcService;

    public WXTokenServiceImpl(YWComponent component, RpcService rpcService) {
        this.component = component;
        this.rpcService = rpcService;
    }


    @Override
    public Result getToken() {
        RpcRequest req = new RpcRequest();
        req.target = "thirdpartloginww";
        req.version = ConfigManager.HSF_SERVICE_VERSION;
        req.params = new HashMap<String, Object>();

        String response = rpcService.invoke(req);
        Result result = null;
        try {
            // A null response is mapped to an empty string, which org.json rejects with
            // JSONException, so a missing reply yields the SYSTEM_EXCEPTION result below rather
            // than a NullPointerException.
            JSONObject json = new JSONObject(response == null ? "" : response);
            result = new Result();
            result.code = json.optInt("code");
            result.message = JSONUtils.optString(json, "message");
            JSONObject dataElement = json.optJSONObject("data");
            // When the reply has no data object, data stays null and callers read a null token.
            if (dataElement != null) {
                result.data = JSONUtils.optString(dataElement,"token");
            }
        }catch (JSONException e) {
            TaeSdkLog.printStackTraceAndMore(e);
            result = Result.result(ResultCode.SYSTEM_EXCEPTION.code, "Fail to parse the response json");
        }
        return result;
    }
}
