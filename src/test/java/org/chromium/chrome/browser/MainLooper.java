package org.chromium.chrome.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for the program's work off the main thread: runs the main looper until a condition holds (at most 15 s). */
public final class MainLooper {
    private MainLooper() {}

    /** Runs what is due on the main thread between waits. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        await(done, Duration.ZERO);
    }

    /** The same, the looper's clock moving on by step each time (for delays and animations). */
    public static void await(BooleanSupplier done, Duration step) throws InterruptedException {
        // 1500 rounds of 10 ms sleep make the 15 s limit. The looper's clock moves only by step,
        // so Duration.ZERO runs just what is already due.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold when the rounds run out.
        assertTrue(done.getAsBoolean());
    }
}
