/*
 * Runs a tic-tac-toe screen where the player taps a 3x3 grid of buttons against a computer
 * opponent and earns saved house points for wins. Each tap in onClick marks the button and the
 * shared boardStatus array. checkWinner then scans rows, columns and diagonals, and if the game is
 * still open, playComputersTurn answers through smartMove or a random free cell via
 * fillButtonByBoxValue. boardStatus holds -1 for empty, 1 for X and 0 for "0", and the ended, won,
 * lost and TURN_COUNT fields must stay in step with which of the nine buttons are enabled. A win
 * reassigns the house and adds points in SharedPreferences before WinActivity opens, and
 * renderBackground redraws the house theme from those preferences whenever the screen starts or
 * resumes.
 */
package com.project.games.tictactoe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Random;

/**
 * Board and turn state live only in instance fields, and onCreate always starts a fresh board, so
 * a recreated activity begins a new game.
 */
public class GameActivity extends AppCompatActivity implements View.OnClickListener {

    // Shared Preferences.
    SharedPreferences sharedpreferences;

    // Initialize shared preferences keys
    public static final String preference = "com.project.games.tictactoe.SHARED_PREFERENCE";
    /**
     * Total number of games won across all houses, kept in the preference file named by
     * preference.
     */
    public static final String Points = "pointsKey";
    /**
     * Current house number: 0 means no house yet, and 1 to 4 are keys of houseMap and pick the
     * theme in renderBackground.
     */
    public static final String House = "houseKey";
    /**
     * Per-house win counts. updatePoints adds one to the entry for the house assigned at the
     * moment of a win, and renderBackground shows that house's count on pointsButton.
     */
    public static final String griffinPoints = "griffinPointsKey";
    public static final String slytherinPoints = "slytherinPointsKey";
    public static final String ravenPoints = "ravenPointsKey";
    public static final String hufflePoints = "hufflePointsKey";

    // Random number generation
    private static final Random RANDOM = new Random();

    // Define Buttons
    Button b00, b01, b02, b10, b11, b12, b20, b21, b22, bReset, medal;

    /**
     * pointsButton shows the current house's score. moaningMyrtle is a display-only image: it is
     * disabled once at startup, shown by lose() and hidden again by resetBoard().
     */
    Button pointsButton, moaningMyrtle;

    // Define start activity voices.
    MediaPlayer mp;
    /**
     * Value of the intent extra "magic"; only "y" plays the start sound, once, in onCreate.
     */
    String magicStr = "";

    // Define TextViews
    TextView drawTextView;

    // Activities
    Intent intent;

    // Game ended or not
    boolean ended = false;

    // Define Symbols
    String computerSymbol = "";
    /**
     * Set in initializeBoardStatus to "X" or "0" (the digit zero), always the opposite of
     * computerSymbol once that method has run. The winner checks compare against these exact
     * strings.
     */
    String playerSymbol = "";

    /**
     * Maps the stored house numbers 0 to 4 to display names; win() sends the name of the newly
     * assigned house to WinActivity.
     */
    HashMap<Integer, String> houseMap;

    /**
     * Number of marks placed by either side this game. It is incremented in onClick for the player
     * and in fillButtonByBoxValue only when the computer actually placed a mark. Reaching 9 with
     * neither won nor lost set means a draw.
     */
    int TURN_COUNT = 0;

    //Board
    int[][] boardStatus = new int[3][3];

    /**
     * Root view whose background renderBackground changes per house.
     */
    RelativeLayout layout;

    /**
     * Set by win() or lose() and cleared only in resetBoard(); either one suppresses the draw
     * message.
     */
    boolean won = false, lost = false;

