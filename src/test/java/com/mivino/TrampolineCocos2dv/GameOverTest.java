/*
 * Checks the game over screen after one real freestyle game: its labels against the stickman's
 * final numbers, the stored best score, and its retry, menu and share buttons. The @Before plays
 * the game, copies the numbers from the stickman's BodyUserData and leaves the GameOver scene
 * running. Each test then starts from that scene.
 */
package com.mivino.TrampolineCocos2dv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.mivino.Common.Global;

import org.junit.Before;
import org.junit.Test;

public class GameOverTest extends AppTest {
    private int score, front, back, combo;
    private float height;

    /** Plays one front flip, then lands holding a back flip. */
    @Before
    public void playOneGame() {
        launch();
        tap(sprite("freestyle_button.png"));
        GameLayer game = (GameLayer) screen();
        idle(1.8);
        // Uses the same timing as the game layer test: a flip held for 0.92 s after the first
        // landing, then a finger held down at x 20 until he lands.
        touch(MotionEvent.ACTION_DOWN, 300, 100);
        idle(0.92);
        touch(MotionEvent.ACTION_UP, 300, 100);
        idle(1.5);
        touch(MotionEvent.ACTION_DOWN, 20, 100);
        idle(3);
        // The numbers are read after 3 s, once the held landing has ended the game.
        BodyUserData man = (BodyUserData) game.bodyMan.getUserData();
        score = man.m_nFlipScore;
        front = man.m_nFrontFlipNum;
        back = man.m_nBackFlipNum;
        combo = man.m_nLongestCombo;
        height = man.m_fMaxHeight;
        touch(MotionEvent.ACTION_UP, 20, 100);
        assertTrue(screen() instanceof GameOver);
    }

    @Test
    public void showsTheGameAndKeepsANewBest() {
        // One front flip scores 20, so the game scored at least that.
        assertTrue(score >= 20);
        assertNotNull(label(String.valueOf(score)));
        assertNotNull(label(front + " FrontFlips"));
        assertNotNull(label(back + " BackFlips"));
        assertNotNull(label(combo + " Longest Combo"));
        // Max height is shown with two decimals, formatted here in the same default locale.
        assertNotNull(label(String.format("%.2f Max Height", height)));
        assertNotNull(sprite("new_high_score.png"));
        // The best score is stored as an int under highscore in the settings preferences, the file
        // that SharedPref reads.
        assertEquals(score, activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("highscore", 0));

        tap(sprite("menu_button.png"));
        assertTrue(screen() instanceof MainMenuLayer);
        Global.g_nHighScore = 0;
        // Clearing the best score in memory and then relaunching shows that it is read back from
        // storage.
        launch();
        assertEquals(score, Global.g_nHighScore);
    }

    @Test
    public void retryStartsANewGame() {
        tap(sprite("retry_button.png"));
        assertTrue(screen() instanceof GameLayer);
        assertEquals("0", ((GameLayer) screen()).labelGameScore.getString());
    }

    @Test
    public void shareOffersTheBestScore() {
        tap(sprite("btn_share0.png"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text holds the score after a space, followed by a fixed suffix.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + score + "分"));
    }
}
