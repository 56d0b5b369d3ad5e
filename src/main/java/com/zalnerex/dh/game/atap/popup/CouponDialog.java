/*
 * Shows one popup that either takes a typed code or nickname or lets the player pick a language,
 * switching its contents by the mode character passed to onKeyChar. In input modes the action
 * button checks the text and routes it: nickname modes send it to UiHelper.gameCamera.setNickName,
 * while coupon mode dispatches by prefix to redeemCode, applyCoupon, saveData, restoreData,
 * initData or a lookup in the local config. Each server call adds the loading dialog, runs the
 * blocking call on a new Thread, then hands its result handling to c.a.a.i.a.a. Coupon rewards end
 * in redeemReward, which checks a date window, level, channel and a local coupon table before
 * granting the reward and recording the code. The mode and inputText fields are shared between the
 * UI listeners and those background threads.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.db.api.DatabaseException;
import com.zalnerex.dh.game.atap.hud.RewardDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * Panels, buttons and listeners are built lazily in onKeyChar and reused, so one instance serves
 * every mode for its lifetime.
 */
public class CouponDialog extends BasePopup {

    /**
     * Built once in the constructor and shared by the language buttons and the action button, so
     * both panels use the same button look and font.
     */
    c.a.a.z.a.k.h.a_2 skin;
    c.a.a.z.a.k.i titleLabel;
    public c.a.a.z.a.k.i inputField;
    c.a.a.z.a.k.h actionButton;
    c.a.a.z.a.k.f gemIcon;
    c.a.a.z.a.k.i gemLabel;
    PlayerInfoDialog listener;
    /**
     * Holds the last text read from inputField; both the tap listener and the button listener
     * write it, and the nickname thread reads it later, so the request carries whatever value was
     * stored last.
     */
    String inputText;
    /**
     * 'C' selects coupon entry, 'N' and 'U' nickname entry, 'L' the language picker; the button
     * listener and the nickname result handler read it when they run, not when they were created,
     * so a mode change before a reply arrives changes which branch handles that reply.
     */
    char mode = 'C';
    /**
     * Compared with "atap" in redeemReward to refuse the vip1, vip2 and vip3 codes on that
     * channel.
     */
    String channel = "";
    /**
     * Each entry is stripped from a nickname after the length check, so removal can only shorten a
     * name that already passed the 15-character limit.
     */
    String [] badWords = {"미친","씨발","씨 발","ㅆㅂ","섹스","좆","씨댕","썅","창녀","병신","새끼","개새끼","왕가슴","fuck you","fuckyou","fuckking","garbage"};

