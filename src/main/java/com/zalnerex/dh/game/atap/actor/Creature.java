/*
 * Plain data holder on top of TimedActor with no methods of its own: subclasses read and write
 * these public fields directly for the one-letter animation state, per-animation frame times,
 * size, facing, hit and death flags, attack damage and hit points.
 */
package com.zalnerex.dh.game.atap.actor;

public class Creature extends TimedActor {
	public int index;
	public char animState = 'I';
	public char soundCode = 's';
	public float originX = 0.5f;
	public float idleDuration = 0.5f;
	public float animTime = 0f;
	public float idleTime = 0f;
	public float idleFrameTime = 0.05f;
	public float walkFrameTime = 0.02f;
	public float attackFrameTime = 0.02f;
	public float deathFrameTime = 0.04f;
	public float moveFrameTime = 0.04f;
	public float width = 200f;
	public float height = 200f;
	public boolean isDead = false;
	public boolean isHit = false;
	public boolean isAttacking = false;
	public boolean facingLeft = true;
	public int hitFrame = 0;
	public boolean isRewarded = false;
	public double attackDamage = 0;
	public double maxHp = 0;
	public String currentHp = "0";
	public int spriteWidth = 0;
	public int spriteHeight = 0;
}
