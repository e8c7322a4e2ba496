/*
 * Sends JSON bodies by HTTP POST and keeps device settings (terminal id, channel id, user agent,
 * pid, device version) in static fields cached from multi-process shared preferences. Each
 * instance wraps one URL, encoded once at construction, and one ApiResult. post resets that
 * result, marks it on failure and returns it, while the response handler writes the server's
 * headers and body into the same object. init stores a first-run pid and channel id and schedules
 * a user agent lookup on the main thread. Bodies go out as plain text, gzip, or DES-encrypted hex
 * then gzip, chosen by the api version string.
 */
package com.dalneno.net;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.CharArrayBuffer;

public class ApiClient {
	/**
	 * pid 0 means unset: getPid rereads preferences while it is 0, and init only stores a positive
	 * value.
	 */
	public static int pid = 0, defaultBufferSize = 2048;
	public static String terminalId = "", deviceVersion;
	private static String channelId = "", userAgent = "";
	static String primaryKey = null, secondaryKey = "";
	public static boolean userAgentRequested = false;
	private static byte[] encryptKey = null, encryptIv = null;
	private static Context appContext = null;
	/**
	 * Shared with the response handlers, which set the result code, message and encrypt type on
	 * it; every post on this client reuses the same object.
	 */
	ApiResult result = new ApiResult();
	private String url;
	/**
	 * Charset the response handlers decode bodies with.
	 */
	String charset = "UTF-8";
	private HttpRequestRetryHandler retryHandler = new RetryHandler(this);
	/**
	 * Handler post reads the response with; it also fills result from the response headers.
	 */
	private ResponseHandler<String> responseHandler = new PlainResponseHandler(this);
	private ResponseHandler<String> decryptHandler = new DecryptResponseHandler(this);

	public ApiClient(String url) {
		// Encoded once here, so every post sends this stored form.
		this.url = encodeNonLatin(url);
	}

