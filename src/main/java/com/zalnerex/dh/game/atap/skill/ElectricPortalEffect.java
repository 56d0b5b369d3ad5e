/*
 * Draws a portal with electricity in two looks: an idle blue set built in the constructor, and an
 * active pink set with charge and impact animations built on the first activate call. activate
 * resets all three timers and marks the effect active. draw advances the timers, renders layered
 * frames, and falls back to the idle set once GameState no longer reports skill 5 active.
 * stateTime and blendTime drive paired looping layers that stay 0.4 s apart, while chargeTime
 * drives a second, larger charge pass gated on the first.
 */
package com.zalnerex.dh.game.atap.skill;

import c.a.a.i;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;

public class ElectricPortalEffect extends c.a.a.z.a.b_2 {

    /**
     * These active-state animations stay null until activate first runs, and draw checks for that
     * before using them.
     */
    com.badlogic.gdx.graphics.g2d.a_2 <o> electricSprites;
    com.badlogic.gdx.graphics.g2d.a_2 <o> portalSprites;
    com.badlogic.gdx.graphics.g2d.a_2 <o> chargeSprites;
    com.badlogic.gdx.graphics.g2d.a_2 <o> impactSprites;
    /**
     * stateTime and blendTime both accumulate frame time; blendTime starts 0.4 ahead, so paired
     * layers show different frames.
     */
    float  stateTime = 0f;
    float blendTime = 0.4f;
    /**
     * Advances only while the second charge pass is drawn, so that pass starts from its own
     * beginning.
     */
    float chargeTime = 0f;
    boolean active = false;

    com.badlogic.gdx.graphics.g2d.a_2 <o> idleElectricSprites;
    com.badlogic.gdx.graphics.g2d.a_2 <o> idleHoleSprites;

    /**
     * The idle animations are built at construction because draw uses them whenever the effect is
     * inactive.
     */
    public ElectricPortalEffect() {
        n atlas = UiHelper.loadAtlasByName("effect");
        o[] eFrames = new o[20];
        for (int i = 0; i < eFrames.length; i++)
            eFrames[i] = atlas.a("electricity", i);
        idleElectricSprites = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.048f, eFrames);

        o[] hFrames = new o[24];
        for (int i = 0; i < hFrames.length; i++)
            hFrames[i] = atlas.a("__blue_portal_effect_large", i);
        idleHoleSprites = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.09f, hFrames);

        // Fixed spot 90 left of the design centre, half of the 180-wide electricity layer, so the
        // layers are centred horizontally.
        setPosition(GameAssets.designWidth / 2 - 90, 230f);
    }

    /**
     * The timers reset on every activation so the charge and impact animations replay, and
     * blendTime gets back its 0.4 lead.
     */
    public void activate() {
        active = true;
        stateTime = 0f;
        blendTime = 0.4f;
        chargeTime = 0f;
        // Active animations are loaded on first activation
        if (electricSprites == null) {
            n atlas = UiHelper.loadAtlasByName("effect");
            o[] eFrames = new o[20];
            for (int i = 0; i < eFrames.length; i++)
                eFrames[i] = atlas.a("relectricity", i);
            electricSprites = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.048f, eFrames);

            o[] hFrames = new o[24];
            for (int i = 0; i < hFrames.length; i++)
                hFrames[i] = atlas.a("__pink_portal_effect_small", i);
            portalSprites = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.08f, hFrames);

            o[] cFrames = new o[8];
            for (int i = 0; i < cFrames.length; i++)
                cFrames[i] = atlas.b("re" + i);
            chargeSprites = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.052f, cFrames);

            o[] iFrames = new o[8];
            // Impact frame indices run from 1 to 8.
            for (int i = 0; i < iFrames.length; i++)
                iFrames[i] = atlas.a("spark_explode", i + 1);
            impactSprites = new com.badlogic.gdx.graphics.g2d.a_2 <o> (0.065f, iFrames);
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // While loading, the timers are frozen, so the animations hold their current frames.
        if (!UiHelper.isLoading) {
            stateTime += i.b.a();
            blendTime += i.b.a();
        }
        if (active && electricSprites != null) {
            if (!UiHelper.debugMode) {
                // Each layer is drawn twice: the stateTime copy at the base spot, and the
                // blendTime copy slightly larger and shifted by 3 to 10 units.
                batch.a(electricSprites.a(stateTime, true), getX(), getY(), 180f, 180f);
                batch.a(electricSprites.a(blendTime, true), getX() - 3f, getY() - 3f, 186f, 186f);
                batch.a(portalSprites.a(stateTime, true), getX() - 5f, getY() - 10f, 190f, 160f);
                batch.a(portalSprites.a(blendTime, true), getX() - 10f, getY() - 10f, 200f, 164f);
            }
            if (chargeSprites != null) {
                // The first, 380-size charge pass runs on stateTime; the second, 460-size pass
                // runs on chargeTime, which only advances while that pass is drawn.
                if (!chargeSprites.c(stateTime))
                    batch.a(chargeSprites.a(stateTime), getX() - 105f, getY() - 110f, 380f, 380f);
                if (chargeSprites.b(stateTime) >= 1 && !chargeSprites.c(chargeTime)) {
                    if (!UiHelper.isLoading) chargeTime += i.b.a();
                    batch.a(chargeSprites.a(chargeTime), getX() - 160f, getY() - 160f, 460f, 460f);
                }
            }
            if (impactSprites != null && !impactSprites.c(stateTime))
                batch.a(impactSprites.a(stateTime), getX() - 85f, getY(), 360f, 230f);
            // Active state lasts only while GameState reports skill 5; after that, the next frame
            // renders the idle set, and the active animations stay loaded for later activations.
            if (!GameState.getInstance().isSkillActive(5)) active = false;
        } else {
            // Both idle timers use the same position and size for each layer.
            if (!UiHelper.debugMode) {
                batch.a(idleElectricSprites.a(stateTime, true), getX(), getY(), 180f, 180f);
                batch.a(idleElectricSprites.a(blendTime, true), getX(), getY(), 180f, 180f);
                batch.a(idleHoleSprites.a(stateTime, true), getX() - 5f, getY() - 10f, 190f, 160f);
                batch.a(idleHoleSprites.a(blendTime, true), getX() - 5f, getY() - 10f, 190f, 160f);
            }
        }
    }

}
