/*
 * Actor that draws a battle backdrop chosen by a one-letter variant: 'D' has one animated overlay,
 * 'T' has two torches and a door that plays then pauses, and 'L' has lava falls, geysers, bubbles
 * and vapour. The constructor loads the background and only the animations its variant uses,
 * leaving the rest null. Each draw paints the background at G(), H(), F(), s() and overlays frames
 * at fixed offsets from it. Any other character loads nothing and draws nothing.
 */
package com.zalnerex.dh.game.atap.hud;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class BattleBackgroundActor extends c.a.a.z.a.b_2 {
    a_2<o> mainAnimation;
    a_2<o> secondAnimation;
    a_2<o> thirdAnimation;
    a_2<o> fourthAnimation;
    a_2<o> fifthAnimation;

    /**
     * Only 'T' uses this flag: it is true while the door sequence plays and false during the pause
     * after it.
     */
    boolean doorOpen = true;

    float stateTime=0;
    /**
     * torchTime is the door's clock, kept apart from stateTime so it can restart at 0 on each
     * cycle; pauseTime counts the hold between runs.
     */
    float torchTime=0;
    float pauseTime=0;
    char variant='D';
    o background;
    public BattleBackgroundActor(char variant){
        this.variant = variant;
        if(this.variant=='D'){
            background = new o(UiHelper.loadAtlasByName("object").b("battleBg"));
            o[] backTextureRegions;
            backTextureRegions = new o[16];
            n objectAtlasOri = UiHelper.loadAtlasByName("object");
            for(int i=0;i<backTextureRegions.length;i++){
                backTextureRegions[i]=objectAtlasOri.a("__blue_hell_portal_horns_lava", i);
                // The i==0 test makes the b(0,0,...) call run once, with frame 0's b() and a()
                // values.
                if(i==0){
                    b(0,0,backTextureRegions[i].b(),backTextureRegions[i].a());
                }
            }
            mainAnimation = new a_2<o>(0.05f,backTextureRegions);
        }
        else if(this.variant=='T'){
            background = new o(UiHelper.loadAtlasByName("object").b("battleBg1"));
            n objectAtlasOri = UiHelper.loadAtlasByName("object");

            o[] torchsetTextureRegions = new o[5];
            for(int i=0;i<torchsetTextureRegions.length;i++){
                // The 'T' and 'L' regions are indexed from 1, unlike 'D' which starts at 0, so i+1
                // maps slot 0 to region 1.
                torchsetTextureRegions[i]=objectAtlasOri.a("torch_lit", i+1);
            }
            mainAnimation = new a_2<o>(0.09f,torchsetTextureRegions);

            // A new array is made before refilling, so the torch animation keeps its own frames.
            torchsetTextureRegions = new o[5];
            for(int i=0;i<torchsetTextureRegions.length;i++){
                torchsetTextureRegions[i]=objectAtlasOri.a("door", i+1);
            }
            secondAnimation = new a_2<o>(0.125f,torchsetTextureRegions);
        }
        else if(this.variant=='L'){
            background = new o(UiHelper.loadAtlasByName("object").b("battleBg2"));
            n objectAtlasOri = UiHelper.loadAtlasByName("object");

            o[] effectTextureRegions = new o[10];
            for(int i=0;i<effectTextureRegions.length;i++){
                effectTextureRegions[i]=objectAtlasOri.a("lava_fall", i+1);
            }
            mainAnimation = new a_2<o>(0.08f,effectTextureRegions);

            effectTextureRegions = new o[7];
            for(int i=0;i<effectTextureRegions.length;i++){
                effectTextureRegions[i]=objectAtlasOri.a("lava_geyser_repeating", i+1);
            }
            secondAnimation = new a_2<o>(0.10f,effectTextureRegions);

            effectTextureRegions = new o[5];
            for(int i=0;i<effectTextureRegions.length;i++){
                effectTextureRegions[i]=objectAtlasOri.a("lava_geyser_head", i+1);
            }
            thirdAnimation = new a_2<o>(0.09f,effectTextureRegions);

            effectTextureRegions = new o[7];
            for(int i=0;i<effectTextureRegions.length;i++){
                effectTextureRegions[i]=objectAtlasOri.a("bubble", i+1);
            }
            fourthAnimation = new a_2<o>(0.10f,effectTextureRegions);

            effectTextureRegions = new o[17];
            for(int i=0;i<effectTextureRegions.length;i++){
                effectTextureRegions[i]=objectAtlasOri.a("vapour_whisp", i+1);
            }
            fifthAnimation = new a_2<o>(0.10f,effectTextureRegions);
        }
    }

    @Override
    public void a(b_2 batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        float t = c.a.a.i.b.a();
        stateTime += t;
        if(this.variant=='D'){
            batch.a(background,G(),H(),F(),s());
            batch.a(mainAnimation.a(stateTime,true),  G()+355-150, H()+40, 300, 184);
        }
        else if(this.variant=='T'){
            batch.a(background,G(),H(),F(),s());
            // While the door is open, torchTime advances; while it is closed, pauseTime runs
            // instead, and after 2.5 the door reopens with pauseTime reset.
            if(doorOpen) torchTime += c.a.a.i.b.a();
            else{
                pauseTime += c.a.a.i.b.a();
                if(pauseTime>=2.5f){
                    doorOpen=true;
                    pauseTime=0;
                }
            }
            // Once secondAnimation.c reports the door sequence done, the door closes and torchTime
            // drops to 0. During the pause the door is therefore drawn at time 0, and the next
            // cycle replays the sequence from the start.
            if(secondAnimation.c(torchTime)){
                doorOpen=false;
                torchTime=0;
            }
            batch.a(secondAnimation.a(torchTime,true), G()+197, H()+80, 115, 150);
            // Both torches read stateTime, so they show the same frame.
            batch.a(mainAnimation.a(stateTime,true),  G()+163, H()+132, 35, 90);
            batch.a(mainAnimation.a(stateTime,true),  G()+308, H()+132, 35, 90);
        }
        else if(this.variant=='L'){
            batch.a(background,G(),H(),F(),s());
            // The three falls share stateTime and move in step at x offsets 140, 232 and 596.
            batch.a(mainAnimation.a(stateTime,true), G()+140, H()+120, 25, 160);
            batch.a(mainAnimation.a(stateTime,true), G()+232, H()+110, 50, 170);
            batch.a(mainAnimation.a(stateTime,true), G()+596, H()+120, 20, 160);

            // Each geyser pairs the repeating column with a wider head drawn over it: the left
            // pair spans about G()+35 to +115 and the right pair about G()+515 to +595.
            batch.a(secondAnimation.a(stateTime,true), G()+60, H()+90, 30, 60);
            batch.a(thirdAnimation.a(stateTime,true), G()+35, H()+100, 80, 70);

            batch.a(secondAnimation.a(stateTime,true), G()+540, H()+100, 30, 80);
            batch.a(thirdAnimation.a(stateTime,true), G()+515, H()+130, 80, 70);

            batch.a(fourthAnimation.a(stateTime,true), G()+280, H()+20, 70, 25);

            batch.a(fifthAnimation.a(stateTime,true), G()+412, H()+35, 30, 80);
        }
    }
}
