/*
 * Loads every named sound effect and music track once, through a lazily created singleton. Play
 * requests then come in through many entry points that differ only in which gates they check:
 * UiHelper.soundEnabled, UiHelper.debugMode, the registered buttons listener and the sfxSuppressed
 * flag. Effects that pass are handed to a daemon SoundWorker through submit or enqueue. The
 * exception is setSoundVolume, which calls the Sound itself. Music is handled apart: playMusic
 * stops every other track before starting the named one, pauseMusic remembers the paused track in
 * currentMusic, and resumeMusic restarts it.
 */
package com.zalnerex.dh.game.atap.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.a0;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

public class SoundManager {

    /**
     * Created by the first getInstance call, so that call carries the cost of fetching every asset
     * and starting the worker thread.
     */
    public static SoundManager instance;
    private a0<String, Sound> sounds = null;
    private a0<String, Music> music = null;
    c.a.a.z.a.k.b_2<c.a.a.z.a.k.g> listener;
    /**
     * When true, playSoundDelayed and its wrappers drop requests, while playSoundGated,
     * playSoundUngated and playSoundAtVolume ignore it. It is set by setSfxEnabled and
     * playSoundSilenced, and cleared by stopSfxSuppression and onMenuClosed.
     */
    private boolean sfxSuppressed = false;
    SoundWorker worker = null;
    /**
     * Name of the last track pauseMusic paused; the empty start value makes resumeMusic do
     * nothing.
     */
    String currentMusic = "";

    SoundManager() {
        // The "sound" option gates every effect. The "music" option is stored in
        // UiHelper.touchEnabled, which playMusic checks before starting a track.
        UiHelper.soundEnabled = GameDataStore.getInstance().isOptionEnabled("sound");
        UiHelper.touchEnabled = GameDataStore.getInstance().isOptionEnabled("music");
        loadSounds();
    }

    public static SoundManager getInstance() {
        if (instance == null)
            instance = new SoundManager();

        return instance;
    }

    public static SoundManager get() {
        return getInstance();
    }

    private void loadSounds() {
        sounds = new a0<>();
        music = new a0<>();

        // Combat
        sounds.b("weapon", GameAssets.assetManager.a("sound/weapon.mp3", Sound.class));
        sounds.b("heroWeapon", GameAssets.assetManager.a("sound/heroWeapon.mp3", Sound.class));
        sounds.b("coin", GameAssets.assetManager.a("sound/coin.mp3", Sound.class));
        sounds.b("stunSkill", GameAssets.assetManager.a("sound/hit2.mp3", Sound.class));
        sounds.b("forestSkill", GameAssets.assetManager.a("sound/blood.mp3", Sound.class));
        sounds.b("skill1", GameAssets.assetManager.a("sound/skill1.mp3", Sound.class));
        sounds.b("skill4", GameAssets.assetManager.a("sound/skill4.mp3", Sound.class));
        sounds.b("skill5", GameAssets.assetManager.a("sound/skill5.mp3", Sound.class));
        sounds.b("touchSkill", GameAssets.assetManager.a("sound/touchSkill.mp3", Sound.class));
        sounds.b("skill6", GameAssets.assetManager.a("sound/magic2.mp3", Sound.class));
        sounds.b("heroBuff", GameAssets.assetManager.a("sound/heroBuff.mp3", Sound.class));
        sounds.b("explosion1", GameAssets.assetManager.a("sound/explosion1.mp3", Sound.class));
        sounds.b("explosion2", GameAssets.assetManager.a("sound/explosion2.mp3", Sound.class));
        sounds.b("explosion4", GameAssets.assetManager.a("sound/explosion4.mp3", Sound.class));
        sounds.b("windSkill", GameAssets.assetManager.a("sound/windSkill.mp3", Sound.class));
        sounds.b("heroAtk2", GameAssets.assetManager.a("sound/heroAtk2.mp3", Sound.class));

        // UI clicks / results
        sounds.b("uiClick1", GameAssets.assetManager.a("sound/menuClick1.mp3", Sound.class));
        sounds.b("uiClick2", GameAssets.assetManager.a("sound/battle.mp3", Sound.class));
        sounds.b("btnClick1", GameAssets.assetManager.a("sound/glassbell.mp3", Sound.class));
        sounds.b("btnClick2", GameAssets.assetManager.a("sound/click2.mp3", Sound.class));
        sounds.b("btnClick3", GameAssets.assetManager.a("sound/click1.mp3", Sound.class));
        sounds.b("btnError", GameAssets.assetManager.a("sound/sfx_sounds_interaction3.mp3", Sound.class));

        sounds.b("fail", GameAssets.assetManager.a("sound/fail.mp3", Sound.class));
        sounds.b("success1", GameAssets.assetManager.a("sound/orchestra.mp3", Sound.class));
        sounds.b("success2", GameAssets.assetManager.a("sound/click4.mp3", Sound.class));
        sounds.b("success3", GameAssets.assetManager.a("sound/SynthChime1.mp3", Sound.class));
        sounds.b("success4", GameAssets.assetManager.a("sound/mixkit-fairy-bell-bless.mp3", Sound.class));

        sounds.b("snare", GameAssets.assetManager.a("sound/snare.mp3", Sound.class));
        sounds.b("clash1", GameAssets.assetManager.a("sound/clash01.mp3", Sound.class));
        sounds.b("clash2", GameAssets.assetManager.a("sound/clash02.mp3", Sound.class));

        sounds.b("coin2", GameAssets.assetManager.a("sound/coinDouble3.mp3", Sound.class));

        sounds.b("itemEffect", GameAssets.assetManager.a("sound/itemEffect.mp3", Sound.class));
        sounds.b("boxCall", GameAssets.assetManager.a("sound/boxCall.mp3", Sound.class));

        // Music
        music.b("main", GameAssets.assetManager.a("music/Comrades-Always.mp3", Music.class));
        music.b("battle1", GameAssets.assetManager.a("music/Into-Battle.mp3", Music.class));
        music.b("battle2", GameAssets.assetManager.a("music/Battle-of-the-Ancients.mp3", Music.class));

        sfxSuppressed = false;
        worker = new SoundWorker(5, 550L);
        // Daemon, so the worker thread does not keep the process alive on exit.
        worker.setDaemon(true);
        worker.start();
    }

