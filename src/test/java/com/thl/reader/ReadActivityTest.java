/*
 * Drives the reader screen under Robolectric against real files written to a temporary folder, and
 * against StubServer for online books. launch and launchOnline build a host activity, let
 * ReadActivity's static launchers record a start intent on it, and start ReadActivity from that
 * intent, so the screen gets the same extras a real caller sends. page reads the shown text and
 * catalogue opens the chapter list; together they check paging, chapter jumps, reopening at the
 * last page read, a download that fails part way, and a missing file. Two tests skip the screen
 * and call the loader, CharReader and PageController directly.
 */
package com.thl.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalneno.reader.bookreader.R;
import com.dalneno.reader.loader.BookLoader;
import com.dalneno.reader.loader.BookLoaderFactory;
import com.dalneno.reader.page.paginate.CharReader;
import com.dalneno.reader.page.paginate.PageController;
import com.dalneno.reader.toc.model.Page;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.thl.reader.db.BookList;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so book files never leak
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // Three chapters of indented paragraphs, long enough for several pages.
    private File writeBook(String charset) throws Exception {
        StringBuilder text = new StringBuilder();
        String[] numbers = {"一", "二", "三"};
        for (int c = 0; c < numbers.length; c++) {
            text.append("第").append(numbers[c]).append("章 山中\n");
            for (int p = 1; p <= 30; p++) {
                text.append("　　").append(c + 1).append('.').append(p)
                        .append(" 山间的小路弯弯曲曲，他走了很久才看见那座旧庙，庙门半开着。\n");
            }
        }
        // The charset is part of the file name, so other tests can rebuild book-GBK.txt or
        // book-UTF-8.txt from the folder root; no charset is passed to the reader, so it must read
        // either encoding on its own.
        File file = folder.newFile("book-" + charset + ".txt");
        Files.write(file.toPath(), text.toString().getBytes(charset));
        return file;
    }

    static ActivityController<ReadActivity> launch(String path) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.launchLocalBook(path, "山中", host);
        // getNextStartedActivity returns the intent launchLocalBook started on the host; setup
        // then runs create, start and resume on ReadActivity.
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Runs what the activity posted to the main looper while starting, so the first page is
        // shown before the test reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static String page(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_read_content)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    // Opens the chapter list once the background parse has found the chapters.
    static ListView catalogue(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(R.id.lv_read_catalogue);
        // Clicks again every 10 ms, up to 200 times (about 2 s); if the list never fills it is
        // returned as it is, and the caller's count assertion decides.
        for (int i = 0; i < 200; i++) {
            click(activity, R.id.btn_read_catalogue);
            if (list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0) {
                break;
            }
            Thread.sleep(10);
        }
        return list;
    }

    /**
     * Shared by the GBK and UTF-8 tests: first page, next and back, a back at the very start, then
     * a jump through the list to chapter three, where the book is left.
     */
    private void readsBook(String charset) throws Exception {
        ActivityController<ReadActivity> controller = launch(writeBook(charset).getPath());
        ReadActivity activity = controller.get();
        String first = page(activity);
        assertTrue(first, first.startsWith("第一章 山中\n　　1.1 山间的小路弯弯曲曲"));

        click(activity, R.id.btn_read_next);
        String second = page(activity);
        assertNotEquals(first, second);
        // The second page goes on with chapter one's lines without repeating its heading.
        assertTrue(second, second.contains("山间的小路") && !second.contains("第一章"));
        click(activity, R.id.btn_read_prev);
        assertEquals(first, page(activity));
        // before the first page there is none
        click(activity, R.id.btn_read_prev);
        assertEquals(first, page(activity));

        ListView list = catalogue(activity);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("第三章 山中", list.getAdapter().getItem(2));
        list.performItemClick(null, 2, 2);
        assertTrue(page(activity), page(activity).startsWith("第三章 山中\n　　3.1 山间"));
        // Choosing a chapter hides the list again.
        assertEquals(View.GONE, list.getVisibility());
        // Ends the whole life cycle, so the GBK test's relaunch builds a new activity on the same
        // file.
        controller.pause().stop().destroy();
    }

    @Test
    public void readsGbkBookAndReopensAtTheReadPage() throws Exception {
        readsBook("GBK");
        // Same path readsBook used; the new activity opens at chapter three, where the previous
        // one was left.
        ActivityController<ReadActivity> controller = launch(folder.getRoot() + "/book-GBK.txt");
        assertTrue(page(controller.get()).startsWith("第三章 山中"));
    }

    @Test
    public void readsUtf8Book() throws Exception {
        readsBook("UTF-8");
    }

    @Test
    public void readsALongLineBackwardWhole() throws Exception {
        // a line of over 1000 characters with no stop in it
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < 1500; i++) {
            // Consecutive code points from '一' upward give 1500 distinct CJK ideographs, none of
            // them a line break.
            line.append((char) ('一' + i));
        }
        File file = folder.newFile("long.txt");
        Files.write(file.toPath(), ("第一章\n" + line).getBytes(StandardCharsets.UTF_8));
        BookList book = new BookList();
        book.setBookpath(file.getPath());
        // The "txt" loader from the application-wide factory; setBookList, loadBook and
        // computeContentLength run in that order before the length is read.
        BookLoader loader = BookLoaderFactory.getOrCreateInstance(RuntimeEnvironment.getApplication()).getLoader("txt");
        loader.setBookList(book);
        loader.loadBook();
        loader.computeContentLength();
        CharReader reader = new CharReader(loader);
        // From the end of the content, readLine must give back all 1500 characters up to the
        // heading's line break, and nothing of the heading.
        reader.setPosition(loader.getContentLength());
        assertEquals(line.toString(), new String(reader.readLine()));
    }

    @Test
    public void nextChapterGoesOnFromThePageTurnedTo() throws Exception {
        ActivityController<ReadActivity> controller = launch(writeBook("UTF-8").getPath());
        // A second PageController on the running activity, apart from the one the screen uses;
        // after openBook it finds chapters in the background, hence the wait below.
        PageController pages = new PageController(controller.get());
        BookList book = new BookList();
        book.setBookpath(folder.getRoot() + "/book-UTF-8.txt");
        pages.openBook(book);
        pages.setMeasurer(controller.get());
        // Waits up to about 2 s for all three headings to be found.
        for (int i = 0; i < 200 && pages.getCatalogues().size() < 3; i++) {
            Thread.sleep(10);
        }
        long third = pages.getCatalogues().get(2).getBookCatalogueStartPos();
        pages.jumpTo(0);
        // to chapter two, then paged on into chapter three: there is no chapter after it
        Page page = pages.nextChapter();
        // Pages on until a page starts past chapter three's start position, so the current page
        // lies inside the last chapter rather than on its heading.
        while (page.getStart() <= third) {
            page = pages.nextPage();
        }
        // From inside the last chapter, nextChapter hands back the very same Page object.
        assertSame(page, pages.nextChapter());
    }

    // Opens an online book and waits until its download has ended.
    private static ReadActivity launchOnline(int id, String name) throws Exception {
        StubServer.ensureStarted();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadActivity.launchOnlineBook(id, name, host);
        ReadActivity activity = Robolectric.buildActivity(ReadActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        View progress = activity.findViewById(R.id.pb_read_download);
        // Up to 500 rounds of 10 ms (about 5 s) while pb_read_download is visible; idling the main
        // looper each round runs the download's posted updates, including the one that hides the
        // bar.
        for (int i = 0; i < 500 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlineBookWhoseChapterPageFailsIsNotOpened() throws Exception {
        StubServer.ensureStarted();
        // the book's first page of chapters comes, the request for the next one fails
        HttpServer server = (HttpServer) System.getProperties().get("stubserver.running");
        Field hosts = StubServer.class.getDeclaredField("HOSTS");
        hosts.setAccessible(true);
        HttpHandler reader = ((Map<String, HttpHandler>) hosts.get(null)).get("reader.example");
        AtomicInteger requests = new AtomicInteger();
        String range = "/action.ashx/soonaction/3013";
        // The JDK server routes each request to the context with the longest matching path, so
        // this one takes over only requests under /action.ashx/soonaction/3013.
        server.createContext(range, exchange -> {
            // Only the first request reaches the normal handler; each later one gets status 500,
            // and -1 means no body.
            if (requests.getAndIncrement() == 0) {
                reader.handle(exchange);
            } else {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        try {
            ReadActivity activity = launchOnline(106, "长夜六十谈");
            // A download that fails part way leaves the page empty and shows the
            // read_download_failed toast.
            assertEquals("", page(activity));
            assertEquals(activity.getString(R.string.read_download_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            // Removing the context in finally restores normal answers for later tests, even when
            // an assertion fails.
            server.removeContext(range);
        }
    }

    @Test
    public void onlineBookDownloadsItsChaptersAndOpensAtChapterOne() throws Exception {
        // Threads alive before the launch, so only threads this download started are checked
        // below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ReadActivity activity = launchOnline(101, "星河旅人");
        View progress = activity.findViewById(R.id.pb_read_download);
        assertTrue(page(activity), page(activity).startsWith("第一章 起航\n港口的灯一盏盏熄灭"));
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(100, ((ProgressBar) progress).getProgress());
        // the threads that fetched the chapters end
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // "pool-" is the name prefix of threads from the JDK's default executor factory; each
            // new one gets one second to end and must then be dead.
            if (!before.contains(thread) && thread.getName().startsWith("pool-")) {
                thread.join(1000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }

        ListView list = catalogue(activity);
        // Book 101 as StubServer serves it has five chapters; item 4 is the last.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("第五章 归途", list.getAdapter().getItem(4));
        list.performItemClick(null, 4, 4);
        assertTrue(page(activity), page(activity).startsWith("第五章 归途\n他们把灯塔重新点亮"));
    }

    @Test
    public void missingFileOpensEmpty() throws Exception {
        // the loader prints the failure and the book has no text
        ActivityController<ReadActivity> controller = launch(folder.getRoot() + "/missing.txt");
        // With no file the page is empty, and next keeps it empty.
        assertEquals("", page(controller.get()));
        click(controller.get(), R.id.btn_read_next);
        assertEquals("", page(controller.get()));
        // Here catalogue polls for its full 2 s, since the list never fills.
        assertEquals(0, catalogue(controller.get()).getAdapter().getCount());
    }
}
