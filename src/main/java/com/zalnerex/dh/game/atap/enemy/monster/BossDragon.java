/*
 * Drives a boss dragon that, on a timer, makes two charges off opposite sides of the screen and
 * then returns to a point 150 left of screen centre. loadAnimations slices the dragon sheets,
 * builds the effect loop and resets the charge counters, so it must run before drawing. Each
 * frame, drawEffects advances the timers. When the delay runs out it sets targetPos, facingLeft
 * and animState 'A'. drawSkill then calls updateChase, which moves the dragon at the fast charge
 * rate and retargets it to the return point. These methods share targetPos, facingLeft, animState
 * and attackCount.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.o;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

/**
 * BOSS 巨龙
 */
public class BossDragon extends Enemy {
    TextureRegion[] bodyFrames;
    /**
     * effectFrames is the six-frame ef_1 loop that drawEffects plays beside the dragon, timed by
     * elapsedTime rather than animTime.
     */
    Animation<TextureRegion> effectFrames;
    private float elapsedTime = 0f;
    /**
     * nextAttackTime is the delay in seconds that attackTimer must reach before the next charge;
     * loadAnimations seeds the first one and drawEffects redraws it after each charge.
     */
    private float nextAttackTime = 5.0f;
    private float attackTimer = 0f;
    /**
     * attackCount counts the charges started since the last loadAnimations; it is a float compared
     * with 0f, 1f and 2f, and it stops rising at 2.
     */
    private float attackCount = 0f;
    @Override
    public o updatePosition() {
        // The label anchor is the horizontal centre less leftOffset when facing left, or less
        // rightOffset and flipOffset otherwise; with both offsets at 100 the two differ only by
        // flipOffset.
        if (this.facingLeft) {
            this.position.b(getX() + getWidth() / 2 - this.leftOffset, getY() + this.hpOffsetY);
        } else {
            this.position.b(getX() + getWidth() / 2 - this.rightOffset - this.flipOffset, getY() + this.hpOffsetY);
        }
        return this.position;
    }

    @Override
    public void setup(String name, String world, char zone, Hero target) {
        super.setup(name, world, zone, target);
        // barOffsetY is spriteHeight less 65. width 50 sets both walk and charge speed in
        // updateAi.
        this.barOffsetY = this.spriteHeight - 65;
        this.width = 50;
    }

    @Override
    public void loadAnimations(String monsterName) {
        super.loadAnimations(monsterName);
        if (this.bodyFrames == null) {
            // 龙体
            TextureRegion[] idleFrames = new TextureRegion[4];

            TextureRegion[] walkFrames = new TextureRegion[4];
            TextureRegion[] releaseFrames = new TextureRegion[4];
            TextureRegion[] attackFrames = new TextureRegion[4];

            TextureAtlas atlas = GameAssets.assetManager.a("image/monster/bossDragon/bossDragon.atlas", TextureAtlas.class);
            TextureAtlas.AtlasRegion baseRegion = atlas.b("blackDragonBoss");
            TextureAtlas.AtlasRegion baseRegion2 = atlas.b("blackDragonBoss2");

            // Cells are a quarter of the region's n and o, so the loop takes the four columns of
            // row 0 for idle, row 1 for walk and row 3 for attack, plus row 1 of the second region
            // for the release frames.
            this.spriteWidth = baseRegion.n / 4;
            this.spriteHeight = baseRegion.o / 4;

            for (int i = 0; i < idleFrames.length; i++) {
                idleFrames[i] = new TextureRegion(baseRegion, this.spriteWidth * i, 0, this.spriteWidth, this.spriteHeight);
                walkFrames[i] = new TextureRegion(baseRegion, this.spriteWidth * i, this.spriteHeight, this.spriteWidth, this.spriteHeight);

                releaseFrames[i] = new TextureRegion(baseRegion2, this.spriteWidth * i, this.spriteHeight, this.spriteWidth, this.spriteHeight);
                attackFrames[i] = new TextureRegion(baseRegion, this.spriteWidth * i, this.spriteHeight * 3, this.spriteWidth, this.spriteHeight);
            }

            this.idleFrameTime = 0.12f;
            this.idleAnim = new Animation<>(this.idleFrameTime, idleFrames);
            this.walkAnim = new Animation<>(this.idleFrameTime - 0f, walkFrames);
            this.skillAnim = new Animation<>(this.idleFrameTime - 0f, releaseFrames);
            this.attackAnim = new Animation<>(0.08f, attackFrames);

            // effect
            TextureRegion[] eFrames = new TextureRegion[6];
            for (int j = 0; j < eFrames.length; j++) {
                eFrames[j] = atlas.a("ef_1", j);
            }
            this.effectFrames = new Animation<>(0.08f, eFrames);

            // These fixed values replace the sheet-derived cell size after slicing, so the frames
            // keep their sheet size while spriteWidth and spriteHeight report 300.
            this.spriteWidth = 300; this.spriteHeight = 300;
            this.position.c(200, 280);
            this.leftOffset = 100;
            this.rightOffset = 100;
            this.hpOffsetY = 30;
            this.labelPos.c(this.position.b(), 15);

            this.attackFrameCount = 4;
        }
        // These resets run on every call, outside the guard, so a reused dragon restarts with zero
        // charges and a first delay drawn from MathUtils.c(6f, 7f).
        this.nextAttackTime = MathUtils.c(6f, 7f);
        this.attackTimer = 0f;
        this.attackCount = 0f;
        this.elapsedTime = 0f;
    }

