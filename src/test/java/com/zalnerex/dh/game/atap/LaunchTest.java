package com.zalnerex.dh.game.atap;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.screen.MainScreen;
import com.zalnerex.dh.game.atap.screen.TitleScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A first and a second start: the game launches, loads, and enters the main screen. */
public class LaunchTest extends GameTest {
    @Override
    public void startGame() {
        // each test starts the game itself
    }

    /** The title screen loads data and assets, gets the session key and enters the main screen with its menus. */
    @Test
    public void launchLoadsAndEntersTheMainScreen() throws Exception {
        super.startGame();
        assertNotNull("the session key from the server", UiHelper.sessionToken);
        assertEquals("en", GameDataStore.getInstance().getLanguage());
        for (int i = 1; i <= 6; i++) assertNotNull("bottom menu btn" + i, find("btn" + i));
        assertTrue(screen().toString(), shows("STAGE"));
    }

    /** Offline: the title asks for the internet and offers Retry, which asks again while offline and goes on once online. */
    @Test
    public void offlineStartRetriesOnceOnline() throws Exception {
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        ConnectivityManager manager = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager net = shadowOf(manager);
        NetworkInfo online = manager.getActiveNetworkInfo();
        net.setActiveNetworkInfo(null);
        launcher = controller.setup().get();
        run(8);
        assertEquals("Checking internet connection..", ShadowToast.getTextOfLatestToast());
        tap("Retry");
        assertEquals("Internet connection is required.\nPlease try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(Start.field(Start.game(launcher), "screen") instanceof TitleScreen);
        net.setActiveNetworkInfo(online);
        tap("Retry");
        run(1);
        assertTrue(main() instanceof MainScreen);
    }

    /** A Korean first run waits at the consent window; agreeing stores the consent and loading goes on. */
    @Test
    @Config(qualifiers = "ko-w720dp-h1280dp-mdpi")
    public void koreanFirstRunWaitsForConsent() throws Exception {
        launcher = Start.launch();
        run(3);
        assertTrue(Start.field(Start.game(launcher), "screen") instanceof TitleScreen);
        tap("보기");
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        tap("동의");
        run(8);
        assertEquals("Y", GameDataStore.getInstance().getPreferenceString("isPrivacy"));
        assertTrue(main() instanceof MainScreen);
    }

    /** A second start finds the saved data and is not a first run. */
    @Test
    public void secondStartIsNotAFirstRun() throws Exception {
        super.startGame();
        assertTrue(GameDataStore.getInstance().firstRun);
        launcher.finish();
        run(1);
        super.startGame();
        assertFalse(GameDataStore.getInstance().firstRun);
    }
}
