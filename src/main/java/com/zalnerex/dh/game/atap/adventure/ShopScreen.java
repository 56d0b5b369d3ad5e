/*
 * Builds and runs the shop screen, with four top tabs for weapon boxes, single items, packages and
 * mileage exchange. The weapon tab is laid out in the constructor. The item, package and mileage
 * tabs are built the first time their tab is chosen and kept in fields, so later selections only
 * switch content and refresh button states. Purchases spend gems, stones, keys or mileage locally,
 * play a rewarded ad gated by a cooldown checked against server time, or go to the store with a
 * callback installed just before purchase(key). The draw override reads stored times back once a
 * second to update ad countdowns.
 */
package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.k.c_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.k;
import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.utils.s;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.PurchaseHandler;
import com.zalnerex.dh.game.atap.assets.RewardAdListener;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.popup.BoxPanel;
import com.zalnerex.dh.game.atap.popup.LoadingDialog;
import com.zalnerex.dh.game.atap.popup.SummonRecordPopup;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Relies on the inherited menuButton and tabButtonStyle fields. The three init calls at the start
 * of the constructor run before any tab or panel is added, so the background and title sit beneath
 * the shop content.
 */
public class ShopScreen extends BaseScreen {
   /**
    * Index into GameState.weaponIds for the weapon tab. buildWeaponBoxPanel restores it from the
    * "weaponBoxTab" setting, and the weapon tab listener keeps it equal to weaponTabGroup.b(). It
    * also forms the quest key "QA" + index that refreshWeaponQuest and the reward button read, so
    * a weapon at index 2 tracks quest "QA2".
    */
   public int selectedWeapon = 0;
   /**
    * Slot 0 is empty so a grade number reads the array directly. Grade 1 maps to "D" and grade 5
    * to "S", so a reward grade of 3 shows "B". refreshWeaponQuest and the chance table both index
    * it with values 1 to 5.
    */
   String[] grades = new String[]{"", "D", "C", "B", "A", "S"};
   /**
    * shopItemIds, shopItemIcons and shopItemAdsIcons are parallel by index and are passed together
    * to buildShopItemPanel. The id also names the row's widgets ("buyBtn_", "buyDesLb_", "desLb_"
    * plus id) and its text key "shop." + id. The icons entry is the argument to getFrameIcon for
    * the frame image. The ads-icons entry is the picture drawn inside that frame.
    */
   String[] shopItemIds = new String[]{"shopItem1", "shopItem2", "shopItem3", "shopItem4", "shopItem5", "shopItem6", "shopItem7", "shopItem8", "shopItem9"};
   String[] shopItemIcons = new String[]{"gem", "keyT", "keyL", "keyD", "skillReset", "gold", "shopStone1", "crystal4", "crystal5"};
   String[] shopItemAdsIcons = new String[]{"adsGem", "keyT", "keyL", "keyD", "skillReset", "shopGoldBox", "shopStone1", "crystal4", "crystal5"};
   /**
    * Gem price of a key item, indexed by how many were already bought. The index is clamped to
    * limit - 1, so the row's limit must not exceed seven entries. Every entry is 100, so key
    * prices stay flat however many are bought.
    */
   final int[] keyCosts = new int[]{100, 100, 100, 100, 100, 100, 100};
   /**
    * Gem price of shopItem7 by purchase count: the first buy (count 0) costs 100, the third (count
    * 2) costs 300. The same limit - 1 clamp applies, so after the last allowed buy the button
    * keeps showing the final reachable price.
    */
   final int[] stoneCosts = new int[]{100, 200, 300, 400, 500, 600, 700};
   /**
    * packIds is parallel to packHelpTexts, packButtonTexts and packMileageCosts. Its order does
    * not follow the pack numbers: shoppack9 sits at index 3, shoppack10 at 6 and shoppack7 last.
    * For that reason buildPackPanel receives both the id and the index.
    */
   String[] packIds = new String[]{"shoppack1", "shoppack2", "shoppack3", "shoppack9", "shoppack5", "shoppack6", "shoppack10", "shoppack7"};
   String[] packHelpTexts = new String[]{"shop.buy.only", "shop.buy.only", "shop.buy.cnt", "shop.buy.daily", "shop.buy.week", "shop.buy.week", "shop.buy.week", "shop.buy.month"};
   String[] packButtonTexts = new String[]{"buy4", "buy4", "buy4", "buy2", "buy4", "buy3", "buy6", "buy4"};
   /**
    * Each value is shown as "X n" beside the mileage icon on the matching pack card. For example,
    * index 6 (shoppack10) shows "X 30".
    */
   int[] packMileageCosts = new int[]{10, 10, 10, 3, 10, 5, 30, 10};
   /**
    * mileageKeys, mileageIcons, mileageAmounts and mileageCosts are parallel by index. The mileage
    * buttons are named "buyBtn_" + index rather than by key, so the listener parses the index back
    * and reads cost, amount and icon from these arrays. Index 0 trades 200 mileage for 20000 of
    * the "gem" reward, because the "adsGem" icon is swapped to "gem" before the reward is added.
    */
   String[] mileageKeys = new String[]{"mileage1", "mileage2", "mileage3", "mileage4", "mileage5", "mileage6"};
   String[] mileageIcons = new String[]{"adsGem", "keyT", "keyL", "crystal4", "crystal5", "itemBox4"};
   int[] mileageAmounts = new int[]{20000, 1, 1, 100, 100, 1};
   final int[] mileageCosts = new int[]{200, 10, 10, 5, 15, 40};
   /**
    * The eleven player levels that unlock successive grow-pack rewards, one row per entry. Each
    * grow pack's stored purchase data holds the index of the next claimable row. The header also
    * multiplies this length by a per-row amount to show the total; growpack1 totals 11 × 1500 =
    * 16500.
    */
   int[] growPackLevels = new int[]{1, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100};
   /**
    * growPackItems and growPackAmounts give the third reward of each growpack3 row, by the same
    * index as growPackLevels. Row 0 adds 2 of itemBox4, and row 1 adds 20000 of enhanceStone.
    */
   String[] growPackItems = new String[]{"itemBox4", "enhanceStone", "crystal4", "itemBox4", "enhanceStone", "crystal4", "itemBox4", "enhanceStone", "crystal4", "itemBox4", "enhanceStone"};
   int[] growPackAmounts = new int[]{2, 20000, 400, 2, 20000, 400, 2, 20000, 400, 2, 20000};
   /**
    * Width used to centre pieces on a pack card. For example, the 240-wide red banner is placed at
    * 350 / 2 - 120 = 55, and the 130-wide buy button at 175 - 65 = 110.
    */
   int panelWidth = 350;
   /**
    * Timestamp of the last countdown refresh in the draw override. Setting it to 0 whenever a tab
    * is first built makes the next draw refresh at once, instead of waiting up to a second with
    * stale labels.
    */
   long lastUpdateTime = 0L;
   /**
    * Caches for the draw override, filled by name lookup the first time the matching tab is active
    * with a stored ad time. Until found they stay null and the lookup is retried on each refresh.
    */
   g box1AdsButton = null;
   i box1AdsLabel = null;
   h shopItem1AdsButton = null;
   /**
    * Parsed "shop" table from the game's data tables. Its "gem" child list drives
    * buildGemShopPanel, so it must be loaded before that call at the end of the constructor.
    */
   private s shopConfig;
   /**
    * Button style built from the "switch_off_bg" and "switch_on_bg" regions. Only the gem purchase
    * cards use it.
    */
   g.a_2 buyButtonStyle;
   h menuTabWeapon;
   h menuTabItem;
   h menuTabPackage;
   h menuTabMileage;
   /**
    * Content roots, one per tab, whose b(...) is passed the tab's m0() state. packPanel holds the
    * package sub-tab strip, packScroll and up to three grow-pack scrolls. The grow-pack fields
    * stay null until their sub-tab is first chosen.
    */
   l mainScroll;
   q packPanel;
   l packScroll;
   l growPack1Scroll;
   l growPack2Scroll;
   l growPack3Scroll;
   l mileageScroll;
   /**
    * Built once by buildChanceInfoPanel and re-added each time the chance icon is pressed.
    */
   q chancePanel;
   f weaponImage;
   i weaponNameLabel;
   i weaponLevelLabel;
   h rewardButton;
   ProgressDialog progressBar;
   public SummonRecordPopup infoWindow;
   /**
    * Group of weapon tab buttons. Its b() is the weapon index that box purchases and quest rewards
    * are opened for.
    */
   c.a.a.z.a.k.b_2 weaponTabGroup;
   l shopItemScroll;

