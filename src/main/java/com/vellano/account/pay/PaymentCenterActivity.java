/*
 * Shows the order summary and the available payment channels, then starts a payment and reports
 * its result. onCreate takes one of two paths: with useV2 it stores the good and recharge settings
 * and runs InitPartnerOrderTask on the background pool; otherwise it reads an existing order and
 * calls showPaymentInfo at once. Each channel row carries a PayClickListener, and startPayment
 * queues an InitOrderTask with the order details. A result for request code 1001 is mapped to a
 * number, passed to PaymentResultHelper and, when orderSerial is set, reported.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellano.account.login.LoginStateManager;
import com.dian91.account.R;
import com.dalneno.net.ThreadPools;

import java.util.ArrayList;
import java.util.List;

public class PaymentCenterActivity extends Activity {
	private LayoutInflater inflater;
	private List<PaymentChannel> channels = new ArrayList<PaymentChannel>();
	public ProgressDialog progressDialog;
	private boolean useV2;
	private int itemAmount;
	String orderId;
	String orderSign;
	String itemName;
	int appId = -1;
	long goodId;
	int rechargeType;
	int goodType;
	int onlyOnce;
	boolean oldOrder;
	float amount = 0f;
	int payFlag;
	int settleupWay;
	String orderSerial;
	/**
	 * Created as the activity is constructed, so it posts to the main thread; background tasks and
	 * PaymentResultHelper use it.
	 */
	Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_center_activty);
		inflater = LayoutInflater.from(this);
		Intent intent = getIntent();
		useV2 = intent.getBooleanExtra("useV2", false);
		if (useV2) {
			rechargeType = intent.getIntExtra("pay_rechargeType", 2);
			goodId = intent.getLongExtra("pay_goodId", 0);
			goodType = intent.getIntExtra("pay_goodType", 0);
			itemName = intent.getStringExtra("pay_item_name");
			onlyOnce = intent.getIntExtra("pay_onlyOnce", 0);
			settleupWay = intent.getIntExtra("pay_settleupWay", 0);
			Context applicationContext = getApplicationContext();
			ThreadPools.runConcurrently(new InitPartnerOrderTask(this, applicationContext));
		} else {
			appId = intent.getIntExtra("pay_appid", -1);
			itemAmount = intent.getIntExtra("pay_item_amount", 0);
			amount = intent.getFloatExtra("pay_amount", 0);
			itemName = intent.getStringExtra("pay_item_name");
			orderId = intent.getStringExtra("pay_order_id");
			orderSign = intent.getStringExtra("pay_order_sign");
			showPaymentInfo();
		}
	}

	/**
	 * Returns at once after queuing InitOrderTask with all its arguments; the order work and any
	 * dialog handling happen in that task.
	 */
	static void startPayment(PaymentCenterActivity center, Activity activity, Handler handler, int payType,
			String orderId, String goodName, String goodEx, float amount, ProgressDialog dialog) {
		ThreadPools.runConcurrently(new InitOrderTask(center, activity, handler, dialog, payType, orderId, goodName, goodEx, amount));
	}
	
	final void showPaymentInfo() {
		// finish() does not return, so the summary below is still filled in even when order data
		// is missing.
		if (amount <= 0 || TextUtils.isEmpty(orderId) || TextUtils.isEmpty(orderSign)) {
			this.finish();
		}
		if (TextUtils.isEmpty(itemName)) {
			itemName = getString(R.string.recharge_good_name);
		}
		((TextView)findViewById(R.id.payment_item_name)).setText(itemAmount > 0 ? itemAmount + itemName : itemName);
		TextView amountView = ((TextView)findViewById(R.id.payment_item_price));
		String amountFloat = amount+"";
		// drop trailing zeros and a trailing decimal point
		if (amountFloat.indexOf(".") > 0) {
			// For 6.0 the text becomes "6." and then "6", while 6.5 is left unchanged.
			amountFloat = amountFloat.replaceAll("0+?$", "").replaceAll("[.]$", "");
		}
		amountView.setText(amountFloat + getString(R.string.payment_yuan));
		if (LoginStateManager.getInstance().getCurrentUser()!=null) {
			TextView accountText = (TextView) findViewById(R.id.payment_center_user_name);
			accountText.setText(getString(R.string.account_text) + LoginStateManager.getInstance().getCurrentUser().userName);
		}
		// The dialog is created here and not in onCreate, so it is null until showPaymentInfo has
		// run.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.account_loading));
		progressDialog.setCancelable(true);
		((GridView) findViewById(R.id.account_info_gridview)).setAdapter(new PaymentChannelAdapter());
		findViewById(R.id.top_pannel_back).setOnClickListener(new CloseCenterClickListener(this));
		// The grid lists the channels in the order they are added here.
		channels.add(new PaymentChannel(PaymentType.ALIPAY, getString(R.string.payment_zhifubao), R.drawable.paycenter_zhifubao));
		channels.add(new PaymentChannel(PaymentType.WEIXIN, getString(R.string.payment_weixin), R.drawable.paycenter_weixin));
	}
	
	public final class ChannelViewHolder {
		public ImageView iconView;
		public TextView titleView;
	}
	
	/**
	 * Binds each channel's title and icon and reuses row views through ChannelViewHolder tags. A
	 * new PayClickListener is attached on every bind, so a recycled row pays through the channel
	 * it now shows.
	 */
	final class PaymentChannelAdapter extends BaseAdapter {
		final PaymentCenterActivity activity = PaymentCenterActivity.this;
		
		public final int getCount() {
			return channels.size();
		}

		public final Object getItem(int position) {
			return channels.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			ChannelViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.payment_center_item, null);
				holder = new ChannelViewHolder();
				holder.iconView = (ImageView) convertView.findViewById(R.id.image);
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (ChannelViewHolder) convertView.getTag();
			}
			PaymentChannel item = channels.get(position);
			holder.titleView.setText(item.label);
			holder.iconView.setImageResource(item.iconRes);
			convertView.setOnClickListener(new PayClickListener(this, item));
			return convertView;
		}
	}
	
	final class PaymentChannel {

		public String label;
		/**
		 * Holds a PaymentType constant, which PayClickListener receives along with the channel.
		 */
		public int type;
		public int iconRes;

		public PaymentChannel(int type, String title, int resId) {
			this.type = type;
			this.label = title;
			this.iconRes = resId;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any other request code, or a result that isn't OK, only shows an error toast and never
		// reaches PaymentResultHelper.
		if (requestCode == 1001 && resultCode == RESULT_OK) {
			String result = intent.getExtras().getString("pay_result");
			int payResult = -1;
			// Result strings map case-insensitively: success to 0, fail to 1, cancel to 2, invalid
			// to 3; anything else, including a missing value, stays -1.
			if ("success".equalsIgnoreCase(result)) {
				payResult = 0;
			} else if ("fail".equalsIgnoreCase(result)) {
				payResult = 1;
			} else if ("cancel".equalsIgnoreCase(result)) {
				payResult = 2;
			} else if ("invalid".equalsIgnoreCase(result)) {
				payResult = 3;
			}
			// This only posts to handler, so the success screen and the finish happen after this
			// method returns.
			PaymentResultHelper.notifyPayResult(this, handler, payResult, itemName, orderId);
			// A status report goes out only when the pay server gave an order serial.
			if (!TextUtils.isEmpty(orderSerial)) {
				ThreadPools.runConcurrently(new ReportOrderStatusTask(this, this));
			}
		} else {
			Toast.makeText(this, R.string.payment_error, Toast.LENGTH_LONG).show();
		}
	}
}