    /**
     * This function is the automatically called when the activity is started.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Super onCreate function.
        super.onCreate(savedInstanceState);

        // Set the Main Content
        setContentView(R.layout.activity_game);

        // Find layout
        layout = findViewById(R.id.activity_game);// -- Selected based on the house.

        // Must run before any win, since win() looks up the house name in this map.
        initializeHouseMap();

        // Buttons must be bound before initializeBoardStatus, which may let the computer mark a
        // cell straight away.
        initializeAndSetListenersOnButtons();

        // Get VoiceString
        magicStr = getIntent().getStringExtra("magic");

        // Play start activity voice.
        if (magicStr.equals("y")) {
            // The launching intent must carry the "magic" extra. Only "y" creates and starts this
            // sound; otherwise mp is first assigned in onResume.
            mp = MediaPlayer.create(getApplicationContext(), R.raw.magic);
            mp.start();
        }

        // Shared Preferences.
        sharedpreferences = getSharedPreferences(preference, Context.MODE_PRIVATE);

        // Finds textViews by id
        drawTextView = findViewById(R.id.drawTextView);

        // Sets the text of textView
        drawTextView.setText("");

        // Placed last because it calls renderBackground, which reads sharedpreferences, and may
        // start the computer's first move, which needs the bound buttons.
        initializeBoardStatus();

    }

    /**
     * Initialize the buttons on the game board and attach the listener to it.
     */
    private void initializeAndSetListenersOnButtons() {
        // Initializing the buttons on the UI to separate button objects.
        b00 = findViewById(R.id.b00);
        b01 = findViewById(R.id.b01);
        b02 = findViewById(R.id.b02);
        b10 = findViewById(R.id.b10);
        b11 = findViewById(R.id.b11);
        b12 = findViewById(R.id.b12);
        b20 = findViewById(R.id.b20);
        b21 = findViewById(R.id.b21);
        b22 = findViewById(R.id.b22);

        bReset = findViewById(R.id.bReset);

        pointsButton = findViewById(R.id.pointsButton);

        medal = findViewById(R.id.medal);

        moaningMyrtle = findViewById(R.id.moaningMyrtle);
        // Disabled so taps on the image do nothing.
        moaningMyrtle.setEnabled(false);

        //Using the same listener for all buttons.
        bReset.setOnClickListener(this);
        // pointsButton, medal and moaningMyrtle are not given this listener, so onClick only ever
        // sees the nine cells and the reset button.
        b00.setOnClickListener(this);
        b01.setOnClickListener(this);
        b02.setOnClickListener(this);
        b10.setOnClickListener(this);
        b11.setOnClickListener(this);
        b12.setOnClickListener(this);
        b20.setOnClickListener(this);
        b21.setOnClickListener(this);
        b22.setOnClickListener(this);
    }

    /**
     * This function is automatically called by the os. Using to set txt and background image.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Set txtViews text after result.
        drawTextView.setText("");
        // Stop Win and Draw music.
        mp = MediaPlayer.create(getApplicationContext(), R.raw.clapping1);
        mp.stop();
        mp.release();
        // Redraws the house theme and point count, which win() changes in preferences just before
        // WinActivity opens, so returning here shows the new house.
        renderBackground();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * This function is automatically called by the android os.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Also rendered here so the theme is current when the activity becomes visible again after
        // being stopped.
        renderBackground();
    }

    /**
     * This function is automatically called by the os
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // Render Background Function.
    public void renderBackground() {

        // Get house number
        int houseNum = sharedpreferences.getInt(House, 0);

        // Disable medal.
        medal.setEnabled(false);

        // The medal is disabled in every case, so it acts only as an image. House 0 hides the
        // score and medal; 1 to 4 show that house's background, its cauldron with the stored point
        // count, and its medal; any other stored value falls back to a plain solid color with
        // score and medal hidden.
        switch (houseNum) {
            case 0: {
                // Image and Button Background
                layout.setBackgroundResource(R.drawable.back_none);
                pointsButton.setClickable(false);
                pointsButton.setVisibility(View.INVISIBLE);
                medal.setVisibility(View.INVISIBLE);

                break;
            }
            case 1: {
                layout.setBackgroundResource(R.drawable.griffin_back_final);
                pointsButton.setClickable(true);
                pointsButton.setVisibility(View.VISIBLE);
                pointsButton.setBackgroundResource(R.drawable.griffin_cauldron);
                // The count comes from the per-house key and defaults to 0 when that house has
                // never won.
                pointsButton.setText(String.valueOf(sharedpreferences.getInt(griffinPoints, 0)));
                medal.setVisibility(View.VISIBLE);
                medal.setBackgroundResource(R.drawable.griffin_medal_final);
                break;
            }
            case 2: {
                layout.setBackgroundResource(R.drawable.slytherin_back_final);
                pointsButton.setClickable(true);
                pointsButton.setVisibility(View.VISIBLE);
                pointsButton.setBackgroundResource(R.drawable.slytherin_cauldron);
                pointsButton.setText(String.valueOf(sharedpreferences.getInt(slytherinPoints, 0)));
                medal.setVisibility(View.VISIBLE);
                medal.setBackgroundResource(R.drawable.slytherin_medal_final);
                break;
            }
            case 3: {
                layout.setBackgroundResource(R.drawable.raven_back_final);
                pointsButton.setClickable(true);
                pointsButton.setVisibility(View.VISIBLE);
                pointsButton.setBackgroundResource(R.drawable.ravenclaw_cauldron);
                pointsButton.setText(String.valueOf(sharedpreferences.getInt(ravenPoints, 0)));
                medal.setVisibility(View.VISIBLE);
                medal.setBackgroundResource(R.drawable.ravenclaw_medal_final);
                break;
            }
            case 4: {
                layout.setBackgroundResource(R.drawable.hufflepuff_back_final);
                pointsButton.setClickable(true);
                pointsButton.setVisibility(View.VISIBLE);
                pointsButton.setBackgroundResource(R.drawable.hufflepuff_cauldron);
                pointsButton.setText(String.valueOf(sharedpreferences.getInt(hufflePoints, 0)));
                medal.setVisibility(View.VISIBLE);
                medal.setBackgroundResource(R.drawable.huffle_puff_medal_final);
                break;
            }
            default: {
                // Reached only if House holds a value outside 0 to 4.
                layout.setBackgroundColor(Color.parseColor("#00B5B5"));
                pointsButton.setClickable(false);
                pointsButton.setVisibility(View.INVISIBLE);
                medal.setVisibility(View.INVISIBLE);
                break;
            }
        }
    }

    /**
     * Update House after winning a round
     */
    public int updateHouse() {
        //Object of shared preference to update it.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // nextInt(5) yields 0 to 4, and the loop draws again until it gets a real house (not 0)
        // that differs from the current one. Example: current house 2 leaves 1, 3 or 4, each
        // equally likely.
        int houseNum = RANDOM.nextInt(5);
        int currentHouseNum = sharedpreferences.getInt(House, 0);

        while (houseNum == 0 || houseNum == currentHouseNum) {
            houseNum = RANDOM.nextInt(5);
        }

        // commit() writes synchronously, so updatePoints, called right after in win(), reads the
        // new house.
        editor.putInt(House, houseNum);
        editor.commit();
        // Returned so win() can name the new house without reading preferences again.
        return houseNum;
    }

