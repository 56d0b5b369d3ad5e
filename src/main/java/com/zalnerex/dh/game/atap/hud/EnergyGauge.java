/*
 * Tracks an energy value between 0 and maxEnergy and mirrors it both on the superclass value,
 * through k, and as a number on energyLabel. refresh computes maxEnergy and regenAmount from
 * stored levels and GameState stats, and the constructor calls it before resetEnergy. Outside
 * loading, each update either advances a drain timer or adds regenAmount every 2 seconds; while
 * draining, add does nothing. startDrain and endDrain both refill the gauge, and once a drain has
 * run for half a second the draw method pulses the alpha of an overlay drawn over the bar.
 */
package com.zalnerex.dh.game.atap.hud;

import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.GameDataStore;

public class EnergyGauge extends c.a.a.z.a.k.k {
private int regenAmount = 2;
private float regenTimer = 0;
private int maxEnergy=0, energy=0;
private  c.a.a.z.a.k.f flashLabel=null;
private boolean draining = false;
private float drainDuration=10,drainTime=0;
        float  flashAlpha=0;
private c.a.a.w.b_2 barColor=null;
private boolean fadingIn=true;
        boolean blinking = false;
        float blinkTime=0;
        c.a.a.z.a.k.i energyLabel ;
        com.badlogic.gdx.graphics.g2d.o barBg,energyIcon;

public EnergyGauge(float min, float max, float stepSize, boolean vertical, c.a.a.z.a.k.k.a_2 style) {
        super(min, max, stepSize, vertical, style);
        energyLabel = new c.a.a.z.a.k.i("", UiHelper.getLabelStyle());
        energyLabel.e(1);
        energyLabel.b((GameAssets.designWidth/2)-100,90,200,40);
        flashLabel = new c.a.a.z.a.k.f( UiHelper.createSolidColor(665,25, c.a.a.w.b_2.p));
        barColor = flashLabel.q();
        barColor.d=0;
        barBg = new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("gui").b("status_gage_bar_bg"));
        energyIcon = new com.badlogic.gdx.graphics.g2d.o(UiHelper.getAtlas("icon").b("status_icon_energy"));

        refresh();
        resetEnergy();
        j(0.5f);
        draining=false;
        }

/**
 * Does nothing while draining. Otherwise it adds or subtracts qty, clamps the result to
 * 0..maxEnergy and passes the percentage to k. For example, maxEnergy 150, energy 140 and
 * add(true, 20) give 160, which is clamped to 150, so k receives 100.
 */
public  void add(boolean isAdd, int qty) {
        if(!draining){
                energy = (isAdd ? energy + qty : energy - qty);
                if (energy <= 0) {
                        energy = 0;
                }
                if (energy >= maxEnergy) {
                        energy = maxEnergy;
                }
                float value = (energy / (float) maxEnergy) * 100;
                energyLabel.a((CharSequence) Integer.toString(energy));
                k(value);
        }
        }

        /**
         * Sets energy to maxEnergy without checking draining, and hands maxEnergy itself to k
         * rather than a percentage.
         */
        public void resetEnergy(){
        energy = maxEnergy;
        energyLabel.a((CharSequence) Integer.toString(energy));
        k(maxEnergy);
        }
        public  void endDrain(){
                this.draining=false;
                resetEnergy();
        }
public int getEnergy() {
        return energy;
}
/**
 * Recomputes the maximum energy from the MP level and the energy stats (also after an upgrade).
 */
