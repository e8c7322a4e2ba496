/*
 * Opens an EPUB zip and finds the OPF package file through META-INF/container.xml. From the OPF it
 * builds the spine paths, the manifest indexes and the table of contents. It then decodes each
 * spine chapter, passes it through the HTML parser and appends it to one output file. open drives
 * everything: it scans the zip, calls parseOpf when it reaches the OPF entry, rescans if no
 * manifest was built, and finally calls writeChapters. parseOpf fills chapterPaths, manifestByPath
 * and navMap, which writeChapters then reads. Entry bytes are read lazily through ZipResource,
 * which reopens the archive for each read.
 */
package com.dalneno.reader.parser.epub;

import android.text.TextUtils;

import com.dalneno.reader.bookreader.html.HtmlParserBase;
import com.dalneno.reader.common.util.CryptoUtils;
import com.dalneno.reader.common.util.FileUtils;
import com.dalneno.reader.common.util.LogUtils;
import com.dalneno.reader.parser.BaseParser;
import com.dalneno.reader.parser.epub.content.ChapterContent;
import com.dalneno.reader.parser.epub.content.NavPoint;
import com.dalneno.reader.parser.epub.manifest.ManifestItem;
import com.dalneno.reader.parser.epub.manifest.ZipResource;
import com.dalneno.reader.book.parser.epub.parser.ContainerParser;
import com.dalneno.reader.book.parser.epub.parser.NcxParser;
import com.dalneno.reader.book.parser.epub.parser.OpfParser;
import com.dalneno.reader.book.parser.epub.parser.SpineParser;
import com.dalneno.reader.book.parser.epub.util.ParserUtils;
import com.dalneno.reader.book.parser.epub.util.StreamUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class EpubParser extends BaseParser {
    // 电子书资源矩阵
    private HashMap<String, ZipResource> zipEntries = new HashMap<String, ZipResource>();

    // 电子书清单索引
    private HashMap<String, ManifestItem> manifestByPath;

    // 电子书清单ID
    private HashMap<String, ManifestItem> manifestById;

    /**
     * Maps entry names to nav points from the NCX or the toc document; writeChapters looks up each
     * chapter's entry name here. Stays null when no table of contents was parsed.
     */
    private HashMap<String, NavPoint> navMap;
    
    // 电子书标题
    public String title;

    // 电子书章节内容
    private ArrayList<NavPoint> chapters = new ArrayList<NavPoint>();

    // 电子书路径(方便引用)
    private ArrayList<String> chapterPaths = new ArrayList<String>();

    // 电子书密钥
    private String key = null;

    // opf文件路径
    private String opfPath = "OEBPS/content.opf";
    
    
    public EpubParser() {
    }

    /**
     * Replaces the contents of the existing list rather than the reference; a null argument leaves
     * the previous chapters in place.
     */
    private void setChapters(List<NavPoint> chapters) {
        if (chapters != null) {
            this.chapters.clear();
            this.chapters.addAll(chapters);
        }
    }
    
    /**
     * Same rule as setChapters: a null argument keeps the old paths, so writeChapters then follows
     * the earlier spine.
     */
    private void setChapterPaths(List<String> chapterPaths) {
        if (chapterPaths != null) {
            this.chapterPaths.clear();
            this.chapterPaths.addAll(chapterPaths);
        }
    }
    
    
    /**
     * Returns true only after container.xml parsed and writeChapters finished; any exception,
     * including an unreadable zip, is caught and turned into false. In the first scan the OPF is
     * matched against the current opfPath, which is the default until container.xml has been read,
     * so an OPF listed before the container is only parsed there if it sits at the default path.
     */
    public final boolean open(String filePath, String outputPath) {
        try {
            // Set only when container.xml parses; without it open fails, but only after all OPF
            // work is done.
            boolean hasContainer = false;
            setFilePath(filePath);
            ZipFile zipFile = new ZipFile(filePath);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            if (entries != null) {
                while (entries.hasMoreElements()) {
                    ZipEntry zipEntry = entries.nextElement();
                    String key = zipEntry.getName();
                    LogUtils.logInfo("zip entry name: ", zipEntry.getName());
                    if (!zipEntry.isDirectory()) {
                        // 电子书资源索引
                        zipEntries.put(key, new ZipResource(filePath, key));
                        if ("META-INF/container.xml".equals(key)) {
                            InputStream inputStream = zipFile.getInputStream(zipEntry);
                            byte[] data = StreamUtils.readAll(inputStream);// 获取container.xml的字节流
                            inputStream.close();
                            ContainerParser containerParser = new ContainerParser();
                            if (ParserUtils.parse(containerParser, data)) {
                                // 获取电子书opf文件的路径
                                opfPath = containerParser.getOpfPath();
                                LogUtils.logInfo("opf file path: ", opfPath);
                                hasContainer = true;
                            }
                        }
                        // parseOpf reads the stream to its end before the stream is closed here.
                        if (opfPath != null && opfPath.equals(key)) {
                            // 解析opf文件
                            InputStream inputStream = zipFile.getInputStream(zipEntry);
                            parseOpf(inputStream);
                            inputStream.close();
                        }
                    }// end if
                }// end while
            }// end if
            zipFile.close();
            // Runs when the first pass parsed no OPF (it came before the container naming it) or
            // parseOpf set metadata to null, re-reading the zip with the known or default OPF path.
            if (metadata == null || manifestByPath == null) {
                if(opfPath == null){
                    opfPath = "OEBPS/content.opf";
                }
                // 根据opf文件路径读取metadata信息
                zipFile = new ZipFile(filePath);
                entries = zipFile.entries();
                if (entries != null) {
                    while (entries.hasMoreElements()) {
                        ZipEntry zipEntry = entries.nextElement();
                        String key = zipEntry.getName();
                        LogUtils.logInfo("zip entry name: ", zipEntry.getName());
                        if (!zipEntry.isDirectory() && opfPath != null && opfPath.equals(key)) {
                            // 获取电子书的基本信息
                            InputStream inputStream = zipFile.getInputStream(zipEntry);
                            parseOpf(inputStream);
                        }
                    }// end while
                }// end if
                zipFile.close();
            }
            
            // Checked only after both scans, so a zip that is not an EPUB is still scanned fully
            // before the thrown exception makes open return false.
            if (!hasContainer) {
                throw new Exception(filePath + " isn't a epub book file!");
            }
            // If a file already exists at outputPath, nothing is written and open still returns
            // true.
            writeChapters(outputPath);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
    * 向本地写入配置好的章节内容
    *
    * @param outputPath
    * @throws IOException
    */
    private void writeChapters(String outputPath) throws IOException {
        // The whole write sits inside this check, so an existing output file is left untouched and
        // is not regenerated.
        if (!FileUtils.fileExists(outputPath)) {
            // 生成条目所在的文件夹
            int position = outputPath.lastIndexOf("/");
            if (position != -1) {
                String directory = outputPath.substring(0, position);
                FileUtils.createDirectory(directory);
            }
            // 输出文件, 删除原文件(false)
            FileOutputStream fos = new FileOutputStream(outputPath, false);
            ArrayList<String> chapterPaths = this.chapterPaths;
            for (int i = 0; i < chapterPaths.size(); i++) {
                String path = chapterPaths.get(i);
                ChapterContent chapterContent = null;
                // Spine paths are looked up against the manifest keyed by path; a missing entry
                // leaves chapterContent null. A book without a table of contents (no nav map)
                // still has its chapters read, with no title.
                ZipResource res = manifestByPath.get(path);
                NavPoint navPoint = null;
                String title = null;
                if (res != null) {
                    // navMap is keyed by entry name, so the lookup uses the manifest item's entry
                    // name rather than the spine path; the chapter title is taken from the nav
                    // point's href.
                    navPoint = navMap != null ? navMap.get(res.getEntryName()) : null;
                    if (navPoint != null) {
                        title = navPoint.getHref();
                    }
                    byte[] data = res.readBytes();
                    chapterContent = new ChapterContent(path, title, data);
                }
                // 将此章节写入标准的html文件
                String content = new String(chapterContent.getContent(), encoding);
                fos.write(HtmlParserBase.parse(content).getBytes());
            }
            fos.close();
        }
    }
    
    /**
     * Metadata, spine paths, manifest indexes and title are replaced only when the OPF parses. On
     * a parse failure none of these fields change, which lets open see a still-null manifest and
     * rescan.
     */
    private void parseOpf(InputStream inputStream) throws IOException {
        byte[] data = StreamUtils.readAll(inputStream);
        OpfParser opfParser = new OpfParser(filePath);
        if (ParserUtils.parse(opfParser, data)) {
            metadata = opfParser.getMetadata();
            // 电子书路径
            List<String> chapterPaths = opfParser.getSpinePaths();
            setChapterPaths(chapterPaths);
            // 清单索引
            manifestByPath = opfParser.getManifestByPath();
            // 清单ID
            manifestById = opfParser.getManifestById();
            // 书名
            title = opfParser.title;
            
            // The OPF can name the table of contents in two ways, an NCX manifest id and a toc
            // document path; the NCX is tried first.
            String tocId = opfParser.getTocId();
            String tocPath = opfParser.getTocPath();

            if (manifestByPath != null) {
                //解析toc.ncx,ID存在
                if (!TextUtils.isEmpty(tocId)) {
                    ManifestItem manifestItem = manifestById.get(tocId);
                    if (manifestItem != null) {
                        NcxParser ncxParser = new NcxParser(tocId);
                        byte[] ncxData = manifestItem.readBytes();
                        if (ParserUtils.parse(ncxParser, TextUtils.isEmpty(key) ? ncxData : CryptoUtils.decrypt(ncxData, key))) {
                            List<NavPoint> chapters = ncxParser.getNavPoints();
                            navMap = ncxParser.getNavMap();
                            setChapters(chapters);
                        }
                    }
                }
                //解析toc.xhtml, ncx解析失败
                if (chapters.size() == 0 && !TextUtils.isEmpty(tocPath)) {
                    ManifestItem manifestItem = manifestByPath.get(tocPath);
                    if (manifestItem != null) {
                        SpineParser spineParser = new SpineParser();
                        byte[] tocData = manifestItem.readBytes();
                        if (ParserUtils.parse(spineParser, TextUtils.isEmpty(key) ? tocData : CryptoUtils.decrypt(tocData, key))) {
                            List<NavPoint> chapters = spineParser.getNavPoints();
                            navMap = spineParser.getNavMap();
                            // 按照INDEX对章节进行重新排序
                            Collections.sort(chapters, new OrderComparator());
                            setChapters(chapters);
                            
                            // Chapter paths are rebuilt from the nav points' hrefs in the sorted
                            // chapter order, skipping nav points without a manifest match or id.
                            List<String> tempPaths = new ArrayList<String>();
                            Iterator<NavPoint> iterator = chapters.iterator();
                            while (iterator.hasNext()) {
                                NavPoint navPoint = iterator.next();
                                // Nav point hrefs are looked up as manifest path keys, so they
                                // must equal those keys exactly to produce a path.
                                ManifestItem item = manifestByPath.get(navPoint.getHref());
                                if (item != null && !TextUtils.isEmpty(item.getId())) {
                                    tempPaths.add(item.getEntryName());
                                }
                            }
                            setChapterPaths(tempPaths);
                        }
                    }
                }
            }
        }
    }
    /**
     * Used only to sort the toc-document nav points in parseOpf.
     */
    private final class OrderComparator implements Comparator<NavPoint> {
        private OrderComparator() {}

        @Override
        public final int compare(NavPoint lhs, NavPoint rhs) {
            // Sorts by ascending index: comparing index 3 with index 1 gives 2, so the index-1
            // point comes first.
            return lhs.getIndex() - rhs.getIndex();
        }
    }
}
