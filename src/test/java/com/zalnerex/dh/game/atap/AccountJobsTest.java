package com.zalnerex.dh.game.atap;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.popup.BasePopup;
import com.zalnerex.dh.game.atap.screen.MainScreen;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account, settings and leaving, from the main screen with the tutorial left out. */
public class AccountJobsTest extends GameTest {
    private GameDataStore store;
    private String typed;

    @Override
    public void startGame() throws Exception {
        launcher = Start.launch();
        enterMain();
    }

    /** Runs the (re)started game to the main screen as a player past the tutorial, the attendance window closed. */
    private void enterMain() throws Exception {
        launcher = (AndroidLauncher) Start.field(c.a.a.i.a, "activity");
        GameState.get().setMode("");
        UiHelper.pendingRefresh = false;
        run(8);
        assertTrue(main() instanceof MainScreen);
        BasePopup attendance = UiHelper.dialogCache.b("attendanceDialog");
        if (attendance != null) attendance.b((c.a.a.z.a.a_2) null);
        run(1);
        store = GameDataStore.getInstance();
    }

    /** The text of the wait panel (the server calls' progress and result). */
    private String waitText() throws Exception {
        return ((c.a.a.z.a.k.i) Start.field(UiHelper.loadingDialog, "messageLabel")).V().toString();
    }

    /** Taps the input field, types the text into the system's text input dialog and confirms it. */
    private void type(String text) throws Exception {
        tap(typed != null ? typed : " " + UiHelper.translate("other.inputHelp1"));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        run(0.2f);
        typed = text;
    }

    /** Taps the action button, then runs until a server call on its worker thread has answered. */
    private void submit(String button) throws Exception {
        tap(button);
        for (int i = 0; i < 100 && UiHelper.loadingDialog != null && UiHelper.loadingDialog.C() != null
                && waitText().equals(UiHelper.translate("other.wait")); i++) {
            Thread.sleep(20);
            run(0.1f);
        }
    }

    /** Opens the settings (the gear of the top bar). */
    private void openSettings() throws Exception {
        Start.tap(launcher, 692, 43);
        run(0.5f);
    }

    /** Opens the coupon dialog of the settings and enters the code. */
    private void enterCode(String code) throws Exception {
        openSettings();
        tap("Coupon");
        type(code);
        submit("Enter");
    }

    /** A player with a server account (user id acct1, nickname Old). */
    private void giveAccount() throws Exception {
        store.setValues("userId", "acct1", "userNm", "Old");
        GameState.get().refreshUserInfo();
    }

    /** Presses and releases the Back key. */
    private void back() {
        launcher.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        launcher.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        run(0.5f);
    }

    /** From Rank, a player without an account registers a nickname and gets a server account. */
    @Test
    public void registerNickname() throws Exception {
        store.updateMaster("bestWave", "200");
        Start.tap(launcher, 687, 130);
        run(0.5f);
        type("Hero1");
        submit("Enter");
        assertEquals("Hero1", store.getValue("userNm"));
        assertTrue(store.getValue("userId").length() > 0);
        assertEquals("Hero1", GameState.get().nickName);
        assertEquals("Saved.", message());
    }

    /** A name with other characters than letters and digits is refused. */
    @Test
    public void nicknameWithSymbolsIsRefused() throws Exception {
        store.updateMaster("bestWave", "200");
        Start.tap(launcher, 687, 130);
        run(0.5f);
        type("Hero 1!");
        submit("Enter");
        assertEquals("Letters and numbers only.", message());
        assertEquals("", store.getValue("userId"));
    }

    /** A player with an account and the given gems opens the nickname change from the player info. */
    private void openNicknameChange(int gems) throws Exception {
        giveAccount();
        store.changeGem(true, gems);
        Start.tap(launcher, 47, 50);
        run(0.5f);
        tap((Actor) Start.field(UiHelper.dialogCache.b("playInfoDialog"), "refreshButton"));
        type("NewName");
    }

    /** The refresh icon of the player info changes the nickname for 500 gems. */
    @Test
    public void changeNickname() throws Exception {
        openNicknameChange(600);
        submit("Change");
        assertEquals("NewName", store.getValue("userNm"));
        assertEquals("NewName", GameState.get().nickName);
        assertEquals("100", store.getGem(false));
        assertNull(UiHelper.dialogCache.b("playInfoDialog").C());
    }

    /** With too few gems the change is refused. */
    @Test
    public void nicknameChangeNeedsGems() throws Exception {
        openNicknameChange(499);
        submit("Change");
        assertEquals("Not enough gems.", message());
        assertEquals("Old", store.getValue("userNm"));
        assertEquals("499", store.getGem(false));
    }

    /** The level badge shows the player's info and stats. */
    @Test
    public void viewPlayerInfo() throws Exception {
        giveAccount();
        Start.tap(launcher, 47, 50);
        run(0.5f);
        assertTrue(shows("Player info"));
        assertTrue(shows("Old"));
        assertTrue(shows("1 Lv"));
        assertTrue(shows("Critical damage"));
    }

    /** The three switches of the settings turn sound, music and notifications off, and music on again. */
    @Test
    public void switchSoundMusicAndNotifications() throws Exception {
        Music main = GameAssets.assetManager.a("music/Comrades-Always.mp3", Music.class);
        openSettings();
        for (int y : new int[] {420, 500, 580}) Start.tap(launcher, 450, y);
        run(0.5f);
        assertFalse(store.getBoolean("sound") || store.getBoolean("music") || store.getBoolean("notification"));
        assertFalse(UiHelper.soundEnabled || UiHelper.touchEnabled || main.isPlaying());
        Start.tap(launcher, 450, 500);
        run(0.5f);
        assertTrue(store.getBoolean("music") && main.isPlaying());
    }

