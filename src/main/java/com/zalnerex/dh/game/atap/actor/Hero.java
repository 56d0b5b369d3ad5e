/*
 * Runs one hero unit in battle: it loads skin frames, derives its timing and speed from GameState,
 * finds and approaches enemies, casts attacks and special skills, and draws itself with optional
 * aura and retain overlays. Setup runs init (profile and enemy list), then loadSkin, then
 * loadAnimations, which calls resetState. Each frame, act advances the timers and draws according
 * to animState, while drawBack routes to moveToTarget and drawFront to searchTarget to choose the
 * next state. In state 'A', checkCastEnd fires castSkill once per cast, and at the end of the cast
 * pickSkill returns the hero to idle and rolls the next special skill. These methods coordinate
 * only through shared fields: animState, animTime, idleTime, target and the isDead, isHit and
 * isAttacking flags.
 */
package com.zalnerex.dh.game.atap.actor;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.HeroState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.AppearEffect;
import com.zalnerex.dh.game.atap.effect.MineEffect;
import com.zalnerex.dh.game.atap.effect.SkillAttack;

/**
 * Most of the state read here is inherited rather than declared in this class: animState,
 * animTime, idleTime, idleDuration, width, position, delta and the various frame times.
 */
public class Hero extends Creature {

    /**
     * Reset to 0 by startAura and refreshStats, and advanced in act except while loading; once
     * auraAnim reports it finished for this time, act clears auraActive.
     */
    public float auraTimer = 0.0f;
    /**
     * Supplies the mode char read by updateStats, updateAttackSpeed, placeBody, fireAttack and
     * searchTarget, none of which check it for null, so init or loadHero must set it before
     * resetState or act runs.
     */
    protected HeroState profile;
    /**
     * Built by loadSkin from 20 idleKey frames and looped; drawIdle draws it in states 'I' and
     * 'P'.
     */
    public Animation<TextureRegion> walkAnim;
    /**
     * Built by loadAnimations with moveFrameTime and drawn by drawMove in state 'W';
     * updateAttackSpeed retunes its frame duration later.
     */
    public Animation<TextureRegion> attackAnim;
    /**
     * Built with walkFrameTime and drawn in state 'A', where its progress drives checkCastEnd;
     * updateStats retunes it.
     */
    public Animation<TextureRegion> castAnim;
    public Animation<TextureRegion> auraAnim;
    public Animation<TextureRegion> retainAnim;
    // Internal state fields
    private float retainTimer = 0.0f;
    /**
     * Set by triggerRetain; act clears retaining once retainTimer reaches this value.
     */
    private float retainDuration = 0.0f;
    /**
     * While true, act stops advancing animTime and moveToTarget returns immediately, so the hero
     * is frozen in place.
     */
    public boolean retaining = false;

    /**
     * Set by loadSkin when the skin number is 9 or more; it selects the larger frame arrays, the
     * shorter base frame times and the different draw offsets.
     */
    public boolean upgraded = false;
    /**
     * The element the hero fights with: the letter of its battle's mode at the last reset, so 'F'
     * (fire) in the forest raid, where orb2's fire deals four times its damage.
     */
    public char element = 'W';
    /**
     * The enemy list shared through init; searchTarget and moveToTarget scan it, and every skill
     * effect and the orb receive it.
     */
    com.badlogic.gdx.utils.a_2<Enemy> enemies;
    /**
     * Loaded once from the "hero" atlas; loadSkin reads its idle frames from it and returns it for
     * loadAnimations.
     */
    TextureAtlas atlas;
    /**
     * The three keys come from loadSkin's hero data; loadAnimations reads attackKey and castKey,
     * so it must run after loadSkin.
     */
    String idleKey = "";
    String attackKey = "";
    String castKey = "";
    public boolean auraActive = false;
    /**
     * The enemy currently being approached or attacked; fireAttack does nothing while it is null.
     */
    public Enemy target;
    public OrbActor orb;
    /**
     * Created by the first loadAnimations call; until then moveToTarget returns at once and
     * updateHitbox returns null.
     */
    Rectangle hitbox;
    /**
     * These arrays are kept between loads so that a reload of the same skin kind reuses them;
     * walkFrames is allocated once at 20 entries.
     */
    TextureRegion[] walkFrames;
    TextureRegion[] attackFrames;
    TextureRegion[] castFrames;
    /**
     * pickSkill sets at most one of these three flags, and castSkill checks them in the order
     * ultimate, explosion, wind.
     */
    boolean ultimateReady = false;
    boolean windReady = false;
    boolean explosionReady = false;
    /**
     * Counts ordinary picks in pickSkill; at 9 the next pick grants the ultimate.
     */
    public int skillCounter = 0;


    public Hero() {
        // The code passed with each hit to applyDamage in fireAttack.
        soundCode = 'h';
        this.atlas = UiHelper.loadAtlasByName("hero");
    }