   public ShopScreen(g parent) {
      this.menuButton = parent;
      this.initBackground();
      this.initTitle();
      this.initCloseButton();
      // Loaded here so that buildGemShopPanel, called near the end of this constructor, can
      // iterate the "gem" entries.
      this.shopConfig = GameDataStore.getInstance().getDataTables().a("shop");
      this.buyButtonStyle = new g.a_2();
      this.buyButtonStyle.a = new m(UiHelper.loadAtlasByName("gui").b("switch_off_bg"));
      this.buyButtonStyle.b = new m(UiHelper.loadAtlasByName("gui").b("switch_on_bg"));
      // The four top tabs are 150 wide and start at x 20, 175, 330 and 485, leaving a 5-unit gap
      // between neighbours on one row at y 1029.
      this.menuTabWeapon = new h(UiHelper.getText("other.weapon"), this.tabButtonStyle);
      this.menuTabWeapon.b(20.0F, 1029.0F, 150.0F, 60.0F);
      this.b(this.menuTabWeapon);
      this.menuTabItem = new h(UiHelper.getText("other.item"), this.tabButtonStyle);
      this.menuTabItem.b(175.0F, 1029.0F, 150.0F, 60.0F);
      this.b(this.menuTabItem);
      this.menuTabPackage = new h(UiHelper.getText("other.package"), this.tabButtonStyle);
      this.menuTabPackage.b(330.0F, 1029.0F, 150.0F, 60.0F);
      this.b(this.menuTabPackage);
      this.menuTabMileage = new h(UiHelper.getText("other.mileage"), this.tabButtonStyle);
      this.menuTabMileage.b(485.0F, 1029.0F, 150.0F, 60.0F);
      this.b(this.menuTabMileage);
      // Shared by all four top tabs. It returns early unless the clicked button reports m0() true,
      // so the event from the tab being turned off does no work. Each tab's m0() is then passed to
      // its content's b(...). The null checks are needed because item, package and mileage content
      // exist only after their first selection.
      c.a.a.z.a.l.c_2 tabListener = new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            if(!((h)actor).m0()) {
               return;
            }

            SoundManager.getInstance().playSoundNow("uiClick1");
            if(ShopScreen.this.mainScroll != null) {
               ShopScreen.this.mainScroll.b(ShopScreen.this.menuTabWeapon.m0());
            }

            if(ShopScreen.this.shopItemScroll != null) {
               ShopScreen.this.shopItemScroll.b(ShopScreen.this.menuTabItem.m0());
            }

            if(ShopScreen.this.packPanel != null) {
               ShopScreen.this.packPanel.b(ShopScreen.this.menuTabPackage.m0());
            }

            if(ShopScreen.this.mileageScroll != null) {
               ShopScreen.this.mileageScroll.b(ShopScreen.this.menuTabMileage.m0());
            }

            // Shared counter for the item-row loop and the mileage-row loop. It restarts at 0 on
            // every click, and only one of those loops runs per click.
            int index = 0;
            if(ShopScreen.this.menuTabItem.m0()) {
               // The item tab is built once: nine 700×130 rows, one per shopItemIds entry, each
               // ended with i() so every row stands alone. Later selections only refresh
               // descriptions.
               if(ShopScreen.this.shopItemScroll == null) {
                  q panel = new q();
                  panel.k0();
                  ShopScreen.this.shopItemScroll = new l(panel, new l.d());
                  ShopScreen.this.shopItemScroll.e(false);
                  ShopScreen.this.shopItemScroll.b(0.0F, 10.0F, GameAssets.designWidth, 1005.0F);

                  for(; index < ShopScreen.this.shopItemIds.length; ++index) {
                     c_2 packBuilder = panel.d(ShopScreen.this.buildShopItemPanel(ShopScreen.this.shopItemIds[index], ShopScreen.this.shopItemIcons[index], ShopScreen.this.shopItemAdsIcons[index]));
                     packBuilder.h(700.0F);
                     packBuilder.a(130.0F);
                     packBuilder.c(5.0F);
                     packBuilder.i();
                  }

                  ShopScreen.this.b(ShopScreen.this.shopItemScroll);
                  // Forces the next draw to update the shopItem1 ad countdown, since
                  // shopItem1AdsButton can be found only once this scroll exists.
                  ShopScreen.this.lastUpdateTime = 0L;
               }

               // Runs on every item-tab selection, the first included. buildShopItemPanel leaves
               // the shopItem6 and shopItem7 descriptions empty, and this fills them from
               // configured values.
               ShopScreen.this.refreshShopDescriptions();
            } else if(ShopScreen.this.menuTabPackage.m0()) {
               // The package tab is built on first selection. It gets a strip of four sub-tabs, a
               // divider, and packScroll with the eight pack cards.
               if(ShopScreen.this.packPanel == null) {
                  ShopScreen.this.packPanel = new q();
                  ShopScreen.this.packPanel.b(0.0F, 10.0F, GameAssets.designWidth, 1005.0F);
                  // Sub-tab listener keyed by the button name set below. "packBtn_1" shows the
                  // pack list, and "packBtn_2" to "packBtn_4" show growpack1 to growpack3. Each
                  // branch first passes false to the other content so only one is on. It then
                  // builds its scroll on first use and refreshes the claim buttons, since the
                  // player's level may have changed.
                  c.a.a.z.a.l.c_2 packTabListener = new c.a.a.z.a.l.c_2() {
                     @Override
                     public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                        h outerButton = (h)actor;
                        if(!outerButton.m0()) {
                           return;
                        }

                        SoundManager.getInstance().playSoundNow("uiClick1");
                        // Row counter for the grow-pack loops. It starts at 0 per click, and at
                        // most one branch runs.
                        int level = 0;
                        if(outerButton.u().equals("packBtn_1")) {
                           ShopScreen.this.packScroll.b(outerButton.m0());
                           if(ShopScreen.this.growPack1Scroll != null) {
                              ShopScreen.this.growPack1Scroll.b(false);
                           }

                           if(ShopScreen.this.growPack2Scroll != null) {
                              ShopScreen.this.growPack2Scroll.b(false);
                           }

                           if(ShopScreen.this.growPack3Scroll != null) {
                              ShopScreen.this.growPack3Scroll.b(false);
                           }
                        } else if(outerButton.u().equals("packBtn_2")) {
                           ShopScreen.this.packScroll.b(false);
                           if(ShopScreen.this.growPack2Scroll != null) {
                              ShopScreen.this.growPack2Scroll.b(false);
                           }

                           if(ShopScreen.this.growPack3Scroll != null) {
                              ShopScreen.this.growPack3Scroll.b(false);
                           }

                           // Built once: a 130-tall header row from buildGrowPackHeader, then one
                           // 100-tall reward row per growPackLevels entry (eleven rows). The whole
                           // scroll is 920 tall, leaving room for the sub-tab strip above it.
                           if(ShopScreen.this.growPack1Scroll == null) {
                              q panel = new q();
                              panel.k0();
                              ShopScreen.this.growPack1Scroll = new l(panel, new l.d());
                              ShopScreen.this.growPack1Scroll.e(false);
                              ShopScreen.this.growPack1Scroll.b(0.0F, 10.0F, GameAssets.designWidth, 920.0F);
                              c_2 builder = panel.d(ShopScreen.this.buildGrowPackHeader("growpack1"));
                              builder.h(700.0F);
                              builder.a(130.0F);
                              builder.c(5.0F);
                              builder.i();

                              for(; level < ShopScreen.this.growPackLevels.length; ++level) {
                                 c_2 builder1 = panel.d(ShopScreen.this.buildGrowPackRewardPanel(level, "growpack1"));
                                 builder1.h(700.0F);
                                 builder1.a(100.0F);
                                 builder1.c(5.0F);
                                 builder1.i();
                              }

                              ShopScreen.this.packPanel.b(ShopScreen.this.growPack1Scroll);
                           }

                           // Turned on and refreshed on every selection, not only on build, so
                           // rows unlocked by levelling up since the last visit show their new
                           // state.
                           ShopScreen.this.growPack1Scroll.b(true);
                           ShopScreen.this.refreshGrowPackButtons("growpack1");
                        } else if(outerButton.u().equals("packBtn_3")) {
                           ShopScreen.this.packScroll.b(false);
                           if(ShopScreen.this.growPack1Scroll != null) {
                              ShopScreen.this.growPack1Scroll.b(false);
                           }

                           if(ShopScreen.this.growPack3Scroll != null) {
                              ShopScreen.this.growPack3Scroll.b(false);
                           }

                           if(ShopScreen.this.growPack2Scroll == null) {
                              q panel = new q();
                              panel.k0();
                              ShopScreen.this.growPack2Scroll = new l(panel, new l.d());
                              ShopScreen.this.growPack2Scroll.e(false);
                              ShopScreen.this.growPack2Scroll.b(0.0F, 10.0F, GameAssets.designWidth, 920.0F);
                              c_2 builder = panel.d(ShopScreen.this.buildGrowPackHeader("growpack2"));
                              builder.h(700.0F);
                              builder.a(130.0F);
                              builder.c(5.0F);
                              builder.i();

                              for(; level < ShopScreen.this.growPackLevels.length; ++level) {
                                 c_2 builder1 = panel.d(ShopScreen.this.buildGrowPackRewardPanel(level, "growpack2"));
                                 builder1.h(700.0F);
                                 builder1.a(100.0F);
                                 builder1.c(5.0F);
                                 builder1.i();
                              }

                              ShopScreen.this.packPanel.b(ShopScreen.this.growPack2Scroll);
                           }

                           ShopScreen.this.growPack2Scroll.b(true);
                           ShopScreen.this.refreshGrowPackButtons("growpack2");
                        } else if(outerButton.u().equals("packBtn_4")) {
                           ShopScreen.this.packScroll.b(false);
                           if(ShopScreen.this.growPack1Scroll != null) {
                              ShopScreen.this.growPack1Scroll.b(false);
                           }

                           if(ShopScreen.this.growPack2Scroll != null) {
                              ShopScreen.this.growPack2Scroll.b(false);
                           }

                           if(ShopScreen.this.growPack3Scroll == null) {
                              q panel = new q();
                              panel.k0();
                              ShopScreen.this.growPack3Scroll = new l(panel, new l.d());
                              ShopScreen.this.growPack3Scroll.e(false);
                              ShopScreen.this.growPack3Scroll.b(0.0F, 10.0F, GameAssets.designWidth, 920.0F);
                              c_2 builder = panel.d(ShopScreen.this.buildGrowPackHeader("growpack3"));
                              builder.h(700.0F);
                              builder.a(130.0F);
                              builder.c(5.0F);
                              builder.i();

                              for(; level < ShopScreen.this.growPackLevels.length; ++level) {
                                 c_2 builder1 = panel.d(ShopScreen.this.buildGrowPackRewardPanel(level, "growpack3"));
                                 builder1.h(700.0F);
                                 builder1.a(100.0F);
                                 builder1.c(5.0F);
                                 builder1.i();
                              }

                              ShopScreen.this.packPanel.b(ShopScreen.this.growPack3Scroll);
                           }

                           ShopScreen.this.growPack3Scroll.b(true);
                           ShopScreen.this.refreshGrowPackButtons("growpack3");
                        }
                     }
                  };
                  // Configured with b(1) and a(1) like the top-level menu group, so the four
                  // sub-tabs act as one group.
                  c.a.a.z.a.k.b_2 packTabGroup = new c.a.a.z.a.k.b_2<>();
                  packTabGroup.b(1);
                  packTabGroup.a(1);
                  q packTabPanel = new q();
                  packTabPanel.i0();
                  packTabPanel.b(20.0F, 940.0F, 685.0F, 60.0F);

                  // Four sub-tabs of 132 width. The first three get 5 units of e(...) spacing and
                  // the last gets 0, which keeps the row inside the 685-wide strip.
                  for(int tab = 0; tab < 4; ++tab) {
                     h packTabButton = new h(UiHelper.getText("menu.pack.tab" + (tab + 1)), ShopScreen.this.tabButtonStyle);
                     packTabButton.a("packBtn_" + (tab + 1));
                     c_2 builder = packTabPanel.d(packTabButton);
                     builder.e((float)(tab <= 2?5:0));
                     builder.h(132.0F);
                     builder.a(60.0F);
                     packTabGroup.a(packTabButton);
                     packTabButton.b(packTabListener);
                  }

                  ShopScreen.this.packPanel.b(packTabPanel);
                  f line = new f(UiHelper.loadAtlasByName("gui").b("line"));
                  // The divider is placed 4 units below the strip's H(), across the full 720
                  // width.
                  line.b(0.0F, packTabPanel.H() - 4.0F, 720.0F, 4.0F);
                  ShopScreen.this.packPanel.b(line);
                  // Eight pack cards, 350×400 each. i() is called after each odd index (1, 3, 5),
                  // so cards pair up two per line, and the last pair needs no closing call.
                  q panel = new q();
                  panel.k0();
                  ShopScreen.this.packScroll = new l(panel, new l.d());
                  ShopScreen.this.packScroll.e(false);
                  ShopScreen.this.packScroll.b(0.0F, 10.0F, GameAssets.designWidth, 920.0F);
                  c_2 builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[0], 0));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[1], 1));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  builder.i();
                  builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[2], 2));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[3], 3));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  builder.i();
                  builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[4], 4));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[5], 5));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  builder.i();
                  builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[6], 6));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  builder = panel.d(ShopScreen.this.buildPackPanel(ShopScreen.this.packIds[7], 7));
                  builder.h(350.0F);
                  builder.a(400.0F);
                  builder.c(10.0F);
                  ShopScreen.this.packPanel.b(ShopScreen.this.packScroll);
                  ShopScreen.this.b(ShopScreen.this.packPanel);
                  // Forces an immediate refresh on the next draw once the package tab exists.
                  ShopScreen.this.lastUpdateTime = 0L;
               }

               // Re-read on every package-tab selection, so pack buttons reflect purchases made
               // elsewhere. An empty string means no purchase recorded, and every check below
               // skips that case.
               String data1 = GameDataStore.getInstance().getPurchaseData("shoppack5");
               String data2 = GameDataStore.getInstance().getPurchaseData("shoppack6");
               String data3 = GameDataStore.getInstance().getPurchaseData("shoppack7");
               String data4 = GameDataStore.getInstance().getPurchaseData("shoppack9");
               String data5 = GameDataStore.getInstance().getPurchaseData("shoppack10");
               // weekly packs: the stored value is the purchase time, the button stays locked for 7 days
               if(data1.length() > 0) {
                  // For example, stored time 100000 s ago gives (604800 - 100000) / 86400 = 5
                  // whole days in the label. At 604800 s or more, g(false) is passed and the label
                  // switches to "other.shop.buy4".
                  h button = (h)ShopScreen.this.packScroll.b("buyBtn_shoppack5");
                  if(data1.length() > 0 && button != null) {
                     try {
                        long millis = Long.parseLong(data1);
                        long elapsed = (GameState.getInstance().getCurrentTime() - millis) / 1000L;
                        if(elapsed >= 604800L) {
                           button.g(false);
                           button.a((CharSequence)UiHelper.getText("other.shop.buy4"));
                        } else {
                           button.a((CharSequence)UiHelper.formatText("other.day.help", Long.toString((604800L - elapsed) / 86400L)));
                           button.g(true);
                        }
                     } catch (Exception parseError) {
                        try {
                           GameDataStore.getInstance().deleteWhere("shop", "id", GameDataStore.getInstance().quote("shoppack5"));
                        } catch (Exception deleteError) {
                           ;
                        }

                        GameDataStore.getInstance().setPurchaseData("shoppack5", "");
                        parseError.printStackTrace();
                     }
                  }
               }

               // Same weekly rule for shoppack6, with "other.shop.buy3" as the label when the week
               // has passed.
               if(data2.length() > 0) {
                  h button = (h)ShopScreen.this.packScroll.b("buyBtn_shoppack6");
                  if(data2.length() > 0 && button != null) {
                     try {
                        long millis = Long.parseLong(data2);
                        long elapsed = (GameState.getInstance().getCurrentTime() - millis) / 1000L;
                        if(elapsed >= 604800L) {
                           button.g(false);
                           button.a((CharSequence)UiHelper.getText("other.shop.buy3"));
                        } else {
                           button.a((CharSequence)UiHelper.formatText("other.day.help", Long.toString((604800L - elapsed) / 86400L)));
                           button.g(true);
                        }
                     } catch (Exception parseError) {
                        try {
                           GameDataStore.getInstance().deleteWhere("shop", "id", GameDataStore.getInstance().quote("shoppack6"));
                        } catch (Exception deleteError) {
                           ;
                        }

                        GameDataStore.getInstance().setPurchaseData("shoppack6", "");
                        parseError.printStackTrace();
                     }
                  }
               }

               // Same weekly rule for shoppack10, restoring the "other.shop.buy6" label after
               // seven days.
               if(data5.length() > 0) {
                  h button = (h)ShopScreen.this.packScroll.b("buyBtn_shoppack10");
                  if(data5.length() > 0 && button != null) {
                     try {
                        long millis = Long.parseLong(data5);
                        long elapsed = (GameState.getInstance().getCurrentTime() - millis) / 1000L;
                        if(elapsed >= 604800L) {
                           button.g(false);
                           button.a((CharSequence)UiHelper.getText("other.shop.buy6"));
                        } else {
                           button.a((CharSequence)UiHelper.formatText("other.day.help", Long.toString((604800L - elapsed) / 86400L)));
                           button.g(true);
                        }
                     } catch (Exception parseError) {
                        try {
                           GameDataStore.getInstance().deleteWhere("shop", "id", GameDataStore.getInstance().quote("shoppack10"));
                        } catch (Exception deleteError) {
                           ;
                        }

                        GameDataStore.getInstance().setPurchaseData("shoppack10", "");
                        parseError.printStackTrace();
                     }
                  }
               }

               // shoppack7 stores a count instead of a time: any value above 0 passes true to g
               // and shows the finished text. "0" restores the buy4 label.
               if(data3.length() > 0) {
                  h button = (h)ShopScreen.this.packScroll.b("buyBtn_shoppack7");
                  if(data3.length() > 0 && button != null) {
                     if(Integer.parseInt(data3) > 0) {
                        button.g(true);
                        button.a((CharSequence)UiHelper.getText("other.buy.finish"));
                     } else {
                        button.g(false);
                        button.a((CharSequence)UiHelper.getText("other.shop.buy4"));
                     }
                  }
               }

               // shoppack9 stores a count too, but only g(...) is toggled here and the button
               // label is left as built.
               if(data4.length() > 0) {
                  h button1 = (h)ShopScreen.this.packScroll.b("buyBtn_shoppack9");
                  if(button1 != null) {
                     if(Integer.parseInt(data4) > 0) {
                        button1.g(true);
                     } else {
                        button1.g(false);
                     }
                  }
               }
            } else if(ShopScreen.this.menuTabMileage.m0() && ShopScreen.this.mileageScroll == null) {
               q panel = new q();
               panel.k0();
               panel.h(75.0F);
               ShopScreen.this.mileageScroll = new l(panel, new l.d());
               ShopScreen.this.mileageScroll.e(false);
               ShopScreen.this.mileageScroll.b(0.0F, 10.0F, GameAssets.designWidth, 1005.0F);
               f topMessage1 = new f(UiHelper.loadAtlasByName("icon").b("notice_icon"));
               topMessage1.b(20.0F, 950.0F);
               panel.b(topMessage1);
               // The help text under the notice icon uses scale 0.95 when the language is not
               // "ko", keeping longer translations on the line.
               i helpLabel = new i(UiHelper.getText("other.mileage.help"), UiHelper.defaultLabelStyle());
               helpLabel.b(70.0F, topMessage1.H() + 5.0F);
               helpLabel.a(c.a.a.w.b_2.f);
               if(!GameDataStore.getInstance().getLanguage().equals("ko")) {
                  helpLabel.h(0.95F);
               }

               panel.b(helpLabel);
               f mileageBg = new f(UiHelper.loadAtlasByName("gui").b("switch_off_bg"));
               mileageBg.b(570.0F, 940.0F, 130.0F, 60.0F);
               panel.b(mileageBg);
               f mileageIcon = new f(UiHelper.loadAtlasByName("icon").b("mileage"));
               mileageIcon.b(582.0F, mileageBg.H() + 9.0F, 42.0F, 42.0F);
               panel.b(mileageIcon);
               // The mileage balance label comes from GameState and is only positioned and centred
               // here.
               i mileageLabel = GameState.getInstance().getMileageLabel();
               mileageLabel.b(615.0F, mileageIcon.H(), 70.0F, 42.0F);
               mileageLabel.e(1);
               panel.b(mileageLabel);

               // Six 700×130 rows, one per mileageKeys entry. Each row's button carries its index
               // so the listener can look up cost and reward.
               for(; index < ShopScreen.this.mileageKeys.length; ++index) {
                  c_2 mileageBuilder = panel.d(ShopScreen.this.buildMileageItemPanel(index, ShopScreen.this.mileageKeys[index], ShopScreen.this.mileageIcons[index]));
                  mileageBuilder.h(700.0F);
                  mileageBuilder.a(130.0F);
                  mileageBuilder.c(5.0F);
                  mileageBuilder.i();
               }

               ShopScreen.this.b(ShopScreen.this.mileageScroll);
            }
         }
      };
      // The top tabs form one group with b(1) and a(1), and all four share tabListener.
      c.a.a.z.a.k.b_2 menuGroup = new c.a.a.z.a.k.b_2<>();
      menuGroup.b(1);
      menuGroup.a(1);
      menuGroup.a(this.menuTabWeapon);
      menuGroup.a(this.menuTabItem);
      menuGroup.a(this.menuTabPackage);
      menuGroup.a(this.menuTabMileage);
      this.menuTabWeapon.b(tabListener);
      this.menuTabItem.b(tabListener);
      this.menuTabPackage.b(tabListener);
      this.menuTabMileage.b(tabListener);
      // The weapon tab is built up front, top to bottom: a header with the chance icon and box-key
      // count, the three weapon boxes (440 tall), the weapon quest strip (80), a gem header and
      // the gem cards (600).
      q panel = new q();
      panel.k0();
      this.mainScroll = new l(panel, new l.d());
      this.mainScroll.e(false);
      this.mainScroll.b(0.0F, 10.0F, GameAssets.designWidth, 1005.0F);
      q weaponLabelPanel = new q();
      g weaponBorder = new g(new m(UiHelper.loadAtlasByName("gui").b("Menu_Border")));
      weaponBorder.b(150.0F, 0.0F, 400.0F, 65.0F);
      i weaponLabel = new i(UiHelper.getText("shop.weapon"), UiHelper.defaultLabelStyle());
      weaponLabel.e(1);
      weaponLabel.b(150.0F, 0.0F, 100.0F, 65.0F);
      weaponBorder.b(weaponLabel);
      weaponLabelPanel.b(weaponBorder);
      g chanceInfoButton = new g(new m(UiHelper.loadAtlasByName("icon").b("notice_icon")));
      chanceInfoButton.b(20.0F, 10.0F);
      weaponLabelPanel.b(chanceInfoButton);
      // the chance table is shown only while the icon is held down
      chanceInfoButton.b(new c.a.a.z.a.g() {
         @Override
         public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
            // The panel is cached after the first build, so every press re-adds the same
            // chancePanel.
            ShopScreen.this.b(ShopScreen.this.buildChanceInfoPanel());
            return true;
         }

         @Override
         public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
            // The release handler checks for null because a release can arrive without a matching
            // build, and M() is called on the cached panel.
            if(ShopScreen.this.chancePanel != null) {
               ShopScreen.this.chancePanel.M();
            }
         }
      });
      // Only the background gets a click listener. The icon and count label on top take
      // c.a.a.z.a.i.disabled while the background takes enabled, so taps on the row fall through
      // to the background.
      f boxKeyBg = new f(UiHelper.loadAtlasByName("gui").b("switch_off_bg"));
      boxKeyBg.b(570.0F, 2.5F, 130.0F, 60.0F);
      weaponLabelPanel.b(boxKeyBg);
      boxKeyBg.a(c.a.a.z.a.i.enabled);
      f boxKeyIcon = new f(UiHelper.loadAtlasByName("icon").b("shopBoxKey"));
      boxKeyIcon.b(582.0F, boxKeyBg.H() + 9.0F, 42.0F, 42.0F);
      weaponLabelPanel.b(boxKeyIcon);
      boxKeyIcon.a(c.a.a.z.a.i.disabled);
      i boxKeyLabel = GameState.getInstance().getBoxKeyLabel();
      boxKeyLabel.b(615.0F, boxKeyIcon.H(), 70.0F, 42.0F);
      boxKeyLabel.e(1);
      boxKeyLabel.a(c.a.a.z.a.i.disabled);
      weaponLabelPanel.b(boxKeyLabel);
      boxKeyBg.b(new c.a.a.z.a.l.d() {
         @Override
         public void b(c.a.a.z.a.f event, float x, float y) {
            // Shows the "shopBoxKey" item info at 480, 960 on the screen's C().
            UiHelper.showItemInfo(ShopScreen.this.C(), "shopBoxKey", 480, 960);
         }
      });
      c_2 builder1 = panel.d(weaponLabelPanel);
      builder1.h(700.0F);
      builder1.a(65.0F);
      builder1.c(2.0F);
      builder1.i();
      // buildWeaponBoxPanel must run before anything reads weaponTabGroup or selectedWeapon.
      // buildItemInfoPanel creates progressBar and the quest widgets that refreshWeaponQuest,
      // called from onOpen, writes into.
      builder1 = panel.d(this.buildWeaponBoxPanel());
      builder1.h(700.0F);
      builder1.a(440.0F);
      builder1.c(5.0F);
      builder1.i();
      builder1 = panel.d(this.buildItemInfoPanel());
      builder1.h(700.0F);
      builder1.a(80.0F);
      builder1.c(15.0F);
      builder1.i();
      g gemBorder = new g(new m(UiHelper.loadAtlasByName("gui").b("Menu_Border")));
      gemBorder.b(0.0F, 0.0F, 400.0F, 65.0F);
      i gemLabel = new i(UiHelper.getText("other.gem"), UiHelper.defaultLabelStyle());
      gemLabel.e(1);
      gemLabel.b(150.0F, 0.0F, 100.0F, 65.0F);
      gemBorder.b(gemLabel);
      builder1 = panel.d(gemBorder);
      builder1.h(400.0F);
      builder1.a(65.0F);
      builder1.c(2.0F);
      builder1.i();
      builder1 = panel.d(this.buildGemShopPanel());
      builder1.h(700.0F);
      builder1.a(600.0F);
      builder1.c(5.0F);
      builder1.i();
      this.b(this.mainScroll);
   }

   /**
    * Opens a weapon box for the given key and count once the connection check passes. box1 is the
    * ad-funded box, box2 spends box keys, and box3 spends gems. The caller already checked that
    * the player holds enough keys or gems. Each successful open then calls applySummonedWeapon to
    * move the tutorial from a summon step to its equip step.
    */
   public void buyWeaponBox(g buyButton, final String key, final int counts) {
      if(UiHelper.gameCamera.isConnected()) {
         if(key.equals("box1")) {
            long adsTime = GameDataStore.getInstance().getActiveTime("adsWeapon");
            // The box1 cooldown is 10800 s (three hours), measured first against the local clock.
            // This check only decides whether to ask the server for its time. The final check uses
            // the returned time.
            if((UiHelper.currentTimeMillis() - adsTime) / 1000L >= 10800L) {
               LoadingDialog dialog = UiHelper.getLoadingDialog();
               dialog.setMessage(UiHelper.getText("other.wait"));
               this.C().a(dialog);
               Logger adsListener = new Logger() {
                  @Override
                  public void info(final String s) {
                     // UI work from the server-time reply is queued as a Runnable through
                     // c.a.a.i.a.a, so the loading dialog and reward dialogs are touched from
                     // inside run.
                     c.a.a.i.a.a(new Runnable() {
                        @Override
                        public void run() {
                           UiHelper.getLoadingDialog().stop();
                           if(s != null) {
                              UiHelper.saveSession(s);
                              // The reply string s is saved as the session and parsed as a
                              // millisecond time. The cooldown is checked again against it, so an
                              // early tap inside the window does nothing past this point.
                              final long currentTime = Long.parseLong(s);
                              if((currentTime - GameDataStore.getInstance().getActiveTime("adsWeapon")) / 1000L >= 10800L && UiHelper.gameCamera != null) {
                                 RewardAdListener adListener = UiHelper.gameView;
                                 if(adListener != null) {
                                    // The ad listener is installed on gameView before the ad is
                                    // shown. Its info handler stores the server time as the new
                                    // adsWeapon time, adds 1 to quest QD99 and opens box 'A' for
                                    // the selected weapon with cost 0 and count 10.
                                    adListener.listener = new Logger() {
                                       @Override
                                       public void info(String result) {
                                          try {
                                             GameDataStore.getInstance().setActiveTime("adsWeapon", currentTime);
                                             GameState.getInstance().addQuestProgress("QD99", 1.0F);
                                             BoxPanel rewardPanel = UiHelper.showBoxRewardDialog(ShopScreen.this.C());
                                             rewardPanel.autoActive = false;
                                             rewardPanel.openBox(key, 'A', ShopScreen.this.weaponTabGroup.b(), 0, 10, ShopScreen.this.progressBar);
                                             ShopScreen.this.applySummonedWeapon();
                                          } catch (Exception error) {
                                             error.printStackTrace();
                                          }
                                       }

                                       @Override
                                       public void error(String message) {
                                       }
                                    };
                                    // With ad-free status, the listener's info is called directly
                                    // with "", so the player gets the same reward path without
                                    // watching an ad.
                                    if(GameDataStore.getInstance().isAdFree()) {
                                       UiHelper.gameView.listener.info("");
                                    } else {
                                       UiHelper.gameCamera.showRewardAd();
                                    }
                                 }
                              }
                           }
                        }
                     });
                  }

                  @Override
                  public void error(String s) {
                     UiHelper.getLoadingDialog().showError(UiHelper.getText("error.again"));
                  }
               };
               UiHelper.gameCamera.requestServerTime(adsListener);
            } else {
               // Tapped inside the three-hour window. A one-second notice is shown and no server
               // request is made.
               RewardDialog msgPanel = UiHelper.getMessagePanel();
               msgPanel.showNotice(UiHelper.getText("error.again"), 1.0F);
               this.C().a(msgPanel);
            }
         } else if(key.equals("box2")) {
            try {
               BoxPanel dialog1 = UiHelper.showBoxRewardDialog(this.C());
               // Callers pass counts 1 or 10, so cost is 1 key for a single box and 10 keys for
               // ten.
               int cost = counts != 1?10:1;
               dialog1.autoActive = false;
               dialog1.openBox(key, 'B', this.weaponTabGroup.b(), cost, counts, this.progressBar);
               this.applySummonedWeapon();
            } catch (Exception error) {
               error.printStackTrace();
            }
         } else if(key.equals("box3")) {
            // A single box costs 20 gems. The multi button passes counts 11 and is charged 200.
            // autoBuy is set only for this box.
            int cost = counts == 1?20:200;

            try {
               BoxPanel dialog = UiHelper.showBoxRewardDialog(this.C());
               dialog.autoBuy = true;
               dialog.autoActive = false;
               dialog.openBox(key, 'C', this.weaponTabGroup.b(), cost, counts, this.progressBar);
               this.applySummonedWeapon();
            } catch (Exception error) {
               error.printStackTrace();
            }
         }
      } else {
         RewardDialog msgPanel = UiHelper.getMessagePanel();
         msgPanel.showNotice(UiHelper.getText("error.connection"), 1.5F);
         this.C().a(msgPanel);
      }
   }

   /**
    * Re-evaluates the claim buttons of one grow pack from its stored next-claim index, skipping
    * rows whose level the player has not reached. For example, at player level 35 with stored "2",
    * rows 0 to 3 (levels 1, 10, 20, 30) qualify. Rows 0 and 1 get g(true) and the finished text,
    * and rows 2 and 3 get g(false). Rows 4 and up are left as built. With nothing stored, nothing
    * changes.
    */
   public void refreshGrowPackButtons(String packId) {
      if(packId.equals("growpack2")) {
         String level = GameDataStore.getInstance().getPurchaseData("growpack2");
         if(level.length() > 0) {
            int userLevel = GameState.getInstance().getLevel();
            int nextIndex = Integer.parseInt(level);

            for(int index = 0; index < this.growPackLevels.length; ++index) {
               int requiredLevel = this.growPackLevels[index];
               h buyButton = (h)this.growPack2Scroll.b("buyBtn_growpack2_" + index);
               if(buyButton != null && userLevel >= requiredLevel) {
                  if(index == nextIndex) {
                     buyButton.g(false);
                  } else if(index < nextIndex) {
                     buyButton.g(true);
                     buyButton.a((CharSequence)UiHelper.getText("other.reward.finish"));
                  } else {
                     buyButton.g(false);
                  }
               }
            }
         }
      } else if(packId.equals("growpack3")) {
         String level = GameDataStore.getInstance().getPurchaseData("growpack3");
         if(level.length() > 0) {
            int userLevel = GameState.getInstance().getLevel();
            int nextIndex = Integer.parseInt(level);

            for(int index = 0; index < this.growPackLevels.length; ++index) {
               int requiredLevel = this.growPackLevels[index];
               h buyButton = (h)this.growPack3Scroll.b("buyBtn_growpack3_" + index);
               if(buyButton != null && userLevel >= requiredLevel) {
                  if(index == nextIndex) {
                     buyButton.g(false);
                  } else if(index < nextIndex) {
                     buyButton.g(true);
                     buyButton.a((CharSequence)UiHelper.getText("other.reward.finish"));
                  } else {
                     buyButton.g(false);
                  }
               }
            }
         }
      } else {
         String level = GameDataStore.getInstance().getPurchaseData("growpack1");
         if(level.length() > 0) {
            int userLevel = GameState.getInstance().getLevel();
            int nextIndex = Integer.parseInt(level);

            for(int index = 0; index < this.growPackLevels.length; ++index) {
               int requiredLevel = this.growPackLevels[index];
               h buyButton = (h)this.growPack1Scroll.b("buyBtn_growpack1_" + index);
               if(buyButton != null && userLevel >= requiredLevel) {
                  if(index == nextIndex) {
                     buyButton.g(false);
                  } else if(index < nextIndex) {
                     buyButton.g(true);
                     buyButton.a((CharSequence)UiHelper.getText("other.reward.finish"));
                  } else {
                     buyButton.g(false);
                  }
               }
            }
         }
      }
   }

   /**
    * Builds the header row of a grow pack's scroll: icon, two descriptions, mileage bonus and the
    * store buy button. The second description shows the total gems and box keys over all eleven
    * rows. growpack1 gives 11 × 1500 = 16500 and 11 × 20 = 220. growpack3 gives 44000 and 110.
    * growpack2 gives 44000 and 55. The totals are formatted with comma grouping, so 16500 reads
    * "16,500".
    */
   public q buildGrowPackHeader(String growPackId) {
      q itemPanel = new q();
      itemPanel.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
      f itemIcon = new f(UiHelper.loadAtlasByName("icon").b(growPackId));
      itemIcon.b(10.0F, 10.0F, 100.0F, 100.0F);
      itemPanel.b(itemIcon);
      // The remaining width is taken from the icon's G() and F(), and half of it is the centre
      // used for both description labels.
      float remainWidth = 530.0F - itemIcon.G() + itemIcon.F();
      i topMessage1 = new i(UiHelper.getText("shop." + growPackId + ".des1"), UiHelper.defaultLabelStyle());
      topMessage1.a(c.a.a.w.b_2.C);
      float center = remainWidth / 2.0F;
      topMessage1.b(center - 130.0F, 75.0F, 260.0F, 40.0F);
      topMessage1.e(1);
      itemPanel.b(topMessage1);
      int levelCount;
      int amount;
      i topMessage;
      if(growPackId.equals("growpack1")) {
         levelCount = this.growPackLevels.length * 1500;
         amount = this.growPackLevels.length * 20;
         topMessage = new i(UiHelper.formatTextPair("shop." + growPackId + ".des2", String.format(Locale.KOREA, "%,d", Integer.valueOf(levelCount)), Integer.toString(amount)), UiHelper.defaultLabelStyle());
         topMessage.a("desLb_" + growPackId);
         topMessage.b(center - 170.0F, 25.0F, 340.0F, 35.0F);
         topMessage.e(1);
         itemPanel.b(topMessage);
      } else if(growPackId.equals("growpack3")) {
         levelCount = this.growPackLevels.length * 4000;
         amount = this.growPackLevels.length * 10;
         topMessage = new i(UiHelper.formatTextPair("shop." + growPackId + ".des2", String.format(Locale.KOREA, "%,d", Integer.valueOf(levelCount)), Integer.toString(amount)), UiHelper.defaultLabelStyle());
         topMessage.a("desLb_" + growPackId);
         topMessage.b(center - 170.0F, 25.0F, 340.0F, 35.0F);
         topMessage.e(1);
         itemPanel.b(topMessage);
         // Only growpack3's longer description is scaled to 0.9 for languages other than "ko".
         if(!GameDataStore.getInstance().getLanguage().equals("ko")) {
            topMessage.h(0.9F);
         }
      } else {
         levelCount = this.growPackLevels.length * 4000;
         amount = this.growPackLevels.length * 5;
         topMessage = new i(UiHelper.formatTextPair("shop." + growPackId + ".des2", String.format(Locale.KOREA, "%,d", Integer.valueOf(levelCount)), Integer.toString(amount)), UiHelper.defaultLabelStyle());
         topMessage.a("desLb_" + growPackId);
         topMessage.b(center - 170.0F, 25.0F, 340.0F, 35.0F);
         topMessage.e(1);
         itemPanel.b(topMessage);
      }

      f mileageIcon = new f(UiHelper.loadAtlasByName("icon").b("mileage"));
      mileageIcon.b(570.0F, 88.0F, 30.0F, 30.0F);
      itemPanel.b(mileageIcon);
      i mileageLabel = new i("", UiHelper.smallLabelStyle());
      mileageLabel.e(8);
      mileageLabel.b(mileageIcon.G() + 33.0F, mileageIcon.H(), 30.0F, 30.0F);
      mileageLabel.h(0.9F);
      itemPanel.b(mileageLabel);
      if(growPackId.equals("growpack1")) {
         // Mileage bonus text on the header: "X 20" for growpack1 and "X 50" for the other two.
         mileageLabel.a((CharSequence)"X 20");
      } else {
         mileageLabel.a((CharSequence)"X 50");
      }

      h buyButton = new h(UiHelper.getText("other.shop.buy5"), UiHelper.buyTextButtonStyle());
      buyButton.a("buyBtn_" + growPackId);
      buyButton.b(540.0F, 10.0F, 140.0F, 70.0F);
      if(growPackId.equals("growpack1")) {
         buyButton.a((CharSequence)UiHelper.getText("other.shop.buy5"));
      } else {
         buyButton.a((CharSequence)UiHelper.getText("other.shop.buy7"));
      }

      // Any stored value, including "0" for the first unclaimed row, counts as bought, so the
      // header button shows the finished text from then on.
      if(GameDataStore.getInstance().getPurchaseData(growPackId).length() > 0) {
         buyButton.g(true);
         buyButton.a((CharSequence)UiHelper.getText("other.buy.finish"));
      }

      itemPanel.b(buyButton);
      buyButton.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            // The pack id is recovered from the button name by stripping "buyBtn_", so one
            // listener body serves all three headers.
            final h button = (h)actor;
            final String key = button.u().replace("buyBtn_", "");
            if(UiHelper.gameCamera.isConnected()) {
               if(!UiHelper.gameCamera.isSignedIn()) {
                  UiHelper.gameCamera.signIn();
                  return;
               }

               if(UiHelper.gameState != null) {
                  // A grow pack is bought once. Stored purchase data of any length blocks a second
                  // purchase with "error.fail".
                  if(GameDataStore.getInstance().getPurchaseData(key).length() > 0) {
                     UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.fail"));
                     return;
                  }

                  // The callback is set on gameState before purchase(key) starts, so the store
                  // result reaches this button and key. On success every reward row whose level is
                  // met gets g(false), which lets the player claim at once without reopening the
                  // tab.
                  UiHelper.gameState.callback = new Logger() {
                     @Override
                     public void info(String s) {
                        button.g(true);
                        button.a((CharSequence)UiHelper.getText("other.buy.finish"));
                        if(key.equals("growpack1")) {
                           int playerLevel = GameState.getInstance().getLevel();

                           for(int index = 0; index < ShopScreen.this.growPackLevels.length; ++index) {
                              if(playerLevel >= ShopScreen.this.growPackLevels[index]) {
                                 h levelButton = (h)ShopScreen.this.growPack1Scroll.b("buyBtn_growpack1_" + index);
                                 if(levelButton != null) {
                                    levelButton.g(false);
                                 }
                              }
                           }
                        } else if(key.equals("growpack3")) {
                           int playerLevel = GameState.getInstance().getLevel();

                           for(int index = 0; index < ShopScreen.this.growPackLevels.length; ++index) {
                              if(playerLevel >= ShopScreen.this.growPackLevels[index]) {
                                 h levelButton = (h)ShopScreen.this.growPack3Scroll.b("buyBtn_growpack3_" + index);
                                 if(levelButton != null) {
                                    levelButton.g(false);
                                 }
                              }
                           }
                        } else {
                           int playerLevel = GameState.getInstance().getLevel();

                           for(int index = 0; index < ShopScreen.this.growPackLevels.length; ++index) {
                              if(playerLevel >= ShopScreen.this.growPackLevels[index]) {
                                 h levelButton = (h)ShopScreen.this.growPack2Scroll.b("buyBtn_growpack2_" + index);
                                 if(levelButton != null) {
                                    levelButton.g(false);
                                 }
                              }
                           }
                        }

                        // Confirmation uses "other.buy.shop" filled with the pack's display text.
                        UiHelper.showMessage(ShopScreen.this.C(), UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)));
                        SoundManager.getInstance().playSound("btnClick1");
                     }

                     @Override
                     public void error(String error) {
                        UiHelper.showMessage(ShopScreen.this.C(), error);
                     }
                  };
                  UiHelper.gameCamera.purchase(key);
               }
            } else {
               UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.connection"));
            }
         }
      });
      return itemPanel;
   }

   /**
    * When the tutorial is at an equip step (set by applySummonedWeapon after a summon), closing
    * the shop places a hint on the main screen's stage. The x position depends on the weapon: 170
    * for the wand, 305 for the dagger and 435 for the axe. No hint is shown if the main screen is
    * null.
    */
   @Override
   public void onClose() {
      super.onClose();
      if(GameState.getInstance().getGuideKey().equals("equipWand")) {
         if(GameState.getInstance().getMainScreen() != null) {
            HintPopup tooltip = GameState.getInstance().getHintPopup();
            tooltip.show(170.0F, 165.0F, false);
            tooltip.showMessage(2.0F, 380.0F, UiHelper.getText("msg.equipWeapon.01"), 0);
            GameState.getInstance().getMainScreen().stage.a(tooltip);
         }
      } else if(GameState.getInstance().getGuideKey().equals("equipDagger")) {
         if(GameState.getInstance().getMainScreen() != null) {
            HintPopup tooltip = GameState.getInstance().getHintPopup();
            tooltip.show(305.0F, 165.0F, false);
            tooltip.showMessage(2.0F, 380.0F, UiHelper.getText("msg.equipWeapon.01"), 0);
            GameState.getInstance().getMainScreen().stage.a(tooltip);
         }
      } else if(GameState.getInstance().getGuideKey().equals("equipAxe") && GameState.getInstance().getMainScreen() != null) {
         HintPopup tooltip = GameState.getInstance().getHintPopup();
         tooltip.show(435.0F, 165.0F, false);
         tooltip.showMessage(2.0F, 380.0F, UiHelper.getText("msg.equipWeapon.01"), 0);
         GameState.getInstance().getMainScreen().stage.a(tooltip);
      }
   }

   /**
    * Refreshes the HUD, the weapon quest strip and the item descriptions each time the screen
    * opens. Of the grow-pack scrolls, only the first that exists and reports K() true is
    * refreshed.
    */
   @Override
   public void onOpen() {
      super.onOpen();
      GameState.getInstance().refreshHud();
      this.refreshWeaponQuest();
      this.refreshShopDescriptions();
      if(this.growPack1Scroll != null && this.growPack1Scroll.K()) {
         this.refreshGrowPackButtons("growpack1");
      } else if(this.growPack2Scroll != null && this.growPack2Scroll.K()) {
         this.refreshGrowPackButtons("growpack2");
      } else if(this.growPack3Scroll != null && this.growPack3Scroll.K()) {
         this.refreshGrowPackButtons("growpack3");
      }

      h button;
      // Guide steps weapon1 to weapon4 select the weapon tab and call mainScroll.d with a y of
      // 2000. They then attach the hint to the weapon tab the player is meant to choose: tab 1, 2,
      // 3 or 4. For weapon1, tab 0 is also set with f(true).
      if(GameState.getInstance().getGuideKey().equals("weapon1")) {
         this.menuTabWeapon.f(true);
         this.mainScroll.d(0.0F, 2000.0F, this.mainScroll.F(), this.mainScroll.s());
         button = (h)this.mainScroll.b("weaponTabBtn_0");
         if(button != null) {
            button.f(true);
         }

         button = (h)this.mainScroll.b("weaponTabBtn_1");
         if(button != null) {
            HintPopup tooltip = GameState.getInstance().getHintPopup();
            tooltip.show(30.0F, -20.0F, false);
            button.b(tooltip);
         }
      } else if(GameState.getInstance().getGuideKey().equals("weapon2")) {
         this.menuTabWeapon.f(true);
         this.mainScroll.d(0.0F, 2000.0F, this.mainScroll.F(), this.mainScroll.s());
         button = (h)this.mainScroll.b("weaponTabBtn_2");
         if(button != null) {
            HintPopup tooltip = GameState.getInstance().getHintPopup();
            tooltip.show(30.0F, -20.0F, false);
            button.b(tooltip);
         }
      } else if(GameState.getInstance().getGuideKey().equals("weapon3")) {
         this.menuTabWeapon.f(true);
         this.mainScroll.d(0.0F, 2000.0F, this.mainScroll.F(), this.mainScroll.s());
         button = (h)this.mainScroll.b("weaponTabBtn_3");
         if(button != null) {
            HintPopup tooltip = GameState.getInstance().getHintPopup();
            tooltip.show(30.0F, -20.0F, false);
            button.b(tooltip);
         }
      } else if(GameState.getInstance().getGuideKey().equals("weapon4")) {
         this.menuTabWeapon.f(true);
         this.mainScroll.d(0.0F, 2000.0F, this.mainScroll.F(), this.mainScroll.s());
         button = (h)this.mainScroll.b("weaponTabBtn_4");
         if(button != null) {
            HintPopup tooltip = GameState.getInstance().getHintPopup();
            tooltip.show(30.0F, -20.0F, false);
            button.b(tooltip);
         }
      }
   }

   /**
    * Moves the tutorial from a summon step to the matching equip step. Keys other than summonWand,
    * summonDagger and summonAxe are left unchanged.
    */
   public void applySummonedWeapon() {
      if(GameState.getInstance().getGuideKey().equals("summonWand")) {
         GameState.getInstance().setGuideKey("equipWand");
      } else if(GameState.getInstance().getGuideKey().equals("summonDagger")) {
         GameState.getInstance().setGuideKey("equipDagger");
      } else if(GameState.getInstance().getGuideKey().equals("summonAxe")) {
         GameState.getInstance().setGuideKey("equipAxe");
      }
   }

   /**
    * Fills the quest strip for the selected weapon from quest "QA" + selectedWeapon. Element 0 is
    * the quest level, clamped to the last goal; reaching the clamp also passes true to
    * rewardButton's g. For example, with five goals a level of 5 reads as 4. The reward grade at
    * that level picks the "itemBox" + grade image and the grade letter and colour. Elements 1, 3
    * and 2 set the progress range.
    */
   public void refreshWeaponQuest() {
      if(this.progressBar != null) {
         float[] quest = GameState.getInstance().getQuest("QA" + this.selectedWeapon);
         float level = quest[0];
         if(level > GameState.getInstance().questGoals.length - 1) {
            level = GameState.getInstance().questGoals.length - 1;
            this.rewardButton.g(true);
         } else {
            this.rewardButton.g(false);
         }

         // questRewardGrades holds grade numbers as strings, so they are parsed before indexing
         // grades and building the "itemBox" icon name.
         int grade = Integer.parseInt(GameState.getInstance().questRewardGrades[(int)level]);
         String name = "itemBox" + grade;
         // The texture is reloaded only when the stored name differs. weaponImage starts with the
         // name "", so the first call always loads.
         if(!this.weaponImage.u().equals(name)) {
            this.weaponImage.a(new m(UiHelper.loadAtlasByName("icon").b(name)));
         }

         this.weaponImage.a(name);
         String weaponName = UiHelper.getText("weapon." + GameState.getInstance().weaponIds[this.selectedWeapon]);
         this.weaponNameLabel.a((CharSequence)UiHelper.formatText("quest.QA", weaponName));
         this.weaponLevelLabel.a((CharSequence)this.grades[grade]);
         this.weaponLevelLabel.a(UiHelper.gradeColor(grade));
         this.progressBar.setProgressRange(quest[1], quest[3], quest[2]);
      }
   }

   /**
    * Resyncs item rows from their GameState rows, where element 1 is the encoded bought count and
    * element 2 is the limit. For example, with limit 3 and 3 bought, buyCnt is 0, g(true) is
    * passed and the label reads "( 0 / 3 )". The price index is clamped to 2, so shopItem7 shows
    * 300. Only the key items and shopItem7 get a new price text. The shoppack9 counter is synced
    * when the package tab exists.
    */
   public void refreshShopButtons() {
      if(this.shopItemScroll != null) {
         for(int index = 0; index < this.shopItemIds.length; ++index) {
            String itemId = this.shopItemIds[index];
            String[] goodsData = GameState.getInstance().getRow(itemId);
            if(goodsData != null) {
               int goodsLimit = Integer.parseInt(goodsData[2]);
               int boughtCnt = UiHelper.decodeInt(goodsData[1]);
               int buyCnt = goodsLimit - boughtCnt;
               h button = (h)this.shopItemScroll.b("buyBtn_" + itemId);
               if(button != null) {
                  if(buyCnt > 0) {
                     button.g(false);
                  } else {
                     button.g(true);
                  }

                  int priceIndex = boughtCnt >= goodsLimit ? goodsLimit - 1 : boughtCnt;
                  if(!itemId.equals("shopItem2") && !itemId.equals("shopItem3") && !itemId.equals("shopItem4")) {
                     if(itemId.equals("shopItem7")) {
                        button.a((CharSequence)Integer.toString(this.stoneCosts[priceIndex]));
                     }
                  } else {
                     button.a((CharSequence)Integer.toString(this.keyCosts[priceIndex]));
                  }
               }

               i countLabel = (i)this.shopItemScroll.b("buyDesLb_" + itemId);
               if(countLabel != null) {
                  countLabel.a((CharSequence)("( " + buyCnt + " / " + goodsLimit + " )"));
               }
            }
         }
      }

      if(this.packPanel != null && this.packScroll != null) {
         String count = GameDataStore.getInstance().getPurchaseData("shoppack9");
         if(count.length() > 0) {
            h button = (h)this.packScroll.b("buyBtn_shoppack9");
            if(button != null) {
               if(Integer.parseInt(count) > 0) {
                  button.g(true);
               } else {
                  button.g(false);
               }
            }
         }
      }
   }

   /**
    * Fills the two descriptions that depend on config: shopItem6 gets one value (gold per
    * purchase) and shopItem7 gets two (the stone range). Both are formatted with formatNumber at
    * 5. Labels are found by their "desLb_" names, so this does nothing before the item tab exists.
    */
   public void refreshShopDescriptions() {
      if(this.shopItemScroll != null) {
         i myItemLabel2 = (i)this.shopItemScroll.b("desLb_shopItem6");
         if(myItemLabel2 != null) {
            myItemLabel2.a((CharSequence)UiHelper.formatText("shop.shopItem6.des", UiHelper.formatNumber(UiHelper.getConfigValue("shopItem6", "shop", 1000), 5)));
         }

         i stoneLabel = (i)this.shopItemScroll.b("desLb_shopItem7");
         if(stoneLabel != null) {
            stoneLabel.a((CharSequence)UiHelper.formatTextPair("shop.shopItem7.des", UiHelper.formatNumber(UiHelper.getConfigValue("shopItem7", "shop", 30), 5), UiHelper.formatNumber(UiHelper.getConfigValue("shopItem7", "shop", 50), 5)));
         }
      }
   }

   /**
    * Builds one card per "gem" entry in shopConfig, in table order. Each card reads the entry's
    * "des" amount, "mileage" bonus, "des2" bonus and "buy" text key. The buy button is named
    * "buyBtn_" plus the entry's name, so the listener can pass that name to purchase(...). Cards
    * are 180×300, three per line.
    */
   public q buildGemShopPanel() {
      q gemPanel = new q();
      s.b_2 gemIterator = this.shopConfig.a("gem").iterator();
      int index = 0;

      while(gemIterator.hasNext()) {
         s gemData = gemIterator.next();
         String gemKey = gemData.g;
         q itemPanel = new q();
         q innerPanel = new q();
         innerPanel.a(new m(UiHelper.loadAtlasByName("gui").b("panelbox2")));
         innerPanel.b(0.0F, 65.0F, 180.0F, 220.0F);
         itemPanel.b(innerPanel);
         f itemIcon = new f(UiHelper.loadAtlasByName("icon").b("shop_img_" + gemKey));
         itemIcon.b(0.0F, 55.0F);
         innerPanel.b(itemIcon);
         i gemLabel = new i(String.format(Locale.KOREA, "%,d", Integer.valueOf(gemData.e("des"))), UiHelper.amountLabelStyle());
         gemLabel.b(40.0F, 60.0F, 100.0F, 20.0F);
         gemLabel.e(1);
         innerPanel.b(gemLabel);
         int mileageCount = gemData.e("mileage");
         if(mileageCount > 0) {
            f mileageIcon = new f(UiHelper.loadAtlasByName("icon").b("mileage"));
            // The mileage icon moves left as the bonus gains digits: x 107 for one digit, 97 for
            // two and 87 for three or more. This keeps the icon and its "X n" label at the right
            // edge of the card.
            if(mileageCount >= 100) {
               mileageIcon.b(87.0F, 180.0F, 30.0F, 30.0F);
            } else if(mileageCount >= 10) {
               mileageIcon.b(97.0F, 180.0F, 30.0F, 30.0F);
            } else {
               mileageIcon.b(107.0F, 180.0F, 30.0F, 30.0F);
            }

            innerPanel.b(mileageIcon);
            i mileageLabel = new i("X " + mileageCount, UiHelper.smallLabelStyle());
            mileageLabel.e(8);
            mileageLabel.b(mileageIcon.G() + 33.0F, mileageIcon.H(), 30.0F, 30.0F);
            mileageLabel.h(0.9F);
            innerPanel.b(mileageLabel);
         }

         f bonusBg = new f(UiHelper.loadAtlasByName("gui").b("shop_label_bonus"));
         bonusBg.b(15.0F, 15.0F, 150.0F, 30.0F);
         innerPanel.b(bonusBg);
         i bonusLabel1 = new i("BONUS " + String.format(Locale.KOREA, "%,d", Integer.valueOf(gemData.e("des2"))), UiHelper.smallLabelStyle());
         bonusLabel1.h(0.9F);
         bonusLabel1.b(40.0F, 15.0F, 100.0F, 30.0F);
         bonusLabel1.e(1);
         innerPanel.b(bonusLabel1);
         g buyButton = new g(this.buyButtonStyle);
         buyButton.a("buyBtn_" + gemKey);
         float padding = 0.0F;
         buyButton.b(10.0F, 0.0F, 160.0F, 60.0F);
         i itemLabel = new i(UiHelper.getText(gemData.f("buy")), UiHelper.defaultLabelStyle());
         itemLabel.b(10.0F, 10.0F, 140.0F, 40.0F);
         itemLabel.e(1);
         buyButton.b(itemLabel);
         itemPanel.b(buyButton);
         buyButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
               String key = ((g)actor).u().replace("buyBtn_", "");
               if(UiHelper.gameCamera.isConnected()) {
                  if(!UiHelper.gameCamera.isSignedIn()) {
                     UiHelper.gameCamera.signIn();
                     return;
                  }

                  PurchaseHandler purchaseHandler = UiHelper.gameState;
                  if(purchaseHandler != null) {
                     // The store result string s is shown as the gem amount in the reward dialog.
                     // Errors are shown as received.
                     purchaseHandler.callback = new Logger() {
                        @Override
                        public void info(String s) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showReward(UiHelper.formatText("other.buy.shop", UiHelper.getText("other.gem")), "gem", s);
                           ShopScreen.this.C().a(msgPanel);
                           SoundManager.getInstance().playSound("btnClick1");
                        }

                        @Override
                        public void error(String error) {
                           UiHelper.showMessage(ShopScreen.this.C(), error);
                        }
                     };
                     UiHelper.gameCamera.purchase(key);
                  }
               } else {
                  UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.connection"));
               }
            }
         });
         c_2 paddingCell = gemPanel.d(itemPanel);
         paddingCell.h(180.0F);
         paddingCell.a(300.0F);
         // Padding is 15 except after every third card. j0() is called once, after index 2, which
         // ends the first line of three.
         int next = index + 1;
         if(next % 3 != 0) {
            padding = 15.0F;
         }

         paddingCell.e(padding);
         if(index == 2) {
            gemPanel.j0();
         }

         index = next;
      }

      return gemPanel;
   }

   /**
    * Builds the weapon quest strip: reward-box image with grade label, an info icon that opens the
    * summon record popup, the quest name, a 0 to 100 progress bar and the claim button. These
    * widgets are kept in fields because refreshWeaponQuest rewrites them.
    */
   public q buildItemInfoPanel() {
      q infoPanel = new q();
      this.weaponImage = new f();
      this.weaponImage.a("");
      this.weaponImage.b(45.0F, 0.0F, 80.0F, 80.0F);
      infoPanel.b(this.weaponImage);
      this.weaponLevelLabel = new i("", UiHelper.gradeLabelStyle());
      this.weaponLevelLabel.e(1);
      this.weaponLevelLabel.b(45.0F, 70.0F, 75.0F, 20.0F);
      infoPanel.b(this.weaponLevelLabel);
      f infoIcon = new f(UiHelper.loadAtlasByName("icon").b("notice_icon"));
      infoIcon.b(160.0F, 37.0F, 35.0F, 35.0F);
      infoPanel.b(infoIcon);
      infoIcon.b(new c.a.a.z.a.l.d() {
         @Override
         public void b(c.a.a.z.a.f event, float x, float y) {
            // The popup is created on first tap with the Korean font and dim background. Later
            // taps reuse it and only update the weapon name before adding it at a centred 600×340.
            if(ShopScreen.this.infoWindow == null) {
               c.a.a.z.a.k.z.d style = new c.a.a.z.a.k.z.d();
               style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
               style.d = UiHelper.getDimBackground();
               ShopScreen.this.infoWindow = new SummonRecordPopup("", style);
            }

            String name = UiHelper.getText("weapon." + GameState.getInstance().weaponIds[ShopScreen.this.selectedWeapon]);
            ShopScreen.this.infoWindow.setWeaponName(name);
            ShopScreen.this.infoWindow.a(ShopScreen.this.C(), null);
            ShopScreen.this.infoWindow.b(GameAssets.designWidth / 2 - 300, GameAssets.designHeight / 2 - 170, 600.0F, 340.0F);
         }
      });
      this.weaponNameLabel = new i("", UiHelper.defaultLabelStyle());
      this.weaponNameLabel.e(8);
      this.weaponNameLabel.b(210.0F, 45.0F, 100.0F, 20.0F);
      infoPanel.b(this.weaponNameLabel);
      k.a_2 dialogStyle = new k.a_2();
      dialogStyle.e = UiHelper.createBarDrawable(106, 16, c.a.a.w.b_2.A);
      dialogStyle.c = UiHelper.createBarDrawable(0, 16, c.a.a.w.b_2.A);
      this.progressBar = new ProgressDialog(0.0F, 100.0F, 1.0F, false, 310.0F, 22.0F, dialogStyle);
      this.progressBar.b(160.0F, 5.0F, 310.0F, 22.0F);
      infoPanel.b(this.progressBar);
      this.rewardButton = new h(UiHelper.getText("other.reward"), UiHelper.rewardButtonStyle());
      this.rewardButton.b(502.0F, 0.0F, 160.0F, 80.0F);
      infoPanel.b(this.rewardButton);
      this.rewardButton.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            String key = "QA" + ShopScreen.this.selectedWeapon;

            try {
               // The level is read before claimQuest, so the reward grade is the one for the step
               // just completed, not the next one. A successful claim builds a 'D' reward for
               // weaponTabGroup.b() and opens it in a box dialog, then refreshes the strip. A
               // refused claim shows a notice and plays the error sound.
               float level = GameState.getInstance().getQuest(key)[0];
               if(GameState.getInstance().claimQuest(key)) {
                  String grade = GameState.getInstance().questRewardGrades[(int)level];
                  String name = "itemBox" + grade;
                  int weaponIndex = ShopScreen.this.weaponTabGroup.b();
                  String rewardData = GameDataStore.getInstance().createBoxReward('D', Integer.parseInt(grade), weaponIndex);
                  BoxPanel rewardPanel = UiHelper.showBoxRewardDialog(ShopScreen.this.C());
                  rewardPanel.autoActive = false;
                  rewardPanel.openBox(name, 'D', 1, weaponIndex, 0, 1, rewardData);
                  ShopScreen.this.refreshWeaponQuest();
               } else {
                  RewardDialog msgPanel = UiHelper.getMessagePanel();
                  msgPanel.showNotice(UiHelper.getText("error.buy.boxReward"), 2.0F);
                  ShopScreen.this.C().a(msgPanel);
                  SoundManager.getInstance().playSound("btnError");
               }
            } catch (Exception error) {
               error.printStackTrace();
            }
         }
      });
      return infoPanel;
   }

   /**
    * Builds the weapon tabs and the three box cards. The saved tab index is restored from
    * settings, and tabs whose slot is not unlocked are passed b(false). If the saved index does
    * not match weaponTabGroup.b() after the tabs are added, selectedWeapon takes the group's
    * value. Each card's buttons check keys or gems and then call buyWeaponBox.
    */
   public q buildWeaponBoxPanel() {
      q contentPanel = new q();
      q buttonPanel = new q();
      this.weaponTabGroup = new c.a.a.z.a.k.b_2<>();
      this.weaponTabGroup.b(1);
      this.weaponTabGroup.a(1);
      String data = GameDataStore.getInstance().getSetting("weaponBoxTab", "0");
      if(data != null) {
         this.selectedWeapon = Integer.parseInt(data);
      }

      c.a.a.z.a.l.c_2 tabListener = new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            if(!((h)actor).m0()) {
               return;
            }

            SoundManager.getInstance().playSoundNow("uiClick1");
            // The setting is written only when the tab actually changed, so re-clicking the
            // current tab does not write.
            if(ShopScreen.this.selectedWeapon != ShopScreen.this.weaponTabGroup.b()) {
               GameDataStore.getInstance().setSetting("weaponBoxTab", Integer.toString(ShopScreen.this.weaponTabGroup.b()));
            }

            ShopScreen.this.selectedWeapon = ShopScreen.this.weaponTabGroup.b();
            ShopScreen.this.refreshWeaponQuest();
            // Choosing the weapon named by a guide step advances the tutorial and removes the
            // hint. weapon1 to weapon3 lead to a summon step, and weapon4 clears the guide with
            // "".
            if(GameState.getInstance().getGuideKey().equals("weapon1") && ShopScreen.this.selectedWeapon == 1) {
               GameState.getInstance().setGuideKey("summonWand");
               GameState.getInstance().getHintPopup().M();
            } else if(GameState.getInstance().getGuideKey().equals("weapon2") && ShopScreen.this.selectedWeapon == 2) {
               GameState.getInstance().setGuideKey("summonDagger");
               GameState.getInstance().getHintPopup().M();
            } else if(GameState.getInstance().getGuideKey().equals("weapon3") && ShopScreen.this.selectedWeapon == 3) {
               GameState.getInstance().setGuideKey("summonAxe");
               GameState.getInstance().getHintPopup().M();
            } else if(GameState.getInstance().getGuideKey().equals("weapon4") && ShopScreen.this.selectedWeapon == 4) {
               GameState.getInstance().setGuideKey("");
               GameState.getInstance().getHintPopup().M();
            }
         }
      };
      f divline = new f(UiHelper.loadAtlasByName("gui").b("line"));
      divline.b(0.0F, 367.0F, 720.0F, 4.0F);
      contentPanel.b(divline);

      for(int index = 0; index < GameState.getInstance().weaponIds.length; ++index) {
         String weaponId = GameState.getInstance().weaponIds[index];
         h button = new h(UiHelper.getText("weapon." + weaponId), this.tabButtonStyle);
         button.a("weaponTabBtn_" + index);
         c_2 cell = buttonPanel.d(button);
         // Weapon tabs are 132 wide. The first four get 5 units of e(...) spacing and the rest get
         // 0.
         cell.e((float)(index <= 3?5:0));
         cell.h(132.0F);
         cell.a(60.0F);
         if(GameState.getInstance().isSlotUnlocked(index)) {
            if(this.selectedWeapon == index) {
               button.f(true);
            }

            button.b(true);
         } else {
            button.b(false);
         }

         this.weaponTabGroup.a(button);
         button.b(tabListener);
      }

      c_2 buttonPanelCell = contentPanel.d(buttonPanel);
      buttonPanelCell.h();
      buttonPanelCell.a(3);
      buttonPanelCell.a(60.0F);
      buttonPanelCell.c(5.0F);
      buttonPanelCell.i();
      if(this.selectedWeapon != this.weaponTabGroup.b()) {
         this.selectedWeapon = this.weaponTabGroup.b();
      }

      // The three cards use "box1" to "box3" for their panel background, icon, text key and button
      // names. Each card is 220×360, with 10 units of spacing after the first two.
      for(int index = 0; index < 3; ++index) {
         String prefix = "box" + (index + 1);
         q itemCell = new q();
         q itemPanel = new q();
         itemPanel.a(new m(UiHelper.loadAtlasByName("gui").b("panel" + prefix)));
         itemPanel.b(0.0F, 110.0F, 220.0F, 240.0F);
         itemCell.b(itemPanel);
         i label = new i(UiHelper.getText("shop.weapon." + prefix), UiHelper.defaultLabelStyle());
         label.e(1);
         label.b(60.0F, 200.0F, 100.0F, 30.0F);
         itemPanel.b(label);
         i label1 = new i("D~S", UiHelper.smallLabelStyle());
         label1.e(1);
         label1.a(c.a.a.w.b_2.f);
         label1.b(10.0F, 170.0F, 200.0F, 30.0F);
         itemPanel.b(label1);
         f icon = new f(UiHelper.loadAtlasByName("icon").b(prefix));
         if(!prefix.equals("box1") && !prefix.equals("box2")) {
            if(prefix.equals("box3")) {
               icon.b(25.0F, 20.0F, 170.0F, 148.0F);
            }
         } else {
            icon.b(35.0F, 25.0F, 150.0F, 130.0F);
         }

         itemPanel.b(icon);
         g buyButton = new g(UiHelper.boxButtonStyle());
         String buyIcon;
         // box1 gets one wide button with the ad icon. box2 and box3 get a narrow single button at
         // x 2.5 and, further down, a multi-buy button at x 112.
         if(prefix.equals("box1")) {
            buyButton.b(30.0F, 10.0F, 160.0F, 90.0F);
            buyIcon = "common_ads";
         } else if(prefix.equals("box2")) {
            buyButton.b(2.5F, 10.0F, 105.0F, 90.0F);
            buyIcon = "shopBoxKey";
         } else {
            if(prefix.equals("box3")) {
               buyButton.b(2.5F, 10.0F, 105.0F, 90.0F);
            }

            buyIcon = "gem";
         }

         buyButton.a("buyBtn_" + prefix);
         f imgIcon = new f(UiHelper.loadAtlasByName("icon").b(buyIcon));
         imgIcon.a("gemImg_" + prefix);
         if(prefix.equals("box1")) {
            imgIcon.b(10.0F, 15.0F, 60.0F, 50.0F);
         } else if(prefix.equals("shopBoxKey")) {
            imgIcon.b(6.0F, 14.0F, 38.0F, 38.0F);
         } else {
            imgIcon.b(6.0F, 14.0F);
         }

         buyButton.b(imgIcon);
         i label2 = new i("X 1", UiHelper.smallLabelStyle());
         label2.e(1);
         label2.a("buyDesLb_" + prefix);
         label2.a(c.a.a.w.b_2.C);
         buyButton.b(label2);
         i label3 = new i("", UiHelper.smallLabelStyle());
         label3.e(1);
         label3.a("buyLb_" + prefix);
         // Price and count labels per box: box1 shows "X 10" and "ADS" (the draw override later
         // replaces the "X 10" with a countdown), box2 shows one key, and box3 shows 20 gems.
         if(prefix.equals("box1")) {
            label2.b(0.0F, 55.0F, 160.0F, 20.0F);
            label2.a((CharSequence)"X 10");
            label3.b(57.0F, 10.0F, 100.0F, 40.0F);
            label3.a((CharSequence)"ADS");
         } else if(prefix.equals("box2")) {
            label2.b(0.0F, 55.0F, 105.0F, 20.0F);
            label3.b(20.0F, 10.0F, 95.0F, 40.0F);
            label3.a((CharSequence)"1");
         } else if(prefix.equals("box3")) {
            label2.b(0.0F, 55.0F, 105.0F, 20.0F);
            label3.b(20.0F, 10.0F, 95.0F, 40.0F);
            label3.a((CharSequence)"20");
         }

         buyButton.b(label3);
         itemCell.b(buyButton);
         buyButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
               g busyButton = (g)actor;
               String key = busyButton.u().replace("buyBtn_", "");
               if(key.equals("box2")) {
                  // The single buttons check the key count (at least 1) or gem count (at least 20)
                  // before calling buyWeaponBox. When short, they show a toast and play the error
                  // sound.
                  if(Integer.parseInt(GameDataStore.getInstance().getBoxKeyCount()) < 1) {
                     UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.boxKey"), 1.0F);
                     SoundManager.getInstance().playSound("btnError");
                     return;
                  }
               } else if(key.equals("box3") && Long.parseLong(GameDataStore.getInstance().getGem(false)) < 20L) {
                  UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.buy.gem"), 1.0F);
                  SoundManager.getInstance().playSound("btnError");
                  return;
               }

               ShopScreen.this.buyWeaponBox(busyButton, key, 1);
            }
         });
         // box1 has no multi-buy button. For box2 the multi button buys 10 boxes for 10 keys, and
         // for box3 it buys 11 boxes, labelled "X 11", for 200 gems.
         if(!prefix.equals("box1")) {
            g multiBuyButton = new g(UiHelper.boxButtonStyle());
            multiBuyButton.a("buy2Btn_" + prefix);
            multiBuyButton.b(112.0F, 10.0F, 105.0F, 90.0F);
            itemCell.b(multiBuyButton);
            f multiIcon = new f(UiHelper.loadAtlasByName("icon").b(buyIcon));
            multiIcon.b(6.0F, 14.0F);
            multiBuyButton.b(multiIcon);
            i countLabel = new i("", UiHelper.smallLabelStyle());
            if(prefix.equals("box2")) {
               countLabel.a((CharSequence)"X 10");
            } else {
               countLabel.a((CharSequence)"X 11");
            }

            countLabel.a(c.a.a.w.b_2.C);
            countLabel.b(0.0F, 55.0F, 105.0F, 20.0F);
            countLabel.e(1);
            multiBuyButton.b(countLabel);
            i priceLabel = new i("", UiHelper.smallLabelStyle());
            priceLabel.b(20.0F, 10.0F, 95.0F, 40.0F);
            priceLabel.e(1);
            if(prefix.equals("box2")) {
               priceLabel.a((CharSequence)"10");
            } else if(prefix.equals("box3")) {
               priceLabel.a((CharSequence)"200");
            }

            multiBuyButton.b(priceLabel);
            multiBuyButton.b(new c.a.a.z.a.l.c_2() {
               @Override
               public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                  g busyButton = (g)actor;
                  String key = busyButton.u().replace("buy2Btn_", "");
                  if(key.equals("box2")) {
                     if(Integer.parseInt(GameDataStore.getInstance().getBoxKeyCount()) < 10) {
                        UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.boxKey"), 1.0F);
                        SoundManager.getInstance().playSound("btnError");
                        return;
                     }

                     ShopScreen.this.buyWeaponBox(busyButton, key, 10);
                  } else if(key.equals("box3")) {
                     if(Long.parseLong(GameDataStore.getInstance().getGem(false)) < 200L) {
                        UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.buy.gem"), 1.0F);
                        SoundManager.getInstance().playSound("btnError");
                        return;
                     }

                     ShopScreen.this.buyWeaponBox(busyButton, key, 11);
                  }
               }
            });
         }

         c_2 itemPanelCell = contentPanel.d(itemCell);
         itemPanelCell.h(220.0F);
         itemPanelCell.a(360.0F);
         itemPanelCell.e((float)(index < 2?10:0));
      }

      return contentPanel;
   }

   /**
    * Builds the probability table once and caches it in chancePanel. It has a header row and five
    * grade rows. Each row shows a grade letter, its chance and three star-count chances from
    * starChances. Row 0 reads getBaseChance instead of getGradeChances. Rows 0 and 4 print two
    * decimals and rows 1 to 3 print one. For example, a stored 2.5 shows "25.0%".
    */
   public q buildChanceInfoPanel() {
      if(this.chancePanel == null) {
         this.chancePanel = new q();
         this.chancePanel.a(new m(UiHelper.loadAtlasByName("gui").b("64")));
         this.chancePanel.b((float)(GameAssets.designWidth / 2 - 300), (float)(GameAssets.designHeight / 2 - 160), 600.0F, 340.0F);
         f titleMessage = new f(UiHelper.loadAtlasByName("gui").b("titleBg"));
         titleMessage.b(180.0F, 305.0F, 240.0F, 50.0F);
         this.chancePanel.b(titleMessage);
         i titleLabel = new i(UiHelper.getText("other.weaponChanceInfo"), UiHelper.defaultLabelStyle());
         titleLabel.b(180.0F, titleMessage.H(), 240.0F, 50.0F);
         titleLabel.e(1);
         this.chancePanel.b(titleLabel);
         i garde = new i(UiHelper.getText("other.garde"), UiHelper.defaultLabelStyle());
         garde.e(1);
         garde.a(c.a.a.w.b_2.p);
         garde.h(1.05F);
         i percent = new i(UiHelper.getText("other.chance"), UiHelper.defaultLabelStyle());
         percent.e(1);
         percent.a(c.a.a.w.b_2.p);
         percent.h(1.05F);
         c_2 headerCell = this.chancePanel.d(garde);
         headerCell.h(70.0F);
         headerCell.e(20.0F);
         headerCell.a(20.0F);
         headerCell.c(20.0F);
         headerCell.f(15.0F);
         headerCell = this.chancePanel.d(percent);
         headerCell.h(70.0F);
         headerCell.a(20.0F);
         headerCell.e(30.0F);
         headerCell.c(20.0F);
         headerCell.f(15.0F);
         q startPanel1 = new q();
         headerCell = startPanel1.d(new f(UiHelper.loadAtlasByName("icon").b("star")));
         headerCell.h(15.0F);
         headerCell.a(15.0F);
         headerCell.e(5.0F);
         headerCell = startPanel1.d(new i("(%)", UiHelper.smallLabelStyle()));
         headerCell.h(20.0F);
         headerCell.a(15.0F);
         headerCell = this.chancePanel.d(startPanel1);
         headerCell.h(310.0F);
         headerCell.a(20.0F);
         headerCell.c(20.0F);
         headerCell.f(15.0F);
         headerCell.i();

         for(int index = 0; index < 5; ++index) {
            int grade = index + 1;
            float chance = GameDataStore.getInstance().getGradeChances()[index] * 10.0F;
            i label1 = new i(this.grades[grade], UiHelper.gradeLabelStyle());
            label1.e(1);
            label1.a(UiHelper.gradeColor(grade));
            String strChance;
            if(index == 0) {
               strChance = String.format(Locale.KOREA, "%.2f", Float.valueOf(GameDataStore.getInstance().getBaseChance() * 10.0F));
            } else if(index >= 4) {
               strChance = String.format(Locale.KOREA, "%.2f", Float.valueOf(chance));
            } else {
               strChance = String.format(Locale.KOREA, "%.1f", Float.valueOf(chance));
            }

            i label2 = new i(strChance + "%", UiHelper.smallLabelStyle());
            label2.e(1);
            c_2 rowCell = this.chancePanel.d(label1);
            rowCell.h(70.0F);
            rowCell.a(20.0F);
            rowCell.e(10.0F);
            rowCell.c(10.0F);
            rowCell = this.chancePanel.d(label2);
            rowCell.h(70.0F);
            rowCell.a(20.0F);
            rowCell.e(30.0F);
            rowCell.c(10.0F);
            int[] chanceData = GameDataStore.getInstance().starChances[index];
            q startPanel = new q();
            f star = new f(UiHelper.loadAtlasByName("icon").b("star"));
            i oneChanceLabel1 = new i(chanceData[0] + "%", UiHelper.smallLabelStyle());
            rowCell = startPanel.d(star);
            rowCell.h(15.0F);
            rowCell.a(15.0F);
            rowCell.e(10.0F);
            rowCell = startPanel.d(oneChanceLabel1);
            rowCell.h(50.0F);
            rowCell.a(15.0F);
            rowCell.e(15.0F);
            f twoStar1 = new f(UiHelper.loadAtlasByName("icon").b("star"));
            f twoStar2 = new f(UiHelper.loadAtlasByName("icon").b("star"));
            i twoChanceLabel1 = new i(chanceData[1] + "%", UiHelper.smallLabelStyle());
            rowCell = startPanel.d(twoStar1);
            rowCell.h(15.0F);
            rowCell.a(15.0F);
            rowCell.e(1.0F);
            rowCell = startPanel.d(twoStar2);
            rowCell.h(15.0F);
            rowCell.a(15.0F);
            rowCell.e(10.0F);
            rowCell = startPanel.d(twoChanceLabel1);
            rowCell.h(50.0F);
            rowCell.a(15.0F);
            rowCell.e(15.0F);
            f threeStar1 = new f(UiHelper.loadAtlasByName("icon").b("star"));
            f threeStar2 = new f(UiHelper.loadAtlasByName("icon").b("star"));
            f threeStar3 = new f(UiHelper.loadAtlasByName("icon").b("star"));
            i thrChanceLabel1 = new i(chanceData[2] + "%", UiHelper.smallLabelStyle());
            rowCell = startPanel.d(threeStar1);
            rowCell.h(15.0F);
            rowCell.a(15.0F);
            rowCell.e(1.0F);
            rowCell = startPanel.d(threeStar2);
            rowCell.h(15.0F);
            rowCell.a(15.0F);
            rowCell.e(1.0F);
            rowCell = startPanel.d(threeStar3);
            rowCell.h(15.0F);
            rowCell.a(15.0F);
            rowCell.e(10.0F);
            rowCell = startPanel.d(thrChanceLabel1);
            rowCell.h(50.0F);
            rowCell.a(15.0F);
            rowCell = this.chancePanel.d(startPanel);
            rowCell.h(310.0F);
            rowCell.a(20.0F);
            rowCell.c(15.0F);
            rowCell.i();
         }

         // The help line is filled with "50" and scaled to 0.95 for "ko" and 0.9 otherwise.
         i helpLabel = new i(UiHelper.formatText("other.weapon.help", "50"), UiHelper.defaultLabelStyle());
         helpLabel.b(this.chancePanel.F() / 2.0F - 200.0F, 29.0F, 400.0F, 15.0F);
         helpLabel.a(c.a.a.w.b_2.C);
         if(GameDataStore.getInstance().getLanguage().equals("ko")) {
            helpLabel.h(0.95F);
         } else {
            helpLabel.h(0.9F);
         }

         helpLabel.e(1);
         this.chancePanel.b(helpLabel);
      }

      return this.chancePanel;
   }

   /**
    * Picks a weapon tab by comparing downloadTime with unlockStages 1 to 4, then passes true to
    * that tab's b(...). At or below stage 1 it picks 1. Up to stage 2 it picks 2, and up to stage
    * 3 it picks 3. Up to stage 4 it keeps the default 4, and beyond stage 4 it picks 1. Nothing
    * happens if the tab is not found.
    */
   public void updateWeaponLevel(long downloadTime) {
      long firstThreshold = GameState.getInstance().unlockStages[1];
      int weaponIndex = 4;
      if(downloadTime > firstThreshold) {
         if(downloadTime <= GameState.getInstance().unlockStages[2]) {
            weaponIndex = 2;
         } else if(downloadTime <= GameState.getInstance().unlockStages[3]) {
            weaponIndex = 3;
         } else if(downloadTime > GameState.getInstance().unlockStages[4]) {
            weaponIndex = 1;
         }
      } else {
         weaponIndex = 1;
      }

      h weaponButton = (h)this.mainScroll.b("weaponTabBtn_" + weaponIndex);
      if(weaponButton != null) {
         weaponButton.b(true);
      }
   }

   /**
    * Builds one single-item row: framed icon, title, description and price button. wideButton is 1
    * for shopItem5, 6, 8 and 9 and 0 for the rest, and it sets icon and price layout. Items 1 to 4
    * and 7 read their GameState row for a "( left / limit )" label, with g(true) when none are
    * left. Their prices come from keyCosts or stoneCosts, clamped at limit - 1; shopItem1 shows
    * "ADS". Items 5 and 6 cost 100 gems, and 8 and 9 are priced in enhance stones.
    */
   public q buildShopItemPanel(String key, String id, String adIcon) {
      q itemPanel = new q();
      itemPanel.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
      f basicIcon = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon(id)));
      basicIcon.b(10.0F, 10.0F, 110.0F, 110.0F);
      itemPanel.b(basicIcon);
      f itemIcon = new f(UiHelper.loadAtlasByName("icon").b(adIcon));
      int wideButton;
      if(!key.equals("shopItem2") && !key.equals("shopItem3") && !key.equals("shopItem4")) {
         if(key.equals("shopItem1")) {
            itemIcon.b(basicIcon.G() + basicIcon.F() / 2.0F - 40.0F, basicIcon.H() + basicIcon.s() / 2.0F - 40.0F, 80.0F, 80.0F);
            wideButton = 0;
         } else if(!key.equals("shopItem7")) {
            if(!key.equals("shopItem8") && !key.equals("shopItem9")) {
               itemIcon.b(basicIcon.G() + basicIcon.F() / 2.0F - 40.0F, basicIcon.H() + basicIcon.s() / 2.0F - 40.0F, 80.0F, 80.0F);
            } else {
               itemIcon.b(basicIcon.G() + basicIcon.F() / 2.0F - 20.0F, basicIcon.H() + basicIcon.s() / 2.0F - 20.0F, 40.0F, 40.0F);
            }

            wideButton = 1;
         } else {
            itemIcon.b(basicIcon.G() + basicIcon.F() / 2.0F - 40.0F, basicIcon.H() + basicIcon.s() / 2.0F - 40.0F, 80.0F, 80.0F);
            wideButton = 0;
         }
      } else {
         itemIcon.b(basicIcon.G() + basicIcon.F() / 2.0F - 25.0F, basicIcon.H() + basicIcon.s() / 2.0F - 25.0F, 50.0F, 50.0F);
         wideButton = 0;
      }

      itemPanel.b(itemIcon);
      float remainWidth = 530.0F - basicIcon.G() + basicIcon.F();
      f topBg = new f(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
      float center = remainWidth / 2.0F;
      topBg.b(center - 150.0F, 75.0F, 300.0F, 40.0F);
      itemPanel.b(topBg);
      i titleLabel = new i(UiHelper.getText("shop." + key), UiHelper.defaultLabelStyle());
      titleLabel.a(c.a.a.w.b_2.C);
      titleLabel.b(topBg.G(), topBg.H(), topBg.F(), topBg.s());
      titleLabel.e(1);
      itemPanel.b(titleLabel);
      String info = "";
      // The shopItem6 and shopItem7 descriptions stay empty here and are filled by
      // refreshShopDescriptions when the item tab is selected.
      if(!key.equals("shopItem6") && !key.equals("shopItem7")) {
         info = UiHelper.getText("shop." + key + ".des");
      }

      i topMessage = new i(info, UiHelper.defaultLabelStyle());
      topMessage.a("desLb_" + key);
      topMessage.b(center - 170.0F, 20.0F, 340.0F, 40.0F);
      topMessage.e(1);
      itemPanel.b(topMessage);
      h buyButton = new h("", UiHelper.priceButtonStyle());
      buyButton.a("buyBtn_" + key);
      buyButton.b(530.0F, 15.0F, 160.0F, 100.0F);
      c_2 cell;
      if(wideButton != 0) {
         cell = buyButton.t0();
         cell.h(80.0F);
         cell.d(36.0F);
      } else {
         cell = buyButton.t0();
         cell.h(80.0F);
         cell.d(36.0F);
         cell.f(25.0F);
      }

      String price = "100";
      String priceName;
      if(!key.equals("shopItem1") && !key.equals("shopItem2") && !key.equals("shopItem3") && !key.equals("shopItem4") && !key.equals("shopItem7")) {
         if(!key.equals("shopItem8") && !key.equals("shopItem9")) {
            priceName = "gem";
         } else {
            if(key.equals("shopItem8")) {
               price = "20.00a";
            } else if(key.equals("shopItem9")) {
               price = "60.00a";
            }

            priceName = "enhanceStone";
         }
      } else {
         String[] row = GameState.getInstance().getRow(key);
         int limitCnt = Integer.parseInt(row[2]);
         int buyCnt = UiHelper.decodeInt(row[1]);
         int remainCnt = limitCnt - buyCnt;
         String cost1 = "( " + remainCnt + " / " + limitCnt + " )";
         priceName = "gem";
         if(key.startsWith("shopItem1")) {
            price = "ADS";
            priceName = "common_ads";
         } else if(!key.equals("shopItem2") && !key.equals("shopItem3") && !key.equals("shopItem4")) {
            if(key.equals("shopItem7")) {
               int priceIndex = buyCnt >= limitCnt ? limitCnt - 1 : buyCnt;
               price = Integer.toString(this.stoneCosts[priceIndex]);
            } else {
               price = "100";
            }
         } else {
            int priceIndex = buyCnt >= limitCnt ? limitCnt - 1 : buyCnt;
            price = Integer.toString(this.keyCosts[priceIndex]);
         }

         if(remainCnt <= 0) {
            buyButton.g(true);
         }

         i amountLabelx = new i(cost1, UiHelper.smallLabelStyle());
         amountLabelx.a("buyDesLb_" + key);
         amountLabelx.b(0.0F, 60.0F, 160.0F, 20.0F);
         amountLabelx.e(1);
         buyButton.b(amountLabelx);
      }

      buyButton.a((CharSequence)price);
      f priceIcon = new f(UiHelper.loadAtlasByName("icon").b(priceName));
      priceIcon.a("buyImg_" + key);
      if(key.equals("shopItem1")) {
         priceIcon.b(15.0F, 20.0F, 50.0F, 50.0F);
      } else if(key.equals("shopItem5")) {
         priceIcon.b(15.0F, 30.0F, 40.0F, 40.0F);
      } else if(wideButton != 0) {
         priceIcon.b(15.0F, 30.0F);
      } else {
         priceIcon.b(15.0F, 20.0F);
      }

      buyButton.b(priceIcon);
      itemPanel.b(buyButton);
      buyButton.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            final h button = (h)actor;
            final String key = button.u().replace("buyBtn_", "");
            // Items 5, 6, 8 and 9 have no purchase limit. shopItem5 gives one skill reset for 100
            // gems, and shopItem6 gives configured gold for 100 gems. shopItem8 turns 20000
            // enhance stones into 100 crystal4, and shopItem9 turns 60000 into 100 crystal5. Each
            // checks the balance first and refreshes the HUD after spending.
            if(!key.equals("shopItem1") && !key.equals("shopItem2") && !key.equals("shopItem3") && !key.equals("shopItem4") && !key.equals("shopItem7")) {
               int cost = 100;
               if(key.equals("shopItem5")) {
                  try {
                     if(Long.parseLong(GameDataStore.getInstance().getGem(false)) < 100) {
                        UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.buy.gem"), 1.0F);
                        SoundManager.getInstance().playSound("btnError");
                        return;
                     }

                     GameDataStore.getInstance().useGem(false, 100);
                     GameState.getInstance().refreshHud();
                     UiHelper.addReward("skillReset", 1.0D);
                     UiHelper.showRewardMessage(ShopScreen.this.C(), UiHelper.getText("shop.shopItem5"), "skillReset", "");
                     SoundManager.getInstance().playSound("btnClick1");
                  } catch (Exception error) {
                     error.printStackTrace();
                  }
               } else if(key.equals("shopItem6")) {
                  if(Long.parseLong(GameDataStore.getInstance().getGem(false)) < 100) {
                     UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.buy.gem"), 1.0F);
                     SoundManager.getInstance().playSound("btnError");
                     return;
                  }

                  try {
                     GameDataStore.getInstance().useGem(false, 100);
                     GameState.getInstance().refreshHud();
                     double goldAmount = UiHelper.getConfigValue("shopItem6", "shop", 1000);
                     UiHelper.addReward("gold", goldAmount);
                     UiHelper.showRewardMessage(ShopScreen.this.C(), UiHelper.getText("shop.shopItem6"), "shopGoldBox", UiHelper.formatNumber(goldAmount, 5));
                     SoundManager.getInstance().playSound("btnClick1");
                  } catch (Exception error) {
                     error.printStackTrace();
                  }
               } else if(key.equals("shopItem8") || key.equals("shopItem9")) {
                  long stone = Long.parseLong(GameDataStore.getInstance().getEnhanceStone(false));
                  String crystal;
                  if(key.equals("shopItem8")) {
                     cost = 20000;
                     crystal = "crystal4";
                  } else if(key.equals("shopItem9")) {
                     cost = 60000;
                     crystal = "crystal5";
                  } else {
                     crystal = "crystal4";
                  }

                  long stoneCost = cost;
                  if(stone < stoneCost) {
                     UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.buy.enhanceStone"), 1.0F);
                     SoundManager.getInstance().playSound("btnError");
                     return;
                  }

                  try {
                     GameDataStore.getInstance().useEnhanceStone(false, stoneCost);
                     GameState.getInstance().refreshHud();
                     UiHelper.addReward(crystal, 100.0D);
                     RewardDialog msgPanel = UiHelper.getMessagePanel();
                     msgPanel.showReward(UiHelper.getText("shop." + key), crystal, "100");
                     ShopScreen.this.C().a(msgPanel);
                     SoundManager.getInstance().playSound("btnClick1");
                  } catch (Exception error) {
                     error.printStackTrace();
                  }
               }
            } else {
               // Limited items 1 to 4 and 7 read their row again at tap time. With none left, the
               // button just gets g(true).
               final String[] remove = GameState.getInstance().getRow(key);
               int maxCnt = Integer.parseInt(remove[2]);
               int buyCnt = UiHelper.decodeInt(remove[1]);
               if(maxCnt - buyCnt > 0) {
                  if(key.equals("shopItem1")) {
                     if(UiHelper.gameCamera.isConnected()) {
                        long adsTime = GameDataStore.getInstance().getActiveTime("adsGem");
                        // shopItem1's ad cooldown is 600 s (ten minutes), checked locally and then
                        // against server time as for box1. A successful reward gives 50 gems and
                        // adds 1 to QD99. It then writes the new count to "dataInfos" and to the
                        // cached row. The count label and button are updated here, so the draw
                        // override's countdown starts from the new time.
                        if((UiHelper.currentTimeMillis() - adsTime) / 1000L >= 600L) {
                           LoadingDialog dialog = UiHelper.getLoadingDialog();
                           dialog.setMessage(UiHelper.getText("other.wait"));
                           ShopScreen.this.C().a(dialog);
                           Logger adsListener = new Logger() {
                              @Override
                              public void info(final String s) {
                                 c.a.a.i.a.a(new Runnable() {
                                    @Override
                                    public void run() {
                                       UiHelper.getLoadingDialog().stop();
                                       if(s != null) {
                                          UiHelper.saveSession(s);
                                          final long currentTime = Long.parseLong(s);
                                          if((currentTime - GameDataStore.getInstance().getActiveTime("adsGem")) / 1000L >= 600L && UiHelper.gameCamera != null) {
                                             RewardAdListener adListener = UiHelper.gameView;
                                             if(adListener != null) {
                                                adListener.listener = new Logger() {
                                                   @Override
                                                   public void info(String result) {
                                                      try {
                                                         GameDataStore.getInstance().setActiveTime("adsGem", currentTime);
                                                         UiHelper.addReward("gem", 50.0D);
                                                         GameState.getInstance().addQuestProgress("QD99", 1.0F);
                                                         String[] row = GameState.getInstance().getRow("shopItem1");
                                                         int maxCnt = Integer.parseInt(row[2]);
                                                         int buyCnt = UiHelper.decodeInt(row[1]) + 1;
                                                         int remainCnt = maxCnt - buyCnt;
                                                         GameDataStore.getInstance().updateWhere("dataInfos", "level", GameDataStore.getInstance().quote(Integer.valueOf(buyCnt)), GameDataStore.getInstance().quote("shopItem1"));
                                                         row[1] = UiHelper.encodeInt(buyCnt);
                                                         i countLabel = (i)ShopScreen.this.shopItemScroll.b("buyDesLb_" + "shopItem1");
                                                         if(countLabel != null) {
                                                            countLabel.a((CharSequence)("( " + remainCnt + " / " + maxCnt + " )"));
                                                         }

                                                         h adsButton = (h)ShopScreen.this.shopItemScroll.b("buyBtn_" + "shopItem1");
                                                         if(adsButton != null) {
                                                            adsButton.g(true);
                                                         }

                                                         RewardDialog msgPanel = UiHelper.getMessagePanel();
                                                         msgPanel.showReward(UiHelper.getText("other.reward"), "gem", "50");
                                                         ShopScreen.this.C().a(msgPanel);
                                                         SoundManager.getInstance().playSound("btnClick1");
                                                      } catch (Exception error) {
                                                         error.printStackTrace();
                                                      }
                                                   }

                                                   @Override
                                                   public void error(String message) {
                                                   }
                                                };
                                                if(GameDataStore.getInstance().isAdFree()) {
                                                   UiHelper.gameView.listener.info("");
                                                } else {
                                                   UiHelper.gameCamera.showRewardAd();
                                                }
                                             }
                                          }
                                       }
                                    }
                                 });
                              }

                              @Override
                              public void error(String s) {
                                 UiHelper.getLoadingDialog().showError(UiHelper.getText("error.again"));
                              }
                           };
                           UiHelper.gameCamera.requestServerTime(adsListener);
                        }
                     } else {
                        // Without a connection the ad item shows a notice. Tapping inside the
                        // cooldown shows nothing.
                        RewardDialog msgPanel = UiHelper.getMessagePanel();
                        msgPanel.showNotice(UiHelper.getText("error.connection"), 1.5F);
                        ShopScreen.this.C().a(msgPanel);
                     }
                  } else {
                     // The price is read at the current count with no clamp. This is reachable
                     // only while count is below the limit, for example the second stone purchase
                     // (count 1) costs 200. shopItem4 is refused once "defenceBattleCnt" has
                     // reached 8.
                     int cost = ShopScreen.this.keyCosts[buyCnt];
                     if(key.equals("shopItem7")) {
                        cost = ShopScreen.this.stoneCosts[buyCnt];
                     }

                     if(Long.parseLong(GameDataStore.getInstance().getGem(false)) < cost) {
                        UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.buy.gem"), 1.0F);
                        SoundManager.getInstance().playSound("btnError");
                        return;
                     }

                     if(key.equals("shopItem4") && Integer.parseInt(GameDataStore.getInstance().getValue("defenceBattleCnt")) >= 8) {
                        String message = UiHelper.getText("error.defence.max");
                        UiHelper.showToast(ShopScreen.this.C(), message, 1.5F);
                        SoundManager.getInstance().playSound("btnError");
                        return;
                     }

                     try {
                        GameDataStore.getInstance().useGem(false, cost);
                        GameState.getInstance().refreshHud();
                        String rewardIcon = "gem";
                        String rewardAmount = "1";
                        if(key.equals("shopItem2")) {
                           rewardIcon = "keyT";
                           UiHelper.addReward("keyT", 1.0D);
                        } else if(key.equals("shopItem3")) {
                           rewardIcon = "keyL";
                           UiHelper.addReward("keyL", 1.0D);
                        } else if(key.equals("shopItem4")) {
                           rewardIcon = "keyD";
                           UiHelper.addReward("keyD", 1.0D);
                        } else if(key.equals("shopItem7")) {
                           // The stone amount is computed by h.a from the two configured shopItem7
                           // values. The result goes to both the reward and the dialog text.
                           double stoneAmount = com.badlogic.gdx.math.h.a((int)UiHelper.getConfigValue("shopItem7", "shop", 30), (int)UiHelper.getConfigValue("shopItem7", "shop", 50));
                           rewardAmount = UiHelper.formatNumber(stoneAmount, 5);
                           rewardIcon = "shopStone1";
                           UiHelper.addReward("enhanceStone", stoneAmount);
                        }

                        // The database and the cached row are updated together, so the next tap's
                        // limit check sees the new count. For example, with a limit of 3 and count
                        // 2, newCnt becomes 3 and the label reads "( 0 / 3 )". newCnt is then
                        // clamped to 2 for the price lookup, and the button gets g(true).
                        int newCnt = buyCnt + 1;
                        GameDataStore.getInstance().updateWhere("dataInfos", "level", GameDataStore.getInstance().quote(Integer.valueOf(newCnt)), GameDataStore.getInstance().quote(key));
                        remove[1] = UiHelper.encodeInt(newCnt);
                        i countLabel = (i)ShopScreen.this.shopItemScroll.b("buyDesLb_" + key);
                        if(countLabel != null) {
                           countLabel.a((CharSequence)("( " + (maxCnt - newCnt) + " / " + maxCnt + " )"));
                        }

                        if(newCnt >= maxCnt) {
                           newCnt = maxCnt - 1;
                           button.g(true);
                        }

                        if(key.equals("shopItem7")) {
                           button.a((CharSequence)Integer.toString(ShopScreen.this.stoneCosts[newCnt]));
                        } else {
                           button.a((CharSequence)Integer.toString(ShopScreen.this.keyCosts[newCnt]));
                        }

                        RewardDialog msgPanel = UiHelper.getMessagePanel();
                        msgPanel.showReward(UiHelper.getText("shop." + key), rewardIcon, rewardAmount);
                        ShopScreen.this.C().a(msgPanel);
                        SoundManager.getInstance().playSound("btnClick1");
                     } catch (Exception error) {
                        error.printStackTrace();
                     }
                  }
               } else {
                  button.g(true);
               }
            }
         }
      });
      return itemPanel;
   }

   /**
    * Builds one mileage exchange row. The button's text is the mileage cost with comma grouping
    * and its name is "buyBtn_" + index. The tap handler parses that index, checks the "mileage"
    * balance, subtracts the cost and adds the reward. For example, 45 mileage buying index 5 (cost
    * 40) leaves 5 and grants one itemBox4. The clamp at 0 matters only if the balance drops below
    * the cost between check and write.
    */
   public q buildMileageItemPanel(int index, String key, String adIcon) {
      q itemPanel = new q();
      itemPanel.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
      String bgIconName = key.startsWith("shopItem1") ? "mission_reward_frame_purple" : "mission_reward_frame_dark";
      f itemIcon = new f(UiHelper.loadAtlasByName("icon").b(bgIconName));
      itemIcon.b(10.0F, 10.0F, 110.0F, 110.0F);
      itemPanel.b(itemIcon);
      f rewardIcon = new f(UiHelper.loadAtlasByName("icon").b(adIcon));
      // Icon size by key: the two key items get 50 units, mileage1 and mileage6 get 80, and the
      // crystals get 40, centred in the 110 frame.
      if(!key.equals("mileage2") && !key.equals("mileage3")) {
         if(!key.equals("mileage1") && !key.equals("mileage6")) {
            rewardIcon.b(itemIcon.G() + itemIcon.F() / 2.0F - 20.0F, itemIcon.H() + itemIcon.s() / 2.0F - 20.0F, 40.0F, 40.0F);
         } else {
            rewardIcon.b(itemIcon.G() + itemIcon.F() / 2.0F - 40.0F, itemIcon.H() + itemIcon.s() / 2.0F - 40.0F, 80.0F, 80.0F);
         }
      } else {
         rewardIcon.b(itemIcon.G() + itemIcon.F() / 2.0F - 25.0F, itemIcon.H() + itemIcon.s() / 2.0F - 25.0F, 50.0F, 50.0F);
      }

      itemPanel.b(rewardIcon);
      float remainWidth = 535.0F - itemIcon.G() + itemIcon.F();
      f topString = new f(UiHelper.loadAtlasByName("gui").b("Bar_Player_Health_Back"));
      float center = remainWidth / 2.0F;
      topString.b(center - 150.0F, 75.0F, 300.0F, 40.0F);
      itemPanel.b(topString);
      i titleLabel = new i(UiHelper.getText("shop." + key), UiHelper.defaultLabelStyle());
      titleLabel.a(c.a.a.w.b_2.C);
      titleLabel.b(topString.G(), topString.H(), topString.F(), topString.s());
      titleLabel.e(1);
      itemPanel.b(titleLabel);
      i topMessage = new i(UiHelper.getText("shop." + key + ".des"), UiHelper.defaultLabelStyle());
      topMessage.a("desLb_" + key);
      topMessage.b(center - 170.0F, 20.0F, 340.0F, 35.0F);
      topMessage.e(1);
      itemPanel.b(topMessage);
      h buyButton = new h(String.format(Locale.KOREA, "%,d", Integer.valueOf(this.mileageCosts[index])), UiHelper.priceButtonStyle());
      buyButton.a("buyBtn_" + index);
      buyButton.b(530.0F, 15.0F, 160.0F, 100.0F);
      c_2 cell = buyButton.t0();
      cell.h(80.0F);
      cell.d(36.0F);
      f priceIcon = new f(UiHelper.loadAtlasByName("icon").b("mileage"));
      priceIcon.b(15.0F, 32.0F);
      buyButton.b(priceIcon);
      itemPanel.b(buyButton);
      buyButton.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            String key = ((h)actor).u().replace("buyBtn_", "");

            try {
               int itemIndex = Integer.parseInt(key);
               int ownedMileage = Integer.parseInt(GameDataStore.getInstance().getValue("mileage"));
               int mileage = ShopScreen.this.mileageCosts[itemIndex];
               if(ownedMileage < mileage) {
                  UiHelper.showToast(ShopScreen.this.C(), UiHelper.getText("error.buy.mileage"), 1.0F);
                  SoundManager.getInstance().playSound("btnError");
                  return;
               }

               String icon = ShopScreen.this.mileageIcons[itemIndex];
               if(icon.equals("adsGem")) {
                  icon = "gem";
               }

               int amount = ShopScreen.this.mileageAmounts[itemIndex];
               int mile = ownedMileage - mileage;
               int remainMileage = mile < 0 ? 0 : mile;
               GameDataStore.getInstance().setIntValue("mileage", remainMileage);
               GameState.getInstance().refreshHud();
               double rewardAmount = amount;
               UiHelper.addReward(icon, rewardAmount);
               UiHelper.showRewardMessage(ShopScreen.this.C(), UiHelper.getText("other.buy.finish"), icon, UiHelper.formatNumber(rewardAmount, 5));
               SoundManager.getInstance().playSound("btnClick1");
            } catch (Exception error) {
               error.printStackTrace();
            }
         }
      });
      return itemPanel;
   }

   /**
    * Builds one 350×400 pack card. Its purchase data decides the starting button state. shoppack1
    * and shoppack2 are one-time buys, and any stored value shows them finished. shoppack3 counts
    * purchases up to 3, and the weekly and count packs are synced by the package-tab listener. The
    * buy listener skips the duplicate check for repeatable packs and sets the store callback
    * before purchase(key).
    */
   public q buildPackPanel(String key, int index) {
      q itemPanel = new q();
      itemPanel.a(new m(UiHelper.loadAtlasByName("gui").b("panelBox4")));
      f infoBg = new f(UiHelper.loadAtlasByName("gui").b("shop_label_red"));
      infoBg.b((float)(this.panelWidth / 2 - 120), 335.0F, 240.0F, 55.0F);
      itemPanel.b(infoBg);
      i topMessage = new i(UiHelper.getText("shop." + key), UiHelper.defaultLabelStyle());
      topMessage.b(infoBg.G(), infoBg.H() + 20.0F, infoBg.F(), 20.0F);
      topMessage.e(1);
      itemPanel.b(topMessage);
      String data = GameDataStore.getInstance().getPurchaseData(key);
      String helpString;
      // Every pack except shoppack3 and shoppack4 formats its help text with "1". Those two start
      // blank and get a "count of 3" text below.
      if(!key.equals("shoppack3") && !key.equals("shoppack4")) {
         if(key.equals("shoppack5")) {
            helpString = UiHelper.formatText(this.packHelpTexts[index], "1");
         } else if(key.equals("shoppack6")) {
            helpString = UiHelper.formatText(this.packHelpTexts[index], "1");
         } else if(key.equals("shoppack10")) {
            helpString = UiHelper.formatText(this.packHelpTexts[index], "1");
         } else if(key.equals("shoppack7")) {
            helpString = UiHelper.formatText(this.packHelpTexts[index], "1");
         } else {
            helpString = UiHelper.formatText(this.packHelpTexts[index], "1");
         }
      } else {
         helpString = "";
      }

      i helpLabel = new i(helpString, UiHelper.defaultLabelStyle());
      helpLabel.a("buyHelpLb_" + key);
      helpLabel.b((float)(this.panelWidth / 2 - 50), infoBg.H() - 30.0F, 100.0F, 20.0F);
      helpLabel.e(1);
      itemPanel.b(helpLabel);
      if(key.equals("shoppack7")) {
         f packImage = new f(UiHelper.loadAtlasByName("icon").b(key));
         packImage.b((float)(this.panelWidth / 2 - 60), 250.0F, 120.0F, 60.0F);
         itemPanel.b(packImage);
      } else {
         f imgPanel = new f(UiHelper.loadAtlasByName("icon").b(key));
         imgPanel.b(this.panelWidth / 2 - 130.0F, 190.0F, 260.0F, 100.0F);
         itemPanel.b(imgPanel);
      }

      if(key.equals("shoppack7")) {
         q desPanel = new q();
         desPanel.b((float)(this.panelWidth / 2 - 160), 90.0F, 320.0F, 160.0F);
         i des1Label = new i(UiHelper.getText("shop.shoppack7.des1"), UiHelper.defaultLabelStyle());
         des1Label.a(c.a.a.w.b_2.f);
         des1Label.e(1);
         des1Label.h(0.95F);
         i des2Label = new i(UiHelper.getText("shop.shoppack7.des2"), UiHelper.defaultLabelStyle());
         des2Label.a(c.a.a.w.b_2.C);
         des2Label.e(1);
         des2Label.h(0.95F);
         i des3Label = new i(UiHelper.getText("shop.shoppack7.des3"), UiHelper.defaultLabelStyle());
         des3Label.a(c.a.a.w.b_2.f);
         des3Label.e(1);
         des3Label.h(0.95F);
         i des4Label = new i(UiHelper.getText("shop.shoppack7.des4"), UiHelper.defaultLabelStyle());
         des4Label.a(c.a.a.w.b_2.C);
         des4Label.e(1);
         des4Label.h(0.95F);
         c_2 builder1 = desPanel.d(des1Label);
         builder1.h(320.0F);
         builder1.a(20.0F);
         builder1.c(5.0F);
         builder1.i();
         builder1 = desPanel.d(des2Label);
         builder1.h(320.0F);
         builder1.a(50.0F);
         builder1.c(7.0F);
         builder1.i();
         builder1 = desPanel.d(des3Label);
         builder1.h(320.0F);
         builder1.a(20.0F);
         builder1.c(5.0F);
         builder1.i();
         builder1 = desPanel.d(des4Label);
         builder1.h(320.0F);
         builder1.a(50.0F);
         itemPanel.b(desPanel);
      } else {
         String info = UiHelper.getText("shop." + key + ".des");
         i desLabel = new i(info, UiHelper.defaultLabelStyle());
         desLabel.a("desLb_" + key);
         desLabel.a(c.a.a.w.b_2.C);
         desLabel.h(0.95F);
         desLabel.b((float)(this.panelWidth / 2 - 160), 90.0F, 320.0F, 100.0F);
         desLabel.e(1);
         itemPanel.b(desLabel);
      }

      f mileageIcon = new f(UiHelper.loadAtlasByName("icon").b("mileage"));
      mileageIcon.b(244.0F, 30.0F, 30.0F, 30.0F);
      itemPanel.b(mileageIcon);
      i mileageLabel = new i("X " + this.packMileageCosts[index], UiHelper.smallLabelStyle());
      mileageLabel.e(8);
      mileageLabel.b(mileageIcon.G() + 33.0F, mileageIcon.H(), 30.0F, 30.0F);
      mileageLabel.h(0.9F);
      itemPanel.b(mileageLabel);
      h buyButton = new h(UiHelper.getText("other.shop." + this.packButtonTexts[index]), UiHelper.buyTextButtonStyle());
      buyButton.a("buyBtn_" + key);
      buyButton.b((float)(this.panelWidth / 2 - 65), 15.0F, 130.0F, 60.0F);
      if(!key.equals("shoppack1") && !key.equals("shoppack2")) {
         // A stored count of 3 or more shows the finished text. A value that fails to parse clears
         // the row and the purchase data. The help label shows the count clamped to 3, so a stored
         // "5" reads as 3 of 3.
         if(key.equals("shoppack3") || key.equals("shoppack4")) {
            int buyCnt = 0;
            if(data.length() > 0) {
               try {
                  buyCnt = Integer.parseInt(data);
                  if(buyCnt >= 3) {
                     buyButton.g(true);
                     buyButton.a((CharSequence)UiHelper.getText("other.buy.finish"));
                  }
               } catch (Exception parseError) {
                  try {
                     GameDataStore.getInstance().deleteWhere("shop", "id", GameDataStore.getInstance().quote(key));
                     GameDataStore.getInstance().setPurchaseData(key, "");
                     buyCnt = 0;
                  } catch (Exception deleteError) {
                     ;
                  }
               }
            }

            int shownCnt = buyCnt >= 3 ? 3 : buyCnt;
            helpLabel.a((CharSequence)UiHelper.formatTextPair(this.packHelpTexts[index], Integer.toString(3), Integer.toString(shownCnt)));
         }
      } else if(data.length() > 0) {
         buyButton.g(true);
         buyButton.a((CharSequence)UiHelper.getText("other.buy.finish"));
      }

      itemPanel.b(buyButton);
      buyButton.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            final h button = (h)actor;
            final String key = button.u().replace("buyBtn_", "");
            if(UiHelper.gameCamera.isConnected()) {
               if(!UiHelper.gameCamera.isSignedIn()) {
                  UiHelper.gameCamera.signIn();
                  return;
               }

               if(UiHelper.gameState != null) {
                  // Repeatable packs (3, 4, 5, 6, 9, 10) go straight to purchase. shoppack7 and
                  // shoppack8 are blocked when their stored count is above 0, and any other pack
                  // is blocked as soon as data exists.
                  if(!key.equals("shoppack3") && !key.equals("shoppack4") && !key.equals("shoppack5") && !key.equals("shoppack6") && !key.equals("shoppack10") && !key.equals("shoppack9")) {
                     if(key.equals("shoppack7")) {
                        String data = GameDataStore.getInstance().getPurchaseData("shoppack7");
                        if(data.length() > 0 && Integer.parseInt(data) > 0) {
                           UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.fail"));
                           SoundManager.getInstance().playSound("btnError");
                           return;
                        }
                     } else if(key.equals("shoppack8")) {
                        String data = GameDataStore.getInstance().getPurchaseData("shoppack8");
                        if(data.length() > 0 && Integer.parseInt(data) > 0) {
                           UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.fail"));
                           SoundManager.getInstance().playSound("btnError");
                           return;
                        }
                     } else if(GameDataStore.getInstance().getPurchaseData(key).length() > 0) {
                        UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.fail"));
                        SoundManager.getInstance().playSound("btnError");
                        return;
                     }
                  }

                  UiHelper.gameState.callback = new Logger() {
                     @Override
                     public void info(String s) {
                        // On success the button always gets g(true). The weekly packs then show
                        // "other.day.help" with "6", which matches the day count the listener
                        // computes right after purchase: (604800 - 1) / 86400 = 6.
                        button.g(true);
                        if(!key.equals("shoppack3") && !key.equals("shoppack4")) {
                           if(!key.equals("shoppack5") && !key.equals("shoppack6") && !key.equals("shoppack10")) {
                              button.a((CharSequence)UiHelper.getText("other.buy.finish"));
                           } else {
                              button.a((CharSequence)UiHelper.formatText("other.day.help", "6"));
                           }
                        } else {
                           // Count packs re-read their stored count after the store updates it.
                           // Below 3 the button gets g(false) again so it can be bought again, and
                           // the help label shows the new count out of 3.
                           String data = GameDataStore.getInstance().getPurchaseData(key);
                           if(data.length() > 0) {
                              if(Integer.parseInt(data) >= 3) {
                                 button.g(true);
                                 button.a((CharSequence)UiHelper.getText("other.buy.finish"));
                              } else {
                                 button.g(false);
                              }
                           }

                           i helpLabel = (i)ShopScreen.this.packScroll.b("buyHelpLb_" + key);
                           if(helpLabel != null) {
                              helpLabel.a((CharSequence)UiHelper.formatTextPair("shop.buy.cnt", Integer.toString(3), data));
                           }
                        }

                        // Each pack has its own reward dialog listing fixed amounts. Any showing
                        // dialog is removed with M() before it is re-added to this screen, so the
                        // shared message panel is not stacked twice.
                        if(key.equals("shoppack3")) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showFourRewards(UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)), "itemBox4", "4", "gem", "3,000", "keyT", "15", "keyL", "15", 3.0F);
                           if(msgPanel.C() != null) {
                              msgPanel.M();
                           }

                           ShopScreen.this.C().a(msgPanel);
                        } else if(key.equals("shoppack4")) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showFourRewards(UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)), "itemBox4", "12", "gem", "9,000", "keyT", "45", "keyL", "45", 3.0F);
                           if(msgPanel.C() != null) {
                              msgPanel.M();
                           }

                           ShopScreen.this.C().a(msgPanel);
                        } else if(key.equals("shoppack5")) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showFourRewards(UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)), "gem", "3,000", "keyT", "20", "keyL", "20", "skillReset", "20", 3.0F);
                           if(msgPanel.C() != null) {
                              msgPanel.M();
                           }

                           ShopScreen.this.C().a(msgPanel);
                        } else if(key.equals("shoppack6")) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showThreeRewards(UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)), "gem", "1,500", "shopBoxKey", "100", "enhanceStone", "50,000", 3.0F);
                           if(msgPanel.C() != null) {
                              msgPanel.M();
                           }

                           ShopScreen.this.C().a(msgPanel);
                        } else if(key.equals("shoppack7")) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showThreeRewards(UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)), "gem", "2,000", "keyT", "5", "keyL", "5", 3.0F);
                           if(msgPanel.C() != null) {
                              msgPanel.M();
                           }

                           ShopScreen.this.C().a(msgPanel);
                        } else if(key.equals("shoppack9")) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showFourRewards(UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)), "gem", "1,000", "keyT", "5", "keyL", "5", "skillReset", "10", 3.0F);
                           if(msgPanel.C() != null) {
                              msgPanel.M();
                           }

                           ShopScreen.this.C().a(msgPanel);
                        } else if(key.equals("shoppack10")) {
                           RewardDialog msgPanel = UiHelper.getMessagePanel();
                           msgPanel.showFourRewards(UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)), "itemBox4", "10", "gem", "10,000", "shopBoxKey", "200", "keyL2", "35", 3.0F);
                           if(msgPanel.C() != null) {
                              msgPanel.M();
                           }

                           ShopScreen.this.C().a(msgPanel);
                        } else {
                           UiHelper.showMessage(ShopScreen.this.C(), UiHelper.formatText("other.buy.shop", UiHelper.getText("shop." + key)));
                        }

                        SoundManager.getInstance().playSound("btnClick1");
                     }

                     @Override
                     public void error(String error) {
                        UiHelper.showMessage(ShopScreen.this.C(), error);
                     }
                  };
                  UiHelper.gameCamera.purchase(key);
               }
            } else {
               UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.connection"));
            }
         }
      });
      return itemPanel;
   }

   /**
    * Builds one grow-pack reward row for growPackLevels[index]. The claim button starts with
    * g(true), and refreshGrowPackButtons later passes g(false) to the row that is next in line.
    * The name "buyBtn_" + key + "_" + index lets both the refresh and the tap handler find and
    * parse the row.
    */
   public q buildGrowPackRewardPanel(final int index, final String key) {
      q itemPanel = new q();
      itemPanel.a(new m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
      i topMessage = new i(UiHelper.formatText("other.playLevel.des", Integer.toString(this.growPackLevels[index])), UiHelper.defaultLabelStyle());
      topMessage.a(c.a.a.w.b_2.p);
      topMessage.b(10.0F, 30.0F, 140.0F, 40.0F);
      topMessage.e(1);
      itemPanel.b(topMessage);
      // growpack1 rows show 1500 gems and 20 box keys. growpack3 rows show 4000 gems, 10 skill
      // resets and that row's growPackItems reward. growpack2 rows show 4000 gems, 5 keyT and 5
      // keyL.
      if(key.equals("growpack1")) {
         f eventImage = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon("gem")));
         eventImage.b(235.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(eventImage);
         f eventIcon = new f(UiHelper.loadAtlasByName("icon").b("gem"));
         UiHelper.fitIcon(90, "gem", eventIcon);
         eventIcon.b(eventIcon.G() + eventImage.G(), eventIcon.H() + 5.0F);
         itemPanel.b(eventIcon);
         i eventLabel = new i(String.format(Locale.KOREA, "%,d", Integer.valueOf(1500)), UiHelper.smallLabelStyle());
         eventLabel.b(eventImage.G(), eventImage.H() + 5.0F, eventImage.F(), 20.0F);
         eventLabel.e(1);
         itemPanel.b(eventLabel);
         f eventImage1 = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon("shopBoxKey")));
         eventImage1.b(eventImage.G() + eventImage.F() + 10.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(eventImage1);
         f eventIcon1 = new f(UiHelper.loadAtlasByName("icon").b("shopBoxKey"));
         UiHelper.fitIcon(90, "shopBoxKey", eventIcon1);
         eventIcon1.b(eventIcon1.G() + eventImage1.G(), eventIcon1.H() + 5.0F);
         itemPanel.b(eventIcon1);
         i eventLabel1 = new i("20", UiHelper.smallLabelStyle());
         eventLabel1.b(eventImage1.G(), eventImage.H() + 5.0F, eventImage1.F(), 20.0F);
         eventLabel1.e(1);
         itemPanel.b(eventLabel1);
      } else if(key.equals("growpack3")) {
         f eventImage = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon("gem")));
         eventImage.b(190.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(eventImage);
         f eventIcon = new f(UiHelper.loadAtlasByName("icon").b("gem"));
         UiHelper.fitIcon(90, "gem", eventIcon);
         eventIcon.b(eventIcon.G() + eventImage.G(), eventIcon.H() + 5.0F);
         itemPanel.b(eventIcon);
         i eventLabel = new i(String.format(Locale.KOREA, "%,d", Integer.valueOf(4000)), UiHelper.smallLabelStyle());
         eventLabel.b(eventImage.G(), eventImage.H() + 5.0F, eventImage.F(), 20.0F);
         eventLabel.e(1);
         itemPanel.b(eventLabel);
         f eventImage1 = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon("skillReset")));
         eventImage1.b(eventImage.G() + eventImage.F() + 10.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(eventImage1);
         f eventIcon1 = new f(UiHelper.loadAtlasByName("icon").b("skillReset"));
         eventIcon1.b(20.0F, 20.0F, 50.0F, 50.0F);
         eventIcon1.b(eventIcon1.G() + eventImage1.G(), eventIcon1.H() + 5.0F);
         itemPanel.b(eventIcon1);
         i eventLabel1 = new i("10", UiHelper.smallLabelStyle());
         eventLabel1.b(eventImage1.G(), eventImage.H() + 5.0F, eventImage1.F(), 20.0F);
         eventLabel1.e(1);
         itemPanel.b(eventLabel1);
         String iconName1 = this.growPackItems[index];
         int amount1 = this.growPackAmounts[index];
         f eventImage2 = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon(iconName1)));
         eventImage2.b(eventImage1.G() + eventImage1.F() + 10.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(eventImage2);
         f eventIcon3 = new f(UiHelper.loadAtlasByName("icon").b(iconName1));
         UiHelper.fitIcon(90, iconName1, eventIcon3);
         eventIcon3.b(eventIcon3.G() + eventImage2.G(), eventIcon3.H() + 5.0F);
         itemPanel.b(eventIcon3);
         i eventLabel3 = new i(UiHelper.formatNumber((double)amount1, 6), UiHelper.smallLabelStyle());
         eventLabel3.b(eventImage2.G(), eventImage.H() + 5.0F, eventImage2.F(), 20.0F);
         eventLabel3.e(1);
         itemPanel.b(eventLabel3);
      } else {
         f eventImage = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon("gem")));
         eventImage.b(190.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(eventImage);
         f eventIcon = new f(UiHelper.loadAtlasByName("icon").b("gem"));
         UiHelper.fitIcon(90, "gem", eventIcon);
         eventIcon.b(eventIcon.G() + eventImage.G(), eventIcon.H() + 5.0F);
         itemPanel.b(eventIcon);
         i eventLabel = new i(String.format(Locale.KOREA, "%,d", Integer.valueOf(4000)), UiHelper.smallLabelStyle());
         eventLabel.b(eventImage.G(), eventImage.H() + 5.0F, eventImage.F(), 20.0F);
         eventLabel.e(1);
         itemPanel.b(eventLabel);
         f topMessage2 = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon("keyT")));
         topMessage2.b(eventImage.G() + eventImage.F() + 10.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(topMessage2);
         f eventIcon2 = new f(UiHelper.loadAtlasByName("icon").b("keyT"));
         UiHelper.fitIcon(90, "shopBoxKey", eventIcon2);
         eventIcon2.b(eventIcon2.G() + topMessage2.G(), eventIcon2.H() + 5.0F);
         itemPanel.b(eventIcon2);
         i eventLabel2 = new i("5", UiHelper.smallLabelStyle());
         eventLabel2.b(topMessage2.G(), eventImage.H() + 5.0F, topMessage2.F(), 20.0F);
         eventLabel2.e(1);
         itemPanel.b(eventLabel2);
         f keyFrame = new f(UiHelper.loadAtlasByName("icon").b(UiHelper.getFrameIcon("keyT")));
         keyFrame.b(topMessage2.G() + topMessage2.F() + 10.0F, 5.0F, 90.0F, 90.0F);
         itemPanel.b(keyFrame);
         f keyIcon = new f(UiHelper.loadAtlasByName("icon").b("keyL"));
         UiHelper.fitIcon(90, "shopBoxKey", keyIcon);
         keyIcon.b(keyIcon.G() + keyFrame.G(), keyIcon.H() + 5.0F);
         itemPanel.b(keyIcon);
         i keyLabel = new i("5", UiHelper.smallLabelStyle());
         keyLabel.b(keyFrame.G(), eventImage.H() + 5.0F, keyFrame.F(), 20.0F);
         keyLabel.e(1);
         itemPanel.b(keyLabel);
      }

      h buyButton = new h(UiHelper.getText("other.reward"), UiHelper.rewardButtonStyle());
      buyButton.a("buyBtn_" + key + "_" + index);
      buyButton.b(540.0F, 10.0F, 140.0F, 70.0F);
      buyButton.g(true);
      itemPanel.b(buyButton);
      buyButton.b(new c.a.a.z.a.l.c_2() {
         @Override
         public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
            h button = (h)actor;
            int packIndex = Integer.parseInt(button.u().replace("buyBtn_" + key + "_", ""));

            try {
               // A claim works only when the tapped index equals the stored next index. The stored
               // value is then raised by one in both the "shop" table and the purchase data, so
               // stored "3" becomes "4" after claiming row 3. With nothing stored, parseInt fails
               // and the exception is printed with no claim.
               int packAmount = Integer.parseInt(GameDataStore.getInstance().getPurchaseData(key));
               if(packIndex == packAmount) {
                  String oldData = GameDataStore.getInstance().quote(key);
                  String setData = Integer.toString(packAmount + 1);
                  button.g(true);
                  if(key.equals("growpack1")) {
                     UiHelper.addReward("gem", 1500.0D);
                     UiHelper.addReward("shopBoxKey", 20.0D);
                     GameDataStore.getInstance().updateWhere("shop", "buyData", setData, oldData);
                     GameDataStore.getInstance().setPurchaseData(key, setData);
                     RewardDialog msgPanel = UiHelper.getMessagePanel();
                     msgPanel.showTwoRewards(UiHelper.getText("menu.pack.tab2"), "gem", String.format(Locale.KOREA, "%,d", Integer.valueOf(1500)), "shopBoxKey", "20", 2.5F);
                     ShopScreen.this.C().a(msgPanel);
                     SoundManager.getInstance().playSound("btnClick1");
                  } else if(key.equals("growpack3")) {
                     UiHelper.addReward("gem", 4000.0D);
                     String iconString = ShopScreen.this.growPackItems[packIndex];
                     int countString = ShopScreen.this.growPackAmounts[packIndex];
                     // growpack3 amounts are capped before granting: itemBox4 above 5 becomes 3,
                     // and crystals above 1000 become 500. The current table values (2 boxes, 400
                     // crystals) fall under the caps, and enhanceStone amounts are granted as
                     // listed.
                     if(iconString.equals("itemBox4")) {
                        if(countString > 5) {
                           countString = 3;
                        }
                     } else if((iconString.equals("crystal4") || iconString.equals("crystal5")) && countString > 1000) {
                        countString = 500;
                     }

                     UiHelper.addReward("skillReset", 10.0D);
                     double rewardAmount = countString;
                     UiHelper.addReward(iconString, rewardAmount);
                     GameDataStore.getInstance().updateWhere("shop", "buyData", setData, oldData);
                     GameDataStore.getInstance().setPurchaseData(key, setData);
                     RewardDialog msgPanel = UiHelper.getMessagePanel();
                     msgPanel.showThreeRewards(UiHelper.getText("menu.pack.tab4"), "gem", String.format(Locale.KOREA, "%,d", Integer.valueOf(4000)), "skillReset", "10", iconString, UiHelper.formatNumber(rewardAmount, 6), 2.5F);
                     ShopScreen.this.C().a(msgPanel);
                     SoundManager.getInstance().playSound("btnClick1");
                  } else {
                     UiHelper.addReward("gem", 4000.0D);
                     UiHelper.addReward("keyT", 5.0D);
                     UiHelper.addReward("keyL", 5.0D);
                     GameDataStore.getInstance().updateWhere("shop", "buyData", setData, oldData);
                     GameDataStore.getInstance().setPurchaseData(key, setData);
                     RewardDialog msgPanel = UiHelper.getMessagePanel();
                     msgPanel.showThreeRewards(UiHelper.getText("menu.pack.tab3"), "gem", String.format(Locale.KOREA, "%,d", Integer.valueOf(4000)), "keyT", "5", "keyL", "5", 2.5F);
                     ShopScreen.this.C().a(msgPanel);
                     SoundManager.getInstance().playSound("btnClick1");
                  }

                  button.a((CharSequence)UiHelper.getText("other.reward.finish"));
               } else {
                  UiHelper.showMessage(ShopScreen.this.C(), UiHelper.getText("error.before.reward"));
                  SoundManager.getInstance().playSound("btnError");
               }
            } catch (Exception error) {
               error.printStackTrace();
            }
         }
      });
      return itemPanel;
   }

   /**
    * Draw override that, after the normal draw, refreshes the two ad buttons. Box1's countdown
    * counts down from three hours while the weapon tab is on. shopItem1's counts down from ten
    * minutes while the item tab is on. Both show remaining time as text and, once elapsed, restore
    * the button's label and g(false). The gate compares s0.a() with lastUpdateTime using a 1000 ms
    * step.
    */
   @Override
   public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
      super.a(batch, parentAlpha);
      // ad cooldown labels are refreshed once per second
      if(s0.a() - this.lastUpdateTime > TimeUnit.SECONDS.toMillis(1L)) {
         this.lastUpdateTime = s0.a();
         long adsWeaponTime = GameDataStore.getInstance().getActiveTime("adsWeapon");
         if(adsWeaponTime > 0L && this.menuTabWeapon.m0()) {
            if(this.box1AdsButton == null) {
               this.box1AdsButton = (g)this.b("buyBtn_box1");
            }

            if(this.box1AdsLabel == null) {
               this.box1AdsLabel = (i)this.b("buyDesLb_box1");
            }

            if(this.box1AdsButton != null && this.box1AdsLabel != null) {
               // For example, 3725 s elapsed leaves 7075 s, which is 1 h, 57 min and 55 s, shown
               // as "01:57:55". The button is held at g(true) on each pass until the window ends.
               long elapsed = (GameState.getInstance().getCurrentTime() - adsWeaponTime) / 1000L;
               if(elapsed >= 10800L) {
                  // When the window is over, the label and g(false) are reset only if n0() still
                  // reports true, so the button is not reset every second.
                  if(this.box1AdsButton != null && this.box1AdsButton.n0()) {
                     this.box1AdsButton.g(false);
                     this.box1AdsLabel.a((CharSequence)"X 10");
                  }
               } else if(this.box1AdsLabel != null) {
                  this.box1AdsButton.g(true);
                  int remain = (int)(10800L - elapsed);
                  long hours = remain / 3600;
                  int restSeconds = remain % 3600;
                  long minuts = restSeconds / 60;
                  long seconds = restSeconds % 60;
                  String hoursString = Long.toString(hours);
                  String minutsString = Long.toString(minuts);
                  String secondsString = Long.toString(seconds);
                  String text = (hours < 10L ? "0" + hours : hoursString) + ":" + (minuts < 10L ? "0" + minuts : minutsString) + ":" + (seconds < 10L ? "0" + seconds : secondsString);
                  this.box1AdsLabel.a((CharSequence)text);
               }
            }
         }

         long adsGemTime = GameDataStore.getInstance().getActiveTime("adsGem");
         if(adsGemTime > 0L && this.menuTabItem.m0()) {
            if(this.shopItem1AdsButton == null) {
               this.shopItem1AdsButton = (h)this.shopItemScroll.b("buyBtn_shopItem1");
            }

            long elapsed = (GameState.getInstance().getCurrentTime() - adsGemTime) / 1000L;
            if(elapsed >= 600L) {
               // When the gem cooldown is over, the "ADS" text is restored. If the row shows the
               // daily limit reached, the method returns before g(false) so a sold-out ad stays
               // blocked. This return is the last step of the method anyway.
               if(this.shopItem1AdsButton != null && this.shopItem1AdsButton.n0()) {
                  this.shopItem1AdsButton.a((CharSequence)"ADS");
                  String[] row = GameState.getInstance().getRow("shopItem1");
                  if(row != null) {
                     int maxCnt = Integer.parseInt(row[2]);
                     if(UiHelper.decodeInt(row[1]) >= maxCnt) {
                        return;
                     }
                  }

                  this.shopItem1AdsButton.g(false);
               }
            } else {
               if(this.shopItem1AdsButton != null) {
                  this.shopItem1AdsButton.g(true);
               }

               // Under a minute the text is "00:" plus padded seconds, so 55 s shows "00:55".
               // Otherwise it shows padded minutes and seconds, so 500 s shows "08:20".
               int remain1 = (int)(600L - elapsed);
               String text;
               if(remain1 < 60) {
                  text = "00:" + (remain1 < 10 ? "0" + remain1 : remain1 + "");
               } else {
                  int minute1 = remain1 / 60;
                  int second1 = remain1 % 60;
                  text = (minute1 < 10 ? "0" + minute1 : minute1 + "") + ":" + (second1 < 10 ? "0" + second1 : second1 + "");
               }

               if(this.shopItem1AdsButton != null) {
                  this.shopItem1AdsButton.a((CharSequence)text);
               }
            }
         }
      }
   }
}