    /**
     * Update points and the house points
     */
    public void updatePoints() {
        // Only acts after win() has set won; on any other call nothing is written.
        if (won) {
            //Object of shared preference to update it.
            SharedPreferences.Editor editor = sharedpreferences.edit();

            int currentPoints;

            // A missing key counts as 0, so the first win stores 1.
            currentPoints = sharedpreferences.getInt(Points, 0);

            currentPoints++;

            editor.putInt(Points, currentPoints);
            editor.commit();

            // Read after updateHouse has committed, so the point goes to the newly assigned house,
            // not the one shown during the game.
            int currentHouseNum = sharedpreferences.getInt(House, 0);

            int points;

            // House 0 or any unknown value matches no case, so only the total is updated and the
            // final commit adds no change.
            switch (currentHouseNum) {
                case 1: {
                    points = sharedpreferences.getInt(griffinPoints, 0) + 1;
                    editor.putInt(griffinPoints, points);
                    break;
                }
                case 2: {
                    points = sharedpreferences.getInt(slytherinPoints, 0) + 1;
                    editor.putInt(slytherinPoints, points);
                    break;
                }
                case 3: {
                    points = sharedpreferences.getInt(ravenPoints, 0) + 1;
                    editor.putInt(ravenPoints, points);
                    break;
                }
                case 4: {
                    points = sharedpreferences.getInt(hufflePoints, 0) + 1;
                    editor.putInt(hufflePoints, points);
                    break;
                }
            }
            // Editor Commit.
            editor.commit();
        }
    }

    /**
     * Initializes the house map.
     */
    public void initializeHouseMap() {
        // Keys match the House preference values used by renderBackground and updateHouse.
        houseMap = new HashMap<Integer, String>(5);
        houseMap.put(0, "None");
        houseMap.put(1, "Gryffindor");
        houseMap.put(2, "Slytherin");
        houseMap.put(3, "Ravenclaw");
        houseMap.put(4, "Hufflepuff");
    }

