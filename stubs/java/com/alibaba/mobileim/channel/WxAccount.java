package com.alibaba.mobileim.channel;

import android.os.IBinder;

import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.service.IEgoAccount;

/**
 * Stand-in for the vendor IM SDK's channel account (outside code): the signed-in user (its id
 * with the app prefix), login parameters, states and the server clock. There is no message cloud
 * here, so the cloud tokens are empty.
 */
public class WxAccount implements IEgoAccount {
	private final String userId;
	private final LoginParam loginParam;
	private String loginId;
	private String token;
	private WXType.WXInitState initState = WXType.WXInitState.idle;
	private WXType.WXLoginState loginState = WXType.WXLoginState.idle;
	private long serverTimeOffset;
	private boolean pushWwPcOnline;
	private boolean receiveWwPcOnline;
	private long cloudGetQStatBTime;
	private boolean cloudOpened;

	public WxAccount(String userId, String password) {
		this.userId = userId;
		this.loginId = userId;
		this.loginParam = new LoginParam(userId, password);
	}

	public String getUserId() { return userId; }
	public String getAccountId() { return userId; }
	public String getAccount() { return userId; }
	public String getTableName() { return userId; }
	public long getUid() { return userId.hashCode() & 0xffffffffL; }
	public String getLoginId() { return loginId; }
	public void setLoginId(String loginId) { this.loginId = loginId; }
	public LoginParam getLoginParam() { return loginParam; }
	public String getToken() { return token; }
	public void setToken(String token) { this.token = token; }
	public WXType.WXInitState getInitState() { return initState; }
	public void setInitState(WXType.WXInitState initState) { this.initState = initState; }
	public WXType.WXLoginState getLoginState() { return loginState; }
	public void setLoginState(WXType.WXLoginState loginState) { this.loginState = loginState; }
	public void setPushWwPcOnline(boolean on) { this.pushWwPcOnline = on; }
	public void setReceiveWwPcOnline(boolean on) { this.receiveWwPcOnline = on; }

	/** Server time in milliseconds (the local clock corrected by what the server told at login). */
	public long getServerTime() { return System.currentTimeMillis() + serverTimeOffset; }
	public long getCurrentServerTime() { return getServerTime(); }
	public void setServerTime(long serverTime) { this.serverTimeOffset = serverTime - System.currentTimeMillis(); }
	public long getCloudMinTime() { return 0; }

	public IEgoAccount getEgoAccount() { return this; }
	public IEgoAccount getAccountService() { return this; }
	public String getCloudToken() { return ""; }
	public String getCloudQToken() { return ""; }
	public long getCloudTokenTime() { return 0; }
	public String getCloudUniqKey() { return ""; }
	public long getCloudExpire() { return 0; }
	public long getCloudGetQStatBTime() { return cloudGetQStatBTime; }
	public void setCloudGetQStatBTime(long time) { this.cloudGetQStatBTime = time; }
	public boolean isCloudOpened() { return cloudOpened; }
	public void setCloudIsOpened(boolean opened) { this.cloudOpened = opened; }

	public IBinder asBinder() {
		return null;
	}
}
