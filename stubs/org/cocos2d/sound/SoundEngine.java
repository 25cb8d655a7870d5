/*
 * Stand-in for cocos2d-android's SoundEngine (the engine is served by no registry). It plays nothing;
 * it keeps the volumes, the preloaded ids, the music with its state and the last effect played.
 */
package org.cocos2d.sound;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * One shared engine whose calls only set fields: pausing music that was playing moves it to
 * paused, and resuming then sets it playing again.
 */
public class SoundEngine {
    private static final SoundEngine sharedEngine = new SoundEngine();

    private float soundsVolume = 1, effectsVolume = 1;
    private final Set<Integer> preloaded = new HashSet<Integer>();
    private int musicId, lastEffectId;
    private boolean musicPlaying, musicPaused, musicLooping;

    public static SoundEngine sharedEngine() {
        return sharedEngine;
    }

    public void setSoundVolume(float volume) {
        soundsVolume = volume;
    }

    public void setEffectsVolume(float volume) {
        effectsVolume = volume;
    }

    public float getSoundsVolume() {
        return soundsVolume;
    }

    public float getEffectsVolume() {
        return effectsVolume;
    }

    public void preloadSound(Context context, int resId) {
        preloaded.add(resId);
    }

    public void preloadEffect(Context context, int resId) {
        preloaded.add(resId);
    }

    public void playSound(Context context, int resId, boolean loop) {
        musicId = resId;
        musicLooping = loop;
        musicPlaying = true;
        musicPaused = false;
    }

    public void playEffect(Context context, int resId) {
        lastEffectId = resId;
    }

    public void stopSound() {
        musicPlaying = false;
        musicPaused = false;
    }

    public void pauseSound() {
        musicPaused = musicPlaying;
        musicPlaying = false;
    }

    public void resumeSound() {
        musicPlaying = musicPlaying || musicPaused;
        musicPaused = false;
    }

    public void realesAllSounds() {
        stopSound();
        preloaded.clear();
    }

    public int getMusicId() {
        return musicId;
    }

    public boolean isMusicPlaying() {
        return musicPlaying;
    }

    public boolean isMusicLooping() {
        return musicLooping;
    }

    public int getLastEffectId() {
        return lastEffectId;
    }
}
