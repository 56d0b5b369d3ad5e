/*
 * Drops a red flame at the owning orb, damages nearby targets once, then leaves a lingering
 * Orb2SubSkill fire behind. launch places the effect relative to the owner orb. act draws the
 * 15-frame animation, strikes at frame 7, spawns the pooled sub-skill at frame 10 and removes
 * itself when the frames end. The constructor registers the pool that the sub-skill is taken from.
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

public class Orb2Effect extends SkillAttack {

    /**
     * The orb whose position anchors the drop. It is kept apart from the inherited owner, which is
     * what gets passed on to the sub-skill.
     */
    OrbActor owner2;
    boolean spawned=false;
    int level=0;

    public Orb2Effect() {

        TextureRegion[] frames1 = new TextureRegion[15];
        TextureAtlas ef1 = UiHelper.loadAtlasByName("effect");
        for (int i = 0; i < frames1.length; i++) {
            frames1[i] = ef1.a("flame_drop_red", i + 1);
        }
        this.frames = new Animation<>(0.055f, frames1);
        setSize(265f,250f);
        bounds.c(150f,150f);
        element='d';
        // Registers the Orb2SubSkill pool, which keeps at most 5 free instances. Each new
        // Orb2Effect replaces the previous registration.
        Pools.set(Orb2SubSkill.class, new Pool<Orb2SubSkill>(1, 5) {
            @Override
            protected Orb2SubSkill newObject() {
                UiHelper.ignore("Orb2SubSkill newObject()!!");
                return new Orb2SubSkill();}
        });
    }

    public void launch(String skillName, OrbActor owner,Hero hero, com.badlogic.gdx.utils.a_2<Enemy> targets, float x, float y, int level) {

        initOrb(skillName,hero,targets,level);
        owner2=owner;
        this.level=level;
        // The drop is placed 85 left of and 160 below the owner orb.
        setPosition(owner2.getX()-85f,owner2.getY()-160f);
        bounds.b(getX()+50f,getY());
        spawned=false;

    }


    @Override
    public void act(Batch batch, float parentAlpha) {
        super.act(batch, parentAlpha);
        if (!UiHelper.debugMode) {
            if (!frames.isAnimationFinished(elapsed))
                batch.draw(frames.getKeyFrame(elapsed), getX(), getY(), getWidth(), getHeight());
        }
        int frameIndex = frames.getKeyFrameIndex(elapsed);
        // Frame 7 comes about 0.385 s (7 × 0.055) into the animation. The hit runs once per
        // launch.
        if (frameIndex >= 7 && !alreadyHit) {
            alreadyHit = true;
            if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("explosion2", 1.0f);
            for(int i=0;i<targets.size;i++) {
                Enemy e=targets.get(i);
                if (UiHelper.isOnScreen(e) && bounds.a(e.getBounds()))
                    strikeSkill("orb2", targets.get(i));
            }
            GameState.getInstance().addHitCombo(30f,300f);

        }
        // At frame 10, about 0.55 s in, exactly one sub-skill is spawned. It is passed to the
        // current hero's C() result when that is non-null, otherwise to mainStage, and in both
        // cases it is also recorded in stageActors.
        if(frameIndex>=10&&!spawned){

            spawned=true;
            Orb2SubSkill skill2=Pools.obtain(Orb2SubSkill.class);
            skill2.launch("orb2Sub",this,owner,targets,level);
            if (GameState.getInstance().getCurrentHero().C() != null) {
                GameState.getInstance().getCurrentHero().C().b(skill2);
                if(UiHelper.stageActors!=null)
                    UiHelper.stageActors.add(skill2);
            } else {
                if (UiHelper.mainStage != null)
                    UiHelper.mainStage.b(skill2);
                if(UiHelper.stageActors!=null)
                    UiHelper.stageActors.add(skill2);
            }

        }
        if (frames.isAnimationFinished(elapsed))
            remove();
    }


}
