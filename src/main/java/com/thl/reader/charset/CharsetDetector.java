package com.thl.reader.charset;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.File;
import java.io.IOException;

/**
 * 检测文本文件编码
 */
public final class CharsetDetector {

    /** The charset name of the file's text, or null when it can't be told; a missing file throws. */
    public static String detect(String path) throws IOException {
        // Nothing is cached; every call reads the file again.
        return UniversalDetector.detectCharset(new File(path));
    }
}
