/*
 * Runs the account flows under Robolectric, with Accounts.start called before each test:
 * registering and editing the profile, picking, cropping and uploading a head image, WeChat login
 * through WXEntryActivity.onResp, auto login after a simulated restart, visitor login, and logout.
 * Login state is checked both through LoginStateManager's singleton and through LoginSession. Work
 * that finishes in the background is awaited with Accounts.waitFor before any assertion.
 */
package com.vellano.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.dalneno.reader.app.wxapi.WXEntryActivity;
import com.dian91.account.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.vellano.account.login.crop.CropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The profile and head image, WeChat login, visitor and auto login, and logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * The context Accounts.start returns, used for session calls and resource lookups.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Accounts.start();
    }

    /** Registers a new user and opens the profile screen that registering leads to. */
    private UserInfoActivity registerAndOpenProfile() throws Exception {
        // register gives back the activity whose next started intent is the profile screen.
        Intent next = shadowOf(Accounts.register(Accounts.newPhone(), "secret1")).getNextStartedActivity();
        UserInfoActivity activity = Robolectric.buildActivity(UserInfoActivity.class, next).setup().get();
        // The profile screen is up before the login ends, so this waits until LoginStateManager
        // reports it.
        Accounts.waitFor(() -> LoginStateManager.getInstance().isLoggedIn());
        return activity;
    }

    @Test
    public void editTheNicknameAndGender() throws Exception {
        UserInfoActivity activity = registerAndOpenProfile();
        activity.nicknameInput.setText("新昵称");
        // The woman button is stored as sex 2, as asserted below.
        activity.womanButton.performClick();
        activity.findViewById(R.id.enter_po).performClick();
        // Saving ends with the screen finishing, which is what this waits for.
        Accounts.waitFor(activity::isFinishing);

        assertEquals("新昵称", LoginStateManager.getInstance().getUserName());
        assertEquals(2, LoginStateManager.getInstance().getCurrentUser().sex);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cropAndUploadAHeadImage() throws Exception {
        UserInfoActivity activity = registerAndOpenProfile();
        activity.changeHeaderButton.performClick();
        // The dialog's current-image option is drawn with a stroke in the theme's personal content
        // colour.
        View currentImage = ShadowDialog.getLatestDialog().findViewById(R.id.current_img);
        assertEquals(context.getColor(R.color.theme_shop_personal_content_color),
                shadowOf((GradientDrawable) currentImage.getBackground()).getStrokeColor());
        currentImage.performClick();
        // The pick was started for a result, so its intent is read from the for-result record and
        // answered later with receiveResult.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(context.getCacheDir(), "picked.png");
        // A plain blue picture, so whatever square is cropped from it must still be blue in the
        // middle.
        Bitmap bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        CropActivity cropActivity = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // lays the crop view out
        cropActivity.findViewById(R.id.top_pannel_confirm).performClick();
        // Confirming sets RESULT_OK; receiveResult below passes it to the profile screen with no
        // data.
        assertEquals(Activity.RESULT_OK, shadowOf(cropActivity).getResultCode());

        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, null);
        // The upload runs while the loading dialog shows; its closing marks the end.
        Accounts.waitFor(() -> !activity.loadingDialog.isShowing());
        assertNotNull(((ImageView) activity.findViewById(R.id.user_header)).getDrawable());
        // avatarUrl points at the uploaded image, which must be square with a blue middle, red
        // under 16.
        try (InputStream in = new URL(activity.avatarUrl).openStream()) {
            Bitmap uploaded = BitmapFactory.decodeStream(in);
            assertEquals(uploaded.getWidth(), uploaded.getHeight());
            int middle = uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2);
            assertTrue(Color.blue(middle) > 240 && Color.red(middle) < 16);
        }
    }

    @Test
    public void weChatLoginThroughOnResp() throws Exception {
        WXEntryActivity foreign = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // A response whose state is not the login state only finishes the entry activity.
        resp.state = "other";
        foreign.onResp(resp);
        assertTrue(foreign.isFinishing());

        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        resp.state = com.vellano.account.login.sso.BaseWXEntryActivity.loginState;
        // Built from a new phone number, so each run sends a different code.
        resp.code = "wx-" + Accounts.newPhone();
        activity.onResp(resp);
        Accounts.waitFor(activity::isFinishing);

        assertTrue(LoginSession.isLoggedIn(context));
        // A WeChat login goes on to the profile screen.
        assertEquals(UserInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void autoLoginSignsInAgainAndAVisitorCanStillSignIn() throws Exception {
        Accounts.register(Accounts.newPhone(), "secret1");
        long userId = LoginSession.getUserId(context);
        // as after a restart: only the stored user id and token are left
        LoginSession.setSessionId(null);
        LoginStateManager.getInstance().setCurrentUser(null);
        Accounts.answerEmptyNext("initsession"); // a failed session start keeps the stored token
        // With that empty answer the first attempt fails; the second, with the stored token kept,
        // signs the same user in again.
        assertFalse(LoginStateManager.getInstance().tryAutoLogin(context));
        assertTrue(LoginStateManager.getInstance().tryAutoLogin(context));
        assertEquals(userId, LoginStateManager.getInstance().getCurrentUser().userId);
        // With a user logged in, MainActivity finishes as soon as it is set up.
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());

        LoginManager.clearSession(context);
        // A static flag; resetting it in finally keeps later tests from starting as visitors.
        LoginConfig.visitorOnDefault = true;
        try {
            assertTrue(LoginStateManager.getInstance().tryAutoLogin(context));
        } finally {
            LoginConfig.visitorOnDefault = false;
        }
        // A visitor has a negative user id and still needs a real login, so MainActivity stays
        // open.
        assertTrue(LoginStateManager.getInstance().getCurrentUser().userId < 0);
        assertTrue(LoginStateManager.getInstance().needsRelogin(context));
        assertFalse(Robolectric.buildActivity(MainActivity.class).setup().get().isFinishing());
    }

    @Test
    public void logoutEndsTheSessionAndTheAutoLogin() throws Exception {
        Accounts.register(Accounts.newPhone(), "secret1");
        // After logout neither LoginSession nor the state manager sees a login, and auto login
        // cannot sign anyone in.
        LoginStateManager.logout(context);

        assertFalse(LoginSession.isLoggedIn(context));
        assertFalse(LoginStateManager.getInstance().isLoggedIn());
        assertFalse(LoginStateManager.getInstance().tryAutoLogin(context));
    }
}
