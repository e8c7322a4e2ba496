/*
 * Tests the reader's EPUB and HTML handling, both end to end and one piece at a time. Two tests
 * build EPUB 2 and EPUB 3 zips in a temporary folder and launch ReadActivity on each through
 * Robolectric. They then check the first page, the catalogue and a jump to the third chapter.
 * Other tests pass markup strings straight to HtmlContentHandler and inspect the resulting spans,
 * or open a bare zip with EpubParser, which writes a text file. The rest call the border,
 * style-attribute, NameValuePair, snapshot and StyleNode helpers directly. The chapter builder,
 * the zip builder and the assertions all share TITLES.
 */
package com.dalneno.reader.bookreader.html;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;
import com.dalneno.reader.bookreader.html2.CssColorParser;
import com.dalneno.reader.bookreader.html2.RenderState;
import com.dalneno.reader.bookreader.html2.StyleNode;
import com.dalneno.reader.bookreader.text.html.model.NameValuePair;
import com.dalneno.reader.bookreader.text.span.BorderBox;
import com.dalneno.reader.bookreader.text.span.FontStyleSpan;
import com.dalneno.reader.bookreader.text.span.TextAlignSpan;
import com.dalneno.reader.parser.epub.EpubParser;
import com.thl.reader.ReadActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.AttributesImpl;

