package com.dalneno.reader.loader;

import android.content.Context;
import android.util.Log;

import com.dalneno.reader.text.charset.TxtLoader;
import com.dalneno.reader.text.charset.UmdLoader;
import com.dalneno.reader.text.charset.EpubLoader;
import com.dalneno.reader.text.charset.Ebk2Loader;
import com.dalneno.reader.text.charset.MobiLoader;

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
		// caller. A loader whose native library can't load leaves its format out (a null entry,
		// reported as not supported) instead of stopping the rest.
		loaders.put("epub", new EpubLoader());
		try {
			loaders.put("ebk2", new Ebk2Loader());
		} catch (LinkageError e) {
			leaveOut("ebk2", e);
		}
		try {
			loaders.put("umd", new UmdLoader());
		} catch (LinkageError e) {
			leaveOut("umd", e);
		}
		try {
			loaders.put("mobi", new MobiLoader());
		} catch (LinkageError e) {
			leaveOut("mobi", e);
		}
		loaders.put("txt", new TxtLoader());
	}

	private void leaveOut(String suffix, LinkageError e) {
		Log.w("BookLoaderFactory", "no loader for " + suffix, e);
		loaders.put(suffix, null);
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
			// case-sensitive. A format left out (its entry is null) gets no loader.
			suffix = "txt";
		}
		BookLoader loader = loaders.get(suffix);
		if (null == loader && !loaders.containsKey(suffix)) {
			loader = loaders.get("txt");
		}
		return loader;
	}
}
