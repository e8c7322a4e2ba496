/*
 * Provides static helpers that start login through the WeChat, QQ and Weibo SDKs and open the
 * common and Baidu login activities. Every SDK class and method is reached by reflection from its
 * name, so this class compiles without those SDKs, and a missing one only prints a
 * ClassNotFoundException. Static fields carry the SDK objects between calls. registerWeChat must
 * run before loginWeChat, initQqLogin before loginQq and handleQqResult, and loginWeibo before
 * handleWeiboResult, which forwards activity results to the handler loginWeibo created.
 */
package com.vellano.account.login;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.Toast;

import com.vellano.account.login.sso.QqAuthListener;
import com.vellano.account.login.sso.WeiboLoginListener;
import com.dian91.account.R;
import com.dalneno.net.DeviceInfo;

public final class ThirdPartyLogin {
	/**
	 * Holds the WeChat API object from registerWeChat. While it is null, loginWeChat's reflective
	 * call throws, and the exception is only printed.
	 */
	private static Object wxApi;
	/**
	 * Redirect URL given to AuthInfo; it is public and mutable, so any change must happen before
	 * loginWeibo.
	 */
	public static String weiboRedirectUrl = "https://api.weibo.com/oauth2/default.html";
	/**
	 * The Tencent instance and its listener are set together by initQqLogin and reused by loginQq
	 * and handleQqResult.
	 */
	private static Object qqTencent;
	private static Object qqListener;
	/**
	 * Replaced on each loginWeibo call; handleWeiboResult skips the callback while this is null.
	 */
	private static Object weiboSsoHandler;

