/*
 * Declares the contract for fetching a login token as a Result.
 */
package com.taobao.tae.sdk.openim;

import com.alibaba.sdk.android.model.Result;

interface WXTokenService {
    public Result getToken();
}
