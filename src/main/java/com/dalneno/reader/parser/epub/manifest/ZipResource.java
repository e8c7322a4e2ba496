/*
 * Names one entry of a zip archive by archive path and entry name, and reads its bytes on demand,
 * reopening the archive on each readBytes call. Entries are scanned in archive order, and the
 * first non-directory entry whose name ends with entryName is read. Its stream is wrapped so that
 * closing it also closes the ZipFile.
 */
package com.dalneno.reader.parser.epub.manifest;

import com.dalneno.reader.book.parser.epub.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Holds only the two path strings, so a serialized instance carries no open file handle.
 */
public class ZipResource implements Serializable{
    protected String zipPath;
    protected String entryName;
    
    public ZipResource(String zipPath, String entryName) {
        this.zipPath = zipPath;
        this.entryName = entryName;
    }
    
    /**
     * Returns null when no entry matches. Matching is by suffix, so entryName a.html also matches
     * OEBPS/text/a.html; when several entries share the suffix, the one listed first in the
     * archive wins.
     */
    public final byte[] readBytes() throws IOException {
        byte[] data = null;
        ZipFile zipFile = new ZipFile(zipPath);
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        InputStream inputStream = null;
        if (entries != null) {
            ZipEntry zipEntry = null;
            while (entries.hasMoreElements()) {
                zipEntry = entries.nextElement();
                String key = zipEntry.getName();
                if (!zipEntry.isDirectory()) {
                    if (key.endsWith(entryName)) {
                        inputStream = new ZipEntryStream(zipFile.getInputStream(zipEntry), zipFile);
                        break;
                    }
                }
            }
        }
        if (inputStream != null) {
            data = StreamUtils.readAll(inputStream);
            // Closing the wrapper also closes the ZipFile opened above, so the archive is released
            // once the bytes are read.
            inputStream.close();
        }
        return data;
    }

    public final String getEntryName() {
        return entryName;
    }

    /**
     * Each overridden method hands the call to the entry stream; close is the only one that does
     * more, closing the ZipFile after the entry stream.
     */
    private final class ZipEntryStream extends InputStream {
        private InputStream inputStream;
        private ZipFile zipFile;

        private ZipEntryStream(InputStream inputStream, ZipFile zipFile) {
            this.inputStream = inputStream;
            this.zipFile = zipFile;
        }

        @Override
        public final int read() throws IOException {
            return inputStream.read();
        }

        @Override
        public final int available() throws IOException {
            return inputStream.available();
        }

        @Override
        public final void close() throws IOException {
            inputStream.close();
            zipFile.close();
        }

        @Override
        public final void mark(int readLimit) {
            inputStream.mark(readLimit);
        }

        @Override
        public final boolean markSupported() {
            return inputStream.markSupported();
        }

        @Override
        public final int read(byte[] buffer) throws IOException {
            return inputStream.read(buffer);
        }

        @Override
        public final int read(byte[] buffer, int offset, int length) throws IOException {
            return inputStream.read(buffer, offset, length);
        }

        @Override
        public final synchronized void reset() throws IOException {
            inputStream.reset();
        }

        @Override
        public final long skip(long n) throws IOException {
            return inputStream.skip(n);
        }
    }
    
}
