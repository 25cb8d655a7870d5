/* Stand-in for cocos2d-android's CCSequence (the engine is served by no registry): runs its actions one after the other. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCAction {
    private final CCAction[] actions;
    private int current;

    private CCSequence(CCAction[] actions) {
        super(0);
        this.actions = actions;
    }

    public static CCSequence actions(CCAction... actions) {
        return new CCSequence(actions);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        current = 0;
        actions[0].start(target);
    }

    @Override
    public boolean step(float dt) {
        while (actions[current].step(dt)) {
            // Leftover dt is dropped at each switch; cocos2d-android's sequence carries it into
            // the next action.
            dt = 0;
            if (++current == actions.length) return true;
            actions[current].start(target);
        }
        return false;
    }

    @Override
    protected void update(float t) {
    }
}
