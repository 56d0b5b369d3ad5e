/*
 * Shows a weapon menu popup with a row of five crystal counts, a 15-slot grid for each weapon type
 * built when first opened, and a merge-all button that moves experience up through the grades.
 * selectSlot is the entry point: it picks the weapon type index, builds that type's grid on its
 * first visit, refreshes from GameState and attaches the shared equip labels. Grid actors are
 * named after weapon ids, and updateWeaponSlots, onLevelChanged and onEquipChanged find them by
 * those names in the grid at GameState.getWeaponIndex. The merge handler writes the database, then
 * the weapon cache, then the grid, while the draw override counts down a short lock that plays a
 * click sound and stops the loading dialog.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.adventure.WeaponSelectPanel;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import java.util.HashMap;
import java.util.Iterator;

/** Weapon inventory/menu dialog with weapon grid and merge entry points. */
public class WeaponMenuDialog extends BasePopup {
   /**
    * Merge-all selection per grade, keyed "w1" to "w12"; true means the grade is merged. It is
    * filled in the constructor and handed to MergeHelpPopup as this same map instance.
    */
   HashMap<String, Boolean> mergeChecks = new HashMap<>();
   /**
    * Reused for each grade's SQL text and cleared with setLength(0) before every new batch.
    */
   StringBuffer sqlBuilder = new StringBuffer();
   /**
    * clickTimer and clickPending drive the post-merge countdown in the draw override; selectSlot
    * resets both.
    */
   float clickTimer = 0.0f;
   boolean clickPending;
   /**
    * Five equip labels shared by all grids; selectSlot attaches them to the buttons of equipped
    * weapons in the current grid.
    */
   c.a.a.z.a.k.i[] equipLabels;
   /**
    * One grid per weapon type index, null until selectSlot first opens that index; updates aimed
    * at a null entry are skipped.
    */
   c.a.a.z.a.k.q[] weaponTables;
   /**
    * Index into GameState.weaponIds for the grid shown now; the merge handler reads its weapon
    * prefix with it.
    */
   public int selectedIndex;
   WeaponSelectPanel weaponPanel;
   c.a.a.z.a.k.k.a_2 progressStyle;
   c.a.a.z.a.k.q contentTable;
   c.a.a.z.a.k.i titleLabel;
   c.a.a.z.a.k.q crystalTable;

