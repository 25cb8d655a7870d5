package com.mivino.Controls;

import com.mivino.Common.Macros;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;

/**
 * A one-image button that the layers add and place like any node. Its image is scaled to the
 * window, shows the selected image and grows a little while pressed, and a release over it calls
 * the target's public selector(Object sender).
 */
public class GrowButton extends CCMenu {
    private static final float GROW = 1.1f;

    private GrowButton(CCMenuItem item) {
        super(item);
    }

    public static GrowButton button(String normalImage, String selectedImage, Object target, String selector) {
        CCMenuItemImage item = new CCMenuItemImage(normalImage, selectedImage, target, selector) {
            @Override
            public void selected() {
                super.selected();
                setScaleX(Macros.m_szScale.width * GROW);
                setScaleY(Macros.m_szScale.height * GROW);
            }

            @Override
            public void unselected() {
                super.unselected();
                setScaleX(Macros.m_szScale.width);
                setScaleY(Macros.m_szScale.height);
            }
        };
        item.setScaleX(Macros.m_szScale.width);
        item.setScaleY(Macros.m_szScale.height);
        return new GrowButton(item);
    }
}