    /**
     * Computes idleDuration (the wait between casts) and walkFrameTime (the cast frame time).
     * Example: with an attack base of 0.3, skill 2 off and a normal skin, idleDuration is 0.3,
     * progress is 100 - (int)(0.3/0.42*100) = 100 - 71 = 29, and walkFrameTime is 0.032 -
     * 29*0.00012 = 0.02852. With skill 2 on, idleDuration drops to 0.15, progress becomes 65, and
     * walkFrameTime becomes 0.0242.
     */
    public void updateStats() {
        if (this.upgraded) {
            attackFrameTime = 0.0277f;
        } else {
            attackFrameTime = 0.032f;
        }
        walkFrameTime = attackFrameTime;
        originX = (float) GameState.getInstance().getAttackBase();
        idleDuration = originX;
        hitFrame = 5;
        if (GameState.getInstance().isSkillActive(2)) {
            idleDuration = (float) (idleDuration / 2);
        }
        float idleMax = 0.42f;
        float idleMin = 0.03f;

        // A shorter idle time also shortens the cast frame time
        int progress = 100 - (int) (idleDuration / idleMax * 100.0f);
        char slot = profile.mode;
        if (idleDuration < idleMax) {
            float temp = walkFrameTime;
            float temp2 = walkFrameTime - progress * 0.00012f;
            if (temp2 <= temp) {
                walkFrameTime = temp2;
            }
        }
        // The 0.03 floor is applied after progress is computed, so progress still reflects the
        // unclamped idleDuration.
        if (idleDuration <= idleMin) {
            idleDuration = idleMin;
        }
        if (walkFrameTime <= 0.015f) {
            walkFrameTime = 0.015f;
        }
        // castAnim stays null until the first loadAnimations call, which builds it directly from
        // walkFrameTime.
        if (castAnim != null) {
            if (castAnim.a() != walkFrameTime) {
                castAnim.d(walkFrameTime);
            }
        }
        // Setting idleTime to idleDuration makes the wait count as already elapsed; resetState
        // overrides this with 0.
        idleTime = idleDuration;
    }

    /**
     * Puts the hero back into a fresh idle state with recomputed stats and all skill and retain
     * flags cleared.
     */
    public void resetState() {
        // Both stat methods must run before the flags are cleared. They read profile.mode, so init
        // must already have supplied a profile, and loadAnimations relies on the frame times they
        // compute.
        updateStats();
        updateAttackSpeed();
        element = profile.mode;
        position.c(60.0f, 10.0f);
        animState = 'I';
        isDead = false;
        isAttacking = false;
        isHit = false;
        ultimateReady = false;
        windReady = false;
        explosionReady = false;
        auraActive = false;
        target = null;
        // Zeroing idleTime here means a reset hero waits the full idleDuration before its first
        // attack, unlike after refreshStats.
        idleTime = 0.0f;
        animTime = 0.0f;
        retaining = false;
        retainTimer = 0.0f;
        retainDuration = 0.0f;
    }

    /**
     * This only stores values; it must come before loadAnimations, because resetState reads
     * profile.mode.
     */
    public void init(float startX, float startY, String nickname, String initialKey, HeroState hero, com.badlogic.gdx.utils.a_2<Enemy> enemyList) {
        setName(nickname);
        setPosition(startX, startY);
        profile = hero;
        enemies = enemyList;
    }

    /**
     * Builds the attack and cast animations from the given atlas using the keys from loadSkin; the
     * hitbox is created only on the first call.
     */
    public void loadAnimations(TextureAtlas atlas) {
        if (hitbox == null) {
            hitbox = new Rectangle();
            hitbox.c(50.0f, 10.0f);
        }
        resetState();
        int normalCastFrameCount = 8;
        int upgradeCastFrameCount = 10;

        // The array is reallocated when its length no longer fits the skin kind. For example,
        // switching from an upgraded skin to a normal one shrinks it from 16 to 12 entries, so no
        // frames are left over from the old skin.
        if (attackFrames == null) {
            if (upgraded) {
                attackFrames = new TextureRegion[16];
            } else {
                attackFrames = new TextureRegion[12];
            }
        } else {
            if (upgraded) {
                if (attackFrames.length != 16) {
                    attackFrames = new TextureRegion[16];
                }
            } else {
                if (attackFrames.length != 12) {
                    attackFrames = new TextureRegion[12];
                }
            }
        }
        for (int i = 0; i < attackFrames.length; i++) {
            // Frames are read from the atlas parameter rather than the field, with indices
            // starting at 0.
            attackFrames[i] = atlas.a(attackKey, i);
        }
        // moveFrameTime was just computed by updateAttackSpeed inside resetState.
        attackAnim = new Animation<TextureRegion>(moveFrameTime, attackFrames);
        attackAnim.setPlayMode(Animation.PlayMode.LOOP);
        if (castFrames == null) {
            if (upgraded) {
                castFrames = new TextureRegion[upgradeCastFrameCount];
            } else {
                castFrames = new TextureRegion[normalCastFrameCount];
            }
        } else {
            if (upgraded) {
                if (castFrames.length != upgradeCastFrameCount) {
                    castFrames = new TextureRegion[upgradeCastFrameCount];
                }
            } else {
                if (castFrames.length != normalCastFrameCount) {
                    castFrames = new TextureRegion[normalCastFrameCount];
                }
            }
        }
        for (int i = 0; i < castFrames.length; i++) {
            castFrames[i] = atlas.a(castKey, i);
        }
        // No play mode is set, so the cast animation plays once with Animation's default NORMAL
        // mode; checkCastEnd relies on this to detect the end of a cast.
        castAnim = new Animation<TextureRegion>(walkFrameTime, castFrames);
    }

