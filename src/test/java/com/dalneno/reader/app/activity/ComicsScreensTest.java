/*
 * Walks the comics screens against the stub server. It covers the home screen's comics tab with
 * its paging grid, header categories and ad banner, then a category's list, the comic detail with
 * its chapter panel, and the reader that pulls between chapters. Each step waits through waitFor
 * while the main looper runs, and pulls are faked with drag on the refresh view.
 */
package com.dalneno.reader.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalneno.reader.app.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.android.launcherbussinesssdk.ad.server.sdk.AdvertSDKBrowserActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ComicsScreensTest {

    @Before
    public void startServer() throws Exception {
        StubServer.ensureStarted();
    }

    // Runs the main looper until the server's answers have been shown.
    private static void waitFor(BooleanSupplier shown) throws InterruptedException {
        int i = 0;
        // A do-while, so at least one 10 ms round always runs, up to 500 in all. idleFor advances
        // the looper's clock, so delayed posts run too, not only ones already due.
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        } while (!shown.getAsBoolean() && ++i < 500);
        assertTrue("no answer shown", shown.getAsBoolean());
    }

    private static int items(RecyclerView list) {
        // Counts the adapter's data rather than its item count, because row 0 of the grid is a
        // header outside the data. With 6 comics the grid has 7 rows.
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void comicsTabListsComicsPageByPageAndACategoryOpensItsList() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_content_comics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = home.findViewById(R.id.paging_recycler_view);
        // the first page (6), then the last row, scrolled to, asks for the second, the last one (2)
        waitFor(() -> items(grid) == 6);
        // Rows are 0 for the header and 1 to 6 for the comics, so position 6 is the last row.
        grid.scrollToPosition(6);
        waitFor(() -> items(grid) == 8);
        grid.scrollToPosition(0);
        // The header's holder can be absent right after the scroll, so the test waits for it
        // before reading the header's views.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        RecyclerView categories = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycler_view_category);
        waitFor(() -> categories.getAdapter().getItemCount() == 3);

        // the header's banner shows the ads of its place; a tap opens the ad's page in the ad browser
        ViewPager ads = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.banner_viewPager);
        // The banner is ready once its adapter holds both ads and the pager has created at least
        // one page view to click.
        waitFor(() -> ads.getAdapter().getCount() == 2 && ads.getChildCount() > 0);
        ads.getChildAt(0).findViewById(R.id.ad_content_layout).performClick();
        Intent ad = shadowOf(home).getNextStartedActivity();
        assertEquals(AdvertSDKBrowserActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals("http://res.adhost.example/page/102-1.html", ad.getStringExtra("url"));

        categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_category_name).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ComicsCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // The started intent is built into the real category activity, whose title is the tapped
        // category's name.
        ComicsCategoryActivity category = Robolectric.buildActivity(ComicsCategoryActivity.class, intent).setup().get();
        assertEquals("热血", category.getTitle().toString());
        RecyclerView list = category.findViewById(R.id.paging_recycler_view);
        waitFor(() -> items(list) == 3);
        // Position 2 is the third and last of the category's three comics.
        assertEquals("剑与风", text(list.findViewHolderForAdapterPosition(2).itemView, R.id.tv_name));
    }

    @Test
    public void detailShowsTheChaptersExpandsAndOpensOne() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_content_comics).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = home.findViewById(R.id.paging_recycler_view);
        waitFor(() -> items(grid) >= 6);
        // row 0 is the header
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ComicsDetailActivity detail = Robolectric.buildActivity(ComicsDetailActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        RecyclerView chapters = detail.findViewById(R.id.recycler_view);
        waitFor(() -> text(root, R.id.tv_chapter_count).contains("共3话"));
        assertEquals("机甲少年", text(root, R.id.tv_name));
        View chapterView = detail.findViewById(R.id.comics_chapter_view);
        // The chapter panel is hidden as INVISIBLE, not GONE, until expand is tapped.
        assertEquals(View.INVISIBLE, chapterView.getVisibility());

        detail.findViewById(R.id.tv_expand).performClick();
        assertEquals(View.VISIBLE, chapterView.getVisibility());
        waitFor(() -> chapters.getChildCount() == 3);
        assertEquals("第2话 启动", text(chapters.getChildAt(1), R.id.tv_chapter_name));
        chapters.getChildAt(1).findViewById(R.id.tv_chapter_name).performClick();
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(ComicsReadActivity.class.getName(), read.getComponent().getClassName());
        // The second chapter of resource 501 is passed as ChapterIndex 1, counting from zero.
        assertEquals("501", read.getStringExtra("ResId"));
        assertEquals(1, read.getIntExtra("ChapterIndex", -1));
    }

    // A finger drag over the view, by dy pixels.
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    @Test
    public void readerShowsAChapterAndPullsToTheNextAndThePreviousUpToTheEnds() throws Exception {
        // ChapterIndex 1 is the second chapter, and for resource 502 the last, so from there a
        // pull up keeps the same chapter.
        Intent intent = new Intent().putExtra("ResId", "502").putExtra("ChapterIndex", 1);
        ComicsReadActivity reader = Robolectric.buildActivity(ComicsReadActivity.class,
                intent.setClassName("com.dalneno.reader.app", ComicsReadActivity.class.getName())).setup().get();
        View root = reader.getWindow().getDecorView();
        RecyclerView images = reader.findViewById(R.id.recycler_view);
        View refresh = reader.findViewById(R.id.refresh_view);
        waitFor(() -> text(root, R.id.tv_title).equals("第2话 出拳"));
        assertEquals(3, items(images));
        // A controller on the first image view shows that an image request was attached to it.
        assertNotNull(((SimpleDraweeView) images.getChildAt(0)).getController());

        // the last chapter: pulled up at its end, it stays
        images.scrollBy(0, 10000);
        // scrollBy goes far past the end, and the wait confirms the list cannot scroll further
        // down before the pull.
        waitFor(() -> !images.canScrollVertically(1));
        drag(refresh, -400);
        // A translation back to 0 marks the pull as released. chapterIndex still being 1 shows
        // that no next chapter was loaded.
        waitFor(() -> images.getTranslationY() == 0);
        assertEquals(1, reader.chapterIndex);
        // pulled down at the top: the previous chapter, the first one, where a pull down stays
        images.scrollBy(0, -10000);
        waitFor(() -> !images.canScrollVertically(-1));
        drag(refresh, 400);
        // From index 1 the pull down loads index 0, whose title is then shown.
        waitFor(() -> text(root, R.id.tv_title).equals("第1话 入门"));
        waitFor(() -> images.getTranslationY() == 0);
        drag(refresh, 400);
        waitFor(() -> images.getTranslationY() == 0);
        // A second pull down at chapter 0 leaves the index at 0.
        assertEquals(0, reader.chapterIndex);
        // pulled up at the end: the next chapter
        images.scrollBy(0, 10000);
        waitFor(() -> !images.canScrollVertically(1));
        drag(refresh, -400);
        // From index 0 a pull up at the end loads index 1 again.
        waitFor(() -> text(root, R.id.tv_title).equals("第2话 出拳"));
    }
}
