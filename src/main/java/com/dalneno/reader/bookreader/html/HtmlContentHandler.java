package com.dalneno.reader.bookreader.html;

import android.content.res.Resources;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;

import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.html2.LinkedDeque;
import com.dalneno.reader.bookreader.html2.StyleNode;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.ParserContext;
import com.dalneno.reader.common.util.DensityUtils;
import com.dalneno.reader.common.util.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.nodes.Entities;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Turns an (X)HTML chapter into its text: one line for each block, white space collapsed, the
 * head, styles and scripts left out. Each tag gets its state and style node; the tag's handler
 * and the handlers of its attributes and inline CSS declarations give it spans and block
 * styles, and its spans are set over its text in the shared parser context.
 */
public final class HtmlContentHandler extends DefaultHandler
        implements HtmlParserBase.XmlContentHandler {

    /** What a tag does to its state, e.g. a bold span for b. */
    interface TagHandler {
        void apply(HtmlParserBase.TagState tagState, HtmlContentHandler handler);
    }

    /** What an attribute or a CSS declaration does to the tag's state. */
    interface AttributeHandler {
        void apply(HtmlParserBase.TagState tagState, NameValuePair attr);
    }

    /**
     * Filled once in the static block below with lower-case keys; a name listed twice keeps the
     * later handler.
     */
    private static final HashMap<String, TagHandler> TAG_HANDLERS = new HashMap<>();
    private static final HashMap<String, AttributeHandler> ATTRIBUTE_HANDLERS = new HashMap<>();
    /**
     * Kept as fields because endElement compares against these instances to find block tags, which
     * break the line at their end.
     */
    private static final TagHandler PARAGRAPH = new ParagraphBreakTagHandler();
    private static final TagHandler DIV = new DivTagHandler();
    // tags whose content is no text of the chapter
    private static final List<String> HIDDEN = Arrays.asList("head", "style", "script");
    private static final List<String> XML_ENTITIES = Arrays.asList("amp", "lt", "gt", "quot", "apos");
    /**
     * Named references only; numeric ones such as &#160; are left to the XML parser.
     */
    private static final Pattern ENTITY = Pattern.compile("&([A-Za-z][A-Za-z0-9]*);");
    private static final String[] SIZE_NAMES = {"xx-small", "x-small", "small", "smaller",
            "medium", "larger", "large", "x-large", "xx-large"};
    /**
     * Paired by index with SIZE_NAMES, so both arrays keep one order and length: "large" gives
     * 1.25 and "xx-small" 0.6.
     */
    private static final float[] SIZES = {0.6f, 0.7f, 0.8f, 0.8f, 1f, 1.25f, 1.25f, 1.5f, 2f};

    static {
        tags(new BoldTagHandler(), "b");
        tags(new StrongTagHandler(), "strong");
        tags(new ItalicTagHandler(), "i");
        tags(new EmphasisTagHandler(), "em");
        tags(new DefinitionTagHandler(), "dfn");
        tags(new VariableTagHandler(), "var");
        tags(new CiteTagHandler(), "cite");
        tags(new LargeSizeTagHandler(), "big");
        tags(new SmallSizeTagHandler(), "small");
        tags(new MonospaceTagHandler(), "tt", "code", "kbd", "samp");
        tags(new SubscriptTagHandler(), "sub");
        tags(new SuperscriptTagHandler(), "sup");
        tags(new UnderlineTagHandler(), "u", "ins");
        tags(new ClearStyleTagHandler(), "span");
        tags(DIV, "div");
        // Each of these also breaks the line at its end tag (endElement).
        tags(PARAGRAPH, "p", "h1", "h2", "h3", "h4", "h5", "h6", "li", "blockquote", "dt", "dd",
                "tr", "pre", "br");

        attributes(new BackgroundColorHandler(), "background-color", "bgcolor");
        attributes(new BackgroundShorthandHandler(), "background");
        attributes(new BoldHandler(), "font-weight");
        attributes(new ItalicHandler(), "font-style");
        attributes(new FontSizeHandler(), "font-size");
        attributes(new FontShorthandHandler(), "font");
        attributes(new FontNameHandler(), "font-family");
        attributes(new FontNameFallbackHandler(), "face");
        attributes(new FontVariantHandler(), "font-variant");
        attributes(new FontVariantFallbackHandler(), "font-variant-caps");
        attributes(new TextAlignHandler(), "text-align", "align");
        attributes(new FloatHandler(), "float");
        attributes(new WidthHandler(), "width");
        attributes(new MarginHandler(), "margin");
        attributes(new BorderStyleHandler(), "border-style");
        attributes(new BorderWidthHandler(), "border-width");
        attributes(new BorderColorHandler(), "border-color");
        attributes(new BorderTopHandler(), "border-top");
        attributes(new BorderLeftHandler(), "border-left");
        attributes(new BorderTopStyleHandler(), "border-top-style");
        attributes(new BorderRightStyleHandler(), "border-right-style");
        attributes(new BorderBottomStyleHandler(), "border-bottom-style");
        attributes(new BorderLeftStyleHandler(), "border-left-style");
        attributes(new BorderTopWidthHandler(), "border-top-width");
        attributes(new BorderRightWidthHandler(), "border-right-width");
        attributes(new BorderBottomWidthHandler(), "border-bottom-width");
        attributes(new BorderLeftWidthHandler(), "border-left-width");
        attributes(new BorderTopColorHandler(), "border-top-color");
        attributes(new BorderRightColorHandler(), "border-right-color");
        attributes(new BorderBottomColorHandler(), "border-bottom-color");
        attributes(new BorderLeftColorHandler(), "border-left-color");
    }

    private static void tags(TagHandler handler, String... names) {
        for (String name : names) {
            TAG_HANDLERS.put(name, handler);
        }
    }

    private static void attributes(AttributeHandler handler, String... names) {
        for (String name : names) {
            ATTRIBUTE_HANDLERS.put(name, handler);
        }
    }

    final ParserContext parserContext;
    private final XMLReader reader;
    /**
     * The root's context holds the one text buffer that every tag writes into.
     */
    private final StyleNode root = StyleNode.newRoot();
    private final HtmlParserBase.TextMetrics metrics = new HtmlParserBase.TextMetrics();
    /**
     * open and starts are pushed and popped together; starts holds the text length when each open
     * tag began, where its spans start.
     */
    private final LinkedDeque<HtmlParserBase.TagState> open = new LinkedDeque<>();
    private final LinkedDeque<Integer> starts = new LinkedDeque<>();
    /**
     * Depth inside head, style or script; tags nested there are counted too, so their end tags
     * balance.
     */
    private int hidden;

    HtmlContentHandler(XMLReader reader) {
        this.reader = reader;
        root.setTag("");
        parserContext = root.getContext();
        // An em is 16 dp in pixels, and a percentage is of the screen width in pixels, both read
        // once here.
        metrics.emBase = DensityUtils.dpToPx(16);
        metrics.percentBase = Resources.getSystem().getDisplayMetrics().widthPixels;
        // From here on, the reader reports to this handler.
        reader.setContentHandler(this);
        try {
            // tags by their local names and the style attribute by its plain name
            reader.setFeature("http://xml.org/sax/features/namespaces", true);
            // a DOCTYPE's DTD is on the network; the chapter is read without it
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException ex) {
            // readers without these features keep their defaults
        }
    }

    /** The chapter's text; when the markup breaks off, the text before the fault. */
    @Override
    public String parseDocument(InputSource document) {
        try {
            // The whole chapter is read into memory first, because an XML parser stops at an
            // undeclared entity such as &nbsp;.
            reader.parse(new InputSource(new StringReader(replaceEntities(document.getCharacterStream()))));
        } catch (IOException | SAXException e) {
            LogUtils.logError(HtmlParserBase.TAG, e);
        }
        // Runs even when parsing failed, so the text that was read still gets a closing line
        // break.
        parserContext.breakLine();
        return parserContext.text.toString();
    }

    // XML knows only its own five entities: HTML's others, &nbsp; or &mdash;, become their text
    private static String replaceEntities(Reader in) throws IOException {
        StringBuilder html = new StringBuilder();
        char[] buffer = new char[8192];
        for (int count; (count = in.read(buffer)) != -1; ) {
            html.append(buffer, 0, count);
        }
        Matcher matcher = ENTITY.matcher(html);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            // The five XML entities and names jsoup does not know stay as written; "&nbsp;"
            // becomes a no-break space, while "&amp;" stays.
            String text = XML_ENTITIES.contains(name) || !Entities.isNamedEntity(name)
                    ? matcher.group() : Entities.getByName(name);
            // Quoted so that a $ or \ in the text is not read as a group reference.
            matcher.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        return matcher.appendTail(out).toString();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Once inside a hidden tag, every nested start is counted, whatever its name.
        if (hidden > 0 || HIDDEN.contains(localName.toLowerCase())) {
            hidden++;
            return;
        }
        // open.size() is the tag's depth, 0 for the outermost tag.
        HtmlParserBase.TagState tagState = new HtmlParserBase.TagState(localName, open.size(),
                attributes, metrics);
        // A fresh node for each tag, hung under the innermost open tag's node, or under the root
        // at the top.
        tagState.blockStyle = StyleNode.newChild(root);
        tagState.blockStyle.setTag(tagState.tagName);
        (open.isEmpty() ? root : open.peekLast().blockStyle).appendChild(tagState.blockStyle);
        TagHandler tagHandler = TAG_HANDLERS.get(tagState.tagName);
        if (tagHandler != null) {
            // The tag handler runs first, so the attribute and style handlers come after it and
            // can override it.
            tagHandler.apply(tagState, this);
        }
        // the tag's own attributes, then its inline style, which wins
        for (int i = 0; i < attributes.getLength(); i++) {
            applyAttribute(tagState, attributes.getLocalName(i), attributes.getValue(i));
        }
        // Declarations with a missing name or value are skipped.
        ArrayList<String[]> declarations = CssColorParser.parseStyleAttribute(attributes);
        if (declarations != null) {
            for (String[] declaration : declarations) {
                if (declaration[0] != null && declaration[1] != null) {
                    applyAttribute(tagState, declaration[0], declaration[1]);
                }
            }
        }
        open.addLast(tagState);
        // Where the tag's text begins; its spans run from here to the text end at its end tag.
        starts.addLast(parserContext.text.length());
    }

    private static void applyAttribute(HtmlParserBase.TagState tagState, String name, String value) {
        // Lookup is by the trimmed, lower-cased name; unknown names are ignored and not recorded,
        // and the value keeps its case.
        AttributeHandler handler = ATTRIBUTE_HANDLERS.get(name.trim().toLowerCase());
        if (handler != null) {
            NameValuePair attr = new NameValuePair(name.trim(), value.trim());
            tagState.declarations.add(attr);
            handler.apply(tagState, attr);
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (hidden > 0) {
            return;
        }
        for (int i = start; i < start + length; i++) {
            char c = ch[i];
            // Only these four characters count as white space; a no-break space from an entity is
            // kept as text.
            if (c == ' ' || c == '\n' || c == '\r' || c == '\t') {
                // a run of white space is one space, and none begins a line
                int end = parserContext.text.length();
                if (end > 0 && parserContext.text.charAt(end - 1) != ' '
                        && parserContext.text.charAt(end - 1) != '\n') {
                    parserContext.text.append(' ');
                }
            } else {
                parserContext.text.append(c);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if (hidden > 0) {
            hidden--;
            return;
        }
        HtmlParserBase.TagState tagState = open.pollLast();
        int start = starts.pollLast();
        int end = parserContext.text.length();
        // A tag with no text gets no spans; EXCLUSIVE_EXCLUSIVE keeps text added later at either
        // edge outside the span.
        for (int i = 0; i < tagState.spanCount && start < end; i++) {
            parserContext.text.setSpan(tagState.spans[i], start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TagHandler tagHandler = TAG_HANDLERS.get(tagState.tagName);
        // Block tags end their line here.
        if (tagHandler == PARAGRAPH || tagHandler == DIV) {
            parserContext.breakLine();
        }
    }

    /** Gives the tag's text the span. */
    static void applySpan(HtmlParserBase.TagState tagState, CharacterStyle span) {
        tagState.addSpan(span);
    }

    /** The tag's text is plain: the spans given so far make way for the no-op default span. */
    static void clearStyle(HtmlParserBase.TagState tagState) {
        // Resetting the count drops the spans given so far without clearing the array.
        tagState.spanCount = 0;
        tagState.addSpan(HtmlParserBase.defaultSpan);
    }

    /** A div begins a line of its own, and ends it (endElement). */
    static void applyDiv(HtmlParserBase.TagState tagState, HtmlContentHandler handler) {
        handler.parserContext.breakLine();
    }

    /** A paragraph, heading, list item or line break begins a new line. */
    static void applyParagraphBreak(HtmlParserBase.TagState tagState) {
        tagState.blockStyle.getContext().breakLine();
    }

    /**
     * The size that a font-size value gives, relative to the text's: a percentage, em, or a
     * keyword from xx-small to xx-large; null for an absolute or unknown size.
     */
    static RelativeSizeSpan parseRelativeSize(String value) {
        String size = value.trim().toLowerCase();
        try {
            if (size.endsWith("%")) {
                // "150%" gives 1.5 and "1.2em" gives 1.2; a number that does not parse, as in
                // "1.2rem", gives null.
                return new RelativeSizeSpan(Float.parseFloat(size.substring(0, size.length() - 1)) / 100f);
            } else if (size.endsWith("em")) {
                return new RelativeSizeSpan(Float.parseFloat(size.substring(0, size.length() - 2)));
            }
        } catch (NumberFormatException ex) {
            return null;
        }
        // Matched after trimming and lower-casing, so "Large" gives 1.25; an absolute size such as
        // "12px" gives null.
        int index = Arrays.asList(SIZE_NAMES).indexOf(size);
        return index < 0 ? null : new RelativeSizeSpan(SIZES[index]);
    }
}
