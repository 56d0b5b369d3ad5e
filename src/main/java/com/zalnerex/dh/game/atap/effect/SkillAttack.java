/*
 * Holds one attack or skill projectile and turns the player's current stats into the damage it
 * deals. One of the init methods reads attack, bonuses, bleed and crit values from GameState and
 * stores them in the object. strike or strikeSkill then uses those values to hit an Enemy, and a
 * fresh roll decides each hit's crit. While the attack is not finished, the per-frame draw call
 * advances elapsed. endSkill or checkBounds marks it finished, and resetState or clear readies it
 * for reuse.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.math.q;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.audio.Completable;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class SkillAttack extends c.a.a.z.a.b_2 implements Completable {
    public String skillName = "";
    public boolean alreadyHit;
    protected Hero owner;
    public q position = new q();
    public q velocity = new q();
    public float elapsed = 0f;
    public float baseY = 0;
    public float delta = 0f;
    public float hitChance = 100;
    public float knockback = 0;
    protected Enemy target;
    public com.badlogic.gdx.utils.a_2<Enemy> targets;
    public com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> frames;
    /**
     * Holds the base hit value that the chosen init method computes. strike and strikeSkill read
     * it, and applyBleedBonus can raise it.
     */
    private double damage = 0;
    /**
     * Stored as read from GameState. The strike methods divide it by 10 only when they roll.
     */
    private float critChance = 0;
    private double critMultiplier = 0;
    public boolean finished;
    /**
     * The y that the weapon projectiles and the laser start from, at the launcher below the field
     * (the "d" fan in WeaponSelectPanel starts there too).
     */
    public float rotation = 270;
    public char element = 's';
    public com.badlogic.gdx.math.o bounds = new com.badlogic.gdx.math.o();
    public com.badlogic.gdx.math.l hitShape = null;
    double bleedRate = 0;
    /**
     * Finished attacks stop advancing elapsed in the draw call, and isFinished reports the flag to
     * the Completable caller.
     */
    public void endSkill() {
        finished = true;
        M();
    }

    public void resetState() {
        finished = false;
        elapsed = 0f;
    }

    /**
     * Applies only when ads are active and a positive "adsPower" value is stored. It doubles
     * whatever damage the caller has built up to this point.
     */
    public void applyPremiumBonus() {
        if (GameState.getInstance().adsActive && GameDataStore.getInstance().getLong("adsPower") > 0)
            damage = damage * 2;
    }

    /**
     * Computes damage in a fixed order. With attack 100 and attack bonus 20, damage is 120. An
     * active skill 2 at effect rate 150 makes it 180, the premium bonus doubles that to 360, and
     * element 'B' at rate 110 gives 396. Any element other than B, M or T leaves it unchanged.
     */
    public void initWithCaster(Hero caster, com.badlogic.gdx.utils.a_2<Enemy> targets, q velocity, char element) {
        owner = caster;
        this.targets = targets;
        if (velocity != null) this.velocity.d(velocity);
        alreadyHit = false;
        resetState();
        // Attack comes back as a value that UiHelper turns into a numeric string.
        // Double.parseDouble throws if that string is not a valid number.
        double atkStr = Double.parseDouble(UiHelper.toNumberString(GameState.getInstance().getAttack()));
        damage = atkStr + (atkStr * GameState.getInstance().getAttackBonus() / 100);
        bleedRate = GameState.getInstance().getBleedRate();
        if (GameState.getInstance().isSkillActive(2))
            damage = (damage * GameState.getInstance().getEffectDamageRate()) / 100.0d;
        applyPremiumBonus();
        if (element == 'B')
            damage = (damage * GameState.getInstance().getTypeBDamageRate()) / 100.0d;
        else if (element == 'M')
            damage = (damage * GameState.getInstance().getTypeMDamageRate()) / 100.0d;
        else if (element == 'T')
            damage = (damage * GameState.getInstance().getTypeTDamageRate()) / 100.0d;
        critChance = (float) GameState.getInstance().getCritChance();
        critMultiplier = GameState.getInstance().getCritDamage();
    }

    public void strike(Enemy e) {
        applyBleedBonus(e);
        double dmg = damage;
        boolean isCrit = UiHelper.rollChance(critChance / 10f);
        if (isCrit) dmg += (dmg * critMultiplier) / 100.0;
        e.applyDamage(owner.getName(), dmg, isCrit, element);
    }

    // Finishes the attack once it has left the visible area.
    public void checkBounds(float x, float y) {
        if (y >= GameAssets.designHeight - 100 || y <= -50 || x >= GameAssets.designWidth || x <= -100)
            endSkill();
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    /**
     * Sets neither owner nor velocity. If reading the stats row fails, the stack trace is printed,
     * damage keeps its value from before the orb scaling, and the crit values are still loaded.
     */
    public void initOrb(String skillName, Hero caster, com.badlogic.gdx.utils.a_2<Enemy> targets, int level) {
        this.targets = targets;
        alreadyHit = false;
        resetState();
        double atkStr = Double.parseDouble(UiHelper.toNumberString(GameState.getInstance().getAttack()));
        damage = atkStr + (atkStr * GameState.getInstance().getAttackBonus() / 100);
        bleedRate = GameState.getInstance().getBleedRate();
        applyPremiumBonus();
        try {
            String[] skillPlayerStats = GameState.getInstance().getRow(skillName);
            // Column 5 of the skill's row is the orb power as a percent, so a value of 150 makes
            // 120 damage into 180.
            int orbPower = (int) UiHelper.parseDouble(skillPlayerStats[5]);
            damage = (damage * orbPower) / 100f;
            // Each orb multiplies damage only in its matching battle-screen mode. orb3 doubles it
            // and the others quadruple it.
            if (skillName.equals("orb1")) {
                if (GameState.getInstance().getBattleScreen().mode == 'P')
                    damage = damage * 4;
            } else if (skillName.equals("orb2")) {
                if (GameState.getInstance().getBattleScreen().mode == 'F')
                    damage = damage * 4;
            } else if (skillName.equals("orb3")) {
                if (GameState.getInstance().getBattleScreen().mode == 'A' || GameState.getInstance().getBattleScreen().mode == 'J')
                    damage = damage * 2;
            } else if (skillName.equals("orb4")) {
                if (GameState.getInstance().getBattleScreen().mode == 'I')
                    damage = damage * 4;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        critChance = (float) GameState.getInstance().getCritChance();
        critMultiplier = GameState.getInstance().getCritDamage();
    }

    /**
     * The element bonus comes from the element field as it stands now, so element must already be
     * set before this call. Example: attack 100, skill bonus 30 and element bonus 20 give 150, and
     * a basePower of 80 turns that into 120.
     */
    public void initScaled(String skillName, com.badlogic.gdx.utils.a_2<Enemy> targets, q velocity, int slotIndex, float basePower) {
        this.skillName = skillName;
        this.targets = targets;
        if (velocity != null) this.velocity.d(velocity);
        alreadyHit = false;
        resetState();
        double totalBonus = GameState.getInstance().getSkillBonus();
        // The laser and meteor skills get only the general skill bonus.
        if (!skillName.equals("magicLaserSkill") && !skillName.equals("magicMeteorSkill")) {
            if (element == 's')
                totalBonus += GameState.getInstance().getSkillBonusS();
            else if (element == 'm')
                totalBonus += GameState.getInstance().getSkillBonusM();
            else if (element == 'd')
                totalBonus += GameState.getInstance().getSkillBonusD();
            else if (element == 'e')
                totalBonus += GameState.getInstance().getSkillBonusE();
            else if (element == 'p')
                totalBonus += GameState.getInstance().getSkillBonusP();
        }
        double atkStr = Double.parseDouble(UiHelper.toNumberString(GameState.getInstance().getAttack()));
        damage = atkStr + (atkStr * totalBonus / 100);
        bleedRate = GameState.getInstance().getSkillBleedRate();
        applyPremiumBonus();
        // A basePower of zero or less leaves damage unscaled. init relies on this by passing 0.
        if (basePower > 0)
            damage = (damage * basePower) / 100;
        critChance = (float) GameState.getInstance().getSkillCritChance();
        critMultiplier = GameState.getInstance().getSkillCritDamage();
    }

    public void init(String skillName, com.badlogic.gdx.utils.a_2<Enemy> targets, q velocity, int slotIndex) {
        initScaled(skillName, targets, velocity, slotIndex, 0);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
        if (!finished && !UiHelper.isLoading) {
            delta = c.a.a.i.b.a();
            elapsed += delta;
        }
    }

    // Extra damage against enemies of type 'B'.
    public void applyBleedBonus(Enemy enemy) {
        // Writes back into damage, so later strikes and later targets start from the raised value.
        if (enemy.rank == 'B' && bleedRate > 0)
            damage = damage + (damage * bleedRate) / 100.0;
    }

    /**
     * Same as strike, except the hit is credited to the given skill name rather than the owner's
     * name.
     */
    public void strikeSkill(String skillName, Enemy e) {
        applyBleedBonus(e);
        double dmg = damage;
        boolean isCrit = UiHelper.rollChance(critChance / 10f);
        if (isCrit) dmg = dmg + (dmg * critMultiplier) / 100.0;
        e.applyDamage(skillName, dmg, isCrit, element);
    }

    @Override
    public void clear() {
        elapsed = 0;
        finished = false;
    }
}
