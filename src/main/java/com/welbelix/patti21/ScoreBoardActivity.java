/*
 * Runs a scoring session whose state lives in the shared static fields; a fresh start of this
 * screen resets them, and the dialogs update them. Tapping the new-game area opens a winner picker
 * and then a score dialog for entering each player's maal and seen flag. Confirming computes every
 * player's points, adds them to the running totals and puts the game at the top of the list.
 * Tapping the totals area shows every running total, the menu can reset the session, and leaving
 * asks for confirmation first.
 */
package com.welbelix.patti21;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welbelix.patti21.models.Game;
import com.welbelix.patti21.models.Score;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardActivity extends ActionBarActivity {

    LinearLayout newGameLayout, totalPointsLayout;
    GameListAdapter adapter;
    ListView gameListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_board);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("ScoreBoard");

        newGameLayout = (LinearLayout)findViewById(R.id.new_game_layout);
        totalPointsLayout = (LinearLayout)findViewById(R.id.total_score_layout);
        gameListView = (ListView)findViewById(R.id.game_listview);

        // The games and the totals are reset whenever a new session opens this screen, so it
        // starts with no games listed and every total at zero; a recreated screen keeps them.
        if(savedInstanceState == null) {
            EkaisPatti.allGames = new ArrayList<Game>();
            // Sized by the current player count; Java already fills new int arrays with zeros, so
            // the loop below sets the same zeros again.
            EkaisPatti.totalPoints = new int[EkaisPatti.totalPlayers];
            for(int i=0;i<EkaisPatti.totalPlayers;i++){
                EkaisPatti.totalPoints[i] = 0;
            }
        }
        // The adapter reads the shared list directly; whenever that list changes or is replaced, a
        // new adapter is set.
        adapter = new GameListAdapter(getApplicationContext(), EkaisPatti.allGames);
        gameListView.setAdapter(adapter);

        // Both calls only register click listeners; no dialog opens until the user taps.
        setUpNewGame();
        showTotalPoints();
    }

    private void showTotalPoints() {
        // The dialog content is rebuilt on each tap, so it always shows the totals as they are at
        // that moment.
        totalPointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
                RelativeLayout relativeView = (RelativeLayout)getLayoutInflater().inflate(R.layout.player_total_score_display, null);
                LinearLayout playerListLayout = (LinearLayout)relativeView.findViewById(R.id.players_display_layout);
                Button submitButton = (Button)relativeView.findViewById(R.id.submit_btn);

                builder.setView(relativeView);
                // Created before the rows are added; the rows go into the view already given to
                // the builder, and the close button needs this reference.
                final Dialog dialog = builder.create();
                for(int i=0;i<EkaisPatti.totalPlayers;i++){
                    LinearLayout playerLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.each_player_score_display, null);
                    TextView playerName = (TextView)playerLayout.findViewById(R.id.players_name);
                    TextView playerScore = (TextView)playerLayout.findViewById(R.id.players_score);
                    playerName.setText(EkaisPatti.playersName[i]);
                    playerScore.setText(Integer.toString(EkaisPatti.totalPoints[i]));
                    playerListLayout.addView(playerLayout);
                }
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    private void setUpNewGame() {
        newGameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
                // Reuses NewGameFirstActivity's winner-picker layout as the dialog content.
                RelativeLayout relativeView = (RelativeLayout)getLayoutInflater().inflate(R.layout.activity_new_game_first, null);
                LinearLayout playerListLayout = (LinearLayout)relativeView.findViewById(R.id.winner_choose_layout);

                builder.setView(relativeView);
                final Dialog dialog = builder.create();
                for(int i=0;i<EkaisPatti.totalPlayers;i++){
                    LinearLayout playerLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.each_player_button, null);
                    Button button = (Button) playerLayout.findViewById(R.id.player_button);
                    button.setText(EkaisPatti.playersName[i]);
                    final int winnerID = i;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The picker closes before the score dialog opens, and it hands on the
                            // index of the tapped player.
                            dialog.dismiss();
                            showScoreInputDialog(winnerID);
                        }
                    });
                    playerListLayout.addView(playerLayout);
                }
                dialog.show();

            }

            // Builds the score dialog for one round; winnerID is the index of the player chosen in
            // the picker.
            private void showScoreInputDialog(final int winnerID) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
                RelativeLayout relativeView = (RelativeLayout)getLayoutInflater().inflate(R.layout.player_score_input, null);
                LinearLayout playerListLayout = (LinearLayout)relativeView.findViewById(R.id.player_inputs_layout);
                Button submitButton = (Button)relativeView.findViewById(R.id.submit_btn);

                builder.setView(relativeView);
                final Dialog dialog = builder.create();
                // Index-aligned with the player names: slot i holds player i's maal field and seen
                // box, and the submit handler reads them by the same index.
                final EditText[] allEditText = new EditText[EkaisPatti.totalPlayers];
                final CheckBox[] allCheckBoxes = new CheckBox[EkaisPatti.totalPlayers];
                for(int i=0;i<EkaisPatti.totalPlayers;i++){
                    LinearLayout playerLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.each_player_score_input, null);
                    TextView playerName = (TextView)playerLayout.findViewById(R.id.players_name);
                    allCheckBoxes[i] = (CheckBox)playerLayout.findViewById(R.id.seen_checkbox);
                    allEditText[i] = (EditText)playerLayout.findViewById(R.id.player_maal_et);
                    playerName.setText(EkaisPatti.playersName[i]);
                    final int currentItem = i;
                    // Unchecking resets the maal to 0 and disables the field, so an unseen player
                    // contributes zero maal; checking only re-enables the field and leaves its
                    // text as it is.
                    allCheckBoxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if(isChecked)
                                allEditText[currentItem].setEnabled(true);
                            else{
                                allEditText[currentItem].setText("0");
                                allEditText[currentItem].setEnabled(false);
                            }
                        }
                    });

                    // The winner starts checked; setChecked fires the listener above when the
                    // state changes, and that listener already enables the field.
                    if(i==winnerID) {
                        allCheckBoxes[i].setChecked(true);
                        allEditText[currentItem].setEnabled(true);
                    }
                    playerListLayout.addView(playerLayout);
                }

                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A confirmation step sits between submit and scoring; No closes only the
                        // confirmation and keeps the score dialog with its entries.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
                        builder.setMessage("Add this Game?");
                        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                                // Sum of every player's maal, the winner included. An empty or
                                // non-numeric field adds no game and keeps the score dialog open.
                                int totalMaal=0;
                                try {
                                    for(int i=0;i<allEditText.length;i++){
                                        totalMaal = totalMaal + Integer.parseInt(allEditText[i].getText().toString().trim());
                                    }
                                } catch (NumberFormatException e) {
                                    Toast.makeText(getApplicationContext(), "Please Enter All Players Maal", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                Game currentGame = new Game();
                                currentGame.setWinner(EkaisPatti.playersName[winnerID]);
                                // Numbered from the list size before this game is added, so the
                                // first game is Game 1; after a reset, numbering starts again at
                                // 1.
                                currentGame.setName("Game " + (EkaisPatti.allGames.size()+1));

                                // Filled with placeholder scores so that set(i, ...) below can
                                // work by index; each placeholder is replaced, the winner's last.
                                List<Score> currentScores = new ArrayList<Score>(EkaisPatti.totalPlayers);
                                for(int i=0;i<EkaisPatti.totalPlayers;i++){
                                    currentScores.add(new Score());
                                }
                                int totalMinusWinner=0;
                                for(int i=0;i<allEditText.length;i++){
                                    if(i!=winnerID){
                                        Score currentScore = new Score();
                                        int maal = Integer.parseInt(allEditText[i].getText().toString().trim());
                                        currentScore.setName(EkaisPatti.playersName[i]);
                                        currentScore.setMaal(maal);
                                        currentScore.setSeen(allCheckBoxes[i].isChecked());
                                        // A seen loser pays a penalty of 3, an unseen loser 10.
                                        int lostPenalty = allCheckBoxes[i].isChecked()?3:10;
                                        // Each loser scores players × own maal − (total maal +
                                        // penalty). Example with 3 players and maals of 10 for the
                                        // winner, 4 for a seen loser and 0 for an unseen loser:
                                        // the total is 14, the seen loser gets 3×4−(14+3) = −5 and
                                        // the unseen loser gets 3×0−(14+10) = −24.
                                        int point = EkaisPatti.totalPlayers * maal - (totalMaal + lostPenalty);
                                        totalMinusWinner = totalMinusWinner + point;
                                        currentScore.setPoint(point);
                                        // Running totals change here as each loser is scored,
                                        // before the game itself is added to the list.
                                        EkaisPatti.totalPoints[i] = EkaisPatti.totalPoints[i] + point;
                                        currentScores.set(i, currentScore);
                                    }
                                }
                                Score winnerScore = new Score();
                                // The summing loop already parsed every field, so these parses
                                // read the same valid text.
                                int maal = Integer.parseInt(allEditText[winnerID].getText().toString().trim());
                                winnerScore.setName(EkaisPatti.playersName[winnerID]);
                                winnerScore.setMaal(maal);
                                // Seen is stored as true for the winner, whatever the winner's
                                // checkbox shows.
                                winnerScore.setSeen(true);
                                // The winner gets the negated sum of the losers' points, so each
                                // game's points add up to zero; in the example above, −5 and −24
                                // give the winner 29.
                                int point = 0 - totalMinusWinner;
                                winnerScore.setPoint(point);
                                EkaisPatti.totalPoints[winnerID] = EkaisPatti.totalPoints[winnerID] + point;
                                currentScores.set(winnerID,winnerScore);
                                currentGame.setScoreBoard(currentScores);
                                // Inserted at index 0 so that the newest game shows first; a new
                                // adapter is then set so the list view redraws.
                                EkaisPatti.allGames.add(0, currentGame);
                                adapter = new GameListAdapter(getApplicationContext(), EkaisPatti.allGames);
                                gameListView.setAdapter(adapter);
                                // The score dialog closes only once the game has been stored.
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("No",new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.score_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        boolean flag = true;
        int id = item.getItemId();
        // Up and back both ask before finishing. Finishing only closes the screen; the shared
        // fields are cleared when a new score board starts without saved state.
        if(id== android.R.id.home){
            AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
            builder.setMessage("Do you really want to exit? All the scores will be lost...");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else if(id== R.id.action_reset){
            AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
            builder.setMessage("Do you really want to reset all the scores?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Reset replaces both the totals and the game list with new empty ones while
                    // keeping the player count and names, so scoring goes on with the same
                    // players. The adapter is rebuilt because the old one still refers to the
                    // discarded list.
                    EkaisPatti.totalPoints = new int[EkaisPatti.totalPlayers];
                    EkaisPatti.allGames = new ArrayList<Game>();
                    adapter = new GameListAdapter(getApplicationContext(),EkaisPatti.allGames);
                    gameListView.setAdapter(adapter);
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        else
            flag = super.onOptionsItemSelected(item);

        // True for the up and reset items even though what happens next depends on the user's
        // answer in the dialog.
        return flag;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so back does not close the screen directly; only Yes
        // finishes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardActivity.this);
        builder.setMessage("Do you really want to exit? All the scores will be lost...");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