    /**
     * playSoundGated and playSoundDelayed drop every request while no buttons are registered, or while
     * its b() is not negative.
     */
    public void registerButtons(c.a.a.z.a.k.b_2<c.a.a.z.a.k.g> listener) {
        this.listener = listener;
    }

    // ========== Public API ==========

    public void playSound(String soundName) {
        // Default path for effects: full volume and interval 0, subject to every gate of
        // playSoundGated, which does not include sfxSuppressed.
        playSoundGated(soundName, 1f, 0L);
    }

    public void play(String soundName) {
        playSound(soundName);
    }

    public void playEffect(String soundName) {
        playSound(soundName);
    }

    public void playErrorSound(String soundName) {
        playSound(soundName);
    }

    /**
     * Unlike the one-argument form, this goes through playSoundDelayed, so sfxSuppressed can drop
     * it and the worker's enqueue is used instead of submit.
     */
    public void playSound(String soundName, float volume) {
        playSoundWithVolume(soundName, volume);
    }

    public void playSound(String soundName, float volume, long interval) {
        playSoundGated(soundName, volume, interval);
    }

    public void playSoundNow(String soundName) {
        playSoundNowAt(soundName, 1f);
    }

    public void playSoundNowAt(String soundName, float volume) {
        playSoundUngated(soundName, volume, 0L);
    }

    /**
     * The flag is stored as given: true suppresses playSoundDelayed requests and false allows them
     * again.
     */
    public void setSfxEnabled(boolean suppressed){
        sfxSuppressed = suppressed;
    }

    public void playSoundGated(String soundName, float volume, long interval) {
        if (!UiHelper.soundEnabled || UiHelper.debugMode) return;

        // Read into a local once, so the null check and the b() call use the same reference even
        // if registerButtons runs meanwhile.
        c.a.a.z.a.k.b_2<c.a.a.z.a.k.g> stage = listener;
        if (stage != null && stage.b() < 0) {
            Sound sound = sounds.b(soundName);
            if (sound != null) worker.submit(sound, volume, interval);
        }
    }

    /**
     * Checks only UiHelper.soundEnabled, so unlike playSoundGated it still plays in debug mode and
     * before any buttons are registered.
     */
    public void playSoundUngated(String soundName, float volume, long interval) {
        if (!UiHelper.soundEnabled) return;
        Sound sound = sounds.b(soundName);
        if (sound != null) worker.submit(sound, volume, interval);
    }

    public void playSoundSuppressed(String soundName) {
        playSoundSilenced(soundName, 1f);
    }

    public void stop() {
        stopMusic();
    }

    /**
     * Stops every playing track but leaves currentMusic unchanged, so a later resumeMusic can
     * still restart the last paused track.
     */
    public void stopMusic(){
        a0.e<Music> musics = music.k();
        musics.iterator_2();
        Music music;

        while(musics.hasNext()) {
            music = musics.next();
            if(music.isPlaying()) music.stop();
        }
    }

