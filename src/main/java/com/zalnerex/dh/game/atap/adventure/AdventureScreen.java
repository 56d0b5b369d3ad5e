/*
 * Builds a screen with two tabbed maps of numbered rounds: 63 adventure rounds in eight groups and
 * 24 jungle rounds in three groups. Each round is placed from a levelData record keyed
 * "adventureN" or "jungleN", whose "pos" holds "x,y" and whose "group" picks the group table. The
 * constructor builds the adventure map, the star reward corner and a tab listener shared by both
 * tabs, and that listener builds the jungle map on the first jungle selection. Round images are
 * named "roundImg_N" with a matching "roundLb_N" label. refresh() looks them up by those names and
 * recolours rounds when the GameDataStore progress differs from the cached adventureType,
 * adventureRound and jungleRound fields. Clicking a current or next round opens one
 * RoundRewardDialog that both maps share, and the reward button pays 500 gems when adventureStar
 * reaches ten times the count of rewards already claimed.
 */
package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.s;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.hud.AuraActor;
import com.zalnerex.dh.game.atap.hud.FlameRingActor;
import com.zalnerex.dh.game.atap.hud.FloatingSprite;
import com.zalnerex.dh.game.atap.popup.AdventureRewardPopup;
import com.zalnerex.dh.game.atap.popup.JungleBossDialog;
import com.zalnerex.dh.game.atap.popup.RoundRewardDialog;

/**
 * The constructor must finish before any listener runs, because the jungle branch of the tab
 * listener copies its bounds from progressBar, which is created after that listener is defined.
 */
public class AdventureScreen extends BaseScreen {

    /**
     * Passed on to RoundRewardDialog and JungleBossDialog when they are first created.
     */
    BattleScreen owner;
    c.a.a.z.a.k.h adventureTab;
    c.a.a.z.a.k.h jungleTab;
    // 모험
    s levelData;
    /**
     * Holds the eight group tables named "tblInfo_1" to "tblInfo_8"; refresh() finds group tables,
     * round images and labels in it by name.
     */
    q adventureTable;
    l adventureScroll;
    c.a.a.z.a.l.d adventureListener;
    c.a.a.z.a.k.i adventureLabel;
    c.a.a.z.a.k.f progressBar;
    q rewardTable;
    c.a.a.z.a.k.h rewardButton;
    c.a.a.z.a.k.i starLabel;
    /**
     * Used by both maps, despite its name: the jungle listener calls setRound with 'J' and the
     * adventure listener calls it with 'A', so both share one dialog instance.
     */
    public RoundRewardDialog jungleDialog;
    public AdventureRewardPopup rewardDialog;
    /**
     * Entry i gives the round count of group i+1, so group 1 has 9 rounds and group 8 has 7. The
     * entries add up to 63, which is the highest adventure round number the constructor and
     * refresh() use.
     */
    int[] roundsPerGroup = {9, 7, 8, 8, 9, 8, 7, 7};
    /**
     * Last "adventureRound" value applied to the map; refresh() redraws only when the stored value
     * differs from this one.
     */
    int adventureRound = 0;
    /**
     * Last "adventureType" value applied; a different stored type makes refresh() reset the whole
     * adventure map.
     */
    int adventureType = 0;
    // 정글
    c.a.a.z.a.l.d jungleRoundListener;
    c.a.a.z.a.k.f jungleProgressBar;
    c.a.a.z.a.k.i jungleLabel;
    /**
     * Holds the jungle group tables "tblInfo_1" to "tblInfo_3", looked up by name in refresh()
     * just as adventureTable is.
     */
    q jungleTable;
    l jungleScroll;
    public JungleBossDialog bonusDialog;
    FlameRingActor bonusButton;
    /**
     * Last "jungleRound" value applied to the jungle map. Only the jungle block of refresh()
     * updates it, and that block runs only while the jungle tab reports m0() true.
     */
    int jungleRound = 0;

