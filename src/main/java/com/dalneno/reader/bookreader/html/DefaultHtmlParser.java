/*
 * A concrete HtmlParserBase whose createHandler wraps the SAX reader in an HtmlContentHandler.
 */
package com.dalneno.reader.bookreader.html;

import org.xml.sax.XMLReader;

public final class DefaultHtmlParser
    extends HtmlParserBase {

    /**
     * The constructor is package-private, so instances are created inside this package, as
     * HtmlParserBase.parse does.
     */
    DefaultHtmlParser() {

    }

    @Override
    protected final XmlContentHandler createHandler(
            XMLReader reader) {

        return new HtmlContentHandler(
            reader);
    }
}
