package com.project.games.tictactoe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

/**
 * Shows each house's stored point total on its button; nothing here changes the totals.
 */
public class LeaderBoardActivity extends AppCompatActivity {
    Button griffin;
    Button huffle;
    Button raven;
    Button slytherin;
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leader_board);
        // Reads the same preference file name the score writers must use, or every house shows 0.
        sharedpreferences = getSharedPreferences(
                "com.project.games.tictactoe.SHARED_PREFERENCE",
                Context.MODE_PRIVATE);
        displayHousePoints();
    }

    private void displayHousePoints() {
        griffin=findViewById(R.id.griffin);
        huffle=findViewById(R.id.huffle);
        slytherin=findViewById(R.id.slytherin);
        raven=findViewById(R.id.ravenclaw);
        // A key that was never written reads as 0, so a fresh install shows all zeros.
        griffin.setText(String.valueOf(sharedpreferences.getInt("griffinPointsKey", 0)));
        huffle.setText(String.valueOf(sharedpreferences.getInt("hufflePointsKey", 0)));
        slytherin.setText(String.valueOf(sharedpreferences.getInt("slytherinPointsKey", 0)));
        raven.setText(String.valueOf(sharedpreferences.getInt("ravenPointsKey", 0)));
    }
}
