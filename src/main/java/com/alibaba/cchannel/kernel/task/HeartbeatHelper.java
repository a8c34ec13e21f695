/*
 * Returns the heartbeat interval in seconds: 180 on Wi-Fi, otherwise 1200, because every carrier
 * case falls through to the same return.
 */
package com.alibaba.cchannel.kernel.task;

import android.content.Context;

import com.alibaba.cpush.codec.support.NetworkInfo;

public final class HeartbeatHelper {
    public static int getHeartbeatInterval(Context context) {
        if (NetworkInfo.NetworkType.WIFI.equals(NetworkUtil.getNetworkType(context))) {
            // 3min
            return 3 * 60;
        }
        switch (NetworkUtil.getNetworkSP(context)){
            case CHINA_MOBILE:
            case CHINA_UNICOM:
            case CHINA_TELECOM:
            case UNKNOWN:
            default:
                // 20min
                return 20 * 60;
        }
    }
}
