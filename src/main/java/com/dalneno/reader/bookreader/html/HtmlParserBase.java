/*
 * Sets up SAX parsing of markup into a string and holds the per-element state that the style
 * handlers read and write. The static parse builds a DefaultHtmlParser, whose constructor creates
 * a SAX reader and asks the subclass for its content handler, then runs that handler's
 * parseDocument over the input. Each open element is described by a TagState: attribute and tag
 * handlers fill in its spans, font fields and block style, and its parseNumber turns CSS lengths
 * into integers using the shared TextMetrics.
 */
package com.dalneno.reader.bookreader.html;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;

import com.dalneno.reader.bookreader.html2.StyleNode;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.common.util.DensityUtils;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.XMLReader;

public abstract class HtmlParserBase {

    public static String parse(String html) {
        // Every call builds a new parser and therefore a new SAX reader; the cast lets this static
        // method read the private field.
        XmlContentHandler contentHandler = ((HtmlParserBase) new DefaultHtmlParser())
            .contentHandler;
        return contentHandler
            .parseDocument(new InputSource(
                new StringReader(html)));
    }

    public interface StateQuery {

        public boolean isBold();

        public boolean isItalic();

        public boolean isUnderlined();
    }

    /**
     * Holds the bases for relative lengths: parseNumber multiplies "em" values by emBase and takes
     * percentages of percentBase.
     */
    public static final class TextMetrics {

    	int emBase;
    	
    	int percentBase;
    }

    /**
     * Holds the mutable state for one element; reset lets an instance be reused for another tag
     * while keeping its metrics and its span array.
     */
    public static final class TagState {

        String tagName;
        String cssClass;
        String elementId;
        Attributes attributes;
    	int nestingLevel;
        ArrayList<NameValuePair> declarations = new ArrayList<NameValuePair>();
        CharacterStyle[] spans;
        int spanCount;

        StyleNode blockStyle;
        StyleNode inlineStyle;
        String fontName;
        String fontVariant;
        String fontSize;
        String lineHeight;
        
        TextMetrics metrics;

        TagState(String tagName, int nestingLevel, Attributes attrs, TextMetrics metrics) {
    		this.metrics = metrics;
            reset(tagName, nestingLevel, attrs);
        }
        
        /**
         * Parses a border-style length. Numbers are handled as in parseNumber, the keywords thin,
         * medium and thick become 1, 2 and 3 dp converted by DensityUtils, and anything else gives
         * null.
         */
        public final Integer parseLength(String text){
		 if(TextUtils.isEmpty(text)) return null;
		 
		 Integer result = parseNumber(text);
		 if(result == null) {
			if("thin".equals(text)) {
			    result = DensityUtils.dpToPx(1.0F);
			} else if("medium".equals(text)) {
			    result = DensityUtils.dpToPx(2.0F);
			} else if("thick".equals(text)) {
				result = DensityUtils.dpToPx(3.0F);
			}
		}
		 return result;
        }
        
        /**
         * Units are found by substring, and then the last two characters (one for "%") are cut
         * off; "em" is checked before "px". With emBase 16, "1.5em" gives 24; "12px" gives 12;
         * with percentBase 600, "50%" gives 300. The int cast truncates any fraction.
         */
        public final Integer parseNumber(String data) {
            
        	if(TextUtils.isEmpty(data)) return null;
            try {
                if(data.length() > 2 
                		&& data.indexOf("em") != -1) {
                	// "2rem" contains "em", so "2r" reaches Float.valueOf, which throws, and the
                	// method returns null; a null metrics fails the same way.
                	Float value = Float.valueOf(data.substring(0, 
                			data.length() - 2));
                	return Integer.valueOf((int)(value 
                			* metrics.emBase));
                } else if(data.length() > 2
                		&& data.indexOf("px") != -1) {
                	Float value = Float.valueOf(data.substring(0, 
                			data.length() - 2));
                	return Integer.valueOf((int)(value 
                			* 1.0F));            	
                } else if(data.length() > 1
                		&& data.indexOf("%") != -1) {
                	Float value = Float.valueOf(data.substring(0, 
                			data.length() - 1));
                	return Integer.valueOf((int) 
                			(value * metrics.percentBase  / 100.0F));
                } else if(TextUtils.isDigitsOnly(data)) {
                	return (int)(Float.valueOf(data)
                			* 1.0F);
                }
            } catch (Exception ex) {
                // malformed numbers count as absent
            }
            return null;
        }

        /**
         * tagName is lower-cased, so it must be non-null; class and id are read from the
         * attributes. Spans are dropped by zeroing spanCount, which leaves the old entries in the
         * array beyond that count.
         */
        final void reset(String tagName, int nestingLevel,
                Attributes attributes) {

            this.tagName = tagName.toLowerCase();
            this.cssClass = attributes.getValue("class");
            this.elementId = attributes.getValue("id");
            this.nestingLevel = nestingLevel;
            this.attributes = attributes;
            this.declarations.clear();
            this.blockStyle = null;
            this.inlineStyle = null;
            this.fontName = null;
            this.fontVariant = null;
            this.fontSize = null;
            this.lineHeight = null;
            this.spanCount = 0;

        }

        /**
         * Allocates ten slots on first use and grows by five when full: adding an eleventh span
         * copies the array into a new one with 15 slots.
         */
        public final void addSpan(CharacterStyle span) {

            if (spans == null) {
                spans = new CharacterStyle[10];
            }

            if ((spans.length - spanCount) <= 0) {
                CharacterStyle[] temp = new CharacterStyle[spans.length + 5];
                System.arraycopy(spans, 0, temp, 0, spans.length);
                spans = temp;
            }
            spans[spanCount] = span;
            ++spanCount;
        }
    }

    // empty character style for default span
    private static final class NoOpSpan extends CharacterStyle {

        private NoOpSpan() {

        }

        /**
         * Leaves the paint unchanged, so applying this span alters nothing.
         */
        @Override
        public final void updateDrawState(TextPaint tp) {

        }
    }

    public static NoOpSpan defaultSpan = new NoOpSpan();

    /**
     * A SAX ContentHandler that can also run a whole parse and return the result as a string.
     */
    protected interface XmlContentHandler
        extends ContentHandler {

        public String parseDocument(InputSource document);

    }

    public final static String TAG = HtmlParserBase.class
        .getSimpleName();

    /**
     * Set once in the constructor from createHandler and read by parse.
     */
    private XmlContentHandler contentHandler;

    /**
     * This method is called from the base constructor before any subclass field initializers run,
     * so implementations must not depend on their own instance fields.
     */
    protected abstract XmlContentHandler createHandler(XMLReader reader);

    protected HtmlParserBase() {
        // Any failure to build the reader is rethrown unchecked, so construction either produces a
        // reader or fails.
        XMLReader xmlReader = null;
        try {
            SAXParserFactory factory = SAXParserFactory
                .newInstance();
            SAXParser parser = factory.newSAXParser();
            xmlReader = parser.getXMLReader();
        } catch (SAXNotRecognizedException ex) {
            throw new RuntimeException(ex);
        } catch (SAXNotSupportedException ex) {
            throw new RuntimeException(ex);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        // external general entities are never loaded
        try {
            xmlReader.setFeature(
                "http://xml.org/sax/features/external-general-entities", false);
        } catch (SAXException ex) {
            // readers without this feature keep their default
        }
        contentHandler = createHandler(xmlReader);
    }

}
