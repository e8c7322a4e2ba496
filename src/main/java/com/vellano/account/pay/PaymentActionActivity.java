/*
 * Shows a grid of recharge amounts and a custom amount field, and keeps the selected amount and
 * its on-screen text in step. onCreate reads order and display settings from the intent, falls
 * back to resources, builds one PaymentUnit per comma-separated entry and preselects the first.
 * selectUnit, clearSelectedUnit and showAmount are the package-visible hooks that update amount
 * and redraw the grid. The static payFinished flag lets the result step close this screen when it
 * is shown again.
 */
package com.vellano.account.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.vellano.account.login.LoginStateManager;
import com.dian91.account.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentActionActivity extends Activity {
	private LayoutInflater inflater;
	private List<PaymentUnit> units = new ArrayList<PaymentUnit>();
	private GridView unitGrid;
	public ProgressDialog progressDialog;
	/**
	 * Static so that PaymentResultRunnable can set it from another screen; onCreate and onResume
	 * reset it, so a later launch is not closed at once.
	 */
	public static boolean payFinished = false;
	private TextView amountText = null;
	private TextView hint1 = null;
	private TextView hint2 = null;
	EditText customInput = null;
	PaymentUnit selectedUnit = null;
	PaymentUnitAdapter unitAdapter;
	int appId = -1;
	/**
	 * Money amount to charge, which is the unit label divided by ratio; showAmount keeps it at
	 * zero or above.
	 */
	int amount = 0;
	int ratio = -1;
	String orderId;
	String orderSign;
	String goodName;
	private String rechargeItems;
	/**
	 * When true, the order id and sign are not read from the intent.
	 */
	boolean useV2 = false;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_action_activty);
        useV2 = getIntent().getBooleanExtra("useV2", false);
        if (!useV2) {
	        orderId = getIntent().getStringExtra("pay_order_id");
			orderSign =  getIntent().getStringExtra("pay_order_sign");
			// finish() only schedules closing; the rest of onCreate still runs and builds the
			// screen.
			if(TextUtils.isEmpty(orderId)||TextUtils.isEmpty(orderSign)) {
			    finish();
			}
        }
        appId = getIntent().getIntExtra("pay_appid", -1);
		goodName = getIntent().getStringExtra("pay_goodName");
		ratio = getIntent().getIntExtra("pay_ratio", -1);
		rechargeItems = getIntent().getStringExtra("pay_rechargeItems");
		if (TextUtils.isEmpty(goodName)) {
			goodName = getString(R.string.recharge_good_name);
		}
		// A negative ratio, including the -1 default when the extra is absent, makes the resource
		// value apply.
		if (ratio < 0) {
			ratio = getResources().getInteger(R.integer.recharge_ratio);
		}
		if (TextUtils.isEmpty(rechargeItems)) {
			rechargeItems = getString(R.string.recharge_items);
		}
		payFinished = false;
		inflater = LayoutInflater.from(this);
		if (LoginStateManager.getInstance().getCurrentUser()!=null) {
			TextView accountText = (TextView) findViewById(R.id.payment_action_user_name);
			accountText.setText(getString(R.string.account_text)+LoginStateManager.getInstance().getCurrentUser().userName);
		}
		amountText = (TextView) findViewById(R.id.get_maozhua_amount);
		hint1 = (TextView) findViewById(R.id.payment_action_hint_1);
		hint2 = (TextView) findViewById(R.id.payment_action_hint_2);
		customInput = (EditText) findViewById(R.id.input_custom_pay);
		unitGrid = (GridView) findViewById(R.id.pay_unit_gridview);
		unitAdapter = new PaymentUnitAdapter();
		unitGrid.setAdapter(unitAdapter);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.account_loading));
		progressDialog.setCancelable(true);
		hint1.setText("请选择" + "充值的" + goodName + "数量");
		hint2.setText(ratio + goodName + "=" + "1元");
		// Each entry is a goods count. With "600,1200" and ratio 100 the units charge 6 and 12 by
		// integer division, so 650 would also give 6; a non-numeric entry throws
		// NumberFormatException.
		String[] labels = rechargeItems.split(",");
		int[] amounts = new int[labels.length];
		// Columns are half the item count, so six items give three columns and two rows.
		unitGrid.setNumColumns(labels.length / 2);
		for (int i = 0; i < labels.length; i++) {
			amounts[i] = Integer.valueOf(labels[i]) / ratio;
			units.add(new PaymentUnit(amounts[i], labels[i]));
		}
		// Preselecting the first unit gives amount a value before any input.
		selectUnit(units.get(0));
		findViewById(R.id.top_pannel_back).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.top_pannel_right).setOnClickListener(new IntroClickListener(this));
		findViewById(R.id.submit_payment).setOnClickListener(new PaymentStartClickListener(this));
		customInput.addTextChangedListener(new AmountTextWatcher(this));
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set when a payment finished while this screen was covered; it is cleared before
		// finishing so it is consumed only once.
		if(payFinished){
			payFinished = false;
			this.finish();
		}
	}
	/**
	 * Formats the amount into the resource template and colors part of it, starting at offset 4 of
	 * the formatted text. For 12 the span covers offsets 4 to 7, the two digits plus one more
	 * character. For zero or less the given value is still shown, amount is stored as 0 and only
	 * offset 4 is colored.
	 */
	void showAmount(int amount) {
		String format = getString(R.string.payment_need_amount);
		SpannableStringBuilder builder = new SpannableStringBuilder(String.format(
				format, String.valueOf(amount)));
		ForegroundColorSpan color = new ForegroundColorSpan(-15059);
		if(amount<=0){
			this.amount = 0;
			builder.setSpan(color, 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}else{
			this.amount = amount;
			builder.setSpan(color, 4, String.valueOf(amount).length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		amountText.setText(builder);
	}
	
	public final class UnitViewHolder {
		public TextView titleView;
	}
	
	/**
	 * Binds units to the grid and reuses row views through UnitViewHolder tags. Each bind attaches
	 * a new ClearAmountClickListener for that unit, so a recycled row acts on the unit it now
	 * shows.
	 */
	final class PaymentUnitAdapter extends BaseAdapter {
		final PaymentActionActivity activity = PaymentActionActivity.this;
		
		public final int getCount() {
			return units.size();
		}

		public final Object getItem(int position) {
			return units.get(position);
		}

		public final long getItemId(int position) {
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent) {
			UnitViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.payment_unit_item, null);
				holder = new UnitViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.title);
				convertView.setTag(holder);
			} else {
				holder = (UnitViewHolder) convertView.getTag();
			}
			PaymentUnit unit = units.get(position);
			holder.titleView.setText(unit.label);
			convertView.setOnClickListener(new ClearAmountClickListener(this, unit));
			// The selected row is disabled so it can't be tapped again, and its title color
			// differs from the others.
			if (unit.selected) {
				convertView.setEnabled(false);
				holder.titleView.setTextColor(Color.parseColor("#ffffffff"));
			} else {
				convertView.setEnabled(true);
				holder.titleView.setTextColor(Color.parseColor("#00bcd5"));
			}
			return convertView;
		}
	}
	
	final class PaymentUnit {
		public int amount;
		public String label;
		public boolean selected;

		public PaymentUnit(int price, String title) {
			this.amount = price;
			this.label = title;
		}
	}

	/**
	 * Marks the unit and shows its amount, but does not unmark an earlier selection; only
	 * clearSelectedUnit does that.
	 */
	void selectUnit(PaymentUnit item) {
		item.selected = true;
		selectedUnit = item;
		showAmount(item.amount);
		unitAdapter.notifyDataSetChanged();
	}

	/**
	 * Unmarks the current unit but keeps selectedUnit pointing at it, so a repeated call is
	 * harmless and the next selectUnit replaces the reference.
	 */
	void clearSelectedUnit() {
		if (selectedUnit != null) {
			selectedUnit.selected = false;
			unitAdapter.notifyDataSetChanged();
		}
	}
}