    @Override
    public void updateChase(float dt, char aiMode) {
        // State 'A' is the charge set up by drawEffects: the step is width times 15 times dt, so
        // with width 50 and dt 0.016 the dragon covers 12 units per frame until the remaining
        // distance is no more than one step.
        if (this.animState == 'A') {
            this.currentPos.a(getX(), getY());
            this.direction.d(this.targetPos);
            this.direction.e(this.currentPos);
            this.direction.e();

            this.moveStep.d(this.direction);
            this.moveStep.a_7(this.width * 15 * dt);
            this.maxStep.d(this.moveStep);

            if (this.currentPos.a(this.targetPos) > this.maxStep.d()) {
                this.currentPos.a_6(this.maxStep);
                setPosition(this.currentPos.x, this.currentPos.y);
            } else {
                // On arrival, the first charge (attackCount 1, facingLeft false) is retargeted to
                // 150 left of screen centre with facingLeft set, and reaching that point ends in
                // idle; the second charge (facingLeft true) is retargeted there with facingLeft
                // cleared, then idles, so the facingLeft flip tells the outbound leg from the
                // return leg.
                if (this.attackCount == 1f) {
                    if (!this.facingLeft) {
                        this.targetPos.a(GameAssets.designWidth / 2 - 150, GameAssets.designHeight / 2);
                        this.facingLeft = true;
                    } else {
                        this.animState = 'I';
                    }
                } else {
                    if (this.facingLeft) {
                        this.targetPos.a(GameAssets.designWidth / 2 - 150, GameAssets.designHeight / 2);
                        this.facingLeft = false;
                    } else {
                        this.animState = 'I';
                    }
                }
            }
        }
        else {
            // Outside a charge the dragon stops in idle near either edge: within 10 of the right
            // side while facing left, or at x 20 or less while facing right.
            if (this.facingLeft && (getX() + getWidth() + 10) >= GameAssets.designWidth) {
                this.animState = 'I';
                this.resumeState = this.animState;
                return;
            }
            if (!this.facingLeft && getX() <= 20) {
                this.animState = 'I';
                this.resumeState = this.animState;
                return;
            }
            this.currentPos.a(getX(), getY());
            this.direction.d(this.targetPos);
            this.direction.e(this.currentPos);
            this.direction.e();

            this.moveStep.d(this.direction);
            // Normal movement uses width times dt without the factor of 15, so 0.8 units per frame
            // at width 50 and dt 0.016.
            this.moveStep.a_7(this.width * dt);
            this.maxStep.d(this.moveStep);

            if (this.currentPos.a(this.targetPos) > this.maxStep.d()) {
                this.currentPos.a_6(this.maxStep);
                setPosition(this.currentPos.x, this.currentPos.y);
            } else {
                // Reaching the target also resets animTime, so the idle loop starts from its first
                // frame.
                this.animState = 'I';
                this.resumeState = this.animState;
                this.animTime = 0;
            }
        }
    }

    @Override
    public void drawSkill(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        // When facing right, a negative width mirrors the release frame, and x moves to the right
        // edge less flipOffset to keep the frame in place.
        batch.a(skillAnim.a(this.animTime, true),
            this.facingLeft ? getX() : (getX() + getWidth() - this.flipOffset),
            getY(),
            this.facingLeft ? getWidth() : -getWidth(),
            getHeight());
        // Movement is advanced from here, using the delta field and only while not loading; the
        // frame is drawn either way.
        if (!UiHelper.isLoading) {
            updateChase(this.delta, this.rank);
        }
    }

    @Override
    public void drawEffects(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        if (!UiHelper.isLoading) {
            // Both timers use the delta field and stay still while loading, so loading time never
            // counts toward the next charge.
            this.elapsedTime += this.delta;
            this.attackTimer += this.delta;
        }
        // A charge starts once attackTimer reaches nextAttackTime, at most twice: the first heads
        // to x -650, the second to designWidth plus 500, and each draws a new delay from
        // MathUtils.a(15, 16).
        if (this.attackTimer >= this.nextAttackTime && this.attackCount < 2f) {
            this.attackTimer = 0f;
            this.nextAttackTime = MathUtils.a(15, 16);
            if (this.attackCount == 0f) {
                this.facingLeft = false;
                this.targetPos.a(-650, getY() + 150);
            } else {
                this.facingLeft = true;
                this.targetPos.a(GameAssets.designWidth + 500, getY() + 180);
            }
            this.animState = 'A';
            this.attackCount += 1f;
        }
        // During a charge one effect is drawn, on the side set by facingLeft and mirrored by a
        // width of -300; otherwise two effects are drawn, 140 in from each side.
        if (this.animState == 'A') {
            if (this.facingLeft) {
                batch.a(this.effectFrames.a(this.elapsedTime, true),
                    getX() + getWidth() - 140,
                    getY() + 15,
                    -300,
                    118);
            } else {
                batch.a(this.effectFrames.a(this.elapsedTime, true),
                    getX() + 140,
                    getY() + 15,
                    300,
                    118);
            }
        } else {
            batch.a(this.effectFrames.a(this.elapsedTime, true),
                getX() + 140,
                getY() + 15,
                300,
                118);
            batch.a(this.effectFrames.a(this.elapsedTime, true),
                getX() + getWidth() - 140,
                getY() + 15,
                -300,
                118);
        }
        // The superclass effects are drawn after the dragon's own, so they layer on top.
        super.drawEffects(batch, delta);
    }
}
