package com.dalneno.reader.app;

import java.io.File;

/**
 * The app's Application as Robolectric hosts it. Android's package manager always gives an app a
 * native library folder, which Fresco's SoLoader reads at start; Robolectric's host gives none,
 * so this sets it before the real start runs.
 */
public class HostReaderApplication extends ReaderApplication {

    @Override
    public void onCreate() {
        // Set before super.onCreate, whose start reads it; the folder is lib beside the files
        // folder.
        getApplicationInfo().nativeLibraryDir = new File(getFilesDir().getParentFile(), "lib").getPath();
        super.onCreate();
    }
}
