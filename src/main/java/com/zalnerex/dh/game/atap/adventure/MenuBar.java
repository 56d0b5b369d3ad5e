/*
 * Builds the bottom bar of six skill buttons and restores each button's stored timer and count
 * from GameDataStore, along with the time spent away. One shared listener handles every tap: it
 * starts the cooldown and has the WeaponSelectPanel apply the skill. The per-frame update presses
 * usable skills by itself every two seconds while the battle mode is 'W'. collect, onBattleEnd and
 * stopAll walk the same skills array and skip null and locked entries. For indices 0 and 3,
 * onBattleEnd and stopAll also undo effects on the weapon panel and on the shared stage actor
 * list.
 */
package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.b_2;
import c.a.a.z.a.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.c_2;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.e0;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.Completable;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.effect.FireballEffect;
import com.zalnerex.dh.game.atap.hud.SkillCooldown;

public class MenuBar extends q {
    public boolean paused = false;
    WeaponSelectPanel weaponPanel;
    public SkillCooldown[] skills;
    /**
     * Set by MainScreen.setHudMode while skills 2, 3 and 6 sit on the stage instead of this bar.
     */
    public boolean slotsDetached = false;
    /**
     * One event object is reused for every simulated touchDown and touchUp, so the auto-trigger
     * allocates nothing per tap.
     */
    f touchEvent = new f();
    /**
     * Seconds accumulated toward the two-second auto-trigger interval; it is reset to zero rather
     * than reduced, so any leftover time is dropped.
     */
    float elapsed = 0;

