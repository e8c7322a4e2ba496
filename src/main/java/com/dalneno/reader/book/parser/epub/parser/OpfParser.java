package com.dalneno.reader.book.parser.epub.parser;

import com.dalneno.reader.book.parser.metadata.Metadata;
import com.dalneno.reader.parser.epub.manifest.ManifestItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads the OPF package file: its metadata, the manifest by href and by id, the spine's
 * reading order, the NCX id (EPUB 2) and the nav document's href (EPUB 3). Manifest paths are
 * the hrefs as the OPF writes them, which its items' zip entries end with.
 */
public final class OpfParser extends DefaultHandler {

    public String title;

    private final String zipPath;
    private final Metadata metadata = new Metadata();
    /**
     * Both maps hold the same item objects, keyed two ways.
     */
    private final HashMap<String, ManifestItem> manifestByPath = new HashMap<>();
    private final HashMap<String, ManifestItem> manifestById = new HashMap<>();
    private final List<String> spineIds = new ArrayList<>();
    private String tocId;
    private String tocPath;
    private boolean inMetadata;
    private StringBuilder value;

    public OpfParser(String zipPath) {
        this.zipPath = zipPath;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Metadata keys are local names, so dc:title and dc:creator are stored as "title" and
        // "creator".
        if ("metadata".equals(localName)) {
            inMetadata = true;
        } else if (inMetadata) {
            // Every element inside metadata collects its text here, so the manifest and spine
            // checks below never see them.
            value = new StringBuilder();
        } else if ("item".equals(localName)) {
            String id = attributes.getValue("id");
            String href = attributes.getValue("href");
            if (id != null && href != null) {
                // The href serves as both the path and the zip entry name.
                ManifestItem item = new ManifestItem(zipPath, href, id, href);
                manifestById.put(id, item);
                // An item with a repeated id or href replaces the earlier one in that map.
                manifestByPath.put(href, item);
                String properties = attributes.getValue("properties");
                // The EPUB 3 nav document; if several items carry nav, the last one wins.
                if (properties != null && properties.contains("nav")) {
                    tocPath = href;
                }
            }
        } else if ("spine".equals(localName)) {
            // Null when the spine has no toc attribute, as in many EPUB 3 books.
            tocId = attributes.getValue("toc");
        } else if ("itemref".equals(localName)) {
            // A missing idref is added as null and later dropped by getSpinePaths.
            spineIds.add(attributes.getValue("idref"));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // Text is kept only inside a metadata child, between its start and its end.
        if (value != null) {
            value.append(ch, start, length);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("metadata".equals(localName)) {
            inMetadata = false;
        } else if (value != null) {
            // Whitespace is trimmed, so "  Moby Dick\n" is stored as "Moby Dick".
            String text = value.toString().trim();
            value = null;
            // a repeated element (a second creator) keeps the first value
            if (!metadata.containsKey(localName)) {
                metadata.put(localName, text);
            }
            // The first title also goes to the public title field.
            if ("title".equals(localName) && title == null) {
                title = text;
            }
        }
    }

    public Metadata getMetadata() {
        return metadata;
    }

    /** The hrefs of the spine's items in reading order; an idref the manifest lacks is left out. */
    public List<String> getSpinePaths() {
        List<String> paths = new ArrayList<>();
        for (String id : spineIds) {
            ManifestItem item = manifestById.get(id);
            if (item != null) {
                paths.add(item.getEntryName());
            }
        }
        return paths;
    }

    public HashMap<String, ManifestItem> getManifestByPath() {
        return manifestByPath;
    }

    public HashMap<String, ManifestItem> getManifestById() {
        return manifestById;
    }

    public String getTocId() {
        return tocId;
    }

    public String getTocPath() {
        return tocPath;
    }
}
