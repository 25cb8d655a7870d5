/* Stand-in for cocos2d-android's CCMenuItemToggle (the engine is served by no registry): only the sub-item list the game reads. */
package org.cocos2d.menus;

import java.util.ArrayList;

public class CCMenuItemToggle extends CCMenuItem {
    private final ArrayList<CCMenuItem> subItems = new ArrayList<CCMenuItem>();

    protected CCMenuItemToggle(Object target, String selector) {
        super(target, selector);
    }

    public ArrayList<CCMenuItem> getSubItemsRef() {
        return subItems;
    }
}
