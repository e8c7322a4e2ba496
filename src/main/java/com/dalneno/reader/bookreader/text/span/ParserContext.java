package com.dalneno.reader.bookreader.text.span;

import android.text.SpannableStringBuilder;

/**
 * The text that one HTML parse builds, shared by every node of its style tree.
 */
public final class ParserContext {

    public final SpannableStringBuilder text = new SpannableStringBuilder();

    /** Ends the current line, unless the text is empty or already at a line's start. */
    public void breakLine() {
        int length = text.length();
        // a space that closed the line is dropped
        if (length > 0 && text.charAt(length - 1) == ' ') {
            // --length runs first, so this deletes the one character at the old last index, and
            // length now counts the shortened text.
            text.delete(--length, length + 1);
        }
        if (length > 0 && text.charAt(length - 1) != '\n') {
            text.append('\n');
        }
    }
}