    public AdventureScreen(c.a.a.z.a.k.g stage, BattleScreen owner) {
        menuButton = stage;
        this.owner = owner;

        initBackground();
        initTitle();
        initCloseButton();

        adventureTab = new c.a.a.z.a.k.h(UiHelper.getText("menu.btn5"), tabButtonStyle);
        adventureTab.f(true);
        b(adventureTab);

        jungleTab = new c.a.a.z.a.k.h(UiHelper.getText("menu.adventure.tab2"), tabButtonStyle);
        b(jungleTab);

        // Korean text gets 160-wide tabs. Other languages get 180-wide tabs with the second tab
        // shifted right by the extra 20 and an h(.95f) call on the tab's s0().
        if (GameDataStore.getInstance().getLanguage().equals("ko")) {
            adventureTab.b(20, 1029, 160, 60);
            jungleTab.b(185, 1029, 160, 60);
        } else {
            adventureTab.b(20, 1029, 180, 60);
            jungleTab.b(205, 1029, 180, 60);
            adventureTab.s0().h(.95f);
            jungleTab.s0().h(.95f);
        }

        // One listener serves both tabs, and it returns at once unless the clicked tab's m0() is
        // true. After that it feeds each tab's m0() into its own scroll and shows or drops the
        // widgets that belong to that tab.
        c.a.a.z.a.l.c_2 tabListener = new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if (!((c.a.a.z.a.k.h) actor).m0()) return;

                SoundManager.getInstance().play("uiClick1");

                // 체크값 지정
                if (adventureScroll != null) adventureScroll.b(adventureTab.m0());
                if (jungleScroll != null) jungleScroll.b(jungleTab.m0());

                // Adventure selected: this passes true to the reward table, progress bar and
                // label, and false to every jungle widget that exists. The null checks matter
                // because the jungle widgets are absent until the jungle tab has been chosen once.
                if (adventureTab.m0()) {
                    if (rewardTable != null) rewardTable.b(true);
                    if (bonusButton != null) bonusButton.b(false);
                    if (progressBar != null) progressBar.b(true);
                    if (adventureLabel != null) adventureLabel.b(true);
                    if (jungleProgressBar != null) jungleProgressBar.b(false);
                    if (jungleLabel != null) jungleLabel.b(false);
                } else if (jungleTab.m0()) {
                    if (rewardTable != null) rewardTable.b(false);
                    if (bonusButton != null) bonusButton.b(true);

                    // 노드 만들기
                    if (jungleScroll == null) {
                        // Created at most once, because this whole block runs only while
                        // jungleScroll is still null.
                        jungleRoundListener = new c.a.a.z.a.l.d() {
                            @Override
                            public void b(c.a.a.z.a.f event, float x, float y) {

                                // The round number comes from the clicked actor's name
                                // "roundImg_N". Actors without a name are ignored.
                                c.a.a.z.a.b_2 actor = event.g();
                                if (actor == null || actor.u() == null) return;

                                String stage = actor.u().replace("roundImg_", "");
                                int stageIndex = Integer.parseInt(stage);
                                int clearIndex = Integer.parseInt(GameDataStore.getInstance().get("jungleRound"));
                                // A round at or below the stored cleared count is not opened. For
                                // example, with jungleRound 5, clicking round 5 returns here and
                                // clicking round 6 goes on.
                                if (clearIndex >= stageIndex) return;

                                // Jungle rounds need player level 300. Below that a toast is shown
                                // with "300" filled into the "label.stage.lock" text.
                                if (GameDataStore.getInstance().getLevel() < 300) {
                                    UiHelper.showToast(AdventureScreen.this.C(), UiHelper.getFormattedText("label.stage.lock", "300"), 1.0f);
                                    return;
                                }

                                // The dialog is built on first use with the title font and dim
                                // drawable, then reused on later clicks from either map.
                                if (jungleDialog == null) {
                                    z.d style = new z.d();
                                    style.b = GameAssets.Loader.a(GameAssets.titleFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
                                    style.d = UiHelper.getDimDrawable();
                                    jungleDialog = new RoundRewardDialog("", style, AdventureScreen.this, owner);
                                }

                                jungleDialog.setRound('J', stage, levelData.a("jungle" + stage));
                                jungleDialog.a(AdventureScreen.this.C(), null);
                                // Centres a 500 by 550 box by subtracting half of each size from
                                // the screen centre.
                                jungleDialog.b(GameAssets.screenWidth / 2 - 250, GameAssets.screenHeight / 2 - 275, 500, 550);
                            }
                        };

                        jungleTable = new q();
                        jungleTable.k0();
                        jungleScroll = new l(jungleTable, new l.d());
                        jungleScroll.e(false);
                        jungleScroll.b(0, 10, GameAssets.screenWidth, 1005);

                        // Cached here so that refresh() can later tell whether the stored jungle
                        // progress has moved.
                        jungleRound = Integer.parseInt(GameDataStore.getInstance().get("jungleRound"));
                        // Round numbers count down from 24 while the groups are filled from the
                        // last group to the first, so group 3 gets rounds 24 to 19, group 2 gets
                        // 18 to 10 and group 1 gets 9 to 1.
                        int index = 24;

                        // Index i describes group i+1. The first two groups use the "jungle1" map
                        // image with 9 rounds each, and the third group uses "jungle2" with 6
                        // rounds, for 24 in total.
                        String[] renderList = new String[]{"jungle1", "jungle1", "jungle2"};
                        int[] roundList = new int[]{9, 9, 6};
                        int nextRound = jungleRound + 1;
                        for (int i = renderList.length - 1; i >= 0; i--) {
                            String acc = renderList[i];
                            q tempTable = new q();
                            // refresh() uses this name, built from a round record's "group" value,
                            // to find the table a new round image belongs in.
                            tempTable.a("tblInfo_" + (i + 1));

                            m drawable = new m(UiHelper.getAtlas("map").b(acc));
                            tempTable.a(drawable);

                            int roundCount = roundList[i];   // level 갯수
                            // 하나의 그룹
                            for (int j = 0; j < roundCount; j++) {
                                String acc1 = "jungle" + index;
                                s level = levelData.a(acc1);
                                String pos1 = level.f("pos");
                                String[] temp = pos1.split(",");

                                // The round is compared with nextRound = jungleRound + 1. For
                                // example, with jungleRound 5, rounds 1 to 5 are cleared (2),
                                // round 6 is current (1), round 7 is next (3), and rounds 8 to 24
                                // are locked (4) and are not created.
                                int roundState = 4;    // 1-current / 2-clear / 3-next / 4-lock
                                if (nextRound == index) roundState = 1;
                                else if (nextRound > index) roundState = 2;
                                else if (nextRound + 1 == index) roundState = 3;

                                if (roundState <= 3) {

                                    // Cleared jungle rounds use the "adventureBtn4" icon, not
                                    // "adventureBtn2", and refresh() uses the same icon when it
                                    // marks jungle rounds cleared.
                                    if (roundState == 2) {
                                        roundState = 4;
                                    }

                                    c.a.a.z.a.k.f img = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("adventureBtn" + roundState));
                                    img.a("roundImg_" + index);

                                    // The image must be positioned before createRoundLabel,
                                    // because the label's place is computed from the image's G()
                                    // and H().
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    tempTable.b(img);
                                    tempTable.b(createRoundLabel(img, index));

                                    // Only the current and next rounds get the click listener;
                                    // cleared rounds stay drawn but get none.
                                    if (roundState == 1 || roundState == 3) {
                                        img.b(jungleRoundListener);
                                    }
                                }

                                index -= 1;
                            }

                            // Group tables go into jungleTable from group 3 down to group 1, each
                            // with 720 and 900 passed to its cell.
                            c.a.a.z.a.k.c_2 cell = jungleTable.d(tempTable);
                            cell.h(720);
                            cell.a(900f);
                            cell.i();

                        }
                        AdventureScreen.this.b(jungleScroll);

                        // 1800 is (3 - 1) * 900, the offset of the last jungle group, used once
                        // nextRound reaches 24.
                        if (nextRound >= 24) jungleScroll.d(0, 1800, jungleTable.F(), jungleTable.s());
                        else {
                            // 이동
                            s level = levelData.a("jungle" + (nextRound));
                            if (level != null) {
                                // The offset is (group - 1) * 900, using the same 900 given to
                                // every group cell. For example, round 12 in group 2 gives 900.
                                float yPos = (level.e("group") - 1) * 900;
                                jungleScroll.d(0, yPos, jungleTable.F(), jungleTable.s());
                            }
                        }

                        // The jungle label shows "jungleType" plus one, so a stored type of 0
                        // reads as "-1".
                        int jungleType = Integer.parseInt(GameDataStore.getInstance().get("jungleType"));
                        jungleProgressBar = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("play_user_lv_prg_bar_blue"));
                        // Takes progressBar's four bounds values so that the two bars sit in the
                        // same place and only one is shown at a time.
                        jungleProgressBar.b(progressBar.G(), progressBar.H(), progressBar.F(), progressBar.s());

                        jungleLabel = new c.a.a.z.a.k.i(UiHelper.getText("menu.adventure.tab2") + "-" + (jungleType + 1), UiHelper.getLabelStyle());
                        jungleLabel.e(1);
                        jungleLabel.b(jungleProgressBar.G(), jungleProgressBar.H(), jungleProgressBar.F(), jungleProgressBar.s());

                        AdventureScreen.this.b(jungleProgressBar);
                        AdventureScreen.this.b(jungleLabel);

                        // Labels in languages other than Korean get h(.92f), the same as
                        // adventureLabel.
                        if (!GameDataStore.getInstance().getLanguage().equals("ko")) jungleLabel.h(.92f);

                        // The bonus button is created only with the jungle map and is turned off
                        // whenever the adventure tab is selected.
                        bonusButton = new FlameRingActor();
                        bonusButton.b(GameAssets.screenWidth - 125, 12, 120, 120);
                        bonusButton.b(new c.a.a.z.a.l.d() {
                            @Override
                            public void b(c.a.a.z.a.f event, float x, float y) {
                                if (bonusDialog == null) {
                                    z.d style = new z.d();
                                    style.b = GameAssets.Loader.a(GameAssets.titleFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
                                    style.d = UiHelper.getDimDrawable();
                                    bonusDialog = new JungleBossDialog("", style, owner);
                                }
                                // onShow() is called each time before the dialog is shown with
                                // a(...), so the dialog reflects current data even though the
                                // instance is reused.
                                bonusDialog.onShow();
                                bonusDialog.a(AdventureScreen.this.C(), null);
                                bonusDialog.b(GameAssets.screenWidth / 2 - 300, GameAssets.screenHeight / 2 - 400, 600, 800);
                            }
                        });
                        AdventureScreen.this.b(bonusButton);
                    }

                    // Jungle selected: on every jungle selection, including the first, the
                    // adventure bar and label are turned off and the jungle ones turned on.
                    if (progressBar != null) progressBar.b(false);
                    if (adventureLabel != null) adventureLabel.b(false);
                    if (jungleProgressBar != null) jungleProgressBar.b(true);
                    if (jungleLabel != null) jungleLabel.b(true);
                }
            }
        };
        c.a.a.z.a.k.b_2 tabGroup = new c.a.a.z.a.k.b_2<c.a.a.z.a.k.h>();
        tabGroup.b(1);
        tabGroup.a(1);
        tabGroup.a(adventureTab);
        tabGroup.a(jungleTab);

        adventureTab.b(tabListener);
        jungleTab.b(tabListener);

        // Every adventure and jungle lookup below reads from this data set, using "adventureN" or
        // "jungleN" keys.
        levelData = GameState.getInstance().getLevelData();
        adventureTable = new q();
        adventureTable.k0();
        adventureScroll = new l(adventureTable, new l.d());
        adventureScroll.e(false);
        adventureScroll.b(0, 10, GameAssets.screenWidth, 1005);
        adventureScroll.h(false);
        b(adventureScroll);

        // 노드 만들기
        adventureListener = new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {

                // Parses the round number from the "roundImg_N" name in the same way as the jungle
                // listener, but against "adventureRound".
                c.a.a.z.a.b_2 actor = event.g();
                if (actor == null || actor.u() == null) return;

                String stage = actor.u().replace("roundImg_", "");
                int stageIndex = Integer.parseInt(stage);
                int clearIndex = Integer.parseInt(GameDataStore.getInstance().get("adventureRound"));
                if (clearIndex >= stageIndex) return;

                // Adventure rounds need player level 65, checked only after the already-cleared
                // test above.
                if (GameDataStore.getInstance().getLevel() < 65) {
                    UiHelper.showToast(AdventureScreen.this.C(), UiHelper.getFormattedText("label.stage.lock", "65"), 1.0f);
                    return;
                }

                if (jungleDialog == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.Loader.a(GameAssets.titleFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    jungleDialog = new RoundRewardDialog("", style, AdventureScreen.this, owner);
                }

                // The 'A' tag and the "adventure" record tell the shared dialog which map the
                // round belongs to.
                jungleDialog.setRound('A', stage, levelData.a("adventure" + stage));
                jungleDialog.a(AdventureScreen.this.C(), null);
                jungleDialog.b(GameAssets.screenWidth / 2 - 250, GameAssets.screenHeight / 2 - 275, 500, 550);

            }
        };

        progressBar = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("play_user_lv_prg_bar_blue"));
        adventureLabel = new c.a.a.z.a.k.i("", UiHelper.getLabelStyle());
        adventureLabel.e(1);

        // Bar width follows the tab widths: 205 for other languages and 180 for Korean, and the
        // label takes the bar's bounds just after this.
        if (!GameDataStore.getInstance().getLanguage().equals("ko")) {
            progressBar.b(0, 975, 205, 40);
            adventureLabel.h(.92f);
        } else {
            progressBar.b(0, 975, 180, 40);
        }

        adventureLabel.b(progressBar.G(), progressBar.H(), progressBar.F(), progressBar.s());

        b(progressBar);
        b(adventureLabel);

        // index확인
        adventureType = Integer.parseInt(GameDataStore.getInstance().get("adventureType"));
        adventureRound = Integer.parseInt(GameDataStore.getInstance().get("adventureRound"));

        // A type of 20 or more is treated as fully finished. The type is capped at 20 and the
        // round forced to 63, so the label reads "-20" rather than type + 1, and renderCheck
        // becomes 64, which marks all 63 rounds cleared.
        if (adventureType >= 20) {
            adventureType = 20;
            adventureRound = 63;
            adventureLabel.a((CharSequence) (UiHelper.getText("menu.btn5") + "-" + adventureType));
        } else
            adventureLabel.a((CharSequence) (UiHelper.getText("menu.btn5") + "-" + (adventureType + 1)));

        // The first round not yet cleared. For example, with adventureRound 10, round 11 is
        // current and round 12 is next.
        int renderCheck = adventureRound + 1;    // 미완료된 클리어 라운드
        // Counts down from 63 while groups are built from group 8 down to group 1, so group 8
        // holds 63 to 57 and group 1 holds 9 to 1.
        int aIndex = 63;  // 1~63에서 index사용
        for (int i = 7; i >= 0; i--) {
            q tempTable = new q();
            tempTable.b(0, 0, 720, 900);

            tempTable.a("tblInfo_" + (i + 1));
            // Group i+1 uses map image "level0" + (i + 1), which gives "level01" to "level08".
            m drawable = new m(UiHelper.getAtlas("map").b("level0" + (i + 1)));
            tempTable.a(drawable);

            // Group 8 gets an AuraActor at (307, 773), and groups 1 and 2 each get a
            // FloatingSprite named "butterfly0" or "butterfly1".
            if (i == 7) {
                AuraActor aura = new AuraActor();
                aura.b(307, 773);
                tempTable.b(aura);
            } else if (i == 0 || i == 1) {
                FloatingSprite float1 = new FloatingSprite("butterfly" + i);
                float1.R();
                tempTable.b(float1);
            }

            int roundCount = roundsPerGroup[i];   // level 갯수
            // 하나의 그룹
            for (int j = 0; j < roundCount; j++) {
                String acc = "adventure" + aIndex;
                s level = levelData.a(acc);
                String pos = level.f("pos");
                String[] temp = pos.split(",");

                // The states follow the same rules as the jungle map, but a cleared adventure
                // round keeps state 2 and so uses the "adventureBtn2" icon.
                int roundState = 4;    // 1-current / 2-clear / 3-next / 4-lock
                if (renderCheck == aIndex) roundState = 1;
                else if (renderCheck > aIndex) roundState = 2;
                else if (renderCheck + 1 == aIndex) roundState = 3;

                if (roundState <= 3) {
                    c.a.a.z.a.k.f tempImage = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("adventureBtn" + roundState));
                    tempImage.a("roundImg_" + aIndex);
                    tempImage.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                    tempTable.b(tempImage);
                    tempTable.b(createRoundLabel(tempImage, aIndex));

                    if (roundState == 1 || roundState == 3) {
                        // Adventure images get adventureListener through addEvent; jungle images
                        // instead get jungleRoundListener directly.
                        addEvent(tempImage);
                    }
                }

                aIndex -= 1;
            }
            // As in the jungle map, groups go into the table from the highest to the lowest, with
            // 720 and 900 passed to each cell.
            c.a.a.z.a.k.c_2 cell = adventureTable.d(tempTable);
            cell.h(720);
            cell.a(900f);
            cell.i();
        }

        // 6300 is (8 - 1) * 900, the offset of group 8, used once every round up to 63 is cleared
        // or the type is capped.
        if (renderCheck >= 63) {
            adventureScroll.d(0, 6300, adventureTable.F(), adventureTable.s());
        } else {
            // 이동
            s level = levelData.a("adventure" + renderCheck);
            if (level != null) {
                float yPos = (level.e("group") - 1) * 900;
                adventureScroll.d(0, yPos, adventureTable.F(), adventureTable.s());
            }
        }


        c.a.a.z.a.k.a_2.b_2 buttonStyle = new c.a.a.z.a.k.g.a_2();
        buttonStyle.a = new m(UiHelper.getAtlas("gui").b("common_btn_blue"));
        buttonStyle.b = new m(UiHelper.getAtlas("gui").b(GameAssets.buttonRegionDown));
        buttonStyle.e = new m(UiHelper.getAtlas("gui").b(GameAssets.buttonRegionDisabled));

        // Bottom-right corner holder for the reward button, the star counter and the clear button,
        // 140 by 150 at 150 from the right edge.
        rewardTable = new q();
        rewardTable.b(GameAssets.screenWidth - 150, 12, 140, 150);
        b(rewardTable);

        // The button text is the fixed 500, matching the gem amount paid in its click handler.
        rewardButton = new c.a.a.z.a.k.h(Integer.toString(500), UiHelper.getRewardButtonStyle());
        rewardButton.b(0, 65, 140, 85);

        c.a.a.z.a.k.c_2 rewardCell = rewardButton.t0();
        rewardCell.h(65);
        rewardCell.d(36);
        rewardCell.f(25);

        // A claim needs adventureStar to be at least 10 times the number of rewards already
        // claimed. Parse failures of either stored value are caught and printed, and nothing is
        // granted.
        rewardButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                try {
                    int adventureStar = Integer.parseInt(GameDataStore.getInstance().get("adventureStar"));
                    int adventureReward = Integer.parseInt(GameDataStore.getInstance().get("adventureReward"));
                    // For example, with 35 stars and 3 claims the threshold is 30, so the claim
                    // goes through and the count becomes 4, raising the next threshold to 40.
                    if (adventureStar < 10 * adventureReward) return;
                    adventureReward += 1;
                    GameDataStore.getInstance().put("adventureReward", Integer.toString(adventureReward));
                    int resultGem = 500;

                    // The new claim count is stored before the gems are added and the popup is
                    // shown.
                    UiHelper.addCurrency("gem", resultGem);  // 보상 증가
                    UiHelper.showRewardPopup(AdventureScreen.this.C(), UiHelper.getText("other.reward"), "gem", Integer.toString(resultGem));
                    // Redraws the "star / max" text and the button state from the updated count.
                    refreshReward();

                    SoundManager.getInstance().play("btnClick1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        c.a.a.z.a.k.f shopTab = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("shop_tab_f"));
        shopTab.b(5, 142, 130, 65);
        rewardTable.b(shopTab);
        rewardTable.b(rewardButton);

        c.a.a.z.a.k.f adventureStar = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("adventureStar"));
        // The star icon is centred over the table's F() and placed 40 above the shop tab's H(),
        // and the count label sits 15 above that H().
        adventureStar.b(rewardTable.F() / 2 - 15, shopTab.H() + 40, 30, 30);
        rewardTable.b(adventureStar);

        starLabel = new c.a.a.z.a.k.i("", UiHelper.getSmallLabelStyle());
        starLabel.b(shopTab.G(), shopTab.H() + 15, shopTab.F(), 20);
        starLabel.e(1);
        rewardTable.b(starLabel);

        c.a.a.z.a.k.f gemImg = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("gem"));
        gemImg.b(10, 13, 38, 38);
        rewardButton.b(gemImg);

        c.a.a.z.a.k.i lb_gemTitle = new c.a.a.z.a.k.i(UiHelper.getText("other.reward"), UiHelper.getLabelStyle());
        lb_gemTitle.b(0, 50, 140, 20);
        lb_gemTitle.e(1);
        rewardButton.b(lb_gemTitle);

        // Opens an AdventureRewardPopup, built on first use and reused after that, with onShow()
        // called before each showing.
        c.a.a.z.a.k.h adventureClear = new c.a.a.z.a.k.h(UiHelper.getText("other.adventure.clear"), UiHelper.getClearButtonStyle());
        adventureClear.b(0, -2, 140, 65);
        adventureClear.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if (rewardDialog == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.Loader.a(GameAssets.titleFontPath, com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimDrawable();
                    rewardDialog = new AdventureRewardPopup("", style);
                }
                rewardDialog.onShow();
                rewardDialog.a(AdventureScreen.this.C(), null);
                rewardDialog.b(GameAssets.screenWidth / 2 - 300, GameAssets.screenHeight / 2 - 450, 600, 900);
            }
        });
        rewardTable.b(adventureClear);
    }

    /**
     * Builds the number label for a round image. The label is named "roundLb_" + index so that
     * refresh() can find it next to "roundImg_" + index. The image must already be positioned,
     * because the label is placed at 22 and 16 past the image's G() and H().
     */
    public c.a.a.z.a.k.i createRoundLabel(c.a.a.z.a.k.f d, int index) {
        c.a.a.z.a.k.i lb = new c.a.a.z.a.k.i(Integer.toString(index), UiHelper.getSmallLabelStyle());
        lb.a("roundLb_" + index);
        lb.e(1);
        lb.a(c.a.a.w.b_2.h);
        lb.b(d.G() + 22, d.H() + 16, 20, 20);
        lb.a(c.a.a.z.a.i.disabled);
        return lb;
    }

    // 스테이지 데이터 생성 후에는 state확인
    @Override
    public void refresh() {
        // The reward counter is redrawn first. Then the adventure map, then the jungle map, and
        // last any pending guide key. Each map block catches its own exceptions, so a bad stored
        // value in one does not stop the others.
        super.refresh();

        // 갱신
        refreshReward();

        // 모험 라운드 처리
        try {

            // Both values are read fresh from the store and compared with the fields cached at
            // construction or at the last refresh.
            int type = Integer.parseInt(GameDataStore.getInstance().get("adventureType"));
            int round = Integer.parseInt(GameDataStore.getInstance().get("adventureRound"));
            // For a capped type, only round 63 is switched to the cleared icon, and only if its
            // image exists and J() is true. The cached fields are not updated in this branch.
            if (type >= 20) {
                c.a.a.z.a.k.f image = (c.a.a.z.a.k.f) adventureTable.b("roundImg_" + 63);
                if (image != null && image.J()) {
                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn2");
                    image.a(new m(tx));
                    image.c(80, 77);
                    image.b(true);
                    image.a(c.a.a.z.a.i.disabled);
                }
            } else {

                // Nothing is redrawn unless the stored round differs from the cache. The type
                // comparison below is reached only inside this branch.
                if (round != adventureRound) {
                    int last;
                    // A new type resets the map. The label gets the new type plus one, every image
                    // from 1 to 63 is given false and the disabled constant, and every label is
                    // given false.
                    if (type != adventureType) {
                        adventureLabel.a((CharSequence) (UiHelper.getText("menu.btn5") + "-" + (type + 1)));
                        UiHelper.log((Object) "adventureType refresh");
                        for (int i = 0; i < 63; i++) {
                            c.a.a.z.a.k.f image = (c.a.a.z.a.k.f) adventureTable.b("roundImg_" + (i + 1));
                            if (image != null) {
                                image.b(false);
                                image.a(c.a.a.z.a.i.disabled);
                            }

                            c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) adventureTable.b("roundLb_" + (i + 1));
                            if (lb != null) {
                                lb.b(false);
                            }
                        }

                        // Passes offset 0, the value the constructor computes for group 1, which
                        // holds rounds 1 to 9.
                        adventureScroll.d(0, 0, adventureTable.F(), adventureTable.s());
                        // With the cache set to the new round and last set to 1, the loop below
                        // runs only when the new round is 0. Its one pass, with i 0 and index 0,
                        // makes round 1 current and round 2 next.
                        adventureRound = round;
                        last = 1;
                    } else {
                        // Same type: the loop runs from the old round to the new one.
                        last = round;
                    }

                    // Same type with rounds 5 to 7: i takes 5 and 6, which marks rounds 6 and 7
                    // cleared, and the last pass also makes round 8 current and round 9 next.
                    for (int i = adventureRound; i < last; i++) {   // index, index+1, index+2 를 처리해야함.

                        // 타입이 바뀐 경우 첫 라운드부터 처리
                        int index = (type == adventureType) ? i + 1 : i;

                        // For the same type, i is always below round here. After a type change
                        // with round 0, this is false, so nothing is marked cleared.
                        if (i < round) {
                            // 새로운 라운드 처리해야함.색변경
                            s level = levelData.a("adventure" + index);
                            if (level != null) {
                                int group = level.e("group");
                                String pos = level.f("pos");
                                String[] temp = pos.split(",");

                                q tempTable = (q) adventureTable.b("tblInfo_" + group);
                                c.a.a.z.a.k.f img = (c.a.a.z.a.k.f) adventureTable.b("roundImg_" + index);
                                c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) adventureTable.b("roundLb_" + index);

                                // null이면 새로 생성
                                if (img == null) {
                                    // A round that was locked at build time has no image yet, so
                                    // one is created and added to the group table named from the
                                    // record's "group".
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn2");
                                    img = new c.a.a.z.a.k.f(tx);
                                    img.a("roundImg_" + index);
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    lb = createRoundLabel(img, index);
                                    if (tempTable != null) {
                                        tempTable.b(img);
                                        tempTable.b(lb);
                                    }
                                } else {   // 이미지 다시 세팅, lb는 이전에 있어서 imageSize만 재조정
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn2");
                                    img.a(new m(tx));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    img.c(80, 77);
                                }
                                // Cleared rounds get the disabled constant and keep whatever
                                // listener they already had.
                                img.a(c.a.a.z.a.i.disabled);
                                img.b(true);

                                if (lb != null) {
                                    lb.b(true);
                                }
                            }
                        }

                        // Only on the last pass, when index reaches round, are the current and
                        // next rounds drawn, one and two past the cleared round.
                        if (index >= round) {
                            // 다음 라운드를 처리해야함.색변경
                            s level = levelData.a("adventure" + (index + 1));
                            if (level != null) {
                                int group = level.e("group");
                                String pos = level.f("pos");
                                String[] temp = pos.split(",");

                                q tempTable = (q) adventureTable.b("tblInfo_" + group);
                                c.a.a.z.a.k.f img = (c.a.a.z.a.k.f) adventureTable.b("roundImg_" + (index + 1));
                                c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) adventureTable.b("roundLb_" + (index + 1));

                                // null이면 새로 생성
                                if (img == null) {
                                    // The current round uses "adventureBtn1", the same icon as
                                    // state 1 at build time.
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn1");
                                    img = new c.a.a.z.a.k.f(tx);
                                    img.a("roundImg_" + (index + 1));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    lb = createRoundLabel(img, (index + 1));
                                    if (tempTable != null) {
                                        tempTable.b(img);
                                        tempTable.b(lb);
                                    }
                                } else {   // 이미지 다시 세팅
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn1");
                                    img.a(new m(tx));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    img.c(80, 77);
                                }
                                // The current and next rounds get the enabled constant and receive
                                // adventureListener only when t().d is 0. This stops a second
                                // listener being added to an image that got one at build time.
                                img.a(c.a.a.z.a.i.enabled);
                                img.b(true);

                                if (img.t().d == 0) {   // 리스너가 없는 경우
                                    addEvent(img);
                                }

                                if (lb != null) {
                                    lb.b(true);
                                }

                            }

                            // 다음 다음 라운드를 처리해야함.색변경
                            level = levelData.a("adventure" + (index + 2));
                            // The round after the current one uses "adventureBtn3", the next-round
                            // icon.
                            if (level != null) {
                                int group = level.e("group");
                                String pos = level.f("pos");
                                String[] temp = pos.split(",");

                                q tempTable = (q) adventureTable.b("tblInfo_" + group);
                                c.a.a.z.a.k.f img = (c.a.a.z.a.k.f) adventureTable.b("roundImg_" + (index + 2));
                                c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) adventureTable.b("roundLb_" + (index + 2));

                                // null이면 새로 생성
                                if (img == null) {
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn3");
                                    img = new c.a.a.z.a.k.f(tx);
                                    img.a("roundImg_" + (index + 2));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    lb = createRoundLabel(img, (index + 2));
                                    if (tempTable != null) {
                                        tempTable.b(img);
                                        tempTable.b(lb);
                                    }
                                } else {   // 이미지 다시 세팅
                                    // Reused next-round images are sized 80 by 54, while the
                                    // current and cleared icons are set to 80 by 77.
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn3");
                                    img.a(new m(tx));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    img.c(80, 54);
                                }
                                img.a(c.a.a.z.a.i.enabled);
                                img.b(true);


                                if (img.t().d == 0) {   // 리스너가 없는 경우
                                    addEvent(img);
                                }

                                if (lb != null) {
                                    lb.b(true);
                                }

                            }
                        }
                    }

                    // The cache is updated only after the loop, because the loop compares type
                    // against the old adventureType to choose between index i + 1 and i.
                    adventureType = type;
                    adventureRound = round;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 정글 라운드 처리
        if (jungleScroll != null && jungleTab.m0()) {    // 오픈된 상태일경우에만 처리.
            try {

                // This block runs only after the jungle map exists and while the jungle tab
                // reports m0() true. A progress change made while the tab is not selected is drawn
                // at the first later refresh() with it selected.
                int round = Integer.parseInt(GameDataStore.getInstance().get("jungleRound"));
                if (round != jungleRound) {   // next가 변경됬을 경우에만

                    // A stored round of 0 means the jungle map was reset. The label gets the
                    // current "jungleType" plus one, round 1 becomes current and round 2 next, and
                    // rounds 3 to 24 are given false and the disabled constant.
                    if (round == 0) {     // 처음 라운드로 초기화된 경우
                        int type = Integer.parseInt(GameDataStore.getInstance().get("jungleType"));
                        jungleLabel.a((CharSequence) (UiHelper.getText("menu.adventure.tab2") + "-" + (type + 1)));
                        for (int i = 0; i < 24; i++) {
                            c.a.a.z.a.k.f img1 = (c.a.a.z.a.k.f) jungleTable.b("roundImg_" + (i + 1));
                            // 색상변경
                            if (img1 != null) {
                                c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) jungleTable.b("roundLb_" + (i + 1));
                                // Round 1 gets the "adventureBtn1" current icon and round 2 gets
                                // the "adventureBtn3" next icon. Each gets jungleRoundListener
                                // only when t().d is 0.
                                if (i == 0) {
                                    img1.b(true);
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn1");
                                    img1.a(new m(tx));
                                    img1.c(80, 77);
                                    img1.a(c.a.a.z.a.i.enabled);

                                    if (lb != null) {
                                        lb.b(true);
                                    }
                                    if (img1.t().d == 0) {   // 리스너가 없는 경우
                                        img1.b(jungleRoundListener);
                                    }

                                } else if (i == 1) {
                                    img1.b(true);
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn3");
                                    img1.a(new m(tx));
                                    img1.c(80, 54);
                                    img1.a(c.a.a.z.a.i.enabled);

                                    if (lb != null) {
                                        lb.b(true);
                                    }

                                    if (img1.t().d == 0) {   // 리스너가 없는 경우
                                        img1.b(jungleRoundListener);
                                    }

                                } else {
                                    img1.b(false);
                                    img1.a(c.a.a.z.a.i.disabled);

                                    if (lb != null) {
                                        lb.b(false);
                                    }
                                }
                            }
                        }
                    }

                    // For rounds 5 to 6: i = 5 marks round 6 cleared, and because 6 >= 6, round 7
                    // becomes current and round 8 next. After a reset to 0 this loop does not run.
                    for (int i = jungleRound; i < round; i++) {   // i+1, i+2, i+3 를 처리해야함.

                        // Always true inside this loop; round i + 1 is the one being marked
                        // cleared.
                        if (i < round) {
                            // 새로운 라운드 처리해야함.색변경
                            s level = levelData.a("jungle" + (i + 1));
                            if (level != null) {
                                int group = level.e("group");
                                String pos = level.f("pos");
                                String[] temp = pos.split(",");

                                q tempTable = (q) jungleTable.b("tblInfo_" + group);
                                c.a.a.z.a.k.f img = (c.a.a.z.a.k.f) jungleTable.b("roundImg_" + (i + 1));
                                c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) jungleTable.b("roundLb_" + (i + 1));

                                // null이면 새로 생성
                                if (img == null) {
                                    // Cleared jungle rounds use "adventureBtn4", as at build time.
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn4");
                                    img = new c.a.a.z.a.k.f(tx);
                                    img.a("roundImg_" + (i + 1));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    lb = createRoundLabel(img, (i + 1));
                                    if (tempTable != null) {
                                        tempTable.b(img);
                                        tempTable.b(lb);
                                    }
                                } else {   // 이미지 다시 세팅, lb는 이전에 있어서 imageSize만 재조정
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn4");
                                    img.a(new m(tx));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    img.c(80, 77);
                                }
                                img.a(c.a.a.z.a.i.disabled);
                                img.b(true);

                                if (lb != null) {
                                    lb.b(true);
                                }
                            }
                        }

                        // True only on the last pass, so the current and next icons are drawn
                        // once, for rounds round + 1 and round + 2.
                        if (i + 1 >= round) {
                            // 다음 라운드를 처리해야함.색변경
                            s level = levelData.a("jungle" + (i + 2));
                            if (level != null) {
                                int group = level.e("group");
                                String pos = level.f("pos");
                                String[] temp = pos.split(",");

                                q tempTable = (q) jungleTable.b("tblInfo_" + group);
                                c.a.a.z.a.k.f img = (c.a.a.z.a.k.f) jungleTable.b("roundImg_" + (i + 2));
                                c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) jungleTable.b("roundLb_" + (i + 2));

                                // null이면 새로 생성
                                if (img == null) {
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn1");
                                    img = new c.a.a.z.a.k.f(tx);
                                    img.a("roundImg_" + (i + 2));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    lb = createRoundLabel(img, (i + 2));
                                    if (tempTable != null) {
                                        tempTable.b(img);
                                        tempTable.b(lb);
                                    }
                                } else {   // 이미지 다시 세팅
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn1");
                                    img.a(new m(tx));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    img.c(80, 77);
                                }
                                img.a(c.a.a.z.a.i.enabled);
                                img.b(true);

                                if (img.t().d == 0) {   // 리스너가 없는 경우
                                    img.b(jungleRoundListener);
                                }


                                if (lb != null) {
                                    lb.b(true);
                                }

                            }
                        }

                        // Same last-pass test as above; the record for i + 3 is missing past round
                        // 24, so nothing is drawn then.
                        if (i + 1 >= round) {
                            // 다음 다음 라운드를 처리해야함.색변경
                            s level = levelData.a("jungle" + (i + 3));
                            if (level != null) {
                                int group = level.e("group");
                                String pos = level.f("pos");
                                String[] temp = pos.split(",");

                                q tempTable = (q) jungleTable.b("tblInfo_" + group);
                                c.a.a.z.a.k.f img = (c.a.a.z.a.k.f) jungleTable.b("roundImg_" + (i + 3));
                                c.a.a.z.a.k.i lb = (c.a.a.z.a.k.i) jungleTable.b("roundLb_" + (i + 3));

                                // null이면 새로 생성
                                if (img == null) {
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn3");
                                    img = new c.a.a.z.a.k.f(tx);
                                    img.a("roundImg_" + (i + 3));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    lb = createRoundLabel(img, (i + 3));
                                    if (tempTable != null) {
                                        tempTable.b(img);
                                        tempTable.b(lb);
                                    }
                                } else {   // 이미지 다시 세팅
                                    n.a_2 tx = UiHelper.getAtlas("icon").b("adventureBtn3");
                                    img.a(new m(tx));
                                    img.b(Integer.parseInt(temp[0]), Integer.parseInt(temp[1]));
                                    img.c(80, 54);
                                }
                                img.a(c.a.a.z.a.i.enabled);
                                img.b(true);


                                if (img.t().d == 0) {   // 리스너가 없는 경우
                                    img.b(jungleRoundListener);
                                }

                                if (lb != null) {
                                    lb.b(true);
                                }

                            }
                        }
                    }


                    // Updated only when the stored round changed, so the cache always matches what
                    // was last drawn.
                    jungleRound = round;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // 포인트가 존재할 경우 이동해야함.
        if (GameState.getInstance().getGuideKey().equals("adventure")) {
            // A guide key of "adventure" or "jungle" calls f(true) on the matching tab if its m0()
            // is false. It then clears the key so this runs once and calls M() on the hint popup.
            if (!adventureTab.m0()) {
                adventureTab.f(true);
            }
            GameState.getInstance().setGuideKey("");
            GameState.getInstance().getHintPopup().M();
        }
        else if (GameState.getInstance().getGuideKey().equals("jungle")) {
            if (!jungleTab.m0()) {
                jungleTab.f(true);
            }
            GameState.getInstance().setGuideKey("");
            GameState.getInstance().getHintPopup().M();
        }

    }

    /**
     * Shows stars against the next claim threshold, reward * 10, and passes false to the button's
     * g() once stars reach it, or true otherwise. Parse failures are printed and leave the display
     * unchanged.
     */
    public void refreshReward() {
        try {
            int star = Integer.parseInt(GameDataStore.getInstance().get("adventureStar"));
            int reward = Integer.parseInt(GameDataStore.getInstance().get("adventureReward"));
            int max = reward * 10;

            if (starLabel != null) {
                starLabel.a((CharSequence) (star + " / " + max));
                // Thresholds of 1000 or more, that is 100 claims and above, shrink the text with
                // h(0.9f).
                if (max >= 1000) {
                    starLabel.h(0.9f);
                }
            }

            if (star >= max) {
                rewardButton.g(false);
            } else {
                rewardButton.g(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only adventure round images use this; jungle images take jungleRoundListener directly.
     */
    public void addEvent(c.a.a.z.a.k.f d) {
        d.b(adventureListener);
    }
}
