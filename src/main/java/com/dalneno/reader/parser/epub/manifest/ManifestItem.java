/*
 * A zip resource taken from the OPF manifest, adding the manifest id and href; only the id has a
 * getter.
 */
package com.dalneno.reader.parser.epub.manifest;

public final class ManifestItem extends ZipResource {

    protected String id;
    
    protected String href;
    
    public ManifestItem(String zipPath, String entryName, String id, String href) {
        super(zipPath, entryName);
        this.id = id;
        this.href = href;
    }

    public final String getId() {
        return id;
    }
}
