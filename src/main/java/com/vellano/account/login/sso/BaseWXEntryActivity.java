/*
 * Receives the WeChat SDK's callback for an authorization request and starts the server login only
 * when the response is a successful SendAuth result carrying the expected state; every other
 * outcome just closes the activity. onCreate creates and registers the static IWXAPI, prepares the
 * loading dialog, and passes the launching intent to the SDK, which calls back onResp on this
 * object. onNewIntent routes later intents the same way. On success a WxAuthRunnable is posted to
 * a new Handler, shows loadingDialog and hands the code to a background WxCodeLoginTask.
 */
package com.vellano.account.login.sso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.vellano.account.login.LoginConfig;
import com.vellano.account.login.LoginStateManager;
import com.dian91.account.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
	public ProgressDialog loadingDialog;
	/**
	 * onResp requires the response's state to equal this string; a null or different state only
	 * closes the activity.
	 */
	public static String loginState = "dian91_login";
	private static IWXAPI wxApi;
	private Handler uiHandler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// wxApi is static, so each new instance replaces it; handleIntent depends on it being set
		// before any intent is passed on.
		wxApi=WXAPIFactory.createWXAPI(this.getApplicationContext(), LoginConfig.wxAppId,true);
		wxApi.registerApp(LoginConfig.wxAppId);
		loadingDialog = LoginStateManager.getInstance().createProgressDialog(this);
		loadingDialog.setMessage(getString(R.string.account_login_loading));
		handleIntent(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if(wxApi!=null)
			wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp==null || !(resp instanceof SendAuth.Resp)) {
			this.finish();
			return;
		}
		if(resp instanceof SendAuth.Resp &&((SendAuth.Resp)resp).state!=null&&((SendAuth.Resp)resp).state.equals(loginState)){
			SendAuth.Resp resp2 = (SendAuth.Resp)resp;
			Handler handler = new Handler();
			// Denied, cancelled and unknown error codes all just close; only ERR_OK proceeds, and
			// it leaves the activity open so the loading dialog can show during the server call.
			switch (resp2.errCode) {
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					this.finish();
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					this.finish();
					break;
				case BaseResp.ErrCode.ERR_OK:
					handler.post(new WxAuthRunnable(this, resp2, this, handler));
					break;
				default:
					this.finish();
					break;
			}
		}else{
			this.finish();
		}
	}
	
    @Override
    public void onBackPressed() {
    	finish();
    }
}
