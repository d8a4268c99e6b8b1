/*
 * Robolectric tests drive the tic-tac-toe board through real clicks and direct method calls. They
 * then read back its views, board array, media players and started intents, plus the shared
 * preference store that holds house and points. Helpers build a quiet game, wipe it to a known
 * empty board, and place marks without starting a computer reply, so each scenario begins from a
 * fixed position before one tap. Some tests launch the leader board or rules screen from the
 * captured intent to check what it shows. Cells are numbered 0 to 8 row by row throughout.
 */
package com.project.games.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    /**
     * Row-major order: box n is row n / 3, column n % 3, so box 5 maps to R.id.b12.
     */
    static final int[] CELLS = {R.id.b00, R.id.b01, R.id.b02, R.id.b10, R.id.b11, R.id.b12,
            R.id.b20, R.id.b21, R.id.b22};
    /**
     * Indexed by house number 1 to 4; slot 0 is null because 0 is the stored value before any
     * house is drawn and has no points key.
     */
    static final String[] HOUSE_KEYS = {null, GameActivity.griffinPoints,
            GameActivity.slytherinPoints, GameActivity.ravenPoints, GameActivity.hufflePoints};

    SharedPreferences prefs;

    @Before
    public void setUp() {
        // The host's part: tells Robolectric's MediaPlayer that every sound exists.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Same store name the game uses, so a test can seed house and points before a game starts
        // and read what it wrote; unset keys read as 0.
        prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(GameActivity.preference, Context.MODE_PRIVATE);
    }

    /**
     * Compares backgrounds by the resource they were loaded from, so a test can tell owl, snake
     * and green owl apart without comparing images.
     */
    static int resId(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    static Button cell(GameActivity game, int box) {
        return game.findViewById(CELLS[box]);
    }

    static void assertNextActivity(Class<?> expected, Intent next) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    /**
     * The "n" extra keeps off the opening sound that the launcher's "y" turns on; setup() runs
     * create through visible, so the random start may already have placed a computer mark.
     */
    GameActivity game() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("magic", "n");
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** A started game with an empty board, whoever the random start chose. */
    GameActivity emptyBoard(String player) {
        GameActivity game = game();
        // Overwrites whatever the random start did: every cell empty (-1) and enabled, no turns
        // counted, and both symbols fixed so the test knows who holds X.
        for (int[] row : game.boardStatus) {
            Arrays.fill(row, -1);
        }
        for (int box = 0; box < 9; box++) {
            cell(game, box).setEnabled(true);
        }
        game.TURN_COUNT = 0;
        game.playerSymbol = player;
        game.computerSymbol = player.equals("X") ? "0" : "X";
        return game;
    }

    /**
     * Draws and records marks directly instead of clicking, so the computer never replies; each
     * mark also counts a turn so TURN_COUNT matches the board, e.g. box 7 goes to row 2, column 1.
     */
    static void mark(GameActivity game, String symbol, int... boxes) {
        for (int box : boxes) {
            game.setImageOnButton(cell(game, box), symbol);
            game.setBoardStatus(box / 3, box % 3, symbol);
            game.TURN_COUNT++;
        }
    }

    /** The computer (X) holds 0 and 1; the player's tap on 6 lets it complete the top row. */
    GameActivity lostGame() {
        GameActivity game = emptyBoard("0");
        mark(game, "X", 0, 1);
        mark(game, "0", 3);
        // The player takes box 6; the computer's reply on box 2 completes its top row and ends the
        // game.
        game.b20.performClick();
        return game;
    }

    @Test
    public void launcherOpensBoardAndPlaysMagic() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNextActivity(GameActivity.class, next);
        assertEquals("y", next.getStringExtra("magic"));

        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, next).create();
        // Read straight after create(), before start, so the assertions cover the player made at
        // creation.
        MediaPlayer magic = controller.get().mp;
        controller.start().resume().visible();
        GameActivity game = controller.get();
        assertEquals(R.raw.magic, shadowOf(magic).getSourceResId());
        assertTrue(magic.isPlaying());
        assertTrue(game.b11.isShown());
        // Whoever starts holds "X": a computer start leaves one mark on the board.
        assertEquals(game.TURN_COUNT == 1 ? "X" : "0", game.computerSymbol);
    }

    @Test
    public void tappingAFreeCellMarksItAndTheComputerAnswers() {
        GameActivity game = emptyBoard("X");
        game.b11.performClick();
        assertEquals(R.drawable.owl, resId(game.b11));
        assertFalse(game.b11.isEnabled());
        // The player's X shows as an owl and reads 1 in the array; the computer's "0" shows as a
        // snake and reads 0.
        assertEquals(1, game.boardStatus[1][1]);
        // The computer's reply cell is not fixed, so any single cell holding 0 passes, provided it
        // is drawn as a snake and disabled.
        int snakes = 0;
        for (int box = 0; box < 9; box++) {
            if (game.boardStatus[box / 3][box % 3] == 0) {
                snakes++;
                assertEquals(R.drawable.snake, resId(cell(game, box)));
                assertFalse(cell(game, box).isEnabled());
            }
        }
        assertEquals(1, snakes);
        assertEquals(2, game.TURN_COUNT);
    }

    @Test
    public void completingALineWinsSortsIntoAHouseAndScores() {
        GameActivity game = emptyBoard("X");
        mark(game, "X", 0, 1);
        mark(game, "0", 3, 4);
        // Box 2 completes 0-1-2 for the player, so the game ends before the computer moves.
        game.b02.performClick();

        for (int box = 0; box < 3; box++) {
            assertEquals(R.drawable.owl_green, resId(cell(game, box)));
        }
        // The house is drawn at random, so only its range is checked; the point goes to the total
        // and to that house's key, and WinActivity receives the house's name.
        int house = prefs.getInt(GameActivity.House, 0);
        assertTrue(house >= 1 && house <= 4);
        assertEquals(1, prefs.getInt(GameActivity.Points, 0));
        assertEquals(1, prefs.getInt(HOUSE_KEYS[house], 0));
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNextActivity(WinActivity.class, next);
        assertEquals(game.houseMap.get(house), next.getStringExtra("house"));
    }

    @Test
    public void computerLineLosesShowsMyrtleAndLocksTheBoard() {
        // The loss turns the line green, locks all nine cells, plays lose1 and shows Myrtle, but
        // awards no point.
        GameActivity game = lostGame();
        for (int box = 0; box < 3; box++) {
            assertEquals(R.drawable.owl_green, resId(cell(game, box)));
        }
        assertEquals(View.VISIBLE, game.moaningMyrtle.getVisibility());
        assertEquals(R.drawable.moaningmyrtle, resId(game.moaningMyrtle));
        assertEquals(R.raw.lose1, shadowOf(game.mp).getSourceResId());
        assertTrue(game.mp.isPlaying());
        for (int box = 0; box < 9; box++) {
            assertFalse(cell(game, box).isEnabled());
        }
        assertEquals(0, prefs.getInt(GameActivity.Points, 0));
    }

    @Test
    public void aMoveCompletingTwoLinesEndsTheGameOnce() {
        // The player's X on 2 completes the top row and the 2-4-6 diagonal.
        GameActivity game = emptyBoard("X");
        mark(game, "X", 0, 1, 4, 6);
        mark(game, "0", 3, 5, 7, 8);
        game.b02.performClick();
        assertEquals(1, prefs.getInt(GameActivity.Points, 0));
        assertNextActivity(WinActivity.class, shadowOf(game).getNextStartedActivity());
        // Each call pops one started intent, so null here proves the double line launched
        // WinActivity only once.
        assertNull(shadowOf(game).getNextStartedActivity());

        // The computer's X on 2 completes the top row and the right column.
        GameActivity lost = emptyBoard("0");
        mark(lost, "X", 0, 1, 5, 8);
        mark(lost, "0", 3, 6);
        ArrayList<MediaPlayer> players = new ArrayList<>();
        // Registered after setup, so only players created during the click are counted; the
        // computer's box 2 completes both the top row and column 2-5-8, yet just one losing sound
        // starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        lost.b21.performClick();
        assertEquals(1, players.size());
        assertTrue(players.get(0).isPlaying());
    }

    @Test
    public void fullBoardWithoutLineIsADraw() {
        GameActivity game = emptyBoard("X");
        // After box 8, X holds 0, 2, 3, 7, 8 and "0" holds 1, 4, 5, 6; every line mixes both
        // symbols, so the ninth mark is a draw and no WinActivity starts.
        mark(game, "X", 0, 2, 3, 7);
        mark(game, "0", 1, 4, 5, 6);
        game.b22.performClick();
        assertEquals("Game Draw!", game.drawTextView.getText().toString());
        for (int box = 0; box < 9; box++) {
            assertFalse(cell(game, box).isEnabled());
        }
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void resetClearsTheBoardAndStartsANewGame() {
        GameActivity game = lostGame();
        game.bReset.performClick();
        assertEquals(View.INVISIBLE, game.moaningMyrtle.getVisibility());
        assertFalse(game.lost);
        int empty = 0;
        for (int box = 0; box < 9; box++) {
            if (game.boardStatus[box / 3][box % 3] == -1) {
                empty++;
                assertTrue(cell(game, box).isEnabled());
                assertEquals(Color.BLACK,
                        ((ColorDrawable) cell(game, box).getBackground()).getColor());
            }
        }
        // After reset the random start may open with one computer mark, so 8 or 9 cells stay
        // empty, always matching TURN_COUNT.
        assertEquals(9 - game.TURN_COUNT, empty);
        assertTrue(empty >= 8);
    }

    @Test
    public void boardShowsTheStoredHouseItsPointsAndMedal() {
        // House 3 pairs with ravenPoints, so the cauldron shows 5 over Ravenclaw art.
        prefs.edit().putInt(GameActivity.House, 3).putInt(GameActivity.ravenPoints, 5).commit();
        GameActivity game = game();
        assertEquals(R.drawable.raven_back_final, resId(game.layout));
        assertEquals(View.VISIBLE, game.pointsButton.getVisibility());
        assertEquals("5", game.pointsButton.getText().toString());
        assertEquals(R.drawable.ravenclaw_cauldron, resId(game.pointsButton));
        assertEquals(View.VISIBLE, game.medal.getVisibility());
        assertEquals(R.drawable.ravenclaw_medal_final, resId(game.medal));
    }

    @Test
    public void renderBackgroundHidesPointsForNoHouseAndUnknownHouses() {
        GameActivity game = game();
        for (int house : new int[] {0, 9}) {
            // Setting house 2 first makes the button visible, so hiding it afterwards is caused by
            // the value under test, 0 or 9.
            prefs.edit().putInt(GameActivity.House, 2).commit();
            game.renderBackground();
            assertEquals(View.VISIBLE, game.pointsButton.getVisibility());
            prefs.edit().putInt(GameActivity.House, house).commit();
            game.renderBackground();
            assertEquals(View.INVISIBLE, game.pointsButton.getVisibility());
            assertFalse(game.pointsButton.isClickable());
            assertEquals(View.INVISIBLE, game.medal.getVisibility());
        }
        // The last value, 9, is out of range and gives the plain colour.
        assertEquals(Color.parseColor("#00B5B5"),
                ((ColorDrawable) game.layout.getBackground()).getColor());
        // House 0 gets its own drawable, unlike the plain colour left by 9.
        prefs.edit().putInt(GameActivity.House, 0).commit();
        game.renderBackground();
        assertEquals(R.drawable.back_none, resId(game.layout));
    }

    @Test
    public void pointsButtonOpensLeaderBoardWithEachHousesPoints() {
        // Distinct counts per house catch any label swapped on the leader board.
        prefs.edit().putInt(GameActivity.House, 1).putInt(GameActivity.griffinPoints, 3)
                .putInt(GameActivity.hufflePoints, 1).putInt(GameActivity.slytherinPoints, 2)
                .putInt(GameActivity.ravenPoints, 4).commit();
        GameActivity game = game();
        game.pointsButton.performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNextActivity(LeaderBoardActivity.class, next);

        LeaderBoardActivity board =
                Robolectric.buildActivity(LeaderBoardActivity.class, next).setup().get();
        assertEquals("3", board.griffin.getText().toString());
        assertEquals("1", board.huffle.getText().toString());
        assertEquals("2", board.slytherin.getText().toString());
        assertEquals("4", board.raven.getText().toString());
    }

    @Test
    public void rulesControlOpensTheRules() {
        GameActivity game = game();
        ArrayList<View> found = new ArrayList<>();
        // Found by its text, not by id; the rules screen is then read as content, first child,
        // first TextView, so a change to that layout breaks the test.
        game.layout.findViewsWithText(found, "Rules", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertNextActivity(RulesActivity.class, next);

        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class, next).setup().get();
        ViewGroup content = rules.findViewById(android.R.id.content);
        ViewGroup scroll = (ViewGroup) content.getChildAt(0);
        String text = ((TextView) scroll.getChildAt(0)).getText().toString();
        assertEquals(rules.getString(R.string.rules), text);
        assertTrue(text.contains("Moaning Myrtle"));
    }

    @Test
    public void smartMoveCompletesItsOwnLineBeforeBlocking() {
        GameActivity game = emptyBoard("X");
        mark(game, "X", 0, 1);
        mark(game, "0", 3, 4);
        // The computer holds 3 and 4 while the player threatens box 2, yet it takes box 5 and
        // leaves [0][2] empty: finishing its own line comes before blocking.
        assertTrue(game.smartMove());
        assertEquals(0, game.boardStatus[1][2]);
        assertEquals(-1, game.boardStatus[0][2]);

        GameActivity blocking = emptyBoard("X");
        mark(blocking, "X", 0, 4);
        mark(blocking, "0", 1);
        // Player X on 0 and 4 threatens box 8, and the lone "0" on box 1 has no line to finish, so
        // the computer blocks at [2][2].
        assertTrue(blocking.smartMove());
        assertEquals(0, blocking.boardStatus[2][2]);
    }

    @Test
    public void updateHouseAlwaysMovesToAnotherHouse() {
        GameActivity game = game();
        // The draw is random, so it repeats 100 times; the first pass starts from the unset 0,
        // later ones from the house the previous call stored.
        for (int i = 0; i < 100; i++) {
            int before = prefs.getInt(GameActivity.House, 0);
            int after = game.updateHouse();
            assertNotEquals(before, after);
            assertTrue(after >= 1 && after <= 4);
            assertEquals(after, prefs.getInt(GameActivity.House, 0));
        }
    }

    @Test
    public void updatePointsCreditsTotalAndCurrentHouseOnlyAfterAWin() {
        GameActivity game = game();
        // Without a win nothing is credited; with a win but House still 0 only the total grows,
        // and once house 2 is stored both the total and slytherinPoints rise.
        game.updatePoints();
        assertEquals(0, prefs.getInt(GameActivity.Points, 0));

        game.won = true;
        game.updatePoints();
        assertEquals(1, prefs.getInt(GameActivity.Points, 0));
        for (int house = 1; house <= 4; house++) {
            assertEquals(0, prefs.getInt(HOUSE_KEYS[house], 0));
        }

        prefs.edit().putInt(GameActivity.House, 2).commit();
        game.updatePoints();
        assertEquals(2, prefs.getInt(GameActivity.Points, 0));
        for (int house = 1; house <= 4; house++) {
            assertEquals(house == 2 ? 1 : 0, prefs.getInt(HOUSE_KEYS[house], 0));
        }
    }
}
