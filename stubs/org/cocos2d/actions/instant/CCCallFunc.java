/* Stand-in for cocos2d-android's CCCallFunc (the engine is served by no registry): calls a public no-argument method by name. */
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCAction {
    private final Object receiver;
    private final String selector;

    private CCCallFunc(Object receiver, String selector) {
        super(0);
        this.receiver = receiver;
        this.selector = selector;
    }

    public static CCCallFunc action(Object target, String selector) {
        return new CCCallFunc(target, selector);
    }

    @Override
    protected void update(float t) {
        CCNode.perform(receiver, selector, new Class<?>[0]);
    }
}
