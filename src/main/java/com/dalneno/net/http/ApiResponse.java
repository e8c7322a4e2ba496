package com.dalneno.net.http;

import java.net.URLDecoder;

/**
 * 用于封装网络请求返回结果实体类，ApiResponse
 *
 */
public final class ApiResponse {
    
    /**请求标志*/
    private boolean success = false;
    /**字符串内容*/
    private String message = null;
    /**请求返回状态码*/
    private int code = -1;
    /**需URL解码的字符串内容*/
    private String body;
    
    /**
     * 返回布尔类型的成功标志
     * @return 返回布尔类型的成功标志success
     */
    public final boolean isSuccess() {
        return success;
    }
    
    /**
     * 设定布尔类型的成功标志
     * @param success 需要设定的布尔类型的成功标志
     */
    public final void setSuccess(final boolean success) {
        this.success = success;
    }
    
    /**
     * 返回字符串内容
     * @return 返回字符串内容message
     */
    public final String getMessage() {
        return message;
    }
    
    /**
     * 设定字符串内容
     * @param message 需要设定的字符串内容
     */
    public final void setMessage(final String message) {
        this.message = message;
    }
    
    /**
     * 设定状态码
     * @param code 需要设定的状态码
     */
    public final void setCode(final int code) {
        this.code = code;
    }
    
    /**
     * 返回状态码
     * @return 返回状态码code
     */
    public final int getCode() {
        return code;
    }
    
    /**
     * 返回URL解码后的内容
     * @return 返回解码后的body
     */
    public final String getBody() {
        // 解码返回的body
        try {
            // The decoded text replaces the stored body, and the stored value is what later calls
            // decode again.
            body = URLDecoder.decode(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If decoding throws, for example on a null body or a malformed percent sequence, the
        // value stored before this call is returned.
        return body;
    }
    
    /**
     * 设定需URL解码的内容
     * @param body 需要设定的内容
     */
    public final void setBody(final String body) {
        this.body = body;
    }
}
