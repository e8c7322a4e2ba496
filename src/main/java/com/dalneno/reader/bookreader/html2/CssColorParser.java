/*
 * Converts CSS color text into Android color ints and splits an element's inline style attribute
 * into name and value pairs. parseColor first tries a table of lowercase color names, then rgb and
 * rgba forms through parseChannel, then hex through parseHexColor, and returns null when nothing
 * matches. parseColorOrZero maps that null to 0. parseStyleAttribute works on one element's SAX
 * Attributes and does not call the color methods.
 */
package com.dalneno.reader.bookreader.html2;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class CssColorParser {
    /**
     * The name lookup ignores case but the rgb test does not, so "RGB(1,2,3)" takes the hex path,
     * where Color.parseColor rejects it and null is returned.
     */
    public static Integer parseColor(String prop) {
        Integer color = null;
        if (prop == null) {
            return null;
        }
        color = namedColors.get(prop.toLowerCase());
        if (color != null) {
            return color;
        }
        // Any text containing "rgb", including "rgba(...)", takes this branch. Channel and alpha
        // parse errors are caught below, so the method then returns null.
        if (prop.indexOf("rgb") != -1) {
            try {
                String[] elements = null;
                int start = prop.indexOf("(") + 1;
                int end = prop.indexOf(")");
                // start is 0 when there is no "(" and end is -1 when there is no ")". A missing
                // ")" leaves elements null, and the method returns null.
                if ((start >= 0) && (start <= end) && (end <= prop.length())) {
                    elements = prop.substring(start, end).split(",");
                }
                if (elements != null) {
                    // e.g. "rgb(255,0,0)" splits into "255", "0" and "0". parseStyleAttribute
                    // strips spaces inside parentheses, so style values reach this split without
                    // them.
                    if (elements.length == 3) {
                        return Color.rgb(parseChannel(elements[0]),
                                parseChannel(elements[1]), parseChannel(elements[2]));
                    }
                    if (elements.length == 4) {
                        // The fourth element is multiplied by 255 and truncated: "0.5", or ".5"
                        // after it gets a leading zero, gives 127.
                        String alpha = elements[3];
                        if (!TextUtils.isEmpty(alpha)) {
                            if (alpha.charAt(0) == '.') {
                                alpha = "0" + alpha;
                            }
                        }
                        Float a = Float.valueOf(alpha);
                        return Color.argb((int) (255.0F * a.floatValue()),
                                parseChannel(elements[0]), parseChannel(elements[1]),
                                parseChannel(elements[2]));
                    }
                }
                return null;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                color = parseHexColor(prop);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return color;
    }

    /**
     * A value containing "%" has its last character dropped and is scaled: "50%" gives 255 * 50 /
     * 100 = 127.5, truncated to 127. Other values go through Integer.valueOf, which throws on
     * anything but a bare integer, such as " 0".
     */
    private static int parseChannel(String prop) {
        int index = 0;
        if ((prop.length() > 1) && (prop.indexOf("%") != -1)) {
            float value = Float.valueOf(prop.substring(0, prop.length() - 1)).floatValue();
            index = (int) (255.0F * value / 100.0F);
        } else {
            index = Integer.valueOf(prop).intValue();
        }
        return index;
    }

    /**
     * A null from parseColor becomes 0, the same value stored for "transparent", so callers can't
     * tell an unparsed color from a transparent one.
     */
    public static int parseColorOrZero(String prop) {
        Integer color = parseColor(prop);
        int outputColor = 0;
        if (color != null) {
            outputColor = color.intValue();
        }
        return outputColor;
    }

    /**
     * Keys are lowercase so that the toLowerCase lookup in parseColor finds them; values are
     * packed color ints.
     */
    private static HashMap<String, Integer> namedColors = new HashMap();
    private static SparseArray<Short> spanCache;
    static {
        spanCache = new SparseArray();
        namedColors.put("aqua", Integer.valueOf(-16711681));
        namedColors.put("black", Integer.valueOf(-16777216));
        namedColors.put("blue", Integer.valueOf(-16776961));
        namedColors.put("fuchsia", Integer.valueOf(-65281));
        namedColors.put("green", Integer.valueOf(-16744448));
        namedColors.put("grey", Integer.valueOf(-8355712));
        namedColors.put("lime", Integer.valueOf(-16711936));
        namedColors.put("maroon", Integer.valueOf(-8388608));
        namedColors.put("navy", Integer.valueOf(-16777088));
        namedColors.put("olive", Integer.valueOf(-8355840));
        namedColors.put("purple", Integer.valueOf(-8388480));
        namedColors.put("red", Integer.valueOf(-65536));
        namedColors.put("silver", Integer.valueOf(-4144960));
        namedColors.put("teal", Integer.valueOf(-16744320));
        namedColors.put("white", Integer.valueOf(-1));
        namedColors.put("yellow", Integer.valueOf(-256));
        namedColors.put("transparent", Integer.valueOf(0));
    }

    /**
     * Reached for any text without "rgb" that is not a known name. An empty string makes charAt(0)
     * throw; parseColor catches that and returns null.
     */
    private static final Integer parseHexColor(CharSequence prop) {
        StringBuffer colorBuffer = new StringBuffer(prop.toString());
        // Expand short form "#rgb" to "#rrggbb"
        if (('#' == colorBuffer.charAt(0)) &&
                (colorBuffer.length() == 4)) {
            // Inserting from the right keeps the earlier indices in place: "#abc" becomes "#abcc",
            // then "#abbcc", then "#aabbcc".
            colorBuffer.insert(3, colorBuffer.charAt(3));
            colorBuffer.insert(2, colorBuffer.charAt(2));
            colorBuffer.insert(1, colorBuffer.charAt(1));
        }
        Integer color = null;
        try {
            // Color.parseColor throws IllegalArgumentException on text it can't read, which
            // becomes a null result here.
            color = Integer.valueOf(Color.parseColor(colorBuffer.toString()));
        } catch (IllegalArgumentException ignored) {

        }
        return color;
    }

    /**
     * Returns null when props is null or the style value is empty; otherwise returns [name, value]
     * arrays in source order. e.g. "color: red; margin:1px  2px" gives ["color", "red"] and
     * ["margin", "1px 2px"]. A declaration without ":" is added with a null name.
     */
    public static ArrayList<String[]> parseStyleAttribute(Attributes props) {
        ArrayList<String[]> attributeList = null;
        if (props != null) {
            String value = props.getValue("", "style");
            if (!TextUtils.isEmpty(value)) {
                attributeList = new ArrayList();
                // Each space written to cs stands for at least one consumed space, so index never
                // exceeds value.length() and the buffer is large enough.
                char[] cs = new char[value.length()];
                String[] attributes = null;
                boolean spaceExists = false;
                boolean openParenthesis = false;
                int index = 0;
                for (int j = 0; j < value.length(); j++) {
                    if (attributes == null) {
                        attributes = new String[2];
                    }
                    char element = value.charAt(j);
                    // Only printable ASCII and the plain space are kept. Tabs, newlines and other
                    // characters are dropped without marking a space, so a tab between two letters
                    // disappears outright.
                    if (((element >= '!') && (element <= '~')) || (element == ' ')) {
                        if (element == ';') {
                            attributes[1] = new String(cs, 0, index);
                            attributeList.add(attributes);
                            attributes = null;
                            index = 0;
                        } else if (element == ':') {
                            attributes[0] = new String(cs, 0, index);
                            index = 0;
                        } else if (element == ' ') {
                            spaceExists = true;
                        } else {
                            if (spaceExists) {
                                // A pending space is written only between two kept characters
                                // outside parentheses. Leading and trailing spaces of a name or
                                // value therefore vanish, and "rgb(1, 2, 3)" is stored as
                                // "rgb(1,2,3)", the form parseColor can split.
                                if ((index > 0) && (!openParenthesis)) {
                                    cs[index] = ' '; // append a single space
                                    index++;
                                }
                                spaceExists = false;
                            }
                            cs[index] = element; // append element
                            index++;
                            if (element == '(') {
                                openParenthesis = true;
                            }
                            if (element == ')') {
                                openParenthesis = false;
                            }
                        }
                    }
                }
                // A last declaration without a trailing semicolon is still added; what follows
                // the last semicolon adds no pair when it holds no name or value.
                if (index > 0) {
                    attributes[1] = new String(cs, 0, index);
                }
                if (attributes != null && (attributes[0] != null || attributes[1] != null)) {
                    attributeList.add(attributes);
                }
            }
        }
        return attributeList;
    }
}
