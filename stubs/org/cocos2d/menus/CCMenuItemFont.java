/* Stand-in for cocos2d-android's CCMenuItemFont (the engine is served by no registry): a text item sized by a plain estimate. */
package org.cocos2d.menus;

import org.cocos2d.nodes.CCLabel;
import org.cocos2d.types.CGSize;

public class CCMenuItemFont extends CCMenuItem {
    private static int fontSize = 32;
    private static String fontName = "DroidSans";

    protected CCMenuItemFont(String text, Object target, String selector) {
        super(target, selector);
        addChild(CCLabel.makeLabel(text, fontName, fontSize));
        setContentSize(CGSize.make(text.length() * fontSize / 2f, fontSize));
    }

    public static void setFontSize(int size) {
        fontSize = size;
    }

    public static void setFontName(String name) {
        fontName = name;
    }

    public static CCMenuItemFont item_2(String text, Object target, String selector) {
        return new CCMenuItemFont(text, target, selector);
    }
}
