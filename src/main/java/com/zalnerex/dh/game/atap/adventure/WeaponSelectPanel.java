/*
 * Builds the battle panel of five weapon slots and three batch buttons, fires the selected weapon
 * at touch points and runs the active skills. refreshSlots reads GameState to fill unlockedSlots,
 * weaponNames and the slot visuals. handleTouch then fires the current slot's weapon through
 * spawnWeapon and adds the returned cost to the shared EnergyGauge. Slot clicks either equip
 * pendingWeapon or open a cached WeaponMenuDialog that is given this panel, and batch buttons
 * store a new batch and rebuild the slots. applySkill dispatches on the skill index, while the
 * frame update a(delta) drops meteors for that skill and drives auto-play by aiming handleTouch at
 * an enemy; skill actors come from e0.b, whose factories initPools registers, so initPools must
 * run before anything is spawned.
 */
package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.k.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.math.h;
import com.badlogic.gdx.math.o;
import com.badlogic.gdx.utils.a_2;
import com.badlogic.gdx.utils.d0;
import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.effect.FireballEffect;
import com.zalnerex.dh.game.atap.effect.LaserEffect;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.hud.AutoPlayButton;
import com.zalnerex.dh.game.atap.hud.EnergyGauge;
import com.zalnerex.dh.game.atap.hud.SkillCooldown;
import com.zalnerex.dh.game.atap.hud.SkillSlot;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.popup.WeaponMenuDialog;
import com.zalnerex.dh.game.atap.skill.ElectricPortalEffect;
import com.zalnerex.dh.game.atap.skill.SwordSkill;
import com.zalnerex.dh.game.atap.skill.PierceSkill;
import com.zalnerex.dh.game.atap.skill.ToxicProjectileSkill;
import com.zalnerex.dh.game.atap.skill.LeveledSkill;
import com.zalnerex.dh.game.atap.skill.ChainSkill;

public class WeaponSelectPanel extends q {
    /**
     * Created on the first applySkill call and reused for every later skill.
     */
    SkillSlot skillBanner ;
    /**
     * All five slot arrays share one index, which also indexes GameState.weaponIds and
     * unlockStages and the entries of weaponNames.
     */
    g[] slotButtons = new g[5];
    c.a.a.z.a.k.i[] weaponIcons = new c.a.a.z.a.k.i[5] ;
    /**
     * Each image's u() string holds the weapon code it shows, or empty; refreshSlots compares it
     * to skip reloading the texture, and equipping passes it to setSlotWeapon as the weapon being
     * replaced.
     */
    f[] weaponImages = new f[5] ;
    /**
     * Hidden by default; refreshSlots and handleTouch keep at most one visible, marking the slot
     * that fires next.
     */
    f[] selectFrames = new f[5] ;
    /**
     * Null until refreshSlots runs; each entry is a weapon code whose first character picks the
     * type in spawnWeapon and whose remainder parses as a weaponCosts index, or empty for an
     * unequipped slot.
     */
    private String[] weaponNames = null ;
    /**
     * Index into unlockedSlots, not into slotButtons. refreshSlots resets it to 0 and handleTouch
     * advances it round-robin.
     */
    private int selectIndex = 0 ;
    /**
     * Slot indices of unlocked, filled slots in ascending order; when it is empty, handleTouch
     * only shows an error.
     */
    private a_2<Integer> unlockedSlots = new a_2<Integer>();
    public boolean equipMode = false ;
    /**
     * In the slot click handler's equip branch, the first character of this code must equal the
     * slot's weaponIds entry before the code is equipped there.
     */
    private String pendingWeapon = "" ;
    /**
     * Built once on the first laser skill use and re-added to the stage on each later use.
     */
    public LaserEffect laserSkill = null ;
    /**
     * Set by applySkill for skill slot 3 and cleared by a(delta) after the hundredth meteor.
     */
    public boolean meteorActive = false ;
    private float meteorDamage = 0.0f ;
    private int meteorCount = 0 ;
    private float meteorTimer = 0.0f ;
    /**
     * Nine "x:y" strings built in initPools; a(delta) splits them back into fixed meteor
     * coordinates.
     */
    a_2 meteorPositions = new a_2<String>();
    /**
     * Reused by auto-play for every shot, so aiming allocates no vector per frame.
     */
    private com.badlogic.gdx.math.q tmpVector = new com.badlogic.gdx.math.q();

    a_2<Enemy> enemies;
    EnergyGauge energyGauge;
    BattleScreen battleScreen ;
    AutoPlayButton autoPlayButton ;
    ElectricPortalEffect portalEffect ;

