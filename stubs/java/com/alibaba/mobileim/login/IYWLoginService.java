package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Stand-in for the IM SDK's login service.
 */
public interface IYWLoginService {
	void login(YWLoginParam param, IWxCallback callback);

	void logout(IWxCallback callback);
}
