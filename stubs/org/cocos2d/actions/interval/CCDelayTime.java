/* Stand-in for cocos2d-android's CCDelayTime (the engine is served by no registry): waits. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;

public class CCDelayTime extends CCAction {
    private CCDelayTime(float duration) {
        super(duration);
    }

    public static CCDelayTime action_3(float duration) {
        return new CCDelayTime(duration);
    }

    @Override
    protected void update(float t) {
    }
}