    /**
     * @return true if a winning or blocking move was found and played, false otherwise
     */
    public boolean smartMove() {

        int i, j;

        // Board codes are 1 for X, 0 for "0" and -1 for empty. The defaults assume the player
        // holds "0" and the computer 1; an "X" player swaps them.
        int playerStatus = 0, computerStatus = 1;

        if (playerSymbol.equals("X")) {
            playerStatus = 1;
            computerStatus = 0;
        }


        // Check row
        for (i = 0; i < 3; i++) {
            // Counts the computer's marks and the empty cells in row i, and remembers the last
            // empty cell as a box value row*3+col.
            int symCount = 0;
            int emptyCount = 0;
            int xPos = -1;
            for (j = 0; j < 3; j++) {
                if (boardStatus[i][j] == computerStatus) {
                    symCount++;
                }

                // Any value other than 0 or 1 counts as empty, which here means the -1 set by
                // initializeBoardStatus.
                if (boardStatus[i][j] != 1 && boardStatus[i][j] != 0) {
                    emptyCount++;
                    // Box value example: row 1, column 2 gives 2 + 3 = 5, which
                    // fillButtonByBoxValue maps to b12.
                    xPos = j + (i * 3);
                }
            }
            // Fill position.
            if (emptyCount == 1 && symCount == 2) {
                // Two computer marks plus one empty cell means this is a winning move. true is
                // returned without checking whether fillButtonByBoxValue placed the mark.
                fillButtonByBoxValue(xPos);
                return true;
            }
        }

        // Check col
        for (j = 0; j < 3; j++) {
            // Same scan down column j; the box value still combines row i and column j.
            int symCount = 0;
            int emptyCount = 0;
            int xPos = -1;
            for (i = 0; i < 3; i++) {
                if (boardStatus[i][j] == computerStatus) {
                    symCount++;
                }

                if (boardStatus[i][j] != 1 && boardStatus[i][j] != 0) {
                    emptyCount++;
                    xPos = j + (i * 3);
                }
            }
            // Fill position.
            if (emptyCount == 1 && symCount == 2) {
                fillButtonByBoxValue(xPos);
                return true;
            }
        }

        //check Diag 1
        int symCount = 0;
        // Main diagonal cells are (j, j), which are box values 0, 4 and 8.
        int emptyCount = 0;
        int xPos = -1;
        for (j = 0; j < 3; j++) {
            if (boardStatus[j][j] == computerStatus) {
                symCount++;
            }

            if (boardStatus[j][j] != 1 && boardStatus[j][j] != 0) {
                emptyCount++;
                xPos = j + (j * 3);
            }
        }
        // Fill position.
        if (emptyCount == 1 && symCount == 2) {
            fillButtonByBoxValue(xPos);
            return true;
        }

        //Diag 2
        symCount = 0;
        emptyCount = 0;
        xPos = -1;
        for (i = 0; i < 3; i++) {

            // The anti-diagonal pairs row i with column 2 - i: (0,2), (1,1), (2,0), which are box
            // values 2, 4 and 6.
            j = 2 - i;

            if (boardStatus[i][j] == computerStatus) {
                symCount++;
            }

            if (boardStatus[i][j] != 1 && boardStatus[i][j] != 0) {
                emptyCount++;
                xPos = j + (i * 3);
            }
        }
        // Fill position.
        if (emptyCount == 1 && symCount == 2) {
            fillButtonByBoxValue(xPos);
            return true;
        }

        //Prevent Player's winning attempts
        // Check row
        for (i = 0; i < 3; i++) {
            // These four scans repeat the ones above with playerStatus, so the computer blocks a
            // line where the player has two marks and one gap. Because they run second, a winning
            // move always takes priority over a block.
            symCount = 0;
            emptyCount = 0;
            xPos = -1;
            for (j = 0; j < 3; j++) {
                if (boardStatus[i][j] == playerStatus) {
                    symCount++;
                }

                if (boardStatus[i][j] != 1 && boardStatus[i][j] != 0) {
                    emptyCount++;
                    xPos = j + (i * 3);
                }
            }
            // Fill position.
            if (emptyCount == 1 && symCount == 2) {
                fillButtonByBoxValue(xPos);
                return true;
            }
        }

        // Check col
        for (j = 0; j < 3; j++) {
            symCount = 0;
            emptyCount = 0;
            xPos = -1;
            for (i = 0; i < 3; i++) {
                if (boardStatus[i][j] == playerStatus) {
                    symCount++;
                }

                if (boardStatus[i][j] != 1 && boardStatus[i][j] != 0) {
                    emptyCount++;
                    xPos = j + (i * 3);
                }
            }
            // Fill position.
            if (emptyCount == 1 && symCount == 2) {
                fillButtonByBoxValue(xPos);
                return true;
            }
        }

        //check Diag 1
        symCount = 0;
        emptyCount = 0;
        xPos = -1;
        for (j = 0; j < 3; j++) {
            if (boardStatus[j][j] == playerStatus) {
                symCount++;
            }

            if (boardStatus[j][j] != 1 && boardStatus[j][j] != 0) {
                emptyCount++;
                xPos = j + (j * 3);
            }
        }
        // Fill position.
        if (emptyCount == 1 && symCount == 2) {
            fillButtonByBoxValue(xPos);
            return true;
        }

        //Diag 2
        symCount = 0;
        emptyCount = 0;
        xPos = -1;
        for (i = 0; i < 3; i++) {

            j = 2 - i;

            if (boardStatus[i][j] == playerStatus) {
                symCount++;
            }

            if (boardStatus[i][j] != 1 && boardStatus[i][j] != 0) {
                emptyCount++;
                xPos = j + (i * 3);
            }
        }
        // Fill position.
        if (emptyCount == 1 && symCount == 2) {
            fillButtonByBoxValue(xPos);
            return true;
        }

        // No line has two of one side's marks and one gap, so playComputersTurn falls back to a
        // random cell.
        return false;
    }