public  void refresh() {
        // The levels are stored as strings, so a stored value that is not numeric makes
        // Integer.parseInt throw a NumberFormatException. The stats are truncated to int by the
        // casts below.
        int mpLevel = Integer.parseInt(GameDataStore.getInstance().getString("mpLevel", "0"));
        int m = Integer.parseInt(GameDataStore.getInstance().getString("skill9", "0"));
        int af = ((int) GameState.getInstance().getStat("af"));
        int auf = ((int) GameState.getInstance().getStat("auf"));
        int acf = ((int) GameState.getInstance().getStat("acf"));
        int cuf = ((int) GameState.getInstance().getStat("cuf"));
        int grow3 = ((int) GameState.getInstance().getStat("grow3"));
        // The total starts at 150 and each bonus is added only when it is positive, so a negative
        // stat never lowers the cap. For example, mpLevel 0, skill9 0, af 10, cuf 5 and every
        // other stat at 0 give maxEnergy 165.
        int base = 150;

        if (mpLevel > 0) {
                base += GameState.getInstance().getMpBonus(mpLevel);
        }
        if (m > 0) {
                base += (int) UiHelper.getStatValue("skill9", "skill", m, 0f);
        }
        if (grow3 > 0) {
                base += grow3;
        }
        if (af > 0) {
                base += af;
        }
        if (auf > 0) {
                base += auf;
        }
        if (acf > 0) {
                base += acf;
        }
        if (cuf > 0) {
                base += cuf;
        }
        // regenAmount is the truncated acf1 stat plus 2, added every 2 seconds by the update
        // method. The current energy is not clamped to the new maxEnergy here; that happens on the
        // next add.
        regenAmount = (int) GameState.getInstance().getStat("acf1") + 2;
        maxEnergy = base;
}
        /**
         * Switches energyLabel to c.a.a.w.b_2.E. The update method switches it back to
         * c.a.a.w.b_2.e once 0.3 seconds of non-loading time have passed.
         */
        public  void blink(){
                blinking=true;
                blinkTime=0;
                energyLabel.a(c.a.a.w.b_2.E);
        }
/**
 * Refills the gauge and restarts both the drain timer and the overlay pulse. Until time seconds
 * have passed, add calls are ignored and there is no regeneration.
 */
public  void startDrain(float time) {
        drainDuration = time;
        drainTime = 0;
        draining = true;
        resetEnergy();

        fadingIn=true;
        flashAlpha=0;
        }
@Override
public void a(float delta) {
        super.a(delta);
        if (!UiHelper.isLoading) {
                if (draining) {
                        // The end check runs before drainTime grows, so draining stops on the
                        // first update after drainTime reaches drainDuration. regenTimer is zeroed
                        // here so that the first regeneration comes a full 2 seconds later.
                        if (drainTime >= drainDuration) {
                                draining = false;
                                regenTimer = 0;
                        }
                        drainTime += delta;
                } else {
                        regenTimer += delta;
                        if (regenTimer >= 2) {
                                regenTimer = 0;
                                add(true, regenAmount);
                        }
                }
                if (blinking){
                        blinkTime+=delta;
                        if (blinkTime>=.3f){
                                blinking = false;
                                energyLabel.a(c.a.a.w.b_2.e);
                        }
                }
        }
        }

@Override
public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // Draw order is background image, superclass, label, the overlay while draining, and
        // finally energyIcon on top.
        batch.a(barBg,3,90, GameAssets.designWidth,40);
        super.a(batch, parentAlpha);
        energyLabel.a(batch, parentAlpha);
        if (draining ) {
                if (drainTime>=.5f) {
                        // Pulses the overlay alpha between 0 and 0.5
                        if (fadingIn) {
                                flashAlpha += c.a.a.i.b.a();
                                if (flashAlpha >= .5f) {
                                        fadingIn = false;
                                        flashAlpha = .5f;
                                }
                        } else {
                                flashAlpha -= c.a.a.i.b.a();
                                if (flashAlpha <= 0) {
                                        flashAlpha = 0;
                                        fadingIn = true;
                                }
                        }
                        // barColor is the object returned by flashLabel.q() in the constructor;
                        // its d field carries the pulsed value into flashLabel.a(barColor).
                        barColor.d = flashAlpha;
                        flashLabel.b(G() + 10, H());
                        flashLabel.a(batch, parentAlpha);
                        flashLabel.a(barColor);
                        batch.a(q());
                }
        }
        batch.a(energyIcon,0,87);
        }

        }
