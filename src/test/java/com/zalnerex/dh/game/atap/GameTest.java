package com.zalnerex.dh.game.atap;

import com.android.billingclient.api.BillingClient;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.popup.BasePopup;
import com.zalnerex.dh.game.atap.screen.MainScreen;

import org.junit.After;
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

    /**
     * Starts the game as a player past the first-run tutorial (its hints take every touch), runs it
     * to the main screen and closes the daily attendance window that then opens.
     */
    protected void startPastTutorial() throws Exception {
        launcher = Start.launch();
        GameState.get().setMode("");
        run(8);
        assertTrue("the main screen is shown", main() instanceof MainScreen);
        BasePopup attendance = UiHelper.dialogCache.b("attendanceDialog");
        if (attendance != null) attendance.b((c.a.a.z.a.a_2) null);
        run(1);
    }

    /** The game's statics outlive a test in the sandbox: nothing paid and no tutorial touch mode carry on to the next. */
    @After
    public void resetStatics() {
        BillingClient.testPaid = false;
        UiHelper.pendingRefresh = false;
    }

    /** The message panel's text (it draws its label itself, out of shows()' reach), or "" when it is not shown. */
    protected static String message() throws Exception {
        Actor panel = UiHelper.messagePanel;
        return panel == null || panel.C() == null ? "" : text(panel, "messageLabel");
    }

    /** The text of the owner's label field of that name. */
    protected static String text(Object owner, String label) throws Exception {
        return ((c.a.a.z.a.k.i) Start.field(owner, label)).V().toString();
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