    // Set image on button
    public boolean setImageOnButton(Button b, String playerSymbol) {
        // Any symbol other than "X" gets the snake image, so "0" and every other string share it.
        if (playerSymbol.equals("X"))
            b.setBackgroundResource(R.drawable.owl);
        else
            b.setBackgroundResource(R.drawable.snake);
        // Disabling the button blocks further taps and also marks the cell as taken for the
        // isEnabled test in fillButtonByBoxValue.
        b.setEnabled(false);
        // Always returns true; callers use it as the played flag.
        return true;
    }

    // Set board status
    public void setBoardStatus(int rowNumber, int colNumber, String playerSymbol) {
        // Mirrors setImageOnButton: "X" stores 1 and anything else stores 0. Indexes are not
        // checked, so rowNumber and colNumber must be 0 to 2.
        if (playerSymbol.equals("X"))
            boardStatus[rowNumber][colNumber] = 1;
        else
            boardStatus[rowNumber][colNumber] = 0;
    }

    /**
     * Fills the corresponding button and returns the result of the attempted computer's move.
     *
     * @param boxValue value (0~8) of the button in the UI to be filled
     * @return true if the button was successfully marked, false otherwise.
     */
    public boolean fillButtonByBoxValue(int boxValue) {
        boolean played = false;

        // Box values 0 to 8 map row by row onto b00 to b22; any other value matches no case and
        // played stays false.
        switch (boxValue) {
            case 0: {
                // A disabled button is either already marked or locked by a finished game, so the
                // move is refused.
                if (b00.isEnabled())
                    played = setImageOnButton(b00, computerSymbol);
                break;
            }
            case 1: {
                if (b01.isEnabled())
                    played = setImageOnButton(b01, computerSymbol);
                break;
            }
            case 2: {
                if (b02.isEnabled())
                    played = setImageOnButton(b02, computerSymbol);
                break;
            }
            case 3: {
                if (b10.isEnabled())
                    played = setImageOnButton(b10, computerSymbol);
                break;
            }
            case 4: {
                if (b11.isEnabled())
                    played = setImageOnButton(b11, computerSymbol);
                break;
            }
            case 5: {
                if (b12.isEnabled())
                    played = setImageOnButton(b12, computerSymbol);
                break;
            }
            case 6: {
                if (b20.isEnabled())
                    played = setImageOnButton(b20, computerSymbol);
                break;
            }
            case 7: {
                if (b21.isEnabled())
                    played = setImageOnButton(b21, computerSymbol);
                break;
            }
            case 8: {
                if (b22.isEnabled())
                    played = setImageOnButton(b22, computerSymbol);
                break;
            }
        }

        if (played) {
            // Example: boxValue 7 gives row 2, column 1.
            int rowNum = boxValue / 3;
            int colNum = boxValue % 3;
            if (computerSymbol.equals("X")) {
                boardStatus[rowNum][colNum] = 1;
            } else {
                boardStatus[rowNum][colNum] = 0;
            }
            // Counted only for placed marks, so TURN_COUNT stays equal to the number of filled
            // cells.
            TURN_COUNT++;
        }

        // Runs even when nothing was placed; once ended is set, win() and lose() return early on
        // repeat calls.
        checkWinner();

        return played;
    }

    /**
     * This function generates a random box value and perform an attempt
     * to fill the button if it is not already filled in the UI
     */
    public void playComputersTurn() {
        // A winning or blocking move from smartMove ends the turn, since it has already placed the
        // mark and checked for a winner.
        if (smartMove())
            return;
        // Picks any of the nine cells, taken ones included; fillButtonByBoxValue refuses those.
        int chosenBoxValue = RANDOM.nextInt(9);
        boolean played = fillButtonByBoxValue(chosenBoxValue);
        // Retries recursively while the pick was refused and the game is still open, and each
        // retry tries smartMove again first.
        if (!played && !ended) {
            playComputersTurn();
        }
        // Checks once more after the move; repeats are harmless because the outcome handlers
        // return early once ended is set.
        checkWinner();
    }


