/*
 * An empty interface with no methods, so it serves only as a type marker.
 */
package com.dalneno.reader.bookreader.html;

public interface HtmlAttribute {

}