   /**
    * Builds the fixed frame once: background, merge button, help icon, title, close button and
    * crystal row, leaving the grids to selectSlot. Clearing GameState.statsChanged here means
    * refreshWeapons only reacts to changes made after this point.
    */
   public WeaponMenuDialog(String title, c.a.a.z.a.k.z.d style, WeaponSelectPanel panel) {
      super(title, style);
      this.clickPending = false;
      this.equipLabels = new c.a.a.z.a.k.i[5];
      this.weaponTables = new c.a.a.z.a.k.q[5];
      this.selectedIndex = 0;
      this.weaponPanel = panel;
      GameState.getInstance().statsChanged = false;
      this.g(false);
      this.progressStyle = new c.a.a.z.a.k.k.a_2();
      this.progressStyle.e = UiHelper.createBackgroundImage(106, 16, c.a.a.w.b_2.A);
      this.progressStyle.c = UiHelper.createBackgroundImage(0, 16, c.a.a.w.b_2.A);
      this.contentTable = new c.a.a.z.a.k.q();
      this.contentTable.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("64")));
      this.contentTable.b(0.0f, 2.0f, 710.0f, 618.0f);
      this.m0().b(this.contentTable);

      for(int i = 0; i < this.equipLabels.length; ++i) {
         this.equipLabels[i] = new c.a.a.z.a.k.i("E", UiHelper.getInfoStyle());
         this.equipLabels[i].a(c.a.a.w.b_2.y);
         this.equipLabels[i].a("equipLb");
      }

      c.a.a.z.a.b_2 borderImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Menu_Border"));
      borderImage.b(5.0f, 615.0f, 700.0f, 80.0f);
      this.m0().b(borderImage);

      // Every grade starts checked, so any grade missing from the saved string stays true.
      for(int i = 0; i < 12; ++i) {
         this.mergeChecks.put("w" + (i + 1), true);
      }

      // Saved merge selection, stored as "w1:true,w2:false,..."
      try {
         String savedChecks = GameDataStore.getInstance().getSetting("mergeCk");
         if (savedChecks.length() > 0) {
            String[] entries = savedChecks.split(",");
            if (entries != null) {
               for(int j = 0; j < entries.length; ++j) {
                  // Empty entries, such as one after a trailing comma, are skipped.
                  if (!entries[j].equals("")) {
                     String[] pair = entries[j].split(":");
                     if (pair != null) {
                        String key = pair[0];
                        String value = pair[1];
                        // Only keys already present (w1 to w12) are applied, and any value other
                        // than "true" becomes false. An entry without a colon throws on pair[1],
                        // and the catch ends parsing with the earlier entries kept.
                        if (this.mergeChecks.get(key) != null) {
                           this.mergeChecks.put(key, value.equals("true"));
                        }
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      c.a.a.z.a.k.h.a_2 buttonStyle = new c.a.a.z.a.k.h.a_2();
      buttonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
      buttonStyle.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("common_btn_disable"));
      buttonStyle.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("common_btn_dark"));
      final c.a.a.z.a.k.h btnMergeAll = new c.a.a.z.a.k.h(UiHelper.translate("other.all.merge"), buttonStyle);
      btnMergeAll.s0().h(0.9f);
      btnMergeAll.b(95.0f, 627.5f, 100.0f, 50.0f);
      this.m0().b(btnMergeAll);
      btnMergeAll.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 m) {
            try {
               LoadingDialog loadingDlg = UiHelper.getLoadingDialog();
               if (loadingDlg != null) {
                  loadingDlg.c(UiHelper.translate("label.merge.help1"));
                  WeaponMenuDialog.this.C().a(loadingDlg);
               }

               // Starts the lock that the draw override counts down: clickTimer from zero with a
               // click sound pending.
               WeaponMenuDialog.this.closeLocked = true;
               WeaponMenuDialog.this.clickPending = true;
               WeaponMenuDialog.this.clickTimer = 0.0f;
               // The prefix plus a grade number forms each weapon id, so grade 3 is the prefix
               // followed by "3".
               String weaponPrefix = GameState.getInstance().weaponIds[WeaponMenuDialog.this.selectedIndex];

               // Each checked grade turns every full exp step into exp of the next grade
               for(int i = 0; i < 12; ++i) {
                  if (!WeaponMenuDialog.this.mergeChecks.get("w" + (i + 1)).booleanValue()) {
                     continue;
                  }

                  String minusWeaponId = weaponPrefix + (i + 1);
                  String[] minusWeaponData = (String[])GameState.getInstance().getWeaponData().get(minusWeaponId);
                  // A grade with no weapon data is not owned and is skipped.
                  if (minusWeaponData == null) {
                     continue;
                  }

                  int fromLevel = Integer.parseInt(UiHelper.decodeOrEmpty(minusWeaponData[0]));
                  int fromExp = Integer.parseInt(UiHelper.decodeOrEmpty(minusWeaponData[1]));
                  // expLimits is indexed by grade (i+1), the same value buildWeaponTable uses for
                  // that grade's bar.
                  int expPerGrade = GameState.getInstance().expLimits[i + 1];
                  // Less exp than one full step leaves this grade and the next one untouched.
                  if (fromExp < expPerGrade) {
                     continue;
                  }

                  // Example: fromExp 25 with expPerGrade 10 gives levelUpCount 2 and rest 5, so
                  // grade i+1 keeps 5 exp and grade i+2 gains 2.
                  int levelUpCount = fromExp / expPerGrade;
                  int rest = fromExp % expPerGrade;
                  String plusWeaponId = weaponPrefix + (i + 2);
                  String[] plusWeaponData = (String[])GameState.getInstance().getWeaponData().get(plusWeaponId);
                  int toLevel;
                  int toExp;
                  boolean insertNew;
                  // A missing target grade is created with level 1 and exp equal to levelUpCount;
                  // its array holds encoded 1 in the first three fields and an empty fourth.
                  if (plusWeaponData == null) {
                     plusWeaponData = new String[4];
                     plusWeaponData[0] = UiHelper.encodeInt(1);
                     plusWeaponData[1] = UiHelper.encodeInt(1);
                     plusWeaponData[2] = UiHelper.encodeInt(1);
                     plusWeaponData[3] = "";
                     toLevel = 1;
                     toExp = levelUpCount;
                     insertNew = true;
                  } else {
                     toLevel = Integer.parseInt(UiHelper.decodeOrEmpty(plusWeaponData[0]));
                     toExp = Integer.parseInt(UiHelper.decodeOrEmpty(plusWeaponData[1]));
                     toExp += levelUpCount;
                     insertNew = false;
                  }

                  // Because sqlBuilder is shared, clearing it here keeps the previous grade's
                  // statements out of this batch.
                  WeaponMenuDialog.this.sqlBuilder.setLength(0);
                  // The source update and the target insert or update go into one string, so a
                  // single executeSqlBatch call writes both sides of the move.
                  WeaponMenuDialog.this.sqlBuilder.append("update weapon set exp='").append(GameDataStore.getInstance().encodeValue(Integer.valueOf(rest))).append("'").append(" where id='").append(UiHelper.encryptCached(minusWeaponId)).append("';");
                  if (insertNew) {
                     WeaponMenuDialog.this.sqlBuilder.append("insert into weapon (id,level,levelLimit,exp,batch1) values (");
                     WeaponMenuDialog.this.sqlBuilder.append("'").append(UiHelper.encryptCached(plusWeaponId)).append("','");
                     WeaponMenuDialog.this.sqlBuilder.append(GameDataStore.getInstance().encodeValue((Object)"1")).append("','");
                     WeaponMenuDialog.this.sqlBuilder.append(GameDataStore.getInstance().encodeValue((Object)"1")).append("','");
                     WeaponMenuDialog.this.sqlBuilder.append(GameDataStore.getInstance().encodeValue(Integer.valueOf(toExp))).append("','');");
                  } else {
                     WeaponMenuDialog.this.sqlBuilder.append("update weapon set exp='").append(GameDataStore.getInstance().encodeValue(Integer.valueOf(toExp))).append("'").append(" where id='").append(UiHelper.encryptCached(plusWeaponId)).append("';");
                  }

                  // The database is written before the in-memory weapon data. A throw from
                  // executeSqlBatch leaves this grade's cache and UI unchanged.
                  GameDataStore.getInstance().executeSqlBatch(WeaponMenuDialog.this.sqlBuilder.toString());
                  // In-memory values are stored encoded, matching how decodeOrEmpty reads them
                  // back above.
                  minusWeaponData[1] = UiHelper.encodeInt(rest);
                  plusWeaponData[1] = UiHelper.encodeInt(toExp);
                  GameState.getInstance().setWeaponData(minusWeaponId, minusWeaponData);
                  GameState.getInstance().setWeaponData(plusWeaponId, plusWeaponData);
                  // Only a newly created target goes through refreshWeapon; existing targets are
                  // updated by setWeaponData alone.
                  if (insertNew) {
                     GameState.getInstance().refreshWeapon(plusWeaponId);
                  }

                  // Quest progress grows by the number of exp steps moved, not by the number of
                  // grades processed.
                  GameState.getInstance().addQuestProgress("QB5", (float)levelUpCount, "QD5", (float)levelUpCount);
                  GameState.getInstance().addQuestProgress("QM5", levelUpCount);
                  // Both ids share the prefix, so one grid holds both; updateWeaponSlots does
                  // nothing when the grid at the index for minusWeaponId is null.
                  WeaponMenuDialog.this.updateWeaponSlots(minusWeaponId, fromLevel, rest, plusWeaponId, toLevel, toExp);
               }
            } catch (Exception e) {
               // Only the failure path stops the loading dialog here; after a success the draw
               // override stops it when the lock ends. Grades finished before an exception stay
               // written.
               UiHelper.getLoadingDialog().stop();
               e.printStackTrace();
            }

         }
      });
      c.a.a.z.a.b_2 btnHelp = new c.a.a.z.a.k.g(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b("notice_icon")));
      // The help icon is placed from values read off btnMergeAll, offset by minus 40 and plus 10.
      btnHelp.b(btnMergeAll.G() - 40.0f, btnMergeAll.H() + 10.0f, 30.0f, 30.0f);
      this.m0().b(btnHelp);
      btnHelp.b(new c.a.a.z.a.l.d() {
         @Override
         public void b(c.a.a.z.a.f event, float x, float y) {
            // The help popup is created on the first click and reused after that, holding this
            // dialog's mergeChecks map.
            if (WeaponMenuDialog.this.parentPopup == null) {
               c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
               style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
               style.d = UiHelper.getDialogBackground();
               WeaponMenuDialog.this.parentPopup = new MergeHelpPopup("", style, WeaponMenuDialog.this.mergeChecks);
            }

            WeaponMenuDialog.this.parentPopup.onShow();
            WeaponMenuDialog.this.parentPopup.a(WeaponMenuDialog.this.C(), (c.a.a.z.a.a_2)null);
            // These values centre a 500 by 400 box on the design size: half the width minus 250,
            // half the height minus 200.
            WeaponMenuDialog.this.parentPopup.b((float)(GameAssets.designWidth / 2 - 250), (float)(GameAssets.designHeight / 2 - 200), 500.0f, 400.0f);
         }
      });
      c.a.a.z.a.b_2 imageInsetGrey = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Inset_Grey"));
      imageInsetGrey.b(220.0f, 630.0f, 270.0f, 50.0f);
      this.m0().b(imageInsetGrey);
      this.titleLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
      this.titleLabel.b(220.0f, 615.0f, 270.0f, 80.0f);
      this.titleLabel.e(1);
      this.m0().b(this.titleLabel);
      c.a.a.z.a.b_2 btnClose = new c.a.a.z.a.k.g(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btn_close_f")), new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btn_close_n")));
      btnClose.b(600.0f, 630.0f, 60.0f, 60.0f);
      this.b(btnClose);
      btnClose.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 m) {
            // Closing goes through the override of b below, which also closes the help popup and
            // the item tooltip.
            WeaponMenuDialog.this.b((c.a.a.z.a.a_2)null);
         }
      });
      this.crystalTable = new c.a.a.z.a.k.q();
      this.crystalTable.b(13.5f, 525.0f, 683.0f, 75.0F);
      this.m0().b(this.crystalTable);

      for(int i = 0; i < 5; ++i) {
         String amount = GameDataStore.getInstance().getItemAmount("crystal" + (i + 1));
         c.a.a.z.a.b_2 crystalIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("crystal" + (i + 1)));
         crystalIcon.a("crystal" + (i + 1));
         final c.a.a.z.a.k.i lbCrystal = new c.a.a.z.a.k.i(UiHelper.formatCompact((double)Integer.parseInt(amount), 5), UiHelper.getInfoStyle());
         // Labels are named crystalLb1 to crystalLb5 so refreshCrystals can find and rewrite them
         // later.
         lbCrystal.a("crystalLb" + (i + 1));
         lbCrystal.e(1);
         crystalIcon.b(new c.a.a.z.a.l.d() {
            @Override
            public void b(c.a.a.z.a.f event, float x, float y) {
               try {
                  String name = event.g().u();
                  if (name != null && name.length() > 0) {
                     // The help x position depends on the crystal key: crystal1 25, crystal2 160,
                     // crystal3 295, crystal4 and crystal5 430 (the default); the last argument is
                     // always 745.
                     int posX = 430;
                     if (name.equals("crystal1")) {
                        posX = 25;
                     } else if (name.equals("crystal2")) {
                        posX = 160;
                     } else if (name.equals("crystal3")) {
                        posX = 295;
                     } else if (name.equals("crystal4")) {
                        posX = 430;
                     }

                     UiHelper.showItemHelpDialog(WeaponMenuDialog.this.C(), name, posX, 745);
                  }
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
         c.a.a.z.a.k.c_2 cellCr1 = this.crystalTable.d(crystalIcon);
         cellCr1.h(40.0f);
         cellCr1.a(40.0f);
         // The fifth pair passes 0 here instead of 10, as the grid does for its last slot in each
         // group.
         cellCr1.e((float)(i == 4 ? 0 : 10));
         cellCr1.c(10.0f);
         c.a.a.z.a.k.c_2 cellCr2 = this.crystalTable.d(lbCrystal);
         cellCr2.h(75.0f);
         cellCr2.a(40.0f);
         cellCr2.e((float)(i == 4 ? 0 : 10));
         cellCr2.c(10.0f);
      }

      c.a.a.z.a.b_2 imageLine = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line"));
      imageLine.b(0.0f, 4.0f, 683.0f, 4.0f);
      this.crystalTable.b(imageLine);
   }

   /**
    * Builds the 15 grade slots of one weapon type into table, called once per type by selectSlot.
    * Ids run from weaponCode+"1" to weaponCode+"15"; grades present in the weapon data show their
    * decoded level and exp, and the rest show level 0, exp 0 and the help icon.
    */
   public void buildWeaponTable(String weaponCode, c.a.a.z.a.k.q table) {
      for(int i = 0; i < 15; ++i) {
         String weaponId = weaponCode + (i + 1);
         int curLevel = 0;
         int curExp = 0;
         boolean isOwned = false;
         String[] weaponData = (String[])GameState.getInstance().getWeaponData().get(weaponId);
         if (weaponData != null) {
            isOwned = true;
            curLevel = Integer.parseInt(UiHelper.decodeOrEmpty(weaponData[0]));
            curExp = Integer.parseInt(UiHelper.decodeOrEmpty(weaponData[1]));
         }

         c.a.a.z.a.k.q tableInfo = new c.a.a.z.a.k.q();
         // The name prefixes here (weaponBtn_, weaponImg_, weaponExpBarActor_, weaponLevel_) are
         // the lookup keys used by updateWeaponSlots, onLevelChanged, onEquipChanged and selectSlot.
         tableInfo.a("weponInfoTbl_" + weaponId);
         tableInfo.b(0.0f, 0.0f, 125.0f, 160.0f);
         String iconRegion = "weapon" + (i + 1);
         final c.a.a.z.a.k.g btnWeapon = new c.a.a.z.a.k.g(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b(iconRegion)));
         btnWeapon.a("weaponBtn_" + weaponId);
         btnWeapon.b(0.0f, 30.0f, 125.0f, 135.0f);
         if (isOwned) {
            c.a.a.z.a.b_2 imageW = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("weapon").b(weaponId));
            imageW.a("weaponImg_" + weaponId);
            imageW.c(70.0f);
            imageW.c(100.0f, 73.0f);
            UiHelper.placeActor(imageW, weaponId, 85.0f, 4.0f);
            btnWeapon.b(imageW);
         } else {
            c.a.a.z.a.b_2 imageW = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("icon_help"));
            imageW.a("weaponImg_" + weaponId);
            imageW.b(45.0f, 38.0f, 45.0f, 52.0f);
            btnWeapon.b(imageW);
         }

         this.addStars(btnWeapon, i + 1);
         // weaponRanks and expLimits are indexed by grade, so both need entries up to index 15.
         c.a.a.z.a.k.i clabel = new c.a.a.z.a.k.i(GameState.getInstance().weaponRanks[i + 1], UiHelper.getInfoStyle());
         clabel.a("weaponGradeLb_" + weaponId);
         clabel.e(8);
         clabel.b(10.0f, 92.0f, 40.0f, 20.0f);
         btnWeapon.b(clabel);
         final c.a.a.z.a.k.i lbLevel = new c.a.a.z.a.k.i("Lv " + curLevel, UiHelper.getInfoStyle());
         lbLevel.a("weaponLevel_" + weaponId);
         lbLevel.b(40.0f, 10.0f, 45.0f, 20.0f);
         btnWeapon.b(lbLevel);
         // The bar is built with the grade's expLimits value, the same exp step the merge handler
         // divides by.
         int upgradeExp = GameState.getInstance().expLimits[i + 1];
         ProgressDialog pbar = new ProgressDialog(0.0f, (float)upgradeExp, 1.0f, false, 100.0f, 22.0f, this.progressStyle);
         pbar.a("weaponExpBarActor_" + weaponId);
         pbar.b(12.5f, 5.0f, 100.0f, 22.0f);
         pbar.l(curExp);
         if (!isOwned) {
            pbar.b(true);
            lbLevel.b(true);
         } else {
            pbar.b(true);
            lbLevel.b(true);
         }

         float gap = 8.0f;
         // i 4, 9 and 14 close each group of five slots with gap 0; i 4 and 9 also take a separate
         // cell call.
         if (i == 4 || i == 9 || i == 14) {
            gap = 0.0f;
         }

         tableInfo.b(btnWeapon);
         tableInfo.b(pbar);
         c.a.a.z.a.k.c_2 cell;
         if (i == 4) {
            cell = table.d(tableInfo);
            cell.h(125.0f);
            cell.a(160.0f);
            cell.c(5.0f);
            cell.i();
         } else if (i == 9) {
            cell = table.d(tableInfo);
            cell.h(125.0f);
            cell.a(160.0f);
            cell.c(5.0f);
            cell.i();
         } else {
            cell = table.d(tableInfo);
            cell.h(125.0f);
            cell.a(160.0f);
            cell.c(5.0f);
            cell.e(gap);
         }

         btnWeapon.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 m) {
               try {
                  // The enhance window is cached in dialogCache under "weaponInfoDialog" and built
                  // once with weaponPanel and this dialog; later clicks only pass it the weaponId
                  // captured for this slot.
                  WeaponEnhanceWindow weaponInfoDialog = (WeaponEnhanceWindow)UiHelper.dialogCache.b("weaponInfoDialog");
                  if (weaponInfoDialog == null) {
                     c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
                     style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
                     style.d = UiHelper.getDialogBackground();
                     weaponInfoDialog = new WeaponEnhanceWindow("", style, WeaponMenuDialog.this.weaponPanel, WeaponMenuDialog.this);
                     UiHelper.dialogCache.b("weaponInfoDialog", weaponInfoDialog);
                  }

                  weaponInfoDialog.setWeapon(weaponId);
                  weaponInfoDialog.a(WeaponMenuDialog.this.C(), null);
                  // Centres a 720 by 920 box: half the design width minus 360, half the height
                  // minus 460.
                  weaponInfoDialog.b((float)(GameAssets.designWidth / 2 - 360), (float)(GameAssets.designHeight / 2 - 460), 720.0f, 920.0f);
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
      }

   }

   /**
    * Before closing itself, closes the merge help popup and the cached item tooltip when each
    * returns a non-null C().
    */
   @Override
   public void b(c.a.a.z.a.a_2 action) {
      if (this.parentPopup != null && this.parentPopup.C() != null) {
         this.parentPopup.b((c.a.a.z.a.a_2)null);
      }

      if (UiHelper.dialogCache != null) {
         ItemTipPopup tooltip1 = (ItemTipPopup)UiHelper.dialogCache.b("itemHelpDialog");
         if (tooltip1 != null && tooltip1.C() != null) {
            tooltip1.b((c.a.a.z.a.a_2)null);
         }
      }

      super.b(action);
   }

   /**
    * Shows one weapon type; index must fit both weaponIds and weaponTables (0 to 4). Resetting the
    * lock fields here clears any countdown left over from a merge.
    */
   public void selectSlot(int index) {
      super.onShow();
      this.selectedIndex = index;
      this.clickPending = false;
      this.closeLocked = false;
      this.clickTimer = 0.0f;
      String weaponCode = GameState.getInstance().weaponIds[this.selectedIndex];
      if (this.titleLabel != null) {
         this.titleLabel.a((CharSequence)UiHelper.translate("weapon." + weaponCode));
      }

      // Other built grids are passed false, and the selected one is passed true at the end.
      for(int i = 0; i < this.weaponTables.length; ++i) {
         c.a.a.z.a.b_2 tab = this.weaponTables[i];
         if (tab != null && this.selectedIndex != i) {
            tab.b(false);
         }
      }

      // The first visit builds the grid and adds it to contentTable; later visits reuse it and
      // rely on refreshWeapons for changes.
      if (this.weaponTables[this.selectedIndex] == null) {
         this.weaponTables[this.selectedIndex] = new c.a.a.z.a.k.q();
         this.weaponTables[this.selectedIndex].a("tblInfo_" + weaponCode);
         this.weaponTables[this.selectedIndex].b(15.0f, 15.0f, 680.0f, 500.0f);
         this.buildWeaponTable(weaponCode, this.weaponTables[this.selectedIndex]);
         this.contentTable.b(this.weaponTables[this.selectedIndex]);
      }

      // Runs before the equip labels are attached, so images, bars and levels reflect weapon data
      // flagged as changed in GameState.
      this.refreshWeapons();
      String[] slots = GameState.getInstance().getEquippedWeapons();
      if (slots != null) {
         // slots is indexed by equip label number, so it needs at least five entries; an equipped
         // weapon with no button in this grid leaves its label where it was.
         for(int i = 0; i < this.equipLabels.length; ++i) {
            c.a.a.z.a.b_2 lbEquip = this.equipLabels[i];
            String weaponId = slots[i];
            if (weaponId.length() > 0) {
               c.a.a.z.a.e btnSlot = (c.a.a.z.a.k.g)this.weaponTables[this.selectedIndex].b("weaponBtn_" + weaponId);
               if (btnSlot != null) {
                  lbEquip.b(100.0f, 92.0f);
                  btnSlot.b(lbEquip);
               }
            } else {
               lbEquip.M();
            }
         }
      }

      this.weaponTables[this.selectedIndex].b(true);
      // The guide hint is added only for the first weapon type while the guide key is "weaponEh".
      if (index == 0 && GameState.getInstance().getGuideKey().equals("weaponEh")) {
         HintPopup hintPopupFirst = GameState.getInstance().getHintPopup();
         hintPopupFirst.showAt(40.0f, 375.0f);
         hintPopupFirst.a(c.a.a.z.a.i.disabled);
         UiHelper.pendingRefresh = false;
         this.weaponTables[this.selectedIndex].b(hintPopupFirst);
      }

   }

   /**
    * Rewrites each crystal label found by name; a null amount leaves that label unchanged.
    */
   public void refreshCrystals() {
      for(int i = 0; i < 5; ++i) {
         c.a.a.z.a.k.i tbLabel = (c.a.a.z.a.k.i)this.crystalTable.b("crystalLb" + (i + 1));
         if (tbLabel != null) {
            String cr = GameDataStore.getInstance().getItemAmount("crystal" + (i + 1));
            if (cr != null) {
               tbLabel.a((CharSequence)UiHelper.formatCompact((double)Integer.parseInt(cr), 5));
            }
         }
      }

   }

   /**
    * Acts only when GameState.statsChanged is set and clears it first; then every weapon in the
    * data map, of any type, goes through updateWeaponSlots, which skips ids whose type grid is not
    * built.
    */
   public void refreshWeapons() {
      if (GameState.getInstance().statsChanged) {
         GameState.getInstance().statsChanged = false;
         HashMap<String, String[]> maps = GameState.getInstance().getWeaponData();
         Iterator iterator = maps.keySet().iterator();

         while(iterator.hasNext()) {
            String key = (String)iterator.next();
            String[] data = maps.get(key);
            if (data != null) {
               int level = Integer.parseInt(UiHelper.decodeOrEmpty(data[0]));
               int exp = Integer.parseInt(UiHelper.decodeOrEmpty(data[1]));
               this.updateWeaponSlots(key, level, exp, (String)null, 0, 0);
            }
         }
      }

   }

   /**
    * Only a true value acts: the label named "equipLb" under that weapon's button is passed to
    * M(). A false value changes nothing here.
    */
   public void onEquipChanged(String weaponId, boolean value) {
      int index = GameState.getInstance().getWeaponIndex(weaponId);
      if (this.weaponTables[index] != null) {
         c.a.a.z.a.k.g btn = (c.a.a.z.a.k.g)this.weaponTables[index].b("weaponBtn_" + weaponId);
         if (btn != null && value) {
            c.a.a.z.a.k.i lbEquip = (c.a.a.z.a.k.i)btn.b("equipLb");
            if (lbEquip != null) {
               lbEquip.M();
            }
         }

      }
   }

   /**
    * Writes "Lv n" into the weapon's level label in the grid for its type; with no grid built,
    * nothing changes.
    */
   public void onLevelChanged(String weaponId, int level) {
      int index = GameState.getInstance().getWeaponIndex(weaponId);
      if (this.weaponTables[index] != null) {
         c.a.a.z.a.k.i tbLevel = (c.a.a.z.a.k.i)this.weaponTables[index].b("weaponLevel_" + weaponId);
         if (tbLevel != null) {
            tbLevel.a((CharSequence)("Lv " + level));
         }

      }
   }

   /**
    * id2 may be null, as refreshWeapons passes; otherwise it must sit in the same grid as id1,
    * because only id1's index is looked up.
    */
   public void updateWeaponSlots(String id1, int level1, int exp1, String id2, int level2, int exp2) {
      int index = GameState.getInstance().getWeaponIndex(id1);
      if (this.weaponTables[index] == null) {
         return;
      } else {
         // A placeholder icon (narrow) is swapped for the real weapon image
         c.a.a.z.a.k.f imgW1 = (c.a.a.z.a.k.f)this.weaponTables[index].b("weaponImg_" + id1);
         if (imgW1 != null && imgW1.F() <= 50.0F) {
            imgW1.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("weapon").b(id1)));
            imgW1.c(70.0f);
            imgW1.c(100.0f, 73.0f);
            UiHelper.placeActor(imgW1, id1, 85.0f, 4.0f);
         }

         ProgressDialog pbar1 = (ProgressDialog)this.weaponTables[index].b("weaponExpBarActor_" + id1);
         if (pbar1 != null) {
            pbar1.l(exp1);
         }

         c.a.a.z.a.k.i lbLevel1 = (c.a.a.z.a.k.i)this.weaponTables[index].b("weaponLevel_" + id1);
         if (lbLevel1 != null) {
            lbLevel1.a((CharSequence)("Lv " + level1));
         }

         if (id2 != null) {
            c.a.a.z.a.k.f imgW2 = (c.a.a.z.a.k.f)this.weaponTables[index].b("weaponImg_" + id2);
            if (imgW2 != null && imgW2.F() <= 50.0F) {
               imgW2.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("weapon").b(id2)));
               imgW2.c(70.0f);
               // The target image uses 110 and 80 here, where the source branch uses 100 and 73.
               imgW2.c(110.0f, 80.0f);
               UiHelper.placeActor(imgW2, id2, 85.0f, 4.0f);
            }

            ProgressDialog pbar2 = (ProgressDialog)this.weaponTables[index].b("weaponExpBarActor_" + id2);
            if (pbar2 != null) {
               pbar2.l(exp2);
            }

            c.a.a.z.a.k.i lbLevel2 = (c.a.a.z.a.k.i)this.weaponTables[index].b("weaponLevel_" + id2);
            if (lbLevel2 != null) {
               lbLevel2.a((CharSequence)("Lv " + level2));
            }
         }

      }
   }

   /**
    * The star count is grade mod 3 with 0 shown as 3: grade 1 gives 1, grade 3 gives 3, grade 4
    * gives 1, grade 15 gives 3. Each star's second value is i*20+17, giving 17, 37 and 57.
    */
   public void addStars(c.a.a.z.a.k.g btn, int grade) {
      int stars = grade % 3;
      if (stars == 0) {
         stars = 3;
      }

      for(int i = 0; i < stars; ++i) {
         c.a.a.z.a.b_2 star = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("star"));
         star.b(8.0f, (float)(i * 20 + 17), 15.0f, 15.0f);
         if (btn != null) {
            btn.b(star);
         }
      }

   }

   /**
    * Runs on each draw while closeLocked is set: adds c.a.a.i.b.a() to clickTimer, plays btnClick2
    * once at 0.25 if a click is pending, then at 0.4 clears the lock and stops the loading dialog.
    * With increments of 0.125, the sound plays on the second draw and the lock ends on the fourth.
    */
   @Override
   public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
      super.a(batch, parentAlpha);
      if (this.closeLocked) {
         this.clickTimer += c.a.a.i.b.a();
         if (this.clickTimer >= 0.25f && this.clickPending) {
            this.clickPending = false;
            SoundManager.getInstance().playSoundOnce("btnClick2");
         }

         if (this.clickTimer >= 0.4F) {
            this.closeLocked = false;
            UiHelper.getLoadingDialog().stop();
         }
      }

   }
}
