/* Stand-in for cocos2d-android's CCSprite (the engine is served by no registry): a node sized by its texture; it draws nothing. */
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCSprite extends CCNode {
    private final CCTexture2D texture;

    protected CCSprite(CCTexture2D texture) {
        this.texture = texture;
        setContentSize(CGSize.make(texture.getWidth(), texture.getHeight()));
    }

    public static CCSprite sprite(String name) {
        return new CCSprite(CCTextureCache.sharedTextureCache().addImage(name));
    }

    public CCTexture2D getTexture() {
        return texture;
    }

    public CGRect getTextureRect() {
        return CGRect.make(0, 0, texture.getWidth(), texture.getHeight());
    }
}
