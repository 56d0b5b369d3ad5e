/*
 * Runs a game screen: it keeps a camera and stage sized to the design area, advances game state
 * and play timers each frame, and builds the top resource bar. Each frame, a(float) restores the
 * saved viewport size, then renderOverlay prunes finished enemies and actors and depth-sorts the
 * world group. setScreenType must run before renderOverlay, and initBase only layers anything once
 * battleField is set. Play time is banked by updateStatus into stored "timeRewardTime". pause
 * records an idle session on a background thread, and the no-argument b() reads it back to grant
 * an idle reward.
 */
package com.zalnerex.dh.game.atap.screen;

import c.a.a.i;
import c.a.a.n;
import c.a.a.r;
import c.a.a.z.a.b_2;
import c.a.a.z.a.e;
import c.a.a.z.a.h;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.math.q;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.e0;
import com.badlogic.gdx.utils.m0;
import com.badlogic.gdx.utils.n0;
import com.zalnerex.dh.game.atap.GameMain;
import com.zalnerex.dh.game.atap.adventure.MenuBar;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.Completable;
import com.zalnerex.dh.game.atap.audio.DepthComparator;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.db.api.DatabaseException;
import com.zalnerex.dh.game.atap.skill.ElectricPortalEffect;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.hud.GoldCoinActor;
import com.zalnerex.dh.game.atap.popup.PlayerInfoDialog;
import com.zalnerex.dh.game.atap.popup.RewardPopup;
import com.zalnerex.dh.game.atap.popup.SettingPopup;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Both r and n are implemented here. Every input callback returns false, so this screen never
 * consumes an event; only touch-up and the a(int) key callback do anything, and they just clear
 * backPressed.
 */
public class MainGameScreen implements r, n {
    public GameMain game;
    c.a.a.w.j camera;
    public h stage;
    protected BattleScreen battleField;

    public MenuBar menuBar;
    public e group;
    DepthComparator effectCache;
    public com.badlogic.gdx.scenes.scene2d.ui.Image timeBadge;

    /**
     * Set by MainScreen when Back goes down, cleared on key or touch up, so a held key acts once.
     */
    public boolean backPressed = false;
    char entryType = 'L';
    /**
     * Seconds of unpaused, non-loading play since the last updateStatus, which banks it and resets
     * it to 0.
     */
    public float loadTimer = 0;
    /**
     * Grows with loadTimer each frame but is only ever reset to 0 when a session sync succeeds or
     * no idle time is stored.
     */
    public float syncTimer = 0;
    ElectricPortalEffect portalEffect = null;
    /**
     * Null until setScreenType, so renderOverlay skips enemy pruning on a screen that never called
     * it.
     */
    protected a_2<Enemy> fieldContext = null;
    /**
     * Captured once from the camera in the constructor and written back every frame, so any change
     * to these two camera values lasts at most one frame.
     */
    float defaultViewportWidth;
    float defaultViewportHeight;
    q touchPoint = new q();
    /**
     * Thresholds in seconds, indexed by the stored "timeRewardCnt": 600 s (10 min), 1800 s (30
     * min), 3600 s (60 min). Counts of 3 or more skip the lookup in updateStatus.
     */
    int[] rewardThresholds = new int[]{600, 30 * 60, 60 * 60};

    /**
     * Set on the gear button by buildUi; shown after an attendance claim as a reminder to save.
     */
    public f saveIndicator;

    /**
     * Sets the camera to the design width and height and centres it, so world coordinates match
     * the stage built over the same design size.
     */
    public MainGameScreen(GameMain game) {
        this.game = game;
        this.camera = new c.a.a.w.j();
        this.camera.a(false, GameAssets.designWidth, GameAssets.designHeight);
        this.camera.a.c(GameAssets.designWidth / 2, GameAssets.designHeight / 2, 0);
        this.stage = new h(new com.badlogic.gdx.utils.x0.b_2(GameAssets.designWidth, GameAssets.designHeight));
        com.badlogic.gdx.math.r camData = this.camera.a;
        // The camera's c and d are saved only after the setup above, so the per-frame reset
        // restores the configured design size.
        defaultViewportWidth = camData.c;
        defaultViewportHeight = camData.d;
    }

