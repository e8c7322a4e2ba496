package com.dalneno.reader.text;

/**
 * 特殊字符
 */
public final class CharCodes {

    /** Stands in the text for an image; its CharInfo is kept in the chunk's index map. */
    public static final char IMAGE_PLACEHOLDER = '\ufffc';
}
