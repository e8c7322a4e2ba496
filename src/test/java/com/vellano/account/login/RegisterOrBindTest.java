/*
 * Exercises RegisterOrBindActivity in mode 0 (register) and mode 2 (reset password), and
 * ChangePasswordActivity, against the stub's account hosts. SMS codes are read back from the stub
 * through Accounts.sentCode, so a test can type the right code or a deliberately altered one.
 * Fresh registrations use Accounts.newPhone, a random number starting with 139, so that they stay
 * apart from the fixed PHONE account. Results are checked through toasts, LoginSession and the
 * activity each screen starts next.
 */
package com.vellano.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;

import com.dian91.account.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Registering with an SMS code, resetting and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterOrBindTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test starts signed out.
        context = Accounts.start();
    }

    @Test
    public void aMalformedPhoneOrAShortPasswordIsRefused() throws Exception {
        RegisterOrBindActivity activity = Accounts.openRegisterOrBind(0);
        // Seven digits is refused as soon as a code is requested, with the wrong-phone toast.
        activity.userNameInput.setText("1380000");
        activity.sendCheckCodeView.performClick();
        assertEquals(context.getString(R.string.account_input_right_phone), ShadowToast.getTextOfLatestToast());

        // The submit path checks the phone format as well, here with 11 characters that include
        // letters.
        activity.userNameInput.setText("13800000abc");
        activity.checkCodeInput.setText("123456");
        activity.bindPhoneNumberView.performClick();
        assertEquals(context.getString(R.string.account_input_right_phone), ShadowToast.getTextOfLatestToast());

        activity.userNameInput.setText(Accounts.newPhone());
        // The code is still "123456" from the previous step and the phone is valid now, so the
        // five-character password is the only thing left to refuse.
        activity.passwordInput.setText("12345");
        activity.bindPhoneNumberView.performClick();
        assertEquals("密码至少要6位", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registeringWithTheSmsCodeSignsInAndOpensTheProfile() throws Exception {
        // register requests a code, reads it from the stub, types it with the password and
        // submits, then waits until the screen finishes.
        RegisterOrBindActivity activity = Accounts.register(Accounts.newPhone(), "secret1");

        assertTrue(LoginSession.isLoggedIn(context));
        // getNextStartedActivity takes the intent the screen started on success: the profile
        // screen, with isShowChangeUserHeader set.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isShowChangeUserHeader", false));
    }

    @Test
    public void aWrongSmsCodeIsRefused() throws Exception {
        RegisterOrBindActivity activity = Accounts.openRegisterOrBind(0);
        String phone = Accounts.newPhone();
        activity.userNameInput.setText(phone);
        activity.sendCheckCodeView.performClick();
        // Waits until the code request has finished, so that the code is read from the stub only
        // after the stub has recorded one.
        Accounts.waitFor(() -> !activity.loadingDialog.isShowing());
        // The "x" prefix guarantees the typed code never equals the one that was sent.
        activity.checkCodeInput.setText("x" + Accounts.sentCode(phone));
        activity.passwordInput.setText("secret1");
        activity.bindPhoneNumberView.performClick();
        // Polls until the server's refusal appears as a toast, because the check happens in the
        // background.
        Accounts.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        assertFalse(LoginSession.isLoggedIn(context));
    }

    @Test
    public void resetThePasswordWithAnSmsCode() throws Exception {
        String phone = Accounts.newPhone();
        Accounts.register(phone, "secret1");
        // Signs out so that the reset runs as a user who cannot sign in.
        LoginManager.clearSession(context);

        // Mode 2 uses the same code-and-password form; on success it toasts and opens the login
        // screen.
        RegisterOrBindActivity reset = Accounts.submitWithCode(Accounts.openRegisterOrBind(2), phone, "secret2");
        assertEquals(context.getString(R.string.account_reset_pwd_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The old password must fail and the new one succeed, which shows the reset reached the
        // server. isLoggedIn is checked straight after each call, without waitFor.
        LoginManager.loginWithPassword(login, phone, "secret1", new Handler(), null);
        assertFalse(LoginStateManager.getInstance().isLoggedIn());
        LoginManager.loginWithPassword(login, phone, "secret2", new Handler(), null);
        assertTrue(LoginStateManager.getInstance().isLoggedIn());
    }

    @Test
    public void changeThePasswordWhenSignedIn() throws Exception {
        // register leaves the new user signed in, which the change-password screen works on.
        Accounts.register(Accounts.newPhone(), "secret1");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText oldPassword = activity.findViewById(R.id.input_old_password);
        EditText newPassword = activity.findViewById(R.id.input_new_password);

        oldPassword.setText("secret1");
        newPassword.setText("secret2");
        activity.findViewById(R.id.submit_new_password).performClick();
        Accounts.waitFor(activity::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // On success the new password is also written to the local session.
        assertEquals("secret2", LoginSession.getPhonePassword(context));

        // A second screen is opened with "secret1", which is stale after the change to "secret2",
        // so the server refuses it.
        activity = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.input_old_password)).setText("secret1");
        ((EditText) activity.findViewById(R.id.input_new_password)).setText("secret3");
        activity.findViewById(R.id.submit_new_password).performClick();
        Accounts.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
