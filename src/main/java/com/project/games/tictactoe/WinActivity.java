/*
 * Shows the house named in the launching intent's "house" extra, with a matching medal image and
 * text color, and plays a clapping sound. onCreate looks up the views, renders the house and then
 * wires the two buttons. The sound player is created during rendering and is stopped and released
 * in onDestroy. The next button starts GameActivity again, while the quit button finishes this
 * activity and those below it in the task with the same affinity.
 */
package com.project.games.tictactoe;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WinActivity extends AppCompatActivity implements View.OnClickListener {
    Button sortingHat;
    TextView houseText;
    TextView yourNewHouse;
    Intent gameIntent;
    Intent intent;
    Button nextButton;
    Button exitButton;
    MediaPlayer mp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_win);
        sortingHat = findViewById(R.id.sortingHat);
        houseText = findViewById(R.id.houseText);
        yourNewHouse = findViewById(R.id.yourNewHouseTextView);

        intent = getIntent();
        gameIntent = new Intent(this, GameActivity.class);
        String house = intent.getStringExtra("house");
        // The extra must be present, because renderHouse calls equals on the value. This call also
        // creates the player that onDestroy later stops.
        renderHouse(house);
        initializeButtons();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mp.stop();
        mp.release();
    }

    private void initializeButtons() {
        nextButton = findViewById(R.id.nextButton);
        exitButton = findViewById(R.id.quitButton);
        nextButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                // The extra is put on the one intent built in onCreate, so every tap starts
                // GameActivity with the same extras.
                gameIntent.putExtra("magic", "n");
                startActivity(gameIntent);
                break;
            case R.id.quitButton:
                finishAffinity();
                break;
        }
    }

    private void renderHouse(String house) {
        mp = MediaPlayer.create(getApplicationContext(), R.raw.clapping1);
        mp.start();
        houseText.setText(house);
        yourNewHouse.setText("Your new house is");
        // Matching is exact and case-sensitive. A value such as "gryffindor" falls to the last
        // branch, which hides the medal and clears the house text, leaving only the heading.
        if (house.equals("Gryffindor")) {
            sortingHat.setBackgroundResource(R.drawable.griffin_medal_win);
            houseText.setTextColor(Color.RED);
        } else if (house.equals("Slytherin")) {
            sortingHat.setBackgroundResource(R.drawable.slytherin_medal_final);
            houseText.setTextColor(Color.GREEN);
        } else if (house.equals("Ravenclaw")) {
            sortingHat.setBackgroundResource(R.drawable.ravenclaw_medal_win);
            houseText.setTextColor(Color.parseColor("#0099ff"));
        } else if (house.equals("Hufflepuff")) {
            sortingHat.setBackgroundResource(R.drawable.huffle_medal_win);
            houseText.setTextColor(Color.YELLOW);
        } else {
            sortingHat.setVisibility(View.INVISIBLE);
            houseText.setText("");
        }
    }
}
