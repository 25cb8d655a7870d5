package com.mivino.TrampolineCocos2dv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Managers.SoundManager;
import com.mivino.scor.ScoreViewManager;
import com.parse.ParseProcess;

import java.time.Duration;
import java.util.function.Predicate;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.sound.SoundEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game as a device does and plays it through its view: taps in the engine's
 * coordinates (origin bottom left), the main looper moved on in seconds. The process-wide state
 * that a new process would start with is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected TrampolineCocos2dv activity;

    @Before
    public void newProcess() {
        Global.g_username = "";
        Global.g_nGameMode = 0;
        Global.g_nChampion = Global.CHAMPION_NONE;
        SoundManager._sharedSound = null;
        SoundEngine.sharedEngine().stopSound();
        ScoreViewManager.setDBName("TramScore");
    }

    @After
    public void endProcess() {
        ParseProcess.end();
    }

    protected TrampolineCocos2dv launch() {
        activity = Robolectric.buildActivity(TrampolineCocos2dv.class).setup().get();
        return activity;
    }

    protected static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The layer of the running scene. */
    protected static CCNode screen() {
        return CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
    }

    protected void touch(int action, float x, float y) {
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, Macros.m_szWindow.height - y, 0));
    }

    protected void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    /** Taps the middle of a node, wherever its parents place it. */
    protected void tap(CCNode node) {
        float x = 0, y = 0;
        for (CCNode n = node; n != null; n = n.getParent()) {
            x += n.getPosition().x;
            y += n.getPosition().y;
        }
        tap(x, y);
    }

    /** The first visible node in the running scene that the test accepts, or null. */
    protected static CCNode find(Predicate<CCNode> test) {
        return find(CCDirector.sharedDirector().getRunningScene(), test);
    }

    private static CCNode find(CCNode node, Predicate<CCNode> test) {
        if (!node.getVisible()) return null;
        if (test.test(node)) return node;
        for (CCNode child : node.getChildren()) {
            CCNode found = find(child, test);
            if (found != null) return found;
        }
        return null;
    }

    protected static CCSprite sprite(String image) {
        return (CCSprite) find(n -> n instanceof CCSprite && ((CCSprite) n).getTexture().getName().equals(image));
    }

    protected static CCLabel label(String text) {
        return (CCLabel) find(n -> n instanceof CCLabel && ((CCLabel) n).getString().equals(text));
    }
}
