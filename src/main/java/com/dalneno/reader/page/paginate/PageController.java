/*
 * Lays out the text of an open book into pages of PageLine rows by moving a CharReader cursor over
 * the loader's content. openBook picks a BookLoader by extension, loads it and starts catalogue
 * parsing on an InitThread. setMeasurer must also be called, because layout uses its width and
 * line count. nextPage and previousPage continue from currentResult, which jumpTo sets, so a jump
 * has to come first. Laid-out pages are cached by start position in separate forward and backward
 * caches, and prevChapter and nextChapter jump to catalogue start positions.
 */
package com.dalneno.reader.page.paginate;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.dalneno.reader.chunk.PageResult;
import com.dalneno.reader.loader.BookLoader;
import com.dalneno.reader.loader.BookLoaderFactory;
import com.dalneno.reader.page.cache.ChapterCache;
import com.dalneno.reader.page.cache.PageSnapshot;
import com.dalneno.reader.toc.model.Page;
import com.dalneno.reader.toc.model.PageLine;
import com.thl.reader.db.BookCatalogue;
import com.thl.reader.db.BookList;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页逻辑处理
 */
public final class PageController {

    /**
     * Read again from the measurer at the start of every layout that misses the cache.
     */
    private int linesPerPage;
    private float pageWidth;
    private float pageHeight;

    private CharMeasurer measurer;

    private String tag = getClass().getSimpleName();

    /**
     * Package-visible so that InitThread can parse its catalogue.
     */
    BookLoader source = null;

    private CharReader reader;

    /**
     * Set true in the constructor; while it is false, loadCachedPages and cachePages do nothing.
     */
    private boolean enabled;
    private ChapterCache forwardCache;
    private ChapterCache backwardCache;

    private Context context;

    private Page currentResult;

    // The chapter prevChapter or nextChapter went to; any other move sets it back to 0, unknown.
    private int chapterIndex = 0;

    /**
     * Sets up the loader factory that openBook later reads through getInstance.
     */
    public PageController(Context context) {
        this.context = context;
        BookLoaderFactory.getOrCreateInstance(context);
        enabled = true;
        forwardCache = new ChapterCache();
        backwardCache = new ChapterCache();
    }

    private ChapterCache cacheFor(boolean forward) {
        return forward ? forwardCache : backwardCache;
    }

    private void seek(long pos) {
        reader.setPosition(pos);
    }

    // 获取目录
    public final List<BookCatalogue> getCatalogues() {
        return source.getCatalogues();
    }

    public final long getTotal() {
        return source.getContentLength();
    }

