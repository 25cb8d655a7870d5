/* Stand-in for cocos2d-android's CCFadeOut (the engine is served by no registry): takes the opacity linearly to 0. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCFadeOut extends CCAction {
    private int from;

    private CCFadeOut(float duration) {
        super(duration);
    }

    public static CCFadeOut action_3(float duration) {
        return new CCFadeOut(duration);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        from = target.getOpacity();
    }

    @Override
    protected void update(float t) {
        target.setOpacity(Math.round(from * (1 - t)));
    }
}
