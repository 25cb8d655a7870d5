/*
 * Stand-in for cocos2d-android's CCMenu (the engine is served by no registry). It claims a touch that
 * begins on one of its visible, enabled items, and activates the item when the touch ends over it.
 */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCNode {
    private CCMenuItem selectedItem;

    protected CCMenu(CCMenuItem... items) {
        for (CCMenuItem item : items) addChild(item);
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    /** The location is in GL coordinates; true when the touch falls on an item. */
    public boolean touchBegan(CGPoint location) {
        selectedItem = itemAt(location);
        if (selectedItem == null) return false;
        selectedItem.selected();
        return true;
    }

    public void touchEnded(CGPoint location) {
        CCMenuItem item = selectedItem;
        selectedItem = null;
        item.unselected();
        if (itemAt(location) == item) item.activate();
    }

    private CCMenuItem itemAt(CGPoint location) {
        if (!getVisible()) return null;
        for (CCNode node : getChildren()) {
            CCMenuItem item = (CCMenuItem) node;
            if (item.getVisible() && item.isEnabled() && CGRect.containsPoint(box(item), location)) return item;
        }
        return null;
    }

    /** The item's content size times its scale, placed by its anchor at its position in the scene. */
    private static CGRect box(CCMenuItem item) {
        float x = 0, y = 0;
        for (CCNode node = item; node != null; node = node.getParent()) {
            x += node.getPosition().x;
            y += node.getPosition().y;
        }
        float w = item.getContentSize().width * item.getScaleX();
        float h = item.getContentSize().height * item.getScaleY();
        return CGRect.make(x - item.getAnchorPoint().x * w, y - item.getAnchorPoint().y * h, w, h);
    }
}
