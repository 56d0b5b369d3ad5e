/*
 * Shows a short tip with an item's icon, name and description at a given point, then hides itself.
 * setItem resets the timer and fills the widgets from the icon atlas and the text keys
 * "other.<id>" and "other.<id>.des". The frame override a adds each delta to elapsed and hides the
 * popup once elapsed passes 1.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.UiHelper;

public class ItemTipPopup extends BasePopup {
    // Short tip with an item's icon, name and description; hides itself after a second
    c.a.a.z.a.k.f itemIcon;
    c.a.a.z.a.k.i nameLabel;
    c.a.a.z.a.k.i descLabel;

    /**
     * Time since the last setItem. It is reset there and again right before each hide, so a reused
     * tip starts fresh.
     */
    float elapsed = 0;

    public ItemTipPopup(String msg, c.a.a.z.a.k.z.d skin) {
        super(msg, skin);

        g(false);
        c.a.a.z.a.k.q content = new c.a.a.z.a.k.q();
        content.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("titleBg2")));
        content.b(0f, 5f, 280f, 75f);

        itemIcon = new c.a.a.z.a.k.f();
        itemIcon.a("");
        itemIcon.b(15f, 35f, 30f, 30f);
        nameLabel = new c.a.a.z.a.k.i("", UiHelper.getLabelStyle());
        nameLabel.b(60, itemIcon.H() + 2.5f, 180, 20);
        descLabel = new c.a.a.z.a.k.i("", UiHelper.getLabelStyle());
        descLabel.b(20f, 10f, 200f, 20f);
        descLabel.a(c.a.a.w.b_2.f);
        descLabel.h(.92f);
        content.b(itemIcon);
        content.b(nameLabel);
        content.b(descLabel);

        m0().b(content);
    }

    public void setItem(int x, int y, String itemId) {
        // Runs the base onShow, which clears closeLocked and plays the click sound on each call.
        super.onShow();
        b(x, y);
        // If a lookup throws, the exception is printed and the tip still counts down and hides,
        // keeping whatever had been set before the failure.
        try {
            elapsed = 0;
            if (!itemIcon.u().equals("itemId")) {
                itemIcon.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("icon").b(itemId)));
            }

            itemIcon.a(itemId);
            nameLabel.a((CharSequence) UiHelper.getText("other." + itemId));
            descLabel.a((CharSequence) UiHelper.getText("other." + itemId + ".des"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        elapsed += delta;
        // Strict > means elapsed must exceed 1, not just reach it. With delta 0.5 per frame, the
        // hide happens on the third frame.
        if (elapsed > 1) {
            elapsed = 0;
            b((c.a.a.z.a.a_2) null);
        }
    }
}
