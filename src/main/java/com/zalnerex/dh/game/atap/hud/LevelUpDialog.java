/*
 * Builds a fixed panel with a badge background, a level label and three icon rows with fixed
 * counts, in front of a glow image placed from the design size. setLevel plays the "success2"
 * sound, writes the level and restarts the timers. Once elapsed reaches six seconds, the update
 * method calls M() on every later update. elapsed is public, so callers can reset it as well. Each
 * frame the glow is drawn before the superclass and turned by half a unit afterwards.
 */
package com.zalnerex.dh.game.atap.hud;

import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class LevelUpDialog extends c.a.a.z.a.k.q {
    c.a.a.z.a.k.i levelLabel ;
    public float elapsed=0;
    c.a.a.z.a.k.q panel;
    float glowAngle = 0;
    c.a.a.z.a.k.f  glow;
    public LevelUpDialog(){
        glow = new c.a.a.z.a.k.f (UiHelper.getAtlas("gui").b("glow_light_effect"));
        // The 540x560 glow sits 270 left of and 200 below the centre of the design area.
        glow.b(GameAssets.designWidth/2-(float)270,GameAssets.designHeight/2-(float)200, 540,560);
        glow.c(1);

        panel = new c.a.a.z.a.k.q();
        panel.a(new c.a.a.z.a.l.m(UiHelper.getAtlas("gui").b("levelup_badge")));
        panel.b(0, 0, 430, 450);

        c.a.a.z.a.b_2 img = new c.a.a.z.a.k.f(UiHelper.getAtlas("gui").b("levelupTxt"));
        img.b((panel.F()/2)-72, 240, 150, 34);
        panel.b(img);

        levelLabel  = new c.a.a.z.a.k.i("", UiHelper.getLargeLabelStyle());
        levelLabel.b((panel.F()/2)-50,210,100,20);
        levelLabel.h(1.15f);
        levelLabel.e(1);
        levelLabel.a(c.a.a.w.b_2.z);
        panel.b(levelLabel);

        img = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("gem"));
        img.b((panel.F()/2)-57, 160);
        panel.b(img);

        // The counts are fixed strings, and each label takes its y from the icon added just before
        // it, through img.H().
        c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(" X  20", UiHelper.getLabelStyle());
        label.b((panel.F()/2)-4, img.H(), 40,40);
        label.e(1);
        label.a(c.a.a.w.b_2.e);
        panel.b(label);

        img = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("shopBoxKey"));
        img.b((panel.F()/2)-57, 115);
        panel.b(img);

        label = new c.a.a.z.a.k.i("X   2", UiHelper.getLabelStyle());
        label.b((panel.F()/2)-4, img.H(),40,40);
        label.e(1);
        label.a(c.a.a.w.b_2.e);
        panel.b(label);

        img = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("growPoint"));
        img.b((panel.F()/2)-57, 70);
        panel.b(img);

        label = new c.a.a.z.a.k.i("X   1", UiHelper.getLabelStyle());
        label.b((panel.F()/2)-4, img.H(),40,40);
        label.e(1);
        label.a(c.a.a.w.b_2.e);
        panel.b(label);
        b(panel);
    }


    @Override
    public void a(float delta) {
        super.a(delta);
        elapsed+=delta;
        if (elapsed>=6){
            M();
        }
    }
    public void setLevel(float level){
        SoundManager.getInstance().playSound("success2",.5f,2000L);
        // The float level is truncated for display, so 4.9 shows as 4.
        levelLabel.f((int) level);
        elapsed=0;
        glowAngle=0;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        glow.a(batch,parentAlpha);
        super.a(batch, parentAlpha);
        // Keeps the glow behind the panel spinning
        glowAngle -=0.5f;
        glow.c(glowAngle);
    }

}
