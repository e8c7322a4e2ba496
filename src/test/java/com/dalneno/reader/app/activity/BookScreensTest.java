/*
 * Drives the book detail and chapter-list screens against the stub server. Answers arrive
 * asynchronously, so assertions go through waitFor, which keeps running the main looper. Lists are
 * measured and laid out by hand where the test needs their view holders or children. Swipes are
 * faked with drag on the refresh view.
 */
package com.dalneno.reader.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalneno.reader.app.R;
import com.dalneno.reader.app.db.BookFileDao;
import com.dalneno.reader.app.module.BookFile;
import com.thl.reader.ReadActivity;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BookScreensTest {

    @Before
    public void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    // Runs the main looper until the server's answers have been shown.
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds. The condition is checked before each
        // round, so one already met costs no wait.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer shown", shown.getAsBoolean());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheBookAddsItToTheShelfAndOpensItsChapters() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch only records an intent on the host, so that intent is taken and built into the
        // real activity, carrying the extras launch set.
        BookDetailActivity.launch(host, 101);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView recommends = detail.findViewById(R.id.rv_recommend);
        waitFor(() -> !text(detail, R.id.tv_name).isEmpty() && recommends.getAdapter().getItemCount() > 0);
        assertEquals("星河旅人", text(detail, R.id.tv_name));
        assertTrue(text(detail, R.id.tv_chapters), text(detail, R.id.tv_chapters).contains("共5章"));
        // books that share a tag or the type with 101
        assertEquals(3, recommends.getAdapter().getItemCount());

        View shelf = detail.findViewById(R.id.btn_add_shelf);
        // Adding to the shelf stores one BookFile whose book id is the detail's id as text, and
        // the button is then disabled.
        shelf.performClick();
        List<BookFile> books = new BookFileDao(detail).getAllFiles();
        assertEquals(1, books.size());
        assertEquals("101", books.get(0).getBookID());
        assertFalse(shelf.isEnabled());

        detail.findViewById(R.id.btn_start_read).performClick();
        assertEquals(ReadActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.tv_chapters).performClick();
        Intent chapters = shadowOf(detail).getNextStartedActivity();
        assertEquals(BookCategoryActivity.class.getName(), chapters.getComponent().getClassName());
        // The chapter list receives the chapter count from the detail, 5 for book 101.
        assertEquals(5, chapters.getIntExtra("ChapterCount", 0));
        // Measuring and laying out the recycler creates its rows, so a view holder exists for
        // position 0.
        recommends.measure(0, 0);
        recommends.layout(0, 0, 480, 800);
        recommends.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(102, shadowOf(detail).getNextStartedActivity().getIntExtra("BookId", 0));
    }

    // A finger drag over the view, by dy pixels.
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // Ten moves of dy/10 each, 10 ms apart. For a dy of -400 the finger ends 400 px above the
        // centre, which reads as a pull up.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private static boolean isVisible(RecyclerView list, int position) {
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        return layout.findFirstVisibleItemPosition() <= position && position <= layout.findLastVisibleItemPosition();
    }

    @Test
    public void chapterListPagesRefreshesAndJumpsToABlock() throws Exception {
        // 60 chapters for book 106 means a full first page of 50 and a second page of 10.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookCategoryActivity.class)
                .putExtra("BookId", 106).putExtra("ChapterCount", 60);
        BookCategoryActivity activity = Robolectric.buildActivity(BookCategoryActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_chapters);
        View refresh = activity.findViewById(R.id.srl_chapters);
        waitFor(() -> list.getAdapter().getItemCount() == 50);

        // pulled up at the end, the next page comes; then there is no more
        list.scrollToPosition(49);
        // The looper runs so the scroll is applied before the drag.
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, -400);
        waitFor(() -> list.getAdapter().getItemCount() == 60);
        assertEquals("第60章", activity.chapters.get(59).Name);
        list.scrollToPosition(59);
        shadowOf(Looper.getMainLooper()).idle();
        // At chapter 60 there is no next page. The later wait for 50 items shows that the pull
        // down brought the list back to the first page alone.
        drag(refresh, -400);
        // pulled down at the top, the first page again
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(refresh, 400);
        waitFor(() -> list.getAdapter().getItemCount() == 50);

        // Before the jump, position 50, which is chapter 51, is not even loaded, so it cannot be
        // visible.
        assertFalse(isVisible(list, 50));
        // a chapter's tap offers the blocks; the second one loads and is scrolled to
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView blocks = ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
        assertEquals(2, blocks.getAdapter().getCount());
        // Blocks follow the chapter count: 60 chapters give two, the second covering chapters 51
        // to 60.
        assertEquals("第51-60章", blocks.getAdapter().getItem(1));
        blocks.measure(0, 0);
        blocks.layout(0, 0, 400, 400);
        // The block holding the tapped chapter, at position 3, is the one marked activated.
        assertTrue(blocks.getChildAt(0).isActivated());
        assertFalse(blocks.getChildAt(1).isActivated());
        blocks.performItemClick(null, 1, 1);
        waitFor(() -> list.getAdapter().getItemCount() == 60);
        // Advancing the clock two seconds lets delayed work from the jump run before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(isVisible(list, 50));
    }
}
