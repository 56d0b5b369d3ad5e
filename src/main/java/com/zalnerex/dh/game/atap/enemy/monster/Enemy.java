/*
 * Runs one monster on the battle field. Each call to draw advances the animation clock, moves the
 * monster (hit shake, scrolling with the hero, or walking) and dispatches on the one-letter
 * animState to draw and update the idle, walk, hit, skill or death state. spawn prepares a monster
 * by calling setup, setLevelInfo and setupExpBar in that order, then places it by name and zone.
 * applyDamage lowers the HP, which is held as text, updates the bar and switches the state;
 * grantReward pays out gold, experience, quest progress and zone-specific items partway through
 * the death. The zone and rank letters choose most branches, and subclasses hook in through the
 * empty methods at the end.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.zalnerex.dh.game.atap.actor.Creature;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.Completable;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.effect.CriticalHitEffect;
import com.zalnerex.dh.game.atap.effect.RewardFlyout;
import com.zalnerex.dh.game.atap.hud.ExpBar;

/**
 * Fields such as position, animState, animTime, delta, facingLeft, width, idleTime, currentHp and
 * maxHp are inherited from Creature. isFinished, from Completable, reports animDone so the owner
 * can tell when the death is over.
 */
public class Enemy extends Creature implements Completable {

    /**
     * Drawn by drawMove while in the walk state 'W'; when it is null, drawMove loops idleAnim
     * instead.
     */
    public Animation<TextureRegion> walkAnim;
    /**
     * Drawn in the death state 'D' by drawAttack and timed by updateDeath, so it plays as the
     * death animation. When it is null, the death waits deathDelay seconds instead.
     */
    public Animation<TextureRegion> attackAnim;
    /**
     * When it is set and stunTimer is above zero, the hit state 'H' ends when this animation
     * finishes rather than after four idle frames.
     */
    public Animation<TextureRegion> castAnim;
    /**
     * Drawn in state 'A' by drawSkill; while it is null, that state draws nothing.
     */
    public Animation<TextureRegion> skillAnim;
    /**
     * Set by updateDeath once the death animation or delay is over, returned by isFinished, and
     * cleared by setup and reset.
     */
    public boolean animDone;
    /**
     * Empty until loadAnimations stores the monster name; the reward, wander and damage branches
     * compare against it.
     */
    String name = "";
    /**
     * True after loadAnimations when the new name is the first one loaded or differs from the
     * previous one.
     */
    boolean nameChanged = false;
    String idleName = "idle";
    String walkName = "walk";
    String hitName = "hit";
    String dieName = "die";
    /**
     * Stays null until buildHitbox runs during spawn; collidesWith moves it to the corner of
     * position before each test.
     */
    public Polygon hitbox = null;
    /**
     * Frame index of skillAnim at which drawSkill fires onSkillEnd once per cast; hitCountFlag
     * marks that it has fired.
     */
    public int attackFrameCount = 0;
    boolean hitCountFlag = false;
    /** Monster level from spawn, used by the reward formulas. */
    public int level;
    /** The walking speed (width) that setup gave; the subclasses restore width from it. */
    public float baseWidth;
    /** Set by the hero when it starts an attack on this monster. */
    public boolean targeted;
    /** Subclass tuning read by nothing in this class: knockback strength and the collision flags. */
    public int pushForce;
    public boolean collidable = true;
    public boolean invulnerable;
    /**
     * Only its position is set in this class, by updateLabel.
     */
    public Rectangle labelPos = new Rectangle();
    /**
     * Looped by drawIdle, and drawn by drawMove when walkAnim is missing; the hit state also ends
     * by counting its frame index.
     */
    public Animation<TextureRegion> idleAnim;
    /**
     * These counters are zeroed by loadAnimations. attackCount must be above zero for drawAttack
     * to draw attackAnim, and a stunTimer above zero blocks the hit shake in draw.
     */
    int idleCount = 0;
    int walkCount = 0;
    int stunTimer = 0;
    int attackCount = 0;
    /**
     * Lava and phoenix monsters read its animState and width to scroll with it; it is set in
     * setup.
     */
    Hero target;
    /**
     * Progress is a percentage from 0 to 100. It is created once by setupExpBar and reused by
     * later spawns of the same instance.
     */
    public ExpBar hpBar;
    /**
     * Boss icon drawn to the left of the bar; it is loaded once and then kept.
     */
    public TextureRegion titleIcon;
    /**
     * Scratch vectors reused by updateChase so moving allocates nothing per frame. targetPos is
     * the walk destination, set by wander, by spawn in zone 'D' and by updateChase.
     */
    public Vector2 currentPos = new Vector2();
    public Vector2 moveStep = new Vector2();
    public Vector2 maxStep = new Vector2();
    public Vector2 direction = new Vector2();
    public Vector2 targetPos = new Vector2();
    /**
     * Seconds since the last hit or setHp call; drawOverlay hides a non-boss bar once it exceeds
     * hitDuration.
     */
    private float hitTimer = 0.0F;
    public float hitDuration = 3.0F;
    /**
     * 'B' marks a boss; setup takes the first character of the rank text.
     */
    public char rank = 'C';
    public char zone = 'W';
    /**
     * The state that the hit state 'H' returns to when it ends; the idle and walk transitions keep
     * it up to date.
     */
    public char resumeState = 'I';
    /**
     * Half the bar width, set by setupExpBar and used to centre the bar over position; barOffsetY
     * lifts the bar above position.
     */
    float barHalfWidth = 30.0F;
    float barOffsetY = 120.0F;
    /**
     * updatePosition subtracts one of these from the sprite centre, picking by facing direction.
     */
    float leftOffset = 40.0F;
    float rightOffset = 40.0F;
    /**
     * Added to the actor Y to get position.y; spawn subtracts it when placing the actor, so
     * position lands on the requested y.
     */
    public float hpOffsetY = 20.0F;
    /**
     * Shifts the mirrored drawing when the monster faces right; spawn sets it per monster name
     * after setup has zeroed it.
     */
    public float flipOffset = 0.0F;
    public float deathDelay = 0.0F;
    /**
     * Keeps grantReward to one call per spawn; setup clears it.
     */
    private boolean rewardGiven = false;
    /**
     * Gold reward kept as text and parsed by UiHelper.parseNumber at every payout.
     */
    private String goldText = "0";
    /**
     * Phoenix monsters set it once the hero stops walking. Lava monsters need it before they shake
     * on a hit, and stop moving their label once it is set.
     */
    public boolean finishedMove = false;
    /**
     * When false, hits pay no per-hit skill gold.
     */
    public boolean rewardEnabled = true;
    /**
     * True while the short hit shake in drawWalk runs; drawWalk clears it when the shake ends.
     */
    boolean moving = false;
    /**
     * Set by the subclasses whose monsters play a hit animation ("hasHitAnim"): a hit then enters
     * the hit state instead of the knockback shake.
     */
    public boolean skillPending = false;
    /**
     * startX is where a phoenix shake returns to, and 0 means not yet recorded; moveTimer counts
     * seconds into the current shake.
     */
    float startX = 0.0F;
    float moveTimer = 0.0F;


