/*
 * Holds process-wide login settings read from app resources. init copies each configured string,
 * integer and boolean resource into a public static field. It then pushes the pid into
 * ApiClient.pid and an optional callback URL into ThirdPartyLogin, and sets initialized last.
 * Before init runs, the string fields are null and the flags keep their declared defaults.
 */
package com.vellano.account.login;

import android.content.Context;
import android.text.TextUtils;

import com.dian91.account.R;
import com.dalneno.net.ApiClient;

public final class LoginConfig {
    public static boolean initialized = false;
    public static boolean support91OnMainPage = false;
    public static String wxAppId;
    public static String qqAppId;
    public static String wbAppId;
    public static String loginServiceUrl;
    public static String privacyUrl;
    public static String registerInfoUrl;
    public static int thirdPartyLoginType = 0;
    /**
     * init never assigns phoneBindRequired, so it stays false unless other code sets it.
     */
    public static boolean phoneBindRequired = false;
    public static boolean visitorOnDefault = false;
    public static String weiboCallbackUrl;

    public static void init(Context context) {
        // A non-numeric pid string, including the empty fallback from getStringResource, makes
        // Integer.valueOf throw, and initialized then stays false.
        ApiClient.pid = Integer.valueOf(getStringResource(context, R.string.config_pid));
        thirdPartyLoginType = getIntResource(context, R.integer.config_third_part_login_type);
        visitorOnDefault = getBooleanResource(context, R.integer.config_visitor_on_default).booleanValue();
        wxAppId = getStringResource(context, R.string.sso_login_wx_appid);
        qqAppId = getStringResource(context, R.string.sso_login_qq_appid);
        wbAppId = getStringResource(context, R.string.sso_login_wb_appid);
        registerInfoUrl = getStringResource(context, R.string.config_register_info_url);
        support91OnMainPage = getBooleanResource(context, R.integer.support_91_on_main_login_page).booleanValue();
        loginServiceUrl = getStringResource(context, R.string.config_login_service_url);
        privacyUrl = getStringResource(context, R.string.config_login_privacy_url);
        weiboCallbackUrl = getStringResource(context, R.string.weibo_oauth2_callback_url);
        // ThirdPartyLogin.weiboRedirectUrl is replaced only when a non-empty callback URL is
        // configured; otherwise its current value is kept.
        if (!TextUtils.isEmpty(weiboCallbackUrl)) {
            ThirdPartyLogin.weiboRedirectUrl = weiboCallbackUrl;
        }
        initialized = true;
    }

    /**
     * Each of the three helpers logs and returns a fallback instead of throwing: an empty string,
     * -1, or false.
     */
    private static String getStringResource(Context context, int resId) {
        String string;
        try {
            string = context.getResources().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
            string = "";
        }
        return string;
    }

    private static int getIntResource(Context context, int resId) {
        int value;
        try {
            value = context.getResources().getInteger(resId);
        } catch (Exception e) {
            e.printStackTrace();
            value = -1;
        }
        return value;
    }

    private static Boolean getBooleanResource(Context context, int resId) {
        Boolean value;
        try {
            value = Boolean.valueOf(context.getResources().getBoolean(resId));
        } catch (Exception e) {
            e.printStackTrace();
            value = Boolean.valueOf(false);
        }
        return value;
    }
}