    /**
     * Called when any button in the UI is clicked by human player.
     */
    @Override
    public void onClick(View view) {
        // Only the reset button sets this; every cell tap is handled as the player's move.
        boolean resetButtonPressed = false;
        switch (view.getId()) {
            case R.id.b00: {
                // A disabled button does not deliver clicks, and setImageOnButton disables the
                // cell, so each cell is taken at most once per game.
                setImageOnButton(b00, playerSymbol);
                setBoardStatus(0, 0, playerSymbol);
                break;
            }
            case R.id.b01: {
                setImageOnButton(b01, playerSymbol);
                setBoardStatus(0, 1, playerSymbol);
                break;
            }
            case R.id.b02: {
                setImageOnButton(b02, playerSymbol);
                setBoardStatus(0, 2, playerSymbol);
                break;
            }
            case R.id.b10: {
                setImageOnButton(b10, playerSymbol);
                setBoardStatus(1, 0, playerSymbol);
                break;
            }
            case R.id.b11: {
                setImageOnButton(b11, playerSymbol);
                setBoardStatus(1, 1, playerSymbol);
                break;
            }
            case R.id.b12: {
                setImageOnButton(b12, playerSymbol);
                setBoardStatus(1, 2, playerSymbol);
                break;
            }
            case R.id.b20: {
                setImageOnButton(b20, playerSymbol);
                setBoardStatus(2, 0, playerSymbol);
                break;
            }
            case R.id.b21: {
                setImageOnButton(b21, playerSymbol);
                setBoardStatus(2, 1, playerSymbol);
                break;
            }
            case R.id.b22: {
                setImageOnButton(b22, playerSymbol);
                setBoardStatus(2, 2, playerSymbol);
                break;
            }
            case R.id.bReset: {
                resetButtonPressed = true;
                break;
            }
        }

        if (resetButtonPressed) {
            resetBoard();
        } else {
            // The player's mark counts toward the nine-mark draw limit before the board is
            // checked.
            TURN_COUNT++;
            checkWinner();
            // The computer replies only if the player's move neither won nor filled the board.
            if (!ended) {
                playComputersTurn();
            }
        }
    }

    // Called when the player wins
    private void win() {
        // A move that completes two lines reaches here once per line; only the first one counts.
        if (ended)
            return;

        // won blocks the draw message and lets updatePoints act. ended itself is set afterwards by
        // result() in checkWinner.
        won = true;
        // The house changes first, so the point and the name sent to WinActivity both belong to
        // the new house.
        int houseNum = updateHouse();
        updatePoints();
        intent = new Intent(this, WinActivity.class);
        // WinActivity receives the house name under the key "house".
        intent.putExtra("house", houseMap.get(houseNum));
        startActivity(intent);//start the Win Activity

    }

    // Called when the player loses
    private void lose() {
        // Same guard as win(): once ended is set, a second completed line adds no further loss
        // effects.
        if (ended)
            return;
        lost = true;
        moaningMyrtle.setVisibility(View.VISIBLE);
        moaningMyrtle.setBackgroundResource(R.drawable.moaningmyrtle);
        // The current player is released before a new one, playing the loss sound, replaces it.
        mp.release();
        mp = MediaPlayer.create(getApplicationContext(), R.raw.lose1);
        mp.start();
        drawTextView.setText("");
    }

    //highlights the winning row
    private void renderWinRow(int rowNum, String symbol) {
        // Recolors the three cells of the given row with the highlighted owl for "X", or with the
        // snake for any other symbol. A row outside 0 to 2 changes nothing.
        if (symbol.equals("X")) {
            switch (rowNum) {
                case 0: {
                    b00.setBackgroundResource(R.drawable.owl_green);
                    b01.setBackgroundResource(R.drawable.owl_green);
                    b02.setBackgroundResource(R.drawable.owl_green);
                    break;
                }
                case 1: {
                    b10.setBackgroundResource(R.drawable.owl_green);
                    b11.setBackgroundResource(R.drawable.owl_green);
                    b12.setBackgroundResource(R.drawable.owl_green);
                    break;
                }
                case 2: {
                    b20.setBackgroundResource(R.drawable.owl_green);
                    b21.setBackgroundResource(R.drawable.owl_green);
                    b22.setBackgroundResource(R.drawable.owl_green);
                    break;
                }
            }
        } else {
            switch (rowNum) {
                case 0: {
                    b00.setBackgroundResource(R.drawable.snake_green);
                    b01.setBackgroundResource(R.drawable.snake_green);
                    b02.setBackgroundResource(R.drawable.snake_green);
                    break;
                }
                case 1: {
                    b10.setBackgroundResource(R.drawable.snake_green);
                    b11.setBackgroundResource(R.drawable.snake_green);
                    b12.setBackgroundResource(R.drawable.snake_green);
                    break;
                }
                case 2: {
                    b20.setBackgroundResource(R.drawable.snake_green);
                    b21.setBackgroundResource(R.drawable.snake_green);
                    b22.setBackgroundResource(R.drawable.snake_green);
                    break;
                }
            }
        }
    }

