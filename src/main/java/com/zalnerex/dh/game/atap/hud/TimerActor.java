/*
 * Timer bar that counts down from limit as tick is called and shows the remaining time in a label
 * with a frame and stopwatch icon. It also records play time in GameState under M_playTime.
 * addTime shifts the remaining time and starts a label pulse that a(delta) runs each frame.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.w.b_2;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.k;

import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;

import java.util.Locale;

public class TimerActor extends k {
    private float elapsed;
    /**
     * The constructor's limit argument goes only to the superclass. This field stays 20 until
     * setDuration.
     */
    private float limit = 20;
    private float playTime;
    i timerLabel = null;
    boolean active;
    boolean overtime = false;
    public TimerActor(float limit, float progress, float steps, boolean vertical, k.a_2 style) {
        super(limit, progress, steps, vertical, style);
        this.elapsed = 0;
        this.active = false;
        this.playTime = 0;

        timerLabel = new i("",UiHelper.getLabelStyle());
        timerLabel.b(GameAssets.designWidth/2-100,GameAssets.designHeight-195,200,15);
        timerLabel.e(1);
        k(this.limit);
        j(1);
    }

    public boolean tick(char pageMode, float t){
        elapsed += t;
        // Remaining time goes negative past the limit: with limit 20, elapsed 19.9 and t 0.2, the
        // label shows -0.1, modes F/P/J/C store 20, and tick returns false.
        float remainTime = this.limit - elapsed;
        timerLabel.a((CharSequence) String.format(Locale.KOREA, "%.1f", remainTime));
        k(remainTime);
        if(pageMode == 'F' || pageMode == 'P' || pageMode == 'J' || pageMode == 'C'){
            if(this.elapsed>=this.limit) {
                GameState.getInstance().setValue("M_playTime",(double) this.limit);
            }
            else{
                GameState.getInstance().setValue("M_playTime",(double) this.elapsed);
            }
        }
        else if(pageMode == 'I'){
            this.playTime += t;
            GameState.getInstance().setValue("M_playTime",(double) this.playTime);
        }
        return this.elapsed>=this.limit? false : true;
    }

    public void addTime(float diff){
        // A positive diff lowers elapsed and so adds remaining time. The floor of -20 caps
        // remaining at limit plus 20 (40 for limit 20) and marks overtime.
        this.elapsed -= diff;
        this.overtime = false;
        if(this.elapsed<=-20) {
            this.elapsed=-20;
            this.overtime = true;
        }
        if(this.active){
            // A running pulse restarts only once blinkTimer reaches 0.8, so rapid calls do not
            // keep resetting it.
            if(this.blinkTimer >= 0.8f){
                this.flashing = true;
                this.blinkTimer=0;
                timerLabel.h(1f);
                timerLabel.a(b_2.e);
            }
        }
        else{
            this.active=true;
            this.flashing = true;
            this.blinkTimer=0;
            timerLabel.h(1f);
            timerLabel.a(b_2.e);
        }
    }

    public void setDuration(float newLimit){
        j(0);
        elapsed=0;
        playTime=0;
        // d(0, newLimit) runs only when the limit actually changes.
        if(limit!=newLimit){
            d(0,newLimit);
        }
        limit=newLimit;
        k(limit);
        j(1);
        timerLabel.a(b_2.e);
        timerLabel.d(1);
        this.active=false;
        this.flashing=false;
        this.overtime=false;
        this.blinkTimer=0;
    }

    boolean flashing=false;
    float blinkTimer = 0;

    @Override
    public void a(float delta) {
        super.a(delta);
        if(this.active) {
            // blinkTimer stays frozen while UiHelper.isLoading is set, which pauses the pulse.
            if(!UiHelper.isLoading) blinkTimer += delta;
            if (this.flashing) {
                if(this.overtime) timerLabel.a(b_2.E);
                else timerLabel.a(b_2.x_2);
                // The value read by T() grows by blinkTimer/5 per frame up to 1.4, then shrinks by
                // blinkTimer/2 down to 1, where the pulse ends. Because blinkTimer keeps rising,
                // the steps grow larger.
                timerLabel.h(timerLabel.T() + blinkTimer/5);
                if(timerLabel.T()>=1.4f){
                    this.flashing = false;
                }
            } else {
                timerLabel.a(b_2.e);
                timerLabel.h(timerLabel.T() - blinkTimer/2);
                if(timerLabel.T()<=1){
                    this.active = false;
                    timerLabel.h(1);
                }
            }
        }
    }
    o barFrame = new o(UiHelper.loadAtlasByName("gui").b("progressBar4"));
    o stopwatchIcon = new o(UiHelper.loadAtlasByName("icon").b("common_item_stopwatch"));
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // The frame is drawn 4 units larger on each side before the bar, so the bar sits on top of
        // it.
        batch.a(this.barFrame, G()-4, H()-4 ,F()+8,s()+8);
        super.a(batch, parentAlpha);
        timerLabel.g(H());
        timerLabel.a(batch, parentAlpha);
        batch.a(this.stopwatchIcon, G()-30, H()-11,45,45);
        // This colour is set after the label is drawn, so it shows from the next draw.
        if(a0()<=5) timerLabel.a(b_2.E);
    }
}
