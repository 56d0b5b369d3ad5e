/*
 * A boss enemy that alternates two timed skills, both driven from the per-frame method a(b_2,
 * float). The stomp (type '1') shakes the screen and spawns a sub monster. The spell (type '2')
 * shakes the screen and calls triggerRetain(3f) on the target. attackTime counts toward a stomp;
 * starting one sets inAttack, which switches counting to stunTime until the spell fires, and only
 * the spell's end clears inAttack. drawSkill plays the active skill, calls onSkillEnd once at a
 * set frame and resets state when the animation ends, relying on spellCastAnim and rockAnim built
 * in loadAnimations.
 */
package com.zalnerex.dh.game.atap.enemy.monster;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.utils.d0;
import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class ForestOwlBoss extends Enemy {
	
	
	// attackType 1: 강타 스킬, 2: 스턴 스킬
	private float attackTime = 0, stunTime = 0;
	/**
	 * Incremented once per sub monster spawned in onSkillEnd and reset in setup.
	 */
	private int spawnCount = 0;
	private char attackType = '1';
	/**
	 * Counts stomps started; this field hides the base class attackCount, which loadAnimations
	 * sets through super.attackCount.
	 */
	private int attackCount = 0;
	private float attackInterval = 10.0f, stunInterval = 0;
	/**
	 * True from the start of a stomp until the spell cast animation finishes, so each stomp is
	 * followed by exactly one spell before the next stomp can begin.
	 */
	boolean inAttack = false;
	/**
	 * Cleared whenever a skill starts so that skill's sound plays once.
	 */
	boolean skillSoundPlayed = false;
	public com.badlogic.gdx.graphics.g2d.a_2<o> spellCastAnim;
	public com.badlogic.gdx.graphics.g2d.a_2<o> rockAnim;
	/**
	 * Clock for the rock animation; reset when a spell starts and advanced only once the spell
	 * reaches frame index 4.
	 */
	float rockTime = 0;
	
	@Override
	public void onRemoved() {
		
		// 아직 정리되지 않은 'O' 타입 몬스터를 사망 상태로 전환한다.
		com.badlogic.gdx.utils.a_2 monsters = GameState.getInstance().getStage().getUnits();
		// The loop reads monsters.d as the element count.
		if (monsters != null && monsters.d > 0) {
			
			for (int i = 0; i < monsters.d; i++) {
				
				Enemy monster = (Enemy) monsters.get(i);
				
 				// onSkillEnd passes "O" to spawn for its sub monsters; setting isRewarded keeps a
 				// later pass from handling the same unit again.
 				if (!monster.isRewarded && monster.rank  == 'O') {
					
					// HP is kept in UiHelper's encoded form, so zero is written through encode
					// rather than as a plain number.
					monster.currentHp = UiHelper.encode("0");
					monster.isRewarded = true;

					// animTime is reset so the 'D' animation starts from its first frame.
					monster.animTime = 0;
					monster.animState = 'D';
				}
			}
		}
		
		// The sweep runs before the base removal logic.
		super.onRemoved();
	}
	
	@Override
	public void onTick() {
		super.onTick();
		
		
	}
	
	@Override
	public void wander() {
		
		// Picks the next targetPos: a horizontal step from h.a(20, 25) and a vertical step from
		// h.a(4, 6). The facing flag is inverted on every call: x decreases when facingLeft was
		// true and increases otherwise.
		float goalX = G();
		float goalY = H();
		float addX = h.a(20, 25);
		float addY = h.a(4, 6);
		
		boolean left = false;
		
		if ( facingLeft) {
			left = false;
			
			goalX = goalX - addX;
		}
		else {
			left = true;
			
			goalX = goalX + addX;
		}
		
		float nextY;
		boolean up = h.a();
		if ( up ) {
			nextY = goalY + addY;
		}
		else {
			nextY = goalY - addY;
		}
		
		// Near an edge the move is reversed. For example, after adding addX, subtracting addX + 10
		// leaves goalX at G() - 10. At the left bound the same steps leave G() + 10.
		if ( goalX + F() + 10 >= GameAssets.designWidth ) {
			
			left = false;
			goalX = goalX - ( addX + 10);
		}
		else if ( goalX <= 20) {
			
			left = true;
			goalX = goalX + ( addX + 10);
		}
		
		
		// Keeps y between 465 and 810. After an upward step, subtracting addY + 5 leaves goalY at
		// H() - 5. Inside the band, y changes only when rollChance(3f) returns true; otherwise
		// goalY stays at H().
		if ( nextY + 10 >= 810) {
			
			goalY = nextY - ( addY + 5);
		}
		else if ( nextY <= 465) {
			
			goalY = nextY + ( addY + 5);
		}
		else {
			
			if ( UiHelper.rollChance(3f) ) {
				
				goalY = nextY;
			}
		}
		
		this.facingLeft = left;
		this.idleDuration =  h.c(5.0f, 6.0f);
		
		targetPos.a(goalX, goalY);
	}
	
	@Override
	public void onSkillEnd() {
		// Reached from drawSkill once per skill at its hit frame, with attackType telling which
		// skill is playing.
		if ( attackType == '1') {

			GameState.getInstance().shake(17, 300);
			// The sub monster gets 2% of maxHp. For example, 5000 gives 100.
			double SubHp =  (maxHp * 2.0) / 100.0;
			float randY = h.a(450, 580);
			
			UiHelper.ignore("_subHp=>" + (long)SubHp);
			
			// ForestSubMonster.class matches the d0 factory registered in loadAnimations.
			ForestSubMonster monster = e0.b(ForestSubMonster.class);
			monster.loadAnimations("forestSub");
			monster.spawn(GameAssets.designWidth /2 - 110, randY, "forestSub", "O", zone, target, UiHelper.encodeDouble(SubHp), "", level, "");
			monster.b(GameAssets.designWidth /2 - 110, randY);
			
			
			GameState.getInstance().getStage().addUnit(monster);
			spawnCount++;
		}
		else {
			GameState.getInstance().shake(17, 300);
			// The stun only goes to a target that is present.
			if ( target != null ) {
				
				target.triggerRetain(3f);
			}
			
		}
	}
	
	@Override
	public void setup(String enemyId, String title, char type, Hero target) {
		// Clears all skill state so a reused instance starts fresh. rank is assigned after
		// super.setup, so 'B' is the value kept.
		super.setup(enemyId, title, type, target);
		animState = 'I';
		leftOffset = 50.0f;
		hpOffsetY = 90.0f;
		rightOffset = 50.0f;
		barOffsetY = 260.0f;
		hitFrame = 6;
		attackTime = 0; stunTime = 0;
		this.rank = 'B';
		spawnCount = 0;
		attackType = '1';
		inAttack = false;
		skillSoundPlayed = false;
		attackInterval = h.c(3.5f, 4.0f);
		stunInterval = h.c(4f, 5f);
		attackCount= 0;
		
	}
	
	@Override
	public void loadAnimations(String spriteSheetName) {
		
		super.loadAnimations(spriteSheetName);
		
		// stunTimer is reused here as the frame count (10) for the roar frames stored in castAnim.
		idleCount = 20;
		walkCount = 16;
		stunTimer = 10;
		super.attackCount = 5;
		spriteWidth = 440;
		spriteHeight = 318;
		
		// The atlas, the frame arrays, the factory registration and the position setup run only
		// while idleAnim is null. When idleAnim is already set, spellCastAnim and rockAnim keep
		// their earlier values.
		if (idleAnim == null) {
			
			n atlas = UiHelper.loadAtlas("monster/jungleBoss", "jungleBoss");
			
			
			o[] al = new o[idleCount];
			for (int i = 0; i < al.length; i++) {
				al[i] = atlas.a("__tree_being_owl_idle" , i);
			}
			idleAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.04f, al);
			
			
			o[] wl = new o[walkCount];
			for (int i = 0; i < wl.length; i++) {
				wl[i] = atlas.a("__tree_being_owl_walk" , i);
			}
			walkAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.042f, wl);
			
			
			al = new o[stunTimer];
			for (int i = 0; i < al.length; i++) {
				
				al[i] = atlas.a("__tree_being_owl_roar", i);
			}
			castAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.027f, al);
			
			
			o[] rl = new o[12];
			for (int i = 0; i < rl.length; i++) {
				
				rl[i] = atlas.a("__tree_being_owl_jump_stomp", i);
			}
			skillAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.07f, rl);
			
			
			rl = new o[12];
			for (int i = 0; i < rl.length; i++) {
				
				rl[i] = atlas.a("__tree_being_owl_spell_cast", i);
			}
			spellCastAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.07f, rl);			
			
			
			al = new o[super.attackCount];
			for (int i = 0; i < al.length; i++) {
				
				al[i] = atlas.a("__tree_being_owl_die", i);
			}
			attackAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.05f, al);
			
			e0.a(ForestSubMonster.class, new d0<ForestSubMonster>(1, 10) {
				
				@Override
				protected ForestSubMonster a() {
					UiHelper.ignore("ForestSubMonster newObject()!!");
					return new ForestSubMonster();
				}
			});
			
			o loadSprite = atlas.b("rockSkill");
			// The rockSkill region is cut into a 1 by 11 grid and flattened row by row, so
			// currentFrame runs from 0 to 10.
			int rows = 1, columns = 11;
			int currentFrame = 0;
			o[] attackFrames = new o[rows * columns];
			o[][] frames = loadSprite.a(loadSprite.b() / columns, loadSprite.a() / rows);

			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < columns; j++) {
					attackFrames[currentFrame++] = frames[i][j];
				}
			}
			
			rockAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.06f, attackFrames);
			
			
			position.c(150, 190);
			labelPos.c(position.b(), 20);
		}
	}
	
	@Override
	public void drawWalk(com.badlogic.gdx.graphics.g2d.Batch batch, float runTime) {
		
		// Walking plays the roar frames in castAnim, not walkAnim. When facingLeft is false, x is
		// shifted by F() - flipOffset and the width is negated.
		if (!UiHelper.debugMode) {
			batch.a(castAnim.a(animTime), 
					facingLeft ? G() : G() + F() - flipOffset,
					H(), facingLeft ? F() : -F(), s());
		}
		
	}
	
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float runTime) {
		
		super.a(batch, runTime);
		
		// 일정 시간 후에 스킬을 사용한다. 
		if ( !UiHelper.isLoading) {
			
			// attackTime keeps growing during both skills and is zeroed only when a stomp starts,
			// so with an interval of 8 the next stomp comes about 8 s after the previous stomp
			// began, and only once the spell has cleared inAttack.
			attackTime += this.delta;
			
			if (  !inAttack) {
				
				// !isHit stops a new skill from starting while another skill's animation is still
				// playing; drawSkill clears isHit when that animation ends.
				if ( (attackTime >= attackInterval && !isHit)  ) {
					
					resumeState = 'I';
					attackType = (  '1'  );
					attackTime = 0;
					stunTime = 0;
					
					animState = 'A';
					isHit = true;
					skillSoundPlayed = false;
					inAttack = true;

					// The check comes before the increment, so the first three stomps set an
					// interval of 7.5 to 8.5, and the fourth and later ones set 60.
					if ( attackCount < 3 ) {
						
						attackInterval = h.c(7.5f, 8.5f);
					}
					else {
						
						attackInterval = 60.0f;
					}
					
					// 돌 날리기 스킬
					stunInterval = h.c(5.5f, 6.5f);
					attackCount++;
				}
				
			}
			else {
				
				// stunTime only accumulates while inAttack is set, so the spell countdown begins
				// just after a stomp starts.
				stunTime += this.delta;
				if ( (stunTime >= stunInterval && !isHit)  ) {
					
					resumeState = 'I';
					attackType = ( '2' );
					stunTime = 0;
					
					animState = 'A';
					isHit = true;
					skillSoundPlayed = false;
					rockTime = 0;
				}
			}
			
		}
		
		// The rock is drawn on top of the spell and is 300 by 300 at H() + 20. Its x is G() + 250
		// when facingLeft is true and G() + 20 otherwise.
		if (isHit && attackType == '2') {
			
			if (spellCastAnim.b(stunTime) >= 4) {

				// 바위 날아가게 하기
				if ( !UiHelper.isLoading) {
					
					rockTime += this.delta;
				}
				if ( !rockAnim.c(rockTime) ) {
					
					if ( facingLeft ) {
						
						batch.a(rockAnim.a(rockTime), G() + 250, H() + 20, 300, 300);
					}
					else {
						
						batch.a(rockAnim.a(rockTime), G() + 20, H() + 20, 300, 300);
					}
				}
			}
		}
	}
	
	@Override
	public void drawSkill(com.badlogic.gdx.graphics.g2d.Batch batch, float runTime) {

		// The stomp uses attackTime as its clock and the spell uses stunTime.
		if ( attackType == '1' ) {

			batch.a(skillAnim.a(attackTime), facingLeft ? G() : G() + F() - flipOffset, H(), facingLeft ? F() : -F(), s());
			int index = skillAnim.b(attackTime);
			// hitFrame (6) is the attack frame where the hit lands. The sound plays once, and
			// isAttacking makes castSkill run once per strike.
			if ( index >= hitFrame && !skillSoundPlayed ) {
				
				skillSoundPlayed = true;
				SoundManager.getInstance().playSound("forestSkill");
			}
			
			// Because isAttacking stays true until the end, frames after the hit fall through to
			// this else-if, which ends the stomp. The stomp does not clear inAttack, so the spell
			// countdown goes on.
			if (index  >= hitFrame && !isAttacking)
			{
				isAttacking = true;
				onSkillEnd();
			}
			else if (skillAnim.c(attackTime) ) {
				
				isAttacking = false;
				isHit = false;
				animState = 'I';
				idleTime = 0;
			}
		}
		else {
			
			batch.a(spellCastAnim.a(stunTime), facingLeft ? G() : G() + F() - flipOffset, H(), facingLeft ? F() : -F(), s());
			
			int index = spellCastAnim.b(stunTime);
			// The spell plays its sound at index 7 and applies its effect at index 9.
			if ( index >= 7 && !skillSoundPlayed ) {
				
				skillSoundPlayed = true;
				SoundManager.getInstance().playSound("stunSkill");
			}
			
			if (index  >= 9 && !isAttacking)
			{
				isAttacking = true;
				onSkillEnd();
			}
			else if (spellCastAnim.c(stunTime) ) {
				
				isAttacking = false;
				isHit = false;
				// Only the spell's end clears inAttack, which hands counting back to attackTime.
				inAttack = false;
				animState = 'I';
				idleTime = 0;
			}
		}
	}
}
