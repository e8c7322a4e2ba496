package com.dalneno.reader.book.parser.epub.parser;

import com.dalneno.reader.parser.epub.content.NavPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an EPUB 3 navigation document (toc.xhtml): the links of its toc nav in document
 * order, nested lists under their parent link, one nav point for each document linked.
 */
public final class SpineParser extends DefaultHandler {

    /**
     * Namespace of the epub:type attribute, which tells the toc nav apart from the other navs.
     */
    private static final String OPS = "http://www.idpf.org/2007/ops";

    /**
     * One nav point for each distinct path, in the order first linked; navMap holds the same
     * points keyed by path.
     */
    private final List<NavPoint> navPoints = new ArrayList<>();
    private final HashMap<String, NavPoint> navMap = new HashMap<>();
    // the parent of each open list: the link before it, null at the top
    private final LinkedList<NavPoint> parents = new LinkedList<>();
    /**
     * The latest link read, null before the first; an ol opened after it nests under this link.
     */
    private NavPoint last;
    private int navDepth;
    /**
     * Counts every link, repeats included, so the indexes of kept points can skip numbers.
     */
    private int index;

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        if ("nav".equals(localName)) {
            // only the toc nav is read (not landmarks or page-list); a nav inside it is counted so
            // that its end tag is matched
            if (navDepth > 0 || "toc".equals(attributes.getValue(OPS, "type"))) {
                navDepth++;
            }
        } else if (navDepth == 0) {
            return;
        } else if ("ol".equals(localName)) {
            parents.push(last);
        } else if ("a".equals(localName) && attributes.getValue("href") != null) {
            // The fragment is dropped, so "ch1.xhtml#s2" becomes "ch1.xhtml" and every link into
            // one file shares the first point.
            String path = attributes.getValue("href").replaceFirst("#.*", "");
            // The parent is null for a top-level link.
            last = new NavPoint(parents.peek(), index++);
            last.setId(attributes.getValue("id"));
            last.setHref(path);
            if (!navMap.containsKey(path)) {
                navMap.put(path, last);
                navPoints.add(last);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("nav".equals(localName) && navDepth > 0) {
            navDepth--;
        } else if ("ol".equals(localName) && navDepth > 0) {
            // Matches the push at the opening ol; both happen only inside the toc.
            parents.pop();
        }
    }

    public List<NavPoint> getNavPoints() {
        return navPoints;
    }

    public HashMap<String, NavPoint> getNavMap() {
        return navMap;
    }
}
