/*
 * Exercises the book API's asynchronous calls against the stub server. Each call is handed an
 * Await, and the test reads its result or error only after await() has returned. Three calls are
 * covered: a search over two pages, a chapter range with its decoded text and paging flag, and the
 * detail for both a known and an unknown id.
 */
package com.dalneno.netinterface.Home.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalneno.netinterface.Await;
import com.dalneno.netinterface.Home.reader.models.BookBaseInfo;
import com.dalneno.netinterface.Home.reader.models.BookChapter;
import com.dalneno.netinterface.Home.reader.models.BookChapterList;
import com.dalneno.netinterface.Home.reader.models.BookDetail;
import com.dalneno.netinterface.Home.reader.models.BookList;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookApiTest {

    @Before
    public void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    @Test
    public void searchFindsMatchingBooksPageByPage() throws Exception {
        Await<BookList> first = new Await<>();
        BookApi.searchBooks("星", 1, 2, first);
        Await<BookList> second = new Await<>();
        BookApi.searchBooks("星", 2, 2, second);

        // With a page size of 2, page 1 reports 1 for further pages and page 2 reports 0, so the
        // matches end on the second page.
        assertEquals(1, first.await().result.getHasNext());
        assertEquals(0, second.await().result.getHasNext());
        Set<Integer> ids = new HashSet<>();
        for (BookList page : new BookList[] {first.result, second.result}) {
            for (BookBaseInfo book : page.getList()) {
                assertTrue(book.Name, book.Name.contains("星"));
                ids.add(book.BookId);
            }
        }
        // The set drops repeats, so three ids means three different matching books across both
        // pages; a book served on both pages would leave fewer.
        assertEquals(3, ids.size());
    }

    @Test
    public void chapterRangeComesBackDecoded() throws Exception {
        Await<BookChapterList> range = new Await<>();
        // Book 101 has 5 chapters, as the detail test shows. The arguments 2 and 2 bring back two
        // chapters starting at order 3, which leaves one chapter after them and so hasNext is 1.
        BookApi.getBookChapterRange(101, 2, 2, range);

        BookChapterList list = range.await().result;
        assertEquals(2, list.getList().size());
        assertEquals(1, list.getHasNext());
        BookChapter third = list.getList().get(0);
        assertEquals(3, third.ChapterOrder);
        assertEquals("第三章 小行星带\n警报响起，船长把舵转向那片碎石组成的河流。\n", third.getContent());
    }

    @Test
    public void detailOfKnownAndUnknownBook() throws Exception {
        Await<BookDetail> known = new Await<>();
        BookApi.getBookDetail(101, known);
        Await<BookDetail> unknown = new Await<>();
        BookApi.getBookDetail(999, unknown);

        BookDetail detail = known.await().result;
        assertEquals(101, detail.BookId);
        assertEquals("林远", detail.getAuthorName());
        assertEquals(5, detail.ChapterCount);
        // The unknown id 999 yields no result, and error is set instead.
        assertNull(unknown.await().result);
        assertNotNull(unknown.error);
    }
}