    public MenuBar(WeaponSelectPanel panel) {
        this.weaponPanel = panel;

        //Background.
        m menubar = new m(UiHelper.getAtlas("gui").b("bg_title_bottom"));
        a(menubar);
        
        // Handle clicks for skills.
        c_2 clickListener = new c_2() {
            @Override
            public void a(c_2.a_2 event, b_2 actor) {
                // Every button that gets this listener is a SkillCooldown, so the cast holds; a
                // tap on a skill that is already running does nothing.
                SkillCooldown skill = (SkillCooldown)actor;
                if (skill != null && !skill.isRunning()) {
                    skill.start();
                    weaponPanel.applySkill(skill);
                    GameState.getInstance().addQuestProgress("QD4", 1.0f);
                }
            }
        };
     
        try {
        	//Create skill icons in menu bar.
            skills = new SkillCooldown[6];
            long startTime = 0;
            
            // Away time counts only when a session token exists; startTime ends in whole seconds
            // and is never negative. Example: currentTime 90000 and idleTime 30000 give 60, while
            // an idleTime of 0 leaves startTime at 0.
            if (UiHelper.sessionToken != null) {
				long currentTime = GameState.getInstance().getCurrentTime();
				long idleTime = GameDataStore.getInstance().getIdleTime();
				
				if (idleTime > 0)
					{ startTime = (currentTime - idleTime) / 1000; }
				if (startTime <= 0) { startTime = 0; }
			}
            
            for (int i = 0; i < 6; i++) {
                String skillId = "skill" + (i+1);
                long t = GameDataStore.getInstance().getLongValue(skillId + "t");
                if (t <= 0) { t = 0; }
                // The count falls back to "1" when nothing is stored, and a stored 0 calls g(true)
                // on the button below. Integer.parseInt throws on a non-numeric value, and the
                // catch below then leaves this slot and the later slots null.
                int n = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr(skillId, "1"));
                o icon = new o(UiHelper.getAtlas("icon").b(skillId));
                m skillIcon = new m(icon);
                g.a_2 ss = new g.a_2();
                ss.a = skillIcon;
                ss.e = skillIcon.a(c.a.a.w.b_2.g);
                skills[i] = new SkillCooldown(ss, icon, skillId, i, n, t, startTime);
                skills[i].a("skillBtn" + skillId);
                if (n == 0) { skills[i].g(true); }
                skills[i].b(clickListener);
                this.b(skills[i]);
                
                // Slots 1 to 3 sit on the left at x 15, 90 and 165, and slots 4 to 6 on the right
                // at 490, 565 and 640, each 75 apart. All are 65 square at y 56.
                if (skillId.equals("skill1")) { skills[i].b(15f, 56f, 65f, 65f); }
                else if (skillId.equals("skill2")) { skills[i].b(90f, 56f, 65f, 65f); } 
                else if (skillId.equals("skill3")) { skills[i].b(165f, 56f, 65f, 65f); } 
                else if (skillId.equals("skill4")) { skills[i].b(490f, 56f, 65f, 65f); } 
                else if (skillId.equals("skill5")) { skills[i].b(565f, 56f, 65f, 65f); }
                else if (skillId.equals("skill6")) { skills[i].b(640f, 56f, 65f, 65f); }
            }
          
        } catch (Exception ex) { ex.printStackTrace(); }
    }
    
    /**
     * Counts the seconds spent away (idle reward on resume) against the running cooldowns.
     */
    public void collect(long time) {
        if (skills == null) { return; }
        
        for (int i = 0; i < skills.length; i++) { 
        	if (skills[i] != null) {
	            // Only unlocked skills whose cooldown is running and that are not active take the
	            // away time.
	            if (!skills[i].isLocked() && skills[i].isRunning() && !skills[i].isActive())
	                { skills[i].updateTimer(time); }
            }
        }
    }
    
    /**
     * The skill buttons take taps again (MainScreen, outside the lava and phoenix modes).
     */
    public void enable() {
        a(c.a.a.z.a.i.enabled);
    }

    public void disable() {
        a(c.a.a.z.a.i.disabled);
    }

    public void refreshSkill(String id) {
    	if (skills == null) { return; }
    	
        for (int i = 0; i < skills.length; i++) {
        	if (skills[i] != null && skills[i].skillId.equals(id)) {
        		skills[i].refresh();
        	}
        }
    }
    
    public void onBattleEnd() {
        if (skills == null) { return; }
        
        for (int i = 0; i < skills.length; i++) { 
        	if (skills[i] != null) {
        		if (!skills[i].isLocked() && skills[i].isRunning()) {
	        		// Index 0 (skill1) and index 3 (skill4) clean up weapon-panel effects, and
	        		// index 4 (skill5) notifies the panel. Other running skills are left as they
	        		// are, unlike stopAll, which stops each one.
	        		if (i == 0) {
	        			skills[i].clearDisplay();
	        			
	        			if (weaponPanel.laserSkill != null && weaponPanel.laserSkill.C() != null)
	        				{ weaponPanel.laserSkill.M(); }
	        		} else if (i == 3) {
	        			skills[i].clearDisplay();
	        			weaponPanel.meteorActive = false;
	        			
	        			if (UiHelper.stageActors != null) {
	        	            // Walks backwards so that removing entry j with h(j) does not shift
	        	            // the entries still to be visited.
	        	            for (int j = UiHelper.stageActors.d - 1; j >= 0; j--) {
	        	                Completable e = (Completable) UiHelper.stageActors.get(j);
	        	                if (e instanceof FireballEffect) {
	        	                    e0.a(e);
	        	                    if (UiHelper.mainStage != null) { UiHelper.mainStage.c((b_2)e); }
	        	                    UiHelper.stageActors.h(j);
	        	                }
	        	            }
	        	        }
	        		} else if (i == 4) {
	        			skills[i].clearDisplay();
	        			weaponPanel.notifyBattle();
	        		}
        		}
        	}
        }
    }

    /**
     * Stops every unlocked running skill and, for indices 0 and 3, undoes the same effects as
     * onBattleEnd; index 4 gets no notifyBattle call here.
     */
    public void stopAll() {
        if (skills == null) { return; }
        
        for (int i = 0; i < skills.length; i++) { 
        	if (skills[i] != null) { 
        		if (!skills[i].isLocked() && skills[i].isRunning()) {
        			skills[i].stop();
        			
        			if (i == 0) {
	        			if (weaponPanel.laserSkill != null && weaponPanel.laserSkill.C() != null)
	        				{ weaponPanel.laserSkill.M(); }
        			} else if (i == 3) {
	        			weaponPanel.meteorActive = false;
	        			
	        			if (UiHelper.stageActors != null) {
	        	            for (int j = UiHelper.stageActors.d - 1; j >= 0; j--) {
	        	                Completable e = (Completable) UiHelper.stageActors.get(j);
	        	                if (e instanceof FireballEffect) {
	        	                    e0.a(e);
	        	                    if (UiHelper.mainStage != null) { UiHelper.mainStage.c((b_2)e); }
	        	                    UiHelper.stageActors.h(j);
	        	                }
	        	            }
	        	        }
        			}
        		}
        	}
        }
    }
    
    @Override
    public void a(float dt) {
        super.a(dt);

        // Every two seconds while waiting, auto-trigger usable skills with a simulated tap.
        if (GameState.getInstance().getBattleScreen().mode == 'W') {
			elapsed += dt;
			// Example: at 60 frames a second dt is about 0.0167, so the loop below runs roughly
			// once every 120 frames.
			if (elapsed < 2) { return; }
			elapsed = 0;
			
			for (int i = 0; i < skills.length; i++) {
				if (skills[i] != null && !skills[i].isLocked() && !skills[i].isRunning() && GameState.getInstance().canUseSkill(skills[i].skillIndex)) {
					// Feeding a touchDown and then a touchUp to the button makes its click
					// listener fire as if tapped, so the same start, applySkill and quest-progress
					// path runs.
					touchEvent.a(f.a_2.touchDown);
					skills[i].a(touchEvent);
					touchEvent.a(f.a_2.touchUp);
					skills[i].a(touchEvent);
				}
			}
		}
    }
}
