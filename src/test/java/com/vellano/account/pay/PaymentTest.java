/*
 * Tests the payment flow end to end. PaymentActionActivity picks an amount and passes it to
 * PaymentCenterActivity. The centre creates an order on the pay host and starts the Ping++
 * PaymentActivity for a result; that result is fed back to the centre by hand, and the centre
 * reports the outcome. Order state is read back as JSON from the pay host through order(serial),
 * which lets tests check what was sent and whether the result was reported. The cases cover unpaid
 * and paid outcomes, paying while signed out, and empty server answers on both the direct order
 * path and the V2 path.
 */
package com.vellano.account.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dian91.account.R;
import com.pingplusplus.android.PaymentActivity;
import com.vellano.account.login.Accounts;
import com.vellano.account.login.LoginStateManager;
import com.vellano.account.login.MainActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Choosing an amount, paying at the pay centre against the billing stand-ins, and the result. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = Accounts.start();
    }

    /**
     * Same sequence as the login test. Afterwards the application's queue of started activities is
     * cleared, so later getNextStartedActivity calls see only what the pay screens start.
     */
    private void signIn() throws Exception {
        boolean[] done = new boolean[1];
        LoginStateManager.startMainActivity(context, () -> done[0] = true);
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_user_name)).setText(Accounts.PHONE);
        ((EditText) login.findViewById(R.id.input_password)).setText(Accounts.PASSWORD);
        login.findViewById(R.id.submit_login).performClick();
        Accounts.waitFor(() -> done[0]);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks item i of a grid as its adapter hands it out. */
    private static void clickItem(Activity activity, int gridId, int i) {
        GridView grid = activity.findViewById(gridId);
        // The view is built straight from the adapter and clicked. This exercises a click listener
        // attached to the returned view, not the grid's item-click listener.
        grid.getAdapter().getView(i, null, grid).performClick();
    }

    private static JSONObject order(String serial) throws Exception {
        try (InputStream in = new URL("http://pay.example/pay/order?serial=" + serial).openStream()) {
            // The \A delimiter makes the Scanner return the whole body as one token.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Opens the pay centre for a 5 yuan order and chooses Alipay. */
    private PaymentCenterActivity payWithAlipay() {
        Intent intent = new Intent(context, PaymentCenterActivity.class).putExtra("pay_amount", 5f)
                .putExtra("pay_item_amount", 500).putExtra("pay_order_id", "A-1").putExtra("pay_order_sign", "S-1");
        PaymentCenterActivity center = Robolectric.buildActivity(PaymentCenterActivity.class, intent).setup().get();
        clickItem(center, R.id.account_info_gridview, 0);
        return center;
    }

    /** Opens the pay centre that fetches its order (V2). */
    private PaymentCenterActivity openV2() {
        // No amount or order extras are given; on the V2 path the centre obtains its order from
        // the server.
        Intent intent = new Intent(context, PaymentCenterActivity.class).putExtra("useV2", true);
        return Robolectric.buildActivity(PaymentCenterActivity.class, intent).setup().get();
    }

    /** Waits for the pay centre to open Ping++; gives the request, the only activity started. */
    private static ShadowActivity.IntentForResult pingppRequest(PaymentCenterActivity center) throws Exception {
        // A started-for-result activity appears only once the order exists and the centre has
        // handed off to Ping++.
        Accounts.waitFor(() -> shadowOf(center).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(center).getNextStartedActivityForResult();
        // The queue is cleared so that the tests' later getNextStartedActivity calls see only what
        // the centre starts after the result.
        shadowOf(center).clearNextStartedActivities();
        return request;
    }

    /** Lets the Ping++ stand-in answer the request and hands its answer back to the pay centre. */
    private static void answerFromPingpp(PaymentCenterActivity center, ShadowActivity.IntentForResult request) {
        // Setting up PaymentActivity with the centre's request makes it set its result code and
        // intent. receiveResult then delivers them to the centre as onActivityResult would, and
        // idling runs the centre's handling.
        ShadowActivity pingpp = shadowOf(Robolectric.buildActivity(PaymentActivity.class, request.intent).setup().get());
        shadowOf(center).receiveResult(request.intent, pingpp.getResultCode(), pingpp.getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theChosenAmountGoesToThePayCentre() throws Exception {
        Intent intent = new Intent(context, PaymentActionActivity.class)
                .putExtra("pay_order_id", "A-1").putExtra("pay_order_sign", "S-1");
        PaymentActionActivity action = Robolectric.buildActivity(PaymentActionActivity.class, intent).setup().get();
        // With nothing chosen, the total line shows 1.
        assertEquals("您需支付1元", text(action, R.id.get_maozhua_amount));

        action.customInput.setText("7");
        assertEquals("您需支付7元", text(action, R.id.get_maozhua_amount));
        // Grid item 2 is 10. Picking it empties the custom field, so the two choices never both
        // apply.
        clickItem(action, R.id.pay_unit_gridview, 2);
        assertEquals("", action.customInput.getText().toString());
        assertEquals("您需支付10元", text(action, R.id.get_maozhua_amount));
        // With the custom field emptied after a grid pick, submit is refused with a toast and no
        // screen starts.
        action.customInput.setText("");
        action.findViewById(R.id.submit_payment).performClick();
        assertEquals(context.getString(R.string.payment_choose_right_amount), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(action).getNextStartedActivity());

        // A custom 7 yields an intent that shows 700 coins for 7 yuan in the centre and passes the
        // order id A-1 through unchanged.
        action.customInput.setText("7");
        action.findViewById(R.id.submit_payment).performClick();
        Intent next = shadowOf(action).getNextStartedActivity();
        PaymentCenterActivity center = Robolectric.buildActivity(PaymentCenterActivity.class, next).setup().get();
        assertEquals("700书币", text(center, R.id.payment_item_name));
        assertEquals("7元", text(center, R.id.payment_item_price));
        assertEquals("A-1", center.orderId);
    }

    @Test
    public void unpaidTheOrderIsSentAndNoSuccessShows() throws Exception {
        signIn();
        PaymentCenterActivity center = payWithAlipay();
        ShadowActivity.IntentForResult request = pingppRequest(center);
        assertEquals("com.dalneno.reader.app.wxapi.WXPayEntryActivity", request.intent.getComponent().getClassName());
        // center.orderSerial is the serial the centre got when it created the order; the pay host
        // keeps what it was sent under that serial.
        JSONObject order = order(center.orderSerial);
        assertEquals(500, order.getIntValue("Amount"));
        assertEquals("A-1", order.getString("PartnerOdSerial"));
        assertEquals(PaymentType.ALIPAY, order.getIntValue("PayType"));

        // Unlike the paid test, there is no confirm and no answerNext here. The centre finishes
        // and starts no success screen.
        answerFromPingpp(center, request);
        assertTrue(center.isFinishing());
        assertNull(shadowOf(center).getNextStartedActivity());
        // Reporting runs in the background, so the test polls until the host marks the order
        // reported before reading its status.
        Accounts.waitFor(() -> order(center.orderSerial).getBooleanValue("Reported"));
        assertEquals("unpaid", order(center.orderSerial).getString("Status"));
    }

    @Test
    public void paidTheSuccessScreenShowsAndTheStatusIsReported() throws Exception {
        signIn();
        PaymentCenterActivity center = payWithAlipay();
        ShadowActivity.IntentForResult request = pingppRequest(center);
        // A POST to confirm marks the order paid on the host, and answerNext("success") sets the
        // answer PaymentActivity will return, both before the result is handed back.
        HttpURLConnection confirm = (HttpURLConnection)
                new URL("http://pay.example/pay/confirm?serial=" + center.orderSerial).openConnection();
        confirm.setRequestMethod("POST");
        assertEquals(200, confirm.getResponseCode());
        PaymentActivity.answerNext("success");

        answerFromPingpp(center, request);
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        Activity success = Robolectric.buildActivity(PaymentSuccessActivity.class, next).setup().get();
        assertEquals("您已成功购买了书币", text(success, R.id.payment_success_content));
        Accounts.waitFor(() -> order(center.orderSerial).getBooleanValue("Reported"));
        assertEquals("paid", order(center.orderSerial).getString("Status"));
    }

    @Test
    public void payingLoggedOutIsRefused() throws Exception {
        // No signIn here, so setUp has left the session empty. The centre toasts a session
        // timeout, opens the login screen, closes its progress dialog and finishes.
        PaymentCenterActivity center = payWithAlipay();
        Accounts.waitFor(center::isFinishing);

        assertEquals(context.getString(R.string.account_session_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        assertFalse(center.progressDialog.isShowing());

        // The V2 path refuses a signed-out user with the same toast.
        PaymentCenterActivity v2 = openV2();
        Accounts.waitFor(v2::isFinishing);
        assertEquals(context.getString(R.string.account_session_timeout), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderAnsweredEmptyIsReported() throws Exception {
        signIn();
        // An empty answer to the order request closes the progress dialog and shows the payment
        // error toast.
        Accounts.answerEmptyNext("initorder");
        PaymentCenterActivity center = payWithAlipay();
        Accounts.waitFor(() -> !center.progressDialog.isShowing());
        assertEquals(context.getString(R.string.payment_error), ShadowToast.getTextOfLatestToast());

        // The V2 centre is refused at its partner-order request, and the empty answer finishes it.
        Accounts.answerEmptyNext("initpartnerorder");
        Accounts.waitFor(openV2()::isFinishing);
        // shownToastCount covers the whole test: the error from the first path and one toast from
        // V2, so neither path may show any other toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
