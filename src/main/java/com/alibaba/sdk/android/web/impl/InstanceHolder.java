/*
 * Holds the single WebServiceImpl, created when this class is first initialised.
 */
package com.alibaba.sdk.android.web.impl;

final class InstanceHolder {
    static final WebServiceImpl INSTANCE = new WebServiceImpl((byte) 0);
}
