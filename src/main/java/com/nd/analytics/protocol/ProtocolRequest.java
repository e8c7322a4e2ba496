/*
 * Base class for a request sent over the packet protocol. A subclass supplies the JSON body from
 * buildJson() and sets url, action and protocol. encode() turns the body into a packet through
 * PacketEncoder, using the action as key index and the protocol as mode. handleResponse() decodes
 * the reply with PacketDecoder and passes its text to onResponse() only when the protocol code is
 * 0. buildUrl() adds params to url as a query string.
 */
package com.nd.analytics.protocol;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.analytics.core.DebugLog;
import com.nd.analytics.core.GlobalConfig;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public abstract class ProtocolRequest
{
    private PacketEncoder encoder;
    private PacketDecoder decoder;
    protected String url;
    protected int action;
    protected int protocol;
    protected Map<String, String> params;
    protected abstract String buildJson();

    public ProtocolRequest(final Context context)
    {
        this.params = new HashMap<String, String>(5);
        // The product id and app key are read from GlobalConfig when the request is constructed.
        // Subclass constructors set url, action and protocol after this runs.
        this.encoder = new PacketEncoder(context, GlobalConfig.productId, GlobalConfig.appKey);
    }

    /**
     * Returns null when buildJson() returns null. An empty string still reaches build() and yields
     * a header-only packet.
     */
    public final byte[] encode()
    {
        byte[] data = null;
        final String json = this.buildJson();
        if (!TextUtils.isEmpty(json))
        {
            DebugLog.logDebug("Post", json);
        }
        if (json == null)
        {
            return data;
        }
        // All three setters must run before build(), which reads the values they set.
        this.encoder.setKeyIndex(this.action);
        this.encoder.setEncryptMode(this.protocol);
        this.encoder.setPayload(json);
        data = this.encoder.build();
        return data;
    }

    /**
     * Returns true only when the reply decodes and carries protocol code 0; onResponse() then
     * receives the description, which may be empty. A null reply, a decode failure or a nonzero
     * code returns false without calling onResponse().
     */
    public final boolean handleResponse(final byte[] data)
    {
        boolean success = false;
        if (data != null)
        {
            // A new decoder for each reply keeps the code and text from an earlier reply from
            // carrying over.
            this.decoder = new PacketDecoder(data);
            if (this.decoder.decode())
            {
                final int responseCode = this.decoder.getProtocolCode();
                if (responseCode == 0)
                {
                    DebugLog.logDebug("9Analytics", String.format("Action %d, Protocol action error %d", this.action, responseCode));
                    final String desc = this.decoder.getDescription();
                    if (!TextUtils.isEmpty(desc))
                    {
                        DebugLog.logDebug("9Analytics", String.format("Action %d, Receive %s", this.action, desc));
                    }
                    this.onResponse(desc);
                    success = true;
                }
                else
                {
                    Log.d("9Analytics", String.format("Action %d, Protocol action error %d", this.action, responseCode));
                }
            }
            else
            {
                Log.d("9Analytics", String.format("Action %d, Protocol decode error", this.action));
            }
        }
        return success;
    }

    protected void onResponse(final String desc)
    {
    }

    public final int getAction()
    {
        return this.action;
    }

    /**
     * Values are URL-encoded as UTF-8 and keys are appended as they are. HashMap iteration gives
     * no fixed parameter order, and the counter i puts '&' before every entry after the first.
     */
    public final String buildUrl()
    {
        StringBuilder builder = new StringBuilder(this.url);
        if (this.params != null && this.params.size() > 0) {
            builder.append("?");
            int i = 0;
            for (final Map.Entry<String, String> entry : this.params.entrySet()) {
                try {
                    if (i > 0) {
                        builder.append("&");
                    }
                    builder.append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                ++i;
            }
        }
        return builder.toString();
    }
}