    public WeaponSelectPanel(a_2<Enemy> enemies, EnergyGauge energyGauge, c.a.a.z.a.k.b_2<g> leftButtons, BattleScreen battleScreen, ElectricPortalEffect portalEffect, AutoPlayButton autoPlayButton) {
        this.enemies = enemies;
        this.energyGauge = energyGauge ;
        this.battleScreen = battleScreen;
        this.autoPlayButton = autoPlayButton ;
        this.portalEffect = portalEffect ;

        a(new m(UiHelper.loadAtlasByName("gui").b("64")));
        b0() ;

        g.a_2 buttonStyle = new g.a_2();
        buttonStyle.a = new m(UiHelper.loadAtlasByName("gui").b("stage_frame_default"));
        buttonStyle.b = new m(UiHelper.loadAtlasByName("gui").b("stage_frame_select"));
        buttonStyle.e = buttonStyle.a;

        // Builds five identical slot cells; the select frame, weapon image and name label are
        // attached to each slot button.
        for (int i = 0; i < 5 ; i++) {
            slotButtons[i] = new g(buttonStyle);
            // The click handler parses u() of the clicked button back into this decimal index, so
            // the string must stay the plain slot number.
            slotButtons[i].a(Integer.toString(i));

            selectFrames[i] = new f(UiHelper.loadAtlasByName("gui").b("stage_frame_select"));
            // The bounds match the 128 by 140 cell size set below, so the frame covers the whole
            // slot.
            selectFrames[i].b(0, 0, 128, 140);
            selectFrames[i].b(false);
            slotButtons[i].b(selectFrames[i]);

            weaponImages[i] = new f();
            weaponImages[i].a("");
            weaponImages[i].b(60, 17, 100, 73);
            weaponImages[i].c(70f) ;
            slotButtons[i].b(weaponImages[i]);

            // The label text is the translation of "weapon." plus the slot's weaponIds entry;
            // refreshSlots hides it once the slot holds a weapon.
            weaponIcons[i] = new c.a.a.z.a.k.i(UiHelper.translate("weapon." + GameState.getInstance().weaponIds[i]), UiHelper.getCheckStyle()) ;
            weaponIcons[i].a(c.a.a.w.b_2.C) ;
            weaponIcons[i].b(0, 98, 128, 20);
            weaponIcons[i].e(1) ;
            slotButtons[i].b(weaponIcons[i]) ;

            slotButtons[i].b(new c.a.a.z.a.l.c_2() {
                @Override
                public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                    int index = Integer.parseInt(((g)actor).u());
                    // Equip branch: runs only while equipMode is on and a weapon code is pending;
                    // otherwise the click opens or toggles the weapon menu.
                    if (equipMode && pendingWeapon.length() > 0) {
                        String selectWeapon = pendingWeapon.substring(0, 1);
                        // A weapon may go only into the slot whose weaponIds entry equals its type
                        // letter; a mismatch shows a 1.5 second message and equips nothing.
                        if (!GameState.getInstance().weaponIds[index].equals(selectWeapon)) {
                            RewardDialog message = UiHelper.getMessagePanel();
                            message.showMessage(UiHelper.translate("error.weapon.equip.select"), 1.5f);
                            WeaponSelectPanel.this.C().a(message) ;
                            return ;
                        }

                        // The code shown before the change is read first, because setSlotWeapon
                        // receives both the new and the replaced weapon.
                        String eqipedWeapon = weaponImages[index].u() ;
                        GameState.getInstance().setSlotWeapon(index, pendingWeapon, eqipedWeapon, false) ;

                        // The texture is set before the name so that refreshSlots, called just
                        // below, finds matching names and does not reload the texture.
                        weaponImages[index].a(new m(UiHelper.loadAtlasByName("weapon").b(pendingWeapon)));
                        weaponImages[index].a(pendingWeapon) ;

                        f addImage = (f) slotButtons[index].b("equipImg") ;
                        if (addImage != null) {
                            addImage.b(false);
                        }

                        String playMode = "";
                        // An empty batch string makes refreshSlots keep the current batch and only
                        // rebuild the slots.
                        refreshSlots(playMode);
                    } else {
                        // The dialog is created once, stored in dialogCache under
                        // "weaponMenuDialog", and reused on later clicks.
                        if (UiHelper.dialogCache != null) {
                            WeaponMenuDialog weaponMenuDialog = (WeaponMenuDialog) UiHelper.dialogCache.b("weaponMenuDialog");
                            if (weaponMenuDialog == null) {
                                z.d dialogStyle = new z.d();
                                dialogStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                                weaponMenuDialog = new WeaponMenuDialog("", dialogStyle, WeaponSelectPanel.this);
                                UiHelper.dialogCache.b("weaponMenuDialog", weaponMenuDialog);
                            } else {
                                // When the dialog is already showing, clicking its own slot takes
                                // the toggle-close branch and clicking another slot only switches
                                // its selection; both return before the dialog is repositioned.
                                if (weaponMenuDialog.C() != null) {
                                    // 이미 열려있으면 토글 (닫기)
                                    if (weaponMenuDialog.selectedIndex == index) {
                                        weaponMenuDialog.b((c.a.a.z.a.a_2)null) ;
                                    } else {
                                        weaponMenuDialog.selectSlot(index) ;
                                    }
                                    return;
                                }
                            }

                            // The 710 by 720 box is centred horizontally at a fixed y of 290; with
                            // a design width of 1080, for example, x = 540 - 355 = 185.
                            float boxWidth = 710F;
                            float boxHeight = 720F;
                            float x = GameAssets.designWidth / 2 - boxWidth / 2;
                            float y = 290F;

                            weaponMenuDialog.selectSlot(index) ;
                            weaponMenuDialog.a(WeaponSelectPanel.this.C(), null);
                            weaponMenuDialog.b(x, y, boxWidth, boxHeight);

                            // Opening the menu completes the equip tutorial steps: any of the
                            // three equip guide keys is cleared and M() is called on the hint
                            // popup.
                            if (GameState.getInstance().getGuideKey().length() > 0 && (
                                    GameState.getInstance().getGuideKey().equals("equipWand")
                                    || GameState.getInstance().getGuideKey().equals("equipDagger")
                                    || GameState.getInstance().getGuideKey().equals("equipAxe"))) {
                                GameState.getInstance().setGuideKey("");
                                GameState.getInstance().getHintPopup().M() ;
                            }
                        }
                    }
                }
            });

            // Each slot cell is 128 wide and 140 high, with 3.5 passed to e().
            c.a.a.z.a.k.c_2 cell = d(slotButtons[i]);
            cell.h(128f);
            cell.a(140f);
            cell.e(3.5f) ;
        }

