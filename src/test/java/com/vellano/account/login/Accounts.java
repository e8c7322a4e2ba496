package com.vellano.account.login;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Test helpers for the account SDK against the stub server's account hosts. */
public final class Accounts {
    /**
     * An account the server knows in advance with this password. LoginTest expects its name to be
     * "读者".
     */
    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "reader123";

    /** Starts the stub server; the Application has started the SDK; no one is signed in. */
    public static Context start() throws Exception {
        StubServer.ensureStarted();
        Context context = RuntimeEnvironment.getApplication();
        // Clears whatever an earlier test left, since the Application and the SDK live across
        // tests.
        LoginManager.clearSession(context);
        return context;
    }

    /** Runs the main looper until the background work has brought the condition about. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is 15 seconds. fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            // Runs what background threads posted to the main thread; without it, conditions set
            // there never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Gives the background work time between checks.
            Thread.sleep(20);
        }
        // One last run so anything posted just as the condition turned true is done before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A phone number no account has yet. */
    public static String newPhone() {
        // "139" plus 8 zero-padded digits makes 11, e.g. 4213 gives "13900004213".
        return "139" + String.format("%08d", (int) (Math.random() * 100000000));
    }

    static RegisterOrBindActivity openRegisterOrBind(int type) {
        // type sets the screen's mode: the tests use 0 to register and 2 to reset the password.
        return Robolectric.buildActivity(RegisterOrBindActivity.class, new Intent().putExtra("type", type))
                .setup().get();
    }

    /** Registers on the register screen with the code the stub texted; the user is then signed in. */
    public static RegisterOrBindActivity register(String phone, String password) throws Exception {
        return submitWithCode(openRegisterOrBind(0), phone, password);
    }

    /** Asks for a code, enters it with the password and submits; waits until the screen closes. */
    public static RegisterOrBindActivity submitWithCode(RegisterOrBindActivity activity, String phone, String password)
            throws Exception {
        activity.userNameInput.setText(phone);
        activity.sendCheckCodeView.performClick();
        // The hint going away marks the code as sent; read earlier, there is no code to fetch.
        waitFor(() -> activity.sendCheckCodeHintView.getVisibility() == View.GONE);
        activity.checkCodeInput.setText(sentCode(phone));
        activity.passwordInput.setText(password);
        activity.bindPhoneNumberView.performClick();
        // A refused submit never finishes the screen, so this times out instead.
        waitFor(activity::isFinishing);
        return activity;
    }

    /** Has the stub answer the action's next request as a success without a body. */
    public static void answerEmptyNext(String action) throws Exception {
        // Opening the stream is what sends the request; the body is not read.
        new URL("http://account-api.example/account/emptynext?action=" + action).openStream().close();
    }

    /** The code the stub "texted" to the phone. */
    static String sentCode(String phone) throws Exception {
        try (InputStream in = new URL("http://account-api.example/account/sentcode?phone=" + phone).openStream()) {
            // next gives the first whitespace-separated token.
            return new Scanner(in, "UTF-8").next();
        }
    }
}