    public void onTimeUp(boolean isActive) {
        // Once the idle wait has run out, startRecover sets isDead, which makes moveToTarget look
        // for a new nearest enemy.
        if (idleTime >= idleDuration) {
            startRecover();
        }
    }

    /**
     * Builds the aura animation once and reuses it afterwards: 25 frames named power_aura1 to
     * power_aura25 at 0.03 s each, about 0.75 s in total.
     */
    public void loadAura() {
        if (auraAnim == null) {
            TextureRegion[] frames = new TextureRegion[25];
            TextureAtlas atlas = GameAssets.assetManager.a("image/hero/heroInit.atlas", TextureAtlas.class);
            int frames_count = frames.length;
            for (int i = 0; i < frames_count; i++) {
                frames[i] = atlas.b("power_aura" + (i + 1));
            }
            auraAnim = new Animation<>(0.03f, frames);
        }
    }

    /**
     * Places the hero relative to the centre of the design width; upgraded skins and mode 'P' are
     * shifted further left and lower to fit their larger frames.
     */
    public void placeBody() {
        if (upgraded) {
            if (profile.mode == 'P') {
                setPosition(GameAssets.designWidth / 2 - 175, 546);
            } else {
                setPosition(GameAssets.designWidth / 2 - 140, 562);
            }
        } else {
            if (profile.mode == 'P') {
                setPosition(GameAssets.designWidth / 2 - 150, 552);
            } else {
                setPosition(GameAssets.designWidth / 2 - 115, 572);
            }
        }
    }

    /**
     * Parses the characters after the first six as an integer, so a key shorter than seven
     * characters or with non-digits there throws. For example, a number of 12 gives upgraded =
     * true and 8 gives false. The first idle frame sets the actor size and
     * spriteWidth/spriteHeight, and the method returns the field atlas.
     */
    public TextureAtlas loadSkin(String variantKey) {
        setName(variantKey);
        String numberPart = variantKey.substring(6, variantKey.length());
        int numVal = Integer.parseInt(numberPart);
        int threshold1 = 9;
        if (numVal >= threshold1) {
            upgraded = true;
        } else {
            upgraded = false;
        }

        String[] heroData = GameState.getInstance().loadHeroData(variantKey);
        idleKey = heroData[0];
        attackKey = heroData[1];
        castKey = heroData[2];
        String auraKey = heroData[3];
        // walkFrames is never resized after this, so every skin uses 20 idle frames.
        if (walkFrames == null) {
            walkFrames = new TextureRegion[20];
        }
        for (int i = 0; i < walkFrames.length; i++) {
            walkFrames[i] = atlas.a(idleKey, i);
            if (i == 0) {
                float width = walkFrames[i].b();
                float height = walkFrames[i].a();
                setSize(width, height);
                spriteWidth = (int) getWidth();
                spriteHeight = (int) getHeight();
            }
        }
        walkAnim = new Animation<>(idleFrameTime, walkFrames);
        walkAnim.setPlayMode(Animation.PlayMode.LOOP);
        return atlas;
    }

