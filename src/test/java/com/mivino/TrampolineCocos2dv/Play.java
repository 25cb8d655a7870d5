package com.mivino.TrampolineCocos2dv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game in its host, Robolectric: builds the launcher activity, lets the main looper run
 * for a second and prints what the running scene shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    @Test
    public void play() {
        Robolectric.buildActivity(TrampolineCocos2dv.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(CCDirector.sharedDirector().getRunningScene(), "");
    }

    private static void print(CCNode node, String indent) {
        if (!node.getVisible()) return;
        Class<?> type = node.getClass().isAnonymousClass() ? node.getClass().getSuperclass() : node.getClass();
        String what = type.getSimpleName();
        if (node instanceof CCSprite) what += " " + ((CCSprite) node).getTexture().getName();
        if (node instanceof CCLabel) what += " \"" + ((CCLabel) node).getString() + "\"";
        System.out.printf("%s%s at (%.0f, %.0f)%n", indent, what, node.getPosition().x, node.getPosition().y);
        for (CCNode child : node.getChildren()) print(child, indent + "  ");
    }
}
