package com.thl.reader;

import static com.thl.reader.ReadActivityTest.catalogue;
import static com.thl.reader.ReadActivityTest.launch;
import static com.thl.reader.ReadActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// MOBI, UMD and EBK2 books, made here from each format's layout, open in the reading screen.
@RunWith(RobolectricTestRunner.class)
public class BookFormatsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Indexed by the 0-based chapter number c.
     */
    private static final String[] NUMBERS = {"一", "二", "三"};

    private static String chapter(int c, String lineBreak) {
        StringBuilder text = new StringBuilder("第" + NUMBERS[c] + "章 山中" + lineBreak);
        for (int p = 1; p <= 30; p++) {
            // Full-width spaces indent each paragraph; reads checks that this indent survives.
            text.append("　　").append(c + 1).append('.').append(p).append(" 山间的小路弯弯曲曲。")
                    .append(lineBreak);
        }
        return text.toString();
    }

    private static byte[] zlib(byte[] data, int level) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(out, new Deflater(level))) {
            z.write(data);
        }
        return out.toByteArray();
    }

    private static ByteBuffer buffer(int size, ByteOrder order) {
        return ByteBuffer.allocate(size).order(order);
    }

    private static String html(String body) {
        return "<html><head></head><body>" + body + "</body></html>";
    }

    private static String mobiChapter(int c) {
        return "<p>" + chapter(c, "</p><p>") + "</p><mbp:pagebreak/>";
    }

    // an index value: 7 bits a byte, the high bit marking the last
    private static void varlen(ByteArrayOutputStream out, int value) {
        // Writes 7-bit groups from the highest non-zero one down. For example, 300 gives 0x02 then
        // 0xAC (44 with the end bit), and 0 gives the single byte 0x80.
        for (int shift = 28; shift > 0; shift -= 7) {
            if (value >>> shift != 0) {
                out.write(value >>> shift & 0x7f);
            }
        }
        out.write(value & 0x7f | 0x80);
    }

    // PalmDB with record 0 (PalmDOC and MOBI headers, no compression) and 4 KB HTML records. One
    // part makes a MOBI 6 book; several make a KF8 (MOBI 8) book whose skeleton index (a record
    // with the TAGX of tags 1 and 6, then a record of entries) marks each part in the text.
    private byte[] mobi(String... parts) throws Exception {
        // One part makes a MOBI 6 book; two or more make KF8.
        boolean kf8 = parts.length > 1;
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        ByteArrayOutputStream entries = new ByteArrayOutputStream();
        // An offset per entry. Offsets start at 28 because the entries follow the 28-byte header
        // of the data record.
        ByteBuffer idxt = buffer(4 + 2 * parts.length, ByteOrder.BIG_ENDIAN).put("IDXT".getBytes());
        for (String part : parts) {
            byte[] bytes = part.getBytes(StandardCharsets.UTF_8);
            idxt.putShort((short) (28 + entries.size()));
            entries.write(new byte[] {1, 'p', 3}); // a label, then tags 1 and 6 present
            varlen(entries, 0); // no fragments: the part is its skeleton
            varlen(entries, html.size());
            varlen(entries, bytes.length);
            html.write(bytes);
        }
        byte[] text = html.toByteArray();
        List<byte[]> records = new ArrayList<>();
        // Record 0 is filled in last, once the record count and index position are known.
        records.add(null);
        // Text split into 4096-byte records, the last one maybe shorter; there are index - 1 text
        // records.
        for (int i = 0; i < text.length; i += 4096) {
            records.add(Arrays.copyOfRange(text, i, Math.min(text.length, i + 4096)));
        }
        // The first record after the text: the index records in KF8, otherwise only a number
        // written into the headers.
        int index = records.size();
        if (kf8) {
            ByteBuffer meta = buffer(56 + 24, ByteOrder.BIG_ENDIAN).put("INDX".getBytes()).putInt(56);
            meta.putInt(24, 1).putInt(28, 65001).putInt(36, parts.length).position(56);
            meta.put("TAGX".getBytes()).putInt(24).putInt(1).putInt(0x01010100).putInt(0x06020200).putInt(1);
            records.add(meta.array());
            ByteBuffer data = buffer(28 + entries.size() + idxt.capacity(), ByteOrder.BIG_ENDIAN);
            // The value at 20 points past the entries, to where the IDXT is written.
            data.put("INDX".getBytes()).putInt(28).putInt(20, 28 + entries.size()).putInt(24, parts.length);
            data.position(28);
            records.add(data.put(entries.toByteArray()).put(idxt.array()).array());
        }
        // The header ends after the six ints written at 208 (208 + 24 = 232). KF8 adds eight more
        // for the fragment and skeleton indexes (232 + 32 = 264).
        int length = kf8 ? 264 : 232;
        int version = kf8 ? 8 : 6;
        // PalmDOC: no compression, text length, record count and size, no encryption
        ByteBuffer head = buffer(16 + length + 8, ByteOrder.BIG_ENDIAN);
        head.putShort((short) 1).putShort((short) 0).putInt(text.length)
                .putShort((short) (index - 1)).putShort((short) 4096).putInt(0);
        // MOBI: header length, a book, UTF-8, id, version
        head.put("MOBI".getBytes()).putInt(length).putInt(2).putInt(65001).putInt(1).putInt(version);
        for (int i = 0; i < 10; i++) {
            head.putInt(-1); // no indexes
        }
        // first non-text record, full name at and length, locale, languages, min version, no images
        head.putInt(index).putInt(16 + length).putInt(4).putInt(9).putInt(0).putInt(0)
                .putInt(version).putInt(-1);
        head.position(16 + 148);
        head.putInt(-1).putInt(-1); // no DRM
        head.position(16 + 176); // first and last text record (KF8: no FDST), no FCIS, FLIS
        if (kf8) {
            head.putInt(-1);
        } else {
            // Text records run from 1 to index - 1.
            head.putShort((short) 1).putShort((short) (index - 1));
        }
        head.putInt(1).putInt(-1).putInt(0).putInt(-1);
        head.position(16 + 208); // no sections, no trailing entries, no INDX
        head.putInt(-1).putInt(0).putInt(-1).putInt(-1).putInt(0).putInt(-1);
        if (kf8) { // fragment and skeleton index (one index serves both), no DATP, guide
            head.putInt(index).putInt(index).putInt(-1).putInt(-1).putInt(-1).putInt(-1).putInt(-1).putInt(-1);
        }
        head.put("book".getBytes()); // the full name
        records.set(0, head.array());
        // A 78-byte header, an 8-byte entry per record (offset and id), then 2 bytes of gap.
        ByteBuffer pdb = buffer(78 + 8 * records.size() + 2, ByteOrder.BIG_ENDIAN);
        pdb.put("book".getBytes()).position(60);
        pdb.put("BOOKMOBI".getBytes()).position(76);
        pdb.putShort((short) records.size());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < records.size(); i++) {
            // Each record's offset is the header size plus the bytes of the records before it.
            pdb.putInt(pdb.capacity() + body.size()).putInt(2 * i);
            body.write(records.get(i));
        }
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(pdb.array());
        body.writeTo(file);
        return file.toByteArray();
    }

    private static void umdSection(ByteArrayOutputStream out, int type, byte[] data) {
        ByteBuffer head = buffer(5, ByteOrder.LITTLE_ENDIAN);
        // The length byte counts the 5-byte head too, so section data must stay under 251 bytes.
        head.put((byte) '#').putShort((short) type).put((byte) 0).put((byte) (5 + data.length));
        out.write(head.array(), 0, 5);
        out.write(data, 0, data.length);
    }

    private static void umdBlock(ByteArrayOutputStream out, int id, byte[] data) {
        ByteBuffer head = buffer(9, ByteOrder.LITTLE_ENDIAN);
        // The block length counts its 9-byte head.
        head.put((byte) '$').putInt(id).putInt(9 + data.length);
        out.write(head.array(), 0, 9);
        out.write(data, 0, data.length);
    }

    // Header, title, chapter offsets and titles (each a section and its block), one text block a
    // chapter, the block index and the end section.
    private byte[] umd(int bookType) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(buffer(4, ByteOrder.LITTLE_ENDIAN).putInt(0xde9a9b89).array());
        umdSection(out, 1, new byte[] {(byte) bookType, 1, 2});
        umdSection(out, 2, "山中".getBytes(StandardCharsets.UTF_16LE));
        ByteBuffer offsets = buffer(12, ByteOrder.LITTLE_ENDIAN);
        ByteArrayOutputStream titles = new ByteArrayOutputStream();
        ByteBuffer ids = buffer(12, ByteOrder.LITTLE_ENDIAN);
        List<byte[]> blocks = new ArrayList<>();
        int length = 0;
        for (int c = 0; c < 3; c++) {
            // Paragraphs end in U+2029; the text is UTF-16LE.
            byte[] text = chapter(c, "\u2029").getBytes(StandardCharsets.UTF_16LE);
            // Each chapter's offset is the byte count of the chapters before it.
            offsets.putInt(length);
            length += text.length;
            byte[] title = ("第" + NUMBERS[c] + "章 山中").getBytes(StandardCharsets.UTF_16LE);
            // write(int) keeps only the low byte, so each title must stay under 256 bytes.
            titles.write(title.length);
            titles.write(title);
            blocks.add(zlib(text, Deflater.DEFAULT_COMPRESSION));
            ids.putInt(100 + c);
        }
        umdSection(out, 0x0b, buffer(4, ByteOrder.LITTLE_ENDIAN).putInt(length).array());
        // These sections hold the id of the block that follows them: 9, 10 and then 11.
        umdSection(out, 0x83, new byte[] {9, 0, 0, 0});
        umdBlock(out, 9, offsets.array());
        umdSection(out, 0x84, new byte[] {10, 0, 0, 0});
        umdBlock(out, 10, titles.toByteArray());
        for (int c = 0; c < 3; c++) {
            umdBlock(out, 100 + c, blocks.get(c));
        }
        umdSection(out, 0x81, new byte[] {11, 0, 0, 0});
        umdBlock(out, 11, ids.array());
        // Holds the file length once this section's own 9 bytes (5 head, 4 data) are written.
        umdSection(out, 0x0c, buffer(4, ByteOrder.LITTLE_ENDIAN).putInt(out.size() + 9).array());
        return out.toByteArray();
    }

    // Header, zlib index (chapters, then each block's offset and length), then one zlib block a
    // chapter holding its text with each byte pair swapped.
    private byte[] ebk2() throws Exception {
        List<byte[]> blocks = new ArrayList<>();
        // Three 72-byte chapter entries, then an offset and a length (8 bytes) per block.
        ByteBuffer index = buffer(3 * 72 + 3 * 8, ByteOrder.LITTLE_ENDIAN);
        for (int c = 0; c < 3; c++) {
            byte[] text = chapter(c, "\n").getBytes(StandardCharsets.UTF_16BE);
            blocks.add(zlib(text, Deflater.DEFAULT_COMPRESSION));
            index.position(c * 72);
            index.put(("第" + NUMBERS[c] + "章").getBytes(StandardCharsets.UTF_16LE));
            index.position(c * 72 + 66);
            index.putShort((short) c);
        }
        // stored, so that its length doesn't change when the block offsets go in
        int at = 104 + zlib(index.array(), Deflater.NO_COMPRESSION).length;
        // Blocks follow the 104-byte header and the stored index, each one right after the last.
        for (int c = 0; c < 3; c++) {
            index.putInt(3 * 72 + c * 8, at).putInt(3 * 72 + c * 8 + 4, blocks.get(c).length);
            at += blocks.get(c).length;
        }
        byte[] packedIndex = zlib(index.array(), Deflater.NO_COMPRESSION);
        ByteBuffer head = buffer(104, ByteOrder.LITTLE_ENDIAN);
        head.putShort(4, (short) 104).putInt(80, packedIndex.length)
                .putShort(88, (short) 3).putShort(90, (short) 3);
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(head.array());
        file.write(packedIndex);
        for (byte[] block : blocks) {
            file.write(block);
        }
        return file.toByteArray();
    }

    private ActivityController<ReadActivity> open(String name, byte[] data) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), data);
        return launch(file.getPath());
    }

    private void reads(String name, byte[] data) throws Exception {
        ActivityController<ReadActivity> controller = open(name, data);
        ReadActivity activity = controller.get();
        String first = page(activity);
        // MOBI lines keep the indent of the dumped markup
        assertTrue(first, first.trim().startsWith("第一章 山中\n")
                && first.contains("　　1.1 山间的小路弯弯曲曲。\n"));
        ListView list = catalogue(activity);
        assertEquals(3, list.getAdapter().getCount());
        // The third entry, which the click below opens.
        assertEquals("第三章 山中", list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);
        String third = page(activity);
        assertTrue(third, third.trim().startsWith("第三章 山中\n") && third.contains("　　3.1 山间的小路"));
        controller.pause().stop().destroy();
    }

    @Test
    public void readsMobiUmdAndEbk2Books() throws Exception {
        reads("mobi.mobi", mobi(html(mobiChapter(0) + mobiChapter(1) + mobiChapter(2))));
        // a KF8 book of three parts, read in their order
        reads("parts.mobi", mobi(html(mobiChapter(0)), html(mobiChapter(1)), html(mobiChapter(2))));
        reads("umd.umd", umd(1));
        reads("ebk.ebk2", ebk2());
    }

    @Test
    public void mobiPartsKeepTheirMarksAndImages() throws Exception {
        // after a part without images, a part's image keeps its place; "&" and "<" read as text
        String image = "<img src=\"a.png\" width=\"8\" height=\"8\"/>";
        ActivityController<ReadActivity> controller = open("marks.mobi",
                mobi(html("<p>A &amp; B &lt;C&gt;</p>"), html("<p>B</p>" + image)));
        String text = page(controller.get());
        // The image becomes U+FFFC, right after its part's "B" line.
        assertTrue(text, text.contains("A & B <C>") && text.contains("B\n\ufffc"));
        controller.pause().stop().destroy();
    }

    @Test
    public void unreadableBooksOpenEmpty() throws Exception {
        // a UMD comic, and files whose converter fails (as on an image width that is no number),
        // are loaded as no text
        byte[] broken = "not a book".getBytes(StandardCharsets.UTF_8);
        byte[] badImage = mobi(html("<p>A</p><img src=\"a.png\" width=\"wide\"/>"));
        String[] names = {"comic.umd", "broken.umd", "broken.mobi", "broken.ebk2", "image.mobi"};
        // The same broken bytes go under three extensions, so each format's reader gets them.
        byte[][] books = {umd(2), broken, broken, broken, badImage};
        for (int i = 0; i < names.length; i++) {
            ActivityController<ReadActivity> controller = open(names[i], books[i]);
            // Each file must open as an empty page rather than fail.
            assertEquals(names[i], "", page(controller.get()));
            controller.pause().stop().destroy();
        }
    }
}
