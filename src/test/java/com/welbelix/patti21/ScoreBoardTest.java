/*
 * Exercises ScoreBoardActivity after the real setup flow: the new-game button opens a winner
 * dialog, choosing a winner opens a score dialog with one row per player, and its submit asks for
 * confirmation before the game is stored in EkaisPatti.allGames and added into totalPoints.
 * Dialogs are taken as the latest one shown, and their rows are read by child index in the order
 * the names were entered. The tests also cover the game list, the totals dialog, reset, the exit
 * prompts, and how state survives a recreate and is cleared for a new session.
 */
package com.welbelix.patti21;

import static com.welbelix.patti21.PlayerSetupTest.openScoreBoard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreBoardTest {

    /**
     * Both exit paths checked below must show this identical text.
     */
    private static final String EXIT = "Do you really want to exit? All the scores will be lost...";

    /** The view viewId in row player of the list layoutId inside a dialog or a view. */
    private static <T extends View> T row(View parent, int layoutId, int player, int viewId) {
        // Assumes layoutId holds exactly one child per player in entry order; a layout that added
        // headers or spacers would shift every index.
        return ((ViewGroup) parent.findViewById(layoutId)).getChildAt(player).findViewById(viewId);
    }

    private static String text(View parent, int layoutId, int player, int viewId) {
        return ((TextView) row(parent, layoutId, player, viewId)).getText().toString();
    }

    private static Dialog chooseWinner(ScoreBoardActivity board, int winner) {
        // Clicking a player's button closes the winner dialog and opens the score dialog, which
        // then becomes the latest dialog returned below.
        board.findViewById(R.id.new_game_layout).performClick();
        View winners = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        row(winners, R.id.winner_choose_layout, winner, R.id.player_button).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Ticks each player with a maal, enters it, and submits; null leaves the player unseen. */
    private static AlertDialog submit(Dialog scores, String... maal) {
        // Rows are looked up in the dialog's decor view, because dialog content lives in its own
        // window rather than in the activity's.
        View view = scores.getWindow().getDecorView();
        for (int i = 0; i < maal.length; i++) {
            CheckBox seen = row(view, R.id.player_inputs_layout, i, R.id.seen_checkbox);
            // A null entry leaves the row unseen with its default maal of 0, the value that the
            // points rule then uses for that player.
            if (maal[i] != null) {
                // The winner's box starts ticked and a click toggles it, so only unticked boxes
                // are clicked; ticking also enables the maal field.
                if (!seen.isChecked()) seen.performClick();
                ((EditText) row(view, R.id.player_inputs_layout, i, R.id.player_maal_et)).setText(maal[i]);
            }
        }
        // Submit does not add the game yet; it shows the Add this Game? question, which is
        // returned for the caller to answer.
        view.findViewById(R.id.submit_btn).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Dialog button clicks are dispatched through a Handler on the main looper, so idling runs
        // the listener and the dismissal before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void addGame(ScoreBoardActivity board, int winner, String... maal) {
        // Answers Yes to the confirmation, the only path that stores a game.
        answer(submit(chooseWinner(board, winner), maal), DialogInterface.BUTTON_POSITIVE);
    }

    private static int games(ScoreBoardActivity board) {
        // Counts adapter entries, one per stored game, without needing the list to lay out any
        // rows.
        return ((ListView) board.findViewById(R.id.game_listview)).getAdapter().getCount();
    }

    @Test
    public void newGameOffersWinnersThenScoresAndNoAddsNothing() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita", "Hari");
        board.findViewById(R.id.new_game_layout).performClick();
        Dialog winnerDialog = ShadowDialog.getLatestDialog();
        View winners = winnerDialog.getWindow().getDecorView();
        // One button per player, in entry order.
        assertEquals(3, ((ViewGroup) winners.findViewById(R.id.winner_choose_layout)).getChildCount());
        Button sita = row(winners, R.id.winner_choose_layout, 1, R.id.player_button);
        assertEquals("Sita", sita.getText().toString());
        sita.performClick();
        // Picking a winner closes the winner dialog before the score dialog appears.
        assertFalse(winnerDialog.isShowing());

        View scores = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        CheckBox winnerSeen = row(scores, R.id.player_inputs_layout, 1, R.id.seen_checkbox);
        EditText winnerMaal = row(scores, R.id.player_inputs_layout, 1, R.id.player_maal_et);
        CheckBox loserSeen = row(scores, R.id.player_inputs_layout, 0, R.id.seen_checkbox);
        EditText loserMaal = row(scores, R.id.player_inputs_layout, 0, R.id.player_maal_et);
        assertEquals("Ram", text(scores, R.id.player_inputs_layout, 0, R.id.players_name));
        // The winner counts as seen from the start with an editable maal; losers start unseen with
        // their maal disabled at 0, and ticking seen enables it.
        assertTrue(winnerSeen.isChecked() && winnerMaal.isEnabled());
        assertFalse(loserSeen.isChecked() || loserMaal.isEnabled());
        assertEquals("0", loserMaal.getText().toString());
        loserSeen.performClick();
        assertTrue(loserMaal.isEnabled());

        scores.findViewById(R.id.submit_btn).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add this Game?", shadowOf(confirm).getMessage().toString());
        // Answering No leaves both the list and the totals untouched, so nothing is written before
        // confirmation.
        answer(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, games(board));
        assertEquals(0, EkaisPatti.totalPoints[1]);
    }

    @Test
    public void pointsFollowSeenAndUnseenRuleAndAddUpOverGames() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita", "Hari");
        // Ram wins; Ram and Sita have seen with maal 2 and 5, and Hari is unseen, so the total
        // maal is 7.
        addGame(board, 0, "2", "5", null);
        // With three players the expected points fit these rules: a seen loser gets
        // 3*maal-(total+3), so Sita gets 3*5-(7+3)=5; an unseen loser gets 3*maal-(total+10), so
        // Hari gets 0-(7+10)=-17; the winner gets the negated sum of the losers, -(5-17)=12, so a
        // game's points add up to zero.
        assertEquals(12, EkaisPatti.allGames.get(0).getScoreBoard().get(0).getPoint());
        assertEquals(5, EkaisPatti.allGames.get(0).getScoreBoard().get(1).getPoint());
        assertEquals(-17, EkaisPatti.allGames.get(0).getScoreBoard().get(2).getPoint());

        addGame(board, 2, null, null, "4");
        // Games are listed newest first: the second game sits at index 0 and is named Game 2, so
        // each name counts games rather than list positions.
        assertEquals("Game 2", EkaisPatti.allGames.get(0).getName());
        assertEquals("Game 1", EkaisPatti.allGames.get(1).getName());
        // Maal 0, 0, 4: each loser 3*0-(4+10)=-14, the winner 28.
        assertEquals(12 - 14, EkaisPatti.totalPoints[0]);
        // Totals are running sums over all games, kept per player index.
        assertEquals(5 - 14, EkaisPatti.totalPoints[1]);
        assertEquals(-17 + 28, EkaisPatti.totalPoints[2]);
        assertEquals(2, games(board));
    }

    @Test
    public void emptyMaalShowsToastKeepsScoresOpenAndAddsNothing() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita");
        Dialog scores = chooseWinner(board, 0);
        // Only the winner's row is filled, with an empty maal; the check runs after Yes on the
        // confirmation, not at the first submit.
        answer(submit(scores, ""), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please Enter All Players Maal", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the score dialog open for correction and stores nothing.
        assertTrue(scores.isShowing());
        assertEquals(0, games(board));
        assertEquals(0, EkaisPatti.totalPoints[1]);
    }

    @Test
    public void recreatedBoardKeepsGamesAndTotals() {
        openScoreBoard("Ram", "Sita", "Hari");
        // Built with no intent: the board needs nothing from it, because the players come from the
        // static state set by openScoreBoard.
        ActivityController<ScoreBoardActivity> board = Robolectric.buildActivity(ScoreBoardActivity.class).setup();
        addGame(board.get(), 0, "2", "5", null);
        // Recreating destroys and rebuilds the activity; the game and the totals survive because
        // they live in static fields, not in the activity instance.
        board.recreate();
        assertEquals(1, games(board.get()));
        assertEquals(12, EkaisPatti.totalPoints[0]);
    }

    @Test
    public void gameListShowsNameWinnerAndEveryPlayersRow() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita", "Hari");
        addGame(board, 0, "2", "5", null);
        ListView list = board.findViewById(R.id.game_listview);
        // Asks the adapter for the row directly, so the check does not depend on the ListView
        // having laid out its children.
        View game = list.getAdapter().getView(0, null, list);

        assertEquals("Game 1", ((TextView) game.findViewById(R.id.game_name)).getText().toString());
        assertEquals("Ram", ((TextView) game.findViewById(R.id.player_winner)).getText().toString());
        // Seen is shown as Yes or No, and the unseen player's maal is shown as 0.
        String[][] rows = {{"Ram", "Yes", "2", "12"}, {"Sita", "Yes", "5", "5"}, {"Hari", "No", "0", "-17"}};
        int[] columns = {R.id.player_name, R.id.player_seen, R.id.player_maal, R.id.player_point};
        for (int i = 0; i < rows.length; i++) {
            for (int c = 0; c < columns.length; c++) {
                assertEquals(rows[i][c], text(game, R.id.player_score_layout, i, columns[c]));
            }
        }
    }

    @Test
    public void totalsDialogShowsEachTotalAndItsButtonCloses() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita", "Hari");
        addGame(board, 0, "2", "5", null);
        // The total-score button opens a dialog with one name and one total per player.
        board.findViewById(R.id.total_score_layout).performClick();
        Dialog totals = ShadowDialog.getLatestDialog();
        View view = totals.getWindow().getDecorView();

        assertEquals("Hari", text(view, R.id.players_display_layout, 2, R.id.players_name));
        assertEquals("-17", text(view, R.id.players_display_layout, 2, R.id.players_score));
        // The dialog's own submit button only closes it.
        view.findViewById(R.id.submit_btn).performClick();
        assertFalse(totals.isShowing());
    }

    @Test
    public void resetAsksThenClearsTotalsAndGames() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita");
        addGame(board, 0, "3", "1");
        // A PopupMenu supplies a Menu instance, so onCreateOptionsMenu can be called directly and
        // its inflated titles read.
        Menu menu = new PopupMenu(board, board.findViewById(R.id.game_listview)).getMenu();
        board.onCreateOptionsMenu(menu);
        assertEquals("Reset", menu.findItem(R.id.action_reset).getTitle().toString());
        // Clicking reset only asks first; the game stays listed until the question is answered.
        shadowOf(board).clickMenuItem(R.id.action_reset);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, games(board));

        // Yes empties the list and sets every player's total back to zero.
        answer(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, games(board));
        assertEquals(0, EkaisPatti.totalPoints[0]);
        assertEquals(0, EkaisPatti.totalPoints[1]);
    }

    @Test
    public void upAndBackAskBeforeExit() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita");
        // Back does not leave at once; it shows the exit question first.
        board.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(EXIT, shadowOf(ask).getMessage().toString());
        // No dismisses the question and keeps the board open.
        answer(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(board.isFinishing());

        shadowOf(board).clickMenuItem(android.R.id.home);
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(EXIT, shadowOf(ask).getMessage().toString());
        answer(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(board.isFinishing());
    }

    @Test
    public void newSessionAfterExitStartsWithNoGames() {
        ScoreBoardActivity board = openScoreBoard("Ram", "Sita", "Hari");
        addGame(board, 0, "2", "5", null);
        // A confirmed exit finishes the board; the next setup must not inherit its game or its
        // three totals.
        board.onBackPressed();
        answer((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        ScoreBoardActivity again = openScoreBoard("A", "B", "C", "D");
        assertEquals(0, games(again));
        // totalPoints is sized for the new player count, not reused from the three-player session.
        assertEquals(4, EkaisPatti.totalPoints.length);
        assertEquals(0, EkaisPatti.totalPoints[3]);
    }
}
