/*
 * Actor that draws an aura, a mirrored pair of sparks and a boss figure from three looping frame
 * sequences cut from the effect and object atlases. The frame arrays are built once in the
 * constructor. All three sequences read one stateTime that advances on each draw, so they stay in
 * step.
 */
package com.zalnerex.dh.game.atap.hud;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class AuraActor extends c.a.a.z.a.b_2 {
    public a_2<o> auraAnimation;
    a_2<o> sparkAnimation;
    float stateTime = 0;
    public a_2<o> bossAnimation;

    public AuraActor(){
        n atlas = UiHelper.loadAtlasByName("effect");

        o playerAuraSpriteSheet = atlas.b("Aura27");
        // aura
        o[][] tmpAuraSpriteSheet = playerAuraSpriteSheet.a(playerAuraSpriteSheet.b() / 8, playerAuraSpriteSheet.a() / 4);
        o[] auraTextureArray = new o[32];
        int newIndex = 0;
        // The aura sheet is cut into tiles one eighth of its b() and one quarter of its a(); these
        // loops copy its 4 rows of 8 tiles in row order, filling all 32 slots.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 8; j++) {
                auraTextureArray[newIndex++] = tmpAuraSpriteSheet[i][j];
            }
        }
        auraAnimation = new a_2<o>(0.055f, auraTextureArray);

        // boss
        n objectAtlasOri = UiHelper.loadAtlasByName("object");
        o bossSpriteSheet = objectAtlasOri.b("blackDragonBoss");
        // The same cut with a single row of 4 tiles gives the boss 4 frames.
        o[][] tmpBossSpriteSheet= bossSpriteSheet.a(bossSpriteSheet.b() / 4, bossSpriteSheet.a() / 1);
        o[] bTextureArray = new o[4];
        newIndex=0;
        for (int i = 0; i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                bTextureArray[newIndex++] = tmpBossSpriteSheet[i][j];
            }
        }
        bossAnimation = new a_2<o>(0.135f, bTextureArray);

        // spark
        o[] objectAtlasTextureRegions = new o[6];
        for(int i=0;i<objectAtlasTextureRegions.length;i++){
            // Spark frames are the atlas regions ef_1 numbered 0 to 5.
            objectAtlasTextureRegions[i]=objectAtlasOri.a("ef_1", i);
        }
        sparkAnimation = new a_2<o>(0.09f,objectAtlasTextureRegions);
    }

    @Override
    public void a(b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        stateTime += c.a.a.i.b.a();
        // aura
        batch.a(auraAnimation.a(stateTime,true),G(),H(),65, 65);

        // spark
        batch.a(sparkAnimation.a(stateTime,true),G()+110,H()-70,150,67);
        // A negative width with x moved right by 150 draws the same spark mirrored, spanning G()
        // to G()+150 beside the first copy at G()+110.
        batch.a(sparkAnimation.a(stateTime,true),G()+150,H()-70,-150,67);

        batch.a(bossAnimation.a(stateTime,true),G()+50,H()-73,170, 170);
    }
}
