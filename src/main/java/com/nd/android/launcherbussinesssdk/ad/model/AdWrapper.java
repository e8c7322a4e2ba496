/*
 * Wraps a NativeAd, exposes its text fields, view binding and source, and treats two wrappers as
 * equal when their ads' trimmed titles match.
 */
package com.nd.android.launcherbussinesssdk.ad.model;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.launcherbussinesssdk.ad.nativead.AdSource;
import com.nd.android.launcherbussinesssdk.ad.nativead.NativeAd;

public class AdWrapper {
	private NativeAd ad;

	public AdWrapper(NativeAd ad) {
		this.ad = ad;
	}

	public final void bindView(ViewGroup container, View adView) {
		ad.bindView(container, adView);
	}

	public final String getTitle() {
		return ad.getTitle();
	}

	public final String getBody() {
		return ad.getBody();
	}

	public final String getImageUrl() {
		return ad.getImageUrl();
	}

	public final String getIconUrl() {
		return ad.getIconUrl();
	}

	public final String getActionText() {
		return ad.getActionText();
	}

	public final AdSource getSource() {
		return ad.getSource();
	}

	@Override
	public int hashCode() {
		// Every wrapper returns the same hash, so hashed sets decide duplicates by equals alone;
		// this is how the loaders' LinkedHashSets keep only the first ad with a given title.
		return AdWrapper.class.getSimpleName().hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		} else if (!(obj instanceof AdWrapper)) {
			return false;
		} else {
			AdWrapper wrapper = (AdWrapper) obj;
			// "Game " equals "Game" after trimming; both titles must be non-null because trim is
			// called on each.
			return wrapper.ad.getTitle().trim().equals(this.ad.getTitle().trim());
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("AD:\n");
		// Null or empty text fields print as empty lines, but the source must be non-null because
		// toString is called on it.
		builder.append(empty(this.ad.getTitle())).append("\n")
				.append(empty(this.ad.getImageUrl())).append("\n")
				.append(empty(this.ad.getIconUrl())).append("\n")
				.append(empty(this.ad.getBody())).append("\n")
				.append(empty(this.ad.getSource().toString()));
		return builder.toString();
	}

	private static String empty(String src) {
		return TextUtils.isEmpty(src)?"":src;
	}
}
