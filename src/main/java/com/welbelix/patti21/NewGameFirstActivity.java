/*
 * Shows one button per player, labelled from the shared names, for picking a winner; a tap sends
 * an intent with that player's index under the WINNER_ID extra key. ScoreBoardActivity inflates
 * this screen's layout to build the same picker inside a dialog.
 */
package com.welbelix.patti21;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class NewGameFirstActivity extends ActionBarActivity {

    LinearLayout playerListLayout;
    public static String WINNER_ID = "winner_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_game_first);
        getSupportActionBar().setTitle("");
        playerListLayout = (LinearLayout)findViewById(R.id.winner_choose_layout);

        populatePlayerName();
    }

    private void populatePlayerName() {
        for(int i=0;i<EkaisPatti.totalPlayers;i++){
            LinearLayout playerLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.each_player_button, null);
            Button button = (Button) playerLayout.findViewById(R.id.player_button);
            button.setText(EkaisPatti.playersName[i]);
            // Copied into a final local so that each listener captures its own index; the loop
            // variable cannot be captured.
            final int winnerID = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra(WINNER_ID, winnerID);
                    startActivity(intent);

                }
            });
            playerListLayout.addView(playerLayout);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The settings item is consumed without doing anything.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
