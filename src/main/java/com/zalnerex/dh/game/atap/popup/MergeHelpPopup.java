/*
 * Shows a grid of twelve checkboxes, three per grade D, C, B and A, named "w1" to "w12". Their
 * starting state is read from the passed-in mergeChecks map. Each box starts checked only if the
 * map holds true for its name. Toggling any box writes its new state into the same map object the
 * caller passed, then stores the whole map as one comma-joined "name:value" string under the
 * "mergeCk" preference.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import java.util.HashMap;
import java.util.Set;

public class MergeHelpPopup extends BasePopup {
    /**
     * This is the caller's map object itself, so puts made on toggle are visible to the caller.
     */
    HashMap<String, Boolean> mergeChecks;

    public MergeHelpPopup(String msg, c.a.a.z.a.k.z.d skin, HashMap<String, Boolean> mergeChecks) {
        super(msg, skin);

        this.mergeChecks = mergeChecks;

        c.a.a.z.a.k.q content = new c.a.a.z.a.k.q();
        content.h(30f);
        content.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("popup_bg_common2")));
        content.b(0f, 40f, 500f, 320f);
        m0().b(content);

        // Top Title
        c.a.a.z.a.b_2 topTitle = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("titleBg"));
        topTitle.b(content.F() / 2 - 150, content.s() - 35, 300, 55);
        content.b(topTitle);
        c.a.a.z.a.k.i topLabel = new c.a.a.z.a.k.i(UiHelper.getText("label.merge.help2"), UiHelper.getLabelStyle());
        topLabel.b(content.F() / 2 - 80, topTitle.H(), 160, 55);
        topLabel.e(1);
        content.b(topLabel);

        // The leading "" lets levels[i + 1] cover D through A while i + 1 gives getGradeColor the
        // values 1 to 4.
        String[] levels = new String[] {"", "D", "C", "B", "A"};
        c.a.a.z.a.k.d.a_2 check_style = new c.a.a.z.a.k.d.a_2();
        check_style.a = new c.a.a.z.a.l.m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("icon").b("checkbox_off")));
        check_style.b = new c.a.a.z.a.l.m(new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("icon").b("checkbox_on")));
        check_style.f = check_style.b;
        check_style.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);

        // Stores every checkbox state as "name:checked" pairs under "mergeCk"
        c.a.a.z.a.l.c_2 toggleListener = new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                c.a.a.z.a.k.d item = (c.a.a.z.a.k.d) actor;
                // Actors with a null or empty name are ignored. Only boxes named here ("w1" to
                // "w12") get past this check.
                if (actor.u() != null)
                {
                    String itemId = actor.u();
                    if (itemId.equals("")) return;
                    itemId = actor.u();
                    try {
                        // The map entry for the toggled box is set from item.m0() before the
                        // string is rebuilt, so the saved string includes this change.
                        MergeHelpPopup.this.mergeChecks.put(itemId, item.m0());
                        // The string covers every key in the map, including keys the caller put
                        // there that have no box. Order follows HashMap iteration, so {w1=true,
                        // w2=false} may come out as "w1:true,w2:false" or the reverse.
                        String opts = "";
                        Set<String> keys = MergeHelpPopup.this.mergeChecks.keySet();
                        int i = 0;
                        for (String key : keys) {
                            boolean v = MergeHelpPopup.this.mergeChecks.get(key);
                            if (i==0) opts = key + ":" + v;
                            else opts = opts + "," + key + ":" + v;
                            i++;
                        }
                        // The full string is rewritten on every toggle, not just the changed
                        // entry.
                        GameDataStore.getInstance().putPreference("mergeCk", opts);

                    } catch (Exception e) {
                        // If building or saving fails, the map already holds the new value but the
                        // preference may be stale.
                        e.printStackTrace();
                    }
                }
            }
        };

        // One row per grade: label followed by three checkboxes separated by stars
        int weaponId = 1;
        // Runs four times with weaponId going 1 to 12. Row i holds w(3i+1) to w(3i+3), so D gets
        // w1–w3 and A gets w10–w12.
        for (int i = 0; i < levels.length - 1; i++) {
            String level = levels[i + 1];
            c.a.a.z.a.k.i title = new c.a.a.z.a.k.i(level, UiHelper.getGradeLabelStyle());
            title.e(1);
            title.a(UiHelper.getGradeColor(i + 1));
            c.a.a.z.a.k.c_2 cell = content.d(title);
            cell.h(30f);
            cell.a(20f);
            cell.e(25f);
            cell.c(5f);
            cell = content.d(new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("star")));
            cell.h(15f);
            cell.a(15f);
            cell.e(10f);
            cell.c(5f);

            // In each row, box k comes after k star images: one star, then the first box, two
            // stars, the second box, three stars, the third box.
            c.a.a.z.a.k.d config = new c.a.a.z.a.k.d("", check_style);
            config.a("w" + (weaponId));
            weaponId++;
            // The null check comes first because unboxing a missing (null) Boolean would throw
            // NullPointerException.
            if (mergeChecks.get(config.u()) != null && mergeChecks.get(config.u()).booleanValue())
                config.f(true);
            config.b(toggleListener);
            cell = content.d(config);
            cell.h(46f);
            cell.a(50f);
            cell.e(20f);
            cell.c(5f);

            cell = content.d(new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("star")));
            cell.h(15f);
            cell.a(15f);
            cell.e(1f);
            cell.c(5f);
            cell = content.d(new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("star")));
            cell.h(15f);
            cell.a(15f);
            cell.e(10f);
            cell.c(5f);

            config = new c.a.a.z.a.k.d("", check_style);
            config.a("w" + (weaponId));
            weaponId++;
            if (mergeChecks.get(config.u()) != null && mergeChecks.get(config.u()).booleanValue())
                config.f(true);
            config.b(toggleListener);
            cell = content.d(config);
            cell.h(46f);
            cell.a(50f);
            cell.e(20f);
            cell.c(5f);

            cell = content.d(new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("star")));
            cell.h(15f);
            cell.a(15f);
            cell.e(1f);
            cell.c(5f);
            cell = content.d(new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("star")));
            cell.h(15f);
            cell.a(15f);
            cell.e(1f);
            cell.c(5f);
            cell = content.d(new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("star")));
            cell.h(15f);
            cell.a(15f);
            cell.e(10f);
            cell.c(5f);

            config = new c.a.a.z.a.k.d("", check_style);
            config.a("w" + (weaponId));
            weaponId++;
            if (mergeChecks.get(config.u()) != null && mergeChecks.get(config.u()).booleanValue())
                config.f(true);
            config.b(toggleListener);
            cell = content.d(config);
            cell.h(46f);
            cell.a(50f);
            cell.c(5f);
            cell.i();
        }

        // Add close button
        m0().b(createCloseButton(450, 325));
    }

    /**
     * Adds nothing to the base onShow, which resets closeLocked and plays the click sound.
     */
    @Override
    public void onShow() {
        super.onShow();
    }

}
