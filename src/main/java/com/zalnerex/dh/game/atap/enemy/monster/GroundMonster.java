/*
 * Drives ordinary ground enemies that share one 4 by 4 sprite-sheet layout and differ by name.
 * loadAnimations builds idle, walk and attack animations from the monster atlas, or reuses those
 * cached under the same name, then fixes the reported size from a name table. setup picks the
 * health-bar height from that size, and updatePosition places the label anchor from the offsets.
 * Monsters in zone 'L' always anchor as if facing left.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.o;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.UiHelper;

/**
 * 普通地面怪物：
 * - 使用 idle/walk/attack 三套动画
 * - 默认 spriteWidth=160, spriteHeight=160
 * - leftOffset=30, rightOffset=30, hpOffsetY=20
 * - frameIndex=4
 */
public class GroundMonster extends Enemy {
    @Override
    public o updatePosition() {
        // Zone 'L' and facing left share the leftOffset formula; only a monster outside zone 'L'
        // that faces right subtracts rightOffset and flipOffset, and with both offsets at 30 the
        // results differ only by flipOffset.
        if (this.zone == 'L') {
            // L 怪的绘制偏移
            this.position.b(getX() + getWidth() / 2 - this.leftOffset, getY() + this.hpOffsetY);
        } else if (this.facingLeft) {
            // 面向左
            this.position.b(getX() + getWidth() / 2 - this.leftOffset, getY() + this.hpOffsetY);
        } else {
            // 面向右
            this.position.b(getX() + getWidth() / 2 - this.rightOffset - this.flipOffset, getY() + this.hpOffsetY);
        }
        return this.position;
    }

    /**
     * barOffsetY is spriteHeight less 10 for A19, less 50 for A25 and less 30 otherwise. With the
     * default 160 that gives 150, 110 or 130. It uses spriteHeight as it stands when init runs.
     */
    @Override
    public void setup(String name, String world, char zone, Hero target) {
        super.setup(name, world, zone, target);
        if (name.equals("A19")) {
            this.barOffsetY = this.spriteHeight - 10;
        } else if (name.equals("A25")) {
            this.barOffsetY = this.spriteHeight - 50;
        } else {
            this.barOffsetY = this.spriteHeight - 30;
        }
    }

    /**
     * Slicing and caching happen only when nameChanged is set. The size values and offsets at the end
     * are set on every call.
     */
    @Override
    public void loadAnimations(String monsterName) {
        super.loadAnimations(monsterName);
        if (this.nameChanged) {
            // The cache is checked by the idle key alone; on a miss all three animations are built
            // and stored, and on a hit all three are read back.
            Animation<TextureRegion> tempAnim = UiHelper.monsterAtlasCache.get(this.idleName + monsterName);
            if (tempAnim == null) {
                // 缓存中没有时，从 monster 图集按 4x4 切分帧
                TextureRegion[] idleFrames = new TextureRegion[4];
                TextureRegion[] walkFrames = new TextureRegion[4];
                TextureRegion[] attackFrames = new TextureRegion[4];

                TextureAtlas.AtlasRegion baseRegion = UiHelper.loadAtlasByName("monster").b(monsterName);
                // Cells are a quarter of the region's n and o; rows 0, 1 and 3 give idle, walk and
                // attack, and row 2 is not read.
                this.spriteWidth = baseRegion.n / 4;
                this.spriteHeight = baseRegion.o / 4;

                for (int i = 0; i < idleFrames.length; i++) {
                    idleFrames[i] = new TextureRegion(baseRegion, this.spriteWidth * i, 0, this.spriteWidth, this.spriteHeight);
                    walkFrames[i] = new TextureRegion(baseRegion, this.spriteWidth * i, this.spriteHeight, this.spriteWidth, this.spriteHeight);
                    attackFrames[i] = new TextureRegion(baseRegion, this.spriteWidth * i, this.spriteHeight * 3, this.spriteWidth, this.spriteHeight);
                }

                this.idleFrameTime = 0.12f;
                this.idleAnim = new Animation<>(this.idleFrameTime, idleFrames);
                this.walkAnim = new Animation<>(this.idleFrameTime, walkFrames);
                // Attack frames run at 0.1 s, quicker than the 0.12 s idle and walk frames.
                this.attackAnim = new Animation<>(0.1f, attackFrames);
                UiHelper.monsterAtlasCache.put(this.idleName + monsterName, this.idleAnim);
                UiHelper.monsterAtlasCache.put(this.walkName + monsterName, this.walkAnim);
                // The attack animation is stored under the dieName key and read back from that
                // same key on a cache hit.
                UiHelper.monsterAtlasCache.put(this.dieName + monsterName, this.attackAnim);
            } else {
                this.idleAnim = UiHelper.monsterAtlasCache.get(this.idleName + monsterName);
                this.walkAnim = UiHelper.monsterAtlasCache.get(this.walkName + monsterName);
                this.attackAnim = UiHelper.monsterAtlasCache.get(this.dieName + monsterName);

                // On a cache hit the cell size comes from the first idle frame's b and a, since no
                // sheet is sliced.
                TextureRegion firstFrame = this.idleAnim.b()[0];
                this.spriteWidth = firstFrame.b();
                this.spriteHeight = firstFrame.a();
            }
            this.position.c(60, 60);
            // Zone 'L' monsters get the label 40 up instead of 10.
            if (this.zone == 'L' ) {
                this.labelPos.c(this.position.b(), 40);
            } else {
                this.labelPos.c(this.position.b(), 10);
            }
        }
        // These fixed sizes replace the sheet-derived spriteWidth and spriteHeight set above, so the
        // final values depend only on the name.
        if (monsterName.equals("fireMonster3") || monsterName.equals("dark")) {
            this.spriteWidth = 210; this.spriteHeight = 210;
        } else if (monsterName.equals("fantasy1")) {
            this.spriteWidth = 200; this.spriteHeight = 200;
        } else if (monsterName.equals("A17") || monsterName.equals("robot7")) {
            this.spriteWidth = 190; this.spriteHeight = 190;
        } else if (monsterName.equals("alien7") || monsterName.equals("alien2") || monsterName.equals("cyclops")) {
            this.spriteWidth = 180; this.spriteHeight = 180;
        } else if (monsterName.equals("alien1") || monsterName.equals("fantasy4") || monsterName.equals("bat") || monsterName.equals("A24") || monsterName.equals("demon")) {
            this.spriteWidth = 170; this.spriteHeight = 170;
        } else {
            this.spriteWidth = 160; this.spriteHeight = 160;
        }
        // The offsets and frame count are set on every call, so a reused instance ends with the
        // same values whether or not nameChanged was set.
        this.leftOffset = 30;
        this.rightOffset = 30;
        this.hpOffsetY = 20;
        this.attackFrameCount = 4;
    }
}
