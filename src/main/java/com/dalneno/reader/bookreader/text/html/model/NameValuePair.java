package com.dalneno.reader.bookreader.text.html.model;

import java.util.Locale;

/**
 * description:名称-值对
 */
public final class NameValuePair {
    private String name;
    //值
    private String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.name + ": " + this.value;
    }

    /**
     * Names and values match ignoring case, and hashCode hashes the lower-cased toString to match.
     */
    @Override
    public final boolean equals(Object o) {
        boolean r = false;
        if (o instanceof NameValuePair) {
            NameValuePair p = (NameValuePair) o;
            // Throws NullPointerException when the other pair's name or value is null.
            if (p.name.equalsIgnoreCase(this.name) && p.value.equalsIgnoreCase(this.value)) {
                r = true;
            }
        }

        return r;
    }

    @Override
    public final int hashCode() {
        // Hashes "name: value" lower-cased, so a null name or value hashes as the text "null".
        return toString().toLowerCase(Locale.ROOT).hashCode();
    }

    public final String getName() {
        return this.name;
    }

    public final String getValue() {
        return this.value;
    }
}