    @Override
    public void a(float delta) {
        i.g.a(0.0F, 0.0F, 0.0F, 1.0F);
        i.g.s(16384);
        com.badlogic.gdx.math.r camData = this.camera.a;
        camData.c = defaultViewportWidth;
        camData.d = defaultViewportHeight;
        // While UiHelper.isLoading is set, game state does not update and both timers freeze, so
        // loading time is never counted toward the play-time reward.
        if (!UiHelper.isLoading) {
            GameState.getInstance().update(delta, camera);
            syncTimer += delta;
            loadTimer += delta;
        }
        camera.a();
        game.batch.b(camera.f);
    }

    /**
     * Must run before renderOverlay, which uses group without a null check. Each call swaps
     * in new empty collections, and any enemies still held are dropped without onRemoved.
     */
    public void setScreenType(char mode) {
        // The mode argument is not read; only fresh collections are created.
        fieldContext = new a_2<>();
        group = new e();
        effectCache = new DepthComparator();
    }

    /**
     * Runs every frame between the batch and the stage draw: drops dead enemies and finished
     * actors, then re-sorts the world group by depth.
     */
    public void renderOverlay() {
        if (fieldContext != null) {
            // Walking from the last index down lets h(i) remove the current entry without shifting
            // entries still to be visited.
            for (int i = fieldContext.d; --i >= 0; ) {
                Enemy effect = fieldContext.get(i);
                if (effect.isFinished()) {
                    fieldContext.h(i);
                    e0.a(effect);
                    if (effect != null) {
                        effect.onRemoved();
                    }
                }
            }
        }
        // Every entry is cast to Completable, so anything else placed in stageActors would throw a
        // ClassCastException here.
        if (UiHelper.stageActors != null) {
            for (int i = UiHelper.stageActors.d; --i >= 0; ) {
                Completable stageActor = (Completable) UiHelper.stageActors.get(i);
                if (stageActor.isFinished()) {
                    e0.a(stageActor);
                    if (stageActor instanceof b_2) {
                        e stage = UiHelper.mainStage;
                        if (stage != null) {
                            // Finished actors in stageActors are taken out of mainStage only when
                            // that group exists; the list entry is removed either way.
                            stage.c((b_2) stageActor);
                        }
                    }
                    UiHelper.stageActors.h(i);
                }
            }
        }
        if (UiHelper.overlayActors != null) {
            for (int i = UiHelper.overlayActors.d; --i >= 0; ) {
                Completable stageActor = (Completable) UiHelper.overlayActors.get(i);
                if (stageActor.isFinished()) {
                    e0.a(stageActor);
                    if (stageActor instanceof b_2) {
                        ((b_2) stageActor).M();
                    }
                    UiHelper.overlayActors.h(i);
                }
            }
        }
        // The world group's children are re-sorted with effectCache on every call, after finished
        // entries have been removed.
        m0<b_2> children = group.V();
        n0.a().a(children, effectCache);
    }

    /**
     * Does nothing without a battle field. The calls add layers to the field in a fixed order: the
     * world group, the top bar from buildUi, the field's own setup, the main stage, the optional
     * portal effect, and topLayer last.
     */
    public void initBase() {
        if (battleField != null) {
            battleField.b(group);
            // buildUi runs here so the top bar is added to the field after the world group and
            // before the HUD and main stage layers.
            buildUi();
            battleField.initHud();
            battleField.b(UiHelper.mainStage);
            if (portalEffect != null) {
                battleField.b(portalEffect);
            }
            battleField.b(UiHelper.overlayStage);
        }
    }

