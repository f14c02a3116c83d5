package com.lenovo.masses.account;

import com.lenovo.masses.data.AppConfig;

/**
 * Signs the user out when the account was taken over on another device.
 */
public class LogoutHandler {

	/**
	 * Forgets the logged-in patient, as the sign-out from the menu does (AppConfig.logout).
	 */
	public static void logout() {
		AppConfig.logout();
	}
}