    /** The language dialog stores Korean and the game restarts in Korean. */
    @Test
    public void changeLanguage() throws Exception {
        openSettings();
        tap("Language");
        tap("한국어");
        assertEquals("ko", store.getLanguage());
        enterMain();
        assertTrue(screen().toString(), shows("상점"));
    }

    /** Save in the settings saves the game's tables to the player's cloud save. */
    @Test
    public void saveToCloud() throws Exception {
        openSettings();
        tap("Save");
        tap("Save");
        assertEquals("Saved.", waitText());
        assertNotNull(launcher.server.loadCloud(UiHelper.nickname));
        assertTrue(shows("Last save : "));
    }

    /** Saves to the cloud, then earns 300 gems; the save's server time is set back by the given hours; opens Load. */
    private void saveThenLoad(int hours) throws Exception {
        openSettings();
        tap("Save");
        tap("Save");
        run(2);
        store.changeGem(true, 300);
        long saved = Long.parseLong(UiHelper.serverConfig.get("saveServerTime"));
        UiHelper.serverConfig.put("saveServerTime", Long.toString(saved - hours * 3600000L));
        tap("Load");
        tap("Load");
    }

    /** Six hours after a cloud save, Load replaces the game's data by it and restarts the game. */
    @Test
    public void loadFromCloud() throws Exception {
        saveThenLoad(7);
        run(1.5f);
        enterMain();
        assertEquals("0", store.getGem(false));
    }

    /** Within six hours of the last save, Load shows the time left and changes nothing. */
    @Test
    public void loadWaitsSixHours() throws Exception {
        saveThenLoad(0);
        assertTrue(message(), message().matches("Time left 0[56]:\\d\\d:\\d\\d"));
        assertEquals("300", store.getGem(false));
    }

    /** A server coupon code grants its reward once and is kept as used. */
    @Test
    public void redeemCoupon() throws Exception {
        launcher.server.addCoupon("cp100", "{\"begin\":0,\"end\":0,\"level\":0,\"rewardId\":\"gem\",\"rewardData\":100}");
        enterCode("cp100");
        assertEquals("100", store.getGem(false));
        assertEquals("Coupon", message());
        assertFalse(store.selectValue("coupon", "id", store.encodeId("cp100")).isEmpty());
    }

    /** An unknown code is refused. */
    @Test
    public void unknownCouponIsRefused() throws Exception {
        enterCode("cp999");
        assertEquals("Cannot use this.", message());
        assertEquals("0", store.getGem(false));
    }

    /** Savedata backs the data up on the server; loaddata restores it and restarts the game. */
    @Test
    public void backUpAndRestoreWithSupportCodes() throws Exception {
        giveAccount();
        store.changeGem(true, 200);
        enterCode("savedata");
        assertEquals("success", message());
        store.changeGem(true, 300);
        type("loaddataacct1");
        submit("Enter");
        assertEquals("success", message());
        run(1.5f);
        enterMain();
        assertEquals("200", store.getGem(false));
        assertEquals("Old", store.getValue("userNm"));
    }

    /** Initdata, once the server has issued it, empties the data and restarts the game as new. */
    @Test
    public void resetWithSupportCode() throws Exception {
        giveAccount();
        store.changeGem(true, 200);
        launcher.server.addCode("initdata", "{}");
        enterCode("initdata");
        assertEquals("success", waitText());
        run(1.5f);
        enterMain();
        assertEquals("0", store.getGem(false));
        assertEquals("", store.getValue("userId"));
    }

    /** Savedata without a server account is refused. */
    @Test
    public void backUpNeedsAnAccount() throws Exception {
        enterCode("savedata");
        assertEquals("No nick name.", message());
        assertNull(launcher.server.loadSupport(""));
    }

    /** Contact opens a mail to support. */
    @Test
    public void contactSupport() throws Exception {
        openSettings();
        tap("Contact");
        assertEquals(Intent.ACTION_SENDTO, shadowOf(launcher).getNextStartedActivity().getAction());
    }

    /** In Korean, the settings show the community button, which opens the community page. */
    @Test
    public void openCommunityPage() throws Exception {
        store.setLanguage("ko");
        openSettings();
        tap("카페");
        assertEquals("https://cafe.example/community", shadowOf(launcher).getNextStartedActivity().getDataString());
    }

    /** A suspect account is locked at load; a myreward unlock code from the server unlocks it. */
    @Test
    public void lockAndUnlockAccount() throws Exception {
        giveAccount();
        store.changeGem(true, 200000);
        launcher.recreate();
        run(0.1f);
        enterMain();
        assertTrue(GameState.get().playLocked);
        tap("btn1");
        assertEquals("Play is locked.", message());
        launcher.server.addCode("myreward1", "{\"rewardType\":\"datainfo\",\"rewardData\":\"userLock\",\"rewardSql\":\"false\"}");
        enterCode("myreward1");
        assertEquals("success", message());
        assertFalse(GameState.get().playLocked);
        assertEquals("false", store.getValue("userLock"));
    }

    /** Back closes the open dialog, then opens the exit dialog; Exit schedules the stones-full notification and leaves. */
    @Test
    public void leaveTheGame() throws Exception {
        openSettings();
        back();
        assertNull(UiHelper.dialogCache.b("settingDialog").C());
        back();
        assertTrue(UiHelper.isLoading);
        Start.tap(launcher, 430, 689);
        run(0.5f);
        assertTrue(launcher.isFinishing());
        AlarmManager alarms = (AlarmManager) launcher.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        alarm.operation.send();
        run(0.5f);
        NotificationManager notifications = (NotificationManager) launcher.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(1128);
        assertEquals("Enchantment Stones are full.", shadowOf(posted).getContentTitle());
    }
}
