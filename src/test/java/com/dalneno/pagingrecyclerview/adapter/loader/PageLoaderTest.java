/*
 * Drives PageLoader with an in-test page source and checks which pages it asks for and what its
 * listener hears. The listener is heard only once the main looper runs, so each load is followed
 * by polling the looper until a new entry appears.
 */
package com.dalneno.pagingrecyclerview.adapter.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageLoaderTest {

    private final List<Integer> asked = new ArrayList<>();
    private final List<String> heard = new ArrayList<>();
    private boolean failNext;

    // Pages of two, the third page the last (one item); a failure answers null.
    private final PageLoader<Integer> loader = new PageLoader<Integer>(2) {
        @Override
        protected List<Integer> loadBooks(int page, int pageSize) {
            asked.add(page);
            if (failNext) {
                failNext = false;
                return null;
            }
            return page < 3 ? Arrays.asList(page * 10, page * 10 + 1) : Arrays.asList(30);
        }
    };

    /**
     * Waits at most about a second, 200 rounds of a 5 ms sleep plus 5 ms of looper time. "nothing"
     * means the listener was not called.
     */
    private String load(boolean refresh) throws InterruptedException {
        int before = heard.size();
        loader.load(refresh);
        for (int i = 0; i < 200 && heard.size() == before; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
        }
        return heard.size() == before ? "nothing" : heard.get(heard.size() - 1);
    }

    @Test
    public void pagesFollowEachOtherAFailedPageIsAskedAgainAndTheLastEnds() throws Exception {
        loader.setListener((source, refresh) -> heard.add(refresh + " " + source.getData()));
        assertEquals("true [10, 11]", load(true));
        failNext = true;
        // The null answer still reaches the listener, as an empty list, and the next load asks for
        // page 2 again.
        assertEquals("false []", load(false));
        assertEquals("false [20, 21]", load(false));
        assertFalse(loader.isLastPage());
        assertEquals("false [30]", load(false));
        assertTrue(loader.isLastPage());
        // Once the short page 3 is in, a further load calls neither loadBooks nor the listener, as
        // asked shows below. A refresh starts over at page 1.
        assertEquals("nothing", load(false));
        assertEquals("true [10, 11]", load(true));
        assertEquals(Arrays.asList(1, 2, 2, 3, 1), asked);
    }
}