    public final void openBook(final BookList book) {
        // 获取书籍加载器
        source = BookLoaderFactory.getInstance().getLoader(book.getBookExt());
        if (source != null) {
            source.setContext(context);
            source.setBookList(book);
            source.loadBook();
            source.computeContentLength();
            reader = new CharReader(source);
            // 解析目录
            new InitThread(this).start();
        } else {
            Toast.makeText(context, "不支持当前书籍解析", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * reader becomes null here, so paging after release needs another openBook.
     */
    public final void release() {
        if (source != null) {
            source.reset();
        }
        reader = null;
        if (forwardCache != null) {
            forwardCache.clear();
        }
        if (backwardCache != null) {
            backwardCache.clear();
        }
    }

    public final void setMeasurer(CharMeasurer measurer) {
        this.measurer = measurer;

        // Only the width matters for wrapping; the line count is taken from the measurer on each
        // fresh layout.
        pageWidth = measurer.getWidth();
        pageHeight = measurer.getHeight();
    }

    /**
     * The key is the current cursor position. On a hit the cursor moves to the snapshot's end,
     * just as layout would have left it. The result is null on a miss or while caching is off.
     */
    private List<PageLine> loadCachedPages(boolean forward) {
        List<PageLine> result = null;
        if (!enabled) {
            return result;
        }
        ChapterCache cache = cacheFor(forward);
        PageSnapshot snapshot = cache.get(reader.getPosition());
        if (snapshot != null) {
            seek(snapshot.endPos);
            result = snapshot.pages;
        }
        return result;
    }

    /**
     * Backward layout ends before it starts, which sends it to the backward cache. When start
     * equals end, the snapshot also goes to the backward cache, even from forward layout.
     */
    private void cachePages(long startPos, long endPos, List<PageLine> result) {
        if (!enabled) {
            return;
        }

        PageSnapshot snapshot = new PageSnapshot(startPos, endPos, result);
        ChapterCache cache = cacheFor(startPos < endPos);
        cache.put(startPos, snapshot);
    }

    /**
     * Reads text lines backward from the cursor, wraps each by measured width and stacks them
     * until a page is filled. Rows beyond one page are given back by moving the cursor forward
     * past their characters.
     */
    private List<PageLine> loadPreviousPage() {
        List<PageLine> result = loadCachedPages(false);
        if (result == null) {
            linesPerPage = measurer.getLinesPerPage();

            // 每行字符为一组
            List<PageLine> chunks = new ArrayList<PageLine>();
            long startPos = reader.getPosition();

            Log.d(tag, "previousPageData: Begin pos = " + startPos);
            float lineWidth = 0;
            int idx = 0; // 表明游标向上回移了多少行
            String line = "";
            for (;;) {
                char[] chars = reader.readLine();
                if (chars == null) {
                    break;
                }

                ++idx;
                List<PageLine> displayLines = new ArrayList<PageLine>();
                lineWidth = 0;
                for (int i = 0; i < chars.length; ++i) {
                    char retVal = chars[i];
                    float charWidth = measurer.measureChar(retVal);
                    // Wraps before a character that would overflow. Example: with width 100, a row
                    // at 95 and a character 10 wide, the row closes and the character starts a new
                    // one.
                    if (charWidth + lineWidth > pageWidth) {
                        displayLines.add(new PageLine(line));
                        line = String.valueOf(retVal);
                        lineWidth = charWidth;
                    } else {
                        line += retVal;
                        lineWidth += charWidth;
                    } // if
                } // for

                // An empty text line adds no row, so blank lines are not shown.
                if (!line.isEmpty()) {
                    displayLines.add(new PageLine(line));
                    line = "";
                } // if

                // Rows of the earlier text line go in front, which keeps reading order while
                // walking back.
                chunks.addAll(0, displayLines);
                // Reading stops as soon as a page is filled, so only the last text line read can
                // overshoot, and every surplus row belongs to it.
                if (chunks.size() >= linesPerPage) {
                    break;
                } // if
            } // for

            Log.d(tag, "previousPageData: idx = " + idx);

            // 进行分页
            result = new ArrayList<PageLine>();
            // Keeps the last linesPerPage rows, the ones nearest the starting cursor, and offset
            // counts the characters of the rows before them. Example: 12 rows with 10 per page put
            // rows 0 and 1 into offset.
            int offset = 0;
            idx = chunks.size() - 1;
            for (; idx >= 0; --idx) {
                if (result.size() < linesPerPage) {
                    result.add(0, chunks.get(idx));
                } else {
                    offset += chunks.get(idx).getText().length();
                }
                Log.e(tag, chunks.get(idx) + "   ");

            } // for

            // Moves the cursor past the dropped rows to the first kept character. The extra 1
            // skips the newline readLine stopped on, which does not exist when reading reached
            // position 0.
            if (offset > 0) {
                if (reader.getPosition() > 0) {
                    seek(reader.getPosition() + offset + 1);
                } else {
                    seek(reader.getPosition() + offset);
                }

            }

            // Normally lower than startPos, which is the order cachePages uses to choose the
            // backward cache.
            long endPos = reader.getPosition();

            Log.d(tag, "previousPageData: End pos = " + endPos);

            cachePages(startPos, endPos, result);
        } // if
        return result;
    }

    /**
     * Reads characters forward, wrapping by measured width and ending rows at newlines, until
     * linesPerPage rows are filled or the text ends. The cursor finishes on the last character
     * this page took.
     */
    private List<PageLine> loadNextPage() {
        List<PageLine> result = loadCachedPages(true);

        if (result == null) {
            linesPerPage = measurer.getLinesPerPage();

            result = new ArrayList<PageLine>();
            String line = "";
            float lineWidth = 0;
            long beginPos = reader.getPosition();

            Log.d(tag, "nextPageData: Begin pos = " + beginPos);

            int cnt = 0;
            // Each turn peeks the next position and then steps onto it. The loop ends when
            // stepForward reports the end of the text.
            while ((reader.stepForward(true)) != null) {
                ++cnt;
                PageResult next = reader.stepForward(false);
                if (next.getStatus() == 0) {
                    char retVal = (char) next.getCharCode();
                    if (String.valueOf(retVal).equals("\n")) {
                        // A newline with no pending text adds nothing, so consecutive newlines
                        // make no blank rows.
                        if (!line.isEmpty()) {
                            result.add(new PageLine(line));
                            line = "";
                            lineWidth = 0;
                            if (result.size() == linesPerPage) {
                                break;
                            }
                        } // if

                    } else {

                        float charWidth = measurer.measureChar(retVal);
                        if (charWidth + lineWidth > pageWidth) {
                            result.add(new PageLine(line));
                            line = String.valueOf(retVal);
                            lineWidth = charWidth;
                        } else {
                            line = line + retVal;
                            lineWidth = lineWidth + charWidth;
                        } // if
                    } // if

                } // if
                // On a full page with leftover text, the cursor cnt back one character so that
                // character begins the next page.
                if (result.size() == linesPerPage) {
                    if (!line.isEmpty()) {
                        seek(reader.getPosition() - 1);
                    } // if
                    break;
                } // if
            } // while
            Log.d(tag, "nextPageData: idx = " + cnt);
            // At the end of the text, a partial last row is kept if the page still has room.
            if (!line.isEmpty() && result.size() < linesPerPage) {
                result.add(new PageLine(line));
            } // if
            long end = reader.getPosition();
            Log.d(tag, "nextPageData: End pos = " + end);
            cachePages(beginPos, end, result);
        }
        return result;
    }

    /**
     * Lays out the page that ends just before currentResult. Example: if the current page starts
     * at 500, the cursor goes to 500 and the new page ends at 499, and its start is wherever
     * backward layout leaves the cursor.
     */
    public final Page previousPage() {
        seek(currentResult.getStart());

        Page result = new Page();
        result.setEnd(reader.getPosition() - 1);
        Log.e("end", "" + (reader.getPosition() - 1));
        result.setItems(loadPreviousPage());
        Log.e("begin", "" + reader.getPosition());
        result.setStart(reader.getPosition());
        currentResult = result;
        chapterIndex = 0;
        return result;
    }

    public final Page nextPage() {
        // The cursor sits on the previous end, so the first stepForward reads end + 1, which is
        // the new start.
        seek(currentResult.getEnd());
        Page result = new Page();
        result.setStart(currentResult.getEnd() + 1);
        Log.e("begin", "" + (currentResult.getEnd() + 1));
        result.setItems(loadNextPage());
        Log.e("end", "" + reader.getPosition());
        result.setEnd(reader.getPosition());
        currentResult = result;
        chapterIndex = 0;
        return result;
    }

    /**
     * Sets currentResult, which nextPage and previousPage depend on, and clears the remembered
     * chapter index.
     */
    public final Page jumpTo(long pos) {
        Page result = new Page();
        result.setStart(pos);
        seek(pos - 1);// 之所以是减1 是因为在loadNextPage中reader.stepForward()而导致坐标增一
        result.setItems(loadNextPage());
        result.setEnd(reader.getPosition());
        currentResult = result;
        chapterIndex = 0;
        return result;
    }

    /**
     * Uses the remembered chapterIndex when a chapter jump set it, and otherwise finds the chapter
     * from the current page. With no earlier chapter or an empty catalogue, currentResult comes
     * back unchanged.
     */
    public final Page prevChapter() {
        if (source.getCatalogues().size() > 0) {
            int currentChapterIndex = chapterIndex;
            if (currentChapterIndex == 0) {
                currentChapterIndex = currentChapterIndex();
            }
            currentChapterIndex = currentChapterIndex - 1;
            if (currentChapterIndex >= 0) {
                long pos = source.getCatalogues().get(currentChapterIndex).getBookCatalogueStartPos();
                seek(pos);
                currentResult = jumpTo(pos);
                // Stored after jumpTo because jumpTo resets chapterIndex to 0.
                chapterIndex = currentChapterIndex;
            }
        }
        return currentResult;
    }

    /**
     * With an empty catalogue, currentChapterIndex gives 0, and index 1 is not below size 0, so
     * nothing changes.
     */
    public final Page nextChapter() {
        int currentChapterIndex = chapterIndex;
        if (currentChapterIndex == 0) {
            currentChapterIndex = currentChapterIndex();
        }
        currentChapterIndex = currentChapterIndex + 1;
        if (currentChapterIndex < source.getCatalogues().size()) {
            long pos = source.getCatalogues().get(currentChapterIndex).getBookCatalogueStartPos();
            seek(pos);
            currentResult = jumpTo(pos);
            chapterIndex = currentChapterIndex;
        }
        return currentResult;
    }

    /**
     * Scans the catalogue in list order, keeping the last entry that starts at or before the
     * current page's end, and stops at the first that starts after it. Example: starts 0, 800 and
     * 2000 with page end 900 give index 1. The result is 0 when the end comes before every start.
     */
    public final int currentChapterIndex() {
        int index = 0;
        for (int i = 0; source.getCatalogues().size() > i; i++) {
            BookCatalogue catalogue = source.getCatalogues().get(i);
            if (currentResult.getEnd() < catalogue.getBookCatalogueStartPos()) {
                break;
            } else {
                index = i;
            }
        }
        return index;
    }

    public final Page currentPage() {
        return currentResult;
    }
}
