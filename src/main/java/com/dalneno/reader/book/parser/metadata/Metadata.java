package com.dalneno.reader.book.parser.metadata;

import java.util.LinkedHashMap;

/**
 * A book's metadata: the value of each element of the OPF's metadata (title, creator,
 * language, ...) by the element's name.
 */
public final class Metadata extends LinkedHashMap<String, String> {
}
