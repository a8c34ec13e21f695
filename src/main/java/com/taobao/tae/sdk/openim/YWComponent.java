/*
 * Ties the Alibaba SDK session to OpenIM accounts. start prepares the OpenIM environment and, if
 * the IM kit classes are on the classpath, wires the accounts with a disconnect listener and a
 * login-state callback. Unless the aliwxEnable switch is off, it then registers a SessionListener
 * that pushes the session id into the accounts and logs in with the session user id. login fetches
 * a token off the main thread, failures are toasted on the main thread, and stop signs both
 * accounts out.
 */
package com.taobao.tae.sdk.openim;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.mobileim.YWAccount;
import com.alibaba.mobileim.YWChannel;
import com.alibaba.mobileim.YWSDK;
import com.alibaba.mobileim.a_2;
import com.alibaba.mobileim.channel.constant.WXConstant;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.IYWLoginStateCallback;
import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.app.AppContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.model.Result;
import com.alibaba.sdk.android.plugin.PluginContext;
import com.alibaba.sdk.android.plugin.PluginLifecycleAdapter;
import com.alibaba.sdk.android.rpc.RpcService;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.SessionService;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.wx.WxService;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.taobao.tae.sdk.api.IOpenWxUiApi;

public class YWComponent implements PluginLifecycleAdapter {

	AppContext mAppContext;

	/**
	 * Held by checkLoginState while the user goes through the SDK login UI; the session-driven
	 * login in start completes it once and then clears it.
	 */
	IWxCallback mCacheCallback;
	// openIm 帐户
	YWAccount mWXAccount;
	// 开放平台 openId
	String mOpenId;
	/**
	 * Both accounts stay null when the IM kit is absent, which is why every use is null-checked.
	 */
	YWAccount mOpenAccount;
	// 阿里旺旺业务开关
	private boolean aliwxEnable;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	private IYWConnectionListener mConnectionListener = new IYWConnectionListener() {

		@Override
		public void onReConnecting() {

		}

		@Override
		public void onReConnected() {

		}

		@Override
		public void onDisconnect(int i, String s) {
			// Code 0 is ignored; any other code becomes a message, with unlisted codes falling
			// back to the generic retry text, and the account is then logged out.
			if (i != 0) {
				// 分拆错误码
				String msg;
				if (i == -2) {
					msg = "登录失败，请稍后重试";
				} else if (i == 34) {
					msg = "当前版本已过期，请升级后使用。";
				} else if (i == 2) {
					msg = "登录失败，请稍后重试。";
				} else if (i == 3) {
					msg = "登录失败。";
				} else if (i == -255) {
					msg = "登录失败，请稍后重试。";
				} else if (i == 1) {
					msg = "帐号不存在。";
				} else if (i == -3) {
					msg = "您的帐号在其他终端已登录，请重新登录。";
				} else {
					msg = "登录失败，请稍后重试。";
				}

				onWxLoginFail(msg);
				if (mWXAccount != null) {
					mWXAccount.logout(null);
				}
			}
		}
	};

	private IYWLoginStateCallback mLoginStateListener = new IYWLoginStateCallback() {

		@Override
		public void checkLoginState(final Activity activity, final IWxCallback callback) {
			// With no known open id the user must sign in through LoginService; onSuccess is empty
			// because the SessionListener from start performs the IM login and reports to
			// mCacheCallback.
			if (TextUtils.isEmpty(mOpenId)) {
				// 这种情况下，依赖Session 进行账号登录
				mCacheCallback = callback;
				LoginService loginService = (LoginService) AlibabaSDK.getService(LoginService.class);
				if (loginService != null) {
					loginService.showLogin(activity, new LoginCallback() {

						public void onSuccess(Session session) {
						}

						@Override
						public void onFailure(int code, String msg) {
							onWxLoginFail(msg);
							activity.finish();
							if (mWXAccount != null) {
								mWXAccount.logout(null);
							}
						}
					});
				}

			} else {
				// An open id is already known, so log in directly and relay the outcome to the
				// caller's callback, logging out on error.
				login(mOpenId, new IWxCallback() {

					@Override
					public void onSuccess(Object... result) {
						if (callback != null) {
							callback.onSuccess(result);
						}
					}

					@Override
					public void onProgress(int progress) {
					}

					@Override
					public void onError(int code, String msg) {
						onWxLoginFail(msg);
						if (callback != null) {
							callback.onError(code, msg);
						}
						if (mWXAccount != null) {
							mWXAccount.logout(null);
						}
					}
				});
			}
		}
	};

	private void initOpenIMSdk(AppContext appContext) {
		Environment env = appContext.getEnvironment();
		// Any environment other than PRE or TEST, including null, maps to ONLINE.
		YWEnvType type = YWEnvType.ONLINE;
		if (env == Environment.PRE) {
			type = YWEnvType.PRE;
		} else if (env == Environment.TEST) {
			type = YWEnvType.TEST;
		}


		UTWrapper.setUTEnable(true);

		YWEnvManager.prepare(appContext.getAndroidContext(), type);
		// The cast requires getAndroidContext to return an Application instance, otherwise a
		// ClassCastException is thrown.
		YWChannel.prepare((Application) appContext.getAndroidContext(), WXConstant.APPID.APPID_OPENIM, "OPENIM",
				appContext.getAppKey());

		if (isIMKitExist()){
			appContext.registerService(new Class[]{IOpenWxUiApi.class, WxService.IOpenWxUiApi.class}, new OpenWXUiApiImpl(appContext.getAppKey()), null);
			mWXAccount = YWSDK.getTBUIAPI().getAccount();
			mOpenAccount = YWSDK.getOpenUIAPI().getAccount();

			// 注册账号状态listener
			mWXAccount.addConnectionListener(mConnectionListener);

			// 注册返回到登录页面的监听器
			mWXAccount.setLoginStateCallback(mLoginStateListener);
		}

	}