    /**
     * Derives the movement speed, stored in width and also used as the step length in
     * moveToTarget, and the attack-animation frame time moveFrameTime.
     */
    public void updateAttackSpeed() {
        float speedBase = (float) GameState.getInstance().getSpeedBase();
        int moveLimit = 400;
        if (upgraded) {
            deathFrameTime = 0.046f;
        } else {
            deathFrameTime = 0.05f;
        }

        height = speedBase;
        width = height;
        moveFrameTime = deathFrameTime;

        if (GameState.getInstance().isSkillActive(2)) {
            // Skill 2 adds 50%; for example, a speed base of 200 becomes 300.
            width = width + (50 * width / 100);
        }
        // The 400 cap is applied before the mode 'L' and 'P' multiplier, so those modes can exceed
        // it.
        if (width >= moveLimit) {
            width = moveLimit;
        }
        // In modes 'L' and 'P' the speed is replaced by computeAttackPower. For example, 300
        // becomes 750 in mode 'P'.
        if (profile.mode == 'L' || profile.mode == 'P') {
            float power = computeAttackPower();
            width = power;
        }

        // Above 220, each extra unit shortens the frame time by 1/41000. For example, a speed of
        // 750 on a normal skin gives 0.05 - 530/41000 ≈ 0.0371, and a speed of 300 gives about
        // 0.0480.
        if (width > 220) {
            float speed = width;
            moveFrameTime = deathFrameTime - ((speed - 220) / 41000.0f);
        }
        if (attackAnim != null) {
            if (attackAnim.a() != moveFrameTime) {
                attackAnim.d(moveFrameTime);
            }
        }
    }

    /**
     * When facingLeft is false, drawing starts at the right edge with a negative width, so the
     * frame is mirrored horizontally.
     */
    public void drawMove(Batch batch, float dt) {
        if (UiHelper.debugMode) {
            return;
        }
        TextureRegion tempFrame = attackAnim.getKeyFrame(animTime, true);
        float x = facingLeft ? getX() : getX() + getWidth();
        float w = facingLeft ? getWidth() : -getWidth();
        batch.draw(tempFrame, x, getY(), w, getHeight());
    }

    /**
     * Multiplies width by 2.5 in mode 'P' and by 3 otherwise. For example, 300 becomes 750 or 900.
     */
    public float computeAttackPower() {
        float base = width;
        if (profile.mode == 'P') {
            base = base + (base * 150 / 100);
        } else {
            base = base + (base * 200 / 100);
        }
        return base;
    }

    /**
     * Example: a raw attack of 1000 with a damage rate of 20 and a skill-2 bonus of 10 gives 1000
     * + 1000*30/100 = 1300. The ads boost doubles this to 2600, and a rank 'B' target with a rare
     * bonus of 25 raises it to 3250. A critical hit with a crit damage of 50 then gives 3250 +
     * 3250*50/100 = 4875.
     */
    public void fireAttack() {
        if (target == null) {
            return;
        }
        double rawStr = Double.parseDouble(UiHelper.decodeOrEmpty(GameState.getInstance().getAttack()));
        double damageRate = GameState.getInstance().getDamageRate();
        boolean hasRate2 = GameState.getInstance().isSkillActive(2);
        double skillRate = hasRate2 ? damageRate + GameState.getInstance().getBonusRate() : damageRate;

        double finalDmg = rawStr + rawStr * skillRate / 100;
        if (GameState.getInstance().adsActive) {
            if (GameDataStore.getInstance().getLongValue("adsPower") > 0) {
                finalDmg = finalDmg * 2;
            }
        }
        if (target.rank == 'B') {
            int enemyBonusVal = 0;
            if (GameState.getInstance().getRareBonus() > enemyBonusVal) {
                finalDmg = finalDmg + GameState.getInstance().getRareBonus() * finalDmg / 100;
            }
        }

        double critProb = GameState.getInstance().getCritChance();
        double critMultiplier = GameState.getInstance().getCritDamage();

        double random1 = 10.0;
        // The crit chance is divided by 10 before being passed to rollChance; for example, 150
        // becomes 15.
        double normalizedProb = critProb / random1;
        float finalProb = (float) normalizedProb;

        boolean criticalHit = UiHelper.rollChance(finalProb);
        double damage;
        if (criticalHit) {
            double critAmount = finalDmg * critMultiplier;
            damage = finalDmg + critAmount / 100;
        } else {
            damage = finalDmg;
        }
        char k = profile.mode;
        // Modes 'L' and 'P' play the weapon sound louder, at 0.6 instead of 0.5.
        if (k == 'L' || k == 'P') {
            if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("heroWeapon", 0.6f);
        } else {
            if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("heroWeapon", 0.5f);
        }
        float atk = computeAttackPower();
        // The attack power is sent as a string next to the computed damage, together with the
        // hero's sound code 'h'.
        target.applyDamage(String.valueOf(atk), damage, criticalHit, soundCode);
    }

    /**
     * Runs exactly one action per cast: the first ready special skill, or a plain fireAttack if
     * none is ready. Each skill returns early, so no normal hit accompanies it.
     */
    public void castSkill() {
        if (ultimateReady) {
            if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("heroAtk2", 0.8f);
            MineEffect vfx = Pools.b(MineEffect.class);
            vfx.castBlood(this, enemies, null);
            // Each effect is added to the stage and to the actor list through registerUnit.
            registerUnit(vfx);
            return;
        }

        if (explosionReady) {
            if (!UiHelper.debugMode) SoundManager.getInstance().playSoundWithVolume("explosion1", 0.5f);
            MineEffect vfx = Pools.b(MineEffect.class);
            vfx.castMine(this, enemies, null);
            registerUnit(vfx);
            return;
        }

        if (windReady) {
            if (!UiHelper.debugMode) {
                // The wind sound is scheduled with a delay of 1000 passed to playSoundDelayed.
                long delay = 1000;
                SoundManager.getInstance().playSoundDelayed("windSkill", 0.6f, delay);
            }
            AppearEffect vfx = Pools.b(AppearEffect.class);
            vfx.cast(this, enemies, null);
            registerUnit(vfx);
            return;
        }

        fireAttack();
    }

