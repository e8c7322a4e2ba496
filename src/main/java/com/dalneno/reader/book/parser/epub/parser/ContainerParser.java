package com.dalneno.reader.book.parser.epub.parser;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads META-INF/container.xml: the path of the book's OPF file.
 */
public final class ContainerParser extends DefaultHandler {

    private String opfPath;

    /**
     * Elements are matched by localName, which needs a namespace-aware parser.
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // the first rootfile is the book
        if ("rootfile".equals(localName) && opfPath == null) {
            opfPath = attributes.getValue("full-path");
        }
    }

    /**
     * Null when there is no rootfile or it has no full-path.
     */
    public String getOpfPath() {
        return opfPath;
    }
}
