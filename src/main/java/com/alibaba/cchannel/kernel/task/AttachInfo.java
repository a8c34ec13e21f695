/*
 * Value holder for one attached app: uid, app id, package name and account. AttachStore reads and
 * writes it, and AttachManager.attach builds it.
 */
package com.alibaba.cchannel.kernel.task;

import com.alibaba.cpush.client.PushClient;

public final class AttachInfo implements Task {
    private int uid;
    private String account;
    private String packageName;
    private int appId;
    private int state;

    /**
     * The body is empty, so running this task has no effect on the push client.
     */
    @Override
    public void execute(PushClient pushClient) {

    }
    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * AttachManager.attach calls this before saving, but the state field is not part of the JSON
     * that AttachStore writes.
     */
    public void resetState() {
        this.state = 0;
    }

    public String getAccount() {
        return account;
    }

    public String getPackageName() {
        return packageName;
    }
}
