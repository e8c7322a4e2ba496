package com.dalneno.reader.book.parser.metadata;

/**
 * A book's metadata, held by every parser (BaseParser.metadata); the EPUB parser takes it from
 * the book's OPF.
 */
public final class Metadata {
}
