/*
 * Damage-over-time area. activate computes its damage from GameState and places it at the owner.
 * draw then deals a tick of damage, every 0.5 of accumulated time, to each on-screen enemy whose
 * bounds meet position. It finishes once both duration has passed and requiredTicks ticks have
 * happened, then calls M(). reset clears only animTime and finished, so activate must run before
 * each use; activate also supplies targets, which draw reads.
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

public class PoisonOrbEffect extends Creature implements Completable {

    float duration = 3;
    public boolean finished;
    public boolean tickReady;
    public Array<Enemy> targets;

    private double bonusPercent = 0;
    private float critChance = 0;
    private double extraPercent = 0;
    float tickTimer = 0;
    public Animation<TextureRegion> frames;
    int tickCount = 0;
    int requiredTicks = 4;

    public PoisonOrbEffect() {
        TextureAtlas gunFx = UiHelper.loadAtlasByName("effect");
        TextureRegion[] gunFrames = new TextureRegion[11];
        for (int j = 0; j < gunFrames.length; j++) gunFrames[j] = gunFx.a("toxic_puddle", j + 1);
        frames = new Animation<TextureRegion>(0.05f, gunFrames);
        soundCode = 'm';
        position.c(150, 70);
    }

    public void activate(String key, ToxicOrbEffect owner, Hero hero, Array<Enemy> monsters, int zoomLevel) {
        tickReady = false;
        this.finished = false;
        animTime = 0f;
        String damage = UiHelper.decodeOrEmpty(GameState.getInstance().getAttack());
        // Parsed outside the try, so a non-numeric attack string throws out of activate.
        double baseDamage = Double.parseDouble(damage);
        // getAttackBonus is a percent: attack 1000 with bonus 20 gives 1200.
        double finalDamage = baseDamage + (GameState.getInstance().getAttackBonus() * baseDamage / 100);
        bonusPercent = GameState.getInstance().getRareBonus();
        if (GameState.getInstance().adsActive && (GameDataStore.getInstance().getLongValue("adsPower") > 0)) {
            finalDamage *= 2;
        }
        critChance = (float) GameState.getInstance().getCritChance();
        extraPercent = GameState.getInstance().getCritDamage();

        try {
            String[] orbValues = GameState.getInstance().getRow("orb4");
            // The sixth orb4 column is a percent truncated to int: 1200 with 150 gives 1800. An
            // exception anywhere in this block skips the rest of it, including the 'I' mode
            // factor.
            int ratio = (int) UiHelper.parseDouble(orbValues[5]);
            finalDamage = finalDamage * ratio / 100;

            if (GameState.getInstance().getBattleScreen().mode == 'I') {
                finalDamage *= 4;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        attackDamage = finalDamage;
        targets = monsters;
        b(owner.G(), owner.H() + 5);
        position.b(G() + 20, H());
        tickReady = false;
        // Level 1 gives duration 2 at 55%, level 2 gives 3 at 60%, level 3 gives 4 at 65%, and any
        // other value gives 1 at 50%; the 1800 above becomes 1080 at level 2.
        if (zoomLevel == 1) {
            duration = 2;
            attackDamage = finalDamage * 55 / 100;
        } else if (zoomLevel == 2) {
            duration = 3;
            attackDamage = finalDamage * 60 / 100;
        } else if (zoomLevel == 3) {
            duration = 4;
            attackDamage = finalDamage * 65 / 100;
        } else {
            duration = 1;
            attackDamage = finalDamage * 50 / 100;
        }

        tickTimer = 0;
        tickCount = 0;
        // Two ticks per unit of duration: 4, 6 and 8 ticks for levels 1 to 3, and 2 otherwise.
        requiredTicks = (int) (duration / 0.5f);
    }

    @Override
    public boolean isFinished() { return finished; }

    public void applyDamageTo(String source, Enemy target) {

        double baseHit = attackDamage;
        // bonusPercent applies only to rank 'B' enemies: 1000 with 30 becomes 1300, and a crit
        // with extraPercent 50 then makes 1950.
        if (bonusPercent > 0 && target.rank == 'B') {
            baseHit += (bonusPercent * baseHit) / 100;
        }

        // critChance is divided by 10 before the roll; the two calls differ only in the damage
        // passed.
        if (UiHelper.rollChance(critChance / 10)) {
            baseHit += (extraPercent * baseHit) / 100;
            target.applyDamage(source, baseHit, false, soundCode, c.a.a.w.b_2.s);
        }else {
            target.applyDamage(source, baseHit, false, soundCode, c.a.a.w.b_2.s);
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // The timers stop once finished and while loading, so loading pauses the ticks as well.
        if (!finished) {
            if (!UiHelper.isLoading) {
                delta = c.a.a.i.b.a();
                animTime += delta;
                tickTimer += delta;
            }
        }

        if(!UiHelper.debugMode) { batch.draw(frames.getKeyFrame(animTime, true), G(), H() + 10, 200, 53);}

        // one damage tick every half second
        if (tickTimer >= 0.5) {
            // Resetting to 0 rather than subtracting 0.5 drops any overshoot, so ticks can come
            // slightly later than every 0.5.
            tickTimer = 0f;
            tickReady = true;
            tickCount++;
        }

        if (tickReady) {
            tickReady = false;
            for (int x = 0; x < targets.d; x++) {
                Enemy target = targets.get(x);
                // Enemies off screen are skipped even if they overlap.
                if (!UiHelper.isOnScreen(target)) continue;
                if (position.a(target.getBounds())) {
                    applyDamageTo("orb4Sub", target);
                }
            }
        }

        // Because dropped overshoot lets tickCount lag behind animTime, waiting for both
        // conditions keeps the last ticks from being skipped.
        if (animTime >= duration && tickCount >= requiredTicks) {
            finished = true;
            M();
        }
    }

    @Override
    public void reset() {
        // Pool reset; the tick state is cleared in activate instead.
        animTime = 0f;
        this.finished = false;
    }
}
