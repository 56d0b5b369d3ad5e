/*
 * Runs the startup title screen. The constructor initialises saved data and language, resets the
 * shared UiHelper caches, registers per-class factories and, when the network is up, starts a
 * background thread that fetches a session key into the volatile pendingKey. Each frame, a(float)
 * first settles the first-run privacy step, then signs in once, builds the progress labels once
 * the font is available, and updates percent from the asset manager. The screen hands off to
 * MainScreen only after loading reports done, progress has reached 1 and a session key has
 * arrived; otherwise it shows a retry button that fetches the key again on another thread.
 */
package com.zalnerex.dh.game.atap.screen;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.c_2;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.a0;
import com.badlogic.gdx.utils.d0;
import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.GameMain;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.CriticalHitEffect;
import com.zalnerex.dh.game.atap.effect.RewardFlyout;
import com.zalnerex.dh.game.atap.effect.TextPopup;
import com.zalnerex.dh.game.atap.enemy.monster.GroundMonster;
import com.zalnerex.dh.game.atap.enemy.monster.MimicChest;
import com.zalnerex.dh.game.atap.enemy.monster.MonsterEnemy;

import java.util.HashMap;
import java.util.Locale;

/**
 * Holds per-instance progress state; all flags are read and written on the render thread except
 * pendingKey and retryFailed, which the fetch threads also write.
 */
public class TitleScreen extends MainGameScreen {
    /**
     * Value fed back into each frame's progress calculation, compared against 1 to detect
     * completion.
     */
    private float progress;
    /**
     * Integer form of progress, from 0 to 100; it also selects which background entry gets
     * b(true).
     */
    int percent;
    i percentLabel;
    i warningLabel;
    i versionLabel;
    q privacyWindow;
    h retryButton;
    /**
     * Copied from GameDataStore.firstRun; while true, a(float) runs only the privacy branch and
     * skips loading progress and sign-in.
     */
    private boolean needsPrivacy = false;
    /**
     * Guards the sign-in call so it happens on the first frame after the privacy step and never
     * again.
     */
    private boolean checkedUpdate = false;
    private boolean privacyAgreed = false;
    private boolean networkOk = false;
    /**
     * Keeps the connection and restart messages from being shown again on every later frame.
     */
    private boolean errorShown = false;
    /**
     * Volatile because it is written by a fetch thread and read by the render thread; null means
     * no key yet, which blocks the hand-off to MainScreen.
     */
    private volatile String pendingKey = null;
    /**
     * Set by a failed retry thread and consumed once by the next frame.
     */
    private volatile boolean retryFailed = false;

    /**
     * Only "ko" or "en" once the constructor has run, unless loading failed before the language
     * was resolved.
     */
    String language = "en";
    /**
     * Set when data initialisation throws; from then on each frame stops right after the
     * background update.
     */
    boolean loadFailed = false;

    f[] backgrounds = null;

    public TitleScreen(final GameMain game) {
        super(game);

        new m();
        GameAssets.assetManager.s();

        // Initialize game data and resources
        GameDataStore gameData = GameDataStore.getInstance();
        // Order matters: initialize must run before firstRun and the language are read, and the
        // bundle is loaded only after the language is settled.
        try {
            gameData.initialize(game);
            needsPrivacy = gameData.firstRun;

            GameState.getInstance().load();
            language = gameData.getLanguage();

            // An empty stored language falls back to the device locale, reduced to two values:
            // "ko" stays "ko", anything else such as "ja" becomes "en", and the result is saved so
            // later runs skip this.
            if (language.equals("")) {
                language = Locale.getDefault().getLanguage();
                if (language.equals("ko"))
                    language = "ko";
                else
                    language = "en";
                gameData.setLanguage(language);
            }
            UiHelper.loadBundle(language);
            if (UiHelper.gameCamera != null) UiHelper.gameCamera.onDataLoaded();
        } catch (Exception e) {
            e.printStackTrace();
            // Assets are still loaded below with whatever language was reached, but a(float) will
            // not advance past the background update.
            loadFailed = true;
            UiHelper.gameCamera.showMessage("Loding data error.", true);
        }

        GameAssets.loadAssets(language);

        // Resets UiHelper flags, session values, cached styles and drawables, so nothing stored
        // there by an earlier pass through this screen is reused.
        UiHelper.pendingRefresh = false;
        UiHelper.isLoading = false;
        UiHelper.debugMode = false;

        UiHelper.sessionToken = null;
        UiHelper.localTimeStamp = null;

        // Clear cached styles
        UiHelper.listStyle = null;
        UiHelper.checkStyle = null;
        UiHelper.cancelStyle = null;
        UiHelper.infoStyle = null;
        UiHelper.textStyle = null;
        UiHelper.titleStyle = null;
        UiHelper.switchStyle = null;
        UiHelper.toggleStyle = null;
        UiHelper.blueButtonStyle = null;
        UiHelper.greenButtonStyle = null;
        UiHelper.frameStyle = null;
        UiHelper.defaultButtonStyle = null;

        // Clear cached drawables
        UiHelper.dimBackground = null;
        UiHelper.messagePanel = null;
        UiHelper.loadingDialog = null;

        // Drop the sound manager instance
        if (SoundManager.instance != null) {
            // Clears the static SoundManager instance, leaving it to be created again later.
            SoundManager.instance = null;
        }

        // Re-create collections and stages
        UiHelper.serverConfig = new HashMap<>();
        UiHelper.dialogCache = new a0<>();
        UiHelper.atlasCache = new HashMap<>();
        UiHelper.monsterAtlasCache = new HashMap<>();
        UiHelper.stringCacheMap = new HashMap<>();
        UiHelper.mainStage = new c.a.a.z.a.e();
        UiHelper.overlayStage = new c.a.a.z.a.e();
        UiHelper.stageActors = new com.badlogic.gdx.utils.a_2<>();
        UiHelper.overlayActors = new com.badlogic.gdx.utils.a_2<>();
        UiHelper.dataMap = new HashMap<>();

        // Register object pools
        registerPools();

        // Without network no fetch thread starts, pendingKey stays null, and the retry path in
        // a(float) takes over once loading completes.
        networkOk = UiHelper.gameCamera.isNetworkAvailable();
        // Fetch the session key in the background
        if (networkOk) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Assigned from the background thread; the render thread notices it on a
                        // later frame through the volatile read.
                        pendingKey = UiHelper.gameCamera.fetchSessionKey();
                        UiHelper.gameCamera.sendEvent("a");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }

