/*
 * Parses ad placement entries from a JSON array into objects holding a title, string and integer
 * ids read from keys such as fb_pid and du_pid, and a position; only pos has a getter.
 */
package com.nd.android.launcherbussinesssdk.ad.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdConfig {
	private String title;
	private String fbPid;
	private String admobPid;
	private int jingHaiPid;
	private int duPid;
	private int pos;

	public AdConfig() {}

	public final int getPos() {
		return pos;
	}

	/**
	 * Walks the object's own keys, so unknown keys are ignored and absent ones keep their defaults
	 * (null strings, 0 ints). Any failure, such as pos holding non-numeric text, is printed and
	 * turns the whole entry into null.
	 */
	private static AdConfig parseOne(JSONObject jsonAdConfig) {
		if (jsonAdConfig == null) {
			return null;
		}
		try {
			AdConfig adConfig = new AdConfig();
			Iterator<String> iterator = jsonAdConfig.keys();
			while (iterator.hasNext()) {
				switch (iterator.next()) {
					case "title":
						adConfig.title = jsonAdConfig.getString("title");
						break;
					case "fb_pid":
						adConfig.fbPid = jsonAdConfig.getString("fb_pid");
						break;
					case "admob_pid":
						adConfig.admobPid = jsonAdConfig.getString("admob_pid");
						break;
					case "pos":
						adConfig.pos = jsonAdConfig.getInt("pos");
						break;
					case "du_pid":
						adConfig.duPid = jsonAdConfig.getInt("du_pid");
						break;
					case "jing_hai_pid":
						adConfig.jingHaiPid = jsonAdConfig.getInt("jing_hai_pid");
						break;
				}
			}
			return adConfig;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * A null array gives null, not an empty list. An element that is not an object throws and ends
	 * the loop early, so [{"pos":2},"x",{"pos":3}] yields a single config with pos 2.
	 */
	public static List<AdConfig> parseList(JSONArray jsonAdConfigs) {
		if (jsonAdConfigs == null) {
			return null;
		}

		List<AdConfig> adConfigList = new ArrayList<>();
		try {
			for (int i = 0; i < jsonAdConfigs.length(); i++) {
				AdConfig adConfig = parseOne(jsonAdConfigs.getJSONObject(i));
				if (adConfig != null) {
					adConfigList.add(adConfig);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return adConfigList;
	}
}
