/*
 * Wraps the cocos2d sound engine in a lazily created shared instance that maps small integer ids
 * to raw audio resources and keeps two mute flags that gate playback. Effects and background music
 * use separate id ranges and separate volumes. The constructor sets both volumes to full and
 * preloads every clip, so the first sharedSoundManager call does that loading work.
 */
package com.mivino.Managers;

import com.mivino.TrampolineCocos2dv.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

public class SoundManager {
    /**
     * Effect ids run from 0 through kEGameOver, and playEffect rejects anything else.
     */
    public static final int kPerfectLanding = 0;
    public static final int kNormalLanding = 1;
    public static final int kButtonClick = 2;
    public static final int kEBoost = 3;
    public static final int kEGameOver = 4;

    /**
     * Background ids: only ids below kBackgroundCount pass the range check in playBackgroundMusic,
     * so with a count of 1 only kBBack1 plays.
     */
    public static final int kBBack1 = 0;
    public static final int kBBack2 = 1;
    public static final int kBBack3 = 2;
    public static final int kBBackAllScreen = 3;

    public static final int kBackgroundCount = 1;

    public static SoundManager _sharedSound = null;

    public static SoundManager sharedSoundManager() {
        if (_sharedSound == null) {
            _sharedSound = new SoundManager();
        }

        return _sharedSound;
    }

    SoundEngine soundEngine = SoundEngine.sharedEngine();
    /**
     * Both flags start false, so sound plays until a setter mutes it.
     */
    boolean mbBackgroundMute, mbEffectMute;

    public SoundManager() {
        soundEngine.setSoundVolume(1.0f);
        soundEngine.setEffectsVolume(1.0f);

        loadData();
    }

    void loadData() {
        soundEngine.preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.backgroundloop);
        soundEngine.preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.boost_item);
        soundEngine.preloadSound(CCDirector.sharedDirector().getActivity(), R.raw.game_over);
        soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.normal_landing);
        soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.perfect_landing);
        soundEngine.preloadEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
    }

    public void releaseData() {
        soundEngine.realesAllSounds();
    }

    public void playRandomBackground() {
        // Math.random() is below 1, so the int cast yields 0, and 0 modulo kBackgroundCount (1)
        // leaves id 0, which is kBBack1.
        int soundId = ((int) Math.random())%kBackgroundCount;
        playBackgroundMusic(soundId);
    }

    public void playEffect(int effectId, boolean bForce) {
        if (effectId < 0 || effectId >= kEGameOver+1) {
            return;
        }

        // A muted effect is dropped outright; nothing is queued to play later.
        if(mbEffectMute) {
            return;
        }

        switch (effectId) {
            case kPerfectLanding:
                soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.perfect_landing);
                break;
            case kNormalLanding:
                soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.normal_landing);
                break;
            case kButtonClick:
                soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.click);
                break;
            case kEBoost:
                soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.boost_item);
                break;
            case kEGameOver:
                soundEngine.playEffect(CCDirector.sharedDirector().getActivity(), R.raw.game_over);
                break;
        }
    }

    public void playBackgroundMusic(int soundId) {
        if (soundId < 0 || soundId >= kBackgroundCount) {
            return;
        }

        if(mbBackgroundMute) {
            return;
        }

        switch (soundId) {
            case kBBack1:
                // The true argument asks the engine to loop the track.
                soundEngine.playSound(CCDirector.sharedDirector().getActivity(), R.raw.backgroundloop, true);
                break;
        }
    }

    public void stopBackgroundMusic() {
        soundEngine.stopSound();
    }

    public void pauseBackgroundMusic() {
        soundEngine.pauseSound();
    }

    public void resumeBackgroundMusic() {
        soundEngine.resumeSound();
    }

    /**
     * Only stores the flag, which playBackgroundMusic checks on its next call; music that is
     * already playing keeps going until stopBackgroundMusic runs.
     */
    public void setBackgroundMusicMute(boolean bMute) {
        mbBackgroundMute = bMute;
    }

    public void setEffectMute(boolean bMute) {
        mbEffectMute = bMute;
    }

    public boolean getBackgroundMusicMuted() {
        return mbBackgroundMute;
    }

    public boolean getEffectMuted() {
        return mbEffectMute;
    }

    public float backgroundVolume() {
        return soundEngine.getSoundsVolume();
    }

    /**
     * Background and effect volumes are separate engine settings, and each setter changes only its
     * own.
     */
    public void setBackgroundVolume(float fVolume) {
        soundEngine.setSoundVolume(fVolume);
    }

    public void setEffectVolume(float fVolume) {
        soundEngine.setEffectsVolume(fVolume);
    }

    public float effectVolume() {
        return soundEngine.getEffectsVolume();
    }
}