    /**
     * Starts the retain overlay and freeze; a duration of 0 ends it in the same act call that
     * first draws it.
     */
    public void triggerRetain(float duration) {
        retainDuration = duration;
        retainTimer = 0;
        retaining = true;
    }

    /**
     * isDead here marks only that a new target is needed, since moveToTarget searches again while
     * isDead is set and isHit is clear.
     */
    public void startRecover() {
        isDead = true;
        isHit = false;
        animTime = 0.0f;
    }

    public void checkCastEnd() {
        // updateStats always sets hitFrame to 5, so this branch is the one normally taken.
        // The skill fires once the frame index returned by b reaches 5, and isAttacking keeps it
        // to one fire per cast.
        if (hitFrame > 0) {
            if (castAnim.c(animTime)) {
                pickSkill();
            } else if (castAnim.b(animTime) >= hitFrame) {
                if (!isAttacking) {
                    isAttacking = true;
                    castSkill();
                }
            }
        } else {
            // The half-way threshold is used only when hitFrame is 0 or less.
            if (castAnim.c(animTime)) {
                // Transition out of casting state
                pickSkill();
            } else {
                int currentFrame = castAnim.b(animTime);
                // If b() yields 8 entries the threshold is 8/2-1 = 3, and with 10 entries it is 4.
                int castThreshold = (castAnim.b().length / 2) - 1;
                if (currentFrame >= castThreshold) {
                    if (!isAttacking) {
                        // Apply pending attack
                        isAttacking = true;
                        castSkill();
                    }
                }
            }
        }
    }

    /**
     * Ends a cast: it returns the hero to idle with all action flags cleared and decides which
     * special skill the next cast will use.
     */
    public void pickSkill() {
        int skillThreshold = 9;

        setState('I');
        idleTime = 0.0f;
        isHit = false;
        isAttacking = false;
        isDead = false;
        animTime = 0.0f;
        ultimateReady = false;
        windReady = false;
        explosionReady = false;

        // Select next special ability
        if (skillCounter >= skillThreshold) {
            skillCounter = 0;
            ultimateReady = true;
        } else if (UiHelper.rollChance(GameState.getInstance().getChanceBonus() / 10.0f)) {
            windReady = true;
        } else if (GameState.getInstance().isSkillActive(2)) {
            // The explosion is possible only while skill 2 is active, and is rolled with a chance
            // of 3.
            int explosionChance = 3;
            if (UiHelper.rollChance(explosionChance)) {
                explosionReady = true;
            } else {
                skillCounter++;
            }
        } else {
            skillCounter++;
        }
    }

    /**
     * This sets animState directly rather than through setState, so animTime is not reset.
     */
    public void startSkillCharge() {
        animState = 'P';
        facingLeft = true;
    }

    /**
     * Loops walkAnim by animTime, mirrored in the same way as drawMove.
     */
    public void drawIdle(Batch batch, float dt) {
        if (UiHelper.debugMode) {
            return;
        }

        TextureRegion tempFrame = walkAnim.getKeyFrame(animTime, true);
        float x = facingLeft ? getX() : getX() + getWidth();
        float w = facingLeft ? getWidth() : -getWidth();
        batch.draw(tempFrame, x, getY(), w, getHeight());
    }

