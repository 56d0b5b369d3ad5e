/*
 * Runs a skill button through two phases after start. While active, displayTime (the skill's
 * value, or the skill3 duration) counts down on the label. After that, remainingTime counts down
 * as the cooldown, and the icon is drawn at an angle that grows from 0 to 360. The remaining
 * cooldown is saved under skillId + "t" at start, about once a second during the cooldown, in
 * updateTimer, in stop and when the cooldown ends, and the constructor resumes from a saved value.
 * GameState supplies the skill row, the "ae" stat that shortens the cooldown, and the calls that
 * switch a skill effect off.
 */
package com.zalnerex.dh.game.atap.hud;

import java.util.Locale;

import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.assets.OutlineDrawable;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import c.a.a.z.a.k.g;
import c.a.a.z.a.k.i;

public class SkillCooldown extends g {
	public String skillId = "";
	public int skillIndex = 0;
	private float cooldownTime;
	private float displayTime = 0;
	private float tickAccumulator = 0;
	private float skillValue = 0;
	private boolean running = false;
	private boolean active = false;
	private int level = 0;
	OutlineDrawable icon;
	i timerLabel;
	private long savedMillis = 0;

	public SkillCooldown(g.a_2 style, o iconRegion, String targetSkill, int slotIndex, int skillLevel, long remaining, long offset) {
		super(style);
		a(targetSkill);
		String[] skillData = GameState.getInstance().getRow(targetSkill);
		skillId = targetSkill;
		skillIndex = slotIndex;
		running = false;
		level = skillLevel;
		savedMillis = remaining;
		// Column 4 of the row becomes both cooldownTime and maxTime, and maxTime keeps the
		// unreduced value. A positive "ae" stat for this slot is then subtracted (slot 0 reads
		// "ae1"), so 30 - 5 gives 25.
		cooldownTime = UiHelper.parseFloatValue(skillData[4]);
		maxTime = cooldownTime;
		skillValue = (float) UiHelper.parseNumber(skillData[5]);
		float addCooldown = (float) GameState.getInstance().getStat("ae" + (skillIndex + 1));
		if (addCooldown > 0) {
			cooldownTime = maxTime - addCooldown;
		}
		if (skillId.equals("skill3")) {
			skillValue = (float) GameState.getInstance().getSkill3Duration();
		} else if (skillId.equals("skill5")) {
			skillValue = (float) UiHelper.calcLevelValue(targetSkill, "skill", level, UiHelper.parseNumber(skillData[3]));
		} else if (skillId.equals("skill6")) {
			skillValue = (float) UiHelper.calcLevelValue("skill6Sub", "skill", level, UiHelper.parseNumber(skillData[3]));
		}
		// A positive offset is taken off the saved remainder and the result is clamped to
		// 0..cooldownTime. For example, remaining 20 with offset 5 leaves 15, and with offset 30
		// it leaves 0.
		if (offset > 0) {
			savedMillis -= offset;
			if (savedMillis <= 0) {
				savedMillis = 0;
			}
			if (savedMillis > cooldownTime) {
				savedMillis = (int) cooldownTime;
			}
			// the remaining cooldown is stored under the skill id with a "t" suffix
			try {
				GameDataStore.getInstance().saveValue(skillId + "t", savedMillis);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Resuming enters the cooldown phase with active false, so the effect countdown is not
		// shown again. A level of 0 never resumes.
		if (savedMillis > 0 && level > 0) {
			remainingTime = savedMillis;
			running = true;
			active = false;
		}
		icon = new OutlineDrawable(iconRegion);
		icon.setColor(c.a.a.w.b_2.g);
		timerLabel = new i("", UiHelper.getInfoStyle());
		timerLabel.c(64, 63);
		timerLabel.e(1);
		timerLabel.h(0.84f);
	}

	/**
	 * These initializers run before the constructor body despite their position, so the
	 * constructor replaces the 30 with the row's cooldown.
	 */
	private float remainingTime = 0;
	private float maxTime = 30;

	public void updateTimer(long millis1) {
		// Only a positive remainingTime is changed. millis1 is subtracted, and the result is
		// clamped to 0..cooldownTime before it is saved.
		if (remainingTime > 0) {
			remainingTime -= millis1;
			if (remainingTime <= 0) {
				remainingTime = 0;
			}
			if (remainingTime > cooldownTime) {
				remainingTime = (int) cooldownTime;
			}
			try {
				long c = (long) remainingTime;
				GameDataStore.getInstance().saveValue(skillId + "t", c);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A skill at level 0 is locked (disabled) until refresh adopts a stored level.
	 */
	public boolean isLocked() {
		return level == 0;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isActive() {
		return active;
	}

	public void start() {
		// The stat is read again here, so a change since construction shortens the next cooldown.
		float addCooldown = (float) GameState.getInstance().getStat("ae" + (skillIndex + 1));
		if (addCooldown > 0) {
			cooldownTime = maxTime - addCooldown;
		}
		remainingTime = cooldownTime;
		displayTime = skillValue;
		if (skillId.equals("skill3")) {
			displayTime = (float) GameState.getInstance().getSkill3Duration();
		}
		running = true;
		// When skillValue is 0 there is no effect phase, and the draw goes straight to the
		// cooldown branch.
		if (skillValue == 0) {
			active = false;
			timerLabel.a(c.a.a.w.b_2.e);
		} else {
			active = true;
			timerLabel.a(c.a.a.w.b_2.E);
		}
		try {
			GameDataStore.getInstance().saveValue(skillId + "t", (long) cooldownTime);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearDisplay() {
		displayTime = 0;
	}

	public void stop() {
		try {
			running = false;
			remainingTime = 0;
			GameDataStore.getInstance().saveValue(skillId + "t", 0L);
			clearDisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void refresh() {
		// The stored level defaults to "1". It replaces level only while level is 0, but
		// skillValue is always recomputed from the stored level.
		int sLv = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr(skillId, "1"));
		if (level == 0) {
			level = sLv;
			g(false);
		}
		if (skillId.equals("skill3")) {
			skillValue = (float) GameState.getInstance().getSkill3Duration();
		} else if (skillId.equals("skill5")) {
			String[] skillData = GameState.getInstance().getRow(skillId);
			skillValue = (float) UiHelper.calcLevelValue(skillId, "skill", sLv, UiHelper.parseNumber(skillData[3]));
		} else if (skillId.equals("skill6")) {
			String[] skillData = GameState.getInstance().getRow(skillId);
			skillValue = (float) UiHelper.calcLevelValue("skill6Sub", "skill", sLv, UiHelper.parseNumber(skillData[3]));
		}
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
		super.a(batch, alpha);
		if (running) {
			// remainingTime is not reduced during the effect phase, so the full cooldown comes
			// after the effect ends.
			if (active) {
				timerLabel.b(G(), H());
				if (!UiHelper.isLoading) {
					// Below 60 the label shows one decimal place. From 60 up it shows mm:ss built
					// from the integer part, so 125.7 gives 02:05. Whole hours are dropped, so
					// 3725 also gives 02:05.
					if (displayTime < 60) {
						timerLabel.a((CharSequence) String.format(Locale.KOREA, "%.1f", displayTime));
					} else {
						int minutes = (int) displayTime % 3600 / 60;
						int seconds = (int) displayTime % 3600 % 60;
						String minuteStr = Integer.toString(minutes);
						String secondStr = Integer.toString(seconds);
						if (minutes < 10)
							minuteStr = "0" + minutes;
						if (seconds < 10)
							secondStr = "0" + seconds;
						String timeStr = minuteStr + ":" + secondStr;
						timerLabel.a((CharSequence) timeStr);
					}
					displayTime -= c.a.a.i.b.a();
				}
				// Only these four skills draw their icon during the effect phase, and they draw it
				// unrotated.
				if (skillId.equals("skill2") || skillId.equals("skill3") || skillId.equals("skill5") || skillId.equals("skill6")) {
					icon.drawRotated(batch, G(), H(), 0);
				}
				timerLabel.a(batch, alpha);
				// When displayTime runs out, the next frame takes the cooldown branch. skill2,
				// skill3 and skill6 also switch their effect off in GameState, and skill3
				// reapplies the hero buff.
				if (displayTime <= 0) {
					displayTime = 0;
					active = false;
					timerLabel.a(c.a.a.w.b_2.e);
					if (skillId.equals("skill2") || skillId.equals("skill6")) {
						GameState.getInstance().activateSkill(skillIndex, false, 0, 0);
					} else if (skillId.equals("skill3")) {
						GameState.getInstance().activateSkill(skillIndex, false, 0, 0);
						GameState.getInstance().applyHeroBuff();
					}
				}
			} else {
				// The angle is the elapsed share of the cooldown. With cooldownTime 30 and 7.5
				// left, it is 22.5 / 30 * 360 = 270.
				float revolution = ((cooldownTime - remainingTime) / cooldownTime) * 360;
				icon.drawRotated(batch, G(), H(), revolution);
				timerLabel.b(G(), H());
				if (remainingTime < 60) {
					timerLabel.a((CharSequence) String.format(Locale.KOREA, "%.1f", remainingTime));
				} else {
					int minutes = (int) remainingTime % 3600 / 60;
					int seconds = (int) remainingTime % 3600 % 60;
					String minuteStr = Integer.toString(minutes);
					String secondStr = Integer.toString(seconds);
					if (minutes < 10)
						minuteStr = "0" + minutes;
					if (seconds < 10)
						secondStr = "0" + seconds;
					String timeStr = minuteStr + ":" + secondStr;
					timerLabel.a((CharSequence) timeStr);
				}
				timerLabel.a(batch, alpha);
				if (!UiHelper.isLoading) {
					remainingTime -= c.a.a.i.b.a();
					// tickAccumulator grows by the same step that remainingTime shrinks by, which
					// drives the save about once per second below.
					tickAccumulator += c.a.a.i.b.a();
				}
				// Either test ends the cooldown, and the saved value becomes 0.
				if (revolution >= 360 || remainingTime <= 0) {
					remainingTime = 0;
					running = false;
					try {
						GameDataStore.getInstance().saveValue(skillId + "t", (long) remainingTime);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// persist the remaining cooldown about once per second
					if (tickAccumulator > 1) {
						tickAccumulator = 0;
						if (remainingTime <= 0) {
							remainingTime = 0;
						}
						try {
							GameDataStore.getInstance().saveValue(skillId + "t", (long) remainingTime);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} else if (level > 0 && GameState.getInstance().isSkillActive(skillIndex)) {
			GameState.getInstance().activateSkill(skillIndex, false, 0, 0);
			if (skillId.equals("skill3")) {
				GameState.getInstance().applyHeroBuff();
			}
		}
	}
}
