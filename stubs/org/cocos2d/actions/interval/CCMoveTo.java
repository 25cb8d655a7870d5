/* Stand-in for cocos2d-android's CCMoveTo (the engine is served by no registry): moves the position linearly. */
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

public class CCMoveTo extends CCAction {
    private final CGPoint end;
    private CGPoint from;

    private CCMoveTo(float duration, CGPoint end) {
        super(duration);
        this.end = end;
    }

    public static CCMoveTo action(float duration, CGPoint position) {
        return new CCMoveTo(duration, position);
    }

    @Override
    public void start(CCNode target) {
        super.start(target);
        from = target.getPosition();
    }

    @Override
    protected void update(float t) {
        target.setPosition(from.x + (end.x - from.x) * t, from.y + (end.y - from.y) * t);
    }
}