    @Override
    public void act(Batch batch, float dt) {
        super.act(batch, dt);
        // animTime freezes while loading or retaining; advancing uses the inherited delta field
        // rather than dt.
        boolean pauseState = UiHelper.isLoading || retaining;
        if (!pauseState) {
            animTime += delta;
        }
        // Body and hitbox follow the actor's current position before any drawing or cast check
        // reads them.
        updateBody();
        updateHitbox();

        // Draw according to the animation state
        char state = animState;
        // A state other than 'W', 'P', 'A' or 'I' draws no hero frame.
        switch (state) {
            case 'W':
                drawMove(batch, dt);
                break;

            case 'P':
                // In 'P' the idle time keeps running even while loading, unlike in 'I'.
                idleTime += delta;
                drawIdle(batch, dt);
                break;

            case 'A':
                drawCast(batch, dt, delta);
                checkCastEnd();
                break;

            case 'I':
                if (!UiHelper.isLoading) {
                    idleTime += delta;
                }
                drawIdle(batch, dt);
                // In the idle state, an elapsed wait triggers startRecover and so a target search.
                onTimeUp(true);
                break;
        }

        // Draw the power aura
        if (auraActive) {
            if (!UiHelper.isLoading) {
                auraTimer += delta;
            }
            if (auraAnim != null) {
                // The aura turns itself off once its animation reports it finished for auraTimer;
                // if auraAnim was never loaded, nothing is drawn and the flag stays set.
                if (auraAnim.c(auraTimer)) {
                    auraActive = false;

                } else if (auraAnim != null) {
                    // The aura is drawn 160 wide and 240 high, 10 below the actor's y.
                    int ww = 160;
                    int hh = 160 + 80;

                    // The x anchor is position.c plus half of position.e, minus an offset per
                    // case: 140 for upgraded 'L'/'P', 80 for upgraded facing left, 70 for other
                    // upgraded skins, 110 for 'L'/'P', and 80 otherwise.
                    if (upgraded && profile != null && (profile.mode == 'L' || profile.mode == 'P')) {
                        int startOffset = 140;
                        if (!UiHelper.debugMode) {
                            TextureRegion tempFrame = auraAnim.getKeyFrame(auraTimer, true);
                            float centered = position.c + position.e / 2 - startOffset;
                            batch.draw(tempFrame, centered, getY() - 10, ww, hh);
                        }
                    } else if (upgraded && facingLeft) {
                        int startOffset = 80;
                        if (!UiHelper.debugMode) {
                            TextureRegion tempFrame = auraAnim.getKeyFrame(auraTimer, true);
                            float centered = position.c + position.e / 2 - startOffset;
                            batch.draw(tempFrame, centered, getY() - 10, ww, hh);
                        }
                    } else if (upgraded) {
                        int startOffset = 70;
                        if (!UiHelper.debugMode) {
                            TextureRegion tempFrame = auraAnim.getKeyFrame(auraTimer, true);
                            float centered = position.c + position.e / 2 - startOffset;
                            batch.draw(tempFrame, centered, getY() - 10, ww, hh);
                        }
                    } else if (profile != null && (profile.mode == 'L' || profile.mode == 'P')) {
                        int startOffset = 110;
                        if (!UiHelper.debugMode) {
                            TextureRegion tempFrame = auraAnim.getKeyFrame(auraTimer, true);
                            float centered = position.c + position.e / 2 - startOffset;
                            batch.draw(tempFrame, centered, getY() - 10, ww, hh);
                        }
                    } else if (facingLeft) {
                        int startOffset = 80;
                        if (!UiHelper.debugMode) {
                            TextureRegion tempFrame = auraAnim.getKeyFrame(auraTimer, true);
                            float centered = position.c + position.e / 2 - startOffset;
                            batch.draw(tempFrame, centered, getY() - 10, ww, hh);
                        }
                    } else {
                        int startOffset = 80;
                        if (!UiHelper.debugMode) {
                            TextureRegion tempFrame = auraAnim.getKeyFrame(auraTimer, true);
                            float centered = position.c + position.e / 2 - startOffset;
                            batch.draw(tempFrame, centered, getY() - 10, ww, hh);
                        }
                    }
                }
            }
        }

        // Render forced stun status
        if (retaining) {
            // The retain timer pauses while loading, so loading time does not use up the retain
            // duration.
            if (!UiHelper.isLoading) retainTimer += delta;
            // The retain animation is built once: 5 frames "retain" with indices 1 to 5 from the
            // "magic" atlas, at 0.095 s each.
            if (retainAnim == null) {
                int count = 5;
                int estart = 1;
                float duration = 0.095f;
                TextureRegion[] frames = new TextureRegion[count];
                String prefix = "retain";
                TextureAtlas atlas = UiHelper.loadAtlasByName("magic");
                for (int j = 0; j < frames.length; j++) {
                    frames[j] = atlas.a(prefix, j + estart);
                }
                retainAnim = new Animation<>(duration, frames);
            }
            int halfW = 68;
            int adjY = 5;
            if (!UiHelper.debugMode) {
                // The overlay sits 95 above position.d on upgraded skins and 90 above on others,
                // offset 68 left of the anchor.
                if (upgraded) {
                    // Upgraded skins are drawn higher
                    adjY = adjY + 90;
                    TextureRegion tempFrame = retainAnim.getKeyFrame(retainTimer, true);
                    float centered = position.c + position.e / 2 - halfW;
                    batch.draw(tempFrame, centered, position.d + adjY);
                } else {
                    adjY = adjY + 85;
                    TextureRegion tempFrame = retainAnim.getKeyFrame(retainTimer, true);
                    float centered = position.c + position.e / 2 - halfW;
                    batch.draw(tempFrame, centered, position.d + adjY);
                }
            }
            // The check runs even in debug mode, where nothing is drawn, so the retain still ends
            // on time.
            if (retainTimer >= retainDuration) {
                retaining = false;
            }
        }
    }

