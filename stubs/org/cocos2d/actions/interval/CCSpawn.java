/* Stand-in for cocos2d-android's CCSpawn (the engine is served by no registry): runs its actions at once. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCSpawn extends CCAction {
    private final CCAction[] actions;
    private boolean[] done;

    private CCSpawn(CCAction[] actions) {
        super(0);
        this.actions = actions;
    }

    public static CCSpawn actions(CCAction... actions) {
        return new CCSpawn(actions);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        done = new boolean[actions.length];
        for (CCAction action : actions) action.start(target);
    }

    @Override
    public boolean step(float dt) {
        boolean all = true;
        for (int i = 0; i < actions.length; i++) {
            if (!done[i]) done[i] = actions[i].step(dt);
            all &= done[i];
        }
        return all;
    }

    @Override
    protected void update(float t) {
    }
}
