package com.project.games.tictactoe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the rules of the game; opened from the board.
 */
public class RulesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
    }
}