	/**
	 * Returns the cached id when it is non-empty, otherwise reads preferences and caches what it
	 * finds, so an empty stored value is reread on each call. The channel id, user agent, pid and
	 * device version getters follow the same pattern.
	 */
	public static String getTerminalId(Context context) {
		String terminalId;
		if (!TextUtils.isEmpty(ApiClient.terminalId)) {
			terminalId = ApiClient.terminalId;
		} else {
			ApiClient.terminalId = terminalId = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).getString("pref_terminal_id", "");
		}
		return terminalId;
	}

	/**
	 * commit writes the preference synchronously, then the static cache is set to match.
	 */
	public static void setTerminalId(Context context, String terminalId) {
		context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).edit().putString("pref_terminal_id", terminalId).commit();
		ApiClient.terminalId = terminalId;
	}

	public static String getChannelId(Context context) {
		String channelId;
		if (!TextUtils.isEmpty(ApiClient.channelId)) {
			channelId = ApiClient.channelId;
		} else {
			ApiClient.channelId = channelId = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).getString("pref_channel_id", "");
		}
		return channelId;
	}

	public static String getUserAgent(Context context) {
		String agent;
		if (!TextUtils.isEmpty(userAgent)) {
			agent = userAgent;
		} else {
			userAgent = agent = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).getString("pref_user_agent", "");
		}
		return agent;
	}

	public static void setUserAgent(Context context, String userAgent) {
		context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).edit().putString("pref_user_agent", userAgent).commit();
		ApiClient.userAgent = userAgent;
	}

	public static int getPid(Context context) {
		int pid;
		if (ApiClient.pid != 0) {
			pid = ApiClient.pid;
		} else {
			ApiClient.pid = pid = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).getInt("pref_pid", 0);
		}
		return pid;
	}

	public static void setPid(Context context, int pid) {
		context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).edit().putInt("pref_pid", pid).commit();
		ApiClient.pid = pid;
	}

	public static String getDeviceVersion(Context context) {
		String version;
		if (!TextUtils.isEmpty(deviceVersion)) {
			version = deviceVersion;
		} else {
			deviceVersion = version = context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).getString("pref_devide_version", "");
		}
		return version;
	}

	/**
	 * The fallback is not stored, so the stored version stays empty until resetDeviceVersion
	 * writes one.
	 */
	public static String resolveDeviceVersion(Context context) {
		String version = getDeviceVersion(context);
		if (TextUtils.isEmpty(version)) {
			version = DeviceInfo.getAppVersionName(context);
		}
		return version;
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static void init(Context context, int pid, String channelId) {
		// Only the first non-null context sets appContext, and its application context is kept
		// rather than the caller's.
		if (null == appContext && null != context) {
			appContext = context.getApplicationContext();
		}
		// Values are written only when nothing is stored yet, so later init calls cannot replace
		// the pid or channel id.
		if (getPid(context) == 0 && pid > 0) {
			setPid(context, pid);
		}
		if (TextUtils.isEmpty(getChannelId(context)) && !TextUtils.isEmpty(channelId)) {
			context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).edit().putString("pref_channel_id", channelId).commit();
			ApiClient.channelId = channelId;
		}
		// The flag allows one lookup per process even if it fails; the loader goes to the main
		// looper because it builds a WebView.
		if (TextUtils.isEmpty(getUserAgent(context)) && !userAgentRequested) {
			userAgentRequested = true;
			new Handler(context.getMainLooper()).post(new UserAgentLoader(context));
		}
	}

	/**
	 * When the app's version name differs from the stored one, stores it and clears the terminal
	 * id. Example: stored 1.2, app 1.3 writes 1.3 and empties the terminal id; an empty stored
	 * version on first run also differs.
	 */
	public static void resetDeviceVersion(Context context) {
		String version = DeviceInfo.getAppVersionName(context);
		String oldVersion = getDeviceVersion(context);
		if (!version.equals(oldVersion)) {
			Log.e("resetDevideVersion", "Version:" + version);
			context.getSharedPreferences("", Context.MODE_MULTI_PROCESS).edit().putString("pref_devide_version", version).commit();
			deviceVersion = version;
			setTerminalId(context, "");
		}
	}

	/**
	 * post calls this in finally, so each client it builds is shut down on every path.
	 */
	private static void abortRequest(HttpRequestBase request, HttpClient client) {
		if (null != request) {
			request.abort();
		}
		if (null != client) {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Only the failed flag is reset; result code, message, encrypt type and timeout flag keep
	 * values from an earlier post on this client. Any exception, such as a null headers map, marks
	 * the result failed with a null response.
	 */
	public final ApiResult post(HashMap<String, String> headers, String json, String apiVersion) {
		result.setFailed(false);
		String response = null;
		HttpPost httpPost = null;
		DefaultHttpClient client = null;
		try {
			httpPost = new HttpPost(url);
			Iterator<String> keys = headers.keySet().iterator();
			String key;
			while (keys.hasNext()) {
				key = keys.next();
				httpPost.addHeader(key, headers.get(key));
			}
			// A null body sets no entity and leaves apiVersion unread; a version other than 1.0,
			// 1.1 or 2.0 also sends no entity.
			if (null != json) {
				if (apiVersion.equals("1.0")) {
					StringEntity stringEntity = new StringEntity(json, "UTF-8");
					httpPost.setEntity(stringEntity);
				} else {
					if (apiVersion.equals("1.1")) {
						byte[] bs = json.getBytes("UTF-8");
						byte[] zipedData = gzip(bs);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(zipedData);
						httpPost.setEntity(byteArrayEntity);
					} else if (apiVersion.equals("2.0")) {
						// Uses the platform default charset, unlike 1.1. If encryption fails,
						// desEncrypt and then toHex return null, getBytes on null throws, and the
						// post is marked failed.
						byte[] bs = json.getBytes();
						byte[] desEncrypt = desEncrypt(bs);// 再zip
						String ret = toHex(desEncrypt);
						byte[] ret_b = ret.getBytes("UTF-8");
						ret_b = gzip(ret_b);
						ByteArrayEntity byteArrayEntity = new ByteArrayEntity(ret_b);
						httpPost.setEntity(byteArrayEntity);
					}
				}
			}
			// Connect and socket read timeouts are both 10000 ms; reaching either throws one of
			// the timeout exceptions checked below.
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			client = new DefaultHttpClient(httpParams);
			client.setHttpRequestRetryHandler(retryHandler);
			// For a status other than 200 the handler returns null, leaving failed false but no
			// body.
			response = client.execute(httpPost, responseHandler);
		} catch (Exception e) {
			result.setFailed(true);
			if ((e instanceof SocketTimeoutException ||
					e instanceof ConnectTimeoutException)) {
				result.markTimedOut();
			}
			e.printStackTrace();
		} finally {
			abortRequest(httpPost, client);
		}
		result.setResponseJson(response);
		return result;
	}

	/**
	 * Two uppercase hex digits per byte; null or empty input returns null. Example: 0x0A gives a,
	 * padded to 0A; -1 masks to 255 and gives FF.
	 */
	private static String toHex(byte[] desEncrypt) {
		String ret = null;
		StringBuilder sb = new StringBuilder("");
		if (desEncrypt != null && desEncrypt.length > 0) {
			for (int i = 0; i < desEncrypt.length; i++) {
				String s = Integer.toHexString(desEncrypt[i] & 0xFF);
				if (s.length() < 2) {
					sb.append(0);
				}
				sb.append(s.toUpperCase());
			}
			ret = sb.toString();
		}
		return ret;
	}

	/**
	 * close finishes the gzip trailer before the bytes are taken. Null or empty input, or any
	 * failure, returns null.
	 */
	private static byte[] gzip(byte[] arg) {
		byte[] gzipData = null;
		if (null != arg && 0 != arg.length) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				GZIPOutputStream gzip = new GZIPOutputStream(bos);
				gzip.write(arg);
				gzip.close();
				gzipData = bos.toByteArray();
				bos.flush();
				bos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gzipData;
	}

	/**
	 * Keeps chars 0 to 255 and percent-encodes each UTF-8 byte of any other char; null returns an
	 * empty string. Example: U+4E2D becomes bytes E4 B8 AD, so %E4%B8%AD.
	 */
	public static String encodeNonLatin(String s) {
		StringBuffer sb = new StringBuffer();
		if (s == null) {
			return "";
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 0) && (c <= 255)) {
				sb.append(c);
			} else {
				byte[] b = new byte[0];
				try {
					b = Character.toString(c).getBytes("UTF-8"); // 转换为UTF-8编码
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				for (int j = 0; j < b.length; j++) {
					int k = b[j];
					// Bytes are signed: -28 becomes 228, printed as E4.
					if (k < 0) {
						k += 256;
					}
					sb.append(
							"%" + Integer.toHexString(k).toUpperCase());
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Reads all of content as text; entity only supplies the declared length that sizes the
	 * buffer, 4096 when unknown (-1). Closing the reader also closes content.
	 */
	static String readEntity(HttpEntity entity, InputStream content, String charset) throws IOException {
		if (null == entity) {
			throw new IllegalArgumentException("HTTP entity may not be null");
		}
		if (null == content) {
			return "";
		}
		long length = entity.getContentLength();
		if (length > Integer.MAX_VALUE) {
			throw new IllegalArgumentException("HTTP entity too large to be buffered in memory");
		}
		int i = (int) entity.getContentLength();
		if (i < 0) {
			i = 4096;
		}
		Reader reader = new InputStreamReader(content, charset);
		CharArrayBuffer buffer = new CharArrayBuffer(i);
		try {
			char[] tmp = new char[1024];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				buffer.append(tmp, 0, l);
			}
		} finally {
			reader.close();
		}
		return buffer.toString();
	}

	/**
	 * Uses the platform default charset, turning + into a space; a malformed escape returns the
	 * input unchanged. Example: a%20b gives a b.
	 */
	static String urlDecode(String string) {
		String result;
		try {
			result = URLDecoder.decode(string);
		} catch (Exception e) {
			result = string;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Any unparseable value, null included, gives -1, the same as ApiResult's default result code,
	 * so isSuccess stays false.
	 */
	static int parseIntOrDefault(String value) {
		int result;
		try {
			result = Integer.parseInt(value);
		} catch (Exception e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * PKCS7 pads to the next multiple of 8 bytes: 13 bytes in give 16 out, 16 give 24. Any failure
	 * is logged and returns null.
	 */
	private static byte[] desEncrypt(byte[] arg) {
		byte[] temp = null;
		try {
			DESKeySpec dks = new DESKeySpec("".getBytes());
			SecretKeyFactory keyFactory = SecretKeyFactory
					.getInstance("DES");
			SecretKey key = keyFactory.generateSecret(dks);
			Cipher cipher = Cipher.getInstance("DES/CBC/PKCS7Padding");
			IvParameterSpec iv = new IvParameterSpec(("").getBytes());
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			temp = cipher.doFinal(arg);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return temp;
	}

	/**
	 * Unlike desEncrypt, failures are thrown; the response handler catches them.
	 */
	public static byte[] tripleDesDecrypt(String secret, byte[] pullData)
			throws InvalidKeyException, NoSuchAlgorithmException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		DESedeKeySpec dks = new DESedeKeySpec(secret.getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
		SecretKey key = keyFactory.generateSecret(dks);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS7Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(pullData);
	}
}