    /**
     * Called each frame while in state 'D', after drawAttack. It grants the reward once and, when
     * the death is over, sets animDone and calls onDeathFinished; that call repeats on later
     * frames until the monster leaves the draw loop.
     */
    public void updateDeath() {
        if (this.attackAnim == null) {
            if (!this.rewardGiven) {
                this.rewardGiven = true;
                this.grantReward();
            }
            // animTime was zeroed by applyDamage when the death began, so deathDelay counts from
            // that moment.
            if (this.animTime >= this.deathDelay) {
                this.animDone = true;
                this.onDeathFinished();
            }
        } else {
            // the reward is granted halfway through the death animation
            if (this.attackAnim.getKeyFrameIndex(this.animTime) >= this.attackAnim.getKeyFrames().length / 2 - 2 && !this.rewardGiven) {
                this.rewardGiven = true;
                this.grantReward();
            }
            if (this.attackAnim.isAnimationFinished(this.animTime)) {
                this.animDone = true;
                this.onDeathFinished();
            }
        }
    }

    /**
     * Phoenix ('P') and forest ('F') monsters earn nothing here. Any exception is caught and
     * printed; because rewardGiven is already true, a failed payout is not retried and whatever
     * followed the failing step is skipped.
     */
    public void grantReward() {
        if (this.zone != 'P' && this.zone != 'F') {
            try {
                double baseReward = UiHelper.parseNumber(this.goldText);
                double goldBonus = GameState.getInstance().getGoldBonus();
                // Example with goldText "100" and a gold bonus of 50: without skill 1 the total is
                // 100 + 50 * 100 / 100 = 150. With skill 1 active and a skill bonus of 30 it is
                // 100 + 80 * 100 / 100 = 180, and the ads bonus doubles that to 360.
                double totalReward = baseReward + (GameState.getInstance().isSkillActive(1) ? goldBonus + GameState.getInstance().getSkillGoldBonus() : goldBonus) * baseReward
                        / 100.0;
                if (GameState.getInstance().adsBonus && GameDataStore.getInstance().getLong("adsCoin") > 0L) {
                    totalReward *= 2.0;
                }

                GameDataStore.getInstance().addGold(true, totalReward);
                // With UiHelper.debugMode off a gold flyout is shown; with it on, zone 'W' adds to
                // the idle gold and kill totals instead and onGoldChanged is called.
                if (!UiHelper.debugMode) {
                    // Pools.obtain reuses a pooled flyout or creates a new one. The flyout is
                    // passed to UiHelper.mainStage and is added to stageActors when that list
                    // exists.
                    RewardFlyout rewardFlyout = Pools.obtain(RewardFlyout.class);
                    if (rewardFlyout != null) {
                        rewardFlyout.showGold(this, totalReward);
                        if (UiHelper.mainStage != null) {
                            UiHelper.mainStage.b(rewardFlyout);
                        }

                        if (UiHelper.stageActors != null) {
                            UiHelper.stageActors.add(rewardFlyout);
                        }
                    }
                } else {
                    if (this.zone == 'W') {
                        GameState.getInstance().idleGold += totalReward;
                        ++GameState.getInstance().idleKills;
                    }
                    GameState.getInstance().onGoldChanged();
                }
                // These quest counters and the experience below are credited for every monster
                // that reaches this point, whatever its zone.
                GameState.getInstance().addQuestProgress("QD3", 1.0F);
                GameState.getInstance().addQuestProgress("QM3", 1);
                // The experience amount comes from the monster level through UiHelper.expForLevel.
                int heroExp = UiHelper.expForLevel(this.level);
                GameState.getInstance().addHeroExp((float) heroExp);
                // Kill counts are stored as doubles under keys of the form "M_" plus a name; each
                // is read, increased by one and written back.
                if (this.zone == 'T') {
                    int killCount = (int) GameState.getInstance().getStat("M_" + this.name) + 1;
                    GameState.getInstance().setValue("M_" + this.name, (double) killCount);
                } else if (this.zone == 'L') {
                    int killCount = (int) GameState.getInstance().getStat("M_lava") + 1;
                    GameState.getInstance().setValue("M_lava", (double) killCount);
                    if (!UiHelper.debugMode) {
                        RewardFlyout effect = Pools.obtain(RewardFlyout.class);
                        if (effect != null) {
                            // every tenth lava kill also drops a hero item
                            if (killCount % 10 == 0 && killCount > 0) {
                                effect.showItems(this, 'L', false, "fireStone", "enhanceStone", "heroItem");
                            } else {
                                effect.showItems(this, 'L', false, "fireStone", "enhanceStone", null);
                            }

                            if (UiHelper.mainStage != null) {
                                UiHelper.mainStage.b(effect);
                            }

                            if (UiHelper.stageActors != null) {
                                UiHelper.stageActors.add(effect);
                            }
                        }
                    }
                } else if (this.zone == 'D') {
                    int killCount = (int) GameState.getInstance().getStat("M_defence") + 1;
                    GameState.getInstance().setValue("M_defence", (double) killCount);
                    // A defence boss kill also records a fixed marker string in the data store.
                    if (this.rank == 'B') {
                        GameDataStore.getInstance().putString("defenceBattleBossMonsterDie", "1:0");
                    }

                    // The ruby stone roll uses the chance reported by GameState; a success raises
                    // the stone count and shows a flyout.
                    if (UiHelper.randomChance(GameState.getInstance().getRubyStoneChance())) {
                        int stoneCount = (int) GameState.getInstance().getStat("defence_rubyStone") + 1;
                        GameState.getInstance().setValue("defence_rubyStone", (double) stoneCount);
                        if (!UiHelper.debugMode) {
                            RewardFlyout itemFlyout = Pools.obtain(RewardFlyout.class);
                            if (itemFlyout != null) {
                                itemFlyout.showItem(this, "rubyStone");
                                if (UiHelper.mainStage != null) {
                                    UiHelper.mainStage.b(itemFlyout);
                                }

                                if (UiHelper.stageActors != null) {
                                    UiHelper.stageActors.add(itemFlyout);
                                }
                            }
                        }
                    }
                } else if (this.zone == 'I') {
                    // In zone 'I' a boss adds 20 to the boss score, one second of time and 20 to
                    // 40 energy, both bounds included. Other monsters add 10 to the score and half
                    // a second of time.
                    double score = GameState.getInstance().getStat("M_bossScore");
                    double count;
                    if (this.rank == 'B') {
                        count = score + 20.0;
                        GameState.getInstance().getTimeBar().addTime(1.0F);
                        int mpGain = MathUtils.random(20, 40);
                        GameState.getInstance().getEnergyGauge().add(true, mpGain);
                        if (!UiHelper.debugMode) {
                            RewardFlyout timeEffect = Pools.obtain(RewardFlyout.class);
                            if (timeEffect != null) {
                                timeEffect.showLabel(this, false, "timeItem", "+1.0", 0.0F, 0.0F);
                                if (UiHelper.mainStage != null) {
                                    UiHelper.mainStage.b(timeEffect);
                                }

                                if (UiHelper.stageActors != null) {
                                    UiHelper.stageActors.add(timeEffect);
                                }
                            }

                            RewardFlyout mpEffect = Pools.obtain(RewardFlyout.class);
                            if (mpEffect != null) {
                                mpEffect.showLabel(this, true, "itemMp", "+" + mpGain, 0.0F, 0.0F);
                                if (UiHelper.mainStage != null) {
                                    UiHelper.mainStage.b(mpEffect);
                                }

                                if (UiHelper.stageActors != null) {
                                    UiHelper.stageActors.add(mpEffect);
                                }
                            }
                        }
                    } else {
                        count = score + 10.0;
                        GameState.getInstance().getTimeBar().addTime(0.5F);
                        if (!UiHelper.debugMode) {
                            RewardFlyout timeEffect = Pools.obtain(RewardFlyout.class);
                            if (timeEffect != null) {
                                timeEffect.showLabel(this, "timeItem", "+0.5");
                                if (UiHelper.mainStage != null) {
                                    UiHelper.mainStage.b(timeEffect);
                                }

                                if (UiHelper.stageActors != null) {
                                    UiHelper.stageActors.add(timeEffect);
                                }
                            }
                        }
                    }

                    GameState.getInstance().setValue("M_bossScore", count);
                } else if (this.zone == 'J' && this.rank == 'B' && !UiHelper.debugMode) {
                    if (!this.name.equals("jungleBoss")) {
                        RewardFlyout effect = Pools.obtain(RewardFlyout.class);
                        if (effect != null) {
                            effect.showItem(this, this.name);
                            if (UiHelper.mainStage != null) {
                                UiHelper.mainStage.b(effect);
                            }

                            if (UiHelper.stageActors != null) {
                                UiHelper.stageActors.add(effect);
                            }
                        }
                    }
                }

                // Mimic monsters add a drop chosen by their number; itemKey holds the item that
                // the flyout below shows.
                if (this.name != null && this.name.startsWith("mimic")) {
                    String itemKey = "";
                    if (this.name.equals("mimic1")) {
                        if (this.zone == 'T') {
                            // In zone 'T' the mimic1 item depends on the dungeon round, and only a
                            // per-item kill stat is raised; no item is added here.
                            itemKey = UiHelper.getMimicItem('T', (int) GameState.getInstance().getStat("dungeonTRound"));
                            String currentKey = "M_" + this.name + "_" + itemKey;
                            int killCount = (int) GameState.getInstance().getStat(currentKey) + 1;
                            GameState.getInstance().setValue(currentKey, (double) killCount);
                        }

                        if (this.zone == 'W') {
                            // In zone 'W' the item is looked up with the zero-based level (level -
                            // 1) and one unit is added.
                            itemKey = UiHelper.getMimicItem('W', this.level - 1);
                            UiHelper.addItem(itemKey, 1.0);
                            if (UiHelper.debugMode) {
                                if (itemKey.equals("itemBox1")) {
                                    ++GameState.getInstance().idleItemBox1;
                                } else if (itemKey.equals("itemBox2")) {
                                    ++GameState.getInstance().idleItemBox2;
                                } else if (itemKey.equals("itemBox3")) {
                                    ++GameState.getInstance().idleItemBox3;
                                }
                            }
                        }
                    } else {
                        if (this.name.equals("mimic2")) {
                            if (this.zone == 'W') {
                                // The treasure amount is cut to an int before being added. For
                                // example, a calcTreasure result of 12.9 adds 12 emeralds.
                                int coinCount = (int) UiHelper.calcTreasure("emerald", "treasureIdle", this.level - 1, 0.0F);
                                UiHelper.addItem("emerald", coinCount);
                            }

                            itemKey = "emerald";
                        } else if (this.name.equals("mimic3")) {
                            if (this.zone == 'W') {
                                int coinCount = (int) UiHelper.calcTreasure("fireStone", "treasureIdle", this.level - 1, 0.0F);
                                UiHelper.addItem("fireStone", coinCount);
                            }

                            itemKey = "fireStone";
                        } else if (this.name.equals("mimic4") && this.zone == 'W') {
                            double goldAmount = UiHelper.calcTreasure("gold", "treasureIdle", this.level - 1, 0.0F);
                            UiHelper.addItem("gold", goldAmount);
                            if (UiHelper.debugMode) {
                                GameState.getInstance().idleGold += goldAmount;
                                ++GameState.getInstance().idleMimicKills;
                            }
                        }
                    }

                    // The length check skips the flyout when no item was chosen, for example
                    // mimic1 outside zones 'T' and 'W'.
                    if (!UiHelper.debugMode && itemKey.length() > 0) {
                        RewardFlyout itemFlyout = Pools.obtain(RewardFlyout.class);
                        if (itemFlyout != null) {
                            itemFlyout.showItem(this, itemKey);
                            if (UiHelper.mainStage != null) {
                                UiHelper.mainStage.b(itemFlyout);
                            }

                            if (UiHelper.stageActors != null) {
                                UiHelper.stageActors.add(itemFlyout);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Refreshes position first, then sets labelPos just below it. Lava monsters use an offset of
     * (-20, -10) and stop following once finishedMove is set; phoenix monsters use (-45, -10), and
     * the others use (0, -10).
     */
    public Rectangle updateLabel() {
        this.updatePosition();
        if (this.zone == 'L') {
            if (!this.finishedMove) {
                this.labelPos.setPosition(this.position.x - 20.0F, this.position.y - 10.0F);
            }
        } else {
            if (this.zone == 'P') {
                this.labelPos.setPosition(this.position.x - 45.0F, this.position.y - 10.0F);
                return this.labelPos;
            }

            this.labelPos.setPosition(this.position.x, this.position.y - 10.0F);
        }

        return this.labelPos;
    }

    /**
     * Sets the corner of position from the sprite centre. Example: X 100, width 200 and an offset
     * of 40 give position.x = 100 + 100 - 40 = 160, and y is Y + hpOffsetY. Both offsets default
     * to 40, so facing makes no difference until a subclass changes one of them.
     */
    public Rectangle updatePosition() {
        if (this.facingLeft) {
            this.position.setPosition(this.getX() + this.getWidth() / 2.0F - this.rightOffset, this.getY() + this.hpOffsetY);
        } else {
            this.position.setPosition(this.getX() + this.getWidth() / 2.0F - this.leftOffset, this.getY() + this.hpOffsetY);
        }

        return this.position;
    }

    /**
     * Once the idle time passes idleDuration, switches to the walk state toward a fresh wander
     * target. Lava and phoenix monsters do not leave idle this way.
     */
    public void updateIdle() {
        if (this.idleTime >= this.idleDuration && this.zone != 'L' && this.zone != 'P') {
            this.animState = 'W';
            this.animTime = 0.0F;
            this.idleTime = 0.0F;
            this.wander();
            this.resumeState = this.animState;
        }

    }

    /**
     * Picks a random walk target near the current spot: 20 to 40 pixels across and 5 to 15 pixels
     * up or down. The flag that adds the horizontal step becomes facingLeft.
     */
    public void wander() {
        float nextX = this.getX();
        float nextY = this.getY();
        float stepX = (float) MathUtils.random(20, 40);
        float stepY = (float) MathUtils.random(5, 15);
        boolean left = MathUtils.randomBoolean();
        // A bossDragon in zone 'A' that is leaving idle takes the larger steps of 60 to 80 across
        // and 30 to 50 vertically.
        if (this.zone == 'A' && this.name.equals("bossDragon") && this.resumeState == 'I') {
            stepX = (float) MathUtils.random(60, 80);
            stepY = (float) MathUtils.random(30, 50);
        }

        if (left) {
            nextX += stepX;
        } else {
            nextX -= stepX;
        }

        if (MathUtils.randomBoolean()) {
            nextY += stepY;
        } else {
            nextY -= stepY;
        }

        // keep the target inside the screen and the walkable band
        if (nextX + this.getWidth() + 10.0F >= (float) GameAssets.screenWidth) {
            left = false;
            nextX -= stepX + 10.0F;
        } else if (nextX <= 20.0F) {
            left = true;
            nextX += stepX + 10.0F;
        }

        // The vertical target is kept between 465 and 810. Example: Y 805 plus 10 gives 815, which
        // reaches the top, so 15 is taken off and the target is 800.
        if (nextY + 10.0F >= 810.0F) {
            nextY -= stepY + 5.0F;
        } else if (nextY <= 465.0F) {
            nextY += stepY + 5.0F;
        } else if (!UiHelper.randomChance(3.0F)) {
            nextY = this.getY();
        }

        this.facingLeft = left;
        this.idleDuration = MathUtils.c(2.0F, 3.0F);
        this.targetPos.set(nextX, nextY);
    }

    /**
     * Needs maxHp and currentHp from setLevelInfo, and it picks the bar size and visibility from
     * rank, zone and name. Boss bars show at once; regular bars stay hidden until a hit.
     * barOffsetY is adjusted relative to the 120 that setup restored, so a second call on the same
     * spawn would shift it again.
     */
    public void setupExpBar() {
        if (this.hpBar == null) {
            this.hpBar = new ExpBar(0.0F, 100.0F);
        }

        if (this.rank == 'B') {
            // The phoenix bar reads maxHp and currentHp, so setLevelInfo must run before
            // this, as spawn() does.
            if (this.zone == 'P' && this.getName().equals("phoenix")) {
                // The phoenix bar is 240 wide, and drawOverlay pins it to the top centre of the
                // screen.
                this.barOffsetY += 10.0F;
                this.hpBar.setSize(240.0F, 30.0F);
                this.hpBar.setShowDetails(true);
                this.hpBar.setLevel(1);
                this.hpBar.updateText(this.maxHp, UiHelper.parseNumber(this.currentHp));
                this.hpBar.setVisible(true);
            } else {
                if (this.name.startsWith("skeleton")) {
                    this.barOffsetY -= 10.0F;
                    this.hpBar.setSize(130.0F, 16.0F);
                } else {
                    this.barOffsetY += 10.0F;
                    this.hpBar.setSize(160.0F, 16.0F);
                }

                this.hpBar.setShown(true);
                this.hpBar.setVisible(true);
                if (this.titleIcon == null) {
                    this.titleIcon = new TextureRegion(UiHelper.getAtlas("icon").b("play_boss_title_icon"));
                }
            }
        } else if (this.zone == 'L') {
            if (this.getName().equals("lavaSprite")) {
                this.hpBar.setSize(140.0F, 16.0F);
                this.hpBar.setShown(true);
                this.hpBar.setVisible(true);
                this.rank = 'B';
            } else {
                if (this.getName().equals("redDragon")) {
                    this.hpBar.setSize(140.0F, 14.0F);
                } else if (this.getName().equals("lavaGolem")) {
                    this.hpBar.setSize(130.0F, 14.0F);
                } else {
                    this.hpBar.setSize(106.0F, 14.0F);
                }

                this.hpBar.setShown(false);
                this.hpBar.setVisible(false);
            }
        } else {
            this.hpBar.setSize(90.0F, 12.0F);
            this.hpBar.setShown(false);
            this.hpBar.setVisible(false);
        }

        // Example: a 160-wide bar gives 80, which drawOverlay subtracts to centre the bar.
        this.barHalfWidth = this.hpBar.getWidth() / 2.0F;
        this.hpBar.setProgressClamped(100.0F);
    }

    /**
     * Builds a rectangle polygon with one corner at the origin and the current width and height of
     * position; collidesWith moves it into place. Call it after position has its size.
     */
    public void buildHitbox() {
        this.hitbox = new Polygon(new float[]{0.0F, 0.0F, this.position.width, 0.0F, this.position.width, this.position.height, 0.0F, this.position.height});
    }

    /**
     * Restores the per-spawn flags, timers and state so a reused instance starts fresh, then sizes
     * and orients the sprite. An empty rankName makes charAt(0) throw.
     */
    public void setup(String enemyName, String rankName, char zone, Hero target) {
        this.rank = rankName.charAt(0);
        this.zone = zone;
        this.target = target;
        this.animDone = false;
        this.isDead = false;
        this.deathDelay = 0.0F;
        this.idleTime = 0.0F;
        this.animState = 'I';
        this.resumeState = this.animState;
        this.animTime = 0.0F;
        this.isAttacking = false;
        this.hitCountFlag = false;
        this.rewardGiven = false;
        this.moving = false;
        this.skillPending = false;
        this.moveTimer = 0.0F;
        this.startX = 0.0F;
        this.hitTimer = 0.0F;
        this.hitDuration = 3.0F;
        this.barOffsetY = 120.0F;
        this.flipOffset = 0.0F;
        this.finishedMove = false;
        this.rewardEnabled = true;
        // width is the walking speed in pixels per second for updateChase. Defence regulars get
        // 30; defence bosses and every other zone get 20.
        if (this.zone == 'D') {
            if (this.rank == 'B') {
                this.width = 20.0F;
            } else {
                this.width = 30.0F;
            }
            this.baseWidth = this.width;
        } else {
            this.width = 20.0F;
            this.baseWidth = this.width;
        }
        this.idleDuration = MathUtils.c(0.6F, 1.2F);
        // The starting facing is a coin flip; lava and phoenix monsters override it below.
        if (MathUtils.randomBoolean()) {
            this.facingLeft = false;
        } else {
            this.facingLeft = true;
        }
        // bosses are drawn larger than regular monsters
        if (this.rank == 'B') {
            if (this.zone == 'P') {
                this.setSize(this.spriteWidth, this.spriteHeight);
            } else if (enemyName.startsWith("skeleton")) {
                int spriteW = this.spriteWidth;
                // Integer percentages: a skeleton boss of 200 by 160 becomes 250 by 200, and other
                // bosses of 150 by 100 become 180 by 120. spriteWidth and spriteHeight keep the
                // enlarged values.
                this.spriteWidth = spriteW + spriteW * 25 / 100;
                int spriteH = this.spriteHeight;
                this.spriteHeight = spriteH + spriteH * 25 / 100;
                this.setSize(this.spriteWidth, this.spriteHeight);
            } else {
                int spriteW = this.spriteWidth;
                this.spriteWidth = spriteW + spriteW * 20 / 100;
                int spriteH = this.spriteHeight;
                this.spriteHeight = spriteH + spriteH * 20 / 100;
                this.setSize(this.spriteWidth, this.spriteHeight);
            }
        } else {
            this.setSize(this.spriteWidth, this.spriteHeight);
        }
        // Lava and phoenix monsters face left, except fireMonster2 and fireMonster3, which face
        // right. lavaSprite is promoted to a boss in either zone.
        if (this.zone == 'L' || this.zone == 'P') {
            this.facingLeft = true;
            if (enemyName.equals("lavaSprite")) {
                this.rank = 'B';
            } else if (enemyName.equals("fireMonster2") || enemyName.equals("fireMonster3")) {
                this.facingLeft = false;
            }
        }
    }

    /**
     * Calls the loadSprites hook first, so subclasses load frames before the name bookkeeping,
     * then records whether the name changed and zeroes the per-monster counters.
     */
    public void loadAnimations(String name) {
        this.loadSprites(name);
        this.nameChanged = false;
        if (this.name.equals("")) {
            this.nameChanged = true;
        } else if (!this.name.equals(name)) {
            this.nameChanged = true;
        }

        this.name = name;
        // getName() reads the actor name (setupExpBar, drawAttack).
        this.setName(name);
        this.idleCount = 0;
        this.walkCount = 0;
        this.stunTimer = 0;
        this.attackCount = 0;
    }

    /**
     * Draws the current attackAnim frame. A negative width mirrors the sprite when it faces right,
     * so the drawing starts at X + width; flipOffset shifts that start outside zones 'L' and 'P'.
     * With no attackAnim or a zero attackCount, the idle frame is drawn instead.
     */
    public void drawAttack(Batch batch, float delta) {
        if (this.attackAnim != null && this.attackCount > 0) {
            if (!UiHelper.debugMode) {
                if (this.zone == 'L') {
                    if (this.getName().equals("fireMonster1")) {
                        // fireMonster1 is drawn at a fixed 150 by 150 size, shifted 25 right and
                        // 20 down, without mirroring.
                        batch.draw(this.attackAnim.getKeyFrame(this.animTime), this.getX() + 25.0F, this.getY() - 20.0F, 150.0F, 150.0F);
                    } else if (this.getName().equals("redDragon")) {
                        batch.draw(this.attackAnim.getKeyFrame(this.animTime), this.facingLeft ? this.getX() : this.getX() + this.getWidth(), this.getY() - 30.0F, this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());
                    } else {
                        batch.draw(this.attackAnim.getKeyFrame(this.animTime), this.facingLeft ? this.getX() : this.getX() + this.getWidth(), this.getY(), this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());
                    }
                } else {
                    batch.draw(this.attackAnim.getKeyFrame(this.animTime), this.facingLeft ? this.getX() : this.getX() + this.getWidth() - this.flipOffset, this.getY(), this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());
                }
            }
        } else {
            this.drawIdle(batch, delta);
        }

    }

    /**
     * Runs the short hit shake, using the inherited delta instead of the parameter. A phoenix
     * moves right at 90 px/s for 0.06 s, then back at 110 px/s until it reaches startX. Lava
     * monsters move 80 px/s out and back for 0.06 s each, but only after finishedMove.
     */
    public void drawWalk(Batch batch, float delta) {
        if (this.zone == 'P') {
            if (this.moving) {
                if (this.moveTimer <= 0.06F) {
                    this.setX(this.getX() + this.delta * 90.0F);
                } else if (this.getX() >= this.startX) {
                    this.setX(this.getX() - this.delta * 110.0F);
                } else {
                    this.moving = false;
                    this.moveTimer = 0.0F;
                }

                this.moveTimer += this.delta;
            }
        } else if (this.zone == 'L') {
            if (this.finishedMove && this.moving) {
                if (this.moveTimer <= 0.06F) {
                    this.setX(this.getX() + this.delta * 80.0F);
                } else if (this.moveTimer <= 0.12F) {
                    this.setX(this.getX() - this.delta * 80.0F);
                } else {
                    this.moving = false;
                    this.moveTimer = 0.0F;
                }

                this.moveTimer += this.delta;
            }
        } else {
            // Other zones move 60 px/s for 0.06 s, which is about 3.6 pixels toward the facing
            // side, then move back for another 0.06 s. After that the shake stops and its timer
            // resets.
            if (this.moveTimer <= 0.06F) {
                if (this.zone == 'L') {
                    this.setX(this.getX() + this.delta * 80.0F);
                } else if (this.facingLeft) {
                    this.setX(this.getX() + this.delta * 60.0F);
                } else {
                    this.setX(this.getX() - this.delta * 60.0F);
                }
            } else if (this.moveTimer <= 0.12F) {
                if (this.zone == 'L') {
                    this.setX(this.getX() - this.delta * 80.0F);
                } else if (this.facingLeft) {
                    this.setX(this.getX() - this.delta * 60.0F);
                } else {
                    this.setX(this.getX() + this.delta * 60.0F);
                }
            } else {
                this.moving = false;
                this.moveTimer = 0.0F;
            }

            this.moveTimer += this.delta;
        }
    }

    /**
     * Loops the idle frames; when the monster faces right the sprite is mirrored and shifted by
     * flipOffset.
     */
    public void drawIdle(Batch batch, float delta) {
        if (!UiHelper.debugMode) {
            if (this.zone != 'L' && this.zone != 'P') {
                batch.draw(this.idleAnim.getKeyFrame(this.animTime, true), this.facingLeft ? this.getX() : this.getX() + this.getWidth() - this.flipOffset, this.getY(), this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());
            } else {
                batch.draw(this.idleAnim.getKeyFrame(this.animTime, true), this.facingLeft ? this.getX() : this.getX() + this.getWidth() - this.flipOffset, this.getY(), this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());
            }
        }
    }

    /**
     * Loops the walk frames with the same mirroring, or the idle frames when there is no walk
     * animation.
     */
    public void drawMove(Batch batch, float delta) {
        if (this.walkAnim == null) {
            if (!UiHelper.debugMode) {
                batch.draw(this.idleAnim.getKeyFrame(this.animTime, true), this.facingLeft ? this.getX() : this.getX() + this.getWidth(), this.getY(), this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());
            }
        } else if (!UiHelper.debugMode) {
            batch.draw(this.walkAnim.getKeyFrame(this.animTime, true), this.facingLeft ? this.getX() : this.getX() + this.getWidth() - this.flipOffset, this.getY(), this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());
        }
    }

    /**
     * Positions and draws the HP bar, and draws the boss icon beside it. It runs before the
     * state's own drawing, so the monster sprite is drawn over any overlapping part of the bar.
     */
    public void drawOverlay(Batch batch, float delta) {
        if (this.hpBar != null && this.hpBar.isVisible()) {
            if (this.zone == 'P') {
                // The phoenix bar is 240 wide, so screenWidth / 2 - 120 centres it horizontally at
                // a fixed height.
                this.hpBar.setPosition(GameAssets.screenWidth / 2 - 120, 1025.0F);
            } else {
                // Example: position.x 100, width 80 and barHalfWidth 45 give a bar x of 95; the
                // bar y is position.y + barOffsetY.
                this.hpBar.setPosition(this.position.x + this.position.width / 2.0F - this.barHalfWidth, this.position.y + this.barOffsetY);
            }

            if (!UiHelper.debugMode) {
                this.hpBar.draw(batch, delta);
                if (this.zone != 'P' && this.rank == 'B') {
                    if (this.titleIcon != null && !UiHelper.debugMode) {
                        // The icon is 45 by 35, drawn 58 pixels left of the bar and 10 pixels
                        // below it.
                        batch.draw(this.titleIcon, this.hpBar.getX() - 58.0F, this.hpBar.getY() - 10.0F, 45.0F, 35.0F);
                    }
                }
            }
        }

        // regular monsters hide their bar a while after the last hit
        if (this.rank != 'B') {
            // Bosses skip this timer, so their bar stays visible.
            this.hitTimer += this.delta;
            if (this.hitTimer > this.hitDuration) {
                if (this.hpBar != null) {
                    this.hpBar.setVisible(false);
                }
            }
        }

    }

    /**
     * Draws the skill frame without looping. Finishing is tested in the else branch, so it is not
     * checked on the frame that fires onSkillEnd. Once the animation has finished after that, the
     * flag clears and the state returns to idle 'I'.
     */
    public void drawSkill(Batch batch, float delta) {
        if (this.skillAnim != null) {
            batch.draw(this.skillAnim.getKeyFrame(this.animTime), this.facingLeft ? this.getX() : this.getX() + this.getWidth() - this.flipOffset, this.getY(), this.facingLeft ? this.getWidth() : -this.getWidth(), this.getHeight());

            if (this.skillAnim.getKeyFrameIndex(this.animTime) >= this.attackFrameCount && !this.hitCountFlag) {
                this.hitCountFlag = true;
                this.onSkillEnd();
            } else if (this.skillAnim.isAnimationFinished(this.animTime)) {
                this.hitCountFlag = false;
                this.animState = 'I';
            }
        }

    }

    public boolean containsPoint(Rectangle point) {
        return this.position.a(point);
    }

    @Override
    public boolean isFinished() {
        // True from the end of the death until setup or reset clears it.
        return this.animDone;
    }

    /**
     * Order matters: setup resets state and sizes the sprite, setLevelInfo sets HP and gold, and
     * setupExpBar reads that HP. Zone 'F' gets no bar from here, so a fresh instance in that zone
     * keeps hpBar null.
     */
    public void spawn(float x, float y, String enemyName, String rankName, char zoneId, Hero targetUnit, String hpText, String goldText, int enemyLevel, String extraInfo) {
        this.setup(enemyName, rankName, zoneId, targetUnit);
        this.setLevelInfo(enemyLevel, hpText, goldText);
        if (zoneId != 'F') {
            this.setupExpBar();
        }

        // the extra info has to be a valid integer
        if (extraInfo.length() > 0) {
            // The parsed value is discarded; text that is not a number makes parseInt throw
            // NumberFormatException and stops the spawn here.
            Integer.parseInt(extraInfo);
        }

        // Outside zones 'L' and 'P' the offset for the mirrored sprite is chosen by name; names
        // not listed keep the 0 from setup.
        if (zoneId != 'L' && zoneId != 'P') {
            if (enemyName.equals("blackTree")) {
                this.flipOffset = 110.0F;
            } else if (!enemyName.equals("heavyOrc1") && !enemyName.equals("heavyOrc2")) {
                if (!enemyName.equals("troll1") && !enemyName.equals("troll2")) {
                    if (enemyName.startsWith("skeleton")) {
                        this.flipOffset = 50.0F;
                    } else if (enemyName.equals("bomb2")) {
                        this.flipOffset = -40.0F;
                    } else if (enemyName.equals("bomb1")) {
                        this.flipOffset = -40.0F;
                    }
                } else {
                    this.flipOffset = 50.0F;
                }
            } else {
                this.flipOffset = 60.0F;
            }

            // Example: x 500, width 200 and flipOffset 50 give 500 - (100 + 25) / 2 = 437.5. The y
            // is lowered by hpOffsetY so that updatePosition adds it back.
            this.setPosition(x - (this.getWidth() - 100.0F + this.flipOffset / 2.0F) / 2.0F, y - this.hpOffsetY);
        } else {
            this.setPosition(x, y);
        }

        // position and hitbox are rebuilt from the placement just made.
        this.updatePosition();
        this.buildHitbox();
        // Bosses outside the phoenix zone are moved toward the screen centre. position is not
        // refreshed after this; it catches up on the next draw, whose updateLabel calls
        // updatePosition.
        if (rankName.equals("B") && zoneId != 'P') {
            if (zoneId == 'J') {
                x = (float) (GameAssets.screenWidth / 2) - this.getWidth() / 2.0F;
                y = (float) (GameAssets.screenHeight / 2 + 100);
                if (enemyName.equals("jungleBoss")) {
                    y = (float) (GameAssets.screenHeight / 2 + 50);
                }

                this.setPosition(x, y);
            } else {
                // Example: on a 1080-wide screen with width 240 and flipOffset 50, x = 540 - 120 +
                // 25 = 445. Zones 'A' and 'C' use fixed heights, zone 'D' keeps the current y, and
                // the others sit 100 above the middle.
                x = (float) (GameAssets.screenWidth / 2) - this.getWidth() / 2.0F + this.flipOffset / 2.0F;
                y = this.getY();
                if (zoneId == 'A' || zoneId == 'C') {
                    y = enemyName.equals("bossDragon") ? 640.0F : 670.0F;
                } else if (zoneId == 'F') {
                    y = (float) (GameAssets.screenHeight / 2 + 40);
                } else if (zoneId != 'D') {
                    y = (float) (GameAssets.screenHeight / 2 + 100);
                }

                this.setPosition(x, y);
            }
        }

        // Defence monsters start walking with the target at their own spot, so the first
        // updateChase reaches it at once and picks the next point downwards.
        if (zoneId == 'D') {
            this.animState = 'W';
            this.resumeState = this.animState;
            this.targetPos.set(this.getX(), this.getY());
        } else if (zoneId == 'L') {
            // Lava monsters are nudged by name from the spawn point; fireMonster2 and fireMonster3
            // also change the label and bar offsets.
            if (enemyName.equals("lavaGolem")) {
                this.setX(this.getX() - 100.0F);
            } else if (enemyName.equals("lavaDemon")) {
                this.setX(this.getX() - 120.0F);
            } else if (enemyName.equals("lavaSprite")) {
                this.setX(this.getX() - 50.0F);
            } else if (enemyName.equals("redDragon")) {
                this.setPosition(this.getX() - 60.0F, this.getY() + 55.0F);
            } else if (enemyName.equals("fireFlying")) {
                this.setPosition(this.getX() - 15.0F, this.getY() + 20.0F);
            } else if (enemyName.equals("fireMonster1")) {
                this.setPosition(this.getX() - 40.0F, this.getY() + 30.0F);
            } else if (enemyName.equals("fireMonster2")) {
                this.setPosition(this.getX() - 20.0F, this.getY());
                this.hpOffsetY = 25.0F;
            } else if (enemyName.equals("fireMonster3")) {
                this.setPosition(this.getX() - 40.0F, this.getY() - 12.0F);
                this.hpOffsetY = 40.0F;
                this.barOffsetY = 170.0F;
            }
        }

    }

    /**
     * hpText becomes both the current HP (currentHp) and the maximum (maxHp) that
     * percentages are measured against. If the text does not parse as a number, parseDouble
     * throws.
     */
    public void setLevelInfo(int targetLevel, String hpText, String goldText) {
        this.level = targetLevel;
        this.currentHp = hpText;
        double parsedHp = Double.parseDouble(UiHelper.toPlainNumber(hpText));
        this.maxHp = parsedHp;
        this.goldText = goldText;
    }

    public void setHp(double hp) {
        this.currentHp = UiHelper.encodeDouble(Double.valueOf(hp));

        // Example: hp 250 of a 1000 maximum gives 25. A maxHp of 0 gives an infinite or NaN
        // percent.
        float percent = (float) hp / (float) this.maxHp * 100.0F;
        // Resetting hitTimer keeps a regular monster's bar visible for another hitDuration
        // seconds.
        if (this.hpBar != null) {
            this.hpBar.setProgressClamped(percent);
            this.hitTimer = 0.0F;
            this.hpBar.setVisible(true);
        }

    }

    /**
     * Each frame: the base draw runs, then the clock advances by the inherited delta unless
     * loading. Then come the bar, the hit shake, zone scrolling and the label refresh, then the
     * per-state drawing, and finally the effects and tick hooks.
     */
    @Override
    public void draw(Batch batch, float delta) {
        super.draw(batch, delta);
        if (!UiHelper.isLoading) {
            this.animTime += this.delta;
        }

        this.drawOverlay(batch, delta);

        // The shake is skipped after death, while loading or while stunTimer is above zero.
        if (!this.isDead && !UiHelper.isLoading && this.stunTimer <= 0 && this.moving) {
            this.drawWalk(batch, delta);
        }

        // lava and phoenix monsters scroll along with the walking hero
        if (this.zone == 'L') {
            float baseX = this.getX();
            if (!UiHelper.isLoading) {
                if (this.target != null && this.target.animState == 'W') {
                    // The shift equals the hero's walking speed, so the monster scrolls past as
                    // the hero advances. Example: a hero width of 300 at delta 0.016 moves the
                    // monster 4.8 pixels left.
                    this.setX(baseX - this.delta * this.target.width);
                }
            }
        } else if (this.zone == 'P') {
            float baseX = this.getX();
            if (!UiHelper.isLoading) {
                if (this.target != null) {
                    if (this.target.animState == 'W' && !this.finishedMove) {
                        baseX -= this.delta * this.target.width;
                        // A phoenix scrolls until it reaches x 255. Once the hero stops walking,
                        // finishedMove is set and scrolling ends for that spawn.
                        if (this.getX() >= 255.0F) {
                            this.setX(baseX);
                        }
                    } else {
                        this.finishedMove = true;
                    }
                }
            }
        }

        this.updateLabel();
        // States: 'A' skill, 'D' death, 'H' hit, 'I' idle, 'R' hit drawn by a subclass, 'W' walk.
        // Any other letter draws nothing here.
        switch (this.animState) {
            case 'A':
                this.drawSkill(batch, delta);
                break;
            case 'D':
                this.drawAttack(batch, delta);
                this.updateDeath();
                break;
            case 'H':
                this.drawWalk(batch, delta);
                if (this.castAnim != null && this.stunTimer > 0) {
                    if (this.castAnim.isAnimationFinished(this.animTime)) {
                        this.animState = this.resumeState;
                        this.animTime = 0.0F;
                    }
                } else if (this.idleAnim.getKeyFrameIndex(this.animTime) >= 4) {
                    this.animState = this.resumeState;
                    this.animTime = 0.0F;
                }
                break;
            case 'I':
                if (!UiHelper.isLoading) {
                    this.idleTime += this.delta;
                }

                this.drawIdle(batch, delta);
                this.updateIdle();
                break;
            case 'R':
                if (!UiHelper.isLoading) {
                    this.idleTime += this.delta;
                }

                this.drawHit(batch, delta);
                break;
            case 'W':
                if (!UiHelper.isLoading) {
                    this.updateChase(this.delta, this.rank);
                }

                this.drawMove(batch, delta);
        }

        this.drawEffects(batch, delta);
        if (!UiHelper.isLoading) {
            this.onTick();
        }
    }

    /**
     * Drawn every frame after the state's own drawing, for the boss effects on top of the
     * monster. Empty here.
     */
    public void drawEffects(Batch batch, float delta) {
    }

    /**
     * Runs every frame after drawing, except while loading; bosses run their skill timers here.
     * Empty here.
     */
    public void onTick() {
    }

    /**
     * Walks toward targetPos at width pixels per second and switches state on arrival; the rank
     * argument is not read. Defence monsters keep walking down the screen, and a zone 'A' monster
     * in the skill state dashes at 18 times the speed. The others stop at the screen edges or at
     * the target.
     */
    public void updateChase(float delta, char rank) {
        float step;
        if (this.zone == 'D') {
            this.currentPos.set(this.getX(), this.getY());
            this.direction.set(this.targetPos);
            this.direction.sub(this.currentPos);
            this.direction.nor();
            this.moveStep.set(this.direction);
            step = this.width * delta;
            this.moveStep.scl(step);
            this.maxStep.set(this.moveStep);
            // Example: width 20 and delta 0.016 give a 0.32-pixel step. When the remaining
            // distance is no more than that step, the monster stays put and picks its next target.
            if (this.currentPos.dst(this.targetPos) > this.maxStep.len()) {
                this.currentPos.add(this.maxStep);
                this.setPosition(this.currentPos.x, this.currentPos.y);
            } else {
                // target reached: pick the next point a bit further down
                this.animState = 'W';
                this.resumeState = this.animState;
                float newX = this.getX();
                float newY = this.getY();
                float distance = MathUtils.random(20, 30);
                float maxHeight = MathUtils.random(30, 35);
                newY -= maxHeight;
                boolean moveLeft = true;
                // A monster facing left near the right edge turns to decreasing x. One facing
                // right at x 20 or less goes to increasing x. Otherwise a coin flip decides.
                if (this.facingLeft && this.getX() + this.getWidth() + 10.0F >= (float) GameAssets.screenWidth
                        || (this.facingLeft || !(this.getX() <= 20.0F)) && !MathUtils.randomBoolean()) {
                    newX -= distance;
                    moveLeft = false;
                } else {
                    newX += distance;
                }

                this.facingLeft = moveLeft;
                this.targetPos.set(newX, newY);
            }
        } else if (this.zone == 'A' && this.animState == 'A') {
            this.currentPos.set(this.getX(), this.getY());
            this.direction.set(this.targetPos);
            this.direction.sub(this.currentPos);
            this.direction.nor();
            this.moveStep.set(this.direction);
            step = this.width * 18.0F * delta;
            this.moveStep.scl(step);
            this.maxStep.set(this.moveStep);
            if (this.currentPos.dst(this.targetPos) > this.maxStep.len()) {
                this.currentPos.add(this.maxStep);
                this.setPosition(this.currentPos.x, this.currentPos.y);
            } else if (!this.facingLeft) {
                this.targetPos.set(GameAssets.screenWidth / 2 - 150, GameAssets.screenHeight / 2);
                this.facingLeft = true;
            } else {
                this.animState = 'I';
            }
        } else if (this.facingLeft && this.getX() + this.getWidth() + 10.0F >= (float) GameAssets.screenWidth) {
            this.animState = 'I';
            this.resumeState = this.animState;
        } else if (this.facingLeft || this.getX() > 20.0F) {
            this.currentPos.set(this.getX(), this.getY());
            this.direction.set(this.targetPos);
            this.direction.sub(this.currentPos);
            this.direction.nor();
            this.moveStep.set(this.direction);
            step = this.width * delta;
            this.moveStep.scl(step);
            this.maxStep.set(this.moveStep);
            if (this.currentPos.dst(this.targetPos) > this.maxStep.len()) {
                this.currentPos.add(this.maxStep);
                this.setPosition(this.currentPos.x, this.currentPos.y);
            } else {
                // Zeroing animTime starts the idle loop from its first frame.
                this.animState = 'I';
                this.resumeState = this.animState;
                this.animTime = 0.0F;
            }
        } else {
            this.animState = 'I';
            this.resumeState = this.animState;
        }

    }

    /**
     * Same as the five-argument form with a fixed effectColor value.
     */
    public void applyDamage(String source, double damage, boolean critical, char effectType) {
        this.applyDamage(source, damage, critical, effectType, c.a.a.w.b_2.e);
    }

    /**
     * currentHp holds the current HP as formatted text and is parsed and reformatted on every
     * hit. Every hit also shows a damage number while online.
     */
    public void applyDamage(String source, double damage, boolean critical, char effectType, c.a.a.w.b_2 effectColor) {
        double currentValue = UiHelper.parseNumber(this.currentHp);
        double count;
        // Forest monsters other than forestSub lose no HP. The damage goes to the boss score, so
        // currentValue keeps its parsed value and the hit branch below runs.
        if (this.zone == 'F') {
            if (this.name.equals("forestSub")) {
                currentValue -= damage;
                this.currentHp = UiHelper.encodeDouble(Double.valueOf(currentValue));
            } else {
                count = GameState.getInstance().getStat("M_bossScore") + damage;
                GameState.getInstance().setValue("M_bossScore", count);
            }
        } else {
            currentValue -= damage;
            this.currentHp = UiHelper.encodeDouble(Double.valueOf(currentValue));
            // Example: 750 HP left of 1000 gives 75 percent.
            float percent = (float) currentValue / (float) this.maxHp * 100.0F;
            // hpBar must be non-null here. spawn() creates it for every zone except 'F'.
            this.hpBar.setProgressClamped(percent);
        }

        // Phoenix damage also counts toward the boss score and refreshes the bar text.
        if (this.zone == 'P') {
            count = GameState.getInstance().getStat("M_bossScore") + damage;
            GameState.getInstance().setValue("M_bossScore", count);
            this.hpBar.updateText(this.maxHp, currentValue);
        }

        // Phoenix items earned by this hit: one for the stage cleared plus one more for each
        // further stage the overflow damage clears.
        int itemGain = 1;
        if (currentValue <= 0.0) {
            // A phoenix is not killed; it moves on to a later stage with a larger HP pool.
            if (this.zone == 'P' && this.hpBar.getProgress() <= 0.0F) {
                int killCount = (int) GameState.getInstance().getStat("M_phoenixLevel") + 1;
                double[] phoenixHps = GameState.getInstance().phoenixHpTable;
                count = GameState.getInstance().getStat("M_phoenixItem");
                // The stage index is clamped to the last entry of the table.
                if (killCount > phoenixHps.length - 1) {
                    killCount = phoenixHps.length - 1;
                }

                double nextHp = phoenixHps[killCount];
                double remainingDamage = Math.abs(currentValue);
                int currentStage = killCount;

                // overflow damage carries into the following phoenix stages
                for (int i = 0; i < phoenixHps.length; ++i) {
                    if (i >= killCount) {
                        if (remainingDamage >= phoenixHps[i]) {
                            remainingDamage -= phoenixHps[i];
                            ++itemGain;
                            currentStage = i;
                        } else {
                            nextHp = phoenixHps[i] - remainingDamage;
                            currentStage = i;
                            break;
                        }
                    }
                }

                GameState.getInstance().setValue("M_phoenixLevel", (double) currentStage);
                GameState.getInstance().setValue("M_phoenixItem", count + itemGain);
                this.maxHp = phoenixHps[currentStage];
                this.currentHp = UiHelper.encodeDouble(Double.valueOf(nextHp));
                this.hpBar.setProgressClamped((float) nextHp / (float) this.maxHp * 100.0F);
                this.hpBar.setLevel(currentStage);
                this.hpBar.updateText(this.maxHp, nextHp);
                if (!UiHelper.debugMode) {
                    RewardFlyout itemFlyout = Pools.obtain(RewardFlyout.class);
                    if (itemFlyout != null) {
                        itemFlyout.showItem(this, "phoenixItem");
                        if (UiHelper.mainStage != null) {
                            UiHelper.mainStage.b(itemFlyout);
                        }

                        if (UiHelper.stageActors != null) {
                            UiHelper.stageActors.add(itemFlyout);
                        }
                    }
                }
            } else {
                // The death clock starts at zero, so updateDeath measures the death animation from
                // its start.
                this.isDead = true;
                this.animTime = 0.0F;
                this.animState = 'D';
            }
        } else {
            // Monsters with a hit animation enter the hit state. A hit that is already running
            // restarts only after 0.25 s, so rapid hits do not freeze it on its first frame.
            if (this.skillPending && this.zone != 'F' && (this.zone != 'J' || !this.name.equals("jungleBoss"))) {
                if (this.animState == 'H') {
                    if (this.animTime >= 0.25F) {
                        this.animState = 'H';
                        this.animTime = 0.0F;
                    }
                } else {
                    this.animState = 'H';
                    this.animTime = 0.0F;
                }
            } else if (this.skillPending) {
                switch (this.animState) {
                    case 'A':
                        this.animTime += this.delta;
                        break;
                    case 'H':
                        if (this.animTime >= 0.7F) {
                            this.animState = 'H';
                            this.animTime = 0.0F;
                        }
                        break;
                    default:
                        this.animState = 'H';
                        this.animTime = 0.0F;
                }
            } else {
                // Monsters without a hit animation start the shake unless one is already running
                // or UiHelper.debugMode is on. A phoenix records its x once, and a 0 in startX
                // means none is recorded yet.
                boolean movingNow = this.moving;
                if (!movingNow && !UiHelper.debugMode) {
                    if (this.zone == 'P') {
                        this.moving = true;
                        this.moveTimer = 0.0F;
                        if (this.startX == 0.0F) {
                            this.startX = this.getX();
                        }
                    } else if (movingNow) {
                        if (this.moveTimer >= 0.25F) {
                            this.moving = true;
                            this.moveTimer = 0.0F;
                        }
                    } else {
                        this.moving = true;
                        this.moveTimer = 0.0F;
                    }
                }
            }

            // Any surviving hit makes the bar visible again for another hitDuration seconds.
            this.hitTimer = 0.0F;
            if (this.hpBar != null) {
                this.hpBar.setVisible(true);
            }

            // gold per hit while the gold skill is active
            if (GameState.getInstance().isSkillActive(1) && this.rewardEnabled) {
                try {
                    double baseReward = UiHelper.parseNumber(this.goldText);
                    // Example: goldText "100", gold bonus 50 and skill bonus 10 give (100 + 50) *
                    // 10 / 100 = 15 per hit, or 30 with the ads bonus. Any exception is caught and
                    // printed, and the hit still completes.
                    count = (baseReward + GameState.getInstance().getGoldBonus() * baseReward / 100.0)
                            * GameState.getInstance().getSkillGoldBonus() / 100.0;
                    if (GameState.getInstance().adsBonus && GameDataStore.getInstance().getLong("adsCoin") > 0L) {
                        count *= 2.0;
                    }

                    GameDataStore.getInstance().addGold(true, count);
                    if (!UiHelper.debugMode) {
                        RewardFlyout effect = Pools.obtain(RewardFlyout.class);
                        effect.showGold(this, count);
                        if (UiHelper.mainStage != null) {
                            UiHelper.mainStage.b(effect);
                        }

                        if (UiHelper.stageActors != null) {
                            UiHelper.stageActors.add(effect);
                        }
                    } else {
                        GameState.getInstance().onGoldChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The damage number is shown for every hit that reaches this point, including the killing
        // hit and phoenix stage changes.
        if (!UiHelper.debugMode) {
            CriticalHitEffect effect = Pools.obtain(CriticalHitEffect.class);
            effect.show(this, source, effectType, damage, critical, effectColor);
            if (UiHelper.mainStage != null) {
                UiHelper.mainStage.b(effect);
            }

            if (UiHelper.stageActors != null) {
                UiHelper.stageActors.add(effect);
            }
        }

    }

    /**
     * Needs the hitbox from spawn. It moves the hitbox to the corner of position and tests overlap
     * with the separating-axis check of Intersector, which expects both polygons to be convex.
     */
    public boolean collidesWith(Polygon other) {
        this.hitbox.setPosition(this.position.x, this.position.y);
        return Intersector.overlapConvexPolygons(this.hitbox, other);
    }

    @Override
    public void reset() {
        // Only animDone is cleared here; the other per-spawn fields are restored by setup when the
        // instance is spawned again.
        this.animDone = false;
    }

    /**
     * Runs first in loadAnimations, before the name bookkeeping. Empty here.
     */
    public void loadSprites(String name) {
    }

    /**
     * Runs every frame once the death has finished (animDone): the monster leaves the stage. The
     * screen then drops it from the field list and frees it to its pool.
     */
    public void onDeathFinished() {
        this.remove();
    }

    /**
     * Called by the screen after it has dropped the finished monster from the field list. Empty
     * here; the forest bosses clear their summons.
     */
    public void onRemoved() {
    }

    /**
     * The hit box: position, as updatePosition keeps it. The skills and the reward flyouts test
     * and place against it.
     */
    public com.badlogic.gdx.math.o getBounds() {
        return this.position;
    }

    /**
     * The body box: labelPos, as updateLabel keeps it at the foot of position. The hero reaches
     * for it.
     */
    public Rectangle getBody() {
        return this.labelPos;
    }

    public void onSkillEnd() {
    }

    public void drawHit(Batch batch, float delta) {
    }
}
