package com.project.games.tictactoe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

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
    @Before
    public void setUp() {
        // The host's part: tells Robolectric's MediaPlayer that every sound exists.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    static void assertNextActivity(Class<?> expected, Intent next) {
        assertEquals(expected.getName(), next.getComponent().getClassName());
    }

    GameActivity game() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("magic", "n");
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    @Test
    public void launcherOpensBoardAndPlaysMagic() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNextActivity(GameActivity.class, next);
        assertEquals("y", next.getStringExtra("magic"));

        ActivityController<GameActivity> controller =
                Robolectric.buildActivity(GameActivity.class, next).create();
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
    public void rulesControlOpensTheRules() {
        GameActivity game = game();
        ArrayList<View> found = new ArrayList<>();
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
}
