/*
 * Runs a forest boss that alternates two attacks on timers: a stomp that summons a
 * ForestSubMonster and a spell that roots the hero. drawEffects advances spawnTimer and castTimer,
 * and starts an attack by setting attackType, animState 'A' and isHit. drawSkill plays the
 * matching animation, calls onSkillEnd once at its hit frame and clears isHit when the animation
 * ends. A summon sets summoning, which switches drawEffects to the spell timer; only the end of
 * the spell clears it, so each summon is followed by one spell. loadAnimations registers the
 * minion pool, so it must run before the first summon.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

/**
 * 森林树怪 BOSS：召唤次级怪物，并释放定身技能
 */
public class TreeBoss extends Enemy {
    public Animation<TextureRegion> spellFrames;
    public Animation<TextureRegion> rockFrames;

    /**
     * spawnTimer counts toward summonInterval and, because it is reset when a summon starts, also
     * serves as the stomp animation's clock in drawSkill.
     */
    private float spawnTimer = 0.0f;
    /**
     * castTimer counts toward castInterval while summoning and, because it is reset when the spell
     * starts, also serves as the spell animation's clock.
     */
    private float castTimer = 0.0f;
    /**
     * spawnCount picks the damage multiplier in onSkillEnd and rises by one per minion;
     * summonCount only selects the next summonInterval.
     */
    private int spawnCount = 0;
    private char attackType = '1';
    private int summonCount = 0;
    private float summonInterval = 10f;
    private float castInterval = 0.0f;
    boolean summoning = false;
    boolean effectPlayed = false;
    /**
     * castTime is the rock effect's own clock, which starts once the spell reaches index 4.
     */
    float castTime = 0f;
    /**
     * damage is the base value read from GameState in setup and scaled for each summon.
     */
    private double damage;

    @Override
    public void onRemoved() {
        super.onRemoved();
    }

    @Override
    public void wander() {
        float x = getX(), y = getY();
        // Each call flips facingLeft and shifts x by dx in the direction of the old facing, so the
        // boss paces back and forth.
        float dx = MathUtils.a(20, 25), dy = MathUtils.a(4, 6);
        if (this.facingLeft) { // 向左移动
            x -= dx;
            this.facingLeft = false;
        } else { // 向右移动
            x += dx;
            this.facingLeft = true;
        }
        float nextY;
        if (MathUtils.a()) {
            nextY = y + dy;
        } else {
            nextY = y - dy;
        }
        // Near the right edge the shift is reversed with 10 extra, so a step of dx to the right
        // ends 10 left of where it began, and facingLeft is cleared; the left edge at 20 mirrors
        // this.
        if (x + getWidth() + 10 >= GameAssets.designWidth) {
            x -= (dx + 10);
            this.facingLeft = false;
        }
        else if (x <= 20) {
            x += (dx + 10);
            this.facingLeft = true;
        }
        // 上下边界检测；未越界时随机决定是否上下移动
        if (nextY + 10 >= 810) {
            y = nextY - (dy + 5);
        } else if (nextY <= 465){
            y = nextY + (dy + 5);
        } else {
            if (UiHelper.rollChance(3)) {
                y = nextY;
            }
        }
        // targetPos takes the new point, and idleDuration takes a new wait drawn from
        // MathUtils.c(4f, 6f).
        this.idleDuration = MathUtils.c(4f, 6f);
        this.targetPos.a(x, y);
    }

    @Override
    public void onSkillEnd() {
        // 默认设置 原地召唤
        if (this.attackType == '1') {
            // 震屏 抖动幅度和持续时间
            GameState.getInstance().shake(17f, 300);
            // 根据召唤阶段发放属性
            double tempDamage = damage;
            float dropY = MathUtils.a(450, 580);
            // 召唤阶段属性设定
            if (this.spawnCount == 0) {
                tempDamage *= 15;
            } else if (this.spawnCount == 1) {
                tempDamage *= 30;
            } else if (this.spawnCount == 2) {
                tempDamage *= 45;
            } else if (this.spawnCount == 3) {
                tempDamage *= 60;
            } else if (this.spawnCount == 4) {
                tempDamage *= 80;
            }
            // 从对象池取得次级怪物
            ForestSubMonster m = Pools.b(ForestSubMonster.class);
            // 次级怪物资源加载
            m.loadAnimations("forestSub");
            m.spawn(GameAssets.designWidth / 2 - 110, dropY,
                "forestSub", "O", this.zone,
                this.target, UiHelper.encodeDouble(tempDamage), "",
                this.level, "");
            m.setPosition(GameAssets.designWidth / 2 - 110, dropY);
            // After the minion is added to the stage, spawnCount advances the multiplier for the
            // next summon.
            GameState.getInstance().getStage().addUnit(m);
            this.spawnCount++;
        } else {
            GameState.getInstance().shake(17f, 300);
            // 冻结主角
            if (this.target != null) {
               // The spell's effect is a triggerRetain(3f) call on the hero, skipped when there is
               // no target.
               this.target.triggerRetain(3f);
            }
        }
    }

