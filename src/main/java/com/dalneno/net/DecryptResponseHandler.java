/*
 * Reads a response for ApiClient: on status 200 copies the ResultCode, ResultMessage and
 * BodyEncryptType headers into the client's shared result, then decodes the body by encrypt type.
 * Type 0 is plain text, 1 is text that may be gzipped, 6 and 5 are triple DES with the primary and
 * secondary key. Any other status or type, or a missing entity, gives null.
 */
package com.dalneno.net;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class DecryptResponseHandler implements ResponseHandler<String> {
	final ApiClient apiClient;
	
	DecryptResponseHandler(ApiClient apiClient) {
		this.apiClient = apiClient;
	}
	
	@Override
	public final String handleResponse(HttpResponse response) throws IOException {
		return readResponse(response);
	}

	private String readResponse(HttpResponse response) throws IOException {
		String responseJsonString = null;
		int statusCode = response.getStatusLine().getStatusCode();
		if (statusCode == 200) {
			Header resultCodeHeader = response.getFirstHeader("ResultCode");
			if (null != resultCodeHeader) {
				apiClient.result.setResultCode(ApiClient.parseIntOrDefault(resultCodeHeader.getValue()));
			}
			Header resultMessageHeader = response.getFirstHeader("ResultMessage");
			if (null != resultMessageHeader) {
				apiClient.result.setResultMessage(ApiClient.urlDecode(resultMessageHeader.getValue()));
			}
			Header encryptTypeHeader = response.getFirstHeader("BodyEncryptType");
			if (null != encryptTypeHeader) {
				apiClient.result.setEncryptType(ApiClient.parseIntOrDefault(encryptTypeHeader.getValue()));
			}
			// Without a BodyEncryptType header, the value already on the result is used, 0 on a
			// fresh one.
			int encryptType = apiClient.result.getEncryptType();
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				if (encryptType == 0) {
					try {
						responseJsonString = new String(EntityUtils.toByteArray(entity), apiClient.charset);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						responseJsonString = new String(EntityUtils.toByteArray(entity));
					}
					entity.consumeContent();
				} else if (encryptType == 1) {
					responseJsonString = "";
					InputStream ins = null;
					InputStream content = null;
					try {
						content = entity.getContent();
						ins = new BufferedInputStream(content);
						// Wrap in GZIP stream if needed
						ins.mark(2);
						// Two bytes are read and the stream reset so the gzip stream still sees
						// its header; 1F then 8B combine little-endian to 0x8B1F, GZIP_MAGIC. A
						// one-byte body leaves the second byte 0 and never matches.
						byte[] signature = new byte[2];
						int count = ins.read(signature);
						ins.reset();
						int head = (signature[0] & 0xff) | ((signature[1] & 0xff) << 8);
						if (count != -1 && head == GZIPInputStream.GZIP_MAGIC) {
							content = new GZIPInputStream(ins);
						} else {
							content = ins;
						}
						responseJsonString = ApiClient.readEntity(entity, content, apiClient.charset);
					} catch (UnsupportedEncodingException e) {
						// The charset error comes from building the reader before any byte is
						// read, so this retry starts at the beginning of content.
						responseJsonString = ApiClient.readEntity(entity, content, HTTP.ISO_8859_1);
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						entity.consumeContent();
						if (null != content) {
							content.close();
						}
						if (null != ins) {
							ins.close();
						}
					}
				} else if (encryptType == 6) {
					try {
						// A failed decryption gives a null body here and in type 5.
						responseJsonString = new String(ApiClient.tripleDesDecrypt(ApiClient.primaryKey, EntityUtils.toByteArray(entity)), apiClient.charset);
					} catch (Exception e) {
						e.printStackTrace();
						responseJsonString = null;
					}
					entity.consumeContent();
				} else if (encryptType == 5) {
					try {
						responseJsonString = new String(ApiClient.tripleDesDecrypt(ApiClient.secondaryKey, EntityUtils.toByteArray(entity)), apiClient.charset);
					} catch (Exception e) {
						e.printStackTrace();
					}
					entity.consumeContent();
				}
			}
		}
		return responseJsonString;
	}
}
