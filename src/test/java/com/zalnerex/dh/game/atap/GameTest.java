package com.zalnerex.dh.game.atap;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.screen.MainScreen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Base of the job tests: starts the game from AndroidLauncher as Android does, runs it to the main
 * screen, and drives it through taps on its widgets, found by their name or shown text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp-h1280dp-mdpi")
public abstract class GameTest {
    protected AndroidLauncher launcher;

    @Before
    public void startGame() throws Exception {
        launcher = Start.launch();
        Start.run(8);
        assertTrue("the main screen is shown", Start.field(Start.game(launcher), "screen") instanceof MainScreen);
    }

    /** The main screen. */
    protected MainScreen main() throws Exception {
        return (MainScreen) Start.field(Start.game(launcher), "screen");
    }

    /** Runs the game for the given game time. */
    protected void run(float seconds) {
        Start.run(seconds);
    }

    /** The last visible actor (the top-most) whose name or shown text is the given one, or null. */
    protected Actor find(String nameOrText) throws Exception {
        Actor found = null;
        for (Actor actor : Start.visible(launcher)) {
            if (nameOrText.equals(actor.u())
                    || actor instanceof c.a.a.z.a.k.i && nameOrText.contentEquals(((c.a.a.z.a.k.i) actor).V())) found = actor;
        }
        return found;
    }

    /** Taps the centre of the top-most visible actor with that name or text, then runs half a second. */
    protected void tap(String nameOrText) throws Exception {
        Actor actor = find(nameOrText);
        if (actor == null) fail("nothing on the screen is named or shows \"" + nameOrText + "\": " + Start.screen(launcher));
        tap(actor);
    }

    /** Taps the centre of the actor, then runs half a second. */
    protected void tap(Actor actor) throws Exception {
        int[] r = Start.rect(actor);
        Start.tap(launcher, r[0] + r[2] / 2f, r[1] + r[3] / 2f);
        Start.run(0.5f);
    }

    /** Whether some visible text contains the given text. */
    protected boolean shows(String text) throws Exception {
        for (Actor actor : Start.visible(launcher)) {
            if (actor instanceof c.a.a.z.a.k.i && ((c.a.a.z.a.k.i) actor).V().toString().contains(text)) return true;
        }
        return false;
    }

    /** What the screen holds, one line per text or button (for failure messages). */
    protected List<String> screen() throws Exception {
        return Start.screen(launcher);
    }
}
