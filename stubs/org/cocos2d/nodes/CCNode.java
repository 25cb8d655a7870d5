/*
 * Stand-in for cocos2d-android's CCNode (the engine is served by no registry). It draws nothing, but
 * its scene graph, scheduler and actions work: the director's clock moves every running node on.
 */
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCNode {
    private final List<CCNode> children = new ArrayList<CCNode>();
    private final List<Timer> timers = new ArrayList<Timer>();
    private final List<CCAction> actions = new ArrayList<CCAction>();
    private CCNode parent;
    private int zOrder;
    private CGPoint position = CGPoint.ccp(0, 0);
    private CGPoint anchorPoint = CGPoint.ccp(0.5f, 0.5f);
    private CGSize contentSize = CGSize.make(0, 0);
    private float scaleX = 1, scaleY = 1, rotation;
    private boolean visible = true, running, paused;
    private int opacity = 255;
    private ccColor3B color = ccColor3B.ccc3(255, 255, 255);

    /** A scheduled selector: the node's public method name(float dt), called every interval seconds. */
    private static class Timer {
        final Method method;
        final float interval;
        float elapsed;

        Timer(Method method, float interval) {
            this.method = method;
            this.interval = interval;
        }
    }

    /** Calls the target's public method by name, as the engine's selectors do. */
    public static void perform(Object target, String selector, Class<?>[] types, Object... args) {
        try {
            invoke(target.getClass().getMethod(selector, types), target, args);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }

    private static void invoke(Method method, Object target, Object... args) {
        try {
            method.invoke(target, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            if (e.getCause() instanceof Error) throw (Error) e.getCause();
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addChild(CCNode child) {
        addChild(child, 0);
    }

    public void addChild(CCNode child, int z) {
        addChild(child, z, 0);
    }

    /**
     * The tag is ignored in this stub, unlike cocos2d-android, which stores it on the child so the
     * child can be found again with getChildByTag.
     */
    public void addChild(CCNode child, int z, int tag) {
        int i = children.size();
        while (i > 0 && children.get(i - 1).zOrder > z) i--;
        child.zOrder = z;
        child.parent = this;
        children.add(i, child);
        if (running) child.onEnter();
    }

    public void removeChild(CCNode child, boolean cleanup) {
        if (!children.remove(child)) return;
        child.parent = null;
        if (running) child.onExit();
        if (cleanup) child.cleanup();
    }

    public void removeAllChildren(boolean cleanup) {
        for (CCNode child : new ArrayList<CCNode>(children)) removeChild(child, cleanup);
    }

    public void removeFromParentAndCleanup(boolean cleanup) {
        if (parent != null) parent.removeChild(this, cleanup);
    }

    private void cleanup() {
        timers.clear();
        actions.clear();
        for (CCNode child : children) child.cleanup();
    }

    public List<CCNode> getChildren() {
        return children;
    }

    public CCNode getParent() {
        return parent;
    }

    public void onEnter() {
        running = true;
        for (CCNode child : new ArrayList<CCNode>(children)) child.onEnter();
    }

    public void onExit() {
        running = false;
        for (CCNode child : new ArrayList<CCNode>(children)) child.onExit();
    }

    public boolean isRunning() {
        return running;
    }

    public void setPosition(CGPoint p) {
        position = CGPoint.ccp(p.x, p.y);
    }

    public void setPosition(float x, float y) {
        position = CGPoint.ccp(x, y);
    }

    public CGPoint getPosition() {
        return CGPoint.ccp(position.x, position.y);
    }

    public void setAnchorPoint(CGPoint p) {
        anchorPoint = CGPoint.ccp(p.x, p.y);
    }

    public void setAnchorPoint(float x, float y) {
        anchorPoint = CGPoint.ccp(x, y);
    }

    public CGPoint getAnchorPoint() {
        return anchorPoint;
    }

    public void setContentSize(CGSize size) {
        contentSize = CGSize.make(size.width, size.height);
    }

    public CGSize getContentSize() {
        return CGSize.make(contentSize.width, contentSize.height);
    }

    public void setScaleX(float s) {
        scaleX = s;
    }

    public void setScaleY(float s) {
        scaleY = s;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setRotation(float degrees) {
        rotation = degrees;
    }

    public void setVisible(boolean v) {
        visible = v;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setOpacity(int o) {
        opacity = o;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setColor(ccColor3B c) {
        color = c;
    }

    public void runAction(CCAction action) {
        action.start(this);
        actions.add(action);
    }

    public void schedule(String selector, float interval) {
        try {
            timers.add(new Timer(getClass().getMethod(selector, float.class), interval));
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(selector, e);
        }
    }

    public void scheduleUpdate() {
        schedule("update", 0);
    }

    public void unscheduleAllSelectors() {
        timers.clear();
    }

    public void pauseSchedulerAndActions() {
        paused = true;
    }

    public void resumeSchedulerAndActions() {
        paused = false;
    }

    /** Adds this node and all its descendants, in drawing order. */
    void collect(List<CCNode> out) {
        out.add(this);
        for (CCNode child : children) child.collect(out);
    }

    /** One frame of the clock: this node's timers and actions move on by dt seconds. */
    void tick(float dt) {
        if (!running || paused) return;
        for (Timer t : new ArrayList<Timer>(timers)) {
            if (!timers.contains(t)) continue;
            t.elapsed += dt;
            if (t.elapsed >= t.interval) {
                float elapsed = t.elapsed;
                t.elapsed = 0;
                invoke(t.method, this, elapsed);
            }
        }
        for (CCAction a : new ArrayList<CCAction>(actions)) {
            if (actions.contains(a) && a.step(dt)) actions.remove(a);
        }
    }
}
