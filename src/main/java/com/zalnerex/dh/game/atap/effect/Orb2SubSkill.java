/*
 * A burning fire left behind by Orb2Effect that damages targets in its area on a 0.5 second tick
 * until both its time and its tick count run out. launch computes the damage once, from the game
 * state, the orb2 data row, the hero's element and the skill level. act advances the timers, draws
 * the looping flame, calls hit for each target in range on every tick, and finishes the actor.
 * Instances come from a pool, so launch resets the timers and counters on each reuse.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.zalnerex.dh.game.atap.actor.Creature;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.Completable;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;

public class Orb2SubSkill extends Creature implements Completable {

    public Array<Enemy> targets;
    /**
     * Extra damage percent applied to targets of rank B.
     */
    private double bonusPercent=0;
    /**
     * Source of the crit chance; hit rolls against a tenth of this value.
     */
    private float critRate=0;
    /**
     * Extra damage percent added on a crit.
     */
    private double bonusPercent2=0;
    public Animation<TextureRegion> hitAnim;
    float hitTimer=0;
    float hitLimitTime=3f;
    int hitCount2=0;
    public boolean hitReady;
    public boolean finished;
    int hitCountLimit =4;
    private String skillName;

    public Orb2SubSkill() {
        TextureAtlas ef1 = UiHelper.loadAtlasByName("effect");
        TextureRegion[] frames5=new TextureRegion[8];
        for(int i=0;i<frames5.length;i++){
            frames5[i]=ef1.a("fire_big",i);
        }
        hitAnim = new Animation<>(0.05f, frames5);
        soundCode='d';
        setSize(200f,162f);
        position.c(180f, 80f);
    }

    public void launch(String skillName, Orb2Effect portal, Hero hero, Array<Enemy> targets, int level) {

        finished=false;
        hitReady=false;
        animTime=0;
        this.skillName=skillName;
        String sk=GameState.getInstance().getAttack();
        sk= UiHelper.decodeOrEmpty(sk);
        // parseDouble sits outside the try block, so a decoded value that is not a number throws
        // out of launch.
        double myAtt = Double.parseDouble(sk);
        // Attack plus its bonus percent: an attack of 100 with a bonus of 20 gives 120.
        attackDamage=myAtt+((GameState.getInstance().getAttackBonus())*myAtt/100);

        bonusPercent=GameState.getInstance().getCritBonus();
        if(GameState.getInstance().adsActive){
            long adsPower = GameDataStore.getInstance().getLongValue("adsPower");
            if(adsPower>0)
                attackDamage *= 2;
        }
        critRate=(float)GameState.getInstance().getAttackSpeed();

        bonusPercent2=GameState.getInstance().getCritDamage();
        // Column 5 of the orb2 row is a percent, truncated to an int; 150 turns 120 into 180. Any
        // failure while reading or parsing it is printed and leaves the damage as computed so far.
        try{
            String str2=GameState.getInstance().getRow("orb2")[5];
            double d=UiHelper.parseDouble(str2);
            int percent=(int)d;

            double d2=(attackDamage*percent)/100;
            attackDamage=d2;

            if(GameState.getInstance().getCurrentHero().element=='F'){
                attackDamage*=4;
            }

        }catch (Exception     e){
            e.printStackTrace();
        }
        this.targets=targets;

        setPosition(portal.getX()+30f,portal.getY()+10f);
        position.b(getX() + 10f, getY());
        hitReady=false;
        // The level sets both the burn time and a damage cut. Levels 1, 2 and 3 give 2, 3 and 4 s
        // at 55, 60 and 65 percent; any other level gives 1 s at 50 percent. For example, 180 at
        // level 2 becomes 108.
        if(level==1) {
            hitLimitTime=2;
            attackDamage=(attackDamage*55)/100;
        }
        else if(level==2) {
            hitLimitTime=3;
            attackDamage=(attackDamage*60)/100;
        }
        else if(level==3) {
            hitLimitTime=4;
            attackDamage=(attackDamage*65)/100;
        }
        else {
            hitLimitTime=1;
            attackDamage=(attackDamage*50)/100;
        }
        hitTimer=0;
        hitCount2=0;
        // One tick per 0.5 s of burn time, so the limit is 4, 6, 8 or 2.
        hitCountLimit =(int)(hitLimitTime/0.5f);
    }

    @Override
    public boolean isFinished() { return finished; }

    /** Takes the spent fire off the stage. */
    public void finish() { M(); }

    public void hit(String skill, Enemy target) {

        double damage = attackDamage;
        if (target.rank == 'B') {
            if (bonusPercent > 0)
                damage += bonusPercent * damage / 100;
        }
        // The rank B bonus is applied before the crit bonus, so the two compound: 108 with 50 and
        // 100 percent becomes 162, then 324.
        if(UiHelper.rollChance(critRate/10)){
            damage=damage+(bonusPercent2*damage/100);
            target.applyDamage(skill,damage,false,soundCode, c.a.a.w.b_2.E);
        }
        else
            target.applyDamage(skill,damage,false,soundCode, c.a.a.w.b_2.E);


    }

    @Override
    public void act(Batch batch, float parentAlpha) {
        super.act(batch, parentAlpha);

        // The timers stop once finished or while loading, but the flame is still drawn.
        if(!finished && !UiHelper.isLoading)
        delta = c.a.a.i.b.a();
        if(!finished && !UiHelper.isLoading)
        animTime+=delta;

        if(!finished && !UiHelper.isLoading)
        hitTimer+=delta;

        if (!UiHelper.debugMode)
            batch.draw(hitAnim.getKeyFrame(animTime,true), getX(), getY(), getWidth(), getHeight());

        // Hit every 0.5s
        if (hitTimer>=0.5f){
            // Setting the timer to 0 drops any overshoot past 0.5 s, so ticks land at or slightly
            // after each half second.
            hitTimer=0;
            hitReady=true;
            hitCount2++;
            UiHelper.ignore("hitCnt"+hitCount2+"hitCntLimit"+ hitCountLimit);
        }
        if (hitReady) {
            hitReady=false;
            for(int i=0;i<targets.size;i++) {
                Enemy e=targets.get(i);
                if (UiHelper.isOnScreen(e) && position.a(e.getBounds()))
                    hit(skillName, targets.get(i));
            }
        }
        // Both conditions must hold: the burn has lasted at least hitLimitTime and has ticked
        // hitCountLimit times.
        if (animTime>=hitLimitTime&&hitCount2>= hitCountLimit) {
            finished=true;
            finish();
        }
    }

    @Override
    public void clear() {
        animTime=0;
        finished=false;
    }
}
