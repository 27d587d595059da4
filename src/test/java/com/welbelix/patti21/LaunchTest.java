/*
 * Checks that launching LanguageActivity starts PlayerNoActivity at once and finishes itself, so
 * the player-count screen is the first one reached and Back does not return to the launcher
 * screen.
 */
package com.welbelix.patti21;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensPlayerCountAndFinishes() {
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class).setup().get();

        assertEquals(PlayerNoActivity.class.getName(),
                shadowOf(language).getNextStartedActivity().getComponent().getClassName());
        assertTrue(language.isFinishing());
    }
}
