/*
 * Keeps the account login state in static fields backed by the "loginprefs" SharedPreferences
 * file, and runs the session handshake with the account server. initSession must run before
 * requestWithSession. It first obtains a SessionId and an RSA modulus and exponent, then sends a
 * freshly generated key that requestWithSession later uses as its request key, and can also
 * auto-login with the stored user id and token. addCommonParams builds the signed parameter map
 * that each request here carries, reading sessionId_ at call time. Input checks and an image
 * compressor sit alongside as static helpers.
 */
package com.vellano.account.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.dalneno.net.http.ApiResponse;
import com.dalneno.net.http.HttpConnection;
import com.dalneno.net.http.HttpConnection.RequestConfig;
import com.dalneno.net.ApiClient;
import com.dalneno.net.DeviceInfo;
import com.dalneno.net.HashUtil;

public final class LoginSession {

	private static long userId_ = -1;
	private static long userId91_ = -1;
	/**
	 * Null means not loaded yet; while nothing non-null is stored, every getAutoLoginToken call
	 * re-reads preferences.
	 */
	private static String autoLoginToken_ = null;
	private static String sessionId_ = null;
	/**
	 * Set by initSession to the key sent to SetKey, reset to null when that step fails, and passed
	 * unchanged as the key by requestWithSession.
	 */
	public static String desKey_ = null;
	/**
	 * Base64-decoded from the InitSession response and, in this file, used only to encrypt the
	 * SetKey request.
	 */
	public static byte[] rsaModulus_ = null;
	public static byte[] rsaExponent_ = null;
	
	/**
	 * Device fields cached for addCommonParams: each is filled on first use while null, then
	 * reused for every later request.
	 */
	public static String divideVersion = null;
	public static String phoneModel = null;
	public static String firmwareVersion = null;
	public static String imei = null;
	public static String imsi = null;
	public static String cuid = null;
	
