/*
 * Holds the outcome of one post: failure and timeout flags set by ApiClient, plus the result code,
 * message, body encrypt type and body text filled from the response.
 */
package com.dalneno.net;

import java.io.Serializable;

public final class ApiResult implements Serializable {
	private boolean failed = false;
	private boolean timedOut = false;
	private int resultCode = -1;
	private String message;
	private int encryptType = 0;

	private String responseJson;

	public ApiResult() {
		super();
	}

	/**
	 * Needs no transport failure and a result code of exactly 0; the default -1 means a response
	 * without a ResultCode header never counts as success.
	 */
	public final boolean isSuccess() {
		return !failed && resultCode == 0;
	}

	public final void setFailed(boolean failed) {
		this.failed = failed;
	}
	
	public final void markTimedOut() {
		this.timedOut = true;
	}

	public final void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public final void setResultMessage(String message) {
		this.message = message;
	}

	public final int getEncryptType() {
		return encryptType;
	}

	public final void setEncryptType(int encryptType) {
		this.encryptType = encryptType;
	}
	
	public final String getResponseJson() {
		return responseJson;
	}

	public final void setResponseJson(String json) {
		this.responseJson = json;
	}

	@Override
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("resultCode=" + this.resultCode + ";")
				.append("resultMessage=" + this.message + ";")
		        .append("responseJson=" + this.responseJson + ";");
		return buffer.toString();
	}
}
