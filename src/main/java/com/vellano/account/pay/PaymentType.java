package com.vellano.account.pay;

/**
 * The payment channels the pay centre offers; the value goes to the pay server as PayType.
 */
public final class PaymentType {
	/**
	 * Values are sent as plain numbers, so they must stay as the pay server reads them.
	 */
	public static final int ALIPAY = 1;
	public static final int WEIXIN = 2;
}
