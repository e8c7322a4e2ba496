package com.dalneno.reader.loader;

import android.content.Context;
import android.util.Log;

import com.dalneno.reader.text.charset.AbstractTextLoader;
import com.dalneno.reader.text.charset.EncodingCheckLoader;

import java.util.HashMap;

public final class BookLoaderFactory {

	private Context context;
	private HashMap<String, BookLoader> loaders;
	private HashMap<String, String> loaderClasses = new HashMap<>();

	private BookLoaderFactory(Context context) {
		// The application context is held so the singleton does not keep an activity alive.
		this.context = context.getApplicationContext();
		if (loaders == null) {
			loaders = new HashMap<>();
		}
		// Each suffix maps to a single shared loader instance, so its state is shared by every
		// caller. The other formats' loaders are made when first asked for, so that one whose
		// classes or native library are missing doesn't stop the rest.
		loaderClasses.put("ebk2", "com.dalneno.reader.text.charset.Utf16LeLoader");
		loaderClasses.put("umd", "com.dalneno.reader.text.charset.AltEncodingLoader");
		loaderClasses.put("mobi", "com.dalneno.reader.text.charset.Utf8CheckLoader");
		loaders.put("epub", new EncodingCheckLoader());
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
		if (null == loader && loaderClasses.containsKey(suffix)) {
			try {
				loader = (BookLoader) Class.forName(loaderClasses.get(suffix)).newInstance();
				loaders.put(suffix, loader);
			} catch (ReflectiveOperationException | LinkageError e) {
				// No loader: PageController reports the book as not supported.
				Log.w("BookLoaderFactory", "no loader for " + suffix, e);
			}
		} else if (null == loader) {
			loader = loaders.get("txt");
		}
		return loader;
	}
}
