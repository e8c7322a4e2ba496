/*
 * Holds the in-memory current user in an eagerly created singleton and decides whether the user is
 * logged in. It re-validates a live session, falls back to stored auto-login credentials and, when
 * configured, to a visitor login. It also launches the login, register and change-password
 * screens. startMainActivity stores the callback that the login screen's result runnables later
 * invoke.
 */
package com.vellano.account.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.lang.reflect.Constructor;

import com.vellano.account.login.profile.UserProfile;
import com.dalneno.net.DeviceInfo;

public final class LoginStateManager {

	private static LoginStateManager instance = new LoginStateManager();
	/**
	 * Response code of the latest auto-login attempt, written by LoginSession.initSession.
	 */
	public static int autoLoginResultCode = 0;
	public static boolean enabled = false;
	private UserProfile currentUser = null;
	private boolean initialized = false;
	private String progressDialogClassName = null;
	
	public static LoginStateManager getInstance() {
		return instance;
	}

	public UserProfile getCurrentUser() {
		return currentUser;
	}
	
	public void setCurrentUser(UserProfile user) {
		currentUser = user;
	}
	
	public void init(Context context) {
		// A plain flag limits LoginConfig.init to the first call.
		if (!initialized) {
			initialized = true;
			LoginConfig.init(context);
		}
	}
	
	
	/**
	 * Checks in this order. With no network, it clears the user and fails. An existing user is
	 * confirmed with CheckSession and, if rejected, re-logged from storage. Otherwise stored
	 * credentials are tried, then, when visitorOnDefault is set, a visitor login unless a phone is
	 * bound.
	 */
	public synchronized boolean tryAutoLogin(Context context) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			currentUser = null;
			return false;
		}
		boolean logon = isLoggedIn();
		if (logon) {
			logon = LoginSession.checkSession(context);
			if (!logon) {
				logon = autoLoginFromStorage(context);
			}
		} else {
			boolean autoLogin = autoLoginFromStorage(context);
			if (autoLogin) {
				logon = true;
			} else if (LoginConfig.visitorOnDefault) {
				if (LoginManager.isPhoneBound(context)) {
					currentUser = null;
					logon = false;
				} else {
					logon = LoginManager.visitorLogin(context);
				}
			}
		}
		return logon;

	}
	
	public String getUserName() {
		if (currentUser == null) {
			return "";
		}
		return currentUser.nickname;
	}

	/**
	 * The callback is stored statically before launch; the NEW_TASK flag lets a non-Activity
	 * context start the screen.
	 */
	public static void startMainActivity(Context context, LoginManager.LoginCallback callback) {
		LoginManager.loginCallback = callback;
		Intent intent = new Intent();
		intent.setClass(context, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void logout(Context context) {
		LoginManager.cancelAccount(context);
	}
	
	public static void openRegister(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterOrBindActivity.class);
		intent.putExtra("type", 3);
		context.startActivity(intent);
	}
	
	public static void openChangePassword(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ChangePasswordActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * After a successful initSession, a stored id above zero means an account whose profile is
	 * fetched; 0 or less yields a local visitor profile carrying that id.
	 */
	private static boolean autoLoginFromStorage(Context context) {
		boolean initSuccess = LoginSession.initSession(context, true);
		if (initSuccess) {
			if (LoginSession.getUserId(context) > 0) {
				LoginManager.fetchUserInfo(context);
			} else {
				UserProfile profile = new UserProfile();
				profile.userId = LoginSession.getUserId(context);
				profile.visitor = true;
				instance.currentUser = profile;
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reloads the current user's profile from the account server; true when a user is set.
	 */
	public boolean loadUserInfo(Context context) {
		LoginManager.fetchUserInfo(context);
		return currentUser != null;
	}

	public boolean isLoggedIn() {
		return currentUser != null;
	}
	
	/**
	 * True for a visitor user, or when visitor mode is the default and the stored id is negative,
	 * such as -1 after a rejected auto-login.
	 */
	public boolean needsRelogin(Context context) {
		return (currentUser != null && currentUser.visitor) 
				|| (LoginConfig.visitorOnDefault && LoginSession.getUserId(context) < 0);
	}
	
	/**
	 * A configured class must be a ProgressDialog subclass with a public (Context) constructor;
	 * any reflection failure falls back to a plain ProgressDialog.
	 */
	public ProgressDialog createProgressDialog(Context context) {
		if (!TextUtils.isEmpty(progressDialogClassName)) {
			try {
				Class<?> c = Class.forName(progressDialogClassName);
				Class<?>[] argsType = new Class[] { Context.class };
				Constructor<?> cons = c.getConstructor(argsType);
				ProgressDialog dialog = (ProgressDialog)cons.newInstance(context);
				return dialog;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new ProgressDialog(context);
	}

}
