/*
 * Plays freestyle games through touches and the main looper, then checks the stickman's Box2D body
 * and the game layer's labels, buttons, bonus items and sound. Each test starts from the @Before
 * state: the launcher is built, freestyle is tapped from the main menu, and the running layer and
 * its stickman body are kept in game and man. Time passes only through idle, so each check depends
 * on the seconds waited since that start.
 */
package com.mivino.TrampolineCocos2dv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.WindowManager;

import com.badlogic.gdx.physics.box2d.Body;
import com.mivino.Common.Macros;

import org.cocos2d.sound.SoundEngine;
import org.junit.Before;
import org.junit.Test;

public class GameLayerTest extends AppTest {
    private GameLayer game;
    private Body man;

    @Before
    public void startFreestyle() {
        launch();
        tap(sprite("freestyle_button.png"));
        game = (GameLayer) screen();
        // The stickman body; its user data is the BodyUserData whose counters, bonus type and
        // sprite the tests read.
        man = game.bodyMan;
    }

    private BodyUserData stickman() {
        return (BodyUserData) man.getUserData();
    }

    /** Holds a finger on the left (back flip) or right (front flip) half. */
    private void hold(boolean front) {
        // y 100 is in engine coordinates, near the bottom. x at 90% or 10% of the window width
        // picks the half, whatever the window size.
        touch(MotionEvent.ACTION_DOWN, front ? Macros.m_szWindow.width * 0.9f : Macros.m_szWindow.width * 0.1f, 100);
    }

    private void release() {
        touch(MotionEvent.ACTION_UP, 0, 100);
    }

    @Test
    public void stickmanBouncesFlipsScoresAndALandingWhileHoldingEndsTheGame() {
        // The game layer runs with the window set to fullscreen.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        float startY = man.getPosition().y;

        // The first landing, with no flip, bounces him back up.
        idle(1.8);
        // After 1.8 s he is below his start height but moving up, so the first landing has already
        // bounced him.
        assertTrue(man.getLinearVelocity().y > 0);
        assertTrue(man.getPosition().y < startY);
        assertEquals("Good Landing", game.labelLandingValuation.getString());
        assertTrue(game.labelLandingValuation.getVisible());

        // A front flip held for 0.92 s turns him once round and lands upright.
        hold(true);
        idle(0.92);
        // Box2D angles are in radians and clockwise turns are negative, so a front flip drives the
        // angle below -1.
        assertTrue(man.getAngle() < -1);
        release();
        idle(1.5);
        assertEquals(1, stickman().m_nFrontFlipNum);
        assertEquals("Perfect Landing", game.labelLandingValuation.getString());
        // One front flip gives 20 points, shown both as the flip score and as the game score,
        // which started at 0.
        assertEquals("20 Pts", game.labelFlipScore.getString());
        assertEquals("20", game.labelGameScore.getString());

        // Still holding a back flip when he lands ends the game.
        hold(false);
        idle(0.5);
        // A back flip spins counterclockwise, so the angular velocity is positive.
        assertTrue(man.getAngularVelocity() > 0);
        idle(2.0);
        // The finger is never lifted, so he lands in the middle of the flip.
        assertEquals("Game Over!", game.labelLandingValuation.getString());
        idle(0.6);
        // The label changes first; the GameOver scene follows within another 0.6 s.
        assertTrue(screen() instanceof GameOver);
    }

    @Test
    public void pauseStopsThePhysicsRetryResumesAndMenuLeaves() {
        // Half a second in, he is moving, so a height that stays exactly the same (delta 0) shows
        // that the physics stopped.
        idle(0.5);
        tap(sprite("pause_button.png"));
        float y = man.getPosition().y;
        idle(1);
        assertEquals(y, man.getPosition().y, 0);

        tap(sprite("retry_button.png"));
        idle(0.2);
        // The same body moves again within 0.2 s of retry.
        assertTrue(man.getPosition().y != y);

        tap(sprite("pause_button.png"));
        tap(sprite("menu_button.png"));
        // The main menu replaces the game at once, with no time passed.
        assertTrue(screen() instanceof MainMenuLayer);
    }

    @Test
    public void aBonusItemIsTakenWhereTheStickmanMeetsItAndGivesItsOwnBonus() {
        // The items wait away from the stickman.
        idle(0.1);
        // 0 means no bonus has been taken yet.
        assertEquals(0, game.pBox2dView.m_nBonusType);

        // Only the item under test stays visible, so the stickman's sprite meets only that item.
        game.sprHelmet.setVisible(false);
        game.sprFireBall.setVisible(false);
        game.sprExtra.setPosition(stickman().m_pBodySprite.getPosition());
        // 0.02 s is enough for one update to see the overlap; both the stickman and the Box2D view
        // then carry the extra item's type, 3.
        idle(0.02);
        assertEquals(3, stickman().m_nBonusType);
        assertEquals(3, game.pBox2dView.m_nBonusType);

        game.sprExtra.setVisible(false);
        game.sprFireBall.setVisible(true);
        game.sprFireBall.setPosition(stickman().m_pBodySprite.getPosition());
        idle(0.02);
        // The fire ball replaces the earlier bonus with its own type, 2.
        assertEquals(2, stickman().m_nBonusType);
        assertEquals(2, game.pBox2dView.m_nBonusType);
    }

    @Test
    public void perfectStickPlaysThePerfectLandingEffect() {
        idle(1.8);
        // The first landing, with no flip, ends in GOOD_STICK, and the effect it plays is the
        // perfect-landing sound.
        assertEquals(FLIP_STATE.GOOD_STICK, stickman().m_nFlipState);
        assertEquals(R.raw.perfect_landing, SoundEngine.sharedEngine().getLastEffectId());
    }
}