    @Override
    public void setup(String name, String world, char zone, Hero target) {
        super.setup(name, world, zone, target);
        this.animState = 'I';
        this.leftOffset = 50;
        this.rightOffset = 90;
        this.hpOffsetY = 50;
        this.hitFrame = 6;
        // Every timer, counter and flag is reset here, so a reused boss restarts its pattern; the
        // first summon comes after a delay drawn from MathUtils.c(5f, 6f).
        this.spawnTimer = 0.0f;
        this.castTimer = 0.0f;
        this.collidable = true;
        this.spawnCount = 0;
        this.attackType = '1';
        this.summoning = false;
        this.effectPlayed = false;
        this.summonInterval = MathUtils.c(5f, 6f);
        this.castInterval = MathUtils.c(4f, 6f);
        this.summonCount = 0;
        this.damage = GameState.getInstance().getDamageMultiplier();
    }

    @Override
    public void loadAnimations(String monsterName) {
        super.loadAnimations(monsterName);
        this.idleCount = 20;
        this.walkCount = 16;
        // stunTimer is set to 10 and then used as the roar frame count; attackFrameCount is 0 for
        // this boss.
        this.stunTimer = 10;
        this.attackFrameCount = 0;
        this.spriteWidth = 470; this.spriteHeight = 335;
        if (this.idleAnim == null) {
            TextureAtlas atlas = UiHelper.loadAtlas("monster/forest", "forest");
            // alt动画在这里代表召唤动画
            TextureRegion[] ifs = new TextureRegion[this.idleCount];
            for (int i = 0; i < ifs.length; i++) {
                TextureAtlas.AtlasRegion r = atlas.a("__tree_being_idle", i);
                ifs[i] = r;
            }
            this.idleAnim = new Animation<>(0.040f, ifs);
            TextureRegion[] wfs = new TextureRegion[this.walkCount];
            for (int i = 0; i < wfs.length; i++) {
                TextureAtlas.AtlasRegion r = atlas.a("__tree_being_walk", i);
                wfs[i] = r;
            }
            this.walkAnim = new Animation<>(0.042f, wfs);
            TextureRegion[] rfs = new TextureRegion[this.stunTimer];
            for (int i = 0; i < rfs.length; i++) {
                TextureAtlas.AtlasRegion r = atlas.a("__tree_being_roar", i);
                rfs[i] = r;
            }
            // castAnim holds the roar frames, and drawWalk draws it while walking.
            this.castAnim = new Animation<>(0.027f, rfs);

            TextureRegion[] alts = new TextureRegion[12];
            for (int i = 0; i < alts.length; i++) {
                TextureAtlas.AtlasRegion r = atlas.a("__tree_being_jump_stomp", i);
                alts[i] = r;
            }
            // The stomp runs 12 frames at 0.07 s, 0.84 s in all; with hitFrame 6 the summon lands
            // at 0.42 s.
            this.skillAnim = new Animation<>(0.07f, alts);

            TextureRegion[] spells = new TextureRegion[12];
            for (int i = 0; i < spells.length; i++) {
                TextureAtlas.AtlasRegion r = atlas.a("__tree_being_spell_cast", i);
                spells[i] = r;
            }
            this.spellFrames = new Animation<>(0.07f, spells);

            // 次级怪物对象池
            Pools.a(ForestSubMonster.class, new Pool<ForestSubMonster>(1, 10) {
                @Override
                protected ForestSubMonster a() {
                    UiHelper.log("ForestSubMonster newObject()!!");
                    return new ForestSubMonster();
                }
            });

            // rockSkill 11帧
            TextureRegion[] ss = new TextureRegion[11];
            TextureRegion r = atlas.b("rockSkill");
            // rockSkill is one row of 11 cells, each an eleventh of the region's b.
            TextureRegion[][] t = r.a(
                                    (r.b()) / 11,
                                    (r.a()) / 1);
            for (int i = 0, row = 0; row < 1; row++) {
                for (int col = 0; col < 11; col++,i++) {
                    ss[i] = t[row][col];
                }
            }
            this.rockFrames = new Animation<>(0.06f, ss);

            this.position.c(150, 190);
            this.labelPos.c(this.position.b(), 20);
        }
    }

    @Override
    public void drawWalk(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        // Nothing is drawn while UiHelper.debugMode is set; when facing right, a negative width
        // mirrors the frame.
        if (!UiHelper.debugMode)
        batch.a(this.castAnim.a(this.animTime),
            this.facingLeft ? getX() : (getX() + getWidth() - this.flipOffset),
            getY(),
            this.facingLeft ? getWidth() : -getWidth(),
            getHeight());
    }

