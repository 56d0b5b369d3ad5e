package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class BasePopup extends c.a.a.z.a.k.e {
    // Base class for game popups

    public BasePopup parentPopup;
    /**
     * Read only by the close button listener; onShow resets it to false, so a lock set during one
     * showing never carries into the next.
     */
    public boolean closeLocked = false;

    public BasePopup (String msg, c.a.a.z.a.k.z.d skin) {
        super(msg, skin);
    }

    // Hides through the base dialog, skipping the popup's own hide handling
    public void dismiss(c.a.a.z.a.a_2 until, boolean modal) {
        super.b(until);
    }

    /**
     * Every b() call, including the close button's, flushes overlay actors and stops sfx
     * suppression before the base call.
     */
    @Override
    public void b(c.a.a.z.a.a_2 until) {
        UiHelper.flushOverlayActors();
        SoundManager.getInstance().stopSfxSuppression();
        super.b(until);
    }

    public c.a.a.z.a.k.g createCloseButton(float x, float y) {
        c.a.a.z.a.k.g.a_2 style = new c.a.a.z.a.k.g.a_2();
        style.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("btn_close_f"));
        style.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("btn_close_n"));

        c.a.a.z.a.k.g close = new c.a.a.z.a.k.g(style);
        close.b(x, y, 50f, 50f);

        close.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                // Taps are ignored while closeLocked is true.
                if (!closeLocked)
                    BasePopup.this.b((c.a.a.z.a.a_2) null);
            }
        });
        return close;
    }

    public void onShow() {
        closeLocked = false;
        SoundManager.getInstance().playSoundOnce("uiClick" + (1));
    }

    public void onKeyChar(char character) {

    }

    /**
     * Re-reads the items the popup lists (UiHelper, after an item box is granted); the popups
     * that list items rebuild them in refresh.
     */
    public void refreshItems() {
        refresh();
    }

    public void refresh() {

    }
}