    //highlights the winning column
    private void renderWinCol(int colNum, String symbol) {
        // Column form of renderWinRow, recoloring cells (0,col), (1,col) and (2,col).
        if (symbol.equals("X")) {
            switch (colNum) {
                case 0: {
                    b00.setBackgroundResource(R.drawable.owl_green);
                    b10.setBackgroundResource(R.drawable.owl_green);
                    b20.setBackgroundResource(R.drawable.owl_green);
                    break;
                }
                case 1: {
                    b01.setBackgroundResource(R.drawable.owl_green);
                    b11.setBackgroundResource(R.drawable.owl_green);
                    b21.setBackgroundResource(R.drawable.owl_green);
                    break;
                }
                case 2: {
                    b02.setBackgroundResource(R.drawable.owl_green);
                    b12.setBackgroundResource(R.drawable.owl_green);
                    b22.setBackgroundResource(R.drawable.owl_green);
                    break;
                }
            }
        } else {
            switch (colNum) {
                case 0: {
                    b00.setBackgroundResource(R.drawable.snake_green);
                    b10.setBackgroundResource(R.drawable.snake_green);
                    b20.setBackgroundResource(R.drawable.snake_green);
                    break;
                }
                case 1: {
                    b01.setBackgroundResource(R.drawable.snake_green);
                    b11.setBackgroundResource(R.drawable.snake_green);
                    b21.setBackgroundResource(R.drawable.snake_green);
                    break;
                }
                case 2: {
                    b02.setBackgroundResource(R.drawable.snake_green);
                    b12.setBackgroundResource(R.drawable.snake_green);
                    b22.setBackgroundResource(R.drawable.snake_green);
                    break;
                }
            }
        }
    }

    //First diagonal value --> 00, 11, 22
    private void renderWinDiag1(String symbol) {
        if (symbol.equals("X")) {
            b00.setBackgroundResource(R.drawable.owl_green);
            b11.setBackgroundResource(R.drawable.owl_green);
            b22.setBackgroundResource(R.drawable.owl_green);
        } else {
            b00.setBackgroundResource(R.drawable.snake_green);
            b11.setBackgroundResource(R.drawable.snake_green);
            b22.setBackgroundResource(R.drawable.snake_green);
        }
    }

    //Second diagonal value --> 02, 11, 20
    private void renderWinDiag2(String symbol) {
        if (symbol.equals("X")) {
            b02.setBackgroundResource(R.drawable.owl_green);
            b11.setBackgroundResource(R.drawable.owl_green);
            b20.setBackgroundResource(R.drawable.owl_green);
        } else {
            b02.setBackgroundResource(R.drawable.snake_green);
            b11.setBackgroundResource(R.drawable.snake_green);
            b20.setBackgroundResource(R.drawable.snake_green);
        }
    }

    /**
     * Traverses the board and checks the winner.
     */
    private void checkWinner() {
        int i;
        // Check for win with Row
        for (i = 0; i < 3; i++) {
            // Three equal cells only count when they hold 1 or 0; an all-empty row of -1 values
            // passes the equality test but matches neither branch.
            if (boardStatus[i][0] == boardStatus[i][1] && boardStatus[i][0] == boardStatus[i][2]) {
                if (boardStatus[i][0] == 1) {

                    // A line of 1s belongs to X, so it is a win only when the player holds "X" and
                    // a loss otherwise.
                    if (playerSymbol.equals("X"))
                        win();
                    else
                        lose();

                    // The highlight runs after win() or lose(), and result() then locks the board
                    // and sets ended.
                    renderWinRow(i, "X");
                    result();
                    // Only the first complete row is handled here. Columns and diagonals are still
                    // checked afterwards.
                    break;
                } else if (boardStatus[i][0] == 0) {

                    // "0" here is the digit zero used as a symbol, not the letter O.
                    if (playerSymbol.equals("0"))
                        win();
                    else
                        lose();

                    renderWinRow(i, "0");
                    result();
                    break;
                }
            }
        }

        // Check for win with Col
        for (i = 0; i < 3; i++) {
            // Column i is complete when rows 0, 1 and 2 agree in that column.
            if (boardStatus[0][i] == boardStatus[1][i] && boardStatus[0][i] == boardStatus[2][i]) {
                if (boardStatus[0][i] == 1) {

                    if (playerSymbol.equals("X"))
                        win();
                    else
                        lose();

                    renderWinCol(i, "X");
                    result();
                    break;
                } else if (boardStatus[0][i] == 0) {

                    if (playerSymbol.equals("0"))
                        win();
                    else
                        lose();

                    renderWinCol(i, "0");
                    result();
                    break;
                }
            }
        }

        // Check for win with first Diag1 (0, 0) (1, 1) (2, 2)
        if (boardStatus[0][0] == boardStatus[1][1] && boardStatus[0][0] == boardStatus[2][2]) {
            // The diagonals are checked without a loop, so both can match on one call; the outcome
            // is still applied only once because of ended.
            if (boardStatus[0][0] == 1) {

                if (playerSymbol.equals("X"))
                    win();
                else
                    lose();

                renderWinDiag1("X");
                result();
            } else if (boardStatus[0][0] == 0) {

                if (playerSymbol.equals("0"))
                    win();
                else
                    lose();

                renderWinDiag1("0");
                result();
            }
        }

        // Check for win with second Diag2 (0, 2) (1, 1) (2, 0)
        if (boardStatus[0][2] == boardStatus[1][1] && boardStatus[0][2] == boardStatus[2][0]) {
            if (boardStatus[0][2] == 1) {

                if (playerSymbol.equals("X"))
                    win();
                else
                    lose();

                renderWinDiag2("X");
                result();
            } else if (boardStatus[0][2] == 0) {

                if (playerSymbol.equals("0"))
                    win();
                else
                    lose();

                renderWinDiag2("0");
                result();
            }
        }

        // Board full without a winner
        if ((!won && !lost) && TURN_COUNT == 9) {
            // Checked last, so a ninth mark that also completes a line counts as a win or loss,
            // not a draw. Example: the ninth mark completes the top row, won or lost is set, and
            // this branch is skipped.
            drawTextView.setText("Game Draw!");
            enableAllBoxes(false);
            ended = true;
        }
    }

