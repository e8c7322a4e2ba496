package com.dalneno.reader.engine.util;

/**
 * 字符串转换
 */
public final class StringConverter {

    /** The name with each character a file name can't hold replaced by '_'. */
    public static String toFileName(String name) {
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
    }

    /** Full-width letters, digits, signs and spaces turned into their half-width forms. */
    public static String convert(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uff01' && chars[i] <= '\uff5e') {
                // 0xfee0 is the gap between the full-width and half-width forms: U+FF21 'Ａ' minus
                // 0xfee0 gives U+0041 'A'.
                chars[i] -= 0xfee0;
            }
        }
        return new String(chars);
    }
}
