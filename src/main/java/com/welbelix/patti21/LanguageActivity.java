/*
 * Offers an English or Nepali choice, which each button records in the shared language flag before
 * it opens the player-count screen.
 */
package com.welbelix.patti21;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

public class LanguageActivity extends ActionBarActivity {

    Button englishLangButton,nepaliLangButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        getSupportActionBar().setTitle("21 Patti");
        englishLangButton = (Button)findViewById(R.id.submit_btn);
        nepaliLangButton = (Button)findViewById(R.id.nep_btn);

        englishLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EkaisPatti.englishLanguage = true;
                startActivity(new Intent(getApplicationContext(), PlayerNoActivity.class));
            }
        });

        nepaliLangButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EkaisPatti.englishLanguage = false;
                startActivity(new Intent(getApplicationContext(), PlayerNoActivity.class));
            }
        });

        // onCreate itself moves on to the player-count screen and finishes, so the shared flag
        // keeps its earlier value, false in a new process.
        startActivity(new Intent(getApplicationContext(), PlayerNoActivity.class));
        finish();
    }
}
