package com.dalneno.reader.loader;

import android.content.Context;

import com.dalneno.reader.text.charset.AbstractTextLoader;
import com.dalneno.reader.text.charset.AltEncodingLoader;
import com.dalneno.reader.text.charset.EncodingCheckLoader;
import com.dalneno.reader.text.charset.Utf16LeLoader;
import com.dalneno.reader.text.charset.Utf8CheckLoader;

import java.util.HashMap;

public final class BookLoaderFactory {

	private Context context;
	private HashMap<String, BookLoader> loaders;

	private BookLoaderFactory(Context context) {
		// The application context is held so the singleton does not keep an activity alive.
		this.context = context.getApplicationContext();
		if (loaders == null) {
			loaders = new HashMap<>();
		}
		// Each suffix maps to a single shared loader instance, so its state is shared by every
		// caller.
		loaders.put("epub", new EncodingCheckLoader());
		loaders.put("ebk2", new Utf16LeLoader());
		loaders.put("umd", new AltEncodingLoader());
		loaders.put("mobi", new Utf8CheckLoader());
		loaders.put("txt", new AbstractTextLoader());
	}

	private static BookLoaderFactory instance = null;

	public static synchronized BookLoaderFactory getInstance() {
		// Returns null until getOrCreateInstance has been called.
		return instance;
	}

	public static synchronized BookLoaderFactory getOrCreateInstance(Context context) {
		if (instance == null) {
			// Later calls ignore their context argument.
			instance = new BookLoaderFactory(context);
		}
		return instance;
	}

	public final BookLoader getLoader(String suffix) {
		if (null == suffix) {
			// A null or unknown suffix falls back to the txt loader, and the match is
			// case-sensitive.
			suffix = "txt";
		}
		BookLoader loader = loaders.get(suffix);
		if (null == loader) {
			loader = loaders.get("txt");
		}
		return loader;
	}
}
