/*
 * Collects one name per player. onCreate sizes an EditText array by the shared player count, then
 * inflates one input row per slot. On submit, the names are trimmed and stored in the shared names
 * array, but only when every field is non-blank; the score board then opens and this screen
 * closes. Otherwise a toast asks for the names. The player count must already be set when this
 * screen starts, because it sizes both the array and the rows.
 */
package com.welbelix.patti21;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PlayerInputActivity extends ActionBarActivity {

    TextView playerInputMessage;
    Button submitButton;
    EditText[] allEditTexts;
    LinearLayout playerInputLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_input);
        getSupportActionBar().setTitle("Player Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        allEditTexts = new EditText[EkaisPatti.totalPlayers];
        // Order matters: the container is looked up before setupInputLayout adds rows to it, and
        // the submit listener reads the array that those rows fill.
        initialiseAllViews();
        setupInputLayout();
        setupOnClick();
    }

    private void setupOnClick() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean allFilled = true;
                for(EditText editText: allEditTexts){
                    // A name made only of whitespace counts as empty, which matches the trim
                    // applied when names are stored.
                    if(editText.getText().toString().trim().equals("")){
                        allFilled = false;
                        break;
                    }
                }
                if(allFilled){
                    // A new array replaces any earlier names, so resubmitting overwrites the whole
                    // roster.
                    EkaisPatti.playersName = new String[EkaisPatti.totalPlayers];
                    for(int i=0;i<allEditTexts.length;i++){
                        EkaisPatti.playersName[i] = allEditTexts[i].getText().toString().trim();
                    }
                    startActivity(new Intent(getApplicationContext(), ScoreBoardActivity.class));
                    finish();
                }
                else{
                    Toast.makeText(getApplicationContext(), "Please Enter All Players Name", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void setupInputLayout() {
        for(int i=0;i<EkaisPatti.totalPlayers;i++){
            LinearLayout inputLayout = (LinearLayout)getLayoutInflater().inflate(R.layout.each_player_name_input, null);
            allEditTexts[i] = (EditText)inputLayout.findViewById(R.id.player_name_et);
            allEditTexts[i].setHint("Player " + (i+1));
            // Only the last field gets the Done action, so the keyboard finishes there instead of
            // moving to a next field.
            if(i==EkaisPatti.totalPlayers-1){
                allEditTexts[i].setImeOptions(EditorInfo.IME_ACTION_DONE);
            }
            playerInputLayout.addView(inputLayout);
        }
    }

    private void initialiseAllViews() {
        playerInputMessage = (TextView)findViewById(R.id.player_input_msg);
        submitButton = (Button)findViewById(R.id.submit_btn);
        playerInputLayout = (LinearLayout)findViewById(R.id.player_inputs_layout);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean flag = false;
        int id = item.getItemId();
        // Up just closes this screen and returns to whatever activity lies beneath it.
        if(id== android.R.id.home){
            finish();
            flag = true;
        }
        else
            flag = super.onOptionsItemSelected(item);

        return flag;
    }
}
