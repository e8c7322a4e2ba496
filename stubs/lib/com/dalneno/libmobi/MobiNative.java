// Stand-in for the libmobi native wrapper that the app loads as libmobi, which is not served:
// hands the work on to Debian's mobitool (package libmobi-tools), whose -s dump writes the book's
// markup parts to <dir>/<book name>_markup/partNNNNN.html, where MobiConverter reads them.
package com.dalneno.libmobi;

import java.io.File;
import java.io.IOException;

public final class MobiNative {

    /** Dumps the markup parts of the MOBI book at in into the folder of out; 0 on success. */
    public static int loadAndDumpRawmlParts(String in, String out) {
        try {
            Process tool = new ProcessBuilder("mobitool", "-s", "-o", new File(out).getParent(), in)
                    .redirectErrorStream(true).redirectOutput(new File(out + ".log")).start();
            return tool.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
