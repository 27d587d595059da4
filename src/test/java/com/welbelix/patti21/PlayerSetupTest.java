/*
 * Drives the setup screens under Robolectric: PlayerNoActivity's count buttons choose two to five
 * players and open PlayerInputActivity, whose submit button checks the names, stores them in
 * EkaisPatti's static fields and opens ScoreBoardActivity. Each step clicks real views, then
 * builds the activity named in the intent that the previous screen started. The static helpers are
 * shared with ScoreBoardTest, so its tests reach the score board the same way a user does.
 */
package com.welbelix.patti21;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerSetupTest {

    /**
     * Index i holds the button for i + 2 players, so openNameScreen takes a count from 2 to 5; any
     * other count indexes outside the array.
     */
    private static final int[] COUNT_BUTTONS = {R.id.btn_2, R.id.btn_3, R.id.btn_4, R.id.btn_5};

    /** Builds the activity that from started last, after checking its type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Taking the intent removes it from the shadow's queue of started activities, so each
        // click must be paired with one call here; if nothing was started the intent is null and
        // the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the same intent gives the new activity the extras it would get from a real
        // start.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static PlayerInputActivity openNameScreen(int players) {
        PlayerNoActivity count = Robolectric.buildActivity(PlayerNoActivity.class).setup().get();
        count.findViewById(COUNT_BUTTONS[players - 2]).performClick();
        return next(count, PlayerInputActivity.class);
    }

    static ScoreBoardActivity openScoreBoard(String... names) {
        // The number of names picks the count button, so the name screen has exactly one field per
        // name.
        PlayerInputActivity input = openNameScreen(names.length);
        for (int i = 0; i < names.length; i++) {
            input.allEditTexts[i].setText(names[i]);
        }
        input.findViewById(R.id.submit_btn).performClick();
        return next(input, ScoreBoardActivity.class);
    }

    @Test
    public void eachCountButtonSetsPlayersAndOpensNameScreen() {
        PlayerNoActivity count = Robolectric.buildActivity(PlayerNoActivity.class).setup().get();
        for (int i = 0; i < COUNT_BUTTONS.length; i++) {
            count.findViewById(COUNT_BUTTONS[i]).performClick();
            // The count is kept in a static field, so clicking the buttons in turn on one screen
            // overwrites it: 2, 3, 4, then 5.
            assertEquals(i + 2, EkaisPatti.totalPlayers);
            // The name screen builds its fields from that count.
            assertEquals(i + 2, next(count, PlayerInputActivity.class).allEditTexts.length);
        }
    }

    @Test
    public void filledNamesAreStoredTrimmedAndOpenScoreBoard() {
        PlayerInputActivity input = openNameScreen(3);
        String[] typed = {" Ram ", "Sita", "  Hari"};
        for (int i = 0; i < 3; i++) {
            // Fields are hinted Player 1, Player 2 and so on, and only the last uses the Done IME
            // action, so the keyboard moves on to the next field until the final one.
            assertEquals("Player " + (i + 1), input.allEditTexts[i].getHint().toString());
            assertEquals(i == 2, input.allEditTexts[i].getImeOptions() == EditorInfo.IME_ACTION_DONE);
            input.allEditTexts[i].setText(typed[i]);
        }
        input.findViewById(R.id.submit_btn).performClick();

        // Surrounding spaces are dropped before storing: " Ram " is stored as "Ram".
        assertArrayEquals(new String[]{"Ram", "Sita", "Hari"}, EkaisPatti.playersName);
        next(input, ScoreBoardActivity.class);
        // The name screen finishes once the board opens, so it is not left on the back stack
        // beneath the board.
        assertTrue(input.isFinishing());
    }

    @Test
    public void blankNameShowsToastKeepsEarlierNamesAndUpFinishes() {
        // Seeding earlier names shows that a failed submit writes nothing, not even the valid
        // first name.
        EkaisPatti.playersName = new String[]{"Ram", "Sita"};
        PlayerInputActivity input = openNameScreen(2);
        input.allEditTexts[0].setText("Gita");
        // Spaces alone count as a blank name, matching the trimming above.
        input.allEditTexts[1].setText("   ");
        input.findViewById(R.id.submit_btn).performClick();

        assertEquals("Please Enter All Players Name", ShadowToast.getTextOfLatestToast());
        // No started intent means the board was not opened.
        assertNull(shadowOf(input).getNextStartedActivity());
        assertArrayEquals(new String[]{"Ram", "Sita"}, EkaisPatti.playersName);
        assertFalse(input.isFinishing());

        // Up in the action bar finishes the name screen even while it is showing an error.
        shadowOf(input).clickMenuItem(android.R.id.home);
        assertTrue(input.isFinishing());
    }
}