    /**
     * Keeps the hitbox 35 units right of the actor's x; it returns null before loadAnimations has
     * created it.
     */
    public Rectangle updateHitbox() {
        if (hitbox != null) {
            float offsetX = 35;
            float offsetY = 0;
            hitbox.b(getX() + offsetX, getY() + offsetY);
        }
        return hitbox;
    }

    /**
     * Moves the body rectangle to the same 35-unit offset as the hitbox.
     */
    public Rectangle updateBody() {
        position.b(getX() + 35.0f, getY());
        return position;
    }

    /**
     * Lets enemies come to the hero in modes 'L' and 'P'; it does nothing while loading or in the
     * middle of a cast.
     */
    public void searchTarget(Batch batch) {
        boolean shouldIdle = true;
        if (UiHelper.isLoading || position == null) {
            return;
        }
        if (animState == 'A') {
            return;
        }

        // Spot enemies walking nearby
        if (profile.mode == 'L' || profile.mode == 'P' && target == null) {
            // The guard above groups as L || (P && target == null): in mode 'L' the scan runs on
            // every call and can replace the target, while in 'P' it runs only when there is no
            // target. Rewarded enemies are skipped.
            for (int i = 0; i < enemies.d; i++) {
                Enemy mon = enemies.get(i);
                if (mon.isRewarded) continue;
                if (position.a(mon.getBody())) {
                    target = mon;
                    shouldIdle = false;
                    break;
                }
            }
        }

        // Resolve action sequence
        if (profile.mode == 'P' && target != null) {
            // In mode 'P' a held target keeps the hero out of the idle branch even when this scan
            // found nothing.
            shouldIdle = false;
        }
        // With nothing found, mode 'L' switches to 'W', which draws attackAnim, whatever target it
        // still holds.
        if (shouldIdle) {
            if (profile.mode == 'L') {
                setState('W');
            } else if (target != null && target.isRewarded) {
                setState('I');
            }
        } else if ((target != null && !target.isRewarded)) {
            boolean didAttack = false;
            // A cast starts at once from state 'W'; otherwise it waits until the idle time reaches
            // idleDuration.
            if (animState == 'W' || idleTime >= idleDuration) {
                didAttack = true;
            }
            if (!didAttack) {
                return;
            }
            setState('A');
            target.targeted = true;
        } else if (profile.mode == 'P' && (target != null && target.isRewarded)) {
            setState('I');
            target = null;
        }
    }

    /**
     * Lets the hero walk to the nearest enemy; it does nothing while loading, before the hitbox
     * exists, or while retaining.
     */
    public void moveToTarget(Batch batch) {
        if (UiHelper.isLoading) return;
        if (hitbox == null) return;
        if (retaining) return;

        // Resolve destination target
        if (isDead && !isHit) {
            // The search clears target first, so if no enemy qualifies the next check sends the
            // hero to idle with isDead set.
            if (enemies != null && enemies.d > 0) {
                target = null;
                // Starting at 3200 makes any enemy farther than that distance ineligible.
                float nearest = 100 * 32;
                for (int i = 0; i < enemies.d; i++) {
                    Enemy mon = enemies.get(i);
                    // Rewarded enemies, rank 'O' enemies and enemies outside x from -100 to the
                    // design width plus 100 are skipped.
                    if (mon.isRewarded || mon.rank == 'O') continue;
                    int offscreenLimit = GameAssets.designWidth + 100;
                    boolean safeSpot = mon.getX() > -100 && mon.getX() < offscreenLimit;
                    if (safeSpot) {
                        float dist = UiHelper.distanceBetween(this, mon);
                        if (nearest > dist) {
                            target = mon;
                            isDead = false;
                            animTime = 0.0f;
                            nearest = dist;
                        }
                    }
                }
            }
        }

        // isHit holds the hero in place from contact until pickSkill clears it at the end of the
        // cast.
        if (isHit) return;
        if ((target == null || target.isRewarded) || isDead) {
            isDead = true;
            setState('I');
            return;
        }

        if (idleTime < idleDuration) return;

        // On contact the hero turns, switches to 'A' and sets isHit, so no movement happens during
        // the cast.
        if (hitbox.a(target.getBody())) {
            float heroCx = hitbox.c + hitbox.e / 2;
            float targetCx = target.getBounds().c + target.getBounds().e / 2;
            facingLeft = heroCx < targetCx;

            setState('A');
            isHit = true;
            return;
        }

        setState('W');
        float oldPosX = getX();
        float oldPosY = getY();

        Rectangle targetBox = target.getBody();
        float targetCx = targetBox.d + targetBox.f / 2;
        float targetCy = targetBox.c() + targetBox.e / 2;
        float curCx = hitbox.d() + hitbox.a() / 2;
        float curCy = hitbox.c() + hitbox.b() / 2;

        float ang = MathUtils.a(targetCx - curCx, targetCy - curCy);
        // Each frame the hero steps along the angle toward the target's centre by a length derived
        // from width and delta.
        float freq = UiHelper.multiply(width, delta);

        setPosition(oldPosX + MathUtils.b(ang) * freq, oldPosY + MathUtils.d(ang) * freq);

        // Bounds safety
        {
            int boundL = -100;
            int boundR = GameAssets.designWidth + 100;
            // If the target's box leaves the range from -100 to the design width plus 100, the
            // hero gives up, goes idle and searches again.
            if (targetBox.c() < boundL || targetBox.c() > boundR) {
                isDead = true;
                setState('I');
                return;
            }
        }

        // facingLeft becomes true when the target's centre lies to the right of the hero's, which
        // is the unmirrored draw.
        if (hitbox.c + hitbox.e / 2 < targetBox.c + targetBox.e / 2) {
            facingLeft = true;
        } else {
            facingLeft = false;
        }

        // Any on-screen enemy that meets the hitbox during the walk becomes the target, even if it
        // was not the one being chased.
        for (int i = 0; i < enemies.d; i++) {
            Enemy mon = enemies.get(i);
            if (!UiHelper.isOnScreen(mon)) continue;

            Rectangle collisionBox = mon.getBounds();
            if (hitbox.a(collisionBox)) {
                target = mon;
                return;
            }
        }
    }

