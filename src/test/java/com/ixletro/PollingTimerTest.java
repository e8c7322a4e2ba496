/*
 * Checks PollingTimer counting down under Robolectric. A timer with no initial delay, a
 * millisecond unit and a count of n must tick n, n-1, and so on down to 0, then call its
 * completion listener once; stop must end the ticks with no completion. Ticks arrive on the main
 * looper, so each test idles that looper in a loop bounded by five seconds.
 */
package com.ixletro;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PollingTimerTest {

    private final List<Long> ticks = new ArrayList<>();
    private int completions;

    /**
     * Every tick value is appended to ticks and every completion increments completions; JUnit
     * makes a new instance for each test, so both start empty.
     */
    private PollingTimer timer(int count) {
        return PollingTimer.builder().resetPeriod().clearInitialDelay()
                .setTimeUnit(TimeUnit.MILLISECONDS).setCount(count)
                .setTickListener(ticks::add)
                .setCompletionListener(() -> completions++)
                .build();
    }

    /** Runs the main looper, where the ticks arrive, until the condition holds or time is up. */
    private void runMainLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void countsDownToZeroAndCompletesOnce() throws InterruptedException {
        timer(3).start();
        runMainLooperUntil(() -> completions > 0);
        // The extra 50 ms and the idle let any late tick or second completion arrive, so the
        // exact-list and exactly-once checks would catch them.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(java.util.Arrays.asList(3L, 2L, 1L, 0L), ticks);
        assertEquals(1, completions);
    }

    @Test
    public void stopEndsTheTicks() throws InterruptedException {
        PollingTimer timer = timer(1000).start();
        runMainLooperUntil(() -> !ticks.isEmpty());
        timer.stop();
        // The tick count is taken right after stop. It must be unchanged after a further 50 ms and
        // an idle, and no completion may have fired.
        int seen = ticks.size();
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(seen, ticks.size());
        assertEquals(0, completions);
    }
}
