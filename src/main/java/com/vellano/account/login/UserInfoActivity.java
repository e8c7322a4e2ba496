/*
 * Lets a user edit nickname, gender and avatar after login. Loading and saving run on pool threads
 * through task classes given this activity, and results reach the UI through handler. A new avatar
 * comes from the camera (1001) or gallery (1002), goes through CropActivity (1003), and is then
 * loaded by LoadHeaderTask. The first onResume loads the profile once, and back or finishLogin
 * reloads it behind the loading dialog.
 */
package com.vellano.account.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellano.account.login.crop.CropActivity;
import com.vellano.account.login.crop.HeadPickerDialog;
import com.vellano.account.login.profile.UserProfile;
import com.dian91.account.R;
import com.dalneno.net.http.ApiResponse;
import com.dalneno.net.http.HttpConnection;
import com.dalneno.net.ThreadPools;

import java.io.File;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class UserInfoActivity extends Activity {
	/**
	 * The camera capture file is read from this directory after request 1001.
	 */
	public static final String userTmpDir = Environment
			.getExternalStorageDirectory() + "/userTmp";
	EditText nicknameInput;
	TextView manButton;
	TextView womanButton;
	TextView changeHeaderButton;
	ProgressDialog loadingDialog;
	HeadPickerDialog headPicker;

	Handler handler = new Handler();
	/**
	 * 1 highlights the man button and 2 the woman button in refreshGenderButtons; any other value
	 * leaves both backgrounds as they are.
	 */
	int gender = 1;
	private String imageFormat = "jpg";
	String avatarUrl = "";
	boolean showChangeHeader = false;
	/**
	 * Cleared on the first onResume, so returns from the camera or the crop screen do not reload
	 * the profile.
	 */
	private boolean needsInitialLoad = true;

	static void submitUserInfo(UserInfoActivity activity) {
		activity.loadingDialog.show();
		ThreadPools.runConcurrently(new SaveUserInfoTask(activity));
	}

	static void refreshGenderButtons(UserInfoActivity activity) {
		if (activity.gender == 1) {
			activity.manButton.setBackgroundResource(R.drawable.login_man_select);
			activity.womanButton
					.setBackgroundResource(R.drawable.login_women_unselect);
		} else if (activity.gender == 2) {
			activity.manButton
					.setBackgroundResource(R.drawable.login_man_unselect);
			activity.womanButton
					.setBackgroundResource(R.drawable.login_women_select);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo_activity);

		showChangeHeader = getIntent().getBooleanExtra("isShowChangeUserHeader",
				false);
		loadingDialog = LoginStateManager.getInstance().createProgressDialog(
				this);
		loadingDialog.setMessage(getString(R.string.account_loading));
		loadingDialog.setCancelable(true);

		nicknameInput = (EditText) findViewById(R.id.user_name);
		nicknameInput.setOnClickListener(new ShowSoftInputClickListener(this));
		changeHeaderButton = (TextView) findViewById(R.id.change_user_header);
		changeHeaderButton.setVisibility(View.VISIBLE);
		changeHeaderButton.setOnClickListener(new CropDialogClickListener(this));
		findViewById(R.id.enter_po).setOnClickListener(
				new SubmitUserInfoClickListener(this));

		manButton = (TextView) findViewById(R.id.user_man);
		manButton.setOnClickListener(new ManClickListener(this));
		womanButton = (TextView) findViewById(R.id.user_women);
		womanButton.setOnClickListener(new WomanClickListener(this));

		findViewById(R.id.top_pannel_skip).setOnClickListener(
				new UserInfoSkipClickListener(this));
		findViewById(R.id.top_pannel_back).setOnClickListener(
				new UserInfoBackClickListener(this));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only replaces the stored intent; showChangeHeader was read in onCreate and stays
		// unchanged.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (needsInitialLoad) {
			needsInitialLoad = false;

			ThreadPools.runConcurrently(new UserInfoLoadTask(this));
		}

	}

	/**
	 * onBackPressed calls this instead of the default finish, so leaving also runs
	 * UserInfoReloadTask.
	 */
	final void finishLogin() {
		loadingDialog.show();
		ThreadPools.runConcurrently(new UserInfoReloadTask(this));
	}

	@Override
	public void onBackPressed() {
		finishLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results that are not RESULT_OK are ignored for every request code.
		if (resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == 1001) {
			// 拍照
			File file = new File(userTmpDir, "personal_head_img_capture.png");
			// The camera branch ignores data and crops the fixed capture file.
			startCrop(Uri.fromFile(file));
		} else if (requestCode == 1002) {
			// 从相册
			if (data != null && data.getData() != null) {
				startCrop(data.getData());
			}
		} else if (requestCode == 1003) {
			// 裁剪结果返回
			loadingDialog.show();
			// The crop result's data is not read here; LoadHeaderTask gets only this activity.
			ThreadPools.runConcurrently(new LoadHeaderTask(this));
		}
	}

	private void startCrop(Uri srcUri) {
		Intent intent = new Intent(this, CropActivity.class);
		Bundle extras = new Bundle();
		// CropActivity gets the source under CUSTOM_URI, and its result comes back as request
		// 1003.
		extras.putParcelable("CUSTOM_URI", srcUri);
		intent.putExtras(extras);
		startActivityForResult(intent, 1003);
	}

	/**
	 * Makes a blocking HTTP call, so it must run off the UI thread. It compresses the bitmap,
	 * Base64-encodes it into a PhotoData body, and returns the response's faceicon string. A
	 * failed response, a missing key or any exception returns "".
	 */
	final String uploadHeadImage(Bitmap bitmap) {
		try {
			byte[] buffer = LoginSession.compressBitmap(bitmap, imageFormat);
			String picStr = Base64.encodeToString(buffer, Base64.DEFAULT);

			JSONObject json = new JSONObject();
			json.put("PhotoData", picStr);

			String body = json.toString();

			HashMap<String, String> params = new HashMap<String, String>();
			LoginSession.addCommonParams(params, getApplicationContext(), body);

			ApiResponse response = HttpConnection
					.execute(new HttpConnection.RequestConfig.RequestConfigBuilder()
							.setUrl("http://accountapi.example/account/UploadUserHeadImg")
							.setParams(params)
							.setBody(body).setEncryptType(1).build());

			if (!response.isSuccess()) {
				return "";
			} else {
				String json2 = response.getMessage();

				JSONObject json2_ = new JSONObject(json2);
				// On success the current user's cached avatar is cleared before the new URL is
				// read.
				LoginStateManager.getInstance().getCurrentUser().avatar = null; 

				String faceIcon = (String) json2_.get("faceicon");
				return faceIcon;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return "";
	}

	/**
	 * Makes a blocking call. An empty imageUrl or username is left out of the body, but sex is
	 * always sent. Returns true only on success; a failure posts ResultToastTask with the response
	 * and returns false.
	 */
	final boolean updateUserInfo(String imageUrl, String username, int sex) {
		try {
			JSONObject jsonParam = new JSONObject();

			if (!TextUtils.isEmpty(imageUrl)) {
				jsonParam.put("faceicon", imageUrl);
			}

			if (!TextUtils.isEmpty(username)) {
				jsonParam.put("nickname", username);
			}

			jsonParam.put("sex", sex);

			String body = jsonParam.toString();

			HashMap<String, String> params = new HashMap<String, String>();
			LoginSession.addCommonParams(params, getApplicationContext(), body);

			ApiResponse response = LoginSession.requestWithSession(
					"http://accountapi.example/account/UpdateUserInfo", params,
					body);

			if (!response.isSuccess()) {
				handler.post(new ResultToastTask(this, response));
			} else {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return false;
	}

	/**
	 * Draws a rounded rectangle with 200-pixel corner radii as a mask, and SRC_IN keeps only the
	 * bitmap pixels inside it; a 400x400 input comes out as a circle.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Bitmap output = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, width, height);

		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);

		// Clears the output to transparent so pixels outside the mask stay see-through.
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(color);
		canvas.drawRoundRect(rectF, 200.0f, 200.0f, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Makes a blocking call. After loadUserInfo succeeds it downloads and rounds the avatar, using
	 * null when there is no faceIcon, then posts UpdateUserInfoTask with it and the nickname. Any
	 * exception, including a failed download or decode, only prints its trace.
	 */
	static void fetchUserInfo(UserInfoActivity activity, Context context) {
		try {
			if (LoginStateManager.getInstance().loadUserInfo(context)) {
				UserProfile user = LoginStateManager.getInstance()
						.getCurrentUser();
				Bitmap headBitmap = !TextUtils.isEmpty(user.faceIcon) ? toRoundBitmap(BitmapFactory
						.decodeStream(new URL(user.faceIcon).openStream()))
						: null;
				String nickName = user.nickname;
				activity.handler.post(new UpdateUserInfoTask(activity,
						headBitmap, nickName));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
