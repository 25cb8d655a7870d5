/*
 * Robolectric tests that start TrampolineCocos2dv activities and check the start screen. They
 * cover the first-run defaults in the "settings" preferences and the looping background music, and
 * the sound toggle lasting across launches and being shared with AppSettings. They also check that
 * pausing the activity stops the game clock and the music, the store screens and their back item,
 * and the page-turn from About into a new game. Each test drives the app through helpers inherited
 * from AppTest, then reads the results back from the SoundEngine and CCDirector singletons and the
 * preferences file, so what one launch stores is what the next launch in the same test starts
 * from.
 */
package com.mivino.TrampolineCocos2dv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.mivino.Common.Global;

import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.transitions.CCPageTurnTransition;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class StartTest extends AppTest {
    /**
     * The assertions read the app's stored choices back from this private preferences file, so
     * they check what a later launch would start with, not just what the current screen shows.
     */
    private SharedPreferences settings() {
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    @Test
    public void firstStartShowsTheMenuStoresTheDefaultsAndPlaysMusic() {
        launch();
        idle(1);

        assertTrue(screen() instanceof MainMenuLayer);
        for (String control : new String[] {"freestyle_button.png", "btn_champion.png", "btn_score.png", "sound.png"}) {
            assertNotNull(control, sprite(control));
        }
        // Each default passed here is the opposite of the expected value: true for First_Install,
        // false for sound and -1 for highscore. A key the app never wrote therefore fails the
        // assertion instead of passing by accident.
        assertFalse(settings().getBoolean("First_Install", true));
        assertTrue(settings().getBoolean("sound", false));
        assertEquals(0, settings().getInt("highscore", -1));
        assertTrue(SoundEngine.sharedEngine().isMusicPlaying());
        assertEquals(R.raw.backgroundloop, SoundEngine.sharedEngine().getMusicId());
        assertTrue(SoundEngine.sharedEngine().isMusicLooping());
    }

    @Test
    public void soundIconTurnsSoundOffForThisAndTheNextLaunch() {
        launch();
        tap(sprite("sound.png"));

        assertNull(sprite("sound.png"));
        assertNotNull(sprite("sound_off.png"));
        assertFalse(SoundEngine.sharedEngine().isMusicPlaying());
        assertFalse(settings().getBoolean("sound", true));

        // The second launch must read the stored false and come up muted with sound_off.png
        // showing, which proves the setting is persisted rather than held only by the first
        // activity.
        launch();
        assertNotNull(sprite("sound_off.png"));
        assertFalse(SoundEngine.sharedEngine().isMusicPlaying());

        tap(sprite("sound_off.png"));
        assertNotNull(sprite("sound.png"));
        assertTrue(SoundEngine.sharedEngine().isMusicPlaying());
        assertTrue(settings().getBoolean("sound", false));
    }

    @Test
    public void appSettingsAndTheMenuShareTheSoundSetting() {
        // Built by hand instead of through launch() so that this controller can be paused, stopped
        // and destroyed before the second launch starts.
        ActivityController<TrampolineCocos2dv> first = Robolectric.buildActivity(TrampolineCocos2dv.class).setup();
        activity = first.get();
        assertTrue(AppSettings.getSoundSetting());
        // Written through AppSettings while the first activity is alive. The next launch must then
        // show sound_off.png, and tapping it must make AppSettings report true again, so both
        // sides go through one stored value.
        AppSettings.setSoundSetting(false);
        first.pause().stop().destroy();

        launch();
        assertNotNull(sprite("sound_off.png"));
        assertFalse(SoundEngine.sharedEngine().isMusicPlaying());
        tap(sprite("sound_off.png"));
        assertTrue(AppSettings.getSoundSetting());
    }

    @Test
    public void pausedActivityStopsTheClockAndTheMusic() {
        // The controller is kept so the test can pause and resume this activity directly.
        ActivityController<TrampolineCocos2dv> controller = Robolectric.buildActivity(TrampolineCocos2dv.class).setup();
        activity = controller.get();
        tap(sprite("freestyle_button.png"));
        GameLayer game = (GameLayer) screen();
        controller.pause();
        // Sampled after the pause. With the clock stopped, a full second of idling must leave y
        // unchanged to the exact float (delta 0).
        float y = game.bodyMan.getPosition().y;
        idle(1);
        assertEquals(y, game.bodyMan.getPosition().y, 0);
        assertFalse(SoundEngine.sharedEngine().isMusicPlaying());

        controller.resume();
        idle(0.5);
        // After resume, half a second of idling must move the body, which shows that frames are
        // running again.
        assertTrue(game.bodyMan.getPosition().y != y);
        assertTrue(SoundEngine.sharedEngine().isMusicPlaying());
    }

    private CCNode storeItem(String text) {
        // Matches a font menu item by the text of its first child, the label that CCMenuItemFont
        // adds in its constructor.
        return find(n -> n instanceof CCMenuItemFont && ((CCLabel) n.getChildren().get(0)).getString().equals(text));
    }

    @Test
    public void storeItemsClickAndBackReturnsToTheMenu() {
        launch();
        ((MainMenuLayer) screen()).actionStore(null);
        assertTrue(screen() instanceof StoreLayer);
        // These strings must match the store's labels character for character, misspellings
        // included, or storeItem finds no item to tap.
        for (String item : new String[] {"Unloack challange mode : $0.99", "Get magic helmet boost pack : $0.99",
                "Get Extra bounce boost pack : $0.99", "Get Fire Ball boost pack : $0.99", "Get Safety Net boost pack : $0.99"}) {
            // Effect 0 is played before every tap so that a click id left over from the previous
            // tap cannot satisfy the assertion below.
            SoundEngine.sharedEngine().playEffect(activity, 0);
            tap(storeItem(item));
            assertEquals(item, R.raw.click, SoundEngine.sharedEngine().getLastEffectId());
        }
        tap(storeItem("Back"));
        assertTrue(screen() instanceof MainMenuLayer);

        // The champion screen is opened with Global.g_username set, and the test then checks that
        // its store action also leads to StoreLayer.
        Global.g_username = "ann";
        tap(sprite("btn_champion.png"));
        ((ChampionLayer) screen()).actionStore(null);
        assertTrue(screen() instanceof StoreLayer);
    }

    @Test
    public void aboutTurnsThePageIntoANewGame() {
        launch();
        ((MainMenuLayer) screen()).actionAboutUs(null);
        // Straight after actionAboutUs, the running scene is still the page-turn transition; after
        // 0.7 s of idling, the new GameLayer is showing.
        assertTrue(CCDirector.sharedDirector().getRunningScene() instanceof CCPageTurnTransition);
        idle(0.7);
        assertTrue(screen() instanceof GameLayer);
    }
}
