/*
 * Holds a user's account and profile data in public mutable fields. Six of the string fields start
 * empty and the rest start null, so readers must handle both.
 */
package com.vellano.account.login.profile;

import android.graphics.Bitmap;

public final class UserProfile {
	public long userId;
	public String smallFaceIcon;
	public String middleFaceIcon;
	public String avatarUrl; // 头像地址
	public String mail;

	public String phoneNumber;
	public String nickname = "";
	public String userName = "";
	public String faceIcon = "";
	public String birthday = "";
	public String province = "";
	public String signature; // 个性签名
	public String phoneCountryCode;
	public String city = "";
	public int sex;
	public long user91Id;

	/**
	 * Holds a decoded avatar image next to the URL fields; it starts null.
	 */
	public Bitmap avatar = null;
	
	public String token = null;
	public String sessionKey = null;
	public String realName = null;
	public boolean visitor = false;
}
