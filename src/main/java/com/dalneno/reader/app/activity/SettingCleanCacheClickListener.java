/*
 * ButterKnife's DebouncingOnClickListener drops a click that comes too soon after another, and
 * each click it lets through calls onClickCleanCache on the held SettingActivity.
 */
package com.dalneno.reader.app.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class SettingCleanCacheClickListener extends DebouncingOnClickListener {
	final SettingActivity_ViewBinding binding;
	final SettingActivity activity;

	SettingCleanCacheClickListener(SettingActivity_ViewBinding newBinding, SettingActivity activity) {
		super();
		this.binding = newBinding;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.onClickCleanCache();
	}
}