    /**
     * A null orbId throws a NullPointerException at the equals call.
     */
    public void showOrb(c.a.a.z.a.e uiStage, String orbId) {
        // An empty orbId only calls M on an existing orb. Otherwise one OrbActor is reused,
        // re-initialised and passed to uiStage.b on every call.
        if (orbId.equals("")) {
            if (orb != null) {
                orb.M();
            }
            return;
        }
        if (orb == null) {
            orb = new OrbActor();
        }
        orb.init(orbId, this, profile, enemies);
        uiStage.b(orb);
    }

    /**
     * Restarts the aura timer when skill 2 is active, then recomputes both stat sets. Unlike
     * resetState, this leaves idleTime equal to idleDuration, so the hero can act at once.
     */
    public void refreshStats() {
        if (GameState.getInstance().isSkillActive(2)) {
            auraActive = true;
            auraTimer = 0.0f;
        }

        updateStats();
        updateAttackSpeed();
    }

    /**
     * Loads hero id's skin and animations for display on its own (HeroDetailPopup's portrait),
     * taking the battle field's mode when no profile was given.
     */
    public void loadHero(String id) {
        if (profile == null) {
            profile = GameState.getInstance().getBattleScreen();
        }
        // loadSkin runs first because it sets upgraded and the frame keys that loadAnimations
        // reads.
        loadAnimations(loadSkin(id));
    }

    /**
     * KnightActor's step in every mode but 'L' and 'P': the hero walks to the nearest enemy.
     */
    public void drawBack(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        // The alpha argument is unused, and moveToTarget ignores the batch it receives.
        moveToTarget((Batch) batch);
    }

    /**
     * KnightActor's step in modes 'L' and 'P': the hero meets the enemies that walk up to it.
     */
    public void drawFront(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        searchTarget((Batch) batch);
    }

    /**
     * Loads the aura if needed and restarts it from time 0, passing 185 for upgraded skins and 125
     * otherwise to position.b.
     */
    public void startAura() {
        int baseYL = 125;
        int baseYH = 185;
        loadAura();
        auraTimer = 0.0f;
        auraActive = true;
        if (upgraded) {
            position.b(baseYH);
        } else {
            position.b(baseYL);
        }
    }

    public void setState(char state) {
        // animTime restarts only on an actual state change, so setting the current state again
        // keeps its animation running.
        if (animState != state) {
            animState = state;
            animTime = 0.0f;
        }
    }

    public void drawCast(Batch batch, float dt, float delta) {
        if (UiHelper.debugMode) {
            return;
        }

        // castAnim is read without looping, unlike the idle and move animations, which is what
        // lets the cast end.
        TextureRegion tempFrame = castAnim.a(animTime);
        float x = facingLeft ? getX() : getX() + getWidth();
        float w = facingLeft ? getWidth() : -getWidth();
        batch.draw(tempFrame, x, getY(), w, getHeight());
    }

    /**
     * Either target can be absent; the effect is added to whichever of mainStage and stageActors
     * exists.
     */
    public void registerUnit(SkillAttack unit) {
        if (UiHelper.mainStage != null) UiHelper.mainStage.b(unit);
        if (UiHelper.stageActors != null) UiHelper.stageActors.add(unit);
    }
}
