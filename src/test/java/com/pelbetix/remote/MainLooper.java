package com.pelbetix.remote;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Answers from the server arrive on an I/O thread and are handed to the main looper: the tests
 * run that looper until the listener has done its work.
 */
public class MainLooper {

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A ten-second limit makes a missing answer fail the test instead of hanging it.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the main looper");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives the I/O thread time to post its answer to the looper.
            Thread.sleep(10);
        }
    }
}
