/*
 * Makes a synchronous, signed GET call to the API at SystemContext.topApiUrl. invoke copies the
 * caller's parameters into a sorted map and adds a timestamp, the app key, the md5 sign method,
 * the current session id if there is one, and the version. It then joins every key and value in
 * key order, signs that string through the credential service, and adds the result as sign. The
 * whole call runs inside an action trace. Null or empty input gives ILLEGAL_PARAM, and any thrown
 * error gives SYSTEM_EXCEPTION.
 */
package com.alibaba.sdk.android.top.impl;

import com.alibaba.sdk.android.ResultCode;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.session.impl.SessionManager;
import com.alibaba.sdk.android.session.model.SessionInfo;
import com.alibaba.sdk.android.system.SystemContext;
import com.alibaba.sdk.android.top.TopService;
import com.alibaba.sdk.android.trace.ActionTraceLogger;
import com.alibaba.sdk.android.trace.TraceLoggerManager;
import com.alibaba.sdk.android.util.HttpHelper;
import com.alibaba.sdk.android.util.TaeSdkLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * 同步调用top api
 */
public class TopServiceImpl implements TopService {
    protected static final String TAG = TopServiceImpl.class.getSimpleName();

    @Override
    public Result invoke(Map properties) {
        Result ret = null;
        if (properties != null && !properties.isEmpty()) {
            ActionTraceLogger trace = TraceLoggerManager.INSTANCE.action(
                    5, "top", "invoke");
            try {
                // The TreeMap keeps keys in ascending order, which the signing loop depends on.
                // Caller entries named timestamp, app_key, sign_method, session or v are
                // overwritten below. Non-String entries throw ClassCastException and end up as
                // SYSTEM_EXCEPTION.
                TreeMap<String, String> paras = new TreeMap<String, String>();
                paras.putAll(properties);
                //设置时间戳
                paras.put("timestamp",
                        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                //设置appkey
                paras.put("app_key", SystemContext.credentialService.getAppKey());
                //添加固定值为md5签名方式
                paras.put("sign_method", "md5");

                String sessionId = null;
                SessionInfo s = SessionManager.getInstance().getSessionInfo();
                if (s != null) {
                    sessionId = s.sessionId;
                }

                //如果sessionid不为null，则将sessionid添加到参数列表
                if (sessionId != null) {
                    paras.put("session", sessionId);
                }
                //添加版本号
                paras.put("v", "2.0");

                //对参数进行排序
                String sign = null;
                StringBuilder paramsb = new StringBuilder();
                Set<Entry<String, String>> set = paras.entrySet();
                Entry<String, String> en;
                Iterator<Entry<String, String>> it = set.iterator();
                while (it.hasNext()) {
                    en = it.next();
                    // Keys and values are appended with no separators, so the entries a=1 and b=2
                    // give a1b2.
                    paramsb.append(en.getKey()).append(en.getValue());
                }
                sign = SystemContext.credentialService.signTopOld(paramsb.toString());
                // sign is added only after the string is built, so it never takes part in its own
                // signature.
                paras.put("sign", sign);
                // The trace records the full parameter map, including sign, before the request
                // goes out.
                trace.infos(paras).begin();
                String response = HttpHelper.get(SystemContext.topApiUrl, paras);
                ret = Result.result(response);
                trace.success("result", ret);
            } catch (Throwable e) {
                TaeSdkLog.printStackTraceAndMore(e);
                trace.failed("e", e);
                ret = Result.result(ResultCode.SYSTEM_EXCEPTION);
            }
        } else {
            ret = Result.result(ResultCode.ILLEGAL_PARAM);
        }
        return ret;
    }

}
