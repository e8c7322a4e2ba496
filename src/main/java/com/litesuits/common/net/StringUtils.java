package com.litesuits.common.net;

/**
 * String processing utility class
 * 
 */
public final class StringUtils {

    /**
     * Check if the specified string is empty (null or a length of 0).
     * 
     * <pre>
     * isEmpty(null)       = true
     * isEmpty("")         = true
     * isEmpty("  ")       = false
     * isEmpty("abc")      = false
     * isEmpty("isEmpty")  = false
     * isEmpty(" isEmpty") = false
     * isEmpty("isEmpty ") = false
     * isEmpty("s")        = false
     * </pre>
     * 
     * @param str String to be verified
     * @return Return true if the specified string is null or a length of 0，otherwise return false
     */
    public static boolean isEmpty(CharSequence str) {
        // Only the length is checked, so a string of spaces counts as non-empty; a null reference
        // returns true before length() is reached.
        return str == null || str.length() == 0;
    }
}
