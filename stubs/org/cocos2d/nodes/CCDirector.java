/*
 * Stand-in for cocos2d-android's CCDirector (the engine is served by no registry). It draws nothing;
 * it runs one scene, drives the clock from the main looper (one frame every 1/60 s while a scene runs
 * and the director is not paused) and hands the view's touches to menus and layers.
 */
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCDirector {
    private static final CCDirector sharedDirector = new CCDirector();

    private Activity activity;
    private CGSize winSize = CGSize.make(0, 0);
    private CCScene runningScene;
    private Handler handler;
    private long lastFrame;
    private CCMenu touchedMenu;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            float dt = (now - lastFrame) / 1000f;
            lastFrame = now;
            for (CCNode node : runningNodes()) node.tick(dt);
            handler.postDelayed(this, 1000 / 60);
        }
    };

    public static CCDirector sharedDirector() {
        return sharedDirector;
    }

    public void attachInView(View view) {
        activity = (Activity) view.getContext();
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        winSize = CGSize.make(metrics.widthPixels, metrics.heightPixels);
        // One clock: a view attached before (an earlier activity) stops its frames.
        if (handler != null) handler.removeCallbacks(frame);
        handler = new Handler(Looper.getMainLooper());
    }

    public Activity getActivity() {
        return activity;
    }

    public CGSize winSize() {
        return CGSize.make(winSize.width, winSize.height);
    }

    public CCScene getRunningScene() {
        return runningScene;
    }

    public CGPoint convertToGL(CGPoint p) {
        return CGPoint.ccp(p.x, winSize.height - p.y);
    }

    public void runWithScene(CCScene scene) {
        replaceScene(scene);
        resume();
    }

    public void replaceScene(CCScene scene) {
        CCScene old = runningScene;
        runningScene = scene;
        touchedMenu = null;
        if (old != null) old.onExit();
        scene.onEnter();
    }

    public void pause() {
        handler.removeCallbacks(frame);
    }

    public void resume() {
        handler.removeCallbacks(frame);
        lastFrame = SystemClock.uptimeMillis();
        if (runningScene != null) handler.postDelayed(frame, 1000 / 60);
    }

    private List<CCNode> runningNodes() {
        List<CCNode> nodes = new ArrayList<CCNode>();
        if (runningScene != null) ((CCNode) runningScene).collect(nodes);
        return nodes;
    }

    /**
     * A touch that begins on a menu item belongs to that menu until it ends; any other touch goes to
     * every running layer that has touches enabled. Points are in view coordinates.
     */
    public boolean onTouchEvent(MotionEvent event) {
        List<CCNode> nodes = runningNodes();
        CGPoint location = convertToGL(CGPoint.ccp(event.getX(), event.getY()));
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            for (int i = nodes.size() - 1; i >= 0; i--) {
                if (nodes.get(i) instanceof CCMenu && ((CCMenu) nodes.get(i)).touchBegan(location)) {
                    touchedMenu = (CCMenu) nodes.get(i);
                    return true;
                }
            }
        } else if (touchedMenu != null) {
            if (action == MotionEvent.ACTION_UP) {
                CCMenu menu = touchedMenu;
                touchedMenu = null;
                menu.touchEnded(location);
            }
            return true;
        }
        for (CCNode node : nodes) {
            if (!(node instanceof CCLayer) || !node.isRunning() || !((CCLayer) node).isTouchEnabled()) continue;
            CCLayer layer = (CCLayer) node;
            if (action == MotionEvent.ACTION_DOWN) layer.ccTouchesBegan(event);
            else if (action == MotionEvent.ACTION_MOVE) layer.ccTouchesMoved(event);
            else if (action == MotionEvent.ACTION_UP) layer.ccTouchesEnded(event);
        }
        return true;
    }
}
