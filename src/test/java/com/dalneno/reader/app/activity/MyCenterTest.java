/*
 * Tests the personal centre and the screens reached from it under Robolectric. A context is
 * obtained from Accounts.start before each test. Sign-in goes through the account library's own
 * login screen, and each test that needs it waits until LoginStateManager reports a login. waitFor
 * is the common wait: it sleeps in real time so background threads can finish and advances the
 * main looper clock so posted work runs. It fails after 1000 rounds. The self-update tests work
 * out where the downloaded package is saved, a name built from the MD5 of PACKAGE_URL under the
 * cache dir. They register or omit a matching signature for that path to pick between install and
 * rejection.
 */
package com.dalneno.reader.app.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.appbase.util.FileUtil;
import com.dalneno.lib.selfupdate.SelfUpdateActivity;
import com.dalneno.reader.app.R;
import com.litesuits.common.util.Md5Utils;
import com.thl.reader.ReadActivity;
import com.thl.reader.db.MyBook;
import com.vellano.account.login.Accounts;
import com.vellano.account.login.LoginManager;
import com.vellano.account.login.LoginStateManager;
import com.vellano.account.login.MainActivity;
import com.vellano.account.login.RegisterOrBindActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.apache.commons.codec.binary.Hex;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** My center, my books, settings (cache, self-update, logout) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MyCenterTest {
    /**
     * Local path of the package file whose bytes the download must reproduce exactly.
     */
    private static final String PACKAGE = "stubs/server/data/reader-1.1.0.apk";
    /**
     * Used only to derive the saved file name, so it has to be the URL the update check hands to
     * the downloader, or savedPackage points at the wrong file.
     */
    private static final String PACKAGE_URL = "http://versions.example/files/reader-1.1.0.apk";

    /**
     * Context returned by Accounts.start, used for strings, the package manager and the
     * connectivity service.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Accounts.start();
    }

    /** Runs the main looper until the background work has brought the condition about. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each round sleeps 10 ms of real time and then advances the looper 10 ms, so delayed
        // posts also run; the assertion stops the loop once 1000 rounds have failed.
        for (int i = 0; !condition.call(); i++) {
            assertTrue("timed out", i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /** A tap; clicks are debounced until the main looper runs again. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the next started intent from the queue, so two calls in a row check two separate
     * starts.
     */
    private static Intent opened(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Returns the controller rather than the activity so tests can pause, stop and resume home
     * around other screens.
     */
    private static ActivityController<HomeActivity> myCenter() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        click(home.get().findViewById(R.id.tv_content_mycenter));
        return home;
    }

    /** Taps the login line and signs in on the account SDK's login screen. */
    private static void signIn(HomeActivity home) throws Exception {
        // Waiting for the nickname "读者" makes sure home has refreshed its header after the login,
        // not only that the login state changed.
        signIn(home, Accounts.PHONE, Accounts.PASSWORD);
        waitFor(() -> text(home, R.id.tv_nick_name).equals("读者"));
    }

    private static void signIn(HomeActivity home, String phone, String password) throws Exception {
        click(home.findViewById(R.id.vg_login));
        // The login screen is built from the intent home started, so it receives whatever extras
        // home passed.
        MainActivity login = Robolectric.buildActivity(MainActivity.class, opened(home, MainActivity.class)).setup().get();
        ((EditText) login.findViewById(com.dian91.account.R.id.input_user_name)).setText(phone);
        ((EditText) login.findViewById(com.dian91.account.R.id.input_password)).setText(password);
        click(login.findViewById(com.dian91.account.R.id.submit_login));
        // Compares with the shared login state, since the login request completes in the
        // background.
        waitFor(LoginStateManager.getInstance()::isLoggedIn);
    }

    @Test
    public void myCenterShowsTheLoginStateAndOpensMyBooksSettingsAndHelp() throws Exception {
        HomeActivity home = myCenter().get();
        // "点击登录" is the logged-out label; the more-info line shows only until sign-in.
        assertEquals("点击登录", text(home, R.id.tv_nick_name));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_more_user_info).getVisibility());

        signIn(home);
        assertEquals(View.GONE, home.findViewById(R.id.tv_more_user_info).getVisibility());

        click(home.findViewById(R.id.tv_my_book));
        opened(home, MyBooksActivity.class);
        click(home.findViewById(R.id.tv_setting));
        opened(home, SettingActivity.class);
        click(home.findViewById(R.id.tv_help));
        WebActivity help = Robolectric.buildActivity(WebActivity.class, opened(home, WebActivity.class)).setup().get();
        assertEquals("帮助", help.getTitle().toString());
        // The help page loads the url_help string resource.
        assertEquals(context.getString(R.string.url_help), shadowOf(help.webView).getLastLoadedUrl());
    }

    @Test
    public void myBooksListsTheRowsPageByPageAndOpensOne() throws Exception {
        // PAGE_SIZE + 1 local books, so exactly one row is left for the second page.
        for (int i = 1; i <= MyBooksActivity.PAGE_SIZE + 1; i++) {
            MyBook book = new MyBook();
            book.setBookName("书" + i);
            book.setBookPath("/books/" + i + ".txt");
            book.setLocalBook(true);
            book.save();
        }
        MyBooksActivity books = Robolectric.buildActivity(MyBooksActivity.class).setup().get();
        RecyclerView list = books.findViewById(R.id.paging_recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> adapter.getData().size() == MyBooksActivity.PAGE_SIZE);
        // Scrolling to the last row of the first page triggers loading of the next page.
        list.scrollToPosition(MyBooksActivity.PAGE_SIZE - 1);
        waitFor(() -> adapter.getData().size() == MyBooksActivity.PAGE_SIZE + 1);

        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_read));
        // Row 0 is the book saved first, and tapping its read button passes that book's path in
        // the "BookPath" extra.
        assertEquals("/books/1.txt", opened(books, ReadActivity.class).getStringExtra("BookPath"));
    }

    @Test
    public void cleanCacheEmptiesTheCache() throws Exception {
        // A three-byte file in a subfolder of the cache, so cleaning must remove nested content.
        File cached = new File(FileUtil.cacheDir, "online/7.fl");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        click(settings.findViewById(R.id.tv_clean_cache));

        assertFalse(cached.exists());
        // After cleaning, the cache dir holds only its "tmp" entry.
        assertArrayEquals(new String[]{"tmp"}, new File(FileUtil.cacheDir).list());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    /** Checks for an update from settings; the server's newer version opens the update screen. */
    private static SelfUpdateActivity updateScreen() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_check_update));
        Intent[] shown = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled.
        waitFor(() -> (shown[0] = shadowOf(settings).getNextStartedActivity()) != null);
        assertEquals(SelfUpdateActivity.class.getName(), shown[0].getComponent().getClassName());
        SelfUpdateActivity update = Robolectric.buildActivity(SelfUpdateActivity.class, shown[0]).setup().get();
        // The server's version is shown as "V1.1.0".
        assertEquals("V1.1.0", text(update, com.dalneno.lib.selfupdate.R.id.tv_new_version));
        return update;
    }

    private static String savedPackage() {
        // Cache dir, then "self_update/", then the lowercase hex MD5 of PACKAGE_URL plus ".apk".
        return FileUtil.cacheDir + "/self_update/" + new String(Hex.encodeHex(Md5Utils.md5(PACKAGE_URL))) + ".apk";
    }

    @Test
    public void aNewerVersionShowsTheUpdateScreenAndDownloadsThePackage() throws Exception {
        // the package on the server is this app, signed with the installed app's key
        Signature[] key = {new Signature("0a0b0c0d")};
        // The same Signature array goes on the installed package and on the archive info of the
        // saved path, so both report one key.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.getInternalMutablePackageInfo(context.getPackageName()).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = context.getPackageName();
        archive.signatures = key;
        // Registering archive info for the exact saved path makes the downloaded file read as this
        // app's package.
        pm.setPackageArchiveInfo(savedPackage(), archive);
        SelfUpdateActivity update = updateScreen();

        click(update.findViewById(com.dalneno.lib.selfupdate.R.id.btn_update_version));

        // The update screen finishes on the tap while the download goes on without it.
        assertTrue(update.isFinishing());
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(update).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("file://" + savedPackage(), install[0].getDataString());
        assertArrayEquals(Files.readAllBytes(Paths.get(PACKAGE)), Files.readAllBytes(Paths.get(savedPackage())));
    }

    @Test
    public void aPackageThatIsNotThisAppsIsDeletedAndReported() throws Exception {
        // No archive info is registered here, so the downloaded file does not count as this app's
        // package.
        SelfUpdateActivity update = updateScreen();

        click(update.findViewById(com.dalneno.lib.selfupdate.R.id.btn_update_version));

        // Failure is reported by toast after the file is deleted, and no install is started.
        waitFor(() -> "新版本下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(savedPackage()).exists());
        assertNull(shadowOf(update).getNextStartedActivity());
    }

    @Test
    public void theSameVersionIsTheLatestAndWithoutNetworkTheCheckSaysSo() throws Exception {
        // Setting the installed version to the server's 1.1.0 makes the check report no newer
        // version.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).versionName = "1.1.0";
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings.findViewById(R.id.tv_check_update));
        waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(settings).getNextStartedActivity());

        // With no active network, the message appears on the tap itself, so no waitFor is needed.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(settings.findViewById(R.id.tv_check_update));
        assertEquals("网络不可用，无法检查更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountScreenShowsTheNumberBoundLast() throws Exception {
        String first = Accounts.newPhone();
        String second = Accounts.newPhone();
        // Two fresh numbers: the first is registered and signed in, and the second is bound later.
        Accounts.register(first, "secret1");
        // Called before home is built, so home starts from the state this call leaves.
        LoginManager.clearSession(context);
        ActivityController<HomeActivity> home = myCenter();
        signIn(home.get(), first, "secret1");
        click(home.get().findViewById(R.id.tv_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                opened(home.get(), SettingActivity.class)).setup().get();
        click(settings.findViewById(R.id.tv_account));
        ActivityController<AccountManageActivity> account = Robolectric.buildActivity(AccountManageActivity.class,
                opened(settings, AccountManageActivity.class)).setup();
        assertEquals("手机号 " + first, text(account.get(), R.id.tv_phone));

        click(account.get().findViewById(R.id.tv_change_phone));
        Intent bind = opened(account.get(), RegisterOrBindActivity.class);
        // The account screen is paused and stopped while the bind screen covers it, as on a
        // device.
        account.pause().stop();
        Accounts.submitWithCode(Robolectric.buildActivity(RegisterOrBindActivity.class, bind).setup().get(), second, "");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // Only after the restart does the account screen show the newly bound number, so it
        // re-reads the account when it comes back.
        account.restart().start().resume();
        assertEquals("手机号 " + second, text(account.get(), R.id.tv_phone));
    }

    @Test
    public void logoutReturnsToTheLoggedOutState() throws Exception {
        ActivityController<HomeActivity> home = myCenter();
        signIn(home.get());
        click(home.get().findViewById(R.id.tv_setting));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                opened(home.get(), SettingActivity.class)).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_logout).getVisibility());
        // Home is stopped while settings is on top, so its refresh is checked on resume.
        home.pause().stop();

        click(settings.findViewById(R.id.tv_logout));
        // Logout ends by finishing settings, and that finish is what this waits for.
        waitFor(settings::isFinishing);

        assertFalse(LoginStateManager.getInstance().isLoggedIn());
        home.start().resume();
        assertEquals("点击登录", text(home.get(), R.id.tv_nick_name));
        // logged out, settings offers no profile, account or logout
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.tv_logout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.tv_account).getVisibility());
    }
}