	public static void registerWeChat(Context context) {
		try {
			// createWXAPI is static, so the class object given to invoke as the receiver is
			// ignored. The same app id is then registered on the returned API object.
			Class iwxapi = Class
					.forName("com.tencent.mm.opensdk.openapi.WXAPIFactory");
			Method createwxapi = iwxapi.getDeclaredMethod("createWXAPI",
					Context.class, String.class, boolean.class);
			wxApi = createwxapi.invoke(iwxapi, context, LoginConfig.wxAppId,
					Boolean.valueOf(true));
			createwxapi = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI")
					.getDeclaredMethod("registerApp", String.class);
			createwxapi.invoke(wxApi, LoginConfig.wxAppId);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void loginWeChat(Context context) {
		// The WeChat app must be installed, checked by package name; otherwise only a toast is
		// shown.
		if (!isPackageInstalled(context, "com.tencent.mm")) {
			Toast.makeText(context, "您尚未安装微信", Toast.LENGTH_LONG).show();
			return;
		}
		Toast.makeText(context, "微信登录跳转中...", Toast.LENGTH_SHORT).show();
		try {
			Class wxAuthReq = Class
					.forName("com.tencent.mm.opensdk.modelmsg.SendAuth$Req");
			// The request is built with its no-argument constructor, and its scope and state
			// fields are set directly before it is sent.
			Object auth_req = wxAuthReq.getConstructor().newInstance();
			Field scope = wxAuthReq.getDeclaredField("scope");
			scope.set(auth_req, "snsapi_userinfo");
			Field state = wxAuthReq.getDeclaredField("state");
			state.set(auth_req, "dian91_login");
			Method sendReq = Class.forName("com.tencent.mm.opensdk.openapi.IWXAPI").getDeclaredMethod("sendReq",
					Class.forName("com.tencent.mm.opensdk.modelbase.BaseReq"));
			sendReq.invoke(wxApi, auth_req);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Must run before loginQq and handleQqResult. Each call replaces both the Tencent instance and
	 * the listener, which receives the activity, handler and dialog.
	 */
	public static void initQqLogin(Activity activity, Handler handler,
			ProgressDialog progressDialog) {
		try {
			Class tencentClass = Class.forName("com.tencent.tauth.Tencent");
			Method createInstance = tencentClass.getDeclaredMethod(
					"createInstance", String.class, Context.class);
			qqTencent = createInstance.invoke(tencentClass, LoginConfig.qqAppId,
					activity);

			qqListener = new QqAuthListener(activity, handler, progressDialog);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void loginQq(Activity activity) {
		try {
			Method isSessionValid = qqTencent.getClass().getDeclaredMethod(
					"isSessionValid");
			Boolean isValid = (Boolean) isSessionValid.invoke(qqTencent);
			// With a valid session the call logs out instead of logging in, so a tap after a
			// successful login clears that session.
			if (!isValid) {
				Toast.makeText(activity, "QQ登录跳转中..", Toast.LENGTH_LONG).show();
				Method login = qqTencent.getClass().getDeclaredMethod("login",
						Activity.class, String.class,
						Class.forName("com.tencent.tauth.IUiListener"));
				login.invoke(qqTencent, activity, "all", qqListener);
			} else {
				Method logout = qqTencent.getClass().getDeclaredMethod(
						"logout", Context.class);
				logout.invoke(qqTencent, activity);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void handleQqResult(int requestCode, int resultCode,
			Intent data) {
		try {
			Class constantsClass = Class
					.forName("com.tencent.connect.common.Constants");
			Field request_login = constantsClass.getField("REQUEST_LOGIN");
			// These constants are static, so the Class passed to getInt is ignored. Only a result
			// matching both REQUEST_LOGIN and ACTIVITY_OK reaches handleLoginData; anything else
			// is dropped.
			int rlInt = request_login.getInt(constantsClass);
			Field activity_ok = constantsClass.getField("ACTIVITY_OK");
			int aokInt = activity_ok.getInt(constantsClass);
			if (requestCode == rlInt && resultCode == aokInt) {
				Method handleLoginData = qqTencent.getClass()
						.getDeclaredMethod(
								"handleLoginData",
								Intent.class,
								Class.forName("com.tencent.tauth.IUiListener"));
				handleLoginData
						.invoke(qqTencent, data, qqListener);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void loginWeibo(Activity activity,
			Handler handler, ProgressDialog progressDialog) {
		try {
			Toast.makeText(activity, "微博登录跳转中..", Toast.LENGTH_LONG).show();
			// The requested permissions are joined into one comma-separated string for AuthInfo.
			String scope = "email,direct_messages_read,direct_messages_write," +
					"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
					"follow_app_official_microblog";
			Class authInfoClass = Class
					.forName("com.sina.weibo.sdk.auth.AuthInfo");
			Constructor authContructor = authInfoClass.getConstructor(
					Context.class, String.class, String.class, String.class);
			Object authInfo = authContructor.newInstance(activity,
					LoginConfig.wbAppId, weiboRedirectUrl, scope);
			Class ssoHandlerClass = Class
					.forName("com.sina.weibo.sdk.auth.sso.SsoHandler");
			Constructor ssoHandlerConstructor = ssoHandlerClass.getConstructor(
					Activity.class,
					Class.forName("com.sina.weibo.sdk.auth.AuthInfo"));
			// The SSO handler is kept so handleWeiboResult can pass the later activity result back
			// to it. WeiboLoginListener receives the activity, handler and dialog.
			weiboSsoHandler = ssoHandlerConstructor.newInstance(activity,
					authInfo);
			Method ssoAuthorize = ssoHandlerClass.getDeclaredMethod(
					"authorize",
					Class.forName("com.sina.weibo.sdk.auth.WeiboAuthListener"));
			ssoAuthorize.invoke(weiboSsoHandler, new WeiboLoginListener(activity,
					handler, progressDialog));
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void handleWeiboResult(int requestCode, int resultCode,
			Intent data) {
		try {
			// Results that arrive before any loginWeibo call are ignored.
			if (weiboSsoHandler != null) {
				Method authorizeCallBack = weiboSsoHandler.getClass()
						.getDeclaredMethod("authorizeCallBack", int.class,
								int.class, Intent.class);
				authorizeCallBack.invoke(weiboSsoHandler, requestCode, resultCode,
						data);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public static void startLoginActivity(Context context,
			int loginType) {
		// Both start methods check connectivity first and, when offline, show a short
		// network-error toast instead of starting anything. The login screen is started by action
		// name, carrying the type as an extra.
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent("com.vellano.account.login.CommonLoginActivity");
		intent.putExtra("type", loginType);
		context.startActivity(intent);
	}

	public static void startBaiduLogin(Context context) {
		if (!DeviceInfo.isNetworkAvailable(context)) {
			Toast.makeText(context, R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent("com.vellano.account.login.BaiduLoginActivity");
		context.startActivity(intent);
	}

	/**
	 * getPackageInfo throws when the package is absent; that is caught and treated as not
	 * installed.
	 */
	private static boolean isPackageInstalled(Context context, String pkgName) {
		PackageManager pm = context.getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(pkgName, 0);
			installed = true;
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}
}