    @Override
    public void drawEffects(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        super.drawEffects(batch, delta);
        if (!UiHelper.isLoading) {
            // spawnTimer advances only while not loading, but it keeps running during an attack,
            // since it doubles as the stomp clock.
            this.spawnTimer += this.delta;
            if (!this.summoning) {
                if (this.spawnTimer >= this.summonInterval && !this.isHit) {
                    // animState is set to 'I' first so resumeState records idle, then switched to
                    // 'A'. isHit marks the boss as busy and blocks new triggers until drawAttack
                    // clears it.
                    this.animState = 'I';
                    this.resumeState = this.animState;
                    this.attackType = '1'; // 召唤sub模式
                    this.spawnTimer = 0f;
                    this.castTimer = 0f;
                    this.animState = 'A';
                    this.isHit = true;
                    this.effectPlayed = false;
                    this.summoning = true;
                    // The interval chosen here is for the next summon: the first three triggers
                    // set 8 to 10 s, and from the fourth trigger on it is 60 s.
                    if (this.summonCount < 3) {
                        this.summonInterval = MathUtils.c(8f, 10f);
                    } else {
                        this.summonInterval = 60f;
                    }
                    this.castInterval = MathUtils.c(4f, 6f);
                    this.summonCount++;
                }
            } else {
                // 播放定身动画
                this.castTimer += this.delta;
                if (this.castTimer >= this.castInterval && !this.isHit) {
                    this.animState = 'I';
                    this.resumeState = this.animState;
                    this.attackType = '2'; // 召唤mainDebuff效果
                    this.castTimer = 0f;
                    this.animState = 'A';
                    this.isHit = true;
                    this.effectPlayed = false;
                    this.castTime = 0f;
                }
            }
        }
        // During a spell, once the spell animation reaches index 4 the rock effect plays on
        // castTime until rockFrames.c reports it done; it is drawn 250 right of x when facing
        // left, or 20 right otherwise.
        if (this.isHit) {
            if (this.attackType == '2') {
                // 召唤特效在第四帧 = 尖刺扎地
                int index = this.spellFrames.b(this.castTimer);
                if (index >= 4) {
                    if (!UiHelper.isLoading) {
                        this.castTime += this.delta;
                    }
                    if (!this.rockFrames.c(this.castTime)) {
                        if (this.facingLeft) {
                            batch.a(this.rockFrames.a(this.castTime),
                                getX() + 250,
                                getY() + 20,
                                300,
                                300);
                        } else {
                            batch.a(this.rockFrames.a(this.castTime),
                                getX() + 20,
                                getY() + 20,
                                300,
                                300);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void drawSkill(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        // Type '1' plays the stomp on spawnTimer; type '2' plays the spell on castTimer.
        if (this.attackType == '1') {
            batch.a(this.skillAnim.a(this.spawnTimer),
                this.facingLeft ? getX() : (getX() + getWidth() - this.flipOffset),
                getY(),
                this.facingLeft ? getWidth() : -getWidth(),
                getHeight());
            // 第七帧开始出现子弹
            int index = this.skillAnim.b(this.spawnTimer);
            // hitFrame is 6 from init, the seventh frame. The sound and the summon each fire
            // once per attack, guarded by effectPlayed and isAttacking.
            if (index >= this.hitFrame && !this.effectPlayed) {
                // 播放怒号声
                this.effectPlayed = true;
                SoundManager.getInstance().playSound("forestSkill");
            }
            if (index >= this.hitFrame && !this.isAttacking) {
                this.isAttacking = true;
                onSkillEnd(); // 原地召唤物
            } else if (this.skillAnim.c(this.spawnTimer)) {
                this.isAttacking = false;
                this.isHit = false;
                this.animState = 'I'; // 停留原地
                this.idleTime = 0f;
            }
        } else {
            batch.a(this.spellFrames.a(this.castTimer),
                this.facingLeft ? getX() : (getX() + getWidth() - this.flipOffset),
                getY(),
                this.facingLeft ? getWidth() : -getWidth(),
                getHeight());
            // 第八帧播放音效，第十帧定身
            int index = this.spellFrames.b(this.castTimer);
            if (index >= 7 && !this.effectPlayed) {
                // 播放怒号声
                this.effectPlayed = true;
                SoundManager.getInstance().playSound("stunSkill");
            }
            if (index >= 9 && !this.isAttacking) {
                this.isAttacking = true;
                onSkillEnd();
            } else if (this.spellFrames.c(this.castTimer)) {
                this.isAttacking = false;
                this.isHit = false;
                this.summoning = false;
                this.animState = 'I'; // 停留原地
                this.idleTime = 0f;
            }
        }
    }
}
