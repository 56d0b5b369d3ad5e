/*
 * Keeps an elapsed-time counter, autoTime, that grows by each frame's delta while m0() is true and
 * UiHelper.isLoading is false. It persists that m0() state under the "playAuto" key of
 * GameDataStore. The constructor restores the stored flag through f(...) and picks the matching
 * value for the "Auto" label. The callback registered with b(...) writes the flag back, and
 * whenever m0() is true it resets autoTime to defaultInterval (0.27). Callers read and reset
 * autoTime and interval through the getters and setters. The label is drawn at the button's G(),
 * H() position after the superclass has drawn.
 */
package com.zalnerex.dh.game.atap.hud;

import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;

public class AutoPlayButton extends c.a.a.z.a.k.g{
private float  autoTime=0, defaultInterval=0.27f,interval =defaultInterval;
    c.a.a.z.a.k.i autoIcon ;
    public AutoPlayButton(c.a.a.z.a.k.g.a_2 style) {
        super(style);
        autoIcon = new c.a.a.z.a.k.i("Auto", UiHelper.getLabelStyle());
        autoIcon.c(60,60);
        autoIcon.h(.9f);
        autoIcon.e(1);
        if (GameDataStore.getInstance().getBoolean("playAuto")) {
            autoIcon.a(c.a.a.w.b_2.z);
            f(true);
        }else{
            autoIcon.a(c.a.a.w.b_2.g);
            f(false);
        }
        interval = defaultInterval;
        b(new c.a.a.z.a.l.c_2(){
            @Override
            public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
                if (m0()){
                    autoIcon.a(c.a.a.w.b_2.z);
                    autoTime = defaultInterval;
                }else{
                    autoIcon.a(c.a.a.w.b_2.g);
                }
                GameDataStore.getInstance().putBoolean("playAuto", m0());
            }
        });
    }

    public void setAutoTime(float autoTime) {
        this.autoTime = autoTime;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public float getAutoTime() {
        return autoTime;
    }

    public float getInterval() {
        return interval;
    }
    public float getDefaultInterval() {
        return defaultInterval;
    }

    @Override
    public void a(float delta) {
        super.a(delta);
        if (m0() && !UiHelper.isLoading) {
            autoTime += delta;
        }
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        autoIcon.b(G(),H());
        autoIcon.a(batch, parentAlpha);
    }
}