	/**
	 * Probes for YWSDK by name so the IM kit can be left out of the app; a missing class is logged
	 * and reported as false.
	 */
	private boolean isIMKitExist(){
		boolean result = true;
		try {
			Class.forName("com.alibaba.mobileim.YWSDK");
		}catch (ClassNotFoundException e){
			WxLog.w("TAE", e);
			result = false;
		}
		return result;
	}


	// 异步获取 token 后登录 openIm 帐户
	final void login(final String openId, final IWxCallback cb) {
		// getToken makes a blocking RPC, so the work runs on the WXThreadPoolMgr pool. If no
		// RpcService is registered or mWXAccount is null, nothing is attempted and cb is never
		// called.
		WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {

			@Override
			public void run() {
				// 获取登录 token
				RpcService rpcService = (RpcService) mAppContext.getService(RpcService.class, null);
				if (rpcService != null) {
					WXTokenServiceImpl service = new WXTokenServiceImpl(YWComponent.this, rpcService);
					Result result = service.getToken();
					// On a JSON parse failure getToken still returns a Result, but with null data,
					// so login then receives a null token.
					String token = (String) result.data;
					if (mWXAccount!=null) {
						mWXAccount.login(openId, token, 0L, cb);
					}
				}
			}
		});
	}

	// 在主线程提示登录失败
	final void onWxLoginFail(final String hint) {
		// A null or empty hint is replaced by a generic retry message; both branches post to the
		// main-looper handler because callers can run on worker threads.
		if (!TextUtils.isEmpty(hint)) {
			mHandler.post(new Runnable() {

				Toast mToast;
				@Override
				public void run() {
					if (mToast == null) {
						mToast = Toast.makeText(mAppContext.getAndroidContext(), "", Toast.LENGTH_SHORT);
					}
					mToast.cancel();
					mToast.setText(hint);
					mToast.show();
				}
			});
		} else {
			mHandler.post(new Runnable() {

				Toast mToast;
				@Override
				public void run() {
					if (mToast == null) {
						mToast = Toast.makeText(mAppContext.getAndroidContext(), "", Toast.LENGTH_SHORT);
					}
					mToast.cancel();
					mToast.setText("登录失败，请稍候重试");
					mToast.show();
				}
			});
		}
	}


	private void quitWx(){
		if (mWXAccount != null) {
			mWXAccount.logout(null);
		}

		if(mOpenAccount != null){
			mOpenAccount.logout(null);
		}
	}

	@Override
	public void start(AppContext appContext, PluginContext context) {
		this.mAppContext = appContext;
		// mAppContext is set first because login and onWxLoginFail read it later.
		initOpenIMSdk(appContext);

		//业务开关，默认开启
		aliwxEnable = context.getPluginConfigurations().getBooleanValue("aliwxEnable", true);
		// Initialisation runs even when the switch is off; the accounts are then signed out and no
		// SessionListener is registered, so no automatic IM login happens.
		if(!aliwxEnable){
			quitWx();
			return;
		}

		// 监听session
		appContext.registerService(new Class[] { SessionListener.class }, new SessionListener() {

			@Override
			public void onStateChanged(Session session) {

				if (!session.isLogin()) {
					if (mWXAccount != null) {
						mWXAccount.logout(null);
					}
				} else {

					SessionService sessionService = (SessionService) mAppContext.getService(SessionService.class, null);
					if (sessionService != null) {
						// The session id goes to each account that exists; for an absent account
						// it is handed to a_2.a instead.
						Result sidResult = sessionService.getSId();
						if (sidResult != null) {
							if (mWXAccount != null) {
								mWXAccount.setSessionId((String) sidResult.data);
							} else {
								a_2.a((String) sidResult.data);
							}

							if (mOpenAccount != null)
								mOpenAccount.setSessionId((String) sidResult.data);
							else
								a_2.a((String) sidResult.data);
						}
					}

					// 切换成另一个帐号登录
					if (!TextUtils.isEmpty(mOpenId) && !TextUtils.equals(mOpenId, session.getUser().id)) {
						if (mWXAccount != null) {
							mWXAccount.logout(null);
						}
					}
					// The previous account was signed out above if the user id changed, so
					// switching from user A to user B logs A out before B logs in.
					mOpenId = session.getUser().id;
					if (!TextUtils.isEmpty(mOpenId)){
						// This callback consumes mCacheCallback once, clearing it on both success
						// and error so a later session change does not report to a stale caller.
						login(mOpenId, new IWxCallback() {

							@Override
							public void onSuccess(Object... result) {
								if (mCacheCallback != null) {
									mCacheCallback.onSuccess(result);
								}
								mCacheCallback = null;
							}

							@Override
							public void onProgress(int progress) {
							}

							@Override
							public void onError(int code, String msg) {
								onWxLoginFail(msg);
								if (mCacheCallback != null) {
									mCacheCallback.onError(code, msg);
								}
								mCacheCallback = null;
								if (mWXAccount != null) {
									mWXAccount.logout(null);
								}
							}
						});
					}


				}

			}
		}, null);
	}

	@Override
	public void stop(AppContext appContext, PluginContext pluginContext) {
		quitWx();
	}
}
