/*
 * Provides a monster driven by per-name config. loadAnimations reads the entry for the animation
 * name from GameState monsterConfigs: the atlas, region names, frame counts, size and a
 * comma-separated rect string. It then builds idle, walk, hit and die animations from the atlas,
 * or takes them from UiHelper.monsterAtlasCache, with frame durations from getScaleFor based on
 * frame count and monster name. setup turns rectValues, which each load overwrites from config,
 * into offsets, bar height and positions. drawWalk shows the hit animation when hit frames exist,
 * and updatePosition derives the position point from the facing and offsets.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.JsonValue;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;

public class MonsterEnemy extends Enemy {
    /**
     * Six values read from the config "rect" string, in order: leftOffset, rightOffset, hpOffsetY,
     * bar offset added to height, and the two values spawn passes to position. Entries the config
     * leaves out keep these defaults. More than six entries throws ArrayIndexOutOfBoundsException.
     */
    int[] rectValues = {30, 30, 5, -10, 60, 60};

    /**
     * Zone L and facing left both subtract leftOffset, while facing right also subtracts
     * rightOffset and flipOffset, matching drawWalk's mirrored draw. Example: x 100, width 200,
     * rightOffset 30, flipOffset 20 gives 100 + 100 - 30 - 20 = 150, with y raised by hpOffsetY.
     */
    @Override
    public Rectangle updatePosition() {
        if (zone == 'L') {
            position.b(getX() + getWidth() / 2 - leftOffset, getY() + hpOffsetY);
        } else if (facingLeft) {
            position.b(getX() + getWidth() / 2 - leftOffset, getY() + hpOffsetY);
        } else {
            position.b(getX() + getWidth() / 2 - rightOffset - flipOffset, getY() + hpOffsetY);
        }
        return position;
    }

    /**
     * Returns seconds per frame for kind w (walk), h (hit), d (die) or i (idle). It checks the
     * monster name first and then the frame count, with more frames generally getting shorter
     * durations.
     */
    public float getScaleFor(String string, int frameCount) {
        if (string.equals("w")) {
            // The name checks use the name field and run before the count checks, so these
            // monsters keep their duration whatever their walk count.
            if (name.equals("blackDragon") || name.equals("treeSoul")) {
                return 0.085f;
            }
            if (name.equals("greenSdragon") || name.equals("redSdragon")) {
                return 0.095f;
            }
            // Example: a 16-frame walk gets 0.047 s per frame, about 0.75 s a cycle, while 8
            // frames get 0.07 s.
            if (frameCount >= 20) {
                return 0.042f;
            } else if (frameCount >= 16) {
                return .047f;
            } else if (frameCount >= 12) {
                return .065f;
            } else return .07f;
        } else if (string.equals("h")) {
            // Hit cycles stay short as frames grow: 4 frames at 0.07 s last 0.28 s, and 20 frames
            // at 0.012 s last 0.24 s.
            if (frameCount >= 20) {
                return 0.012f;
            } else if (frameCount >= 10) {
                return 0.027f;
            } else if (frameCount >= 5) {
                return 0.05f;
            } else if (frameCount == 4) {
                return .07f;
            } else return .095f;
        } else if (string.equals("d")) {
            if (name.equals("bombing1") || name.equals("bombing2") || name.equals("treeSoul")) {
                return .052f;
            }
            // Example: 12 die frames at 0.034 s last about 0.41 s.
            if (frameCount >= 20) {
                return 0.027f;
            } else if (frameCount >= 12) {
                return .034f;
            } else if (frameCount >= 10) {
                return .038f;
            } else return .057f;
        } else if (string.equals("i")) {
            if (name.equals("blackDragon") || name.equals("redDragon") || name.equals("treeSoul")) {
                return 0.085f;
            }
            if (name.equals("greenSdragon") || name.equals("redSdragon")) {
                return 0.095f;
            }
            if (frameCount >= 20) {
                return 0.05f;
            } else if (frameCount == 12) {
                return 0.065f;
            } else {
                idleFrameTime = 0.06f;
                return 0.05f;
            }
        }
        return 0.05f;
    }

    @Override
    public void loadAnimations(String anName) {
        super.loadAnimations(anName);
        JsonValue config = GameState.getInstance().monsterConfigs.get(anName);
        String atlasName = config.getString("atlas");
        String idleRegion = config.getString("idle");
        String walkRegion = config.getString("walk");
        String hitRegion = config.getString("hit");
        String dieRegion = config.getString("die");

        // stunTimer receives the hit frame count and attackCount the die frame count. drawWalk and
        // setup treat a stunTimer above zero as meaning hit frames exist.
        idleCount = config.e("idleCnt");
        walkCount = config.e("walkCnt");
        stunTimer = config.e("hitCnt");
        attackCount = config.e("dieCnt");
        spriteWidth = config.e("width");
        spriteHeight = config.e("height");

        // Reset before parsing so that a rect string with fewer entries than the previous
        // monster's does not inherit its values. Each entry must be a plain integer, since " 30"
        // with a space makes parseInt throw.
        rectValues = new int[]{30, 30, 5, -10, 60, 60};
        String[] rectParts = config.getString("rect").split(",");
        for (int i = 0; i < rectParts.length; i++) {
            rectValues[i] = Integer.parseInt(rectParts[i]);
        }

        // Nothing is loaded or repositioned when nameChanged is false.
        if (nameChanged) {
            if (UiHelper.monsterAtlasCache.get(idleName + anName) == null) {
                TextureAtlas monsterAtlas;
                // These lava monsters read their regions from the shared mapLava atlas, and the
                // config atlas name is not used for them.
                if (anName.equals("lavaGolem") || anName.equals("lavaDemon") || anName.equals("redDragon") || anName.equals("fireMonster1") || anName.equals("fireFlying") || anName.equals("lavaSprite")) {
                    monsterAtlas = UiHelper.loadAtlasByName("mapLava");
                } else {
                    monsterAtlas = UiHelper.loadMonsterAtlas(atlasName);
                }
                // For every frame list below, isIndex chooses between passing the region name
                // together with the index and appending the index to the name, as in idleRegion +
                // 3.
                boolean isIndex = config.b("isIndex");
                idleFrameTime = 0.06f;
                TextureRegion[] idleFrames = new TextureRegion[idleCount];
                // fireFlying fills 12 frames from the grid, so its idleCnt must be at least 12;
                // any slots past 12 stay null.
                if (anName.equals("fireFlying")) {
                    // single sprite sheet laid out as a 4x3 grid
                    TextureRegion texRegion = monsterAtlas.b("__flying_monster_2_red_flying");
                    TextureRegion[][] regions = texRegion.split(texRegion.b() / 4, texRegion.a() / 3);
                    int frameIndex = 0;
                    for (int row = 0; row < 3; row++) {
                        for (int col = 0; col < 4; col++) {
                            idleFrames[frameIndex++] = regions[row][col];
                        }
                    }
                } else {
                    for (int i = 0; i < idleFrames.length; i++) {
                        if (isIndex) {
                            idleFrames[i] = monsterAtlas.a(idleRegion, i);
                        } else {
                            idleFrames[i] = monsterAtlas.b(idleRegion + i);
                        }
                    }
                }
                idleAnim = new Animation<>(getScaleFor("i", idleCount), idleFrames);

                // Walk and hit animations are optional: a count of zero skips both building and
                // caching them.
                if (walkCount > 0) {
                    TextureRegion[] walkFrames = new TextureRegion[walkCount];
                    for (int i = 0; i < walkFrames.length; i++) {
                        if (isIndex) {
                            walkFrames[i] = monsterAtlas.a(walkRegion, i);
                        } else {
                            walkFrames[i] = monsterAtlas.b(walkRegion + i);
                        }
                    }
                    walkAnim = new Animation<>(getScaleFor("w", walkCount), walkFrames);
                }

                if (stunTimer > 0) {
                    TextureRegion[] hitFrames = new TextureRegion[stunTimer];
                    for (int i = 0; i < hitFrames.length; i++) {
                        if (isIndex) {
                            hitFrames[i] = monsterAtlas.a(hitRegion, i);
                        } else {
                            hitFrames[i] = monsterAtlas.b(hitRegion + i);
                        }
                    }
                    castAnim = new Animation<>(getScaleFor("h", stunTimer), hitFrames);
                }

                // For fireFlying, dieCnt must be at least 4 to hold the four-frame strip.
                TextureRegion[] dieFrames = new TextureRegion[attackCount];
                if (anName.equals("fireFlying")) {
                    // single sprite sheet laid out as a 4x1 strip
                    TextureRegion texRegion = monsterAtlas.b("__flying_monster_2_red_die");
                    TextureRegion[][] regions = texRegion.split(texRegion.b() / 4, texRegion.a() / 1);
                    int frameIndex = 0;
                    for (int row = 0; row < 1; row++) {
                        for (int col = 0; col < 4; col++) {
                            dieFrames[frameIndex++] = regions[row][col];
                        }
                    }
                } else {
                    for (int i = 0; i < dieFrames.length; i++) {
                        if (isIndex) {
                            dieFrames[i] = monsterAtlas.a(dieRegion, i);
                        } else {
                            dieFrames[i] = monsterAtlas.b(dieRegion + i);
                        }
                    }
                }
                attackAnim = new Animation<>(getScaleFor("d", attackCount), dieFrames);

                UiHelper.monsterAtlasCache.put(idleName + anName, idleAnim);
                if (walkCount > 0) {
                    UiHelper.monsterAtlasCache.put(walkName + anName, walkAnim);
                }
                if (stunTimer > 0) {
                    UiHelper.monsterAtlasCache.put(hitName + anName, castAnim);
                }
                UiHelper.monsterAtlasCache.put(dieName + anName, attackAnim);
            } else {
                // reuse cached animations, only refreshing their frame durations
                idleAnim = UiHelper.monsterAtlasCache.get(idleName + anName);
                walkAnim = UiHelper.monsterAtlasCache.get(walkName + anName);
                castAnim = UiHelper.monsterAtlasCache.get(hitName + anName);
                attackAnim = UiHelper.monsterAtlasCache.get(dieName + anName);

                // Walk and hit entries are cached only when their counts were above zero at build
                // time, which is why these duration updates are guarded by the counts.
                if (stunTimer > 0) {
                    castAnim.setFrameDuration(getScaleFor("h", stunTimer));
                }
                if (walkCount > 0) {
                    walkAnim.setFrameDuration(getScaleFor("w", walkCount));
                }
                attackAnim.setFrameDuration(getScaleFor("d", attackCount));
            }
            // setup passes rectValues[4] and rectValues[5] to this same call.
            position.c(60, 60);
        }
    }

    @Override
    public void drawWalk(Batch batch, float parentAlpha) {
        if (UiHelper.debugMode) {
            return;
        }
        // With hit frames present, this draws the hit animation instead of the parent's knockback
        // shake. Facing right, it mirrors the frame with a negative width drawn from the right
        // edge minus flipOffset.
        if (castAnim != null && stunTimer > 0) {
            batch.draw(castAnim.getKeyFrame(animTime), facingLeft ? getX() : getX() + getWidth() - flipOffset, getY(), facingLeft ? getWidth() : -getWidth(), getHeight());
        } else {
            super.drawWalk(batch, parentAlpha);
        }
    }

    @Override
    public void setup(String name, String kind, char dir, Hero hero) {
        super.setup(name, kind, dir, hero);
        // skillPending stays true only for monsters that have hit frames.
        skillPending = true;
        if (stunTimer <= 0) {
            skillPending = false;
        }
        // rectValues hold the latest loadAnimations result, or the field defaults if no load has
        // run on this instance.
        leftOffset = rectValues[0];
        rightOffset = rectValues[1];
        hpOffsetY = rectValues[2];
        // barOffsetY is relative to the current height. For example, height 120 with a rect value
        // of -10 gives 110.
        barOffsetY = getHeight() + rectValues[3];
        position.c(rectValues[4], rectValues[5]);
        // For an empty name the later assignments win, leaving offsets of 40, hpOffsetY 30 and the
        // bar at height minus 70.
        if (name.equals("")) {
            leftOffset = 30;
            rightOffset = 30;
            hpOffsetY = 5;
            barOffsetY = getHeight() - 10;
            leftOffset = 40;
            rightOffset = 40;
            hpOffsetY = 30;
            barOffsetY = getHeight() - 70;
        }
        // Rank B skeletons add 20 through position.a and widen the offsets: hpOffsetY by 5,
        // rightOffset by 5 and leftOffset by 15.
        if (name.startsWith("skeleton") && this.rank == 'B') {
            position.a(position.a() + 20);
            hpOffsetY += 5;
            rightOffset += 5;
            leftOffset += 15;
        }
        // Zone L raises the label to 40 instead of 10.
        if (zone == 'L') {
            labelPos.c(position.b(), 40);
        } else {
            labelPos.c(position.b(), 10);
        }
        // The walking speed (width) goes back to the one the parent setup gave. ghostDark walks at a
        // fixed 40 instead.
        if (name.equals("ghostDark")) {
            width = 40;
        } else {
            width = baseWidth;
        }
    }
}
