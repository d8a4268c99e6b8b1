/*
 * Robolectric tests build the win screen from a house-name extra and check its clapping sound,
 * texts, colour and medal. They also check that its two buttons reopen the board without the
 * opening sound or finish the screen, and that an unknown name hides the hat and blanks the house
 * text.
 */
package com.project.games.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class WinActivityTest {

    @Before
    public void setUp() {
        // The host's part: tells Robolectric's MediaPlayer that every sound exists.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Only the house extra is supplied; setup() runs the full lifecycle, so the sound is already
     * playing when the test reads it.
     */
    WinActivity win(String house) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinActivity.class)
                .putExtra("house", house);
        return Robolectric.buildActivity(WinActivity.class, intent).setup().get();
    }

    @Test
    public void winScreenAnnouncesTheHouseAndOffersNextOrQuit() {
        WinActivity win = win("Ravenclaw");
        assertEquals(R.raw.clapping1, shadowOf(win.mp).getSourceResId());
        assertTrue(win.mp.isPlaying());
        assertEquals("Your new house is", win.yourNewHouse.getText().toString());
        assertEquals("Ravenclaw", win.houseText.getText().toString());
        assertEquals(Color.parseColor("#0099ff"), win.houseText.getCurrentTextColor());
        // Reuses the board test's helper to compare the medal by its source resource.
        assertEquals(R.drawable.ravenclaw_medal_win, GameActivityTest.resId(win.sortingHat));

        win.nextButton.performClick();
        Intent next = shadowOf(win).getNextStartedActivity();
        GameActivityTest.assertNextActivity(GameActivity.class, next);
        // Unlike the launcher's "y", this keeps the opening sound off on the new board.
        assertEquals("n", next.getStringExtra("magic"));

        win.exitButton.performClick();
        assertTrue(win.isFinishing());
    }

    @Test
    public void unknownHouseHidesTheHatAndBlanksTheText() {
        // A name with no match hides the hat and leaves the house text empty rather than failing.
        WinActivity win = win("Nowhere");
        assertEquals(View.INVISIBLE, win.sortingHat.getVisibility());
        assertEquals("", win.houseText.getText().toString());
    }
}
