/* Stand-in for cocos2d-android's CCMenuItem (the engine is served by no registry): calls its target's public selector(Object sender) when activated. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
    private final Object target;
    private final String selector;
    private boolean enabled = true;

    protected CCMenuItem(Object target, String selector) {
        this.target = target;
        this.selector = selector;
    }

    public void setIsEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void selected() {
    }

    public void unselected() {
    }

    public void activate() {
        perform(target, selector, new Class<?>[] {Object.class}, this);
    }
}
