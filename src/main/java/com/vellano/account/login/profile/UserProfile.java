package com.vellano.account.login.profile;

import android.graphics.Bitmap;

/**
 * Plain data holder for an account's profile; the string fields set here start empty, the others
 * start null.
 */
public final class UserProfile {
	public long userId;
	public String nickname;
	public String email;
	public String avatarUrl; // 头像地址
	public String birthday;

	public String region;
	public String province = ""; // 所在省市
	public String city = "";
	public String school = "";
	public String occupation = ""; // 职业
	public String company = ""; // 公司
	public String phone;
	public String signature; // 个性签名
	public String remark = ""; // 备注
	public int age;
	public long createTime;

	/**
	 * The decoded avatar image, held in memory; starts null until one is set.
	 */
	public Bitmap avatar = null;
	
	public String token = null;
	public String sessionKey = null;
	public String realName = null;
	public boolean verified = false;
}
