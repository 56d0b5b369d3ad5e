/*
 * Drops a toxic orb at a given point, damages targets in range once, then spawns a pooled
 * PoisonOrbEffect to follow it. launch places the effect and records the hero as owner. act draws
 * the 19-frame drop, strikes at frame 5, spawns the follow-up at frame 10 and removes the actor
 * when the frames end. The constructor registers the pool that act obtains from.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.actor.OrbActor;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class ToxicOrbEffect extends SkillAttack {

    boolean subSpawned=false;
    int level=0;

    public ToxicOrbEffect() {

        TextureRegion[] frames1 = new TextureRegion[19];
        TextureAtlas ef1 = UiHelper.loadAtlasByName("effect");
        for (int i = 0; i < frames1.length; i++) {
            frames1[i] = ef1.a("toxic_drop", i + 1);
        }
        this.frames = new Animation<>(0.045f, frames1);
        setSize(184f,300f);
        TextureRegion[] frames2 = new TextureRegion[11];
        for (int i = 0; i < frames2.length; i++) {
            frames2[i] = ef1.a("toxic_puddle", i + 1);
        }
        new Animation<>(0.05f, frames2);

        element='m';
        bounds.c(150f,150f);
        // Registers the PoisonOrbEffect pool, which keeps at most 5 free instances. Constructing
        // another ToxicOrbEffect replaces it.
        Pools.set(PoisonOrbEffect.class, new Pool<PoisonOrbEffect>(1, 5) {
            @Override
            protected PoisonOrbEffect newObject() {
                UiHelper.ignore("Orb4SubSkill newObject()!!");
                return new PoisonOrbEffect();}
        });
    }

    public void launch(String skillName, OrbActor owner,Hero hero, com.badlogic.gdx.utils.a_2<Enemy> targets, float x, float y, int level) {

        initOrb(skillName,hero,targets,level);
        // owner is set to the hero here because act passes it on to the spawned PoisonOrbEffect.
        this.owner=hero;
        setPosition(x,y);
        bounds.b(getX()+20f,getY());
        // Clearing subSpawned lets a reused instance spawn its follow-up again.
        subSpawned=false;
        this.level=level;
    }


    @Override
    public void act(Batch batch, float parentAlpha) {
        super.act(batch, parentAlpha);
        // With debug mode off, the actor is removed as soon as its frames are done. The same check
        // at the end of act covers debug mode.
        if (!UiHelper.debugMode){

            if(!frames.isAnimationFinished(elapsed))
                batch.draw(frames.getKeyFrame(elapsed), getX(), getY(),getWidth(),getHeight());
            else remove();
        }
        int frameIndex=frames.getKeyFrameIndex(elapsed);
        // Frame 5 comes about 0.225 s (5 × 0.045) in. The damage pass runs once per launch, and
        // the combo is added even when nothing was struck.
        if (frameIndex >= 5 && !alreadyHit) {
            alreadyHit=true;
            if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("explosion2", 1.0f);
            for(int i=0;i<targets.size;i++){
                Enemy e=targets.get(i);
                if (UiHelper.isOnScreen(e) && bounds.a(e.getBounds()))
                    strikeSkill("orb4", targets.get(i));
            }
            GameState.getInstance().addHitCombo(30f,300f);

        }

        // Frame 10, about 0.45 s in, spawns one follow-up. It is passed to the current hero's C()
        // result when that is non-null, otherwise to mainStage, and in both cases it is also
        // recorded in stageActors.
        if(frameIndex>=10&&!subSpawned){

            subSpawned=true;
            PoisonOrbEffect orbSkill=Pools.obtain(PoisonOrbEffect.class);
            orbSkill.activate("orb4Sub",this,owner,targets,level);

            if (GameState.getInstance().getCurrentHero().C() != null) {
                GameState.getInstance().getCurrentHero().C().b(orbSkill);
                if(UiHelper.stageActors!=null)
                    UiHelper.stageActors.add(orbSkill);
            } else {
                if (UiHelper.mainStage != null)
                    UiHelper.mainStage.b(orbSkill);
                if(UiHelper.stageActors!=null)
                    UiHelper.stageActors.add(orbSkill);
            }


        }
        if (frames.isAnimationFinished(elapsed))
            remove();
    }

}