    /**
     * Banks the play time since the last call: on pause, and every 5 s while playing
     * (MainScreen.updateAlerts), so the time reward and its badge follow play time.
     */
    public void updateStatus() {
        try {
            // The raw float loadTimer goes to quest progress before the integer truncation below,
            // so quest progress keeps the fractional seconds.
            GameState.getInstance().addQuestProgress("QB98", loadTimer);
            int totalTime = Integer.parseInt(GameDataStore.getInstance().getCachedValue("timeRewardTime"));
            // Stored time only grows while under 3600 s: with 3590 stored and loadTimer 25, 3615
            // is saved and later calls stop adding.
            if (totalTime < (60 * 60)) {
                // The cast drops fractions, and loadTimer is reset afterwards, so 4.9 s of play
                // banks 4 s and the 0.9 s is lost.
                totalTime += (int) loadTimer;
                GameDataStore.getInstance().setIntValue("timeRewardTime", totalTime);
            }
            int stage = Integer.parseInt(GameDataStore.getInstance().getCachedValue("timeRewardCnt"));
            if (stage < 3) {
                // The stored count picks the threshold: with count 1 and 2000 s banked, 2000 >=
                // 1800 so the badge is shown; with 1500 s it is hidden.
                if (totalTime >= rewardThresholds[stage]) {
                    if (timeBadge != null) {
                        timeBadge.b(true);
                    }
                } else {
                    if (timeBadge != null) {
                        timeBadge.b(false);
                    }
                }
            } else {
                if (timeBadge != null) {
                    timeBadge.b(false);
                }
            }
            // The timer is cleared in both paths, so a non-numeric stored value makes parseInt
            // throw and that stretch of play is dropped rather than retried.
            loadTimer = 0.0f;
        } catch (Exception e) {
            loadTimer = 0.0f;
            e.printStackTrace();
        }
    }

