/* Stand-in for cocos2d-android's CCScaleTo (the engine is served by no registry): sets the scale linearly. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCScaleTo extends CCAction {
    private final float end;
    private float fromX, fromY;

    private CCScaleTo(float duration, float scale) {
        super(duration);
        end = scale;
    }

    public static CCScaleTo action(float duration, float scale) {
        return new CCScaleTo(duration, scale);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        fromX = target.getScaleX();
        fromY = target.getScaleY();
    }

    @Override
    protected void update(float t) {
        target.setScaleX(fromX + (end - fromX) * t);
        target.setScaleY(fromY + (end - fromY) * t);
    }
}
