package com.dalneno.reader.book.parser.epub.parser;

import com.dalneno.reader.common.util.LogUtils;
import com.dalneno.reader.parser.epub.content.NavPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an EPUB 2 table of contents (toc.ncx): its navPoints in document order, nested ones
 * under their parents, and the first navPoint of each document by the document's href.
 */
public final class NcxParser extends DefaultHandler {

    // the NCX's manifest id, which names it in the log
    private final String tocId;
    private final List<NavPoint> navPoints = new ArrayList<>();
    private final HashMap<String, NavPoint> navMap = new HashMap<>();
    /**
     * The navPoints still open, innermost on top; the top is the parent of the next one.
     */
    private final LinkedList<NavPoint> open = new LinkedList<>();

    public NcxParser(String tocId) {
        this.tocId = tocId;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("navPoint".equals(localName)) {
            // The parent is the innermost open navPoint, or null at the top level. The index is
            // the navPoint's place in document order.
            NavPoint navPoint = new NavPoint(open.peek(), navPoints.size());
            navPoint.setId(attributes.getValue("id"));
            navPoints.add(navPoint);
            open.push(navPoint);
        } else if ("content".equals(localName) && !open.isEmpty()) {
            String src = attributes.getValue("src");
            if (src != null) {
                // the document, without a fragment that points into it
                String path = src.replaceFirst("#.*", "");
                // The href goes on the innermost open navPoint; a second content in it overwrites
                // the first.
                open.peek().setHref(path);
                // The first navPoint wins for a document, so later ones that point into the same
                // file don't replace it.
                if (!navMap.containsKey(path)) {
                    navMap.put(path, open.peek());
                }
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("navPoint".equals(localName)) {
            // Each pop matches the push in startElement, which holds as long as the XML is well
            // formed.
            open.pop();
        }
    }

    @Override
    public void endDocument() {
        LogUtils.logInfo("NcxParser", tocId + ": " + navPoints.size() + " nav points");
    }

    public List<NavPoint> getNavPoints() {
        return navPoints;
    }

    public HashMap<String, NavPoint> getNavMap() {
        return navMap;
    }
}
