/*
 * Sends synchronous HTTP requests through OkHttp and turns the reply into an ApiResponse, and also
 * fetches raw response bodies for downloads. execute unpacks a builder-made RequestConfig into
 * perform, which makes the params map into request headers, encodes the body by encryptType, and
 * sends the call through a client built for that call with an ApmInterceptor. It then fills the
 * ApiResponse from the ResultCode, ResultMessage and BodyEncryptType headers and the decoded body.
 * Errors in perform are printed, reported to the interceptor once it exists, and leave the
 * response partly filled.
 */
package com.dalneno.net.http;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.dalneno.apm.ApmInterceptor;

import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.Cipher;

/**
 *
 * 用于接口请求执行和资源文件下载。
 * 
 * 
 */
public final class HttpConnection {

    /**
     * Every request body gets this type, even the binary output of gzip, DES or RSA encoding.
     */
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain; charset=UTF-8");
    /**
     * Used only by fetchBody; perform builds a new client for each call.
     */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * 用于执行OkHttp网络请求。
     * 
     * @param config
     *            RequestConfig型实例对象
     * @return ApiResponse用于封装网络请求返回结果实体类
     */
    public static ApiResponse execute(RequestConfig config) {
        return perform(config.url, config.params, config.body, config.encryptType, config.key, config.modulus,
                config.exponent);
    }

    /**
     * 用于执行OkHttp网络请求
     * 
     * @param url
     *            执行请求的URL地址
     * @param params
     *            执行请求参数表
     * @param body
     *            执行请求正文内容
     * @param encryptType
     *            执行请求加密类型
     * @param key
     *            执行请求加密秘钥
     * @param modulus
     *            执行请求加密模数
     * @param exponent
     *            执行请求加密指数
     * @return ApiResponse用于封装网络请求返回结果实体类
     */
    private static ApiResponse perform(String url, HashMap<String, String> params, String body, int encryptType,
            String key, byte[] modulus, byte[] exponent) {
        // Returned in every case; with nothing set it has success false, code -1 and a null
        // message.
        ApiResponse response = new ApiResponse();
        ApmInterceptor interceptor = null;
        try {
            // A null or empty url sends nothing and returns the default response.
            if (!TextUtils.isEmpty(url)) {
                // 构建http请求
                Request.Builder builder = new Request.Builder().url(url);

                // 设置执行请求参数表
                if (null != params && params.size() > 0) {
                    Set<String> keys = params.keySet();
                    Iterator<String> iter = keys.iterator();
                    while (iter.hasNext()) {
                        String name = iter.next();
                        // Each map entry becomes a request header, not a query or form parameter.
                        builder.addHeader(name, params.get(name));
                    }
                }
                // 设置执行请求正文内容
                if (!TextUtils.isEmpty(body)) {
                    // 给正文内容编码
                    if (encryptType == 0) {
                        // Type 0 sends the text as is; a null or empty body, or a type with no
                        // branch below, attaches no body, so OkHttp sends a GET.
                        builder.post(RequestBody.create(TEXT_PLAIN, body));
                    } else if (encryptType == 1) {
                        // Type 1 compresses the UTF-8 bytes; unlike the branches below, this one
                        // names the charset instead of using the platform default.
                        builder.post(RequestBody.create(TEXT_PLAIN, CodecUtils.gzip(body.getBytes("UTF-8"))));
                    } else if (encryptType == 6) {
                        // Types 6 and 5 encode the body the same way, with DESede and the shared
                        // key.
                        builder.post(RequestBody.create(TEXT_PLAIN, CodecUtils.desEncrypt(key, body.getBytes(), "DESede")));
                    } else if (encryptType == 3) {
                        // Type 3 encrypts first and then compresses the cipher text.
                        builder.post(RequestBody.create(TEXT_PLAIN,
                                CodecUtils.gzip(CodecUtils.desEncrypt(key, body.getBytes(), "DESede"))));
                    } else if (encryptType == 4) {
                        Cipher cipher = null;
                        RSAPublicKey rsaPublicKey = CodecUtils.buildRsaPublicKey(modulus, exponent);
                        // Needs a security provider registered as "BC"; without it getInstance
                        // throws and the request is never sent. With PKCS1 padding the body can be
                        // at most the key size in bytes minus 11, e.g. 245 bytes for a 2048-bit
                        // key.
                        cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC");
                        cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
                        builder.post(RequestBody.create(TEXT_PLAIN, cipher.doFinal(body.getBytes())));
                    } else if (encryptType == 5) {
                        builder.post(RequestBody.create(TEXT_PLAIN, CodecUtils.desEncrypt(key, body.getBytes(), "DESede")));
                    }
                }
                // The interceptor is created per request, so recordFailure below reports on the
                // same instance that watched this call.
                interceptor = new ApmInterceptor();
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                clientBuilder.addInterceptor(interceptor);
                Response okHttpResponse = clientBuilder.build().newCall(builder.build()).execute();
                // A non-2xx HTTP status leaves the default response: success false, code -1.
                if (okHttpResponse.isSuccessful()) {
                    // Success depends on the ResultCode header being "0", not on the HTTP status
                    // alone.
                    boolean state = isResultOk(okHttpResponse);
                    response.setSuccess(state);
                    // A missing or non-numeric ResultCode header becomes -1.
                    int responseCode = CodecUtils.parseInt(okHttpResponse.header("ResultCode"));
                    response.setCode(responseCode);
                    // Stores the ResultMessage header, which ApiResponse.getBody later
                    // URL-decodes.
                    response.setBody(okHttpResponse.header("ResultMessage"));
                    if (state) {
                        // A missing BodyEncryptType header gives -1, which matches no branch and
                        // leaves the message null.
                        int bodyEncryptType = CodecUtils.parseInt(okHttpResponse.header("BodyEncryptType"));
                        String responseBody = null;
                        // 按BodyEncryptType解码返回的正文
                        if (bodyEncryptType == 0) {
                            // OkHttp's string() decodes with the charset from Content-Type, or
                            // UTF-8 if none is given.
                            responseBody = okHttpResponse.body().string();
                        } else if (bodyEncryptType == 1) {
                            // readBody checks the GZIP magic bytes itself, so a type 1 body that
                            // is not compressed is still read as plain text.
                            responseBody = CodecUtils.readBody(okHttpResponse.body());
                        } else if (bodyEncryptType == 6) {
                            // Types 6 and 5 decrypt with the same key used for the request, then
                            // decode the bytes as UTF-8.
                            responseBody = new String(CodecUtils.desDecrypt(key, okHttpResponse.body().bytes(), "DESede"),
                                    "UTF-8");
                        } else if (bodyEncryptType == 5) {
                            responseBody = new String(CodecUtils.desDecrypt(key, okHttpResponse.body().bytes(), "DESede"),
                                    "UTF-8");
                        }
                        response.setMessage(responseBody);
                    }
                }
            }
        } catch (Exception e) {
            // If decoding fails after the headers were read, the response keeps success true and
            // its code but has a null message.
            e.printStackTrace();
            // Null when the failure came before the call was set up, e.g. in body encoding, so
            // such failures are not reported.
            if (interceptor != null) {
                interceptor.recordFailure(e);
            }
        }
        return response;
    }