    public void playSoundDelayed(String soundName, float volume, long interval) {
        if (!UiHelper.soundEnabled || UiHelper.debugMode) return;
        if (sfxSuppressed) return;

        c.a.a.z.a.k.b_2<c.a.a.z.a.k.g> stage = listener;
        if (stage != null && stage.b() < 0) {
            Sound sound = sounds.b(soundName);
            if (sound != null) worker.enqueue(sound, volume, interval);
        }
    }

    /**
     * Sets sfxSuppressed until stopSfxSuppression is called, then plays through setSoundVolume at
     * 1.
     */
    public void playSoundSilenced(String soundName, float volume) {
        sfxSuppressed = true;
        setSoundVolume(soundName, 1f);
    }

    public void stopSfxSuppression() {
        sfxSuppressed = false;
    }

    // Closing the menus lets the suppressed effects play again.
    public void onMenuClosed() {
        stopSfxSuppression();
    }

    public void playEffectFor(String soundName, float volume, long interval) {
        playSoundDelayed(soundName, volume, interval);
    }

    public void playDelayed(String soundName, float volume, int interval) {
        playSoundDelayed(soundName, volume, interval);
    }

    public void playSoundWithVolume(String soundName, float volume) {
        playSoundDelayed(soundName, volume, 0L);
    }

    /**
     * Skips the listener and sfxSuppressed checks but, unlike playSoundUngated, still obeys
     * debugMode, and it uses enqueue.
     */
    public void playSoundAtVolume(String soundName, float volume) {
        if (!UiHelper.soundEnabled || UiHelper.debugMode) return;
        Sound sound = sounds.b(soundName);
        if (sound != null) worker.enqueue(sound, volume, 0L);
    }

    /**
     * Only the track recorded by pauseMusic is considered, and it is left alone if it is already
     * playing.
     */
    public void resumeMusic() {
        if (currentMusic.length() > 0) {
            Music m = music.b(currentMusic);
            if (m != null && !m.isPlaying()) m.d();
        }
    }

    public void playSoundOnce(String soundName) {
        setSoundVolume(soundName, 1f);
    }

    public void playSoundOnce(String soundName, float volume) {
        setSoundVolume(soundName, volume);
    }

    /**
     * With play true, every other track is stopped first, even when musicName is not registered.
     * For example, playMusic("battle1", true, 0.5f) stops "main" and "battle2" if they are
     * playing, then starts battle1 looping at 0.5. A track that is already playing keeps its
     * volume. Music ignores UiHelper.soundEnabled and checks touchEnabled instead.
     */
    public void playMusic(String musicName, boolean play, float volume) {
        if (play) {
            a0.c_2<String> keys = music.j();
            keys.iterator_2();
            String key;

            while (keys.hasNext()) {
                key = keys.next();
                if (!key.equals(musicName)) {
                    Music other = music.b(key);
                    if (other != null && other.isPlaying()) other.stop();
                }
            }
        }

        Music m = music.b(musicName);
        if (m == null) return;
        if (play) {
            if (!m.isPlaying() && UiHelper.touchEnabled) {
                m.setLooping(true);
                m.c(volume);
                m.d();
            }
        } else {
            if (m.p()) m.stop();
        }
    }

    /**
     * Pauses every playing track and returns true if any was paused. When several were playing,
     * currentMusic ends as the last one visited.
     */
    public boolean pauseMusic() {
        a0.c_2<String> keys = music.j();
        keys.iterator_2();
        boolean stopped = false;
        String key;
        Music m;

        while (keys.hasNext()) {
            key = keys.next();
            m = music.b(key);
            if (m.isPlaying()) {
                m.pause();
                currentMusic = key;
                stopped = true;
            }
        }

        return stopped;
    }

    // Stops every sound effect, such as the repeating click of a held upgrade button.
    public void stopSound() {
        a0.e<Sound> all = sounds.k();
        all.iterator_2();
        while (all.hasNext()) {
            all.next().stop();
        }
    }

    public void stopSound(String soundName) {
        Sound sound = sounds.b(soundName);
        if (sound != null) sound.stop();
    }

    /**
     * Bypasses the worker and the listener and suppression gates: the Sound is called directly on
     * the caller's thread, and only when c.a.a.i.b.g() is above 55. playSoundOnce and
     * playSoundSilenced reach it too.
     */
    public void setSoundVolume(String soundName, float volume) {
        if (!UiHelper.soundEnabled) return;
        Sound sound = sounds.b(soundName);
        // skip playback while the frame rate is low
        if (sound != null && c.a.a.i.b.g() > 55) {
            sound.b(volume);
        }
    }
}
