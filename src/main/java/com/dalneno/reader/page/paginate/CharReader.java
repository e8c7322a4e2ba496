/*
 * Moves one position over the loader's text a character at a time in either direction, getting
 * each character through BookLoader.readPageAt. With needRecover set, stepForward and stepBack
 * only peek; without it they move. readLine uses stepBack to collect the text line that ends
 * before the cursor. PageController uses readLine for backward paging and stepForward for forward
 * paging.
 */
package com.dalneno.reader.page.paginate;

import android.util.Log;

import com.dalneno.reader.chunk.PageResult;
import com.dalneno.reader.loader.BookLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字符前后移动的读取游标
 */
public final class CharReader {

    private BookLoader reader = null;
    /**
     * Characters at which an overlong line may be cut while reading backward.
     */
    private List<String> punctuation = null;

    private long position;

    public CharReader(BookLoader loader) {
        reader = loader;

        punctuation = new ArrayList<String>();
        punctuation.add(".");
        punctuation.add("。");
        punctuation.add("！");
        punctuation.add("!");
    }

    public final long getPosition() {
        return position;
    }

    public final void setPosition(long pos) {
        position = pos;
    }

    public final char[] readLine() {
        String line = null;
        // Each turn peeks one character back and then steps onto it. The loop ends at the start of
        // the text, at a newline or at a forced cut.
        while (stepBack(true) != null) {
            if (line == null) {
                line = "";
            }
            PageResult result = stepBack(false);
            // Only status 0 adds a character; with any other status the character is left out, but
            // the cursor has still moved.
            if (result != null && result.getStatus() == 0) {
                char retVal = (char) result.getCharCode();
                if (String.valueOf(retVal).equals("\n")) {
                    break;
                } else {
                    // Characters are put in front because the text is read backward: reading 'b'
                    // and then 'a' gives "ab".
                    line = retVal + line;
                } // if
                // 做长度检查,防止过长的文本行
                if (line.length() > 1000) {
                    // After 1000 characters a line breaks at the next punctuation mark or at the
                    // start of the file; a punctuation mark checked is consumed, any other
                    // character is given back for the loop to read.
                    result = stepBack(false);
                    if (result == null || punctuation.contains("" + (char) result.getCharCode())) {
                        Log.i("QZS", "focus break line");
                        break;
                    }
                    ++position;
                }
            } // if
        } // while

        // A null result means nothing lies before the cursor. An empty array means the character
        // just before the cursor was a newline, which is consumed.
        char[] ret = null;
        if (line != null) {
            ret = line.toCharArray();
        }
        return ret;
    }

    /**
     * Moves back one place and reads the character there, and with needRecover moves forward
     * again. Below 0 the cursor is held at 0 and null is returned.
     */
    private PageResult stepBack(boolean needRecover) {
        --position;
        PageResult result = null;
        if (position < 0) {
            position = 0;
        } else {
            result = reader.readPageAt(position);
            if (needRecover) {
                ++position;
            }
        } // if
        return result;
    }

    /**
     * Mirror of stepBack with content length as the bound. Example: with length 100 and the cursor
     * at 99, the step reads position 100; from 100 it returns null and stays at 100.
     */
    public final PageResult stepForward(boolean needRecover) {
        ++position;
        PageResult result = null;
        if (position > reader.getContentLength()) {
            position = reader.getContentLength();
        } else {
            result = reader.readPageAt(position);
            if (needRecover) {
                --position;
            }
        } // if
        return result;
    }

}
