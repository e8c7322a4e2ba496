/*
 * Drives the login screen against the account hosts that the stub server answers. Each test
 * registers a return callback with LoginStateManager.startMainActivity, builds MainActivity, fills
 * the phone and password fields, clicks submit and runs the main looper until the callback fires.
 * It then checks the session state, the stored phone number and the latest toast. The last test
 * has the stub answer one request with an empty body, first the login and then the profile fetch,
 * and checks that the loading dialog is closed in both cases.
 */
package com.vellano.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.dian91.account.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Signing in with a phone number and password on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private Context context;
    /**
     * A one-element array, so that the callback lambda can set it. It is a field so that a test
     * doing two logins can reset it between them.
     */
    private final boolean[] returned = new boolean[1];

    @Before
    public void setUp() throws Exception {
        // Accounts.start clears any stored session, so every test begins signed out.
        context = Accounts.start();
    }

    private MainActivity login(String phone, String password) throws Exception {
        // The callback is registered before the screen is built. The success test and the
        // wrong-password test both wait on it, so it must fire on failure too, or waitFor fails
        // after 15 seconds.
        LoginStateManager.startMainActivity(context, () -> returned[0] = true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.input_user_name)).setText(phone);
        ((EditText) activity.findViewById(R.id.input_password)).setText(password);
        activity.findViewById(R.id.submit_login).performClick();
        // waitFor alternates idling the main looper with 20 ms sleeps until returned[0] is true.
        Accounts.waitFor(() -> returned[0]);
        return activity;
    }

    @Test
    public void phoneAndPasswordSignInAndReturnToTheCaller() throws Exception {
        MainActivity activity = login(Accounts.PHONE, Accounts.PASSWORD);

        assertTrue(activity.isFinishing());
        assertTrue(LoginStateManager.getInstance().isLoggedIn());
        assertEquals("读者", LoginStateManager.getInstance().getUserName());
        assertEquals(Accounts.PHONE, LoginSession.getPhoneNumber(context));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        MainActivity activity = login(Accounts.PHONE, "wrong-password");

        assertFalse(activity.isFinishing());
        assertFalse(LoginStateManager.getInstance().isLoggedIn());
        // On a refused password the screen stays open, no one is signed in, and the server's
        // message is shown as a toast.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyLoginOrProfileAnswerEndsTheWait() throws Exception {
        Accounts.answerEmptyNext("login");
        MainActivity activity = login(Accounts.PHONE, Accounts.PASSWORD);
        // An empty login answer must still end the wait and hide the loading dialog.
        assertFalse(activity.loadingDialog.isShowing());

        // Without this reset, returned[0] would still be true from the first login and the second
        // waitFor would return at once.
        returned[0] = false;
        Accounts.answerEmptyNext("getcurrentuserinfo");
        activity = login(Accounts.PHONE, Accounts.PASSWORD);
        assertFalse(activity.loadingDialog.isShowing());
        // When the login succeeds but the profile answer is empty, no one is left signed in.
        assertFalse(LoginStateManager.getInstance().isLoggedIn());
    }
}