        // The three batch buttons sit in a nested row of 40 by 40 cells placed after the five
        // slots.
        q buttonGroup = new q();
        g.a_2 btnStyle = new g.a_2();
        btnStyle.a = new m(UiHelper.loadAtlasByName("gui").b("stage_frame_default"));
        btnStyle.b = new m(UiHelper.loadAtlasByName("gui").b("stage_frame_select"));
        btnStyle.f = btnStyle.b ;

        g batch1Btn = new g(btnStyle) ;
        batch1Btn.a("batch1Btn");

        g batch2Btn = new g(btnStyle);
        batch2Btn.a("batch2Btn");

        g batch3Btn = new g(btnStyle);
        batch3Btn.a("batch3Btn");

        c.a.a.z.a.k.c_2 cell = buttonGroup.d(batch1Btn);
        cell.h(40f);
        cell.a(40f);
        cell.c(3f) ;
        cell.i() ;

        cell = buttonGroup.d(batch2Btn);
        cell.h(40f);
        cell.a(40f);
        cell.c(3f) ;
        cell.i() ;

        cell = buttonGroup.d(batch3Btn);
        cell.h(40f);
        cell.a(40f);
        cell.i() ;

        cell = d(buttonGroup);
        cell.h(40f);
        cell.a(140f) ;

        c.a.a.z.a.k.i batch1BtnLb = new c.a.a.z.a.k.i("1", UiHelper.getInfoStyle());
        batch1BtnLb.a("batch1BtnLb");
        batch1BtnLb.b(0, 0, 40, 40);
        batch1BtnLb.e(1);

        c.a.a.z.a.k.i batch2BtnLb = new c.a.a.z.a.k.i("2", UiHelper.getInfoStyle());
        batch2BtnLb.a("batch2BtnLb");
        batch2BtnLb.b(0, 0, 40, 40);
        batch2BtnLb.e(1);

        c.a.a.z.a.k.i batch3BtnLb = new c.a.a.z.a.k.i("3", UiHelper.getInfoStyle());
        batch3BtnLb.a("batch3BtnLb");
        batch3BtnLb.b(0, 0, 40, 40);
        batch3BtnLb.e(1) ;

        batch1Btn.b(batch1BtnLb);
        batch2Btn.b(batch2BtnLb);
        batch3Btn.b(batch3BtnLb);

        // The starting checked button comes from the stored batch name; any value other than
        // batch2 or batch3 checks batch 1.
        String batch = GameDataStore.getInstance().getBatch();
        if (batch.equals("batch2")) {
            batch2Btn.f(true);
        } else if (batch.equals("batch3")) {
            batch3Btn.f(true);
        } else {
            batch1Btn.f(true);
        }

