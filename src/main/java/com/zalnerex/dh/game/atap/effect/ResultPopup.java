/*
 * End-of-battle overlay. setResult chooses between a victory firework and a defeat banner and
 * restarts elapsed, act advances elapsed unless loading, and draw shows the chosen result and
 * calls M() when it is over. setResult must be called before the first draw, because the defeat
 * branch draws defeatSprite, which is only loaded there.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class ResultPopup extends c.a.a.z.a.b_2 {
    private TextureRegion defeatSprite;
    private Animation<TextureRegion> fireworkFrames;
    private float elapsed = 0;
    private boolean isVictory = false;
    private float bannerY = 0;

    public ResultPopup() {
        TextureAtlas tex = UiHelper.loadAtlasByName("effect");
        TextureRegion[] fireworks = new TextureRegion[9];
        for (int i = 0; i < fireworks.length; i++) fireworks[i] = tex.a("firework_2", i + 1);
        // Nine frames at 0.04 give a run of 0.36.
        fireworkFrames = new Animation<TextureRegion>(0.04f, fireworks);
        b(GameAssets.designWidth / 2 - 175, GameAssets.designHeight - 330, 350, 350);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!UiHelper.isLoading) {
            elapsed += delta;
        }
    }

    public void setResult(boolean won) {
        elapsed = 0;
        isVictory = won;
        if (!isVictory) {
            // Loaded once from the gui atlas and reused for later defeats.
            if (defeatSprite == null) {
                TextureAtlas tex = UiHelper.loadAtlasByName("gui");
                defeatSprite = new TextureRegion(tex.b("defeat"));
            }
            bannerY = GameAssets.designHeight - 225;
        } else {
            // Goes through playSoundGated, so it stays silent until buttons are registered, and
            // also when sound is off or debug mode is on.
            SoundManager.getInstance().playSoundGated("success3", 0.6f, 1600L);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (isVictory) {
            if (fireworkFrames.c(elapsed)) {
                M();
            } else {
                if(!UiHelper.debugMode) {
                    batch.draw(fireworkFrames.a(elapsed), G(), H(), F(), s());
                }
            }
        } else {
            batch.draw(defeatSprite, GameAssets.designWidth / 2 - 85, bannerY);
            if (!UiHelper.isLoading) {
                // elapsed is the progress value, and since draw calls M() at 0.9, the move from
                // designHeight - 220 toward designHeight - 235 never reaches a progress of 1.
                bannerY = Interpolation.i.apply(GameAssets.designHeight - 220, GameAssets.designHeight - 235, elapsed);
            }
            if (elapsed >= 0.9f) {
                M();
            }
        }
    }
}
