/*
 * Shows the stored point total for each of four houses on a leader board screen. onCreate opens a
 * private shared-preferences file and then fills four buttons with integer counts read from it.
 */
package com.project.games.tictactoe;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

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
        // Reads the preference file and keys that GameActivity writes the scores under.
        sharedpreferences = getSharedPreferences(
                GameActivity.preference,
                Context.MODE_PRIVATE);
        // This call must stay after the preferences field is assigned, because displayHousePoints
        // reads every score through that field.
        displayHousePoints();
    }

    private void displayHousePoints() {
        griffin=findViewById(R.id.griffin);
        huffle=findViewById(R.id.huffle);
        slytherin=findViewById(R.id.slytherin);
        raven=findViewById(R.id.ravenclaw);
        // A key with no stored value shows 0, since getInt returns the default passed here.
        griffin.setText(String.valueOf(sharedpreferences.getInt(GameActivity.griffinPoints, 0)));
        huffle.setText(String.valueOf(sharedpreferences.getInt(GameActivity.hufflePoints, 0)));
        slytherin.setText(String.valueOf(sharedpreferences.getInt(GameActivity.slytherinPoints, 0)));
        raven.setText(String.valueOf(sharedpreferences.getInt(GameActivity.ravenPoints, 0)));
    }
}