    /**
     * Enables/disables all cells on boards
     *
     * @param isEnabled the game board enable arg. If set to true, the cells would be enabled
     *              , otherwise the cells will be locked
     */
    private void enableAllBoxes(boolean isEnabled) {
        // Changes only whether each of the nine cells accepts taps and can be filled by
        // fillButtonByBoxValue; backgrounds and boardStatus are untouched.
        b00.setEnabled(isEnabled);
        b01.setEnabled(isEnabled);
        b02.setEnabled(isEnabled);
        b10.setEnabled(isEnabled);
        b11.setEnabled(isEnabled);
        b12.setEnabled(isEnabled);
        b20.setEnabled(isEnabled);
        b21.setEnabled(isEnabled);
        b22.setEnabled(isEnabled);
    }

    /**
     * Disabling every cell ends player input, and ended stops the computer's retry loop, its
     * next turn and any further win() or lose() for this game.
     */
    private void result() {
        enableAllBoxes(false);
        ended = true;
    }

    private void resetBoard() {
        // A solid black color replaces the owl and snake images, clearing the visible marks before
        // the cells are enabled again.
        b00.setBackgroundColor(Color.BLACK);
        b01.setBackgroundColor(Color.BLACK);
        b02.setBackgroundColor(Color.BLACK);
        b10.setBackgroundColor(Color.BLACK);
        b11.setBackgroundColor(Color.BLACK);
        b12.setBackgroundColor(Color.BLACK);
        b20.setBackgroundColor(Color.BLACK);
        b21.setBackgroundColor(Color.BLACK);
        b22.setBackgroundColor(Color.BLACK);
        enableAllBoxes(true);
        ended = false;
        won = false;
        lost = false;
        TURN_COUNT = 0;
        drawTextView.setText("");
        // Hides the loss image that lose() made visible.
        moaningMyrtle.setVisibility(View.INVISIBLE);
        // Clears the array and picks a new first mover, so the computer may move straight away on
        // the fresh board.
        initializeBoardStatus();
    }


    /**
     * Initializes the board with empty symbols
     * and determines who makes the first move
     */
    private void initializeBoardStatus() {
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; j++) {
                // -1 marks an empty cell; smartMove and checkWinner rely on it being neither 0 nor
                // 1.
                boardStatus[i][j] = -1;
            }
        }

        renderBackground();

        // won and lost are not cleared here; resetBoard clears them before calling this.
        ended = false;
        TURN_COUNT = 0;

        // Decide who moves first
        int turn = RANDOM.nextInt(2);
        // nextInt(2) gives 0 or 1 with equal chance. On 0 the computer takes X and moves first; on
        // 1 the player takes X and waits for a tap.
        if (turn == 0) {
            computerSymbol = "X";
            playerSymbol = "0";
            playComputersTurn();
        } else {
            computerSymbol = "0";
            playerSymbol = "X";
        }
    }

    // For Leader board activity redirection.
    public void redirectToLeaderBoard(View view) {
        // Takes a View to fit the click-handler signature; the argument is unused.
        Intent intent = new Intent(this, LeaderBoardActivity.class);
        startActivity(intent);
    }

    // For Rules activity redirection.
    public void redirectToRules(View view) {
        // Same pattern as redirectToLeaderBoard, opening RulesActivity instead.
        Intent intent = new Intent(this, RulesActivity.class);
        startActivity(intent);
    }
}
