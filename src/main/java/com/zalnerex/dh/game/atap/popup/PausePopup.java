/*
 * Pause overlay with resume and exit buttons. onShow sets UiHelper.isLoading and pauses music,
 * recording whether music was playing. The hide override b clears isLoading and resumes music only
 * if it was playing. Exit may first schedule a notification for when energy refills, then calls
 * c.a.a.i.a.f().
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class PausePopup extends BasePopup {

    /**
     * Set only in onShow from pauseMusic's result. If the popup is hidden without onShow having
     * run, music is not resumed.
     */
    boolean wasPlaying = false;
    public PausePopup(String msg, c.a.a.z.a.k.z.d skin) {
        super(msg, skin);

        c.a.a.z.a.b_2 pauseTitle = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("pause_title"));
        pauseTitle.b(120f, 200f);
        m0().b(pauseTitle);

        c.a.a.z.a.k.g.a_2 resumeStyle = new c.a.a.z.a.k.g.a_2();
        resumeStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pause_btn_resume_n"));
        resumeStyle.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pause_btn_resume_f"));

        c.a.a.z.a.k.g.a_2 exitStyle = new c.a.a.z.a.k.g.a_2();
        exitStyle.a = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pause_btn_exit_n"));
        exitStyle.b = new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("pause_btn_exit_f"));

        c.a.a.z.a.b_2 resumeButton = new c.a.a.z.a.k.g(resumeStyle);
        resumeButton.b(90f, 40f, 120f, 122f);

        c.a.a.z.a.b_2 exitButton = new c.a.a.z.a.k.g(exitStyle);
        exitButton.b(230f, 40f, 120f, 122f);

        m0().b(resumeButton);
        m0().b(exitButton);

        exitButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if (GameDataStore.getInstance().isOptionEnabled("notification")) {
                    try { // Energy notify as scheduled task
                        int energyCap = (int)GameState.getInstance().getMaxEnhanceStone();
                        float timeRegen = GameState.getInstance().getEnergyRegenTime();
                        int energyPerRegen = GameState.getInstance().getEnergyPerRegen();
                        int currentEnergy = GameState.getInstance().calcEnhanceStone(UiHelper.getCurrentTime());
                        // At or above the cap, nothing is scheduled.
                        if (currentEnergy < energyCap) {
                            // Wait in ms = missing energy × seconds per unit × 1000, added to
                            // s0.a(). For example, cap 30, current 20, regen time 300 and 5 per
                            // regen give 10 × 60 × 1000 = 600000.
                            long availableTime = s0.a() + (long)((energyCap - currentEnergy) * (timeRegen / energyPerRegen) * 1000.0f);
                            UiHelper.gameCamera.scheduleNotification(1128, availableTime);
                        }
                    } catch (Exception err) {
                        // A failure while computing or scheduling is printed, and exit still
                        // happens.
                        err.printStackTrace();
                    }
                }
                c.a.a.i.a.f();
            }
        });

        resumeButton.b(new c.a.a.z.a.l.c_2() {
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                PausePopup.this.b((c.a.a.z.a.a_2) null);
            }
        });
    }

    @Override
    public void b(c.a.a.z.a.a_2 until) {
        // Cleared before the base hide, undoing the flag set in onShow.
        UiHelper.isLoading = false;
        if (wasPlaying)
            SoundManager.getInstance().resumeMusic();
        super.b(until);
    }

    @Override
    public void onShow() {
        // Does not call super.onShow, so closeLocked is not reset here and no click sound plays.
        UiHelper.isLoading = true;
        wasPlaying = SoundManager.getInstance().pauseMusic();
    }
}
