/*
 * Runs one request sequence against the stub's account hosts to check how HttpConnection reads
 * result headers and bodies sent plain, gzipped and 3DES-encrypted. The steps depend on their
 * order: a refused CheckSession with no session, a session set up through LoginSession, a Login
 * whose SessionId is stored, then a head image upload.
 */
package com.dalneno.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalneno.net.http.HttpConnection.RequestConfig.RequestConfigBuilder;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.LoginSession;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** HttpConnection's header protocol, against the account hosts of the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HttpConnectionTest {

    @Test
    public void resultHeadersAndPlainGzipAnd3desBodies() throws Exception {
        StubServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        // Clears any stored session so the run starts from none.
        LoginManager.clearSession(context);

        // a refusal: ResultCode, the URL-encoded ResultMessage, no body
        ApiResponse refused = HttpConnection.execute(new RequestConfigBuilder()
                .setUrl("http://api.launcher.example/account/CheckSession").build());
        assertFalse(refused.isSuccess());
        assertEquals(2, refused.getCode());
        // The decoded ResultMessage is read from getBody, while getMessage stays null for a
        // refusal.
        assertEquals("会话已失效", refused.getBody());
        assertNull(refused.getMessage());

        // InitSession answers plain, SetKey sends the 3DES key under RSA, Login goes 3DES both ways
        LoginSession.initSessionNoAutoLogin(context);
        String body = "{\"username\":\"13800000000\",\"password\":\"reader123\"}";
        HashMap<String, String> params = new HashMap<>();
        // The body is passed in, so these params belong to one request; the upload below builds a
        // new map.
        LoginSession.addCommonParams(params, context, body);
        ApiResponse login = LoginSession.requestWithSession("http://api.account.example/account/Login", params, body);
        assertTrue(login.isSuccess());
        assertEquals(0, login.getCode());
        // The SessionId from Login's JSON message is stored for the calls that follow.
        LoginSession.setSessionId(new JSONObject(login.getMessage()).getString("SessionId"));

        // the head image upload goes gzip both ways
        body = "{\"PhotoData\":\"AAEC\"}";
        params = new HashMap<>();
        LoginSession.addCommonParams(params, context, body);
        ApiResponse upload = HttpConnection.execute(new RequestConfigBuilder()
                .setUrl("http://accountapi.example/account/UploadUserHeadImg").setParams(params)
                .setBody(body).setEncryptType(1).build());
        assertTrue(new JSONObject(upload.getMessage()).getString("faceicon").endsWith(".jpg"));
    }
}
