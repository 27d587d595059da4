/*
 * Lets the user pick a player count from two to five. Each button writes its count to the shared
 * totalPlayers and then opens the name-entry screen. This screen is not finished, so returning
 * from name entry lets the count be changed before any names are stored. The value written here
 * sizes every per-player array and loop on the later screens.
 */
package com.welbelix.patti21;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class PlayerNoActivity extends ActionBarActivity {

    TextView message;
    Button button2,button3,button4,button5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_no);
        getSupportActionBar().setTitle("21 Patti");
        initialiseAllViews();
        setupAllButtonClicks();
    }

    private void setupAllButtonClicks() {
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the next activity starts, because that activity allocates its
                // EditText array from this value in onCreate.
                EkaisPatti.totalPlayers = 2;
                startActivity(new Intent(getApplicationContext(), PlayerInputActivity.class));

            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EkaisPatti.totalPlayers = 3;
                startActivity(new Intent(getApplicationContext(), PlayerInputActivity.class));

            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EkaisPatti.totalPlayers = 4;
                startActivity(new Intent(getApplicationContext(), PlayerInputActivity.class));

            }
        });

        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EkaisPatti.totalPlayers = 5;
                startActivity(new Intent(getApplicationContext(), PlayerInputActivity.class));

            }
        });
    }

    private void initialiseAllViews() {
        message = (TextView)findViewById(R.id.player_no_msg);
        button2 = (Button)findViewById(R.id.btn_2);
        button3 = (Button)findViewById(R.id.btn_3);
        button4 = (Button)findViewById(R.id.btn_4);
        button5 = (Button)findViewById(R.id.btn_5);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean flag = false;
        int id = item.getItemId();
        // Up closes this screen without starting any parent activity.
        if(id== android.R.id.home){
            finish();
            flag = true;
        }
        else
             flag = super.onOptionsItemSelected(item);

        return flag;
    }
}
