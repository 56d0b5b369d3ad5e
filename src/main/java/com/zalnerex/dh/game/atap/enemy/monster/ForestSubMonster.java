/*
 * Draws the binding minion that TreeBoss takes from its pool as three copies: one at its position
 * and two set 150 to either side and 20 higher. setup fixes its flags, offsets and facing on every
 * use, and loadAnimations slices the fetterSkill sheet once per instance into 13 idle and 9 attack
 * frames. drawIdle and drawSkill share animTime; walking draws nothing and removal adds nothing.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

/**
 * 森林 BOSS 召唤的次级怪物（束缚技能）
 */
public class ForestSubMonster extends Enemy {
    @Override
    public void setup(String name, String world, char zone, Hero target) {
        super.setup(name, world, zone, target);
        // stunTimer 0 and collidable false are set on every init because pooled instances are
        // reused.
        this.stunTimer = 0;
        this.attackFrameCount = 9;
        this.collidable = false; // 不参与碰撞
        this.animState = 'I';
        this.leftOffset = 210;
        this.hpOffsetY = 20;
        this.facingLeft = true;
        this.invulnerable = false;
    }

    @Override
    public void loadAnimations(String monsterName) {
        super.loadAnimations(monsterName);
        // The size is set on every call, before the guard, so each reuse gets the same 220 by 190
        // frame size.
        this.spriteWidth = 220; this.spriteHeight = 190;
        if (this.idleAnim == null) {
            TextureAtlas atlas;
            // The forest atlas is used when the assetManager check on its path passes; otherwise
            // the jungleBoss atlas supplies fetterSkill.
            if (GameAssets.assetManager.d("image/monster/forest/forest.atlas")) {
                atlas = UiHelper.loadAtlas("monster/forest", "forest");
            } else {
                atlas = UiHelper.loadAtlas("monster/jungleBoss", "jungleBoss");
            }
            TextureRegion[] ifs = new TextureRegion[13];
            // 动画帧分为两块：前13帧待机，之后9帧攻击
            TextureRegion[] afs = new TextureRegion[9];
            TextureRegion r = atlas.b("fetterSkill");
            // Splits the region into a 5 by 5 grid, each cell a fifth of the region's b and a.
            TextureRegion[][] t = r.a(
                (r.b()) / 5,
                (r.a()) / 5);
            // Cells are read row by row: cells 0 to 12 fill idle and cells 13 to 21 fill attack.
            // The break after the ninth attack frame (row 4, column 1) ends that row, and the
            // outer loop then ends too, leaving the last three cells unused.
            for (int i = 0, attackIndex = 0, row = 0; row < 5; row++) {
                for (int col = 0; col < 5; col++) {
                    if (i < 13) {
                        ifs[i] = t[row][col];
                    } else {
                        afs[attackIndex++] = t[row][col];
                        if (attackIndex >= afs.length) {
                            break;
                        }
                    }
                    i++;
                    // Only the first cell sets the actor size, adding 20 to each of its
                    // dimensions.
                    if (row == 0 && col == 0)
                        setSize(ifs[row].b() + 20, ifs[row].a() + 20);
                }
            }
            // 13 idle frames at 0.04 s make a 0.52 s loop; 9 attack frames at 0.05 s last 0.45 s.
            this.idleAnim = new Animation<>(0.040f, ifs);
            this.attackAnim = new Animation<>(0.050f, afs);
            this.position.c(420, 120);
            this.labelPos.c(this.position.b(), 40);
        }
    }

    @Override
    public void drawSkill(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        // Nothing is drawn while UiHelper.debugMode is set.
        if (!UiHelper.debugMode) {
            batch.a(this.attackAnim.a(this.animTime),getX() - 150, getY() + 20, getWidth(), getHeight());
            batch.a(this.attackAnim.a(this.animTime),getX() + 150, getY() + 20, getWidth(), getHeight());
            batch.a(this.attackAnim.a(this.animTime),getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public void drawIdle(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        if (!UiHelper.debugMode) {
            batch.a(this.idleAnim.a(this.animTime),getX() - 150, getY() + 20, getWidth(), getHeight());
            batch.a(this.idleAnim.a(this.animTime),getX() + 150, getY() + 20, getWidth(), getHeight());
            batch.a(this.idleAnim.a(this.animTime),getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public void onRemoved() {
    }

    @Override
    public void drawEffects(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        super.drawEffects(batch, delta);
    }

    @Override
    public void drawWalk(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
    }
}
