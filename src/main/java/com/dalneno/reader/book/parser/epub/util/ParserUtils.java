package com.dalneno.reader.book.parser.epub.util;

import com.dalneno.reader.common.util.LogUtils;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public final class ParserUtils {

    private ParserUtils() {
    }

    /**
     * Runs the handler over the XML in data, names read with their namespaces; false when the
     * data is not well-formed XML.
     */
    public static boolean parse(DefaultHandler parser, byte[] data) {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Needed so SpineParser's localName checks and its getValue by namespace see names
            // without their prefixes.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            // a DOCTYPE's DTD is on the network; the book's files are read without it
            try {
                reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            } catch (Exception ex) {
                // readers without this feature keep their default
            }
            reader.setContentHandler(parser);
            reader.parse(new InputSource(new ByteArrayInputStream(data)));
            return true;
        } catch (Exception e) {
            LogUtils.logError("ParserUtils", e);
            return false;
        }
    }
}
