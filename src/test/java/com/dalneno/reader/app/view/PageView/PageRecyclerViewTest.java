/*
 * Tests that PageRecyclerView asks for more rows once a scroll stops at the end of its list, and
 * not again until its load state goes back to IDLE. The list shows 30 rows, each 50 pixels tall.
 * Scrolls are smooth, and the looper is advanced two seconds after each one so the scroll finishes
 * and the list goes idle. A counter in the listener records each request.
 */
package com.dalneno.reader.app.view.PageView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageRecyclerViewTest {

    /**
     * Thirty fixed rows of 50 pixels, 1500 pixels in all, so a 5000-pixel scroll always reaches
     * the end.
     */
    private static final class Rows extends PageStateAdapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return 30;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }
    }

    private static void scrollAndStop(PageRecyclerView list, int dy) {
        list.smoothScrollBy(0, dy);
        // Two seconds of looper time let the smooth scroll run out and the scroll state return to
        // idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void stoppedAtTheLastRowItAsksForMoreOnceUntilIdleAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageRecyclerView list = new PageRecyclerView(activity, null);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new Rows());
        // A one-element array so the lambda can count.
        int[] asked = {0};
        list.loadMoreListener = () -> asked[0]++;
        activity.setContentView(list);

        // 200 pixels leaves the last row out of view, so nothing is asked for.
        scrollAndStop(list, 200);
        assertEquals(0, asked[0]);
        scrollAndStop(list, 5000);
        assertEquals(1, asked[0]);
        // Asking for more puts the list into LOADING_MORE.
        assertEquals(LoadState.LOADING_MORE, list.getLoadState());
        // Moving back and forth at the end while still LOADING_MORE asks nothing new.
        scrollAndStop(list, -50);
        scrollAndStop(list, 50);
        assertEquals(1, asked[0]);
        // Resetting to IDLE allows the next stop at the end to ask again.
        list.setLoadState(LoadState.IDLE);
        scrollAndStop(list, -50);
        scrollAndStop(list, 50);
        assertEquals(2, asked[0]);
    }
}