    /**
     * Builds the 100-unit-high bar along the top edge of the design area. The bar is still filled
     * when battleField is null, but then it is never added.
     */
    public void buildUi() {
        // The bar is 100 high at y = designHeight - 100, flush with the top edge; every child
        // below is positioned relative to it.
        c.a.a.z.a.k.q bar = new c.a.a.z.a.k.q();
        bar.a(new m(UiHelper.loadAtlasByName("gui").b("bgTop")));
        bar.b(0, GameAssets.designHeight - 100, GameAssets.designWidth, 100);
        if (battleField != null) {
            // The bar is attached before its children are added; they still appear because they
            // are added to the bar itself.
            battleField.b(bar);
        }
        f line = new f(UiHelper.loadAtlasByName("gui").b("line"));
        line.b(0, 0, GameAssets.designWidth, 2);
        // A 2-unit line at the bar's local origin, along its lower edge.
        bar.b(line);

        c.a.a.z.a.k.g levelBtn = new c.a.a.z.a.k.g(new m(UiHelper.loadAtlasByName("icon").b("levelPanel")));
        levelBtn.b(10, 13, 74, 74);
        levelBtn.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                // The dialog is built on the first tap, stored under "playInfoDialog", and reused
                // on later taps with fresh info.
                PlayerInfoDialog dialog = (PlayerInfoDialog) UiHelper.dialogCache.b("playInfoDialog");
                if (dialog == null) {
                    com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle style = new com.badlogic.gdx.scenes.scene2d.ui.Window.WindowStyle();
                    style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimBackground();
                    dialog = new PlayerInfoDialog("", style);
                    UiHelper.dialogCache.b("playInfoDialog", dialog);
                }
                dialog.refreshInfo(game.startScreenName);
                dialog.a(stage, null);
                // Centred 600 by 800: x = designWidth / 2 - 300, y = designHeight / 2 - 400.
                dialog.b(GameAssets.designWidth / 2 - 300, GameAssets.designHeight / 2 - 400, 600, 800);
            }
        });
        c.a.a.z.a.k.i label = GameState.getInstance().getLevelLabel();
        label.b(0, 0, 74, 74);
        label.e(1);
        levelBtn.b(label);
        // Labels for levels of 1000 and above get h(0.9f); lower levels keep the default.
        if (GameState.getInstance().getLevel() >= 1000) {
            label.h(0.9f);
        }
        b_2 title = GameState.getInstance().getTitleBackground();
        title.b(65, 32, 122, 34);
        bar.b(title);
        bar.b(levelBtn);

        b_2 button = new c.a.a.z.a.k.g(new m(UiHelper.loadAtlasByName("gui").b("Color_ICON_Option")),
                new m(UiHelper.loadAtlasByName("gui").b("Color_ICON_Option_Pressed")));
        button.b(660, 25);
        bar.b(button);
        // The save reminder badge: hidden until an attendance claim shows it, hidden again when
        // the settings (where the cloud save is) are opened.
        saveIndicator = new f(UiHelper.loadAtlasByName("icon").b("notification_small_icon"));
        saveIndicator.b(false);
        saveIndicator.b(30, 30);
        ((c.a.a.z.a.k.g) button).b(saveIndicator);
        button.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, b_2 actor) {
                // Each opening of settings hides the reminder, whichever way the dialog is then
                // built.
                saveIndicator.b(false);
                SettingPopup dialog = (SettingPopup) UiHelper.dialogCache.b("settingDialog");
                if (dialog == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimBackground();
                    dialog = new SettingPopup("", style);
                    UiHelper.dialogCache.b("settingDialog", dialog);
                }
                dialog.a(stage, null);
                dialog.reloadWith(game.startScreenName);
                // Centred 520 by 750, so x and y are offset by half of each size.
                dialog.b(GameAssets.designWidth / 2 - 260, GameAssets.designHeight / 2 - 375, 520, 750);
            }
        });

        c.a.a.z.a.k.q goldBtn = new c.a.a.z.a.k.q();
        goldBtn.a(new m(UiHelper.loadAtlasByName("gui").b("titleBg2")));
        // Layout: gold spans designWidth / 2 - 150 to - 10; gem and enhance stone sit at the
        // centre, emerald and fire stone at centre + 150, in rows at y 52 and 8.
        goldBtn.b(GameAssets.designWidth / 2 - 150, 25, 140, 50);
        goldBtn.a(c.a.a.z.a.i.enabled);
        //gold
        c.a.a.z.a.k.i slime = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
        slime.b(50, 2, 80, 10);
        slime.e(16);
        slime.h(0.84f);
        slime.a(c.a.a.w.b_2.y);
        // The coin actor gets the slime label and is registered with GameState, so the label is
        // not left standalone; it is still added to goldBtn after goldlabel.
        GoldCoinActor coin = new GoldCoinActor(10, 6, slime);
        GameState.getInstance().register(coin);
        goldBtn.b(coin);

        c.a.a.z.a.k.i goldlabel = GameState.getInstance().getGoldLabel();
        goldlabel.e(16);
        goldlabel.b(50, 10, 80, 30);
        goldBtn.b(goldlabel);
        goldBtn.b(slime);
        bar.b(goldBtn);
        goldBtn.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                // Each resource box opens the shared item help dialog with its own key and screen
                // position.
                UiHelper.showItemHelpDialog(stage, "gold", 210, 1120);
            }
        });

        //gem
        c.a.a.z.a.k.q gemBtn = new c.a.a.z.a.k.q();
        gemBtn.a(new m(UiHelper.loadAtlasByName("gui").b("titleBg2")));
        gemBtn.b(GameAssets.designWidth / 2, 52, 140, 40);
        gemBtn.a(c.a.a.z.a.i.enabled);
        f gemImg = new f(UiHelper.loadAtlasByName("icon").b("gem"));
        gemImg.b(5, 1, 38, 38);
        gemBtn.b(gemImg);

        c.a.a.z.a.k.i gemlabel = GameState.getInstance().getGemLabel();
        gemlabel.e(16);
        gemlabel.b(50, 5, 80, 30);
        gemBtn.b(gemlabel);
        bar.b(gemBtn);
        gemBtn.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                UiHelper.showItemHelpDialog(stage, "gem", 360, 1145);
            }
        });

        //enhance stone
        c.a.a.z.a.k.q stoneBtn = new c.a.a.z.a.k.q();
        stoneBtn.a(new m(UiHelper.loadAtlasByName("gui").b("titleBg2")));
        stoneBtn.b(GameAssets.designWidth / 2, 8, 140, 40);
        stoneBtn.a(c.a.a.z.a.i.enabled);
        f stoneImg = new f(UiHelper.loadAtlasByName("icon").b("enhanceStone"));
        stoneImg.b(5, 1, 38, 38);
        stoneBtn.b(stoneImg);

        c.a.a.z.a.k.i stonelabel = GameState.getInstance().getEnhanceStoneLabel();
        stonelabel.e(16);
        stonelabel.b(50, 5, 80, 30);
        stoneBtn.b(stonelabel);
        bar.b(stoneBtn);
        stoneBtn.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                UiHelper.showItemHelpDialog(stage, "enhanceStone", 360, 1100);
            }
        });

        //emerald
        c.a.a.z.a.k.q emeraldBtn = new c.a.a.z.a.k.q();
        emeraldBtn.a(new m(UiHelper.loadAtlasByName("gui").b("titleBg2")));
        emeraldBtn.b(GameAssets.designWidth / 2 + 150, 52, 140, 40);
        emeraldBtn.a(c.a.a.z.a.i.enabled);
        f emeraldImg = new f(UiHelper.loadAtlasByName("icon").b("emerald"));
        emeraldImg.b(5, 1, 38, 38);
        emeraldBtn.b(emeraldImg);

        c.a.a.z.a.k.i emeraldlabel = GameState.getInstance().getEmeraldLabel();
        emeraldlabel.e(16);
        emeraldlabel.b(50, 5, 80, 30);
        emeraldBtn.b(emeraldlabel);
        bar.b(emeraldBtn);
        emeraldBtn.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                UiHelper.showItemHelpDialog(stage, "emerald", 480, 1145);
            }
        });

        //fire stone
        c.a.a.z.a.k.q firestoneBtn = new c.a.a.z.a.k.q();
        firestoneBtn.a(new m(UiHelper.loadAtlasByName("gui").b("titleBg2")));
        firestoneBtn.b(GameAssets.designWidth / 2 + 150, 8, 140, 40);
        firestoneBtn.a(c.a.a.z.a.i.enabled);
        f fireStoneImg = new f(UiHelper.loadAtlasByName("icon").b("fireStone"));
        fireStoneImg.b(5, 1, 38, 38);
        firestoneBtn.b(fireStoneImg);

        c.a.a.z.a.k.i firestonelabel = GameState.getInstance().getFireStoneLabel();
        firestonelabel.e(16);
        firestonelabel.b(50, 5, 80, 30);
        firestoneBtn.b(firestonelabel);
        bar.b(firestoneBtn);
        firestoneBtn.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
                UiHelper.showItemHelpDialog(stage, "fireStone", 480, 1100);
            }
        });
    }

    /**
     * Hook for building the screen once; MainScreen builds the field and the menus here.
     */
    public void initScreen() {
    }

    @Override
    public void m() {
        // This screen is added before the stage; since its handlers all return false, input passes
        // on unchanged.
        c.a.a.m multiplexer = new c.a.a.m();
        multiplexer.a(this);
        multiplexer.a(stage);
        i.d.a(multiplexer);
        i.d.a(4, true);
    }


    @Override
    public void a() {
    }

    @Override
    public void pause() {
        // Without a battle field nothing is banked or synced on pause.
        if (null != battleField) {
            // Stretches of 1 s or less are not banked here; they stay in loadTimer for the next
            // updateStatus.
            if (loadTimer > 1) {
                updateStatus();
            }
            if (UiHelper.gameCamera.r()) {
                // The session call runs on a new thread, so pause returns without waiting for it;
                // failures are only printed.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                                String session = UiHelper.gameCamera.m();
                                if (session != null) {
                                    // A null session leaves syncTimer and the stored idle time
                                    // untouched.
                                    MainGameScreen.this.syncTimer = 0;
                                    GameDataStore.getInstance().updateIdleTime(session);
                                }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }
    }

    @Override
    public void b() {
        // Pairs with pause: reads the stored idle time and the server time and, when enough time
        // passed, syncs and shows the idle reward.
        try {
            long lastTime = GameDataStore.getInstance().getIdleTime();
            long now = UiHelper.getServerTime();
            if (lastTime > 0 && now > 0) {
                // Both times are in milliseconds, so 300000 ms apart gives step 300 s.
                long step = (now - lastTime) / 1000;
                // Gaps under 60 s clear the stored idle time to "0" and grant nothing.
                if (step >= 60) {
                    if (UiHelper.gameCamera.r()) {
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String session = UiHelper.gameCamera.m();
                                    // The session string is fetched on the new thread, then the
                                    // sync and reward steps are handed to i.a.a as a Runnable.
                                    i.a.a(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (session != null) {
                                                try {
                                                    MainGameScreen.this.syncTimer = 0;
                                                    UiHelper.syncServerTime(session);
                                                    // The session string is parsed as the current time
                                                    // in milliseconds; a non-numeric session throws and
                                                    // is only printed by the catch below.
                                                    showIdleReward(lastTime, Long.parseLong(session), false);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    } else {
                        GameDataStore.getInstance().updateIdleTime("0");
                    }
                } else {
                    GameDataStore.getInstance().updateIdleTime("0");
                }
            } else {
                // With no stored idle time or no server time, only syncTimer is reset.
                syncTimer = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // On any failure the stored idle time is overwritten with "0", so the same value
                // is not read on the next call.
                GameDataStore.getInstance().updateIdleTime("0");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void b(int width, int height) {
    }

    @Override
    public boolean a(int screenX, int screenY) {
        return false;
    }


    @Override
    public boolean a(char character) {
        return false;
    }

    @Override
    public boolean a(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean a(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean b(int screenX, int screenY, int pointer, int button) {
        // Clearing here and in the key callback below ensures a held Back acts only once, until
        // release.
        backPressed = false;
        return false;
    }


    @Override
    public boolean b(int keycode) {
        return false;
    }

    @Override
    public boolean a(int keycode) {
        backPressed = false;
        return false;
    }

    /**
     * Clears the stored idle time, credits the elapsed seconds to menuBar when allowed, and shows
     * the reward popup for gaps of 180 s or more. Example: lastTime 1000000, now 1250000 gives
     * step 250, so collect(250) runs in mode 'W' and the popup opens.
     */
    public void showIdleReward(long lastTime, long now, boolean force) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        // Cleared before anything that can throw, so a failure later in this method does not leave
        // the old time stored.
        GameDataStore.getInstance().updateIdleTime("0");
        long step = (now - lastTime) / 1000;
        // force skips only the menuBar credit; the popup check below still depends on step alone.
        if (step > 0 && !force) {
            if (GameState.getInstance().mode == 'W') {
                // A finished round gets no credit, and neither does a screen without a battle
                // field or menu bar.
                if (battleField != null && !battleField.isRoundOver()) {
                    if (menuBar != null) {
                        menuBar.collect(step);
                    }
                }
            }
        }
        // Gaps from 1 to 179 s can be credited above but show no popup.
        if (step >= 180) {
            RewardPopup dialog = (RewardPopup) UiHelper.dialogCache.b("idleRewardDialog");
            // A cached dialog whose C() is not null is not shown again; otherwise it is created on
            // first use and cached under "idleRewardDialog".
            if (dialog == null || dialog.C() == null) {
                if (dialog == null) {
                    z.d style = new z.d();
                    style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                    style.d = UiHelper.getDimBackground();
                    dialog = new RewardPopup("", style);
                    UiHelper.dialogCache.b("idleRewardDialog", dialog);
                }

                dialog.a(stage, null);
                // Rewards are refreshed with the same two times that gave step.
                dialog.refreshRewards(lastTime, now);
                dialog.b(GameAssets.designWidth / 2 - 300, GameAssets.designHeight / 2 - 310, 600, 620);
            }
        }
    }
}
