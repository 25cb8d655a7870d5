/* Stand-in for cocos2d-android's CCMenuItemImage (the engine is served by no registry): shows its selected image while pressed. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Holds two sprites as children and shows only one at a time, the selected one while pressed; the
 * item's size comes from the normal image.
 */
public class CCMenuItemImage extends CCMenuItem {
    private final CCSprite normalImage, selectedImage;

    protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
        super(target, selector);
        normalImage = CCSprite.sprite(normal);
        selectedImage = CCSprite.sprite(selected);
        selectedImage.setVisible(false);
        addChild(normalImage);
        addChild(selectedImage);
        setContentSize(normalImage.getContentSize());
    }

    public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
        return new CCMenuItemImage(normal, selected, target, selector);
    }

    public CCNode getNormalImage() {
        return normalImage;
    }

    public CCNode getSelectedImage() {
        return selectedImage;
    }

    @Override
    public void selected() {
        normalImage.setVisible(false);
        selectedImage.setVisible(true);
    }

    @Override
    public void unselected() {
        normalImage.setVisible(true);
        selectedImage.setVisible(false);
    }
}
