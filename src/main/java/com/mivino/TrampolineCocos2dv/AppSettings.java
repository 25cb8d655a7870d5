/*
 * Persists game options through SharedPref. On the first run it seeds defaults from option.plist.
 * It exposes each unlock flag and the sound setting as booleans stored as 0 or 1, and the high
 * score as a plain int. Every getter falls back to 0, so a missing key reads as false or as a high
 * score of 0.
 */
package com.mivino.TrampolineCocos2dv;

import com.mivino.Common.SharedPref;

import java.util.Map;

import org.cocos2d.utils.PlistParser;

public class AppSettings {

    /**
     * SharedPref is initialized before any read. First_Install defaults to true, so the plist is
     * copied only while the key is absent or still true, and writing false afterward stops later
     * launches from overwriting the player's changes.
     */
    public static void defineUserDefault(){
        SharedPref.initialize();
        if(SharedPref.getBooleanValue("First_Install", true)) {
            loadUserDefaults();

            SharedPref.putValue("First_Install", false);
        }
    }

    public static void loadUserDefaults(){
        // Each plist entry is written under its own key with its parsed value as is, replacing any
        // value already stored for that key.
        Map<String, Object> optionMap = PlistParser.parse("option.plist");
        for (String key : optionMap.keySet()) {
            SharedPref.putValue(key, optionMap.get(key));
        }
    }

    public static boolean getChallangeLock(){
        int nState = SharedPref.getIntValue("challange", 0);
        // Any nonzero stored value counts as set, not only 1.
        return nState != 0;
    }

    public static void setChallangeLock(boolean fState) {
        if(!fState) {
            SharedPref.putValue("challange", 0);
        } else
        {
            SharedPref.putValue("challange", 1);
        }
    }

    public static boolean getHelmetLock(){
        int nState = SharedPref.getIntValue("helmet", 0);
        return nState != 0;
    }

    public static void setHelmetLock(boolean fState) {
        if(!fState) {
            SharedPref.putValue("helmet", 0);
        } else
        {
            SharedPref.putValue("helmet", 1);
        }
    }

    public static boolean getFireBallLock(){
        int nState = SharedPref.getIntValue("fireball", 0);
        return nState != 0;
    }

    public static void setFireBallLock(boolean fState) {
        if(!fState) {
            SharedPref.putValue("fireball", 0);
        } else
        {
            SharedPref.putValue("fireball", 1);
        }
    }

    public static boolean getBounceLock(){
        int nState = SharedPref.getIntValue("bounce", 0);
        return nState != 0;
    }

    public static void setBounceLock(boolean fState) {
        if(!fState) {
            SharedPref.putValue("bounce", 0);
        } else
        {
            SharedPref.putValue("bounce", 1);
        }
    }

    public static boolean getSafetyLock(){
        int nState = SharedPref.getIntValue("safety", 0);
        return nState != 0;
    }

    public static void setSafetyLock(boolean fState) {
        if(!fState) {
            SharedPref.putValue("safety", 0);
        } else
        {
            SharedPref.putValue("safety", 1);
        }
    }

    public static boolean getSoundSetting(){
        int nState = SharedPref.getIntValue("sound", 0);
        return nState != 0;
    }

    public static void setSoundSetting(boolean fState) {
        if(!fState) {
            SharedPref.putValue("sound", 0);
        } else
        {
            SharedPref.putValue("sound", 1);
        }
    }

    public static int getHighScore(){
        return SharedPref.getIntValue("highscore", 0);
    }
    /**
     * Stores the given score as is, even if it is lower than the one already stored.
     */
    public static void setHighScore( int nScore ) {
        SharedPref.putValue("highscore", nScore);
    }
}
