/*
 * Shows the result of a weapon box, skill draw, artifact grant or craft draw, and writes each
 * drawn item into the game's stored data. Each open method calls reset to rewind the reveal timers
 * and flags, fills the shared slot tables, builds SQL text in the shared sql buffer, then charges
 * gems or box keys, runs the SQL and updates GameState. The overridden draw method then plays the
 * reveal: a short wobble of itemIcon, the 16-frame box effect, and then one slot table per
 * slotInterval, with a longer hold on A or S ranked weapons. When every slot has been revealed,
 * opening is cleared and the two repeat-purchase buttons reopen the same draw after checking the
 * player's balance. For gem boxes of 30 or more, an auto toggle can press the right button again
 * by itself.
 */
package com.zalnerex.dh.game.atap.popup;

import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonValue;
import com.zalnerex.dh.game.atap.adventure.UpgradeScreen;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.db.api.DatabaseException;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;

public class BoxPanel extends BasePopup {

    Image itemIcon;
    Table boxTable;
    Image dividerImage = null;
    Label titleLabel = null;
    Button leftButton;
    Button rightButton;
    Image leftIcon;
    Label leftAmount;
    Label leftPrice;
    Image rightIcon;
    Label rightAmount;
    Label rightPrice;
    Image levelUpImage;
    Animation<TextureRegion> boxEffectAnim;

    Label autoLabel;
    Button autoToggle;

    /**
     * Drawn keys, one per slot. Every open method that uses them first sets all 33 entries to "",
     * so keys from the previous open never leak into a smaller draw.
     */
    String[] slotKeys = new String[33];
    /**
     * Built once in the constructor and reused by every open. The number of slots a draw can fill
     * is capped by these 33 tables.
     */
    Table[] slotBoxes = new Table[33];
    /**
     * Number of slots the current draw fills. The reveal in the draw method stops when slotIndex
     * passes it. For kind 'E' it is cut down to the number of distinct keys.
     */
    int count = 1;
    /**
     * level and cost are only updated by openBox when the pack has 11 or fewer slots. The left
     * button therefore keeps repeating the last small pack even after a bulk open through the
     * right button.
     */
    int level = 1;
    int cost = 1;
    /**
     * Sum of weaponRank × 10 × set index over the slots of one box. It is granted as enhance
     * stones, and the enhance cell is only revealed when it is positive.
     */
    int stoneTotal = 0;

    String iconName = "";
    /**
     * Draw mode. 'B' is paid with box keys, 'C' with gems, 'T' is a craft draw, 'D' shows one key
     * given by the caller, 'E' merges repeated keys into counted slots, and 'A' rolls like 'B' and
     * 'C' without any charge.
     */
    char kind = 'A';
    int setIndex = 0;
    /**
     * Cost passed to the latest openBox call, kept even for packs over 11 slots. It is what gets
     * charged for bulk packs.
     */
    int altCost = 0;

    /**
     * Per-key totals for an 'E' draw. The map is created once and cleared on later 'E' opens.
     */
    private HashMap<String, Integer> keyCounts = null;

    boolean success = false;
    boolean clickPlayed = false;
    boolean effectPlayed = false;

    /**
     * When true at the next 30-plus gem open, it is consumed there and the auto controls are
     * turned off for that open.
     */
    public boolean autoBuy = false;
    float autoTimer = 0;
    /**
     * Set when the auto timer presses the right button, and cleared by a left-button draw. While
     * set, reset skips the intro and box effect, and bulk opens skip the big item icon.
     */
    public boolean autoActive = false;
    /**
     * One event object reused for the synthetic touchDown and touchUp sent to rightButton, so
     * auto-buy allocates nothing per press.
     */
    InputEvent event = new InputEvent();
    /**
     * Comma-separated keys touched by the current open, always with a leading comma. It is emptied
     * in reset and split after the SQL runs to refresh each entry.
     */
    String usedKeys = "";

    /**
     * Index of the next slot the draw method will reveal. It runs from 0 up to count.
     */
    int slotIndex = 0;
    /**
     * Time spent on the current slot and the wait needed before revealing it. Each open method
     * picks slotInterval by pack size.
     */
    float slotTimer = 0, slotInterval = 0.025f;
    public boolean opening = false;
    Table enhanceBox = null;
    Label enhanceLabel = null;
    /**
     * Reused SQL text for one open. Each open method empties it first, and openBox and openCraft
     * treat a non-empty buffer as the sign that something was drawn and must be charged.
     */
    StringBuffer sql = new StringBuffer();

    Label optionLabel;

    /**
     * resultListener receives quest progress after box opens. craftListener is told which craft
     * keys changed after a craft draw.
     */
    ProgressDialog resultListener;
    UpgradeScreen craftListener;

    /**
     * effectTimer drives the box effect animation, introTimer the wobble before it, and effectTime
     * the purple or electric effect on an A or S slot.
     */
    float effectTimer = 0;
    float introTimer = 0;
    float effectTime = 0;
    float fadeAlpha = 0;
    /**
     * Wobble angle for itemIcon during the intro. It steps by 1 per frame, and pulseDown flips
     * direction at ±2.
     */
    float pulseAngle = 0;
    boolean pulseDown = false;

    /**
     * Built lazily on the first A or S slot, then kept for later opens.
     */
    Animation<TextureRegion> purpleAnim;
    Animation<TextureRegion> electricAnim;

