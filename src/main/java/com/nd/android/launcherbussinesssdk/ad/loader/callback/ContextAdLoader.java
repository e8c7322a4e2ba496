/*
 * Base for the listener-backed result handlers: it holds the context and ignores failures unless a
 * subclass overrides them.
 */
package com.nd.android.launcherbussinesssdk.ad.loader.callback;

import android.content.Context;

import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;

public abstract class ContextAdLoader {
	protected Context context;

	public ContextAdLoader(Context context) {
		this.context = context;
	}

	public void onFailure(AdSource source) {
	}
}
