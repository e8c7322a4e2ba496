/*
 * Wraps the app's default SharedPreferences, taken from AppContextHolder's context when an
 * instance is made, in RxSharedPreferences and hands out reactive Preference objects; String
 * lookup is the only accessor.
 */
package com.dalneno.appbase.prefs;

import android.preference.PreferenceManager;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.dalneno.appbase.AppContextHolder;

/**
 * Encapsulates all the shared preferences access for application through
 * common entry and provides most of the default values.
 */
public final class PrefsStore {

	private static final Float DEFAULT_FLOAT = 0F;
	private static final Integer DEFAULT_INT = 0;
	private static final Boolean DEFAULT_BOOLEAN = false;
	private static final Long DEFAULT_LONG = 0L;

	private RxSharedPreferences prefs = RxSharedPreferences.create(PreferenceManager
			.getDefaultSharedPreferences(AppContextHolder.getContext()));

	
	@NonNull
	@CheckResult
	public Preference<String> getString(@NonNull String key,
			@NonNull String defaultValue) {
		// The Preference returned is bound to the key and yields defaultValue whenever the key
		// holds nothing.
		return prefs.getString(key, defaultValue);
	}

}