    /**
     * Builds every widget once: the box effect animation, the item icon, title, divider, the 33
     * slot tables with their named children, and the two purchase buttons with their listeners.
     * The open methods only reconfigure these, except for the auto toggle, option label and
     * enhance cell, which are created on first need.
     */
    public BoxPanel(String title, Window.WindowStyle bg) {
        super(title, bg);

        //アニメーション作成
        TextureRegion boxTR = UiHelper.loadAtlasByName("effect").b("boxEffect");
        // The 16 regions of the 4 by 4 array are flattened row by row into boxFrames. At 0.045 s
        // each, the effect lasts 16 × 0.045 = 0.72 s.
        TextureRegion[][] boxAnim = boxTR.a(boxTR.b() / 4, boxTR.a() / 4);

        TextureRegion[] boxFrames = new TextureRegion[16];
        int index = 0;
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                boxFrames[index++] = boxAnim[i][j];
            }
        }
        boxEffectAnim = new Animation<>(.045f, boxFrames);

        levelUpImage = new Image(UiHelper.loadAtlasByName("gui").b("levelup_effect"));
        levelUpImage.b(0f, 150f, 700f, 700f);
        levelUpImage.c(Align.center);
        levelUpImage.b(false);
        getContentTable().b(levelUpImage);

        itemIcon = new Image(UiHelper.loadAtlasByName("icon").b("box3"));
        itemIcon.a("box3");
        itemIcon.b(225f, 390f, 250f, 220f);
        itemIcon.c(Align.bottom);
        getContentTable().b(itemIcon);

        dividerImage = new Image(UiHelper.loadAtlasByName("gui").b("line4"));
        dividerImage.b(150f, 700f, 400f, 20f);
        getContentTable().b(dividerImage);

        titleLabel = new Label(UiHelper.translate("shop.weapon"), UiHelper.getCheckStyle());
        titleLabel.e(Align.center);
        titleLabel.b(180f, 700f, 340f, 75f);
        getContentTable().b(titleLabel);

        boxTable = new Table();
        boxTable.b(20f, 120f, 660f, 760f);
        boxTable.b(false);
        getContentTable().b(boxTable);

        // Every slot table gets the same named children: "boxImg_i", "starImg_0" to "starImg_2"
        // and "boxLb_i". The open methods and showSlot pass these names to b(String) to get the
        // children back, so renaming one here means changing every lookup.
        for (int i = 0; i < 33; i++) {
            String indexText = Integer.toString(i);
            slotBoxes[i] = new Table();
            slotBoxes[i].b(false);
            slotBoxes[i].a("boxTbl_" + indexText);

            Image iconImage = new Image();
            iconImage.a("boxImg_" + indexText);
            iconImage.c(70f);
            iconImage.b(70f, 0f, 90f, 66f);
            slotBoxes[i].b(iconImage);

            for (int j = 0; j < 3; j++) {
                Image dotImg = new Image(UiHelper.loadAtlasByName("icon").b("star"));
                dotImg.a("starImg_" + j);
                dotImg.b(7f, 17f + j * 20f, 15f, 15f);
                slotBoxes[i].b(dotImg);
            }

            Label nameLabel = new Label("", UiHelper.getTextStyle());
            nameLabel.a("boxLb_" + indexText);
            nameLabel.e(Align.center);
            nameLabel.b(40f, 98f, 20f, 10f);
            slotBoxes[i].b(nameLabel);
        }

        // Both buttons share one layout: an icon, an amount line above and a price line. The left
        // button repeats the remembered small pack, and the right button buys the fixed bulk pack.
        leftButton = new Button(UiHelper.getSwitchStyle());
        leftButton.b(185f, 20f, 160f, 90f);
        rightButton = new Button(UiHelper.getSwitchStyle());
        rightButton.b(355f, 20f, 160f, 90f);

        leftIcon = new Image();
        leftIcon.a("");
        leftButton.b(leftIcon);

        leftAmount = new Label("", UiHelper.getInfoStyle());
        leftAmount.e(Align.center);
        leftAmount.a(Color.C);
        leftButton.b(leftAmount);

        leftPrice = new Label("", UiHelper.getInfoStyle());
        leftPrice.e(Align.center);
        leftButton.b(leftPrice);

        leftIcon.b(15f, 14f, 40f, 40f);
        leftAmount.b(0f, 55f, 160f, 20f);
        leftPrice.b(20f, 14f, 140f, 40f);

        rightIcon = new Image();
        rightIcon.a("");
        rightButton.b(rightIcon);

        rightAmount = new Label("", UiHelper.getInfoStyle());
        rightAmount.e(Align.center);
        rightAmount.a(Color.C);
        rightButton.b(rightAmount);

        rightPrice = new Label("", UiHelper.getInfoStyle());
        rightPrice.e(Align.center);
        rightButton.b(rightPrice);

        rightIcon.b(15f, 14f, 40f, 40f);
        rightAmount.b(0f, 55f, 160f, 20f);
        rightPrice.b(20f, 14f, 140f, 40f);
        getContentTable().b(leftButton);
        getContentTable().b(rightButton);

        // Reopens the same kind with the remembered cost and level (level is passed as the slot
        // count). 'B' needs at least cost box keys, 'C' at least cost gems, and 'T' a flat 1000
        // gems for an 11-slot craft. A short balance shows the matching error message and nothing
        // is charged.
        leftButton.b(new ChangeListener() {
                         @Override
                         public void a(ChangeEvent event, Actor actor) {
                             Button leftButton = (Button) actor;
                             try {
                                 if (kind == 'B') {
                                     int amount = Integer.parseInt(GameDataStore.getInstance().getShopBoxKey());
                                     if (amount < cost) {
                                         RewardDialog rankList = UiHelper.getMessagePanel();
                                         rankList.showMessage(UiHelper.translate("error.boxKey"), 1f);
                                         BoxPanel.this.C().a(rankList);
                                         return;
                                     }
                                     openBox(iconName, kind, setIndex, cost, level, resultListener);
                                 } else if (kind == 'C') {
                                     long gem = Long.parseLong(GameDataStore.getInstance().getGemText(false));
                                     if (gem < cost) {
                                         RewardDialog rankList = UiHelper.getMessagePanel();
                                         rankList.showMessage(UiHelper.translate("error.gem"), 1f);
                                         BoxPanel.this.C().a(rankList);
                                         return;
                                     }
                                     openBox(iconName, kind, setIndex, cost, level, resultListener);
                                 } else if (kind == 'T') {
                                     long gem = Long.parseLong(GameDataStore.getInstance().getGemText(false));
                                     if (gem < 1000) {
                                         RewardDialog rankList = UiHelper.getMessagePanel();
                                         rankList.showMessage(UiHelper.translate("error.gem"), 1f);
                                         BoxPanel.this.C().a(rankList);
                                         return;
                                     }
                                     openCraft("", 11, 1000, 'T', craftListener);
                                 }
                                 // A manual left-button draw ends auto mode, so the next reset
                                 // plays the full intro again.
                                 autoActive = false;
                             } catch (Exception e) {
                                 // Any failure, including a parse error on the stored balance or a
                                 // database error from the open, falls back to the panel's b(null)
                                 // call.
                                 BoxPanel.this.b((c.a.a.z.a.a_2) null);
                             }
                         }
                     }
        );


        // Bulk prices are fixed here rather than taken from fields: 30 box keys buy 30 slots, 600
        // gems buy 33 slots, and 3000 gems buy a 33-slot craft. The same limits are repeated where
        // openBox and openCraft set the button state after a purchase.
        rightButton.b(new ChangeListener() {
                          @Override
                          public void a(ChangeEvent event, Actor actor) {
                              try {
                                  if (kind == 'B') {
                                      int amount = Integer.parseInt(GameDataStore.getInstance().getShopBoxKey());
                                      if (amount < 30) {
                                          RewardDialog rankList = UiHelper.getMessagePanel();
                                          rankList.showMessage(UiHelper.translate("error.boxKey"), 1f);
                                          BoxPanel.this.C().a(rankList);
                                          return;
                                      }
                                      openBox(iconName, kind, setIndex, 30, 30, resultListener);
                                  } else if (kind == 'C') {
                                      long gem = Long.parseLong(GameDataStore.getInstance().getGemText(false));
                                      if (gem < 600) {
                                          RewardDialog rankList = UiHelper.getMessagePanel();
                                          rankList.showMessage(UiHelper.translate("error.gem"), 1f);
                                          BoxPanel.this.C().a(rankList);
                                          return;
                                      }
                                      openBox(iconName, kind, setIndex, 600, 33, resultListener);
                                  } else if (kind == 'T') {
                                      long gem = Long.parseLong(GameDataStore.getInstance().getGemText(false));
                                      if (gem < 3000) {
                                          RewardDialog rankList = UiHelper.getMessagePanel();
                                          rankList.showMessage(UiHelper.translate("error.gem"), 1f);
                                          BoxPanel.this.C().a(rankList);
                                          return;
                                      }
                                      openCraft("", 33, 3000, 'T', craftListener);
                                  }
                              } catch (Exception e) {
                                  BoxPanel.this.b((c.a.a.z.a.a_2) null);
                              }
                          }
                      }
        );

        // Taps that fall inside either button's range, or the auto toggle's range, are ignored.
        // This listener covers the whole panel, so without these tests a button press would also
        // reach the b(null) call below.
        b(new ClickListener() {
            @Override
            public void b(InputEvent event, float x, float y) {
                if (x > leftButton.G() && x <= leftButton.G() + leftButton.F() &&
                        y > leftButton.H() && y <= leftButton.H() + leftButton.s()) {
                    return;
                }
                if (x > rightButton.G() && x <= rightButton.G() + rightButton.F() &&
                        y > rightButton.H() && y <= rightButton.H() + rightButton.s()) {
                    return;
                }
                if (autoToggle != null && x > autoToggle.G() && x <= autoToggle.G() + autoToggle.F() &&
                        y > autoToggle.H() && y <= autoToggle.H() + autoToggle.s()) {
                    return;
                }
                if (!opening)
                    BoxPanel.this.b((c.a.a.z.a.a_2) null);
            }
        });
    }

    //開封アニメチェック
    @Override
    public void a(Batch batch, float alpha) {
        // The box effect is drawn after super's drawing, so it appears over the panel's children.
        super.a(batch, alpha);

        // For the first 0.5 s the icon wobbles: pulseAngle goes 0, 1, 2, flips, then 1, 0, −1, −2,
        // flips again. The early return holds the box effect and the reveal until this phase ends.
        if (introTimer <= 0.5f) {
            introTimer += Gdx.graphics.getDeltaTime();
            if (pulseDown) {
                pulseAngle -= 1f;
                if (pulseAngle <= -2f) {
                    pulseDown = false;
                }
            } else {
                pulseAngle += 1f;
                if (pulseAngle >= 2f) {
                    pulseDown = true;
                }
            }
            itemIcon.c(pulseAngle);
            return;
        }

        effectTimer += Gdx.graphics.getDeltaTime();
        // This local count is the animation frame index for effectTimer and shadows the field. The
        // slot count below is therefore always read as this.count.
        int count = boxEffectAnim.b(effectTimer);
        if (!boxEffectAnim.c(effectTimer)) {
            // The 450 × 450 effect is drawn at half the design size minus 225 on both axes, which
            // centres it. The click sound plays once per open, guarded by clickPlayed, which reset
            // clears.
            batch.a(boxEffectAnim.a(effectTimer),
                GameAssets.designWidth / 2 - 225,
                GameAssets.designHeight / 2 - 225, 450f, 450f);
            if (!clickPlayed) {
                clickPlayed = true;
                SoundManager.getInstance().setSoundVolume("btnClick2", 0.5f);
            }
        } else {
            // The snare started by reset is stopped once the box effect has finished.
            SoundManager.getInstance().stopSound("snare");
        }
        // Slots start appearing once the effect reaches frame 10, that is after 10 × 0.045 = 0.45
        // s, so the reveal overlaps the end of the effect.
        if (count >= 10) {
            if (slotIndex <= this.count - 1) {
                // --- effect on A/S grade ---
                Label levelLabel = (Label) slotBoxes[slotIndex].b("boxLb_" + slotIndex);
                if (levelLabel != null) {
                    // A ranked slots (not in craft draws) play a sound once and draw the purple
                    // effect for 1.0 s. slotTimer only grows after that, so an A slot stays at
                    // least 1.0 s plus slotInterval before the next slot.
                    if (kind != 'T' && levelLabel.V().toString().equals("A")) {
                        if (!effectPlayed) {
                            SoundManager.getInstance().setSoundVolume("itemEffect", 0.4f);
                            effectPlayed = true;
                        }

                        effectTime += Gdx.graphics.getDeltaTime();
                        // --- purple effect ---
                        if (purpleAnim == null) {
                            // The 25 frames are looked up by name as "purple0" to "purple24" and
                            // play 0.027 s each. The animation is drawn looping, so it repeats
                            // within the 1.0 s window.
                            TextureRegion[] purpleFrames = new TextureRegion[25];
                            for (int i = 0; i < purpleFrames.length; i++)
                                purpleFrames[i] = UiHelper.loadAtlasByName("effect").b("purple" + i);
                            purpleAnim = new Animation<>(.027f, purpleFrames);
                        }

                        updateEffect();
                        if (effectTime <= 1.0f) {
                            if (slotBoxes[slotIndex] != null) {
                                batch.a(purpleAnim.a(effectTime, true), slotBoxes[slotIndex].G() + 25f, slotBoxes[slotIndex].H() + 275f, 110f, 110f);
                            }
                        } else slotTimer += Gdx.graphics.getDeltaTime();
                    } else if (kind != 'T' && levelLabel.V().toString().equals("S")) {
                        if (!effectPlayed) {
                            SoundManager.getInstance().setSoundVolume("itemEffect", 0.4f);
                            effectPlayed = true;
                        }

                        effectTime += Gdx.graphics.getDeltaTime();
                        // --- electricity effect ---
                        if (electricAnim == null) {
                            TextureRegion[] electricFrames = new TextureRegion[25];
                            for (int i = 0; i < electricFrames.length; i++)
                                electricFrames[i] = UiHelper.loadAtlasByName("effect").a("relectricity", i);
                            electricAnim = new Animation<>(.027f, electricFrames);
                        }

                        updateEffect();

                        if (effectTime <= 1.0f) {
                            if (slotBoxes[slotIndex] != null) {
                                batch.a(electricAnim.a(effectTime, true), slotBoxes[slotIndex].G() + 25f, slotBoxes[slotIndex].H() + 275f, 110f, 110f);
                            }
                        } else slotTimer += Gdx.graphics.getDeltaTime();
                    } else
                        slotTimer += Gdx.graphics.getDeltaTime();
                } else
                    slotTimer += Gdx.graphics.getDeltaTime();

                // Passing true to the current slot, moving on and zeroing both timers starts the
                // next slot's wait. The item sound is only stopped when it was started, and
                // boxCall plays on every reveal.
                if (slotTimer >= slotInterval) {
                    slotBoxes[slotIndex].b(true);
                    slotIndex++;
                    slotTimer = 0;
                    effectTime = 0;

                    if (effectPlayed)
                        SoundManager.getInstance().stopSound("itemEffect");
                    effectPlayed = false;

                    SoundManager.getInstance().setSoundVolume("boxCall", 0.2f);

                    // optionLabel only exists after openArtifact, so this line only acts for an
                    // artifact shown with the "box5" icon.
                    if (iconName.equals("box5") && optionLabel != null) optionLabel.b(true);
                }
            } else {
                // Reached on every frame once all slots are shown. Everything below runs each
                // frame, not once.
                opening = false;
                if (this.count <= 11) {
                    levelUpImage.b(true);
                    // fadeAlpha starts at 0 after reset and drops by 0.5 each frame before being
                    // passed to levelUpImage.c. This only happens for packs of 11 or fewer slots.
                    fadeAlpha -= 0.5f;
                    levelUpImage.c(fadeAlpha);
                }

                // A craft draw with the "boxReward" icon gets no repeat buttons, since it is a
                // free reward rather than a purchase.
                if (kind == 'B' || kind == 'C' || (kind == 'T' && !iconName.equals("boxReward"))) {
                    leftButton.b(true);
                    rightButton.b(true);
                }
                if (stoneTotal > 0 && enhanceBox != null) {
                    enhanceBox.b(true);
                }
                if (kind == 'C' && this.count >= 30) {
                    if (autoLabel != null) {
                        autoLabel.b(true);
                    }
                    if (autoToggle != null) {
                        autoToggle.b(true);
                    }
                    // Auto-buy presses the right button 0.2 s after the reveal ends, as long as
                    // rightButton.n0() is false and autoToggle.m0() is true. It sends touchDown
                    // and then touchUp through the reused event. Each press runs openBox, whose
                    // reset sets autoTimer back to 0, so there is one press per finished reveal.
                    if (!rightButton.n0() && autoToggle.m0()) {
                        autoTimer += Gdx.graphics.getDeltaTime();
                        if (autoTimer >= 0.2f) {
                            autoActive = true;
                            event.a(InputEvent.Type.touchDown);
                            rightButton.a(event);
                            event.a(InputEvent.Type.touchUp);
                            rightButton.a(event);
                        }
                    }
                }
            }
            // The big icon gives way to the slot grid, divider and title from the first reveal
            // frame onward.
            itemIcon.b(false);
            boxTable.b(true);
            dividerImage.b(true);
            titleLabel.b(true);
        }
    }

    /**
     * Called every frame while an A or S effect plays. It is empty here.
     */
    public void updateEffect() {
    }

    /**
     * Stores the listener for quest progress and forwards to the full overload with variant 1 and
     * no fixed key. The level argument becomes the slot count there.
     */
    public boolean openBox(String iconName, char kind, int setIndex, int cost, int level, ProgressDialog resultListener)
            throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        this.resultListener = resultListener;
        return openBox(iconName, kind, 1, setIndex, cost, level, "");
    }

    /**
     * Draws count weapon keys for the given kind, lays them out, queues insert or update SQL for
     * each, and charges the player. The charge and the writes only happen when the SQL buffer is
     * non-empty. It returns true only in that case.
     */
    public boolean openBox(String iconName, char kind, int variant, int setIndex, int cost, int count, String slotKey)
            throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        closeLocked = false;
        this.iconName = iconName;
        this.kind = kind;
        this.setIndex = setIndex;
        // Example: an 11-slot open at cost 300 sets level 11 and cost 300. A later 33-slot open
        // for 600 sets altCost to 600 but keeps level 11 and cost 300 for the left button.
        this.altCost = cost;
        this.count = count;
        this.stoneTotal = 0;
        if (count <= 11) {
            this.level = count;
            this.cost = cost;
        }

        // reset runs before the layout so the timers and flags of the previous reveal cannot carry
        // into this one.
        reset();

        titleLabel.a((CharSequence) UiHelper.translate("shop.weapon"));

        if (kind == 'B') {
            // u() is compared with the tag later set by a(String), so the currency drawable is
            // only rebuilt when the currency changes.
            if (!leftIcon.u().equals("key")) leftIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("shopBoxKey")));
            if (!rightIcon.u().equals("key")) rightIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("shopBoxKey")));
            leftIcon.a("key");
            rightIcon.a("key");
            rightPrice.a((CharSequence) "30");
        } else if (kind == 'C') {
            if (!leftIcon.u().equals("gem")) leftIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("gem")));
            if (!rightIcon.u().equals("gem")) rightIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("gem")));
            leftIcon.a("gem");
            rightIcon.a("gem");
            rightPrice.a((CharSequence) "600");
            // The auto controls exist only for gem packs of 30 or more. They are built on the
            // first such open and reused after that.
            if (count >= 30) {
                if (autoToggle == null) {
                    Button.ButtonStyle rbs = new Button.ButtonStyle();
                    rbs.a = new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b("radioOff"));
                    rbs.f = new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b("radioOn"));
                    autoToggle = new Button(rbs);
                    autoToggle.b(540f, 20f, 120f, 54f);
                    getContentTable().b(autoToggle);

                    autoLabel = new Label(UiHelper.translate("other.buy.auto"), UiHelper.getCheckStyle());
                    autoLabel.b(540f, autoToggle.H() + autoToggle.s(), 120f, 20f);
                    autoLabel.e(Align.center);
                    autoLabel.a(Color.f);
                    autoLabel.h(0.95f);
                    getContentTable().b(autoLabel);
                }
                // A pending autoBuy request is consumed here. The toggle gets f(false) and both
                // auto controls are passed false for this open.
                if (autoBuy) {
                    autoBuy = false;
                    autoToggle.f(false);
                    if (autoLabel != null) autoLabel.b(false);
                    if (autoToggle != null) autoToggle.b(false);
                } else {
                    if (autoLabel != null) autoLabel.b(true);
                    if (autoToggle != null) autoToggle.b(true);
                }
            }
        }

        if (kind == 'B' || kind == 'C') {
            leftPrice.f(this.cost);
            leftAmount.a((CharSequence) ("X " + this.level));
            if (kind == 'B') rightAmount.a((CharSequence) "X 30");
            else rightAmount.a((CharSequence) "X 33");
            // Button placement follows pack size: g(290) for one slot, g(220) for up to 11 slots,
            // and g(10) for larger packs.
            if (count <= 1) {
                leftButton.g(290f);
                rightButton.g(290f);
            } else if (count <= 11) {
                leftButton.g(220f);
                rightButton.g(220f);
            } else {
                leftButton.g(10f);
                rightButton.g(10f);
            }
        }

        // Slot interval follows pack size. Example: 33 slots at 0.025 s add up to about 0.83 s of
        // waits, while 6 slots at 0.07 s add up to 0.42 s.
        if (kind == 'E') {
            dividerImage.g(730f);
            titleLabel.g(dividerImage.H());
            slotInterval = 0.03f;
        } else if (kind == 'D') {
            dividerImage.g(620f);
            titleLabel.g(dividerImage.H());
            // 'D' shows one given key, so the icon is drawn small at 100 × 100 rather than at the
            // 250 × 220 used by box opens.
            if (!itemIcon.u().equals(this.iconName)) {
                itemIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b(this.iconName)));
            }
            itemIcon.a(this.iconName);
            itemIcon.b(true);
            itemIcon.b(300f, 450f, 100f, 100f);
        } else {
            if (!itemIcon.u().equals(this.iconName)) {
                itemIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b(this.iconName)));
            }
            itemIcon.a(this.iconName);
            itemIcon.b(true);
            itemIcon.b(225f, 390f, 250f, 220f);

            if (this.count <= 6) {
                dividerImage.g(620f);
                titleLabel.g(dividerImage.H());
                slotInterval = .07f;
            } else if (this.count <= 11) {
                dividerImage.g(685f);
                titleLabel.g(dividerImage.H());
                slotInterval = .04f;
            } else {
                dividerImage.g(910f);
                titleLabel.g(dividerImage.H());
                slotInterval = .025f;
                // During auto-buy, bulk opens leave the big icon off, since the intro and box
                // effect are skipped anyway.
                if (autoActive) {
                    itemIcon.b(false);
                }
            }
        }

        for (int i = 0; i < slotKeys.length; i++) {
            slotKeys[i] = "";
        }

        // Players below level 50 have every rolled key passed through normalizeKey, which rewrites
        // S ranked keys.
        int level1 = GameState.getInstance().getLevel();

        // 'A', 'B' and 'C' roll the same way, one rollStat call per slot with the set index.
        if (kind == 'A') {
            for (int i = 0; i < this.count; i++) {
                String slotKey1 = GameDataStore.getInstance().rollStat(kind, setIndex);
                if (level1 < 50) slotKey1 = normalizeKey(slotKey1);
                slotKeys[i] = slotKey1;
            }
        } else if (kind == 'B') {
            for (int i = 0; i < this.count; i++) {
                String slotKey1 = GameDataStore.getInstance().rollStat(kind, setIndex);
                if (level1 < 50) slotKey1 = normalizeKey(slotKey1);
                slotKeys[i] = slotKey1;
            }
        } else if (kind == 'C') {
            for (int i = 0; i < this.count; i++) {
                String slotKey1 = GameDataStore.getInstance().rollStat(kind, setIndex);
                if (level1 < 50) slotKey1 = normalizeKey(slotKey1);
                slotKeys[i] = slotKey1;
            }
        } else if (kind == 'D') {
            slotKeys[0] = slotKey;
        } else if (kind == 'E') {
            // Each of count draws picks a random index from 0 up to ticketIndex, the highest of 0
            // to 4 for which isUnlocked is true. Equal keys are then merged. Example: 10 draws
            // that give 3 distinct keys leave count at 3, with amounts summing to 10.
            if (keyCounts == null) keyCounts = new HashMap<>();
            else keyCounts.clear();

            int ticketIndex = 0;
            for (int i = 0; i < 5; i++) {
                if (GameState.getInstance().isUnlocked(i)) {
                    ticketIndex = i;
                }
            }

            for (int i = 0; i < this.count; i++) {
                int index = MathUtils.a(0, ticketIndex);
                String key = GameDataStore.getInstance().rollStatValue(kind, variant, index);
                if (keyCounts.get(key) != null) {
                    keyCounts.put(key, keyCounts.get(key) + 1);
                } else {
                    keyCounts.put(key, 1);
                }
            }
            this.count = keyCounts.size();

            // introTimer 1.0 skips the wobble, and effectTimer 2.0 is past the 0.72 s effect
            // length, so an 'E' draw starts revealing at once.
            introTimer = 1.0f;
            effectTimer = 2.0f;
            itemIcon.b(false);
        }

        if (boxTable.h0() > 0) boxTable.k();

        sql.setLength(0);
        // HashMap.clone is shallow. The String[] entries are shared with GameState's map, so the
        // exp written into weaponInfo[1] is visible there before setWeaponData runs.
        HashMap<String, String[]> map = (HashMap<String, String[]>) GameState.getInstance().getWeaponData().clone();

        Table slotBox;

        // Each key is one character followed by the weapon rank in digits. Example: rank 7 in a
        // set with index 2 adds 7 × 10 × 2 = 140 enhance stones.
        if (this.kind != 'E') {
            stoneTotal = 0;
            for (int i = 0; i < this.count; i++) {
                slotBox = slotBoxes[i];
                if (slotBox != null) {
                    String slotKey1 = slotKeys[i];
                    if (slotKey1 != null && slotKey1.length() > 0) {
                        showSlot(i, slotBox, slotKey1, 1);
                        int weaponRank = Integer.parseInt(slotKey1.substring(1, slotKey1.length()));
                        int weaponSetIndex = GameState.getInstance().getSetIndex(weaponRank);
                        int stoneAmount = weaponRank * 10 * weaponSetIndex;
                        stoneTotal += stoneAmount;
                        String encryptedId = UiHelper.encryptCached(slotKey1);

                        // A key already in the map only gains 1 exp. A new key is inserted with
                        // level, levelLimit and exp all 1, and is then also in the map, so a
                        // second copy in the same box becomes an update to exp 2.
                        if (map.get(slotKey1) != null) {
                            String weaponInfo[] = map.get(slotKey1);
                            int newEXP = Integer.parseInt(UiHelper.decodeOrEmpty(weaponInfo[1])) + 1;
                            weaponInfo[1] = UiHelper.encodeInt(newEXP);
                            sql.append("update weapon set exp ='").append(GameDataStore.getInstance().encryptValue(newEXP)).append("'").append(" where id='").append(encryptedId).append("';");
                            map.put(slotKey1, weaponInfo);
                        } else {
                            sql.append("insert into weapon (id,level,levelLimit,exp,batch1) values ('");
                            sql.append(encryptedId).append("','");
                            sql.append(GameDataStore.getInstance().encryptValue("1")).append("','");
                            sql.append(GameDataStore.getInstance().encryptValue("1")).append("','");
                            sql.append(GameDataStore.getInstance().encryptValue("1")).append("','");
                            sql.append("');");
                            map.put(slotKey1, new String[]{UiHelper.encode("1"), UiHelper.encode("1"), UiHelper.encode("1"), "", ""});
                            // Wrapping both sides in commas matches whole entries only. Example:
                            // usedKeys ",a12" plus "," does not contain ",a1,", so "a1" is still
                            // added.
                            if ((usedKeys + ",").indexOf("," + slotKey1 + ",") < 0)
                                usedKeys += "," + slotKey1;
                        }
                    }
                }
            }

            if (this.kind != 'D')
                showEnhance(this.count, stoneTotal);
        } else {
            // The 'E' path adds each key's merged amount as exp, or inserts it with that amount as
            // exp. index only advances when a slot table exists, so slots stay packed from 0.
            int index = 0;
            for (String key : keyCounts.keySet()) {
                int amount = keyCounts.get(key);

                slotBox = slotBoxes[index];
                if (slotBox != null) {
                    if (key != null && key.length() > 0) {
                        showSlot(index, slotBox, key, amount);
                        String encryptedId = UiHelper.encryptCached(key);

                        if (map.get(key) != null) {
                            String weaponInfo[] = map.get(key);
                            int newEXP = Integer.parseInt(UiHelper.decodeOrEmpty(weaponInfo[1])) + amount;
                            weaponInfo[1] = UiHelper.encodeInt(newEXP);
                            sql.append("update weapon set exp ='").append(GameDataStore.getInstance().encryptValue(newEXP)).append("'").append(" where id='").append(encryptedId).append("';");
                            map.put(key, weaponInfo);
                        } else {
                            sql.append("insert into weapon (id,level,levelLimit,exp,batch1) values ('");
                            sql.append(encryptedId).append("','");
                            sql.append(GameDataStore.getInstance().encryptValue("1")).append("','");
                            sql.append(GameDataStore.getInstance().encryptValue("1")).append("','");
                            sql.append(GameDataStore.getInstance().encryptValue(amount)).append("','");
                            sql.append("');");
                            map.put(key, new String[]{UiHelper.encode("1"), UiHelper.encodeInt(amount), UiHelper.encode("1"), "", ""});
                            if (usedKeys.indexOf(key) < 0) {
                                usedKeys += "," + key;
                            }
                        }
                    }
                    index++;
                }
            }
        }

        // An empty buffer means nothing was drawn. Nothing is then charged, and success stays
        // false from reset.
        if (sql.length() > 0) {
            if (this.kind == 'C') {
                // Small packs charge this.cost, which equals the passed cost at this point. Bulk
                // packs charge altCost. Afterwards each button is passed true or false depending
                // on whether the new gem balance is below its price (this.cost or 600).
                if (count <= 11) {
                    GameDataStore.getInstance().changeGem(false, this.cost);
                    GameState.getInstance().saveProgress();
                } else {
                    GameDataStore.getInstance().changeGem(false, altCost);
                    GameState.getInstance().saveProgress();
                }
                long gemCnt = Long.parseLong(GameDataStore.getInstance().getGemText(false));
                if (gemCnt < this.cost) {
                    leftButton.g(true);
                } else {
                    leftButton.g(false);
                }
                if (gemCnt < 600) {
                    rightButton.g(true);
                } else {
                    rightButton.g(false);
                }
            } else if (this.kind == 'B') {
                // Box keys follow the same rule as gems, with 30 as the bulk price.
                if (count <= 11) {
                    GameDataStore.getInstance().adjustShopBoxKey(false, this.cost);
                } else {
                    GameDataStore.getInstance().adjustShopBoxKey(false, altCost);
                }
                GameState.getInstance().refreshHud();
                int amount1 = Integer.parseInt(GameDataStore.getInstance().getShopBoxKey());
                if (amount1 < this.cost) {
                    leftButton.g(true);
                } else {
                    leftButton.g(false);
                }
                if (amount1 < 30) {
                    rightButton.g(true);
                } else {
                    rightButton.g(false);
                }
            }
            // The batch runs after the charge, and the weapon map is stored only after the batch.
            GameDataStore.getInstance().executeSqlBatch(sql.toString());
            GameState.getInstance().setWeaponData(map);
            if (stoneTotal > 0) {
                UiHelper.giveReward("enhanceStone", stoneTotal);
            }
            GameState.getInstance().needsSave = true;
            if (usedKeys.length() > 0) {
                // The leading comma in usedKeys produces an empty first entry, which the length
                // test skips.
                String keyStrs[] = usedKeys.split(",");
                for (String keyStr : keyStrs) {
                    if (keyStr.length() > 0)
                        GameState.getInstance().refreshWeapon(keyStr);
                }
            }
            // Quest progress counts slots, and only for paid or rolled boxes. Fixed-key and merged
            // draws ('D', 'E') add no progress.
            if (this.kind != 'D' && this.kind != 'E') {
                GameState.getInstance().addQuestProgress("QA" + this.setIndex, (float) this.count);
                if (this.resultListener != null) {
                    float[] progress = GameState.getInstance().getQuest("QA" + this.setIndex);
                    this.resultListener.setProgressRange(progress[1], progress[3], progress[2]);
                }
                GameState.getInstance().addQuestProgress("QB6", this.count, "QD6", this.count);
                GameState.getInstance().addQuestProgress("QM6", this.count);
            }
            success = true;
        }

        return success;
    }

    /**
     * A key whose rank entry is "S" keeps its first character, and its digits are replaced by
     * "12". Other keys come back unchanged.
     */
    public String normalizeKey(String key) {
        int weaponRank = Integer.parseInt(key.substring(1, key.length()));
        if (GameState.getInstance().weaponRanks[weaponRank].equals("S")) {
            key = key.substring(0, 1) + "12";
        }
        return key;
    }

    /**
     * Returns the panel to the start of a reveal. Every open method calls it first, so this is the
     * only place the reveal state needs to be listed.
     */
    public void reset() {
        success = false;
        effectPlayed = false;
        clickPlayed = false;

        levelUpImage.b(false);
        boxTable.b(false);
        dividerImage.b(false);
        titleLabel.b(false);
        leftButton.b(false);
        rightButton.b(false);

        introTimer = 0f;
        effectTimer = 0f;
        // During auto-buy the intro and box effect are skipped, using the same 1.0 and 2.0 values
        // as an 'E' draw.
        if (autoActive) {
            introTimer = 1.0f;
            effectTimer = 2.0f;
        }

        usedKeys = "";
        effectTime = 0;
        pulseAngle = 0;
        fadeAlpha = 0;
        pulseDown = false;
        // opening stays true until every slot is revealed (it is cleared in the draw method), so
        // taps outside the buttons cannot close the popup in the middle of a reveal.
        opening = true;
        slotIndex = 0;
        // Starting at 0.5 s, above every slotInterval used (at most 0.07), lets the first slot
        // appear on the first reveal frame. showSlot sets it back to 0 when that first slot is A
        // or S.
        slotTimer = 0.5f;
        autoTimer = 0f;

        if (optionLabel != null) optionLabel.b(false);
        if (autoLabel != null) autoLabel.b(false);
        if (autoToggle != null) autoToggle.b(false);

        SoundManager.getInstance().setSfxEnabled(true);
        SoundManager.getInstance().setSoundVolume("snare", 0.5f);
    }

    /**
     * Draws count skills, levels them up at most one step per draw, and lays them out five per
     * row. It charges 100 gems per shown skill, with a cap of 1000 for 10 or more. It returns
     * false only when the very first pick yields no skill.
     */
    public boolean openSkill(String iconName, int count, char kind)
            throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        reset();
        this.iconName = iconName;
        this.kind = kind;
        this.count = count;

        if (!itemIcon.u().equals(this.iconName)) {
            itemIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b(this.iconName)));
        }
        itemIcon.a(this.iconName);
        itemIcon.b(true);
        itemIcon.b(225f, 390f, 250f, 220f);

        if (boxTable.h0() > 0) boxTable.k();

        sql.setLength(0);

        if (count <= 1) {
            dividerImage.g(650f);
        } else {
            dividerImage.g(750f);
        }
        titleLabel.g(dividerImage.H());
        titleLabel.a((CharSequence) UiHelper.translate("other.skill.title"));
        slotInterval = .04f;

        int shownCount = 0;
        for (int i = 0; i < count; i++) {
            String skillName = GameState.getInstance().pickSkill();
            // An empty name on the first pick means no skill can be drawn, so the popup falls back
            // to b(null) before anything is charged.
            if (skillName.equals("") && i == 0) {
                BoxPanel.this.b((c.a.a.z.a.a_2) null);
                return false;
            }
            String skillInfo[] = GameState.getInstance().getRow(skillName);
            if (skillInfo != null) {
                // skillInfo holds the encoded level, level limit and draw count, in that order.
                // The new draw adds 1 to the stored count.
                int skillLevel = UiHelper.decodeInt(skillInfo[0]);
                int levelLimit = UiHelper.decodeInt(skillInfo[1]);
                int drawCount = UiHelper.decodeInt(skillInfo[2]) + 1;
                boolean maxed = false;
                if (skillLevel >= levelLimit) {
                    GameState.getInstance().excludeSkill(skillName);
                    maxed = true;
                } else {
                    // walk the levels the new draw count reaches; a skill that would pass its limit is excluded
                    int needExp = UiHelper.expForLevel(skillLevel);
                    // The two tests together mean the new count is strictly above expForLevel of
                    // the current level.
                    if (drawCount >= needExp && drawCount - needExp > 0) {
                        // The loop uses the full new draw count. Say level 2 has a draw count of
                        // 6, and expForLevel gives 3 for level 3 and 4 for level 4. Then remain
                        // goes 6 → 3 → -1, and the loop stops at level 4. The stored level is not
                        // changed in this loop, which only decides whether the skill is excluded;
                        // the counted draw raises it below.
                        int remain = drawCount;
                        while (true) {
                            skillLevel++;
                            remain -= UiHelper.expForLevel(skillLevel);
                            // A skill whose count runs out exactly at its limit is excluded from
                            // later picks, but still counts for this draw because maxed stays
                            // false.
                            if (remain <= 0) {
                                if (skillLevel >= levelLimit) {
                                    GameState.getInstance().excludeSkill(skillName);
                                }
                                break;
                            }
                            if (skillLevel >= levelLimit) {
                                GameState.getInstance().excludeSkill(skillName);
                                maxed = true;
                                break;
                            }
                        }
                    }
                }

                // A maxed skill gives no slot. Stepping i back makes the loop pick again for the
                // same slot index.
                if (maxed) {
                    i--;
                } else {
                    // A count that reaches the next level's need, measured as in the loop above
                    // (expForLevel of that level), is spent on it; level 0 → 1 unlocks the skill.
                    int lv = UiHelper.decodeInt(skillInfo[0]);
                    // Example: if expForLevel(1) were 5 and the count reached 6, the level would
                    // become 1 and the stored count 1. Only one level is gained per draw, whatever
                    // the count.
                    if (drawCount >= UiHelper.expForLevel(lv + 1)) {
                        drawCount -= UiHelper.expForLevel(++lv);
                        skillInfo[0] = UiHelper.encodeInt(lv);
                        GameDataStore.getInstance().setIntValue(skillName, lv);
                    }
                    skillInfo[2] = UiHelper.encodeInt(drawCount);
                    GameDataStore.getInstance().putCount(skillName + "Cnt", drawCount);

                    Table slotBox = slotBoxes[i];
                    if (slotBox != null) {
                        String indexText = Integer.toString(i);
                        slotBox.b(false);
                        // The slot's tag records the skill shown, so the background drawable is
                        // only rebuilt when a different skill lands in that slot.
                        if (!slotBox.u().equals("boxTbl_" + indexText + "_" + skillName)) {
                            slotBox.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b(skillName + "m")));
                            slotBox.a("boxTbl_" + indexText + "_" + skillName);
                        }

                        Image iconImage = (Image) slotBox.b("boxImg_" + indexText);
                        if (iconImage != null) iconImage.b(false);

                        Label nameLabel = (Label) slotBox.b("boxLb_" + indexText);
                        if (nameLabel != null) nameLabel.a((CharSequence) "");

                        Label countLabel = (Label) slotBox.b("boxCnt_" + indexText);
                        if (countLabel != null) countLabel.a((CharSequence) "");

                        for (int k = 0; k < 3; k++) {
                            Image dotImg = (Image) slotBox.b("starImg_" + k);
                            if (dotImg != null) dotImg.b(false);
                        }
                        Cell cell;
                        float padFlip = 6f;
                        // Every fifth slot (i = 4, 9, 14…) takes the i() branch. The others get
                        // e(6), so padFlip is never 0 where it is used.
                        if ((i + 1) % 5 == 0) {
                            padFlip = 0f;
                        }
                        if ((i + 1) % 5 == 0) {
                            cell = boxTable.d(slotBox);
                            cell.h(120f);
                            cell.a(120f);
                            cell.c(5f);
                            cell.i();
                        } else {
                            cell = boxTable.d(slotBox);
                            cell.h(120f);
                            cell.a(120f);
                            cell.c(5f);
                            cell.e(padFlip);
                        }
                        shownCount++;
                    }
                }
            }
        }

        if (shownCount > 0) {
            // Example: 7 shown skills cost 700 gems, while 10 or 11 cost 1000. success is set even
            // when nothing was shown.
            if (shownCount >= 10) {
                GameDataStore.getInstance().changeGem(false, 1000);
                GameState.getInstance().saveProgress();
            } else {
                GameDataStore.getInstance().changeGem(false, shownCount * 100);
                GameState.getInstance().saveProgress();
            }
            GameState.getInstance().addQuestProgress("QB16", (float) shownCount);
            GameState.getInstance().addQuestProgress("QM16", shownCount);
        }
        success = true;
        return success;
    }

    /**
     * Grants one artifact at level 1. It stores the row, adds the artifact to GameState, and
     * applies its option value at level 1 through calcUpgradeValue. The option name goes in
     * optionLabel, which the draw method reveals only for the "box5" icon.
     */
    public boolean openArtifact(String iconName, String artifactName, char kind)
            throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        reset();
        this.iconName = iconName;
        this.kind = kind;
        this.count = 1;

        if (!itemIcon.u().equals(this.iconName)) {
            itemIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b(this.iconName)));
        }
        itemIcon.a(this.iconName);
        itemIcon.b(true);
        itemIcon.b(225f, 390f, 250f, 220f);

        if (boxTable.h0() > 0) boxTable.k();

        sql.setLength(0);

        //アイテム名取得
        dividerImage.g(650f);
        titleLabel.g(dividerImage.H());
        slotInterval = .05f;
        titleLabel.a((CharSequence) UiHelper.translate("artifact." + artifactName));

        if (optionLabel == null) {
            optionLabel = new Label("", UiHelper.getCheckStyle());
            optionLabel.b(150f, 385f, 400f, 20f);
            optionLabel.e(Align.center);
            optionLabel.a(Color.f);

            getContentTable().b(optionLabel);
        }
        optionLabel.b(false);

        Table slotBox;

        slotBox = slotBoxes[0];
        if (slotBox != null) {
            slotBox.b(false);
            // The empty tag clears any weapon or skill tag left on slot 0, so the next showSlot
            // rebuilds its background.
            slotBox.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("gui").b("itemshop_frame_n")));
            slotBox.a("");

            Image iconImage = (Image) slotBox.b("boxImg_" + 0);
            if (iconImage != null) {
                iconImage.b(true);
                iconImage.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("artifact").b(artifactName)));
                iconImage.c(0f);
                iconImage.b(15f, 15f, 120f, 120f);
            }

            for (int k = 0; k < 3; k++) {
                Image dotImg = (Image) slotBox.b("starImg_" + k);
                if (dotImg != null) dotImg.b(false);
            }
            Label nameLabel = (Label) slotBox.b("boxLb_" + 0);
            if (nameLabel != null) nameLabel.a((CharSequence) "");
            Cell cell = boxTable.d(slotBox);
            cell.h(150f);
            cell.a(150f);

            sql.append("insert into artifact (id, level, sort) values('").append(GameDataStore.getInstance().encryptValue(artifactName)).append("','")
                    .append(GameDataStore.getInstance().encryptValue("1")).append("','").append((1)).append("');");

            GameDataStore.getInstance().executeSql(sql.toString());

            GameState.getInstance().addArtifact(artifactName);
            JsonValue artData = GameState.getInstance().getArtifactData().a(artifactName);
            // The stored entry holds level "1", the data value, the limit, the option type and its
            // unit, in that order, taken from the artifact's JSON.
            String info[] = {"1", "", "", "", ""};
            String optionName = artData.f("type");
            String unit = artData.f("unit");
            float val = artData.d("data");
            int limit = artData.e("limit");
            info[0] = "1";
            info[1] = Float.toString(val);
            info[2] = Integer.toString(limit);
            info[3] = optionName;
            info[4] = unit;

            double value1 = UiHelper.calcUpgradeValue(optionName, "artifact", 1, 0, val, 0);
            GameState.getInstance().getArtifacts().put(artifactName, info);

            GameState.getInstance().applyEffectValue(optionName, value1);
            optionLabel.a((CharSequence) UiHelper.translate("item.option." + optionName));

            success = true;
        }

        return success;
    }

    /**
     * Draws count craft items, queues insert or update SQL for each, charges cost gems and tells
     * the craft listener which keys changed. The "boxReward" icon with zero cost gives one free
     * item and no quest progress.
     */
    public void openCraft(String iconName, int count, int cost, char kind, UpgradeScreen resultListener)
            throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
        reset();
        this.iconName = iconName;
        this.kind = kind;
        this.count = count;
        this.cost = cost;
        this.craftListener = resultListener;

        if (itemIcon != null) itemIcon.b(false);

        if (boxTable.h0() > 0) boxTable.k();

        // Layout follows pack size as in openBox, but with its own divider and button values.
        if (this.count <= 1) {
            dividerImage.g(600f);
            leftButton.g(300f);
            rightButton.g(300f);
        } else if (this.count <= 11) {
            dividerImage.g(710f);
            slotInterval = .04f;
            leftButton.g(220f);
            rightButton.g(220f);
        } else {
            dividerImage.g(930f);
            titleLabel.g(dividerImage.H());
            slotInterval = .025f;
            leftButton.g(-10f);
            rightButton.g(-10f);
        }

        if (!leftIcon.u().equals("gem")) leftIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("gem")));
        if (!rightIcon.u().equals("gem")) rightIcon.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("gem")));
        leftIcon.a("gem");
        rightIcon.a("gem");

        // Craft prices are fixed text that matches the 1000 and 3000 gem checks in the button
        // listeners.
        leftPrice.a((CharSequence) "1,000");
        leftAmount.a((CharSequence) "X 11");
        rightPrice.a((CharSequence) "3,000");
        rightAmount.a((CharSequence) "X 33");
        leftButton.b(false);
        rightButton.b(false);

        titleLabel.g(dividerImage.H());
        titleLabel.a((CharSequence) UiHelper.translate("other.craft2.title"));

        // Only the wobble is skipped. The box effect still plays before craft slots appear.
        introTimer = 1.0f;

        sql.setLength(0);
        HashMap<String, String[]> map = (HashMap<String, String[]>) GameState.getInstance().getCraftData().clone();

        Table slotBox;

        for (int i = 0; i < slotKeys.length; i++) {
            slotKeys[i] = "";
        }

        if (this.iconName.equals("boxReward") && cost == 0) {
            // The free reward picks prefix "cu08" when rollChance(3.5f) is true and "cu07"
            // otherwise, then adds one of the names in craftIds. Paid draws build "cu0", a drawn
            // stage and a name in craftIds.
            String prefix = UiHelper.rollChance(3.5f) ? "cu08" : "cu07";
            String suffixName = GameState.getInstance().craftIds[MathUtils.a(0, 5)];
            slotKeys[0] = prefix + suffixName;
        } else {
            for (int i = 0; i < this.count; i++) {
                String key = GameDataStore.getInstance().drawRandomStage();
                String suffixName = GameState.getInstance().craftIds[MathUtils.a(0, 5)];
                slotKeys[i] = "cu0" + key + suffixName;
            }
        }


        for (int i = 0; i < this.count; i++) {
            slotBox = slotBoxes[i];
            if (slotBox != null) {
                String slotKey1 = slotKeys[i];
                // The rank is the single digit after "cu0". Example: a key starting with "cu07"
                // has rank 7, which picks its background, name and stored code.
                int craftRank = Integer.parseInt(slotKey1.substring(3, 4));

                if (slotKey1 != null && slotKey1.length() > 0) {
                    String encryptedId = UiHelper.encryptCached(slotKey1);
                    // An existing craft key gains 1 exp. A new one is inserted at level 0 with exp
                    // 1, and its map entry keeps the "cu0" + rank code third.
                    if (map.get(slotKey1) != null) {
                        String weaponInfo[] = map.get(slotKey1);
                        int newEXP = Integer.parseInt(UiHelper.decodeOrEmpty(weaponInfo[1])) + 1;
                        weaponInfo[1] = UiHelper.encodeInt(newEXP);
                        sql.append("update craft set exp ='")
                                .append(GameDataStore.getInstance().encryptValue(newEXP))
                                .append("'").append(" where id='").append(encryptedId).append("';");
                        map.put(slotKey1, weaponInfo);
                    } else {
                        String code = "cu0" + craftRank;
                        sql.append("insert into craft (id,level,exp) values ('");
                        sql.append(encryptedId).append("','");
                        sql.append(GameDataStore.getInstance().encryptValue("0")).append("','");
                        sql.append(GameDataStore.getInstance().encryptValue("1")).append("');");
                        map.put(slotKey1, new String[]{UiHelper.encode("0"), UiHelper.encode("1"), code});
                    }
                    if (usedKeys.indexOf(slotKey1) < 0)
                        usedKeys += "," + slotKey1;

                    String indexText = Integer.toString(i);

                    slotBox.b(false);
                    if (!slotBox.u().equals("boxTbl_" + indexText + "_" + craftRank)) {
                        slotBox.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b(GameState.getInstance().craftIcons[craftRank])));
                        slotBox.a("boxTbl_" + indexText + "_" + craftRank);
                    }

                    Image iconImage = (Image) slotBox.b("boxImg_" + indexText);
                    if (iconImage != null) {
                        iconImage.b(true);
                        iconImage.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("artifact").b(slotKey1)));
                        iconImage.c(0f);
                        iconImage.b(15f, 15f, 70f, 70f);
                    }
                    Label nameLabel = (Label) slotBox.b("boxLb_" + indexText);
                    if (nameLabel != null) nameLabel.a((CharSequence) GameState.getInstance().craftNames[craftRank]);

                    Label countLabel = (Label) slotBox.b("boxCnt_" + indexText);
                    if (countLabel != null) {
                        countLabel.a((CharSequence) "");
                    }

                    for (int k = 0; k < 3; k++) {
                        Image dotImg = (Image) slotBox.b("starImg_" + k);
                        if (dotImg != null) dotImg.b(false);
                    }
                    Cell cell;
                    float padFlip = 6f;
                    // Craft slots use the five-per-row rule with 100 × 100 cells and 10 padding.
                    if ((i + 1) % 5 == 0) {
                        padFlip = 0f;
                    }
                    if ((i + 1) % 5 == 0) {
                        cell = boxTable.d(slotBox);
                        cell.h(100f);
                        cell.a(100f);
                        cell.c(10f);
                        cell.i();
                    } else {
                        cell = boxTable.d(slotBox);
                        cell.h(100f);
                        cell.a(100f);
                        cell.c(10f);
                        cell.e(padFlip);
                    }
                }
            }
        }

        if (sql.length() > 0) {
            // A free reward passes cost 0 here. Each button is then passed true or false depending
            // on whether the balance is below 1000 or 3000 gems.
            GameDataStore.getInstance().changeGem(false, this.cost);
            GameState.getInstance().saveProgress();
            long gemCnt = Long.parseLong(GameDataStore.getInstance().getGemText(false));

            if (gemCnt < 1000) {
                leftButton.g(true);
            } else {
                leftButton.g(false);
            }
            if (gemCnt < 3000) {
                rightButton.g(true);
            } else {
                rightButton.g(false);
            }
            GameDataStore.getInstance().executeSqlBatch(sql.toString());
            GameState.getInstance().setCraftData(map);
            if (!this.iconName.equals("boxReward"))
                GameState.getInstance().addQuestProgress("QB17", (float) count);

            if (craftListener != null)
                craftListener.refreshCraftItems(usedKeys, false);
            success = true;
        }
    }

    /**
     * Fills one weapon slot from its key and appends it to boxTable, six per row. For kind 'E' a
     * count label showing the merged amount is added on first use.
     */
    public void showSlot(int index, Table slotBox, String slotKey, int amount) {
        String indexText = Integer.toString(index);
        int weaponRank = Integer.parseInt(slotKey.substring(1, slotKey.length()));

        slotBox.b(false);
        // The tag combines slot index and rank, so the rank background is only rebuilt when either
        // one changes.
        if (!slotBox.u().equals("boxTbl_" + index + "_" + weaponRank)) {
            slotBox.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("weapon" + weaponRank)));
            slotBox.a("boxTbl_" + index + "_" + weaponRank);
        }

        Image iconImage = (Image) slotBox.b("boxImg_" + indexText);
        if (iconImage != null) {
            iconImage.b(true);
            iconImage.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("weapon").b(slotKey)));
            iconImage.c(90f, 66f);
            iconImage.c(70f);
            UiHelper.placeActor(iconImage, slotKey, 70f, 0f);
        }

        // --- star value decide ---
        int stars = weaponRank % 3;
        if (stars == 0) stars = 3;
        for (int k = 0; k < 3; k++) {
            Image dotImg = (Image) slotBox.b("starImg_" + k);
            if (dotImg != null) {
                if (k < stars) {
                    dotImg.b(true);
                } else {
                    dotImg.b(false);
                }
            }
        }

        Label nameLabel = (Label) slotBox.b("boxLb_" + indexText);
        String rank = GameState.getInstance().weaponRanks[weaponRank];
        if (nameLabel != null) nameLabel.a((CharSequence) rank);

        Label countLabel = (Label) slotBox.b("boxCnt_" + indexText);
        if (kind == 'E') {
            if (countLabel == null) {
                countLabel = new Label("", UiHelper.infoStyle);
                countLabel.a("boxCnt_" + indexText);
                countLabel.e(Align.right);
                countLabel.b(60f, 15f, 35f, 10f);
                slotBox.b(countLabel);
            }
            countLabel.a((CharSequence) ("X " + amount));
            countLabel.b(true);
        } else if (countLabel != null) countLabel.b(false);

        // Zeroing slotTimer for an A or S first slot undoes the 0.5 s start from reset. Without
        // it, the test in the draw method would pass at once and the first slot's effect would be
        // skipped.
        if (index == 0 && (rank.equals("A") || rank.equals("S"))) {
            slotTimer = 0f;
        }
        Cell cell;
        float padFlip = 6f;
        // Every sixth slot (index 5, 11, 17…) takes the i() branch, so weapon rows hold six cells,
        // unlike skill and craft rows.
        if ((index + 1) % 6 == 0) {
            padFlip = 0f;
        }
        if ((index + 1) % 6 == 0) {
            cell = boxTable.d(slotBox);
            cell.h(100f);
            cell.a(120f);
            cell.c(5f);
            cell.i();
        } else {
            cell = boxTable.d(slotBox);
            cell.h(100f);
            cell.a(120f);
            cell.c(5f);
            cell.e(padFlip);
        }
    }

    /**
     * Appends the enhance stone cell after the weapon slots and sets its amount. The cell is built
     * on first use. The draw method reveals it only when stoneTotal is positive.
     */
    public void showEnhance(int slotCount, int amount) {
        if (enhanceBox == null) {
            enhanceBox = new Table();
            enhanceBox.a(new TextureRegionDrawable(UiHelper.loadAtlasByName("icon").b("weapon1")));

            Image enhanceIcon = new Image(UiHelper.loadAtlasByName("icon").b("enhanceStone"));
            enhanceIcon.b(30f, 42f, 40f, 40f);
            enhanceBox.b(enhanceIcon);

            enhanceLabel = new Label("", UiHelper.getInfoStyle());
            enhanceLabel.b(0f, 12f, 100f, 15f);
            enhanceLabel.e(Align.center);
            enhanceBox.b(enhanceLabel);
        }
        enhanceBox.b(false);
        enhanceLabel.f(amount);

        Cell cell;
        // The cell continues the six-per-row grid as position slotCount. Example: after 5 slots,
        // (5 + 1) % 6 is 0, so it takes the i() branch like a sixth weapon slot would.
        if ((slotCount + 1) % 6 == 0) {
            cell = boxTable.d(enhanceBox);
            cell.h(100f);
            cell.a(120f);
            cell.c(5f);
            cell.i();
        } else {
            cell = boxTable.d(enhanceBox);
            cell.h(100f);
            cell.a(120f);
            cell.c(5f);
        }
    }

}
