/*
 * Shows one item box from the player's inventory and opens it when the open control is used. The
 * constructor builds a fixed layout of title, box frame, item icon, count and open control, then
 * attaches the open handler. setBoxKey has to run with a box id before the handler can do
 * anything, because it fills boxId, boxType and boxLevel, which the handler reads. Opening decodes
 * the stored count from GameState and zeroes it in GameState and in saved data. It then shows the
 * reward dialog for that many drops and asks the InventoryPopup and any cached WeaponMenuDialog to
 * refresh.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z.d;
import c.a.a.z.a.l.c_2;
import c.a.a.z.a.l.m;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

public class ItemBoxDialog extends BasePopup {

    /**
     * Inventory screen that launched this dialog. The open handler does nothing when it is null;
     * otherwise it supplies the stage for the reward dialog and removes and redraws the opened
     * box.
     */
    InventoryPopup parentScreen;

    i nameLabel;
    f boxIcon;
    f itemIcon;
    i countLabel;

    h openButton;

    /**
     * Tier handed to openBox. setBoxKey maps itemBox1 to itemBox5 onto 1 to 5 and any other id
     * onto 1.
     */
    private int boxLevel = 1;

    /**
     * Both stay empty until setBoxKey runs. boxType becomes "weapon" only for ids starting with
     * itemBox, and the open handler acts only on that type.
     */
    private String boxId = "";
    private String boxType = "";

    public ItemBoxDialog(String title, d style, InventoryPopup parentScreen) {
        super(title, style);

        this.parentScreen = parentScreen;

        h.a_2 closeButtonStyle = new h.a_2();
        closeButtonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);

        closeButtonStyle.a = new m(UiHelper.loadAtlasByName("gui").b("common_btn_dark"));
        closeButtonStyle.b = new m(UiHelper.loadAtlasByName("gui").b("common_btn_disable"));

        q root = new q();
        root.b(50f, 0f, 400f, 400f);

        f bgImage = new f(UiHelper.loadAtlasByName("gui").b("titleBg"));
        bgImage.b(root.F() / 2 - 150f, 330f, 300f, 60f);
        root.b(bgImage);

        nameLabel = new i("", UiHelper.getCheckStyle());
        nameLabel.b(bgImage.G(), bgImage.H(), 300f, 60f);
        nameLabel.e(1);
        root.b(nameLabel);

        boxIcon = new f();
        boxIcon.a("");
        boxIcon.b(root.F() / 2 - 60f, 160f, 120f, 120f);
        root.b(boxIcon);

        itemIcon = new f();
        itemIcon.a("");
        itemIcon.b(root.F() / 2 - 35f, boxIcon.H() + 25f, 70f, 70f);
        root.b(itemIcon);

        countLabel = new i("", UiHelper.getInfoStyle());
        countLabel.b(itemIcon.G() + 42, boxIcon.H() + 15f, 40f, 20f);
        countLabel.e(16);
        root.b(countLabel);

        openButton = new h(UiHelper.translate("other.open"), closeButtonStyle);
        openButton.b(root.F() / 2 - 70, 40f, 140f, 70f);
        root.b(openButton);

        m0().b(root);

        b(createCloseButton(430f, 340f));

        openButton.b(new c_2() {
            @Override
            public void a(c_2.a_2 event, b_2 actor) {
                // b(null) is called on the dialog before any check, so it runs even when
                // parentScreen is null or the box has no count.
                ItemBoxDialog.this.b((c.a.a.z.a.a_2) null);

                try {
                    if (parentScreen != null) {
                        try {
                            // The count is stored encoded and has to go through
                            // UiHelper.decodeInt. A null result means the box id has no entry, and
                            // nothing happens.
                            String count = GameState.getInstance().getItemCount(boxId);

                            if (count != null) {
                                if (boxType.equals("weapon")) {
                                    int dropCount = UiHelper.decodeInt(count);

                                    // Only a positive decoded count goes on; a zero or negative
                                    // count leaves the state and all screens untouched.
                                    if (dropCount > 0) {
                                        // The count is cleared in GameState and persisted through
                                        // GameDataStore, keyed by the encrypted box id, before the
                                        // reward dialog opens. The stored state therefore already
                                        // shows the box as used while the reward is displayed.
                                        GameState.getInstance().setItemCount(boxId, UiHelper.encodeInt(0));

                                        GameDataStore.getInstance().saveData("item", "cnt", GameDataStore.getInstance().encodedZero, CipherUtil.getInstance().encrypt(boxId));

                                        GameState.getInstance().setItemCount(boxId, UiHelper.encodeInt(0));

                                        // Every decoded unit becomes a drop. For example, a count
                                        // of 3 on itemBox2 opens the reward with level 2 and 3
                                        // drops.
                                        UiHelper.showBoxRewardDialog(parentScreen.C()).openBox("box1", 'E', boxLevel, 0, 0, dropCount, "");

                                        // removeBox and then refresh update the inventory list.
                                        // The weapon menu is refreshed only if it is in
                                        // dialogCache and its C() is non-null, so a menu that was
                                        // never created is skipped.
                                        parentScreen.removeBox(boxId);
                                        parentScreen.refresh();

                                        WeaponMenuDialog menu = (WeaponMenuDialog) UiHelper.dialogCache.b("weaponMenuDialog");

                                        if (menu != null) {
                                            if (menu.C() != null) {
                                                menu.refreshWeapons();
                                            }

                                        }

                                    }

                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Must run before the open control is used. It first calls super.onShow(), then derives
     * boxType and boxLevel from the id and reloads the title, icons and count.
     */
    public void setBoxKey(String boxId) {
        super.onShow();

        this.boxId = boxId;

        if (boxId.startsWith("itemBox")) {
            boxType = "weapon";
        } else {
            boxType = "";
        }

        try {
            // Example: "itemBox3" gives level 3. "itemBox9" still counts as a weapon box by its
            // prefix but falls back to level 1.
            if (boxId.equals("itemBox1")) {
                boxLevel = 1;
            } else if (boxId.equals("itemBox2")) {
                boxLevel = 2;
            } else if (boxId.equals("itemBox3")) {
                boxLevel = 3;
            } else if (boxId.equals("itemBox4")) {
                boxLevel = 4;
            } else if (boxId.equals("itemBox5")) {
                boxLevel = 5;
            } else {
                boxLevel = 1;
            }

            // The title text comes from the translation key "item." plus the id, for example
            // item.itemBox2.
            nameLabel.a((CharSequence) UiHelper.translate("item." + boxId));

            String itemNameImg = boxId;

            // The region is reloaded from the icon atlas only when u() does not equal the new id,
            // and the id is then handed to a(String). The box frame below follows the same
            // pattern, using the name from getRewardFrameName.
            if (!itemIcon.u().equals(itemNameImg)) {
                itemIcon.a(new m(UiHelper.loadAtlasByName("icon").b(itemNameImg)));
                itemIcon.a(itemNameImg);
            }

            String count = GameState.getInstance().getItemCount(boxId);

            // With no stored count the label keeps its previous text; otherwise it shows, for
            // example, "X 3" for a decoded count of 3.
            if (count != null) {
                int dropCount = UiHelper.decodeInt(count);
                countLabel.a((CharSequence) ("X " + dropCount));
            }

            String imgName = UiHelper.getRewardFrameName(boxId);

            if (!boxIcon.u().equals(imgName)) {
                boxIcon.a(new m(UiHelper.loadAtlasByName("icon").b(imgName)));
                boxIcon.a(imgName);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