/**
 * The Robolectric runner supplies the Android classes used below, such as TextView, Looper and the
 * spans, so these tests run on a plain JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class EpubReadingTest {

    /**
     * Each test gets a fresh directory, deleted afterwards. newFile throws if the name already
     * exists, so every book a test writes needs its own name.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The headings for chapters 1 to 3 are indexed from zero. chapter() puts them in each h1 and
     * zip() puts them in the table of contents, and readsBook expects the catalogue to list them
     * in this order.
     */
    private static final String[] TITLES = {"第一章 山中", "第二章 古庙", "第三章 归途"};

    // Chapter n (1-based) of the named book as XHTML with a head, a DOCTYPE whose DTD is on the
    // network, entities and inline markup.
    private static String chapter(String name, int n) {
        // Each paragraph gets an "n.p" prefix, such as 1.1 through 1.12 for chapter 1, so a page
        // assertion can tell exactly which chapter and paragraph it starts on.
        StringBuilder body = new StringBuilder();
        for (int p = 1; p <= 12; p++) {
            // Each paragraph mixes &nbsp;, &mdash;, &amp; and a b tag. readsBook expects them to
            // read as U+00A0, U+2014 and a bare "&", with no tag left in the text.
            body.append("<p>").append(n).append('.').append(p).append(' ').append(name)
                    .append(" 山路&nbsp;弯弯 &mdash; <b>他</b>走了很久&amp;看见旧庙。</p>\n");
        }
        // The DOCTYPE names a DTD on the network, and the head holds a title and a style rule.
        // readsBook asserts that neither "head title" nor "margin" reaches the page.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\""
                + " \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\">\n"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>head title</title>"
                + "<style>p { margin: 0 }</style></head>\n<body>\n  <h1>" + TITLES[n - 1]
                + "</h1>\n" + body + "</body></html>";
    }

    // An EPUB whose OPF lists the chapters out of order in its manifest; the spine and the table
    // of contents give the reading order.
    private File zip(String name, boolean epub3) throws Exception {
        File file = folder.newFile(name + ".epub");
        StringBuilder manifest = new StringBuilder();
        StringBuilder spine = new StringBuilder();
        StringBuilder toc = new StringBuilder();
        // Manifest items are written c3, c2, c1. A reader that followed manifest order would open
        // on chapter 3 and fail the first-page assertion.
        for (int n = 3; n >= 1; n--) {
            manifest.append("<item id=\"c").append(n).append("\" href=\"text/ch").append(n)
                    .append(".xhtml\" media-type=\"application/xhtml+xml\"/>");
        }
        // The spine and the table of contents run 1 to 3. In EPUB 3 each entry also holds a nested
        // link to "#s" in the same file, yet readsBook expects exactly three catalogue items.
        for (int n = 1; n <= 3; n++) {
            spine.append("<itemref idref=\"c").append(n).append("\"/>");
            toc.append(epub3
                    ? "<li><a href=\"text/ch" + n + ".xhtml\">" + TITLES[n - 1] + "</a>"
                            + "<ol><li><a href=\"text/ch" + n + ".xhtml#s\">s</a></li></ol></li>"
                    : "<navPoint id=\"n" + n + "\" playOrder=\"" + n + "\"><navLabel><text>"
                            + TITLES[n - 1] + "</text></navLabel><content src=\"text/ch" + n
                            + ".xhtml\"/></navPoint>");
        }
        // The version is "3.0" or "2.0". EPUB 3 adds a nav item with properties="nav". EPUB 2 adds
        // an NCX item, which the spine names through its toc attribute.
        String opf = "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\""
                + (epub3 ? "3.0" : "2.0") + "\"><metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
                + "<dc:title>" + name + "</dc:title></metadata><manifest>" + manifest
                + (epub3 ? "<item id=\"nav\" href=\"toc.xhtml\" properties=\"nav\" media-type=\"application/xhtml+xml\"/>"
                        : "<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>")
                + "</manifest><spine" + (epub3 ? "" : " toc=\"ncx\"") + ">" + spine + "</spine></package>";
        // Closing the ZipOutputStream writes the zip's central directory, so the file is a
        // complete archive only once this block has ended.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            put(out, "mimetype", "application/epub+zip");
            // container.xml points at OPS/book.opf, so the hrefs in the OPF and the TOC resolve
            // under OPS/, for example OPS/text/ch1.xhtml.
            put(out, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\""
                    + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles>"
                    + "<rootfile full-path=\"OPS/book.opf\" media-type=\"application/oebps-package+xml\"/>"
                    + "</rootfiles></container>");
            put(out, "OPS/book.opf", opf);
            // The nav document puts a landmarks nav, whose link points at ch3, before the toc nav.
            // The catalogue count and order checks pass only if the landmarks link is left out.
            if (epub3) {
                put(out, "OPS/toc.xhtml", "<html xmlns=\"http://www.w3.org/1999/xhtml\""
                        + " xmlns:epub=\"http://www.idpf.org/2007/ops\"><body>"
                        + "<nav epub:type=\"landmarks\"><ol><li><a href=\"text/ch3.xhtml\">end</a></li></ol></nav>"
                        + "<nav epub:type=\"toc\"><ol>" + toc + "</ol></nav></body></html>");
            } else {
                put(out, "OPS/toc.ncx", "<?xml version=\"1.0\"?><ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\""
                        + " version=\"2005-1\"><navMap>" + toc + "</navMap></ncx>");
            }
            for (int n = 1; n <= 3; n++) {
                put(out, "OPS/text/ch" + n + ".xhtml", chapter(name, n));
            }
        }
        return file;
    }

    /**
     * Writes one UTF-8 entry. ZipOutputStream throws a ZipException if the same entry name is put
     * twice.
     */
    private static void put(ZipOutputStream out, String name, String text) throws Exception {
        out.putNextEntry(new ZipEntry(name));
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.closeEntry();
    }

    /**
     * Returns the reading view's text as a plain String, without spans; every page assertion
     * compares text only.
     */
    private static String page(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_read_content)).getText().toString();
    }

    private void readsBook(String name, boolean epub3) throws Exception {
        // The plain host activity only gives launchLocalBook a context to start from. Robolectric
        // records the started Intent instead of launching it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.launchLocalBook(zip(name, epub3).getPath(), name, host);
        // getNextStartedActivity takes the Intent that launchLocalBook started, so ReadActivity is
        // built exactly as it was asked for.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        ReadActivity activity = controller.get();
        // Runs the tasks still pending on the main looper, so that the text set there is visible
        // before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        String first = page(activity);
        // For "ncx-book" the page must start with the heading line, then "1.1 ncx-book 山路", a
        // no-break space, "弯弯 — 他走了很久&看见旧庙。", then the start of paragraph 1.2.
        assertTrue(first, first.startsWith("第一章 山中\n1.1 " + name + " 山路\u00a0弯弯 \u2014 他走了很久&看见旧庙。\n1.2 "));
        assertTrue(first, !first.contains("<") && !first.contains("head title") && !first.contains("margin"));

        ListView list = activity.findViewById(R.id.lv_read_catalogue);
        // Clicks the catalogue button until the list shows and holds items, for up to 200 tries 10
        // ms apart. If it never fills, the count assertion below fails.
        for (int i = 0; i < 200 && (list.getVisibility() != View.VISIBLE || list.getAdapter().getCount() == 0); i++) {
            activity.findViewById(R.id.btn_read_catalogue).performClick();
            Thread.sleep(10);
        }
        assertEquals(3, list.getAdapter().getCount());
        for (int n = 0; n < 3; n++) {
            assertEquals(TITLES[n], list.getAdapter().getItem(n));
        }
        // Position 2 is the third catalogue item, so the page must then open on 第三章 归途 and
        // paragraph 3.1.
        list.performItemClick(null, 2, 2);
        assertTrue(page(activity), page(activity).startsWith("第三章 归途\n3.1 " + name));
        // Runs the activity's pause, stop and destroy callbacks in that order.
        controller.pause().stop().destroy();
    }

    @Test
    public void readsEpub2BookByItsNcx() throws Exception {
        readsBook("ncx-book", false);
    }

    @Test
    public void readsEpub3BookByItsNavDocument() throws Exception {
        readsBook("nav-book", true);
    }

    /**
     * Parses with a fresh SAX XMLReader wrapped by HtmlContentHandler and returns the builder that
     * parseDocument filled, spans included.
     */
    private static SpannableStringBuilder parse(String html) throws Exception {
        HtmlContentHandler handler = new HtmlContentHandler(
                SAXParserFactory.newInstance().newSAXParser().getXMLReader());
        handler.parseDocument(new InputSource(new StringReader(html)));
        return handler.parserContext.text;
    }

    /**
     * Only the first occurrence of part is checked. The result is the span only if exactly one
     * span of that type overlaps part and it starts and ends exactly on part; otherwise it is
     * null.
     */
    private static <T> T spanOver(SpannableStringBuilder text, String part, Class<T> type) {
        int start = text.toString().indexOf(part);
        T[] spans = text.getSpans(start, start + part.length(), type);
        return spans.length == 1 && text.getSpanStart(spans[0]) == start
                && text.getSpanEnd(spans[0]) == start + part.length() ? spans[0] : null;
    }

    @Test
    public void styledAndUnknownTagsGiveSpansAndText() throws Exception {
        SpannableStringBuilder text = parse("<html><body><div align=\"center\">a <b>bold</b> "
                + "<span style=\"font-style: italic; font-size:150%\">big</span><u>under</u>"
                + "<blink>unknown <x:y xmlns:x=\"urn:x\">tag</x:y></blink></div><p>next</p>"
                + "<script>var s;</script><p>line<br/>break</p></body></html>");
        // Inline tags add no breaks, while each end of a div or p and each br adds "\n". The
        // script body is dropped, and the unknown blink tag and namespaced x:y tag keep their
        // text.
        assertEquals("a bold bigunderunknown tag\nnext\nline\nbreak\n", text.toString());
        assertTrue(spanOver(text, "bold", FontStyleSpan.class) != null);
        assertTrue(spanOver(text, "big", FontStyleSpan.class) != null);
        // A font-size of 150% becomes a RelativeSizeSpan with a size change of 1.5.
        assertEquals(1.5f, spanOver(text, "big", RelativeSizeSpan.class).getSizeChange(), 0f);
        assertTrue(spanOver(text, "under", UnderlineSpan.class) != null);
        // align="center" on the div gives a single TextAlignSpan covering all of the div's text,
        // which is every character before the first "\n".
        assertTrue(spanOver(text, "a bold bigunderunknown tag", TextAlignSpan.class) != null);
        // No FontStyleSpan reaches from "unknown" to the end, so unknown tags add no style, and
        // the italic span ends with "big".
        assertEquals(0, text.getSpans(text.toString().indexOf("unknown"), text.length(), FontStyleSpan.class).length);
    }

    @Test
    public void brokenMarkupKeepsTheTextBeforeIt() throws Exception {
        // The p left open before </body> makes the SAX parse fail, yet parse returns normally. The
        // text read up to that point is kept, including "lost" and its break.
        assertEquals("kept\nlost\n", parse("<body><p>kept</p><p>lost</body>").toString());
    }

    // A zip whose OPF comes before the container naming it, and a book with no table of contents.
    @Test
    public void opensBookWithOpfFirstAndNoTableOfContents() throws Exception {
        File book = folder.newFile("plain.epub");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(book))) {
            // The OPF entry comes before META-INF/container.xml, and there is no mimetype entry.
            // Nothing names a media type, a version or a table of contents.
            put(out, "OPS/book.opf", "<package xmlns=\"http://www.idpf.org/2007/opf\"><metadata/><manifest>"
                    + "<item id=\"c1\" href=\"ch1.xhtml\"/></manifest><spine><itemref idref=\"c1\"/></spine></package>");
            put(out, "META-INF/container.xml", "<container xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OPS/book.opf\"/></rootfiles></container>");
            put(out, "OPS/ch1.xhtml", chapter("plain", 1));
        }
        File text = new File(folder.getRoot(), "plain.txt");
        // open converts the book to plain text at the given path, and must report success even
        // without a table of contents.
        assertTrue(new EpubParser().open(book.getPath(), text.getPath()));
        // The text file must start with the heading line and then paragraph 1.1, with the markup
        // gone.
        assertTrue(new String(Files.readAllBytes(text.toPath())).startsWith("第一章 山中\n1.1 plain"));
    }

    // The edges' widths after a border-style and a border-width value: top, right, bottom, left.
    private static int[] edges(String style, String width) {
        // A p tag with no attributes. blockStyle is given a fresh root StyleNode because both
        // handlers write onto it, and getLayout then reads the edge widths from it.
        HtmlParserBase.TagState tagState = new HtmlParserBase.TagState("p", 0, new AttributesImpl(),
                new HtmlParserBase.TextMetrics());
        tagState.blockStyle = StyleNode.newRoot();
        // The style is applied before the width. The last case below shows that an edge styled
        // none keeps width 0 even after a width is given.
        new BorderStyleHandler().apply(tagState, new NameValuePair("border-style", style));
        new BorderWidthHandler().apply(tagState, new NameValuePair("border-width", width));
        BorderBox box = tagState.blockStyle.getLayout();
        return new int[] {box.getTopWidth(), box.getRightWidth(), box.getBottomWidth(), box.getLeftWidth()};
    }

    @Test
    public void borderShorthandsSetEdgesInCssOrder() {
        // The two-value form sets top and bottom to 1 and right and left to 2. Three values give
        // top 1, right and left 2, bottom 3, and four go clockwise from the top. In the last case,
        // "solid none" styles top and bottom solid and right and left none, so 1px shows only on
        // top and bottom.
        assertArrayEquals(new int[] {1, 2, 1, 2}, edges("solid", "1px 2px"));
        assertArrayEquals(new int[] {1, 2, 3, 2}, edges("solid", "1px 2px 3px"));
        assertArrayEquals(new int[] {1, 2, 3, 4}, edges("solid", "1px 2px 3px 4px"));
        assertArrayEquals(new int[] {1, 0, 1, 0}, edges("solid none", "1px"));
    }

    @Test
    public void styleHelpersOnPlainInput() {
        AttributesImpl attributes = new AttributesImpl();
        attributes.addAttribute("", "style", "style", "CDATA", "color: red; ");
        // The trailing "; " must not produce a second, empty pair, so one declaration gives
        // exactly one entry.
        assertEquals(1, CssColorParser.parseStyleAttribute(attributes).size());

        HashSet<NameValuePair> pairs = new HashSet<>();
        pairs.add(new NameValuePair("Color", "Red"));
        // A pair differing only in letter case must be found in the HashSet, so equals and
        // hashCode both ignore case in the name and in the value.
        assertTrue(pairs.contains(new NameValuePair("color", "red")));

        // A Snapshot made with the no-argument constructor reports itself as stale.
        assertTrue(new RenderState.Snapshot().isStale());

        // an hr is no heading: it takes no block values from its div
        StyleNode root = StyleNode.newRoot();
        root.setTag("");
        StyleNode div = StyleNode.newChild(root);
        div.setTag("div");
        // The div hangs under the root with width 5. The hr is created against the root but
        // appended under the div, and its accumulated width must still be 0, not 5.
        root.appendChild(div).addWidth(5);
        StyleNode hr = StyleNode.newChild(root);
        hr.setTag("hr");
        assertEquals(0, div.appendChild(hr).getAccumulatedWidth());
    }
}
