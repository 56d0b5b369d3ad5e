/*
 * Controls an orb that hovers beside its owner hero, dives at an enemy and releases skill effects
 * there. animState drives a per-frame state machine in a(): 'T' and 'I' hover, with 'I' also
 * searching for targets; 'A' flies to the chosen point; 'P' only animates in place. findTarget
 * picks an on-screen enemy whose bounds pass targetPoint.a, sets the target point and switches to
 * 'A'. moveToTarget steps toward it, and on arrival spawns effects once through e0.b and addSkill,
 * then returns to 'I' after a short wait. orbType ("orb1" to "orb4") selects frames, aim offsets
 * and effects, and orbLevel, read in loadSkillLevel, scales the count and timing.
 */
package com.zalnerex.dh.game.atap.actor;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.q;
import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.HeroState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.DelayedBurstEffect;
import com.zalnerex.dh.game.atap.effect.Orb2Effect;
import com.zalnerex.dh.game.atap.effect.SkillAttack;
import com.zalnerex.dh.game.atap.effect.ToxicOrbEffect;
import com.zalnerex.dh.game.atap.effect.WaterBallEffect;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class OrbActor extends Creature {
    /**
     * The enemy list passed to init; findTarget searches it and every launched effect receives it.
     */
    com.badlogic.gdx.utils.a_2<Enemy> targets;
    Hero owner;
    public a_2<o> animation;
    /**
     * Created once by the four-argument init and repositioned each frame by positionTarget before
     * findTarget reads it.
     */
    com.badlogic.gdx.math.o targetPoint;
    /**
     * These vectors are reused on every moveToTarget step rather than created per frame.
     */
    private q position3 = new q();
    private q movement = new q(),
            stepVector = new q(),
            direction = new q(),
            target = new q();
    /**
     * Counts time spent at the target since arrival; findTarget resets it to 0 for each new
     * attack.
     */
    float elapsed = 0;
    int orbLevel = 0;
    /**
     * Direction of the vertical bob in updateOffset: true climbs toward 12, false sinks toward 0.
     */
    boolean rising = false;
    /**
     * Stays true while the orb slides from one side of the owner to the other, even after the
     * facings already match.
     */
    boolean offsetChanging = false;
    float offsetY = 0, offsetVelocity = 0;
    String orbType;

    public OrbActor() {
        super();

        // An empty name never equals an orb type, so the first init always loads frames.
        setName("");
    }

    public void moveToTarget() {
        // Clears the marker that findTarget set when it chose this target.
        isDead = false;
        position3.a(G(), H());
        direction.d(target).e(position3).e();
        // width * delta feeds the step; with width 400 and a delta of 0.016 that factor is 6.4.
        movement.d(direction).a_7(width * delta);
        stepVector.d(movement);
        // The first branch moves the orb one step; the other branch holds it at the target and
        // counts elapsed.
        if (position3.a(target) > stepVector.d()) {
            position3.a_6(stepVector);
            b(position3.c, position3.d);
        } else {
            elapsed += delta;
            // At level 1 or more, orb3 waits 0.7 instead of 0.5 before going back to 'I', matching
            // the second DelayedBurstEffect it launches.
            if (orbType.equals("orb3")) {
                if (orbLevel >= 1) {
                    if (elapsed >= .7f) animState = 'I';
                } else if (elapsed >= .5f) animState = 'I';
            } else {
                if (elapsed >= .5f) animState = 'I';
            }

            // isHit makes the effects spawn once per attack; findTarget clears it before the next
            // attack.
            if (!isHit) {
                isHit = true;
                float posX = G();
                float posY = H();

                if (orbType.equals("orb1")) {
                    // Orb1's water ball count follows the level: one at level 0, then two, three,
                    // and four from level 3 up. All are placed relative to G() and H().
                    if (orbLevel == 1) {
                        posX = G() - 140f;
                        posY = H() - 50f;

                        //WATER BALL
                        WaterBallEffect orbType = e0.b(WaterBallEffect.class);
                        orbType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(orbType);

                        posX = G() + 15f;
                        posY = H() - 50f;

                        //WATER BALL
                        WaterBallEffect positiveType = e0.b(WaterBallEffect.class);
                        positiveType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(positiveType);
                    } else if (orbLevel == 2) {
                        posX = G() - 140f;
                        posY = H();

                        //WATER BALL
                        WaterBallEffect orbType = e0.b(WaterBallEffect.class);
                        orbType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(orbType);

                        posX = G() + 15f;
                        posY = H();

                        //WATER BALL
                        WaterBallEffect positiveType = e0.b(WaterBallEffect.class);
                        positiveType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(positiveType);

                        posX = G() - 55f;
                        posY = H() - 150f;

                        //WATER BALL
                        WaterBallEffect neutralType = e0.b(WaterBallEffect.class);
                        neutralType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(neutralType);
                    } else if (orbLevel >= 3) {
                        posX = G() - 140f;
                        posY = H() + 15f;

                        //WATER BALL
                        WaterBallEffect orbType = e0.b(WaterBallEffect.class);
                        orbType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(orbType);

                        posX = G() + 15f;
                        posY = H() + 15f;

                        //WATER BALL
                        WaterBallEffect positiveType = e0.b(WaterBallEffect.class);
                        positiveType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(positiveType);

                        posX = G() - 140f;
                        posY = H() - 135f;

                        //WATER BALL
                        WaterBallEffect negativeType = e0.b(WaterBallEffect.class);
                        negativeType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(negativeType);

                        posX = G() + 15f;
                        posY = H() - 135f;

                        //WATER BALL
                        WaterBallEffect neutralType = e0.b(WaterBallEffect.class);
                        neutralType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(neutralType);
                    } else {
                        posX = G() - 55f;
                        posY = H() - 50f;

                        //WATER BALL
                        WaterBallEffect neutralType = e0.b(WaterBallEffect.class);
                        neutralType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                        addSkill(neutralType);
                    }

                    // The sound plays for orb1 only, once per attack, after all its balls are
                    // added.
                    if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("skill1", .5f);
                } else if (orbType.equals("orb2")) {
                    posX = G() - 85;
                    posY = H() - 160f;

                    //WATER FULL
                    Orb2Effect orbType = e0.b(Orb2Effect.class);
                    orbType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                    addSkill(orbType);
                } else if (orbType.equals("orb3")) {
                    posX = G() - 37f;
                    posY = H() - 200f;

                    DelayedBurstEffect orbType = e0.b(DelayedBurstEffect.class);
                    // The last argument tells the two bursts apart: 0 for the first, 1 for the
                    // extra one added from level 1.
                    orbType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel, 0);

                    addSkill(orbType);

                    if (this.orbLevel >= 1) {
                        DelayedBurstEffect orbTypeMore = e0.b(DelayedBurstEffect.class);
                        orbTypeMore.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel, 1);

                        addSkill(orbTypeMore);
                    }
                } else if (orbType.equals("orb4")) {
                    posX = G() - 53f;
                    posY = H() - 180;

                    ToxicOrbEffect orbType = e0.b(ToxicOrbEffect.class);
                    orbType.launch(this.orbType, this, owner, targets, posX, posY, this.orbLevel);

                    addSkill(orbType);
                }
            }
        }
    }

    public com.badlogic.gdx.math.o positionTarget() {
        if (targetPoint != null && owner != null) {
            // The owner's facing sets the x offset to -60 when facing left and -260 otherwise; y
            // is always -200.
            if (owner.facingLeft) targetPoint.b(G() - 60f, H() - 200f);
            else targetPoint.b(G() - 260f, H() - 200f);
        }

        return targetPoint;
    }

    public com.badlogic.gdx.math.o updateCenter() {
        // Recomputed every frame from G() and H() at +20 and +15.
        position.b(G() + 20, H() + 15);

        return position;
    }

    public void resetState() {
        facingLeft = true;
        isDead = false;
        idleTime = 0;
        animState = 'I';
    }

    public void loadSkillLevel() {
        // Level 0 and a 2 second wait are the defaults when GameState has no row for this orb
        // type.
        orbLevel = 0;
        idleDuration = 2.f;

        String[] skillRow = GameState.getInstance().getRow(this.orbType);
        if (skillRow != null) {
            // Column 1 holds the page and column 3 the id used to look up the skill level.
            int page = UiHelper.parseInt(skillRow[1]);
            int id = UiHelper.parseInt(skillRow[3]);
            orbLevel = GameState.getInstance().getSkillLevel(page, id);
            // Only orb3 waits less: 1.5 at level 2 and 1.0 above it, so it attacks more often.
            if (orbLevel > 1 && orbType.equals("orb3")) {
                if (orbLevel == 2)
                    idleDuration = 1.5f;
                else
                    idleDuration = 1.f;
            }
        }

        // originX mirrors idleDuration after every level load.
        originX = idleDuration;
    }

    public void findTarget() {
        // Nothing happens until idleTime reaches idleDuration; idleTime is then reset even when no
        // enemy is found, so the next search waits a full interval.
        if (idleTime >= idleDuration) {
            Enemy enemy = null;
            com.badlogic.gdx.math.o targetBounds = null;
            idleTime = 0;
            isHit = false;

            // isDead is true while an attack is already committed, which blocks a second target.
            if (targets != null && targets.d > 0 && !isDead) {
                // The enemy from targets.l() is tried first, then the list is scanned by index and
                // the first on-screen match wins.
                enemy = targets.l();
                if (enemy != null && UiHelper.isOnScreen(enemy))
                    if (targetPoint.a(enemy.getBounds())) targetBounds = enemy.getBounds();

                if (targetBounds == null) {
                    for (int i = 0; i < targets.d; i++) {
                        enemy = targets.get(i);
                        if (UiHelper.isOnScreen(enemy) && targetPoint.a(enemy.getBounds())) {
                            targetBounds = enemy.getBounds();
                            break;
                        }
                    }
                }

                if (targetBounds != null) {
                    isDead = true;
                    elapsed = 0;
                    // Example: with d() 100 and a() 60, y is 160; when a() is 80 or more, y
                    // becomes d() + 55 and the target counts as tall.
                    float y = targetBounds.d() + targetBounds.a();
                    boolean tallTarget = false;
                    if (targetBounds.a() >= 80) {
                        y = targetBounds.d() + 55;
                        tallTarget = true;
                    }
                    animState = 'A';
                    // x is c() + b()/2 - 50 for every type, so c() 200 and b() 100 give 200. Orb1
                    // aims at the middle of a short target (d() + a()/2 - 10); the others rise
                    // above y by 70 for orb2, 130 for orb3 and 80 otherwise.
                    if (orbType.equals("orb1")) {
                        if (tallTarget)
                            target.a(targetBounds.c() + (targetBounds.b() / 2) - 50, y);
                        else
                            target.a(targetBounds.c() + (targetBounds.b() / 2) - 50, targetBounds.d() + (targetBounds.a() / 2) - 10);
                    } else if (orbType.equals("orb2")) {
                        target.a(targetBounds.c() + (targetBounds.b() / 2) - 50, y + 70);
                    } else if (orbType.equals("orb3")) {
                        target.a(targetBounds.c() + (targetBounds.b() / 2) - 50, y + 130);
                    } else {
                        target.a(targetBounds.c() + (targetBounds.b() / 2) - 50, y + 80);
                    }
                }
            }
        }
    }

    public void init(float positionX, float positionY, String orbType) {
        this.orbType = orbType;
        b(positionX, positionY);
        // The name records which type's frames are loaded, so frames reload only when the type
        // changes.
        if (!this.orbType.equals(getName())) {
            n textureAtlas = UiHelper.loadAtlasByName("object");

            // Any type other than orb1 to orb4 falls back to the "Water" frames.
            String action = "Water";
            if (this.orbType.equals("orb1")) {
                action = "Water";
            } else if (this.orbType.equals("orb2")) {
                action = "Full";
            } else if (this.orbType.equals("orb3")) {
                action = "Lightning";
            } else if (this.orbType.equals("orb4")) {
                action = "Earth";
            }

            o[] keyFrames = new o[18];
            for (int i = 0; i < keyFrames.length; i++) {
                // Frame indices start at 1, giving 1 to 18.
                keyFrames[i] = textureAtlas.a(action, i + 1);
                // c(160, 160) runs only when frames are reloaded; the four-argument init passes 90
                // instead.
                if (i == 0) c(160, 160);
            }
            animation = new a_2<o>(idleFrameTime, keyFrames);
            animation.a(a_2.b_2.LOOP);
        }

        setName(this.orbType);
        // 'P' only animates and counts idleTime, with no following or targeting.
        animState = 'P';
    }

    public void updateOffset(float heroY) {
        // Anchor x is owner.G() - 5 on the left side and owner.G() + owner.F() - 75 on the right,
        // chosen by the orb's own facing, not the owner's.
        float offsetX;
        if (facingLeft)
            offsetX = owner.G() - 5f;
        else
            offsetX = owner.G() + owner.F() - 75f;

        // During a side switch, offsetVelocity grows by 3 per frame and is added to the old
        // anchor. If owner.F() is 160, the anchors are 90 apart and the switch finishes after 30
        // frames, when facingLeft finally copies the owner's.
        if (facingLeft != owner.facingLeft || offsetChanging) {
            offsetChanging = true;
            if (!owner.facingLeft) {
                if (!UiHelper.isLoading) offsetVelocity += 3f;
                offsetX += offsetVelocity;
                if (offsetX >= owner.G() + owner.F() - 75) {
                    facingLeft = owner.facingLeft;
                    offsetVelocity = 0;
                    offsetChanging = false;
                }
            } else {
                if (!UiHelper.isLoading) offsetVelocity -= 3f;
                offsetX += offsetVelocity;
                if (offsetX <= owner.G() - 5f) {
                    facingLeft = owner.facingLeft;
                    offsetVelocity = 0;
                    offsetChanging = false;
                }
            }
        } else offsetVelocity = 0;

        // The bob moves 0.2 per frame between 0 and 12, taking 60 frames each way and pausing
        // while loading.
        if (!rising) {
            if (!UiHelper.isLoading) offsetY -= .2f;
            if (offsetY <= 0) {
                rising = true;
                offsetY = 0;
            }
        } else {
            if (!UiHelper.isLoading) offsetY += .2f;
            if (offsetY >= 12) {
                rising = false;
                offsetY = 12;
            }
        }

        // heroY already holds the hover height chosen by the state, 100 or 170 above the owner.
        b(offsetX, heroY + offsetY);
    }

    /**
     * targetPoint is allocated only once. A null skillRow selects state 'T', which hovers higher
     * and never targets. loadSkillLevel runs last, so its orb3 durations override the 2s set here.
     */
    public void init(String orbType, Hero hero, HeroState skillRow, com.badlogic.gdx.utils.a_2<Enemy> enemies) {
        this.orbType = orbType;
        this.targets = enemies;
        owner = hero;

        if (targetPoint == null) {
            targetPoint = new com.badlogic.gdx.math.o();
            targetPoint.c(400, 380);
        }

        // Runs on every init, before any state uses position.
        position.c(50, 50);

        if (!this.orbType.equals(getName())) {
            n textureAtlas = UiHelper.loadAtlasByName("object");

            String action = "Water";
            if (this.orbType.equals("orb1")) {
                action = "Water";
            } else if (this.orbType.equals("orb2")) {
                action = "Full";
            } else if (this.orbType.equals("orb3")) {
                action = "Lightning";
            } else if (this.orbType.equals("orb4")) {
                action = "Earth";
            }

            o[] keyFrames = new o[18];
            for (int i = 0; i < keyFrames.length; i++) {
                keyFrames[i] = textureAtlas.a(action, i + 1);
                // c(90, 90) runs only when frames are reloaded, not on every init.
                if (i == 0) c(90, 90);
            }
            animation = new a_2<o>(idleFrameTime, keyFrames);
            animation.a(a_2.b_2.LOOP);
        }

        setName(this.orbType);

        if (skillRow == null)
            animState = 'T';
        else
            animState = 'I';

        // The bob starts climbing, and facing is copied from the owner, so the first updateOffset
        // does not begin a side switch.
        rising = true;
        facingLeft = owner.facingLeft;
        isDead = false;
        idleDuration = 2.f;
        elapsed = 0;
        originX = idleDuration;
        // Sets the factor moveToTarget uses for its step, so orbs set up here move with 400 *
        // delta.
        width = 400;
        idleTime = 0;

        loadSkillLevel();
    }

    @Override
    public void a(b_2 batch, float parentAlpha) {
        // The base call runs first so delta is current before animTime and idleTime use it.
        super.a(batch, parentAlpha);
        if (!UiHelper.isLoading) animTime += delta;

        // Both the centre and targetPoint are refreshed before the switch, so findTarget tests
        // this frame's area.
        updateCenter();
        positionTarget();

        switch (animState) {
            case 'T':
                if (!UiHelper.isLoading) idleTime += delta;
                if (owner != null) {
                    updateOffset(owner.H() + 170f);

                    if (!UiHelper.debugMode)
                        batch.a(animation.a(animTime, true), G(), H(), F(), s());
                    break;
                }
                // without an owner this continues with the idle case
            case 'I':
                if (!UiHelper.isLoading) idleTime += delta;
                if (owner != null) {
                    updateOffset(owner.H() + 100f);

                    if (!UiHelper.debugMode)
                        batch.a(animation.a(animTime, true), G(), H(), F(), s());

                    // Targets are sought only when a battle screen exists and its mode is not 'L'.
                    if (GameState.getInstance().getBattleScreen() != null
                            && GameState.getInstance().getBattleScreen().mode != 'L') findTarget();
                }
                break;
            case 'A':
                if (owner != null) {
                    // Skipped while loading, so the orb neither moves nor spawns effects on those
                    // frames.
                    if (!UiHelper.isLoading) moveToTarget();
                    if (!UiHelper.debugMode)
                        batch.a(animation.a(animTime, true), G(), H(), F(), s());
                }
                break;
            case 'P':
                if (!UiHelper.isLoading) idleTime += delta;
                // The x and width flip with facingLeft: G() with F() when facing left, and G() +
                // F() with -F() otherwise.
                if (!UiHelper.debugMode)
                    batch.a(animation.a(animTime, true), facingLeft ? G() : G() + F(), H(), facingLeft ? F() : -F(), s());
        }
    }

    public void addSkill(SkillAttack skill) {
        // The two destinations are checked separately; the skill goes to whichever of mainStage
        // and stageActors is non-null.
        if (UiHelper.mainStage != null)
            UiHelper.mainStage.b(skill);
        if (UiHelper.stageActors != null)
            UiHelper.stageActors.add(skill);
    }
}