        // Three full-screen backgrounds are added to the stage in order; entries 1 and 2 start
        // with b(false) and are switched by percent in a(float).
        backgrounds = new f[3];
        backgrounds[0] = new f(new c.a.a.w.m("image/bg/title_bg1.png"));
        backgrounds[0].b(0, 0, GameAssets.designWidth, GameAssets.designHeight);

        backgrounds[1] = new f(new c.a.a.w.m("image/bg/title_bg2.png"));
        backgrounds[1].b(0, 0, GameAssets.designWidth, GameAssets.designHeight);
        backgrounds[1].b(false);

        backgrounds[2] = new f(new c.a.a.w.m("image/bg/title_bg3.png"));
        backgrounds[2].b(0, 0, GameAssets.designWidth, GameAssets.designHeight);
        backgrounds[2].b(false);

        stage.a(backgrounds[0]);
        stage.a(backgrounds[1]);
        stage.a(backgrounds[2]);

        // For a first run outside Korean, the privacy preference is stored at once and no
        // agreement window is shown.
        if (needsPrivacy){
            if (!language.equals("ko")){
                GameDataStore.getInstance().putPreference("isPrivacy", "Y");
            }
        }
    }

    /**
     * Each registration pairs a class with an anonymous d0 whose a() builds a new instance and
     * logs through UiHelper.ignore; the second arguments are 100 for critical hits and text
     * popups, 150 for reward flyouts, 60 for ground monsters and monster enemies, and 30 for mimic
     * chests.
     */
    public void registerPools() {
        // Effect pools
        e0.a(CriticalHitEffect.class, new d0<CriticalHitEffect>(1, 100) {
            @Override protected CriticalHitEffect a() {
                UiHelper.ignore("HitEffect newObject()!!");
                return new CriticalHitEffect();
            }
        });

        e0.a(TextPopup.class, new d0<TextPopup>(1, 100) {
            @Override protected TextPopup a() {
                UiHelper.ignore("LevelUpEffect newObject()!!");
                return new TextPopup();
            }
        });

        e0.a(RewardFlyout.class, new d0<RewardFlyout>(1, 150) {
            @Override protected RewardFlyout a() {
                UiHelper.ignore("GoldMoveEffect newObject()!!");
                return new RewardFlyout();
            }
        });

        // Monster pools
        e0.a(GroundMonster.class, new d0<GroundMonster>(1, 60) {
            @Override protected GroundMonster a() {
                UiHelper.ignore("BaseMonster newObject()!!");
                return new GroundMonster();
            }
        });

        e0.a(MimicChest.class, new d0<MimicChest>(1, 30) {
            @Override protected MimicChest a() {
                UiHelper.ignore("MimicMonster newObject()!!");
                return new MimicChest();
            }
        });

        e0.a(MonsterEnemy.class, new d0<MonsterEnemy>(1, 60) {
            @Override protected MonsterEnemy a() {
                UiHelper.ignore("HeroMonster newObject()!!");
                return new MonsterEnemy();
            }
        });
    }

    @Override
    public void a(float delta) {
        c.a.a.i.g.a(0.0F, 0.0F, 0.0F, 1.0F);
        c.a.a.i.g.s(16384); // GL_COLOR_BUFFER_BIT
        // Switch the title background as loading progresses
        if(percent > 60){
            if(percent <= 80){
                backgrounds[0].b(false);
                backgrounds[1].b(true);
            }else{
                // The null checks matter because the success path clears all three entries while
                // percent is 100, which falls into this branch.
                if(backgrounds[1] != null) backgrounds[1].b(false);
                if(backgrounds[2] != null) backgrounds[2].b(true);
            }
        }

        // After a data load failure the frame ends here, skipping loading, sign-in and the stage
        // calls at the end.
        if(loadFailed) return;

        if(needsPrivacy){
            // The privacy window needs the gui atlas and FONT_KO1, so until both are ready the
            // frame only calls w() on the asset manager.
            if (!GameAssets.assetManager.d("image/gui/gui.atlas") ||
                !GameAssets.assetManager.b(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class)) {
                // Assets not loaded yet - keep loading
                GameAssets.assetManager.w();
            }else{
                if (language.equals("ko")) {
                    // The privacyWindow null check builds the window on one frame only, even
                    // though this branch runs every frame until agreement.
                    if (!privacyAgreed && privacyWindow == null) {
                        privacyWindow = new q();
                        privacyWindow.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg2")));
                        // A 380 by 280 window placed at half the design size minus half its own
                        // size, so it sits centered.
                        privacyWindow.b(GameAssets.designWidth / 2 - 190, GameAssets.designHeight / 2 - 140, 380, 280);
                        stage.a(privacyWindow);

                        b_2 l1 = new i("이용약관", UiHelper.getLabelStyle());
                        l1.b(40, 180, 150, 40);
                        b_2 l2 = new i("개인정보 취급방침", UiHelper.getLabelStyle());
                        l2.b(l1.G(), l1.H()-50, 150, 40);
                        privacyWindow.b(l1);
                        privacyWindow.b(l2);

                        b_2 b1 = new h("보기", UiHelper.getSmallButtonStyle());
                        b_2 b2 = new h("보기", UiHelper.getSmallButtonStyle());
                        b1.b(privacyWindow.F()-90-40, l1.H(), 90, 40);
                        b2.b(b1.G(), l2.H(), 90, 40);
                        privacyWindow.b(b1);
                        privacyWindow.b(b2);

                        b1.b(new c.a.a.z.a.l.c_2() {
                            @Override
                            public void a(c_2.a_2 event, b_2 actor) {
                                c.a.a.i.f.a("https://policy.example/privacy");
                            }
                        });
                        b2.b(new c.a.a.z.a.l.c_2() {
                            @Override
                            public void a(c_2.a_2 event, b_2 actor) {
                                c.a.a.i.f.a("https://policy.example/privacy");
                            }
                        });

                        b_2 btn = new h("동의", UiHelper.getButtonStyle());
                        // The two 140-wide buttons sit at F()/2+5 and F()/2-145, leaving a 10-unit
                        // gap around F()/2 between agree and exit.
                        btn.b(privacyWindow.F()/2+5, 40, 140, 55);
                        privacyWindow.b(btn);
                        btn.b(new c.a.a.z.a.l.c_2() {
                            @Override
                            public void a(c_2.a_2 event, b_2 actor) {
                                // Agreeing stores the same preference the constructor writes for
                                // non-Korean first runs, then lets the next check below clear
                                // needsPrivacy.
                                GameDataStore.getInstance().putPreference("isPrivacy", "Y");
                                privacyWindow.M();
                                privacyAgreed = true;
                            }
                        });
                        b_2 btn2 = new h("종료", UiHelper.getButtonStyle());
                        btn2.b(privacyWindow.F()/2-145, 40, 140, 55);
                        privacyWindow.b(btn2);
                        btn2.b(new c.a.a.z.a.l.c_2() {
                            @Override
                            public void a(c_2.a_2 event, b_2 actor) {
                                c.a.a.i.a.f();
                            }
                        });
                    }
                }else{
                    // Non-Korean languages pass through without a window, matching the preference
                    // already written in the constructor.
                    privacyAgreed = true;
                }

                if (privacyAgreed) {
                    needsPrivacy = false;
                }
            }
        }else{
            // Runs once on the first frame after the privacy step; it calls signIn when not signed
            // in, otherwise onSignedIn.
            if (!checkedUpdate) {
                checkedUpdate = true;
                if (UiHelper.gameCamera != null) {
                    if (!UiHelper.gameCamera.isSignedIn()) {
                        UiHelper.gameCamera.signIn();
                    } else {
                        UiHelper.gameCamera.onSignedIn();
                    }
                }
            }

            // step 2. create loading UI (once fonts are ready)
            if (GameAssets.assetManager.b(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class) && percentLabel == null) {
                // Built only once, on the first frame where FONT_KO1 is loaded, because
                // percentLabel becomes non-null here.
                i.a_2 labelStyle = new i.a_2();
                labelStyle.a = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);

                // alignment 1 = center
                percentLabel = new i("0%", labelStyle);
                percentLabel.e(1);
                // The 40-wide percent label starts at half the design width minus 20, and the two
                // 300-wide labels below start at half the width minus 150, so all three are
                // centered.
                percentLabel.b(GameAssets.designWidth / 2 - 20, 70, 40, 20);
                percentLabel.a(c.a.a.w.b_2.e);
                stage.a(percentLabel);

                warningLabel = new i(UiHelper.translate("error.warning"), labelStyle);
                warningLabel.e(1);
                warningLabel.b(GameAssets.designWidth / 2 - 150, 25, 300, 25);
                stage.a(warningLabel);

                versionLabel = new i("Version " + game.version, labelStyle);
                versionLabel.e(1);
                versionLabel.b(GameAssets.designWidth / 2 - 150, 0, 300, 25);
                stage.a(versionLabel);
            }

            // step 3. advance the loading progress (0~1)
            try {
                progress = com.badlogic.gdx.math.f.a.a(progress, GameAssets.assetManager.v(), 1);
                // The expression reduces to progress times 100, truncated; progress 0.426 gives 42
                // and the label shows "42%".
                percent = (int)(100 - (100-(progress * 100)));

                if(percentLabel != null) percentLabel.a((CharSequence) (percent + "%"));
                // Both conditions must hold: w() returning true and progress reaching 1; only then
                // is the session key checked.
                if (GameAssets.assetManager.w() && progress >= 1) {
                    if (pendingKey != null) {
                        // success -> go to main screen
                        UiHelper.saveSession(pendingKey);
                        // Clears the background references before switching screens; the null
                        // checks in the percent branch depend on this.
                        backgrounds[0] = null;
                        backgrounds[1] = null;
                        backgrounds[2] = null;
                        game.a(new MainScreen(game, 'L'));
                    } else if (!errorShown) {
                        // With no key yet, the message and retry button appear once; a later
                        // successful retry fills pendingKey, and the next frame with loading done
                        // takes the success path above.
                        errorShown = true;
                        // error: pendingKey is null
                        String errMsg = language.equals("ko") ? "인터넷 연결 확인중.." : "Checking internet connection..";

                        UiHelper.gameCamera.showMessage(errMsg, false);

                        // The button is built only once even if this branch is reached again.
                        if (retryButton == null) {
                            h.a_2 ts = new h.a_2();
                            ts.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DARK_SKIN));
                            ts.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
                            ts.e = ts.b;
                            ts.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                            retryButton = new h(UiHelper.translate("other.retry"), ts);
                            retryButton.b(GameAssets.designWidth / 2 - 80, GameAssets.designHeight / 2 - 100, 160, 70);
                            stage.a(retryButton);
                            retryButton.b(new c.a.a.z.a.l.c_2() {
                                @Override
                                public void a(c_2.a_2 event, b_2 actor) {
                                    // Retry fetching the session key
                                    networkOk = UiHelper.gameCamera.isNetworkAvailable();
                                    if (networkOk) {
                                        // g(true) here pairs with g(false) when the network check
                                        // fails or when a later frame sees retryFailed.
                                        retryButton.g(true);

                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    pendingKey = UiHelper.gameCamera.fetchSessionKey();
                                                } catch (Exception e) {
                                                    // Only the flag is set here; the button call happens
                                                    // on the render thread when the flag is consumed.
                                                    retryFailed = true;
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();

                                    } else {
                                        retryButton.g(false);
                                        // network error
                                        String errMsg = language.equals("ko") ? "네트워크 환경이 불안정합니다.\n다시 시도해주십시오." : "Internet connection is required.\nPlease try again.";
                                        UiHelper.gameCamera.showMessage(errMsg, false);
                                    }
                                }
                            });

                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during the progress step shows the restart message once, passing
                // true as showMessage's second argument, like the data load error.
                if (!errorShown) {
                    errorShown = true;
                    // error: show an error message
                    String errMsg = language.equals("ko") ? "오류가 발생했습니다 (다시 시작하십시오)" : "An error occurred (Please Restart)";

                    UiHelper.gameCamera.showMessage(errMsg, true);
                }
            }
        }

        // Consumes the failure from a retry thread, calling g(false) on the retry button so the
        // user can try again.
        if (retryFailed) {
            retryFailed = false;
            if (retryButton != null) retryButton.g(false);
        }

        // Update and draw
        stage.d(delta);
        stage.u();
    }
}
