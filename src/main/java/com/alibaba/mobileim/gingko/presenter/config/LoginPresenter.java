/*
 * Drives the login lifecycle of one account. It builds the per-account managers and a message
 * dispatcher, opens a connection through the channel connector, and turns the dispatcher's login
 * callbacks into notifications for queued login callbacks and connection listeners. The integer in
 * LoginState tells login whether to start, join a running attempt or succeed at once: 0 is idle, 1
 * is in progress and 2 is logged in. An optional timer on the main looper races against the
 * success and failure callbacks, and both sides check each other's flag under timeoutLock.
 * setAccount and then initManagers must run before login, because login hands over the dispatcher
 * and initServices uses the managers.
 */
package com.alibaba.mobileim.gingko.presenter.config;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.mobileim.YWAccount;
import com.alibaba.mobileim.channel.ChannelConnector;
import com.alibaba.mobileim.channel.HttpChannel;
import com.alibaba.mobileim.channel.IMChannel;
import com.alibaba.mobileim.channel.MessageDispatcher;
import com.alibaba.mobileim.channel.WxAccount;
import com.alibaba.mobileim.channel.constant.WXType;
import com.alibaba.mobileim.channel.event.ILoginListener;
import com.alibaba.mobileim.channel.event.IMessageListener;
import com.alibaba.mobileim.channel.event.IMessageStateListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.channel.exception.WXRuntimeException;
import com.alibaba.mobileim.channel.http.HttpStatusRequest;
import com.alibaba.mobileim.channel.util.AccountUtils;
import com.alibaba.mobileim.channel.util.AlarmReceiver;
import com.alibaba.mobileim.channel.util.UTWrapper;
import com.alibaba.mobileim.channel.util.WXThreadPoolMgr;
import com.alibaba.mobileim.channel.util.WXUtil;
import com.alibaba.mobileim.channel.util.WxLog;
import com.alibaba.mobileim.gingko.presenter.cloud.CloudPresenterFactory;
import com.alibaba.mobileim.gingko.presenter.cloud.TimelineService;
import com.alibaba.mobileim.gingko.presenter.conversation.ConversationManager;
import com.alibaba.mobileim.gingko.presenter.conversation.ConversationPresenter3;
import com.alibaba.mobileim.gingko.presenter.contact.ContactManager;
import com.alibaba.mobileim.gingko.presenter.contact.ContactPresenter;
import com.alibaba.mobileim.gingko.presenter.tribe.TribeManager;
import com.alibaba.mobileim.gingko.presenter.tribe.TribePresenter;
import com.alibaba.mobileim.gingko.presenter.message.ConversationStore;
import com.alibaba.mobileim.gingko.presenter.message.MsgReadedHandlerMgr;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginCode;
import com.alibaba.mobileim.utility.AccountStateHelper;
import com.alibaba.mobileim.utility.PrefsTools;
import com.alibaba.mobileim.utility.Util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class LoginPresenter implements PresenterHost, ILoginListener {

    static final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * onLoginSuccessAddress compares reported addresses against this list and does not persist a
     * matching address.
     */
    private static final String[] DEFAULT_SERVER_ADDRESSES = {"login.server.example:443", "login.server.example:80"};
    /**
     * Bound to the main looper, so every callback and listener notification below runs on the main
     * thread, and the timeout timer is scheduled here as well.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Pending login callbacks, read and changed only while holding the loginState monitor. Because
     * this is a set, passing the same callback to two overlapping login calls leaves one entry, so
     * it is notified once.
     */
    Set loginCallbacks = new HashSet<IWxCallback>();
    /**
     * Set to true by markLoginIfNotTimedOut when a completion beats the timer, and reset at the
     * start of each login so the next timer can fire.
     */
    volatile boolean loggedIn;
    /**
     * This lock is static, so every LoginPresenter instance shares it.
     */
    static final Object timeoutLock = new Object();
    /**
     * Set only by timeoutTask under timeoutLock. Once it is true, markLoginIfNotTimedOut returns
     * true and a late success or failure is ignored.
     */
    volatile boolean timedOut;
    /**
     * Only changed and iterated inside runnables posted to mainHandler, so all access happens on
     * the main thread.
     */
    Set connectionListeners = new HashSet<IYWConnectionListener>();
    private ContactPresenter contactManager;
    private TribePresenter tribeManager;
    private ConfigStore sessionManager;
    private MessageDispatcher messageDispatcher;
    private ConversationPresenter3 imPresenter;
    private TimelineService accountHelper;
    private String loginToken;
    private MsgReadedHandlerMgr msgReadedHandler;
    private String shortUserId;
    private String password;
    private String userName;
    /**
     * Lets onLoginSuccess fetch the account profile only after the first successful login of this
     * instance.
     */
    private boolean firstLogin = true;
    /**
     * Volatile flags for double-checked initialization. The unlocked read skips the lock once
     * setup is done, and the locked re-check stops two threads from building twice.
     */
    private volatile boolean managersCreated = false;
    private volatile boolean servicesInitialized = false;
    private Object managersLock = new Object();
    private Object initLock = new Object();

    private boolean msgEnabled = true;
    private int lastErrorCode = -1;
    private int lastErrorType = -1;
    /**
     * Kept for getLoginTimeout only. login takes its own timeout argument and does not read this
     * field.
     */
    private long loginTimeout = 0;
    WxAccount wxContext;
    /**
     * Its monitor guards both state and loginCallbacks.
     */
    LoginState loginState = new LoginState(this);
    /**
     * Callback from the latest logout call. onLogout invokes it once and then clears it.
     */
    IWxCallback loginCallback;
    /**
     * Fires on the main thread when a login has not completed within its timeout. It drops the
     * connection and reports failure with code -2.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            synchronized (timeoutLock) {
                if (loggedIn) {
                    return; // login already completed before the timer fired
                }
                // Setting this under the lock means a success that arrives later gets true from
                // markLoginIfNotTimedOut and is dropped.
                timedOut = true;
                WxLog.d(TAG, " login timeout");
                ChannelConnector.getInstance().disconnect(wxContext);
                wxContext.setInitState(WXType.WXInitState.idle);
                // onFail(-2) skips the timeout check, because timedOut is already true here and
                // markLoginIfNotTimedOut would otherwise return true. It runs on the pool, since
                // it may probe the network.
                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                    @Override
                    public void run() {
                        onFail(-2);
                    }
                });
            }
        }
    };
    private YWAccount ywAccount;

    /**
     * Fails fast on a null account, since almost every method here dereferences wxContext.
     */
    public LoginPresenter(WxAccount channel) {
        if (channel == null) {
            throw new WXRuntimeException("WXContext object is null in MySelf.");
        }
        this.wxContext = channel;
    }

    public void setLoginTimeout(long loginTimeout) {
        this.loginTimeout = loginTimeout;
    }

    public void setAccount(YWAccount ywAccount) {
        this.ywAccount = ywAccount;
    }

    /**
     * Resets the state to idle so the next login starts a fresh attempt, and cancels any pending
     * timer so it cannot report a timeout after logout.
     */
    public void logout(IWxCallback notify) {
        loginCallback = notify;
        WxLog.d(TAG, "quit");
        synchronized (loginState) {
            loginState.state = 0;
        }
        mainHandler.removeCallbacks(timeoutTask);
        ChannelConnector.getInstance().disconnect(wxContext);
        wxContext.setInitState(WXType.WXInitState.idle);
    }

    /**
     * Three outcomes: already logged in calls notify right away; an attempt already running only
     * queues notify; otherwise a new attempt starts, with a timer when timeout is positive.
     */
    public void login(final IWxCallback notify, final long timeout) {
        synchronized (loginState) {
            WxLog.d(TAG, "mLoginState" + loginState.state + " this:" + this);
            if (loginState.state == 2) {
                if (notify != null) {
                    notify.onSuccess();
                }
                return;
            }
            // The callback is queued before the in-progress check, so a caller joining a running
            // attempt is notified when that attempt ends.
            if (notify != null) {
                WxLog.d(TAG, "start login : new notify = " + notify);
                loginCallbacks.add(notify);
            }
            WxLog.d(TAG, "当前已有的notify+++++++++++++++++++");
            for (Object notifyObject : loginCallbacks) {
                IWxCallback pendingNotify = (IWxCallback) notifyObject;
                WxLog.d(TAG, "notify = " + pendingNotify);
            }
            WxLog.d(TAG, "当前已有的notify+++++++++++++++++++");
            // State 1 means another attempt is running. Returning here keeps a second connect from
            // starting.
            if (loginState.state == 1) {
                return;
            }
            loginState.state = 1;
        }
        // These resets happen outside the loginState lock, after this call has claimed state 1, so
        // concurrent callers have already returned above.
        loggedIn = false;
        timedOut = false;
        // The identifier is generated once and persisted. A random UUID string is 36 characters,
        // and removing its four dashes leaves 32 lowercase hex characters.
        String uuid = PrefsTools.getStringPrefs(IMChannel.getApplication(), "login_uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString().toLowerCase().replace("-", "");
            PrefsTools.setStringPrefs(IMChannel.getApplication(), "login_uuid", uuid);
        }
        wxContext.getLoginParam().setUuid(uuid);
        // Any non-auth login with a stored token is switched to the openimToken type, carrying
        // that token.
        if (wxContext.getLoginParam().getPwdType() != WXType.WXPwdType.auth && !TextUtils.isEmpty(wxContext.getToken())) {
            wxContext.getLoginParam().setPwdType(WXType.WXPwdType.openimToken);
            wxContext.getLoginParam().setToken(wxContext.getToken());
        }
        final WXType.WXPwdType type = wxContext.getLoginParam().getPwdType();
        // Token logins go through loginInternal, which loads contacts and tribes first. On the
        // main thread that work is handed to the thread pool instead.
        if (type == WXType.WXPwdType.ssoToken || type == WXType.WXPwdType.token || type == WXType.WXPwdType.openimToken) {
            if (Util.isMainThread()) {
                WXThreadPoolMgr.getInstance().doAsyncRun(new Runnable() {
                    @Override
                    public void run() {
                        loginInternal(type, notify, timeout);
                    }
                });
                return;
            }
            loginInternal(type, notify, timeout);
        } else {
            // Other password types only arm the timer and connect. Services are initialized later
            // in onLoginSuccess.
            if (timeout > 0) {
                mainHandler.removeCallbacks(timeoutTask);
                mainHandler.postDelayed(timeoutTask, timeout);
            }
            // Passes the last address persisted by onLoginSuccessAddress, if any, as the preferred
            // server.
            ChannelConnector.getInstance().connect(wxContext, messageDispatcher, PrefsTools.getStringPrefs(IMChannel.getApplication(), "login_success_address"));
        }
    }

    /**
     * Token logins mark the account initialized before the connection even opens, so threads
     * blocked on the init state can continue at once.
     */
    private void loginInternal(WXType.WXPwdType type, IWxCallback notify, long timeout) {
        initServices();
        final WXType.WXInitState state = wxContext.getInitState();
        // The old state object is captured before the update, so threads waiting on that object's
        // monitor are the ones woken by notifyAll.
        synchronized (state) {
            wxContext.setInitState(WXType.WXInitState.success);
            state.notifyAll();
        }

        if (timeout > 0) {
            // Used here to check timedOut and clear any timer left from earlier. If the timer
            // already fired, the method returns true and no connection is started.
            if (markLoginIfNotTimedOut()) {
                return;
            }
            // markLoginIfNotTimedOut has just set loggedIn to true, so it is reset here; otherwise
            // the new timer would return at once without doing anything.
            loggedIn = false;
            mainHandler.postDelayed(timeoutTask, timeout);
        }
        ChannelConnector.getInstance().connect(wxContext, messageDispatcher, PrefsTools.getStringPrefs(IMChannel.getApplication(), "login_success_address"));
    }

    /**
     * @return true：不需要登录 false：需要登录
     */
    private boolean markLoginIfNotTimedOut() {
        // if login finished before the time out.
        boolean isTimeOut = true;
        // Example: the timer has not fired, so timedOut is false; this records the login, cancels
        // the timer and returns false, and the caller goes on. If the timer fired first, this
        // returns true and the caller drops its result.
        synchronized (timeoutLock) {
            WxLog.d(TAG, "isTimeOut = " + timedOut + ", isLogin = " + loggedIn);
            if (!timedOut) {
                loggedIn = true;
                mainHandler.removeCallbacks(timeoutTask);
                isTimeOut = false;
            }
            return isTimeOut;
        }
    }

    /**
     * Runs at most once per instance. It dereferences the managers, so it throws
     * NullPointerException if initManagers has not run.
     */
    private void initServices() {
        if (servicesInitialized) {
            return;
        }
        synchronized (initLock) {
            if (servicesInitialized) {
                return;
            }
            contactManager.loadContacts();
            tribeManager.loadTribes();
            imPresenter.resetMessageState();
            sessionManager.syncConfig(IMChannel.getApplication());
            servicesInitialized = true;
        }
    }

    /**
     * The listener is added through a post to the main handler, so the set is never changed off
     * the main thread.
     */
    public void addConnectionListener(final IYWConnectionListener connectionListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connectionListeners.add(connectionListener);
            }
        });
    }

    /**
     * Going back to state 1 makes new login calls queue their callbacks instead of reporting
     * success during the reconnect.
     */
    @Override
    public void onReconnecting() {
        synchronized (loginState) {
            loginState.state = 1;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object connectionObj : connectionListeners) {
                    IYWConnectionListener connectionListener = (IYWConnectionListener) connectionObj;
                    connectionListener.onReConnecting();
                }
            }
        });
    }

    /**
     * On the main thread it restores state 2 and flushes the callbacks queued during the
     * reconnect, then tells the listeners.
     */
    @Override
    public void onReconnected() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (loginState) {
                    loginState.state = 2;
                    for (Object notifyObject : loginCallbacks) {
                        IWxCallback callback = (IWxCallback) notifyObject;
                        callback.onSuccess();
                    }
                    loginCallbacks.clear();
                }
                for (Object connectionObj : connectionListeners) {
                    IYWConnectionListener connectionListener = (IYWConnectionListener) connectionObj;
                    connectionListener.onReConnected();
                }
            }
        });
    }

    public void removeConnectionListener(final IYWConnectionListener connectionListener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connectionListeners.remove(connectionListener);
            }
        });
    }

    public void setShortUserId(String shortUserId) {
        this.shortUserId = shortUserId;
    }

    @Override
    public void onConnectionClosed(byte closeReason) {

    }

    @Override
    public void onLoginProgress(int stage, int current, int total) {

    }

    /**
     * Keeps the credentials the dispatcher reports. They are not read anywhere in this class.
     */
    @Override
    public void onAccountInfo(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void onLogout() {
        WxLog.d(TAG, "onLogout");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loginCallback != null) {
                    loginCallback.onSuccess();
                }
                loginCallback = null;
                for (Object connectionObj : connectionListeners) {
                    IYWConnectionListener connectionListener = (IYWConnectionListener) connectionObj;
                    connectionListener.onDisconnect(0, "正常登出");
                }
            }
        });
    }

    /**
     * Persists the logged-out flag, resets both the login state and the init state to idle, and
     * passes the server message to every listener with code -3.
     */
    @Override
    public void onForceDisconnect(final byte closeReason, String host, final String msg) {
        WxLog.d(TAG, "onForceDisconnect");
        PrefsTools.setBooleanPrefs(IMChannel.getApplication(), "hasLoginOut", true);
        synchronized (loginState) {
            loginState.state = 0;
        }
        wxContext.setInitState(WXType.WXInitState.idle);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object connectionObj : connectionListeners) {
                    IYWConnectionListener connectionListener = (IYWConnectionListener) connectionObj;
                    connectionListener.onDisconnect(-3, msg);
                }
            }
        });
    }

    /**
     * Two steps: first it may report failure statistics; then, unless the timer already won, it
     * fails every queued callback and notifies listeners on the main thread.
     */
    @Override
    public void onFail(final int errorCode) {
        WxLog.d(TAG, "onFail" + errorCode);
        if (wxContext != null && wxContext.getLoginParam() != null && wxContext.getLoginParam().getPwdType() != null
                && WXUtil.checkNetAvailable()) {
            // the network is only probed for codes outside 1..128
            int statusCode = errorCode >= 1 && errorCode <= 128 ? 200 : new HttpStatusRequest("http://www.taobao.com").getStatusCode();
            final Map<String, List<String>> consumeMap = messageDispatcher.getConsumeMap();
            if (statusCode == 200) {
                WXType.WXPwdType finalType = wxContext.getLoginParam().getPwdType();
                // The first recorded value of the whole-login timing, if any, is reported as the
                // duration.
                List<String> consumeList = consumeMap.get("consume_login_allstep");
                String time = null;
                if (consumeList != null && consumeList.size() > 0) {
                    time = consumeList.get(0);
                }
                // Parses comma-separated key=value pairs. For "a=1,b=2,c=,d=e=f" only a and b are
                // kept, since "c=" splits into one part and "d=e=f" into three.
                String errorInfo = messageDispatcher.getErrorInfo(errorCode);
                Map argsUT = new HashMap();
                if (!TextUtils.isEmpty(errorInfo)) {
                    String[] args = errorInfo.split(",");
                    if(args != null){
                        for (String arg : args) {
                            if(!TextUtils.isEmpty(arg)) {
                                String[] kV = arg.split("=");
                                if(kV != null && kV.length == 2) {
                                    argsUT.put(kV[0], kV[1]);
                                }
                            }
                        }
                    }
                }
                // Sends the same event as onLoginSuccess, with "0" marking failure where success
                // sends "1".
                UTWrapper.commitCustomUTEvent("Page_Login", 65101, false, String.valueOf(finalType.getValue()), "0", time, argsUT);
                // Cleared so these timings are not sent again with the next login report.
                consumeMap.clear();
            }
        }
        // A code of -2 comes from the timer and always notifies. For any other code,
        // markLoginIfNotTimedOut cancels the timer and allows notification only if the timer has
        // not fired; if it has, its own onFail(-2) already reports, and this call would notify
        // twice.
        if (errorCode == -2 || !markLoginIfNotTimedOut()) {
            // Account state is refreshed only when a user id is known.
            if (!TextUtils.isEmpty(wxContext.getUserId())) {
                AccountStateHelper.update(this);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Resetting to idle lets the next login call start a new attempt.
                    synchronized (loginState) {
                        loginState.state = 0;
                        if (loginCallbacks.size() > 0) {
                            for (Object notifyObject : loginCallbacks) {
                                IWxCallback callback = (IWxCallback) notifyObject;
                                callback.onError(errorCode, YWLoginCode.getErrorDescription(errorCode));
                            }
                            loginCallbacks.clear();
                        }
                    }
                    for (Object connectionObj : connectionListeners) {
                        IYWConnectionListener connectionListener = (IYWConnectionListener) connectionObj;
                        // Codes 1, 3, 34 and -2 pass through with their own message. Code 2
                        // becomes -253, and every other code becomes -255; for example, code 5
                        // becomes -255 with the generic retry message.
                        if (errorCode != 34 && errorCode != 1 && errorCode != 3 && errorCode != -2) {
                            if (errorCode == 2) {
                                connectionListener.onDisconnect(-253, "登录失败，请稍后重试。");
                                continue;
                            }
                            connectionListener.onDisconnect(-255, "登录失败，请稍后重试。");
                            continue;
                        }
                        String description = errorCode == 3 ? "登录失败。"
                                : errorCode == 34 ? "当前版本已过期，请升级后使用。"
                                : errorCode == 1 ? "帐号不存在。"
                                : "登录失败，请稍后重试。";
                        connectionListener.onDisconnect(errorCode, description);
                    }
                }
            });
        }
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }

    @Override
    public ConversationManager getState() {
        return imPresenter;
    }

    /**
     * Persists a non-empty address that is not in the default list, so the next login tries it
     * first. Preferences are written only when the address differs from the saved one.
     */
    @Override
    public void onLoginSuccessAddress(String loginSuccessIP) {

        boolean isDefaultAddress = false;

        if(!TextUtils.isEmpty(loginSuccessIP)){

            for(String temp: DEFAULT_SERVER_ADDRESSES){
                if(temp.equals(loginSuccessIP)){
                    isDefaultAddress = true;
                    break;
                }
            }
            if(isDefaultAddress) return;
            String savedIP = PrefsTools.getStringPrefs(IMChannel.getApplication(), "login_success_address");
            if(!loginSuccessIP.equals(savedIP)){
                PrefsTools.setStringPrefs(IMChannel.getApplication(), "login_success_address", loginSuccessIP);//存入sharepreference
            }

        }
    }

    /**
     * Ignored if the timer already fired. Otherwise this wins the race, and the rest records the
     * session, initializes services, wakes threads waiting on the init state and notifies
     * callbacks.
     */
    @Override
    public void onLoginSuccess(String userId, String shortId) {
        WxLog.d(TAG, "onLoginSuccess");
        if (markLoginIfNotTimedOut()) {
            return;
        }
        PrefsTools.setBooleanPrefs(IMChannel.getApplication(), "hasLoginOut", false);
        PrefsTools.setStringPrefs(IMChannel.getApplication(), "account", wxContext.getAccount());
        // Also marks the session as not logged out and remembers the account name before starting
        // the alarm.
        AlarmReceiver.startAlarm(IMChannel.getApplication());
        initServices();
        final WXType.WXInitState state = wxContext.getInitState();
        // Copies the current token into the login parameters, so they hold the token this session
        // used.
        wxContext.getLoginParam().setToken(wxContext.getToken());
        synchronized (state) {
            wxContext.setInitState(WXType.WXInitState.success);
            state.notifyAll();
        }

        wxContext.setLoginId(userId);
        // Callbacks are completed on the main thread under the loginState lock, matching the other
        // paths that touch loginCallbacks.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (loginState) {
                    loginState.state = 2;
                    if (loginCallbacks.size() > 0) {
                        WxLog.d(TAG, "当前已有的notify**********************************");
                        for (Object notifyObject : loginCallbacks) {
                            IWxCallback pendingNotify = (IWxCallback) notifyObject;
                            WxLog.d(TAG, "notify = " + pendingNotify.hashCode());
                        }
                        WxLog.d(TAG, "当前已有的notify**********************************");
                        for (Object notifyObject : loginCallbacks) {
                            IWxCallback callback = (IWxCallback) notifyObject;
                            WxLog.d(TAG, "login success notifying : notify = " + callback.hashCode());
                            callback.onSuccess();
                        }
                        loginCallbacks.clear();
                    } else {
                        WxLog.d(TAG, "onLoginSuccess, notify == null");
                    }
                }
            }
        });

        // A short id set earlier is kept. Otherwise the server's shortId is used, or one derived
        // from userId when that is empty.
        if (TextUtils.isEmpty(shortUserId))
        {
            if (!TextUtils.isEmpty(shortId))
            {
                shortUserId = shortId;
            } else
            {
                shortUserId = AccountUtils.getShortUserID(userId);
            }
        }

        // The profile is fetched only after the first successful login. Reconnects and later
        // logins skip it.
        if (firstLogin) {
            firstLogin = false;
            HttpChannel.getInstance().asyncGetAccountProfile(wxContext, null);
        }

        AccountStateHelper.update(this);
        msgReadedHandler.onLoginSuccess();

        //收集的日志从缓存中取出放到网络层去发送.
        final Map<String, List<String>> consumeMap = messageDispatcher.getConsumeMap();
        if (wxContext.getLoginParam() != null && wxContext.getLoginParam().getPwdType() != null) {
            WXType.WXPwdType finalType = wxContext.getLoginParam().getPwdType();
            List<String> consumeList = consumeMap.get("consume_login_allstep");
            String time = null;
            if (consumeList != null && consumeList.size() > 0) {
                time = consumeList.get(0);
            }
            // Code 0 selects the error info for a successful login. It is parsed like in onFail
            // and reported with "1".
            String errorInfo = messageDispatcher.getErrorInfo(0);
            Map argsUT = new HashMap();
            if (!TextUtils.isEmpty(errorInfo)) {
                String[] args = errorInfo.split(",");
                if(args != null){
                    for (String arg : args) {
                        if(!TextUtils.isEmpty(arg)) {
                            String[] kV = arg.split("=");
                            if(kV != null && kV.length == 2) {
                                argsUT.put(kV[0], kV[1]);
                            }
                        }
                    }
                }
            }
            UTWrapper.commitCustomUTEvent("Page_Login", 65101, false, String.valueOf(finalType.getValue()), "1", time, argsUT);
            consumeMap.clear();
        }
    }

    public ConfigReader getSessionManager() {
        return sessionManager;
    }

    public ContactManager getContactManager() {
        return contactManager;
    }

    public TimelineService getAccountHelper() {
        return accountHelper;
    }

    /**
     * Falls back to deriving the short id from the full user id when none was stored.
     */
    public String getShortUserId() {
        if (!TextUtils.isEmpty(shortUserId)) {
            return shortUserId;
        }
        return AccountUtils.getShortUserID(wxContext.getUserId());
    }

    public WXType.WXLoginState getLoginState() {
        return wxContext.getLoginState();
    }

    /**
     * Returns msgEnabled, which this class sets only where it is declared, rather than asking the
     * channel.
     */
    @Override
    public boolean isConnected() {
        return msgEnabled;
    }

    @Override
    public WxAccount getChannel() {
        return wxContext;
    }

    public String getUserId() {
        return wxContext.getUserId();
    }

    /**
     * Builds the managers and the dispatcher once, then registers them as dispatcher listeners.
     * setAccount must come first, because ywAccount is dereferenced here.
     */
    public void initManagers() {
        if (managersCreated) {
            return;
        }
        synchronized (managersLock) {
            if (managersCreated) {
                return;
            }

            sessionManager = new ConfigStore(wxContext);
            contactManager = new ContactPresenter(this, IMChannel.getApplication());
            tribeManager = new TribePresenter(getChannel(), IMChannel.getApplication());
            accountHelper = CloudPresenterFactory.createPresenter(IMChannel.getApplication(), this);
            imPresenter = new ConversationPresenter3(this, IMChannel.getApplication(), contactManager);
            imPresenter.setContactManager(ywAccount.getContactManager());
            msgReadedHandler = new MsgReadedHandlerMgr(this);

            // Created after the managers so all of them can be registered. This is the dispatcher
            // that login passes to the connector.
            messageDispatcher = new MessageDispatcher(wxContext, IMChannel.getApplication());
            messageDispatcher.addLoginListener(this);
            messageDispatcher.addMessageListener((IMessageListener) imPresenter);
            messageDispatcher.addMessageStateListener((IMessageStateListener) imPresenter);
            messageDispatcher.addLoginListener((ILoginListener) imPresenter);
            messageDispatcher.addContactListener(contactManager);
            messageDispatcher.addReadStateListener(msgReadedHandler);
            messageDispatcher.addTribeListener(tribeManager);
            // Set last, so a thread that sees true through the volatile read also sees every field
            // assigned above.
            managersCreated = true;
        }
    }

    public long getUid() {
        return wxContext.getUid();
    }

    public long getLoginTimeout() {
        return loginTimeout;
    }

    /**
     * Returns null when msgEnabled is false.
     */
    public ConversationStore getMsgReadedHandler() {
        return msgEnabled ? msgReadedHandler : null;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public TribeManager getTribeManager() {
        return tribeManager;
    }

    /**
     * Holds the login state integer, and its monitor serializes changes to that state and to
     * loginCallbacks.
     */
    class LoginState {
        final LoginPresenter presenter;
        public int state;

        public LoginState(LoginPresenter presenter) {
            this.presenter = presenter;
            state = 0;
        }
    }
}
