/*
 * Base class for cloud contact requests: it holds the account, the caller's callback, a retry
 * counter and a transport flag, and it forwards errors and progress to the callback. startRequest
 * checks the token on HTTP, fetching a new one first if needed, and then calls the subclass's
 * doRequest. doRequest sends either a TCP common command through sendRequest or an HTTP post, and
 * the reply comes back through the subclass's onSuccess. parseResponse turns an HTTP body into
 * JSON text, decrypting it with a key derived from the cloud token when the body is not plain
 * JSON.
 */
package com.alibaba.mobileim.channel.cloud.common;

import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.mobileim.channel.ChannelService;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.service.IEgoAccount;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.Base64Coder;
import com.alibaba.mobileim.channel.util.StatisticsUtil;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public abstract class CloudRequest implements IWxCallback {
	protected static final String TAG = CloudRequest.class.getSimpleName();
	public IWxCallback callback;
	/**
	 * Read once, when the object is built, so a later change to CloudMessageParser.tcpEnabled does
	 * not switch the transport of an existing request.
	 */
	protected boolean useTcp=CloudMessageParser.tcpEnabled;
	protected WxAccount channel;
	/**
	 * Subclasses increment this on token-expiry reply codes and stop re-fetching the token once it
	 * reaches 3; it persists across re-sends of the same object.
	 */
	protected int retryCount;
	protected int type;
	/**
	 * Stays null unless a subclass creates it before sending; code that calls logElapsed relies on
	 * that.
	 */
	protected RequestTimer timer;
	protected IEgoAccount account;

	public CloudRequest(WxAccount c, int requestType, IWxCallback callback) {
		this.channel = c;
		this.callback = callback;
		// The account is captured once; a null c throws here.
		this.account = c.getEgoAccount();
		this.type=requestType;
	}

	/**
	 * Returns null when the cipher cannot be created, the padding is bad or the key is rejected;
	 * only IllegalBlockSizeException reaches the caller.
	 */
	private static byte[] decryptAes(byte[] content, String secretKey) throws IllegalBlockSizeException {
		Cipher cipher;
		SecretKeySpec secretKeySpec = buildAesKey(secretKey);
		byte[] result = null;
		try {
			cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
			result = cipher.doFinal(content);
		} catch (NoSuchAlgorithmException e) {
			WxLog.w(TAG, e);
			WxLog.e("WxException", e.getMessage(), e);
		} catch (NoSuchPaddingException e) {
			WxLog.w(TAG, e);
			WxLog.e("WxException", e.getMessage(), e);
		} catch (BadPaddingException e) {
			WxLog.w(TAG, e);
			WxLog.e("WxException", e.getMessage(), e);
		} catch (InvalidKeyException e) {
			WxLog.w(TAG, e);
			WxLog.e("WxException", e.getMessage(), e);
		}
		return result;
	}

	// pads with '0' or truncates the key to 32 characters
	private static SecretKeySpec buildAesKey(String key) {
		// A null key is treated as empty, which yields thirty-two '0' characters. The caller
		// passes a 32-character MD5 hex string, so it is neither padded nor cut, and its 32 ASCII
		// characters become a 32-byte AES key.
		if (key == null) {
			key = "";
		}
		StringBuffer sb = new StringBuffer(32);
		sb.append(key);
		while (sb.length() < 32) {
			sb.append("0");
		}
		if (sb.length() > 32) {
			sb.setLength(32);
		}

		byte[] raw = null;
		try {
			raw = sb.toString().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			WxLog.e("WxException", e.getMessage(), e);
		}
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		return skeySpec;
	}

	private boolean isTokenExpired() {
		// Starts as true, so a RemoteException counts as an expired token and leads to a token
		// request.
		boolean tokenExpired=true;
		try {
			// The token is valid while now is before tokenTime + expire seconds; for example, time
			// 1,000,000 ms with expire 7200 stays valid until 8,200,000 ms. The 1000L keeps the
			// multiplication in long arithmetic.
			tokenExpired= System.currentTimeMillis() < (account.getCloudTokenTime() + account.getCloudExpire() * 1000L)?false:true;
		} catch (RemoteException e) {
			WxLog.e("WxException", e.getMessage(), e);
			
		}
		return tokenExpired;
	}
	
	// plain JSON is returned as is, otherwise the body is Base64 AES data keyed by the token's MD5
	protected String parseResponse(byte[] data) {
		// Null data gives a null result.
		String result=null;
		if (data != null) {
			// TCP replies are returned as UTF-8 text without a JSON check or decryption; only if
			// UTF-8 is unsupported does control fall through to the HTTP steps.
			if(isUseTcp()){
			try {
				return new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				WxLog.w(TAG, e);
				e.printStackTrace();
			}
			}
			String tempStr = null;
			try {
				// Uses the platform default charset. A body that parses as a JSON object is
				// returned unchanged, and any parse failure is swallowed so that decryption is
				// tried next.
				tempStr = new String(data);
				new JSONObject(tempStr);
				return tempStr;
			} catch (Exception ex) {

			}

			byte[] responseBody = null;
			try {
				responseBody = Base64Coder.decode(data,0);
				// The key is the MD5 of the token held now, so decryption depends on the account
				// still having the token the server used.
				tempStr = WXUtil.getMD5Value(account.getCloudToken());
				responseBody = decryptAes(responseBody, tempStr);
				if (IMChannel.DEBUG) {
					WxLog.d(TAG, "decryptCloudResponse:" + new String(responseBody, "UTF-8"));
				}
				if (responseBody != null) {
					return new String(responseBody, "UTF-8");
				}
			} catch (UnsupportedEncodingException e) {
				WxLog.w(TAG, e);
				WxLog.e("WxException", e.getMessage(), e);
			} catch (IllegalBlockSizeException e) {
				WxLog.w(TAG, "" + (new String(data)));
				WxLog.e("WxException", e.getMessage(), e);
			} catch (Exception e) {
				WxLog.e("WxException", e.getMessage(), e);
			}
			// When decryption yields nothing, the raw bytes are returned as text, and the caller's
			// JSON parse decides the outcome.
			try {
				result= new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				WxLog.w(TAG, e);
				WxLog.e("WxException", e.getMessage(), e);
			}
		}
		return result;
		
	}

	protected void sendRequest(String reqParam) {
		// The reply reaches this object's onSuccess as the rsp string, after CommandResultCallback
		// unwraps it.
		CloudSender.sendRequest(channel, this, getCommandCode(), reqParam);
	}

	@Override
	public void onError(int code, String info) {
		if (callback != null) {
			callback.onError(code,info);
		}
	}

	@Override
	public void onProgress(int progress) {
		if (callback != null) {
			callback.onProgress(progress);
		}
	}

	public void onStateChanged(boolean isTcpState) {
		
	}
	
	
	public boolean isUseTcp() {
		return useTcp;
	}

	protected void requestToken(){
		// On success the subclass request is re-run through doRequest(false), which uses
		// asynchronous HTTP. On failure the token error code is passed to this object's onError
		// with an empty description.
		ChannelService.getInstance().getAppToken(channel, new CloudTokenCallback(new IWxCallback() {
			
			@Override
			public void onSuccess(Object... result) {
				doRequest(false);
			}
			
			@Override
			public void onProgress(int progress) {
				
			}
			
			@Override
			public void onError(int errCode, String description) {
				WxLog.i(TAG+".api", "request token fail");
				CloudRequest.this.onError(errCode,"");
			}
		},account), WXType.WXAppTokenType.cloudSync, 10, null);
		
	}
	

	protected abstract void doRequest(boolean isHttpReq);
	public void startRequest(){
		// TCP requests skip every token check.
		if(useTcp){
			doRequest(false);
		}else{
			try {
				// Any missing uniq key, missing token or expired token makes the request wait for
				// a fresh token first.
				if (TextUtils.isEmpty(account.getCloudUniqKey()) || TextUtils.isEmpty(account.getCloudToken()) || isTokenExpired()) {
					requestToken();
				} else {
					doRequest(false);
				}
			} catch (RemoteException e) {
				// A RemoteException both starts a token fetch, whose success re-runs doRequest,
				// and reports error 2 to the callback at once.
				requestToken();
				WxLog.w(TAG, e);
				String errorMsg= "RemoteException="+ e.getMessage();
				StatisticsUtil.commitEvent(24215,"最近联系人",errorMsg);
				onError(2,"");
			}
		}
	}
	
	protected String getTbAccountId(){
		// The converted id is used as the actor in every subclass's parameters.
		return  AccountUtils.hupanIdToTbId(channel.getAccountId());
	}
	
	
	/**
	 * The command code that sendRequest passes for the TCP path.
	 */
	protected abstract int getCommandCode();

}
