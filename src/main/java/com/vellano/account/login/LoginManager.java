/*
 * Runs the login, registration, visitor and account-cancel flows against the account API. Sessions
 * are kept in LoginSession and the current user in LoginStateManager. Each flow builds a JSON
 * body, passes it with a header map to LoginSession.addCommonParams, sends it with
 * requestWithSession and, on success, stores SessionId, userid and AutoLoginToken. The methods
 * wait on those requests and reach the UI only by posting Runnable tasks to the given Handler,
 * which dismiss the progress dialog, show toasts or navigate. Password and third-party logins
 * clear the session first, and onLoginSuccess then fetches the profile to choose the next screen.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.vellano.account.login.profile.UserProfile;
import com.dalneno.net.ApiClient;
import com.dalneno.net.http.ApiResponse;

public final class LoginManager {
    
    public static LoginCallback loginCallback = null;
    public static SessionListener sessionListener = null;
    /**
     * pendingTask is set to null after the bind step of registerByPhone, whether or not the bind
     * succeeded.
     */
    public static UserInfoListener pendingTask = null;
    
    public static int state = 0;
    
    public interface LoginCallback {
        void onComplete();
    }
    
    public interface SessionListener {
    }
    
    public interface UserInfoListener {
    }
    
    public static void clearCallback() {
        loginCallback = null;
    }
    
    /**
     * Resets to a logged-out state: no session id, user ids of -1, no auto-login token and no
     * current user. Password and third-party logins call this first, so a failed attempt leaves no
     * earlier user behind.
     */
    public static void clearSession(Context context) {
        LoginSession.setSessionId(null);
        LoginSession.setUserId(context, -1L);
        LoginSession.setUser91Id(context, -1L);
        LoginSession.setAutoLoginToken(context, null);
        LoginStateManager.getInstance().setCurrentUser(null);
    }
    
    /**
     * Asks the server to cancel the logged-in account. The finally block clears the local session
     * every time, even when the request fails or throws. A failed response is only logged, and
     * afterwards autoLoginResultCode is reset to 0 and LoginStateManager.enabled is set to false.
     */
    public static void cancelAccount(Context context) {
        try {
            if (LoginSession.isLoggedIn(context)) {
                JSONObject jsonReq = new JSONObject();
                jsonReq.put("username", "123");
                jsonReq.put("password", "123");
                String json = jsonReq.toString();
                HashMap<String, String> reqHeader = new HashMap<String, String>();
                LoginSession.addCommonParams(reqHeader, context, json);
                ApiResponse logoutResp = LoginSession.requestWithSession(
                        "http://api.account.example/account/Cancel", reqHeader, json);
                if (!logoutResp.isSuccess()) {
                    Log.e("logoutOnThread errrrr", logoutResp.getBody());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            clearSession(context);
            LoginStateManager.autoLoginResultCode = 0;
            LoginStateManager.enabled = false;
        }
    }
    
    /**
     * Chooses the next screen once a session has been stored. fetchUserInfo refreshes the current
     * user, and that user picks the branch. With no user, the session is cleared and an account
     * error task is posted. With phone binding required and no phone number, the bind screen
     * opens. Otherwise the keyboard is hidden and the activity finishes. fetchUserInfo sets the
     * user only on success, and the login flows cleared the session first, so a failed fetch gives
     * null here.
     */
    public static void onLoginSuccess(Activity activity, Handler handler, ProgressDialog progressDlg) {
        fetchUserInfo(activity);
        UserProfile userInfo = LoginStateManager.getInstance().getCurrentUser();
        if (userInfo == null) {
            clearSession(activity);
            dismissAndFinish(activity, handler, progressDlg);
        } else {
            if (LoginConfig.phoneBindRequired &&
                    TextUtils.isEmpty(userInfo.phoneNumber)) {
                handler.post(new KeyboardHideRegisterTask(
                        activity, progressDlg));
            } else {
                handler.post(new HideKeyboardAndFinishRunnable(activity,
                        progressDlg));
            }
        }
    }
    
    /**
     * Null-tolerant dismiss that logs any error instead of throwing.
     */
    static void dismissDialog(ProgressDialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
    
    /**
     * Only posts ShowAccountErrorRunnable; the dialog and activity work runs later on the
     * handler's thread.
     */
    private static void dismissAndFinish(Activity activity, Handler handler,
            ProgressDialog progressDlg) {
        handler.post(new ShowAccountErrorRunnable(progressDlg, activity));
    }
    
    private static void showResultAndDismiss(Activity activity, Handler handler,
            ProgressDialog progressDlg, ApiResponse result) {
        handler.post(new ShowErrorToastRunnable(progressDlg, activity, result));
    }
    
    /**
     * Logs in as a visitor with an empty body and returns whether that worked. On a failed
     * response it toasts the body, clears the current user and returns false. On success it stores
     * the session id, user id and token, and sets a bare UserProfile holding only the id. An
     * exception, such as a missing JSON key, returns false without clearing the current user.
     */
    public static boolean visitorLogin(Context context) {
        try {
            LoginSession.initSessionNoAutoLogin(context);
            HashMap<String, String> reqHeader = new HashMap<String, String>();
            LoginSession.addCommonParams(reqHeader, context, "");
            ApiResponse visitorLoginResp = LoginSession.requestWithSession(
                    "http://api.account.example/account/VisitorLogin", reqHeader, "");
            if (!visitorLoginResp.isSuccess()) {
                Toast.makeText(context, visitorLoginResp.getBody(), Toast.LENGTH_LONG).show();
                LoginStateManager.getInstance().setCurrentUser(null);
                return false;
            }
            String rspJsonStr = visitorLoginResp.getMessage();
            JSONObject jsonObj = new JSONObject(rspJsonStr);
            long userId = jsonObj.getLong("userid");
            String sessionId = jsonObj.getString("SessionId");
            String autoLoginToken = jsonObj.getString("AutoLoginToken");
            LoginSession.setSessionId(sessionId);
            LoginSession.setUserId(context, userId);
            LoginSession.setAutoLoginToken(context, autoLoginToken);
            UserProfile userProfile = new UserProfile();
            userProfile.userId = userId;
            // A negative user id marks the profile as a visitor: for example, userid -5 gives
            // visitor true, while 0 or any positive id leaves it false.
            if (userProfile.userId < 0) {
                userProfile.visitor = true;
            }
            LoginStateManager.getInstance().setCurrentUser(userProfile);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Public third-party login entry; it passes directShow true, so failed responses are shown to
     * the user.
     */
    public static void loginWithThirdParty(Activity activity, Handler handler,
            ProgressDialog progressDlg, JSONObject json,
            int accountType) throws JSONException {
        doThirdPartyLogin(activity, handler, progressDlg, json,
                accountType, true);
    }
    
    /**
     * Logs in with third-party account info sent as accounttype plus the accountinfo object. A
     * failed response returns early, and the error is posted only when directShow is true. A
     * success with userid 0 means no linked account yet. The user then goes to the bind screen
     * with the RegisterToken when phone binding is required, or is registered at once through
     * registerThirdParty. A non-zero userid stores the session and continues with onLoginSuccess.
     * JSON exceptions propagate to the caller.
     */
    private static void doThirdPartyLogin(Activity activity, Handler handler,
            ProgressDialog progressDlg, JSONObject json, int accountType, boolean directShow) throws JSONException {
        clearSession(activity);
        LoginSession.initSessionNoAutoLogin(activity);
        JSONObject reqJson = new JSONObject();
        reqJson.put("accounttype", accountType);
        reqJson.put("accountinfo", json);
        // appidver 1 is added only for account type 2 when ApiClient.getPid returns that one pid
        // value.
        if (accountType == 2
                && ApiClient.getPid(activity) == 20000073) {
            reqJson.put("appidver", 1);
        }
        String jsonStr = reqJson.toString();
        HashMap<String, String> reqHeader = new HashMap<String, String>();
        LoginSession.addCommonParams(reqHeader, activity, jsonStr);
        ApiResponse response = LoginSession.requestWithSession(
                "http://api.account.example/account/ThirdPartLogin", reqHeader, jsonStr);
        if (!response.isSuccess()) {
            if (directShow) {
                String extraCookie = null;
                if (!TextUtils.isEmpty(extraCookie)) {
                    try {
                        CookieSyncManager.createInstance(activity);
                        CookieManager cookieManager = CookieManager.getInstance();
                        cookieManager.setAcceptCookie(true);
                        cookieManager.removeSessionCookie();
                        cookieManager.setCookie(null,
                                "");
                        CookieSyncManager.getInstance().sync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                
                showResultAndDismiss(activity, handler, progressDlg, response);
            }
            return;
        }
        // Set before the response is parsed, so the flag is already false even if the parsing
        // below throws.
        LoginSession.setLoginByPhone(activity, false);
        String rspJsonStr = response.getMessage();
        JSONObject jsonObj = new JSONObject(rspJsonStr);
        long userId = jsonObj.getLong("userid");
        String sessionId = jsonObj.getString("SessionId");
        String autoLoginToken = jsonObj.getString("AutoLoginToken");
        // RegisterToken and IsEditInfo are read with getString and getInt. The response must
        // therefore carry them, even for existing users, or a JSONException ends the login here.
        String registerToken = jsonObj.getString("RegisterToken");
        int isEditInfo = jsonObj.getInt("IsEditInfo");
        if (userId == 0) {
            if (LoginConfig.phoneBindRequired) {
                handler.post(new RegisterOrBindNavigateTask(
                        progressDlg, activity, registerToken));
            } else {
                boolean registered = registerThirdParty(
                        activity, handler, registerToken);
                if (registered) {
                    // IsEditInfo 1 enables LoginStateManager and opens the profile editor instead
                    // of finishing; any other value goes straight to onLoginSuccess. When
                    // registration fails, registerThirdParty has already posted its own failure
                    // task, so nothing more happens here.
                    if (isEditInfo == 1) {
                        LoginStateManager.enabled = true;
                        handler.post(new UserInfoNavigateTask(
                                progressDlg, activity));
                    } else {
                        onLoginSuccess(activity, handler, progressDlg);
                    }
                }
            }
        } else {
            LoginSession.setSessionId(sessionId);
            LoginSession.setUserId(activity, userId);
            LoginSession.setAutoLoginToken(activity, autoLoginToken);
            onLoginSuccess(activity, handler, progressDlg);
        }
    }
    
    /**
     * Public phone and password login; it passes directShow true, so failures are reported.
     */
    public static void loginWithPassword(Activity activity,
            String phoneNumber, String password, Handler handler,
            ProgressDialog progressDlg) {
        doPasswordLogin(activity, phoneNumber, password,
                handler, progressDlg, true);
    }
    
    /**
     * Logs in with a username and password. Failed responses and exceptions, such as a malformed
     * response, post an error task only when directShow is true. This lets the fallback callers
     * try another method silently.
     */
    private static void doPasswordLogin(Activity activity,
            String phoneNumber, String password, Handler handler,
            ProgressDialog progressDlg, boolean directShow) {
        try {
            clearSession(activity);
            LoginSession.initSessionNoAutoLogin(activity);
            JSONObject reqJson = new JSONObject();
            reqJson.put("username", phoneNumber);
            reqJson.put("password", password);
            String jsonStr = reqJson.toString();
            HashMap<String, String> reqHeader = new HashMap<String, String>();
            LoginSession.addCommonParams(reqHeader, activity, jsonStr);
            ApiResponse response = LoginSession.requestWithSession(
                    "http://api.account.example/account/Login", reqHeader, jsonStr);
            if (!response.isSuccess()) {
                if (directShow) {
                    showResultAndDismiss(activity, handler, progressDlg,
                            response);
                }
                return;
            }
            String rspJsonStr = response.getMessage();
            JSONObject jsonObj = new JSONObject(rspJsonStr);
            long userId = jsonObj.getLong("userid");
            String sessionId = jsonObj.getString("SessionId");
            String autoLoginToken = jsonObj.getString("AutoLoginToken");
            LoginSession.setSessionId(sessionId);
            LoginSession.setUserId(activity, userId);
            LoginSession.setAutoLoginToken(activity, autoLoginToken);
            // onLoginSuccess runs before the credentials are saved. The phone number, password and
            // login-by-phone flag are stored even when its profile fetch left no current user.
            onLoginSuccess(activity, handler, progressDlg);
            LoginSession.setPhoneNumber(activity, phoneNumber);
            LoginSession.setPhonePassword(activity, password);
            LoginSession.setLoginByPhone(activity, true);
        } catch (Exception e) {
            e.printStackTrace();
            if (directShow) {
                dismissAndFinish(activity, handler, progressDlg);
            }
        }
    }
    
    /**
     * Tries phone login first. If no user ends up logged in, it retries the same credentials as
     * third-party account type 1. Both attempts run without showing their own errors. Only when
     * both leave no user is the account error task posted; exceptions are just logged.
     */
    public static void loginWithPasswordFallback(Activity activity,
            Handler handler, ProgressDialog progressDlg,
            String userName, String password) {
        try {
            doPasswordLogin(activity, userName, password, handler,
                    progressDlg, false);
            if (!LoginStateManager.getInstance().isLoggedIn()) {
                JSONObject json2 = new JSONObject();
                json2.put("user91name", userName);
                json2.put("pass91word", password);
                doThirdPartyLogin(activity, handler, progressDlg, json2,
                        1, false);
                // After the third-party attempt succeeds, the credentials are still stored as
                // phone number and password.
                if (LoginStateManager.getInstance().isLoggedIn()) {
                    LoginSession.setPhoneNumber(activity, userName);
                    LoginSession.setPhonePassword(activity, password);
                } else {
                    dismissAndFinish(activity, handler, progressDlg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Makes the same two attempts as loginWithPasswordFallback in the opposite order: third-party
     * type 1 first, then phone login. isLoggedIn after each attempt decides whether to go on, and
     * only a double failure posts the account error task.
     */
    public static void loginWith91Account(Activity activity,
            Handler handler, ProgressDialog progressDlg,
            String userName, String password) {
        try {
            JSONObject json2 = new JSONObject();
            json2.put("user91name", userName);
            json2.put("pass91word", password);
            doThirdPartyLogin(activity, handler, progressDlg, json2,
                    1, false);
            if (LoginStateManager.getInstance().isLoggedIn()) {
                LoginSession.setPhoneNumber(activity, userName);
                LoginSession.setPhonePassword(activity, password);
            } else {
                doPasswordLogin(activity, userName, password, handler,
                        progressDlg, false);
                if (!LoginStateManager.getInstance().isLoggedIn()) {
                    dismissAndFinish(activity, handler, progressDlg);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Creates an account from a RegisterToken with empty phone fields and stores the new session.
     * It returns true only when the response succeeded and parsed. A failed response posts
     * RegisterTokenFailureTask, which finishes the activity. An exception returns false with no UI
     * feedback.
     */
    private static boolean registerThirdParty(Activity activity,
            Handler handler, String registerToken) {
        boolean result = false;
        try {
            LoginSession.initSessionNoAutoLogin(activity);
            JSONObject reqJson = new JSONObject();
            reqJson.put("registertoken", registerToken);
            reqJson.put("phonecountrycode", "");
            reqJson.put("phonenumber", "");
            reqJson.put("validatecode", "");
            String jsonStr = reqJson.toString();
            HashMap<String, String> reqHeader = new HashMap<String, String>();
            LoginSession.addCommonParams(reqHeader, activity, jsonStr);
            ApiResponse response = LoginSession.requestWithSession(
                    "http://api.account.example/account/ThirdPartRegister", reqHeader, jsonStr);
            if (response.isSuccess()) {
                String rspJsonStr = response.getMessage();
                JSONObject jsonObj = new JSONObject(rspJsonStr);
                long userId = jsonObj.getLong("userid");
                String sessionId = jsonObj.getString("SessionId");
                String autoLoginToken = jsonObj.getString("AutoLoginToken");
                LoginSession.setSessionId(sessionId);
                LoginSession.setUserId(activity, userId);
                LoginSession.setAutoLoginToken(activity, autoLoginToken);
                result = true;
            } else {
                handler.post(new RegisterTokenFailureTask(activity, response));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**
     * Registers a phone account with country code 86, then binds it to the visitor with a second
     * request that has an empty body. The register step stores the returned session before the
     * bind request is sent. A failed register step posts DialogDismissErrorToastTask and stops.
     * With a null handler, the bind result is neither reported nor used to refresh the profile.
     */
    public static void registerByPhone(Activity activity, Handler handler,
            ProgressDialog progressDlg, String phone, String validateCode,
            String password) {
        try {
            LoginSession.initSessionNoAutoLogin(activity);
            JSONObject reqJson = new JSONObject();
            reqJson.put("phonecountrycode", "86");
            reqJson.put("phonenumber", phone);
            reqJson.put("validatecode", validateCode);
            reqJson.put("password", password);
            String jsonStr = reqJson.toString();
            HashMap<String, String> reqHeader = new HashMap<String, String>();
            LoginSession.addCommonParams(reqHeader, activity, jsonStr);
            ApiResponse response = LoginSession.requestWithSession(
                    "http://api.account.example/account/Register", reqHeader, jsonStr);
            if (!response.isSuccess()) {
                handler.post(new DialogDismissErrorToastTask(
                        progressDlg, activity, response));
                return;
            }
            String rspJsonStr = response.getMessage();
            JSONObject jsonObj = new JSONObject(rspJsonStr);
            long userId = jsonObj.getLong("userid");
            String sessionId = jsonObj.getString("SessionId");
            String autoLoginToken = jsonObj.getString("AutoLoginToken");
            LoginSession.setSessionId(sessionId);
            LoginSession.setUserId(activity, userId);
            LoginSession.setAutoLoginToken(activity, autoLoginToken);
            LoginSession.initSessionNoAutoLogin(activity);
            HashMap<String, String> reqHeader2 = new HashMap<String, String>();
            LoginSession.addCommonParams(reqHeader2, activity, "");
            ApiResponse response2 = LoginSession.requestWithSession(
                    "http://api.account.example/account/VisitorBind", reqHeader2, "");
            // A successful bind writes a per-pid system setting that isPhoneBound reads back; with
            // pid 7, for example, the key is app_bind_phone_7 and the value is yes.
            if (handler != null) {
                if (!response2.isSuccess()) {
                    handler.post(new ThirdPartyErrorToastTask(
                            progressDlg, activity, response2));
                } else {
                    fetchUserInfo(activity);
                    Settings.System.putString(activity.getContentResolver(),
                            "app_bind_phone_" + ApiClient.pid, "yes");
                    handler.post(new BindSuccessToastTask(progressDlg, activity));
                }
                if (pendingTask != null) {
                    pendingTask = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Loads the current user's profile and makes it the current user. Only a successful, non-empty
     * response replaces the user; a failure or an exception leaves the previous user in place. The
     * nickname is URL-decoded as UTF-8. The other strings use optString, so missing keys give
     * empty strings.
     */
    public static void fetchUserInfo(Context context) {
        try {
            HashMap<String, String> reqHeader = new HashMap<String, String>();
            LoginSession.addCommonParams(reqHeader, context, "");
            ApiResponse response = LoginSession.requestWithSession(
                    "http://api.account.example/account/GetCurrentUserInfo", reqHeader, "");
            if (response.isSuccess()) {
                String rspJsonStr = response.getMessage();
                if (!TextUtils.isEmpty(rspJsonStr)) {
                    JSONObject json = new JSONObject(rspJsonStr);
                    UserProfile userProfile = new UserProfile();
                    // Numeric fields go through getIntField, so a missing or non-Integer value
                    // becomes -1.
                    userProfile.userId = getIntField("userid", json);
                    userProfile.user91Id = getIntField("user91id", json);
                    userProfile.nickname = URLDecoder.decode(
                            json.optString("nickname"), "UTF-8");
                    userProfile.userName = json.optString("username");
                    userProfile.faceIcon = json.optString("faceicon");
                    userProfile.smallFaceIcon = json.optString("smallfaceicon");
                    userProfile.middleFaceIcon = json.optString("middlefaceicon");
                    userProfile.avatarUrl = json.optString("originalfaceicon");
                    userProfile.signature = json.optString("signature");
                    userProfile.mail = json.optString("mail");
                    userProfile.birthday = json.optString("birthday");
                    userProfile.province = json.optString("province");
                    userProfile.city = json.optString("city");
                    userProfile.phoneCountryCode = json.optString("phonecountrycode");
                    userProfile.phoneNumber = json.optString("phonenumber");
                    userProfile.sex = getIntField("sex", json);
                    LoginStateManager loginMgr = LoginStateManager.getInstance();
                    loginMgr.setCurrentUser(userProfile);
                    LoginSession.setUser91Id(context,
                            userProfile.user91Id);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the field as an int, or -1. get throws for a missing key, and the catch handles it.
     * A value that is not an Integer fails the cast the same way, so a Long or a numeric string
     * also gives -1.
     */
    private static int getIntField(String fieldName, JSONObject jsonObj) {
        int value = -1;
        try {
            if (jsonObj.get(fieldName) != null) {
                value = (Integer) jsonObj.get(fieldName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
    
    /**
     * True only when the system setting for the current pid is exactly yes, as written after a
     * successful bind in registerByPhone.
     */
    public static boolean isPhoneBound(Context context) {
        String value = Settings.System.getString(context.getContentResolver(),
                "app_bind_phone_" + ApiClient.pid);
        return !TextUtils.isEmpty(value) && value.equals("yes");
    }
}
