package com.dalneno.reader.engine.util;

import com.dalneno.reader.chunk.TextChunk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 读取文本文件: the whole file becomes one TextChunk of its characters in the given charset.
 */
public final class TextFileReader {

    // The charset each file was read with, so that collected characters are read back the same way.
    private static final Map<String, String> charsets = new ConcurrentHashMap<>();

    public static TextChunk readFile(String path, String charset) throws IOException {
        char[] chars = read(path, charset);
        // Recorded only after the read succeeds, so a failed read leaves no charset entry.
        charsets.put(path, charset);
        TextChunk chunk = new TextChunk();
        chunk.setPath(path);
        chunk.setStartPos(0);
        chunk.setLength(chars.length);
        // Only a weak reference is kept; readChunkChars reads the file again once the array is
        // collected.
        chunk.setCharsRef(new WeakReference<>(chars));
        return chunk;
    }

    /** The chunk's characters: those it still holds, else read again from its file; null if that fails. */
    public static char[] readChunkChars(TextChunk chunk) {
        char[] chars = chunk.getCharsRef() != null ? chunk.getCharsRef().get() : null;
        if (chars == null) {
            try {
                int start = (int) chunk.getStartPos();
                // The whole file is read again and then cut to the chunk's range; start and length
                // are cast to int, so they must fit an int.
                chars = Arrays.copyOfRange(read(chunk.getPath(), charsets.get(chunk.getPath())),
                        start, start + (int) chunk.getLength());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chars;
    }

    private static char[] read(String path, String charset) throws IOException {
        // The file's byte length only presizes the builder; the char count can differ.
        StringBuilder text = new StringBuilder((int) new File(path).length());
        Reader reader = new InputStreamReader(new FileInputStream(path), charset);
        try {
            char[] buffer = new char[8192];
            // Stops at -1 at end of stream.
            for (int n; (n = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, n);
            }
        } finally {
            reader.close();
        }
        char[] chars = new char[text.length()];
        text.getChars(0, chars.length, chars, 0);
        return chars;
    }
}
