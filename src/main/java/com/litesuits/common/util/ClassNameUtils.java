package com.litesuits.common.util;

/**
 * Class name tool categories
 * 
 */
public class ClassNameUtils {

    private static final String TAG = ClassNameUtils.class.getSimpleName();
    
    /**
     * Remove package name from a full class name
     * 
     * @param className Full class name
     * @return Class name
     */
    public static String stripPackageName(String className) {
        if (className != null && className.length() > 0) {
            int p = className.lastIndexOf('.');
            // A dot as the last character, or no dot, leaves the name unchanged; "a.b.C" becomes
            // "C", while "a.b." stays "a.b.".
            if (p >= 0 && p < className.length() - 1) {
                className = className.substring(p + 1);
            }
        }
        return className;
    }
}