        c.a.a.z.a.l.c_2 listener = new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                g btn = (g) actor;
                String btnName = btn.u();
                // The listener acts only when m0() is true on the clicked button.
                if (btn.m0()) {
                    UiHelper.ignore("deckBtnListener");
                    // Removing "Btn" from the button name gives the batch key, e.g. "batch2Btn"
                    // becomes "batch2", which refreshSlots stores.
                    String batch = btnName.replace("Btn", "");

                    c.a.a.z.a.b_2 label = (c.a.a.z.a.k.i) btn.b(btnName + "Lb") ;
                    if (label != null) {
                        label.a(c.a.a.w.b_2.z);
                    }

                    // The clicked button's label takes one colour and the other two labels are set
                    // back to the other, so only the active batch stands out.
                    if (btnName.equals("batch1Btn")) {
                        batch2BtnLb.a(c.a.a.w.b_2.e);
                        batch3BtnLb.a(c.a.a.w.b_2.e);
                    } else if (btnName.equals("batch2Btn")) {
                        batch1BtnLb.a(c.a.a.w.b_2.e);
                        batch3BtnLb.a(c.a.a.w.b_2.e);
                    } else if (btnName.equals("batch3Btn")) {
                        batch1BtnLb.a(c.a.a.w.b_2.e);
                        batch2BtnLb.a(c.a.a.w.b_2.e);
                    }

                    // NOTE: 이미 열려있으면 닫기 (토글)
                    WeaponMenuDialog weaponMenuDialog = (WeaponMenuDialog)UiHelper.dialogCache.b("weaponMenuDialog") ;
                    // Any open weapon menu is closed before the slots are rebuilt for the new
                    // batch, so it does not keep showing the old batch.
                    if (weaponMenuDialog != null && weaponMenuDialog.C() != null) {
                        weaponMenuDialog.b((c.a.a.z.a.a_2)null) ;
                    }

                    refreshSlots(batch);
                }
            }
        };

        batch1Btn.b(listener);
        batch2Btn.b(listener);
        batch3Btn.b(listener);

        // The three batch buttons are added to one shared group object.
        c.a.a.z.a.k.b_2 group = new c.a.a.z.a.k.b_2<>();
        group.a(1);
        group.b(1);
        group.a(batch1Btn);
        group.a(batch2Btn);
        group.a(batch3Btn);

        // Pool factories and meteor positions are set up last, once all slot actors exist.
        initPools();
    }

    /**
     * Rebuilds every slot from GameState. It always resets selectIndex to 0 and puts the select
     * frame on the first filled unlocked slot, so the highlight matches what handleTouch will fire
     * next.
     */
    public void refreshSlots(String batch) {
        // An empty string leaves the stored batch unchanged; a non-empty one switches it before
        // the state is recomputed.
        if (batch.length() > 0) {
            GameState.getInstance().setBatch(batch);
        }

        // updateState runs before getEquippedWeapons so the names reflect the batch just set.
        GameState.getInstance().updateState();

        weaponNames = GameState.getInstance().getEquippedWeapons() ;
        if (unlockedSlots.d > 0) {
            unlockedSlots.clear() ;
        }

        selectIndex = 0 ;
        int currentStage = GameDataStore.getInstance().getCurrentStage() ;
        boolean isFirstWeapon = false ;
        // Walks every equipped entry; weaponNames must not have more entries than the five slot
        // arrays.
        for (int i = 0 ; i < weaponNames.length; i++) {
            String weaponName = weaponNames[i] ;
            // Unlocked and filled slots join unlockedSlots in index order; unlocked empty slots
            // get a plus image; locked slots get a lock image and stage label.
            if (GameState.getInstance().isSlotUnlocked(i)) {
                if (weaponName.length() > 0) {
                    unlockedSlots.add(i) ;
                    // The texture is reloaded only when the slot's stored code differs, so
                    // repeated refreshes reuse the current drawable.
                    if (!weaponImages[i].u().equals(weaponName)) {
                        weaponImages[i].a(new m(UiHelper.loadAtlasByName("weapon").b(weaponName)));
                    }

                    UiHelper.placeActor(weaponImages[i], weaponName, 85, 8) ;
                    weaponImages[i].a(weaponName) ;
                    weaponIcons[i].b(false) ;
                    // Only the first filled slot in index order gets the visible frame, matching
                    // selectIndex 0.
                    if (!isFirstWeapon) {
                        selectFrames[i].b(true) ;
                        isFirstWeapon = true ;
                    } else {
                        selectFrames[i].b(false) ;
                    }

                    f addImage = (f) slotButtons[i].b("equipImg") ;
                    if (addImage != null) {
                        addImage.b(false);
                    }
                } else {
                    selectFrames[i].b(false) ;
                    weaponImages[i].a((c.a.a.z.a.l.g)null) ;
                    weaponImages[i].a("");
                    weaponIcons[i].b(true) ;

                    // The plus image is created once and tagged "equipImg"; later refreshes only
                    // toggle it with b(...).
                    f addimg = (f) slotButtons[i].b("equipImg") ;
                    if (addimg == null) {
                        f addImage = new f(UiHelper.loadAtlasByName("icon").b("btn_plus_n"));
                        addImage.a("equipImg");
                        addImage.b(41.5f, 40, 45, 45);
                        slotButtons[i].b(addImage);
                    } else {
                        addimg.b(true);
                    }

                    // Up to stage 300, an unlocked empty slot gets g(false) and M() is called on
                    // any lock image and label still attached.
                    if (currentStage <= 300) {
                        slotButtons[i].g(false);

                        f lockImage = (f)slotButtons[i].b("lockImg") ;
                        c.a.a.z.a.k.i lockLabel = (c.a.a.z.a.k.i)slotButtons[i].b("lockLb");
                        if (lockImage != null) {
                            lockImage.M();
                        }
                        if (lockLabel != null) {
                            lockLabel.M();
                        }
                    }
                }
            } else {
                // Lock visuals are created only when the slot has no "lockImg" child yet, so
                // repeated refreshes add no duplicates.
                f lockCheck = (f) slotButtons[i].b("lockImg") ;
                if (lockCheck == null) {
                    f lockImage = new f(UiHelper.loadAtlasByName("icon").b("login_icon_password_n"));
                    lockImage.a("lockImg");
                    lockImage.b(34, 23.5f, 60, 73);
                    slotButtons[i].b(lockImage);
                    slotButtons[i].g(true);

                    // The label shows "STAGE", a line break, then the unlock stage for this slot
                    // from unlockStages.
                    c.a.a.z.a.k.i lockLabel = new c.a.a.z.a.k.i("STAGE\n" + GameState.getInstance().unlockStages[i], UiHelper.getInfoStyle());
                    lockLabel.a("lockLb");
                    lockLabel.e(1) ;
                    lockLabel.b(34, 40, 60, 40);
                    lockLabel.c(1, 1, 1, 0.55f);
                    slotButtons[i].b(lockLabel);
                }
            }
        }
    }

    /**
     * Equips a weapon code into the slot whose weaponIds entry matches the code's type letter,
     * updates that slot's image, then rebuilds all slots.
     */
    public void chooseWeapon(String equipWeapon) {
        String selectWeapon = equipWeapon.substring(0, 1) ;
        int equipIndex = 0 ;
        // Stops at the first matching slot; when no slot matches, equipIndex stays 0.
        for (int i = 0 ; i < slotButtons.length ; i++) {
            if (GameState.getInstance().weaponIds[i].equals(selectWeapon)) {
                equipIndex = i ;
                break ;
            }
        }

        String eqiped = weaponImages[equipIndex].u() ;

        GameState.getInstance().setSlotWeapon(equipIndex, equipWeapon, eqiped,false) ;
        weaponImages[equipIndex].a(new m(UiHelper.loadAtlasByName("weapon").b(equipWeapon)));
        weaponImages[equipIndex].a(equipWeapon) ;

        f addImage = (f) slotButtons[equipIndex].b("equipImg") ;
        if (addImage != null) {
            addImage.b(false);
        }

        // Rebuilding after the save recomputes unlockedSlots, so the new weapon can be fired
        // immediately.
        refreshSlots("");
    }

    /**
     * The battle ended while the gauge-drain skill ran: the drain stops and the gauge refills.
     */
    public void notifyBattle() {
        if (energyGauge != null) {
            energyGauge.endDrain();
        }
    }

    /**
     * Null-guarded like notifyBattle, since the gauge is whatever the constructor received.
     */
    public void refreshGauge() {
        if (energyGauge != null) {
            energyGauge.refresh() ;
        }
    }

    /**
     * Registers a factory with e0 for each skill actor class, so spawnWeapon and a(delta) can get
     * instances through e0.b(Class).
     */
    public void initPools() {
        e0.a(ChainSkill.class, new d0<ChainSkill>(1,100) {
            @Override
            protected ChainSkill a() {
                UiHelper.ignore("WeaponSaActor newObject");
                return new ChainSkill();
            }
        });
        e0.a(ToxicProjectileSkill.class, new d0<ToxicProjectileSkill>(1,100) {
            @Override
            protected ToxicProjectileSkill a() {
                UiHelper.ignore("WeaponMbActor newObject");
                return new ToxicProjectileSkill();
            }
        });
        e0.a(SwordSkill.class, new d0<SwordSkill>(1,100) {
            @Override
            protected SwordSkill a() {
                UiHelper.ignore("WeaponDaActor newObject");
                return new SwordSkill();
            }
        });
        e0.a(LeveledSkill.class, new d0<LeveledSkill>(1,100) {
            @Override
            protected LeveledSkill a() {
                UiHelper.ignore("WeaponPaActor newObject");
                return new LeveledSkill();
            }
        });
        e0.a(PierceSkill.class, new d0<PierceSkill>(1,100) {
            @Override
            protected PierceSkill a() {
                UiHelper.ignore("WeaponEaActor newObject");
                return new PierceSkill();
            }
        });

        e0.a(FireballEffect.class, new d0<FireballEffect>(1,60) {
            @Override
            protected FireballEffect a() {
                UiHelper.ignore("MagicMeteorSkill newObject");
                return new FireballEffect();
            }
        });

        // Meteor anchor: 21 left of the horizontal centre and 105 above the vertical centre; a 720
        // by 1280 design gives (339, 745).
        int x1 = GameAssets.designWidth / 2 - 21 ;
        int y1 = GameAssets.designHeight / 2 + 105;
        // Nine positions in three rows around the anchor: the anchor row, a row 150 higher and a
        // lower row 160 to 200 down, each with a centre, right and left point.
        float[] x = new float[]{x1, x1 + 190, x1 - 210, x1, x1 + 190, x1 - 210, x1, x1 + 210, x1 - 210};
        float[] y = new float[]{y1, y1 + 10, y1, y1 + 150, y1 + 150, y1 + 150, y1 - 160, y1 - 180, y1 - 200};

        // Float concatenation writes values like "339.0:745.0", which Float.parseFloat in a(delta)
        // reads back; each call to initPools appends nine more entries.
        for (int i = 0 ; i < x.length ; i++) {
            meteorPositions.add(x[i] + ":" + y[i]);
        }
    }

    /**
     * Shows the unlock reward for the slot that opens at currentStage, grants two shop box keys
     * and swaps the slot's lock visuals for the plus image.
     */
    public void updateWeaponLevel(long currentStage) {
        String name = null ;
        // Index 4 is the default, kept when currentStage falls within unlockStages[4]; e.g. a
        // stage above unlockStages[3] but not above unlockStages[4] names "weapon.p" and opens
        // slot 4.
        int index = 4 ;
        if (currentStage <= GameState.getInstance().unlockStages[1]) {
            name = UiHelper.translate("weapon.m");
            index = 1 ;
        } else if (currentStage <= GameState.getInstance().unlockStages[2]) {
            name = UiHelper.translate("weapon.d");
            index = 2 ;
        } else if (currentStage <= GameState.getInstance().unlockStages[3]) {
            name = UiHelper.translate("weapon.e");
            index = 3 ;
        } else if (currentStage <= GameState.getInstance().unlockStages[4]) {
            name = UiHelper.translate("weapon.p");
        } else {
            // Past every unlock stage the name is empty and the visuals of slot 1 are updated.
            index = 1 ;
            name = "";
        }

        RewardDialog message = UiHelper.getMessagePanel();
        message.showReward(name + " " + UiHelper.translate("other.unlock"), "shopBoxKey", "2", 3.5f);
        // When the message is already on a stage, M() is called on it before it is added again
        // below.
        if (message.C() != null) {
            message.M() ;
        }

        C().a(message) ;

        try {
            // Key grant failures are only printed, so the lock visuals below still update.
            GameDataStore.getInstance().adjustShopBoxKey(true, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

        f lockImage = (f)slotButtons[index].b("lockImg") ;
        c.a.a.z.a.k.i lockLabel = (c.a.a.z.a.k.i)slotButtons[index].b("lockLb");

        if (lockImage != null) {
            lockImage.M();
        }

        if (lockLabel != null) {
            lockLabel.M();
        }

        // The plus image is added only if the slot has none yet, and g(false) is then applied to
        // that slot button.
        f addImage = (f) slotButtons[index].b("equipImg") ;
        if (addImage == null) {
            addImage = new f(UiHelper.loadAtlasByName("icon").b("btn_plus_n"));
            addImage.a("equipImg");
            addImage.b(41.5f, 40, 45, 45);
            if (slotButtons[index] != null) {
                slotButtons[index].b(addImage);
                slotButtons[index].g(false);
            }
        }
    }

    /**
     * Fires the weapon of the current round-robin slot at tmpVect, pays its cost into the energy
     * gauge and moves the highlight; selectMode marks a player touch rather than auto-play.
     */
    public void handleTouch(com.badlogic.gdx.math.q tmpVect, boolean selectMode) {
        // With no energy left nothing fires; the gauge blinks instead.
        if (energyGauge.getEnergy() > 0) {
            if (unlockedSlots != null && unlockedSlots.d > 0) {
                // A player touch sets the auto-play timer to 0, so auto-play waits a full interval
                // after manual fire.
                if (selectMode) {
                    autoPlayButton.setAutoTime(0.0f);
                }

                // The weapon is picked before selectIndex advances; e.g. unlockedSlots [0, 2, 3]
                // with selectIndex 2 fires slot 3, wraps selectIndex to 0 and moves the frame to
                // slot 0.
                int index = unlockedSlots.get(selectIndex) ;
                String weapon = weaponNames[index] ;
                if (weapon.length() > 0) {
                    // With a single filled slot, selectIndex stays 0 and the frame never moves.
                    int selectCount = unlockedSlots.d ;
                    if (selectCount > 1) {
                        selectIndex++;
                        if (selectIndex >= selectCount) {
                            selectIndex = 0;
                        }

                        if (selectFrames[index] != null) {
                            selectFrames[index].b(false) ;
                            index = unlockedSlots.get(selectIndex);
                            if (selectFrames[index] != null) {
                                selectFrames[index].b(true) ;
                            }
                        }
                    }

                    // spawnWeapon returns the weapon's cost, which is then added to the gauge with
                    // a false flag.
                    int energy = spawnWeapon(weapon, tmpVect);
                    energyGauge.add(false, energy);
                }
            } else {
                // Only a player touch gets the "no weapon equipped" message; auto-play fails
                // silently.
                if (selectMode) {
                    RewardDialog message = UiHelper.getMessagePanel();
                    message.showMessage(UiHelper.translate("error.weapon.equip"), 1.0f);
                    C().a(message) ;
                }
            }
        } else {
            energyGauge.blink() ;
        }
    }

    /**
     * Spawns the actors for one weapon code at tmpVect and returns weaponCosts for its index; e.g.
     * "m3" is type "m" with index 3.
     */
    public int spawnWeapon(String weapon, com.badlogic.gdx.math.q tmpVect) {
        if (!UiHelper.muted) {
            SoundManager.getInstance().playSound("weapon", 0.85f);
        }

        // Everything after the first character must parse as an integer, or parseInt throws.
        int index = Integer.parseInt(weapon.substring(1, weapon.length()));
        int level = GameState.getInstance().weaponCosts[index] ;
        String weaponType = weapon.substring(0, 1) ;
        // Each branch takes an actor from e0.b, initialises it, adds it to mainStage and records
        // it in stageActors; a type letter matching no branch spawns nothing but still returns the
        // cost.
        if (weaponType.equals("s")) {
            ChainSkill actor = e0.b(ChainSkill.class) ;
            actor.init(weapon, enemies, tmpVect, index);
            c.a.a.z.a.e stage = UiHelper.mainStage;
            if (stage != null) {
                stage.b(actor);
            }
            a_2 pool = UiHelper.stageActors;
            if (pool != null) {
                pool.add(actor);
            }
        } else if (weaponType.equals("m")) {
            ToxicProjectileSkill actor = (ToxicProjectileSkill) e0.b(ToxicProjectileSkill.class);
            // The "m" type passes 0 where the other types pass the weapon index.
            actor.init(weapon, enemies, tmpVect, 0);
            c.a.a.z.a.e stage = UiHelper.mainStage;
            if (stage != null) {
                stage.b(actor);
            }
            a_2 pool = UiHelper.stageActors;
            if (pool != null) {
                pool.add(actor);
            }
        } else if (weaponType.equals("e")) {
            PierceSkill actor = e0.b(PierceSkill.class);
            actor.init(weapon, enemies, tmpVect, index);
            c.a.a.z.a.e stage = UiHelper.mainStage;
            if (stage != null) {
                stage.b(actor);
            }
            a_2 pool = UiHelper.stageActors;
            if (pool != null) {
                pool.add(actor);
            }
        } else if (weaponType.equals("d")) {
            // Type "d" measures the touch relative to a fixed origin at half the design width and
            // y 270.
            float mX = GameAssets.designWidth / 2;
            float mY = 270;

            float dx = tmpVect.c - mX;
            float dy = tmpVect.d - mY;

            // drawAngle comes from dy and dx, and each of the two swords then gets its own angle
            // from applyStep with a 0.062 step.
            float drawAngle = h.a(dy, dx);
            int dis = 2;
            int start = 0;

            for (int i = start; i < dis; i++) {
                float angle = UiHelper.applyStep(dis, i, drawAngle, 0.062f) ;
                // x and y are computed from each angle, scaled by designHeight and offset by the
                // origin, then written into tmpVect before init, so the caller's vector no longer
                // holds the touch point.
                float x = (h.b(angle) * GameAssets.designHeight) + mX;
                float y = (h.d(angle) * GameAssets.designHeight) + mY;
                tmpVect.a(x, y);

                SwordSkill actor = (SwordSkill) e0.b(SwordSkill.class);
                actor.init(weapon, enemies, tmpVect, index);
                c.a.a.z.a.e stage = UiHelper.mainStage;
                if (stage != null) {
                    stage.b(actor);
                }
                a_2 pool = UiHelper.stageActors;
                if (pool != null) {
                    pool.add(actor);
                }
            }
        } else if (weaponType.equals("p")) {
            // Type "p" spawns two actors, passing 0 and 1 as the last fire argument.
            for (int i = 0; i < 2; i++) {
                LeveledSkill actor = e0.b(LeveledSkill.class);
                actor.fire(weapon, enemies, tmpVect, index, i);
                c.a.a.z.a.e stage = UiHelper.mainStage;
                if (stage != null) {
                    stage.b(actor);
                }
                a_2 pool = UiHelper.stageActors;
                if (pool != null) {
                    pool.add(actor);
                }
            }
        }
        // The cost is read before any branch runs, so it comes from weaponCosts even when no actor
        // spawns.
        return level ;
    }


    /**
     * Triggers the skill in skill.skillIndex with a power computed from its stored level and
     * percent, then shows the shared skill banner.
     */
    public void applySkill(SkillCooldown skill) {
        int skillSlot = skill.skillIndex;
        // Column 0 of the skill row is its level and column 3 its percent; both feed calcBonus to
        // give nextPower.
        String[] skillStat = GameState.getInstance().getRow(skill.skillId);
        int skillLevel = UiHelper.parseInt(skillStat[0]);
        float skillPercent = UiHelper.parseFloat(skillStat[3]) ;
        float nextPower = (float) UiHelper.calcBonus(skill.skillId, "skill", skillLevel, skillPercent) ;

        // Slots 0 through 5 each have a branch; any other index only shows the banner.
        if (skillSlot == 0) {
            if (laserSkill == null) {
                laserSkill = new LaserEffect() ;
            }

            if (!UiHelper.muted) {
                SoundManager.getInstance().playEffect("skill1");
            }
            laserSkill.fire("magicLaserSkill", enemies, nextPower) ;
            c.a.a.z.a.e stageObject = UiHelper.mainStage;
            if (stageObject != null) {
                stageObject.b(laserSkill);
            }
        } else if (skillSlot == 1) {
            if (!UiHelper.muted) {
                SoundManager.getInstance().playEffect("touchSkill");
            }
            GameState.getInstance().activateSkill(skillSlot, true, nextPower, 0.0f);
        } else if (skillSlot == 2) {
            if (!UiHelper.muted) {
                SoundManager.getInstance().playEffect("heroBuff");
            }
            GameState.getInstance().activateSkill(skillSlot, true, nextPower, 0.0f);
            GameState.getInstance().applyHeroBuff();
        } else if (skillSlot == 3) {
            // Skill 3 only arms the meteor state here; a(delta) drops one meteor every 0.2 seconds
            // with meteorDamage as its power.
            meteorPositions.n() ;
            meteorCount = 0 ;
            meteorTimer = 0.0f  ;
            meteorActive = true ;
            meteorDamage = nextPower ;
        } else if (skillSlot == 4) {
            if (!UiHelper.muted) {
                SoundManager.getInstance().playEffectFor("skill5", 1.0f, 3000L);
            }

            // Skill 4 starts a drain on the gauge with nextPower; notifyBattle ends it when the
            // battle finishes.
            if (energyGauge != null) {
                energyGauge.startDrain(nextPower);
            }
        } else if (skillSlot == 5) {
            if (!UiHelper.muted) {
                SoundManager.getInstance().playEffectFor("skill6", 1.0f, 1500L);
            }
            GameState.getInstance().activateSkill(skillSlot, true, nextPower, 0.0f);
            // Skill 6 also records the skill in GameState and activates the portal effect passed
            // to the constructor.
            portalEffect.activate() ;
        }

        // The banner is built once, 300 by 80, centred horizontally and 370 above the vertical
        // centre.
        if (skillBanner == null) {
            skillBanner = new SkillSlot();
            skillBanner.b(GameAssets.designWidth / 2 - 150, GameAssets.designHeight / 2 + 370, 300, 80);
        }

        skillBanner.showSkill(skillSlot) ;
        // The banner is added to mainStage on every use without a null check on mainStage.
        UiHelper.mainStage.b(skillBanner);
    }

    /**
     * Per-frame update: runs the meteor schedule and the auto-play shots after the superclass
     * update.
     */
    @Override
    public void a(float delta) {
        super.a(delta);

        // Meteor timing pauses while UiHelper.isLoading is set.
        if (!UiHelper.isLoading && meteorActive) {
            meteorTimer += delta;
            // The timer resets to 0 rather than subtracting 0.2, so any frame time beyond 0.2
            // seconds is dropped.
            if (meteorTimer >= 0.2F) {
                meteorTimer = 0.0F;

                // 고정 위치와 랜덤 위치로 메테오를 떨어뜨린다.
                float x1 = 0;
                float y1 = 0;
                // Counts run in blocks of nine: 0-8 fixed, 9-17 from h.a, 18-26 fixed, 27-35 h.a,
                // 36-44 fixed, 45-53 h.a, 54-62 fixed, 63-71 h.a, 72-98 fixed and 99 h.a; each
                // fixed block indexes meteorPositions with count minus its block start.
                if (meteorCount < 9) {
                    String[] pos = ((String)meteorPositions.get(meteorCount)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 18) {
                    // The h.a positions are bounded to 120 from each side of the design width and
                    // to y between 600 and 900.
                    x1 = h.a(120, GameAssets.designWidth - 120);
                    y1 = h.a(600, 900);
                } else if (meteorCount < 27) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 18)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 36) {
                    x1 = h.a(120, GameAssets.designWidth - 120);
                    y1 = h.a(600, 900);
                } else if (meteorCount < 45) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 36)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 54) {
                    x1 = h.a(120, GameAssets.designWidth - 120);
                    y1 = h.a(600, 900);
                } else if (meteorCount < 63) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 54)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 72) {
                    x1 = h.a(120, GameAssets.designWidth - 120);
                    y1 = h.a(600, 900);
                } else if (meteorCount < 81) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 72)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 90) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 81)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 99) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 90)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 108) {
                    x1 = h.a(120, GameAssets.designWidth - 120);
                    y1 = h.a(600, 900);
                } else if (meteorCount < 117) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 108)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else if (meteorCount < 126) {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 117)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                } else {
                    String[] pos = ((String)meteorPositions.get(meteorCount - 126)).split(":") ;
                    x1 = Float.parseFloat(pos[0]) ;
                    y1 = Float.parseFloat(pos[1]) ;
                }

                FireballEffect actor = (FireballEffect) e0.b(FireballEffect.class);
                actor.fire("magicMeteorSkill", enemies, x1, y1, meteorDamage, meteorCount);
                c.a.a.z.a.e stage = UiHelper.mainStage;

                if (stage != null) {
                    stage.b(actor);
                }

                a_2 pool = UiHelper.stageActors;
                if (pool != null) {
                    pool.add(actor);
                }

                meteorCount++;
                // The hundredth meteor ends the skill, so one use lasts about 100 × 0.2 = 20
                // seconds.
                if (meteorCount >= 100) {
                    meteorActive = false;
                }
            }
        }

        // Auto-play runs only when autoPlayButton.m0() is true and the battle mode is neither 'L'
        // nor 'P'.
        if (autoPlayButton.m0() && !(battleScreen.mode == 'L' || battleScreen.mode == 'P')) {
            // The 0.17 second interval applies only when ads speed is enabled and a positive
            // "adsSpeed" value is stored; otherwise the button's default interval is used.
            if (GameState.getInstance().adsSpeedEnabled) {
                long adsSpeedDate = GameDataStore.getInstance().getLong("adsSpeed");
                if (adsSpeedDate > 0) {
                    autoPlayButton.setInterval(0.17f);
                } else {
                    autoPlayButton.setInterval(autoPlayButton.getDefaultInterval());
                }
            } else {
                autoPlayButton.setInterval(autoPlayButton.getDefaultInterval());
            }

            if (autoPlayButton.getAutoTime() >= autoPlayButton.getInterval()) {
                if (enemies.d > 0) {
                    Enemy enemy = enemies.l();
                    // Skips enemies already rewarded or with G() outside -100 to designWidth + 50,
                    // and the timer is reset only when a shot is taken.
                    if (enemy != null && !enemy.isRewarded && enemy.G() > -100 && enemy.G() < GameAssets.designWidth + 50) {
                        autoPlayButton.setAutoTime(0.0F);
                        o dragRect = enemy.getBounds();
                        // Aims at the centre of the enemy bounds; e.g. c() 300, b() 80, d() 500,
                        // a() 120 gives (340, 560).
                        tmpVector.a(dragRect.c() + dragRect.b() / 2.0F, dragRect.d() + dragRect.a() / 2.0F);

                        // selectMode false leaves the auto timer as just reset and suppresses the
                        // no-weapon message.
                        handleTouch(tmpVector, false); // 센터로 날린다.
                    }
                }
            }
        }
    }

    /**
     * Adds no drawing of its own; it only calls the superclass draw.
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }
}
