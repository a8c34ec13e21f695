package com.alibaba.util;

/**
 * Stand-in for the vendor push SDK's phone state (outside code): the phone is taken as in use
 * (inactive 0).
 */
class PhoneState {
	private static final PhoneState instance = new PhoneState();

	static PhoneState getInstance() {
		return instance;
	}

	int getInactive() {
		return 0;
	}
}