    /**
     * 从服务器获取文件，返回对应的响应体
     * 
     * @param url
     *            下载链接
     */
    public static ResponseBody fetchBody(String url) {
        // Null on a non-2xx status or any exception; the caller gets the open body and is
        // responsible for closing it.
        ResponseBody rb = null;
        try {
            Request request = new Request.Builder().url(url).build();
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                rb = response.body();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rb;
    }

    /**
     * Only the exact string "0" counts as success; a missing header is null, logs an error and
     * returns false.
     */
    private static boolean isResultOk(Response response) {
        try {
            String value = response.header("ResultCode");
            if (!"0".equals(value)) {// result code 0 means result is ok
                Log.e("HttpConnection fail!", " RESULT_CODE : " + response.header("ResultCode") + " RESULT_MESSAGE : "
                        + response.header("ResultMessage"));
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Holds one request's settings, copied from the builder. It has no setters, and the outer
     * class reads its private fields directly.
     */
    public final static class RequestConfig {
        // 下面的皆为参数数据字段
        private String url = null; // 执行请求的URL地址
        private HashMap<String, String> params = null; // 执行请求参数表
        private String body = null; // 执行请求正文内容
        private int encryptType = 0; // 执行请求加密类型，0=明文 1=gzip 3=des+gzip 4=rsa 5=des 6=des
        private String key = null; // 执行请求秘钥参数key
        private byte[] modulus = null; // 执行请求秘钥参数模
        private byte[] exponent = null; // 执行请求秘钥参数指
        private boolean enabled = false; // 执行请求enable标志
        
        /**
         * Builder中的配置参数将会赋值给当前对象的字段
         * @param builder Builder实例对象
         */
        private RequestConfig(final RequestConfigBuilder builder) {
            // Only references are copied, so changing the params map or key arrays after build
            // also changes this config.
            this.url = builder.url;
            this.params = builder.params;
            this.body = builder.body;
            this.encryptType = builder.encryptType;
            this.key = builder.key;
            this.modulus = builder.modulus;
            this.exponent = builder.exponent;
            this.enabled = builder.enabled;
        }
        
        /**
         * 
         * 执行请求参数类的Builder类
         *
         */
        public static final class RequestConfigBuilder {
            // 下面的皆为可配置参数数据字段
            private String url = null; // 执行请求的URL地址
            private HashMap<String, String> params = null; // 执行请求参数表
            private String body = null; // 执行请求正文内容
            private int encryptType = 0; // 执行请求加密类型，0=明文 1=gzip 3=des+gzip 4=rsa 5=des 6=des
            private String key = null; // 执行请求秘钥参数key
            private byte[] modulus = null; // 执行请求秘钥参数模
            private byte[] exponent = null; // 执行请求秘钥参数指
            private boolean enabled = false; // 执行请求enable标志
            
            /**
             * Builder类的无参数构造函数
             */
            public RequestConfigBuilder() {
            }
            
            /**
             * Each setter stores its value without any checks, nulls included, and returns the
             * builder for chaining.
             */
            public final RequestConfigBuilder setUrl(final String url) {
                this.url = url;
                return this;
            }
            
            public final RequestConfigBuilder setParams(final HashMap<String, String> params) {
                this.params = params;
                return this;
            }
            
            public final RequestConfigBuilder setBody(final String body) {
                this.body = body;
                return this;
            }
            
            public final RequestConfigBuilder setEncryptType(final int encryptType) {
                this.encryptType = encryptType;
                return this;
            }
            
            public final RequestConfigBuilder setKey(final String key) {
                this.key = key;
                return this;
            }
            
            public final RequestConfigBuilder setModulus(final byte[] modulus) {
                this.modulus = modulus;
                return this;
            }
            
            public final RequestConfigBuilder setExponent(final byte[] exponent) {
                this.exponent = exponent;
                return this;
            }
            
            /**
             * The only setter for enabled, and it can only set it to false, which is already the
             * default.
             */
            public final RequestConfigBuilder disableFlag() {
                this.enabled = false;
                return this;
            }
            
            /**
             * Each call makes a new config, but configs built from one builder share the same map
             * and array objects.
             */
            public final RequestConfig build() {
                return new RequestConfig(this);
            }
        }

    }
}
