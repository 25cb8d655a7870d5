/* Stand-in for cocos2d-android's CCTextureCache (the engine is served by no registry): one texture per image name. */
package org.cocos2d.nodes;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.opengl.CCTexture2D;

/**
 * One shared cache keeps a single texture per image name; the textures hold only a name and size.
 */
public class CCTextureCache {
    private static final CCTextureCache sharedTextureCache = new CCTextureCache();

    private final Map<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

    public static CCTextureCache sharedTextureCache() {
        return sharedTextureCache;
    }

    public CCTexture2D addImage(String name) {
        CCTexture2D texture = textures.get(name);
        if (texture == null) {
            texture = new CCTexture2D(name);
            textures.put(name, texture);
        }
        return texture;
    }

    public void removeTexture(CCTexture2D texture) {
        textures.values().remove(texture);
    }

    public void removeAllTextures() {
        textures.clear();
    }
}