	/**
	 * 用户Id
	 */
	public static long getUserId(Context context) {
		// Only ids above zero are cached, so 0 and negative values are re-read from preferences on
		// every call.
		if (userId_ > 0) {
			return userId_;
		}
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_MULTI_PROCESS);
		// An absent key yields 0, which isLoggedIn still accepts because it tests for >= 0.
		userId_ = config.getLong("login_user_id", 0);
		return userId_;
	}
	
	public static void setUserId(Context context, long userId) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_MULTI_PROCESS);
		// commit() writes synchronously, so the value is persisted before the cached copy changes.
		config.edit().putLong("login_user_id", userId).commit();
		userId_ = userId;
	}
	
	public static void setUser91Id(Context context, long user91Id) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_MULTI_PROCESS);
		config.edit().putLong("login_user_91id", user91Id).commit();
		userId91_ = user91Id;
	}
	
	/**
	 * 自动登录的Token
	 */
	public static String getAutoLoginToken(Context context) {
		if (autoLoginToken_ != null) {
			return autoLoginToken_;
		}
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		autoLoginToken_ = config.getString("login_auto_login_token", null);
		return autoLoginToken_;
	}
	
	public static void setAutoLoginToken(Context context, String token) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		config.edit().putString("login_auto_login_token", token).commit();
		autoLoginToken_ = token;
	}
	
	public static String getPhoneNumber(Context context) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		return config.getString("login_phone_number", null);
	}
	
	public static void setPhoneNumber(Context context, String phoneNumber) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		config.edit().putString("login_phone_number", phoneNumber).commit();
	}
	
	public static String getPhonePassword(Context context) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		return config.getString("login_phone_number_password", null);
	}
	
	public static void setPhonePassword(Context context, String password) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		config.edit().putString("login_phone_number_password", password).commit();
	}
	
	public static void setLoginByPhone(Context context, boolean value) {
		SharedPreferences config = context.getSharedPreferences("loginprefs", Context.MODE_PRIVATE);
		config.edit().putBoolean("login_by_phone", value).commit();
	}
	
	/**
	 * 逐步降低质量压缩图片，直到大小不超过3698688字节或质量降到0
	 */
	public static byte[] compressBitmap(Bitmap bitmap, String format) {
		// Encodes at quality 100 first, then, while the result exceeds 3698688 bytes, lowers
		// quality by 10 and re-encodes into the reset stream. That gives at most ten retries (90
		// down to 0); if quality 0 is still too large, that last encoding is returned. Any format
		// other than "png" is encoded as JPEG.
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
		int quality = 100;
		if ("png".equals(format)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
		} else {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
		}
		byte[] bytes = stream.toByteArray();
		while(bytes.length > 3698688 && quality > 0) {
			quality -= 10;
			stream.reset();
			if ("png".equals(format)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, quality, stream);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
			}
			bytes = stream.toByteArray();
		}
		
		return bytes;
	}
	
	/**
	 * Accepts only strings of at least 11 characters made entirely of digits; there is no upper
	 * bound, so "123456789012" passes. The anchored pattern makes find() cover the whole string.
	 */
	public static boolean isPhoneNumberValid(String number) {
		if (number == null || number.length() < 11) {
			return false;
		}
		Pattern pattern = Pattern.compile("^[0-9]*$");
		return pattern.matcher(number).find();
	}
	
	/**
	 * Accepts 6 to 18 characters drawn from ASCII letters, digits, underscore and dot; "abc_1.2"
	 * passes, while "abc-123" fails on the hyphen.
	 */
	public static boolean isPasswordValid(String password) {
		if (password == null || password.length() < 6 || password.length() > 18) {
			return false;
		}
		Pattern pattern = Pattern.compile("^[0-9A-Za-z_.]*$");
		return pattern.matcher(password).find();
	}
	
	/**
	 * Picks the message by length alone (empty, under 6, over 18); any other input gets the
	 * allowed-characters message, so the result fits only after isPasswordValid has returned
	 * false.
	 */
	public static String getPasswordError(String password) {
		if (password == null || password.length() == 0) {
			return "密码不能为空";
		} else if (password.length() < 6) {
			return "密码至少要6位";
		} else if (password.length() > 18){
			return "密码不能超过18位";
		} else {
			return "密码只能包含数字、字母、下划线、小数点";
		}
	}
	
	/**
	 * Builds 24 characters, each drawn by SecureRandom from a 64-symbol alphabet, giving 24 × 6 =
	 * 144 bits of randomness.
	 */
	private static String generateRandomKey() {
		SecureRandom random = new SecureRandom();
		String s = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789._";
		StringBuffer sb = new StringBuffer();  
		int range = s.length(); 
		for (int i = 0; i < 24; i++) {  
			sb.append(s.charAt(random.nextInt(range)));  
		}  
		return sb.toString();
	}
	
	public static void setSessionId(String sessionId) {
		sessionId_ = sessionId;
	}
	
	/**
	 * Needs a session id and a stored user id that is not negative; an id of 0 counts, but -1
	 * after a rejected auto-login does not.
	 */
	public static boolean isLoggedIn(Context context) {
		long userId = getUserId(context);
		return userId >= 0 && !TextUtils.isEmpty(sessionId_);
	}

	public static void initSessionNoAutoLogin(Context context) {
		initSession(context, false);
	}
	
	/**
	 * Synchronized so concurrent callers cannot interleave the steps that overwrite sessionId_,
	 * desKey_ and the RSA fields.
	 */
	public static synchronized boolean initSession(Context context, boolean autoLogin) {
		boolean result = false;
		
		long userId = -1;
		String autoLoginToken = null;
		// Auto-login needs a stored token; without one the method returns false before any network
		// call.
		if (autoLogin) {
			userId = getUserId(context);
			autoLoginToken = getAutoLoginToken(context);
			if (TextUtils.isEmpty(autoLoginToken)) {
				return false;
			}
		}
				
		// With a session already held and autoLogin false, nothing is sent and the method returns
		// false, not true.
		if (TextUtils.isEmpty(sessionId_) || autoLogin) {
			try {
				//初始化会话
				HashMap<String, String> baseParams = new HashMap<String, String>();
				addCommonParams(baseParams, context, null);
				RequestConfig config = new RequestConfig.RequestConfigBuilder()
					.setUrl("http://api.launcher.example/account/InitSession")
					.setParams(baseParams)
					.setBody(null)
					.setEncryptType(0)
					.setKey("INIT_SESSION_KEY_PLACEHOLDER")
					.build();
				ApiResponse response =  HttpConnection.execute(config);
				// A failed InitSession clears sessionId_ and stops here; no key is sent and
				// auto-login is not attempted.
				if (!response.isSuccess()) {
					sessionId_ = null;
					return false;
				} else {
					String respData = response.getMessage();
					JSONObject json = new JSONObject(respData);
					rsaModulus_ = Base64.decode(json.getString("Modulus"), Base64.DEFAULT);
					rsaExponent_ = Base64.decode(json.getString("Exponent"), Base64.DEFAULT);
					sessionId_ =  json.getString("SessionId");
					json.optInt("ForceVerifyId", -1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				sessionId_ = null;
				return false;
			}
			
			//发送加密密钥
			try {
				//set key
				desKey_ = generateRandomKey();
				JSONObject json = new JSONObject();
				json.put("Des3Key", desKey_);
				String keySendString = json.toString();
				HashMap<String, String> baseParams = new HashMap<String, String>();
				addCommonParams(baseParams, context, keySendString);

				// The key travels in the body, which is also folded into the Sign parameter, and
				// the request is encrypted with the RSA values just received.
				RequestConfig config = new RequestConfig.RequestConfigBuilder()					
					.setUrl("http://api.launcher.example/account/SetKey")
					.setParams(baseParams)
					.setBody(keySendString)
					.setEncryptType(4)
					.setModulus(rsaModulus_)
					.setExponent(rsaExponent_)
					.build();
				
				ApiResponse response = HttpConnection.execute(config);
				// A failed SetKey only clears desKey_ and does not stop the flow, so later session
				// requests carry a null key.
				if (!response.isSuccess()) {
					desKey_ = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				desKey_ = null;
			}
			
			// Without auto-login, reaching this point returns true even if SetKey failed.
			if (!autoLogin) {
				return true;
			}
			try {
				//自动登录
				JSONObject json = new JSONObject();
				json.put("UserId", userId);
				json.put("AutoLoginToken", autoLoginToken);
				String body = json.toString();
				HashMap<String, String> baseParams = new HashMap<String, String>();
				addCommonParams(baseParams, context, body);
				
				// The first request that uses the key just sent, via requestWithSession.
				ApiResponse response = requestWithSession("http://api.launcher.example/account/AutoLogin", baseParams, body);
				// Rejection stores -1 as the user id, removes the token and drops the current
				// user, so the next attempt stops early at the missing-token check.
				if (!response.isSuccess()) {
					LoginStateManager.autoLoginResultCode = response.getCode();
					setUserId(context, -1);
					setAutoLoginToken(context, null);
					LoginStateManager.getInstance().setCurrentUser(null);
				} else {
					LoginStateManager.autoLoginResultCode = response.getCode();
					//保存结果
					String data = response.getMessage();
					json = new JSONObject(data);
					// On success the server's user id, token and SessionId replace the stored
					// ones; a missing field throws, leaving result false after whatever was
					// already saved.
					setUserId(context, json.getLong("userid"));
					setAutoLoginToken(context, json.getString("AutoLoginToken"));
					sessionId_ = json.getString("SessionId");
					result = true;
				}
			} catch (Exception e) {
				// Any exception here keeps result false and leaves stored values untouched.
				e.printStackTrace();
			}
		}

		return result;
	}
	
	/**
	 * Sends an empty body, signed as such, without encryption; the outcome is only the response's
	 * success flag.
	 */
	public static boolean checkSession(Context context) {
		HashMap<String, String> baseParams = new HashMap<String, String>();
		String body = "";
		addCommonParams(baseParams, context, body);
		
		RequestConfig config = new RequestConfig.RequestConfigBuilder()					
			.setUrl("http://api.launcher.example/account/CheckSession")
			.setParams(baseParams)
			.setBody(body)
			.setEncryptType(0)
			.build();
		ApiResponse response = HttpConnection.execute(config);
		
		return response.isSuccess();
	}
	
	/**
	 * Adds the fixed parameter set plus a Sign: the MD5 of the values concatenated in a fixed
	 * order, followed by the body and a fixed suffix. A null body is signed as empty, and the body
	 * signed must be the one actually sent for the Sign to correspond to it.
	 */
	public static void addCommonParams(HashMap<String, String> baseParams, Context context, String body) {
        if (body == null) {
            body = "";
        }
        try {
            if (divideVersion == null) {
                divideVersion = ApiClient.encodeNonLatin(ApiClient.resolveDeviceVersion(context));
            }
            if (phoneModel == null) {
                phoneModel = ApiClient.encodeNonLatin(android.os.Build.MODEL);
            }
            if (firmwareVersion == null) {
                firmwareVersion = ApiClient.encodeNonLatin(android.os.Build.VERSION.RELEASE);
            }
            if (imei == null) {
                imei = ApiClient.encodeNonLatin(DeviceInfo.getDeviceId(context));
            }
            if (imsi == null) {
                imsi = ApiClient.encodeNonLatin(DeviceInfo.getSubscriberId(context));
            }
            if (cuid == null) {
                cuid = ApiClient.encodeNonLatin(DeviceInfo.getCommonParam(context));
            }
            // Before initSession succeeds, SessionId is sent, and signed, as an empty string.
            String sessionId = sessionId_;
            if (sessionId == null) {
                sessionId = "";
            }
            String mt = "4";
            String pid = "" + ApiClient.pid;

            baseParams.put("PID", pid);
            baseParams.put("MT", mt);
            baseParams.put("DivideVersion", divideVersion);
            baseParams.put("SupPhone", phoneModel);
            baseParams.put("SupFirm", firmwareVersion);
            baseParams.put("IMEI", imei);
            baseParams.put("IMSI", imsi);
            baseParams.put("SessionId", sessionId);
            baseParams.put("CUID", cuid);
            baseParams.put("ProtocolVersion", "1.0");
            baseParams.put("Sign", HashUtil.md5(pid + mt + divideVersion + phoneModel
                        + firmwareVersion + imei + imsi + sessionId + cuid + "1.0" + body + "SIGN_SECRET_PLACEHOLDER"));
        } catch (Exception e) {
            // Exceptions are only printed, so the map may lack some or all entries and the caller
            // still sends it.
            e.printStackTrace();
        }

    }
	
	/**
	 * Uses encryption type 6 with desKey_ as the key, so the key exchange in initSession must have
	 * run first; the parameters should already carry the Sign from addCommonParams.
	 */
	public static ApiResponse requestWithSession(String url, HashMap<String, String> baseParams, String body) {
		RequestConfig config = new RequestConfig.RequestConfigBuilder()
			.setUrl(url)
			.setParams(baseParams)
			.setBody(body)
			.setEncryptType(6)
			.setKey(desKey_)
			.build();
		return HttpConnection.execute(config);
	}
	

}
