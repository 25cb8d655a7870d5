/* Stand-in for cocos2d-android's action base class (the engine is served by no registry): runs on one node over a duration. */
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public abstract class CCAction {
    protected final float duration;
    protected CCNode target;
    private float elapsed;

    protected CCAction(float duration) {
        this.duration = duration;
    }

    public void start(CCNode target) {
        this.target = target;
        elapsed = 0;
    }

    /** Moves the action on by dt seconds; true once it has finished. */
    public boolean step(float dt) {
        elapsed += dt;
        update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
        return elapsed >= duration;
    }

    /** t runs from 0 to 1 over the duration. */
    protected abstract void update(float t);
}
