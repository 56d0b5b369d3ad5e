/*
 * Projectile skill that moves from its spawn point to a target point, then shows a looping
 * explosion until stateTime reaches 3.0 and calls R(). spawn must be called before each use: it
 * resets the flags and sets the start, the target and hitChance, which scales each step. Each draw
 * both renders and advances the state, so the movement, the sound, the screen shake and the
 * explosion timer all run from draw.
 */
package com.zalnerex.dh.game.atap.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class PhoenixEffect extends SkillAttack {

	private Vector2 positionA = new Vector2();
	private Vector2 velocityA = new Vector2();
	private Vector2 step = new Vector2();
	private Vector2 targetA = new Vector2();
	private Vector2 targetB = new Vector2();
	private float stateTime = 0;
	boolean exploded = false;
	private Animation<TextureRegion> explosionFrames;

	public PhoenixEffect() {
		TextureAtlas gunFx = UiHelper.loadAtlas("monster/phoenix", "phoenix");
		TextureRegion[] gunFrames = new TextureRegion[20];
		for (int j = 0; j < gunFrames.length; j++) {
			gunFrames[j] = gunFx.b("power_fireProyectil"+(j + 1));
			if(j == 0) b(0, 0, 200, 240);
		}
		frames = new Animation<TextureRegion>(0.05f, gunFrames);

		baseY = 0.04f;

		TextureRegion[] explosionTiles = new TextureRegion[8];
		for (int j = 0; j < explosionTiles.length; j++) {
			explosionTiles[j] = gunFx.a("fire_big", j);
		}
		// The 8 explosion frames at 0.055 last 0.44, so the explosion loops about seven times
		// before stateTime reaches 3.0.
		explosionFrames = new Animation<TextureRegion>(0.055f, explosionTiles);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);

		if(finished) return;

		if (!alreadyHit) {
			if(!UiHelper.debugMode) {
				batch.draw(frames.getKeyFrame(elapsed, true),
						G(),
						H(),
						v(), w(),
						F(), s(),
						A(), B(),
						z());
			}

			if (UiHelper.isLoading) return;

			// move towards the target point at constant speed
			positionA.a(G(), H());
			targetA.d(targetB).e(positionA).e();
			velocityA.d(targetA).a_7(UiHelper.multiply(hitChance, c.a.a.i.b.a()));

			step.d(velocityA);

			if (positionA.y <= GameAssets.designHeight) {
				// exploded only guards the skill4 sound, so it plays once per flight, on the first
				// frame the projectile is at or below designHeight.
				if (!exploded) {
					exploded = true;
					if(!UiHelper.debugMode) {
						SoundManager.getInstance().playSound("skill4");
					}
				}
			}
		}

		// Once within one step of targetB, the effect stays in this branch: alreadyHit stops the
		// movement code, so step and the distance no longer change.
		if (positionA.a(targetB) > step.d()) {
			positionA.a_6(step);
		} else {
			if (!alreadyHit) {
				// alreadyHit makes the shake run once per spawn.
				alreadyHit = true;
				GameState.getInstance().shake(15f, 100f);
			}

			if(!UiHelper.debugMode) {
				batch.draw(explosionFrames.getKeyFrame(stateTime, true),
						G() - 40,
						H() + 40);
			}
			if (UiHelper.isLoading) return;
			stateTime += c.a.a.i.b.a();

			if (stateTime >= 3.0f) {
				R();
			}
		}

		b(positionA.x, positionA.y);
	}

	/**
	 * positionA is not reset here, because the first draw copies the actor's position into it
	 * before moving.
	 */
	public void spawn(float startX, float startY, float endX, float endY) {
		finished = false;
		alreadyHit = false;
		elapsed = 0f;
		stateTime = 0;
		b(startX, startY);
		targetB.a(endX, endY);
		hitChance = 800f;
		exploded = false;
	}
}
