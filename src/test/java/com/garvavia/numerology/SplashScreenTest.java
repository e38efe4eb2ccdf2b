/*
 * Checks that the splash screen, left alone, starts MainActivity and finishes itself no sooner
 * than one second after it is built.
 */
package com.garvavia.numerology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void opensMainActivityAfterOneSecondAndFinishes() throws InterruptedException {
        long start = System.currentTimeMillis();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The wait is a real sleep on the splash's own thread.
        while (!splash.isFinishing() && System.currentTimeMillis() - start < 10000) {
            Thread.sleep(20);
        }
        assertTrue(splash.isFinishing());
        // Elapsed time counts from before the build.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
