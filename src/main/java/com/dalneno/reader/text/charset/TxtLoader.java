/*
 * Loads plain-text books and serves as the base for the converting loaders, which write a
 * converted file at buildFilePath and pass it to loadWithCharset. loadWithCharset settles the
 * charset, stores it on the book's database record when none is stored yet, then reads the whole
 * file into a single TextChunk given to setChunks.
 */
package com.dalneno.reader.text.charset;

import android.content.ContentValues;
import android.text.TextUtils;

import com.dalneno.reader.chunk.TextChunk;
import com.dalneno.reader.loader.BookLoader;
import com.dalneno.reader.engine.util.StringConverter;
import com.dalneno.reader.engine.util.TextFileReader;
import com.thl.reader.charset.CharsetDetector;
import com.thl.reader.db.BookList;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.litepal.crud.DataSupport;

public class TxtLoader extends BookLoader {

    @Override
    public void loadBook() {
        loadWithCharset(bookList.getBookpath());
    }

    @Override
    public final void clearChunkChars(TextChunk chunk) {
        // Reads the chunk's characters and keeps them only through a WeakReference, so the garbage
        // collector may free them.
        char[] chars = TextFileReader.readChunkChars(chunk);
        chunk.setCharsRef(new WeakReference<char[]>(chars));
    }

    public final void loadWithCharset(String filepath) {
        try {
            // 如果记录里已存储编码，则使用记录中指定的编码
            if (TextUtils.isEmpty(bookList.getCharset())) {
                // 如果传入的路径是书籍源文件，先检测编码
                if (filepath.equals(bookList.getBookpath())) {
                    charset = CharsetDetector.detect(filepath);
                    if (charset == null) {
                        charset = "utf-8";
                    }
                }

                ContentValues values = new ContentValues();
                values.put("charset", charset);
                // Stored on the book's record so that later loads use it instead of detecting
                // again.
                DataSupport.update(BookList.class, values, bookList.getId());
            } else {
                charset = bookList.getCharset();
            }

            TextChunk chunk = TextFileReader.readFile(filepath, charset);
            clearChunkChars(chunk);
            ArrayList<TextChunk> chunks = new ArrayList<>();
            chunks.add(chunk);
            setChunks(chunks);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成目标文件路径
     */
    public final String buildFilePath() {
        // The output goes into bookDir, named from the book name through StringConverter.
        return bookDir + StringConverter.toFileName(bookList.getBookname());
    }

}