    /**
     * The title label starts empty; onKeyChar sets its text for the chosen mode, so that call is
     * needed before the popup shows a title.
     */
    public CouponDialog(String title, c.a.a.z.a.k.z.d style, String channel) {
        super(title, style);
        this.channel = channel;
        skin = new c.a.a.z.a.k.h.a_2();
        // Both skin drawables come from the "gui" atlas; the font must already be loaded in
        // GameAssets.assetManager, because it is fetched here rather than loaded.
        skin.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DARK_SKIN));
        skin.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
        skin.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);

        c.a.a.z.a.k.f titleBg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("titleBg3"));
        titleBg.b(100,325,300,60);
        m0().b(titleBg);

        titleLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
        // Placed at the background's position with 4 extra on the second coordinate and the same
        // 300 by 60 size, so it sits over titleBg.
        titleLabel.b(titleBg.G(), titleBg.H()+4,300,60);
        titleLabel.e(1);
        m0().b(titleLabel);

        b(createCloseButton(445,332));
    }

    /**
     * After a successful 'U' rename, b(null) is called on this listener as well as on the dialog;
     * with no listener set, that step is skipped.
     */
    public void setListener(PlayerInfoDialog listener) {
        this.listener = listener;
    }

    /**
     * Sends the id to gameCamera.restoreData off the UI thread; a reply of "true" shows "success",
     * any other non-empty reply shows error.useError, and an empty reply shows nothing beyond the
     * q0 call on the loading dialog.
     */
    public void restoreData(String id) {
        LoadingDialog dlg = UiHelper.getLoadingDialog();
        String msg = UiHelper.translate("other.wait");
        dlg.setMessage(msg);
        // The loading dialog is added before the thread starts, so it is in place for the whole
        // blocking call.
        C().a(dlg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = UiHelper.gameCamera.restoreData(id);
                    // run the result handling on the render thread
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            UiHelper.getLoadingDialog().q0();
                            try {
                                // An empty reply falls through silently; q0 has already been
                                // called on the loading dialog just above.
                                if (result.length() > 0) {
                                    if (result.equals("true")) {
                                        UiHelper.showMessage(C(), "success");
                                    } else {
                                        UiHelper.showMessage(C(), UiHelper.translate("error.useError"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    // When the blocking call throws, no message is shown; the handler only calls
                    // q0, and only after checking that the loading dialog and its C() are
                    // non-null.
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            if (UiHelper.getLoadingDialog()!= null && UiHelper.getLoadingDialog().C() != null) {
                                UiHelper.getLoadingDialog().q0();
                            }
                        }
                    });
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Asks the server to redeem a "myreward" code. The replies "false", "version" and "check" map
     * to translated errors; any other non-empty reply is parsed as JSON whose rewardType picks the
     * action: "datainfo", "shoppack", "CC", or otherwise a plain reward of rewardData units.
     */
    public void redeemCode(String id) {
        LoadingDialog dlg = UiHelper.getLoadingDialog();
        String msg = UiHelper.translate("other.wait");
        dlg.setMessage(msg);
        C().a(dlg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = UiHelper.gameCamera.redeemCode(id);
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            UiHelper.getLoadingDialog().q0();
                            try {
                                if (result.length() > 0) {
                                    if (result.equals("false")) {
                                        UiHelper.showMessage(C(), UiHelper.translate("error.useError"));
                                    } else if (result.equals("version")) {
                                        UiHelper.showMessage(C(), UiHelper.translate("error.version"));
                                    } else if (result.equals("check")) {
                                        UiHelper.showMessage(C(), UiHelper.translate("error.serverCheck"));
                                    } else {
                                        // A null parse result skips all reward handling with no
                                        // message, though q0 was already called on the loading
                                        // dialog.
                                        com.badlogic.gdx.utils.s json = new com.badlogic.gdx.utils.r().a(result);
                                        if (json != null) {
                                            String type = json.f("rewardType");
                                            String reward = json.f("rewardData");
                                            String sql = json.f("rewardSql");
                                            // Only the rewardData values "userLock" and
                                            // "submitUser" act under "datainfo"; any other value
                                            // does nothing and shows nothing.
                                            if (type.equals("datainfo")) {
                                                if (reward.equals("userLock")) {
                                                    // Because reward equals "userLock" here, rewardSql
                                                    // is stored under the key "userLock" before
                                                    // playLocked is cleared.
                                                    GameDataStore.getInstance().setValue(reward, sql);
                                                    GameState.getInstance().playLocked = false;
                                                    UiHelper.showMessage(C(), "success");
                                                } else if (reward.equals("submitUser")) {
                                                    GameState.getInstance().submitUser();
                                                }
                                            } else if (type.equals("shoppack")) {
                                                if (UiHelper.gameState != null) {
                                                    // The callback is assigned before productId and
                                                    // purchase(), so it is in place whenever gameState
                                                    // reports the purchase outcome.
                                                    UiHelper.gameState.callback = new Logger() {
                                                        @Override
                                                        public void info(String msg) {
                                                            try {
                                                                // Any existing shop menu gets M() and its reference
                                                                // is cleared before the purchase message shows; if
                                                                // building that message throws, a plain "success" is
                                                                // shown instead.
                                                                if (GameState.getInstance().getMainScreen().shopMenu != null) {
                                                                    GameState.getInstance().getMainScreen().shopMenu.M();
                                                                    GameState.getInstance().getMainScreen().shopMenu = null;
                                                                }
                                                                // The shop item name comes from the key "shop." plus
                                                                // rewardData and is then inserted into the
                                                                // "other.buy.shop" text.
                                                                String name = UiHelper.translate("shop." + reward);
                                                                name = UiHelper.translate("other.buy.shop", name);
                                                                UiHelper.showMessage(C(), name);
                                                            } catch (Exception ex) {
                                                                UiHelper.showMessage(C(), "success");
                                                                ex.printStackTrace();
                                                            }
                                                        }

                                                        @Override
                                                        public void error(String msg) {
                                                            UiHelper.showMessage(C(), msg);
                                                        }
                                                    };
                                                    UiHelper.gameState.productId = reward;
                                                    UiHelper.gameState.purchase();
                                                }
                                            } else if (type.equals("CC")) {
                                                GameDataStore.getInstance().execute(sql);
                                                UiHelper.showMessage(C(), "success");
                                            } else {
                                                // Example: a rewardType not matched above with
                                                // rewardData "100" gives giveReward(type, 100L);
                                                // non-numeric rewardData throws
                                                // NumberFormatException, which is caught below and
                                                // only printed.
                                                UiHelper.giveReward(type, Long.parseLong(reward));
                                                UiHelper.showMessage(C(), UiHelper.translate("other.coupon"), type, reward);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            if (UiHelper.getLoadingDialog()!= null && UiHelper.getLoadingDialog().C() != null) {
                                UiHelper.getLoadingDialog().q0();
                            }
                        }
                    });
                    ex.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Same flow as restoreData but calls gameCamera.saveData: "true" shows success, other
     * non-empty replies show error.useError, and an empty reply shows nothing.
     */
    public void saveData(String id) {
        LoadingDialog dlg = UiHelper.getLoadingDialog();
        String msg = UiHelper.translate("other.wait");
        dlg.setMessage(msg);
        C().a(dlg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = UiHelper.gameCamera.saveData(id);
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            UiHelper.getLoadingDialog().q0();
                            try {
                                if (result.length() > 0) {
                                    if (result.equals("true")) {
                                        UiHelper.showMessage(C(), "success");
                                    } else {
                                        UiHelper.showMessage(C(), UiHelper.translate("error.useError"));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            if (UiHelper.getLoadingDialog()!= null && UiHelper.getLoadingDialog().C() != null) {
                                UiHelper.getLoadingDialog().q0();
                            }
                        }
                    });
                    ex.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * The coupon argument is used only for matching; the server request always passes "b" to
     * loadCoupons, and the reply is decrypted and parsed as a JSON object whose children are
     * checked against the code.
     */
    public void applyCoupon(String coupon) {
        LoadingDialog dlg = UiHelper.getLoadingDialog();
        String msg = UiHelper.translate("other.wait");
        dlg.setMessage(msg);
        C().a(dlg);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = UiHelper.gameCamera.loadCoupons("b");
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            UiHelper.getLoadingDialog().q0();
                            try {
                                if (result.length() > 0) {
                                    // The reply must be ciphertext that CipherUtil can decrypt; a
                                    // decrypt or parse failure lands in the catch below and shows
                                    // error.useError.
                                    String data = CipherUtil.getInstance().decrypt(result);
                                    com.badlogic.gdx.utils.s json = new com.badlogic.gdx.utils.r().a(data);
                                    boolean find = false;
                                    // Stops at the first child whose g value equals the code, so
                                    // later children with the same name are never used.
                                    for (com.badlogic.gdx.utils.s.b_2 it = json.iterator(); it.hasNext(); ) {
                                        com.badlogic.gdx.utils.s obj = it.next();
                                        String name = obj.g;
                                        if (name.equals(coupon)) {
                                            find = true;
                                            redeemReward(name, obj);
                                            break;
                                        }
                                    }
                                    if (!find) {
                                        UiHelper.showMessage(C(), UiHelper.translate("error.useError"));
                                    }
                                } else {
                                    UiHelper.showMessage(C(), UiHelper.translate("error.useError"));
                                }
                            } catch (Exception e) {
                                // Also catches the checked exceptions that redeemReward declares,
                                // so a database or cipher failure during redemption shows the same
                                // error.useError message.
                                UiHelper.showMessage(C(), UiHelper.translate("error.useError"));
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                            if (UiHelper.getLoadingDialog()!= null && UiHelper.getLoadingDialog().C() != null) {
                                UiHelper.getLoadingDialog().q0();
                            }
                        }
                    });
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Each panel is created on first use in onKeyChar, then only shown or hidden, so its widgets
     * and listeners are built once.
     */
    c.a.a.z.a.k.q inputPanel;
    c.a.a.z.a.k.q languagePanel;
    @Override
    public void onKeyChar(char key) {
        super.onShow();
        mode = key;
        if (mode == 'L') {
            titleLabel.a((CharSequence) UiHelper.translate("other.language"));
            if (inputPanel !=null) inputPanel.b(false);
            if (languagePanel == null) {
                languagePanel = new c.a.a.z.a.k.q();
                languagePanel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg2")));
                languagePanel.b(0,80,500,250);

                c.a.a.z.a.k.h koBtn = new c.a.a.z.a.k.h("한국어", skin);
                koBtn.a("ko");
                c.a.a.z.a.k.h enBtn = new c.a.a.z.a.k.h("English", skin);
                enBtn.a("en");

                // Both buttons get a 160 by 80 cell; only the first also has e(20) applied.
                c.a.a.z.a.k.c_2 cell = languagePanel.d(koBtn);
                cell.h(160);
                cell.a(80f);
                cell.e(20);
                cell = languagePanel.d(enBtn);
                cell.h(160);
                cell.a(80f);

                c.a.a.z.a.l.c_2 btnListener = new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        // The language code is read from the clicked actor's u(); a null value
                        // makes the click do nothing, otherwise it is stored and then applied
                        // through gameCamera.applyLanguage.
                        String language = actor.u();
                        if (language != null) {
                            GameDataStore.getInstance().setLanguage(language);
                            if (language.equals("ko")) {
                            } else if (language.equals("en")) {
                            }
                            UiHelper.gameCamera.applyLanguage();
                        }
                    }
                };
                koBtn.b(btnListener);
                enBtn.b(btnListener);
                m0().b(languagePanel);
            }
            languagePanel.b(true);
        } else if (mode == 'C' || mode == 'N' || mode == 'U') {
            // 'N' and 'U' share the nickname title, and only 'C' also calls refreshHud before
            // setting the coupon title.
            if (mode == 'N' || mode == 'U') titleLabel.a((CharSequence) UiHelper.translate("other.setNickName"));
            else {
                GameState.getInstance().refreshHud();
                titleLabel.a((CharSequence) UiHelper.translate("other.coupon"));
            }
            if (languagePanel !=null) languagePanel.b(false);
            // The listeners built here read mode and inputField when a click happens, so one panel
            // works for all three input modes without being rebuilt.
            if (inputPanel == null) {
                inputPanel = new c.a.a.z.a.k.q();
                inputPanel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg2")));
                inputPanel.b(0,80,500,250);

                c.a.a.z.a.k.g.a_2 style = new c.a.a.z.a.k.g.a_2();
                style.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("Inset_Grey"));
                c.a.a.z.a.k.g inputTextField = new c.a.a.z.a.k.g(style);

                inputField = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
                inputField.e(1);
                inputField.b(0,0,380,50);
                inputTextField.b(inputField);

                c.a.a.z.a.k.c_2 cell = inputPanel.d(inputTextField);
                cell.h(380);
                cell.a(50f);
                cell.f(10);
                cell.c(40);
                cell.i();

                actionButton = new c.a.a.z.a.k.h("", skin);
                cell = inputPanel.d(actionButton);
                cell.h(160);
                cell.a(80f);

                // Handed to c.a.a.i.d.a below; its a(String) writes the received text into
                // inputField, and its a() does nothing.
                c.a.a.k.c_2 textInputListener = new c.a.a.k.c_2() {
                    @Override
                    public void a(String rCode) {
                        inputField.a((CharSequence) rCode);
                    }

                    @Override
                    public void a() {
                    }
                };

                c.a.a.z.a.l.d inputListener = new c.a.a.z.a.l.d() {
                    @Override
                    public void b(c.a.a.z.a.f event, float x, float y) {
                        inputText = inputField.V().toString();
                        String text = inputText;
                        // When the field still shows the placeholder (leading space plus the
                        // inputHelp1 text), an empty string is passed on instead of the
                        // placeholder.
                        if (text.equals(" " + UiHelper.translate("other.inputHelp1"))) text = "";
                        c.a.a.i.d.a(textInputListener,"",text,"");
                    }
                };
                inputTextField.b(inputListener);

                c.a.a.z.a.l.c_2 btnListener = new c.a.a.z.a.l.c_2() {
                    @Override
                    public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        c.a.a.z.a.k.h btn = (c.a.a.z.a.k.h) actor;
                        try {
                            inputText = inputField.V().toString().trim();
                            if (inputText.length() > 0) {
                                if (inputText.equals(" "+UiHelper.translate("other.inputHelp1"))) return;

                                // The anchors make find() test the whole string, so only ASCII
                                // digits, ASCII letters and Hangul syllables pass: "abc12" passes,
                                // while "ab-c" goes to the inputHelp1 message at the else below.
                                // The same check applies to coupon codes.
                                Pattern p = Pattern.compile("^[0-9a-zA-Z가-힣]*$");
                                Matcher m = p.matcher(inputText);
                                if (m.find()) {
                                    if (mode == 'N' || mode == 'U') {
                                        // Length is measured after trim and before bad-word
                                        // removal; a 16-character name is refused with inputHelp2
                                        // and no request is sent.
                                        if (inputText.length() > 15) {
                                            RewardDialog dlg = UiHelper.getMessagePanel();
                                            dlg.show(UiHelper.translate("other.inputHelp2"), 1.5f);
                                            C().a(dlg);
                                            return;
                                        }
                                        for (int i=0; i < badWords.length; i++) {
                                            String word = badWords[i];
                                            int index = inputText.indexOf(word);
                                            if (index > -1) {
                                                inputText = inputText.replaceAll(word, "");
                                            }
                                        }
                                        // The 500-gem price is checked locally before sending: a
                                        // stored gem count of "499" gives 500 > 499 and
                                        // error.buy.gem. The gems are only deducted after the
                                        // server confirms, and a non-numeric gem string throws
                                        // into the outer catch.
                                        if (mode == 'U') {
                                            long cc = 500;
                                            String gem = GameDataStore.getInstance().getGem(false);
                                            long gc = Long.parseLong(gem);
                                            if (cc > gc) {
                                                UiHelper.showMessage(C(), UiHelper.translate("error.buy.gem"));
                                                return;
                                            }
                                        }
                                        LoadingDialog dlg = UiHelper.getLoadingDialog();
                                        String msg = UiHelper.translate("other.wait");
                                        dlg.setMessage(msg);
                                        C().a(dlg);
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    // Sends mode as well as the cleaned text, so the
                                                    // server sees whether this is a first nickname ('N')
                                                    // or a paid change ('U').
                                                    String result = UiHelper.gameCamera.setNickName(mode, inputText);
                                                    c.a.a.i.a.a(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            try {
                                                                UiHelper.getLoadingDialog().q0();
                                                                if (result.length() > 0) {
                                                                    // The indices used below imply a reply of
                                                                    // "true,<nickname>" for 'U' and
                                                                    // "true,<account>,<nickname>" for 'N'; a reply with
                                                                    // fewer fields throws into the catch, which shows
                                                                    // error.again.
                                                                    if (result.startsWith("true")) {
                                                                        if (mode == 'U') {
                                                                            String [] split = result.split(",");
                                                                            String nickname = split[1];
                                                                            GameDataStore.getInstance().setValue("userNm", nickname);
                                                                            GameState.getInstance().setUserName(nickname, s0.a());
                                                                            // Gems are spent only on this success path, after
                                                                            // the new name is stored, and match the amount
                                                                            // checked before sending.
                                                                            GameDataStore.getInstance().useGem(false, 500);
                                                                            GameState.getInstance().refreshUserInfo();
                                                                            CouponDialog.this.b((c.a.a.z.a.a_2) null);
                                                                            if (listener != null) listener.b((c.a.a.z.a.a_2) null);
                                                                        } else {
                                                                            String [] split = result.split(",");
                                                                            String account = split[1];
                                                                            String nickname = split[2];
                                                                            GameDataStore.getInstance().setValues("userId", account, "userNm", nickname);
                                                                            GameState.getInstance().setUserName(nickname, s0.a());
                                                                            GameState.getInstance().showMessage(UiHelper.translate("other.save.success"), CouponDialog.this);
                                                                            SoundManager.getInstance().play("btnClick1");
                                                                        }
                                                                    } else if (result.startsWith("false")) {
                                                                        UiHelper.showMessage(C(), UiHelper.translate("error.useError"));
                                                                    } else if (result.equals("version")) {
                                                                        UiHelper.showMessage(C(), UiHelper.translate("error.version"));
                                                                    } else if (result.equals("check")) {
                                                                        UiHelper.showMessage(C(), UiHelper.translate("error.serverCheck"));
                                                                    } else {
                                                                        UiHelper.showMessage(C(), UiHelper.translate("error.again"));
                                                                    }
                                                                } else {
                                                                    UiHelper.showMessage(C(), UiHelper.translate("error.again"));
                                                                }
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                UiHelper.showMessage(C(), UiHelper.translate("error.again"));
                                                            }
                                                        }
                                                    });
                                                } catch (Exception ex) {
                                                    // Unlike the other server paths, a thrown call here
                                                    // is followed by updateMessage on the loading dialog
                                                    // with error.again, not by q0.
                                                    ex.printStackTrace();
                                                    c.a.a.i.a.a(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            UiHelper.getLoadingDialog().updateMessage(UiHelper.translate("error.again"));
                                                        }
                                                    });
                                                }
                                            }
                                        }).start();
                                    } else if (mode == 'C'){
                                        // Lowercasing makes the prefix checks case-insensitive, so
                                        // "CP123" is treated as "cp123" and that lowercased form
                                        // is what gets passed on.
                                        String str = inputText.toLowerCase();
                                        // The whole lowercased code is sent to redeemCode, but
                                        // only when a userId is stored; otherwise a fixed message
                                        // is shown.
                                        if (str.startsWith("myreward")) {
                                            String nick = GameDataStore.getInstance().getValue("userId");
                                            if (nick.length() > 0) {
                                                redeemCode(str);
                                            } else {
                                                UiHelper.showMessage(C(), "No nick name.");
                                            }
                                        } else if (str.startsWith("post")) {
                                            RewardDialog dlg = UiHelper.getMessagePanel();
                                            dlg.show(UiHelper.translate("error.useError"), 1.5f);
                                            C().a(dlg);
                                        } else if (str.startsWith("cp")) {
                                            String msg = str;
                                            msg = GameDataStore.getInstance().encodeId((Object) msg);
                                            String database_result = GameDataStore.getInstance().selectValue("coupon", "id", msg);
                                            if (database_result.equals("")) {
                                                applyCoupon(str);
                                            } else {
                                                RewardDialog dlg = UiHelper.getMessagePanel();
                                                dlg.show(UiHelper.translate("error.useError"), 1.5f);
                                                C().a(dlg);
                                            }
                                        } else if (str.equals("savedata")) {
                                            String nick = GameDataStore.getInstance().getValue("userId");
                                            if (nick.length() > 0) {
                                                saveData(str);
                                            } else {
                                                UiHelper.showMessage(C(), "No nick name.");
                                            }
                                        } else if (str.startsWith("loaddata")) {
                                            str = str.replaceAll("loaddata", "");
                                            str = str.replaceAll("bak", "");
                                            restoreData(str);
                                        } else if (str.startsWith("initdata")) {
                                            LoadingDialog dlg = UiHelper.getLoadingDialog();
                                            String msg = UiHelper.translate("other.wait");
                                            dlg.setProgressMessage(msg, true);
                                            C().a(dlg);
                                            Logger logger = new Logger() {
                                                @Override
                                                public void info(String msg) {
                                                    UiHelper.getLoadingDialog().updateMessage(msg);
                                                }

                                                @Override
                                                public void error(String error) {
                                                    UiHelper.getLoadingDialog().showError(error);
                                                }
                                            };
                                            UiHelper.gameCamera.initData(logger);
                                        } else {
                                            // Any other code is looked up as a key under "coupon"
                                            // in the config, with the matched child's g value used
                                            // as its name; an unknown code shows no message.
                                            com.badlogic.gdx.utils.s coupon = GameDataStore.getInstance().getConfig().a("coupon");
                                            if (coupon != null) {
                                                com.badlogic.gdx.utils.s reward = coupon.a(str);
                                                if (reward != null) {
                                                    redeemReward(reward.g, reward);
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    RewardDialog dlg = UiHelper.getMessagePanel();
                                    dlg.show(UiHelper.translate("other.inputHelp1"), 1.5f);
                                    C().a(dlg);
                                }
                            }
                        }  catch (Exception ex) {
                            if (UiHelper.getLoadingDialog()!= null && UiHelper.getLoadingDialog().C() != null) {
                                UiHelper.getLoadingDialog().q0();
                            }
                            ex.printStackTrace();
                        }
                    }
                };
                actionButton.b(btnListener);
                m0().b(inputPanel);
            }
            // 'U' adds the gem icon and a "500" price label to the button, creating them once; the
            // label, the 500 checked before sending and the 500 spent on success are separate
            // literals, so a price change must update all three.
            if (mode == 'U') {
                actionButton.t0().c(25);
                actionButton.a((CharSequence) UiHelper.translate("other.change"));
                if (gemIcon == null) {
                    gemIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("gem"));
                    gemIcon.b(15, 10);

                    gemLabel = new c.a.a.z.a.k.i("500", UiHelper.getInfoStyle());
                    gemLabel.e(1);
                    gemLabel.b(55, gemIcon.H(), 90, 38);
                }
                actionButton.b(gemIcon);
                actionButton.b(gemLabel);
            } else {
                actionButton.t0().c(0);
                actionButton.a((CharSequence) UiHelper.translate("other.input"));
                if (gemIcon != null) {
                    gemIcon.M();
                    gemLabel.M();
                }
            }
            // The placeholder is written with a leading space on every mode switch, which is the
            // exact form the checks in both listeners compare against.
            inputField.a((CharSequence) (" "+UiHelper.translate("other.inputHelp1")));
            inputPanel.b(true);
        }
    }

    /**
     * Each check returns early with a message, in this order: date window, minimum level, channel
     * restriction, then the local record of used codes. Only after all of them pass is the code
     * stored and the reward given.
     */
    public void redeemReward(String couponCode, com.badlogic.gdx.utils.s json) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        int begin = json.e("begin");
        int end = json.e("end");
        // begin and end are compared as yyyyMMdd integers, which keep date order because the width
        // is fixed. A begin of 0 or less skips the window entirely; with a positive begin, an end
        // of 0 leaves the window open-ended, otherwise today must lie from begin to end inclusive.
        if (begin > 0) {
            String today = UiHelper.formatDate(UiHelper.getServerTime(),"yyyyMMdd");
            int current = Integer.parseInt(today);
            boolean active = false;
            if (current >= begin) {
                if (end > 0) {
                    if (current <= end) {
                        active = true;
                    }
                } else active = true;
            }
            if (!active) {
                RewardDialog dlg = UiHelper.getMessagePanel();
                dlg.show(UiHelper.translate("error.useError"), 1.5f);
                C().a(dlg);
                return;
            }
        }
        int level = GameState.getInstance().getLevel();
        int minLevel = json.e("level");
        // A level of 0 or less means no requirement; with a minimum of 10 and player level 9,
        // error.useError.level is shown with "10".
        if (minLevel > 0 && level < minLevel) {
            String msg = UiHelper.translate("error.useError.level", Integer.toString(minLevel));
            UiHelper.showMessage(C(), msg);
            return;
        }
        if ((couponCode.equals("vip1") || couponCode.equals("vip2") || couponCode.equals("vip3")) && channel.equals("atap")) {
            RewardDialog dlg = UiHelper.getMessagePanel();
            dlg.show(UiHelper.translate("error.useError"), 1.5f);
            C().a(dlg);
            return;
        }
        String msg = couponCode;
        // The code is stored in encoded form, so the lookup here and the one in the coupon-mode
        // branch must use the same encodeId to recognise a used code.
        msg = GameDataStore.getInstance().encodeId((Object) msg);
        String database_result = GameDataStore.getInstance().selectValue("coupon", "id", msg);
        if (!database_result.equals("")) {
            RewardDialog dlg = UiHelper.getMessagePanel();
            dlg.show(UiHelper.translate("error.useError"), 1.5f);
            C().a(dlg);
            return;
        }
        // The code is recorded before giveReward runs, so if granting throws, the code still
        // counts as used.
        GameDataStore.getInstance().execute("insert into coupon (id) values('"+msg+"');");
        String type = json.f("rewardId");
        // rewardData is read as an int here, while redeemCode parses it as a long; the same value
        // is passed to giveReward and shown as text in the reward dialog.
        int reward = json.e("rewardData");
        UiHelper.giveReward(type, reward);

        RewardDialog dlg = UiHelper.getMessagePanel();
        dlg.showReward(UiHelper.translate("other.coupon"), type, Integer.toString(reward));
        C().a(dlg);
        SoundManager.getInstance().play("btnClick1");
    }
}
