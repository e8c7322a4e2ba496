/*
 * ButterKnife's DebouncingOnClickListener drops a click that comes too soon after another, and
 * each click it lets through calls onClickAbout on the held SettingActivity.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingAboutClickListener extends DebouncingOnClickListener {
	final SettingActivity_ViewBinding binding;
	final SettingActivity activity;

	SettingAboutClickListener(SettingActivity_ViewBinding newBinding, SettingActivity activity) {
		super();
		this.binding = newBinding;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.onClickAbout();
	}
}
