/* Stand-in for cocos2d-android's CCBitmapFontAtlas (the engine is served by no registry): a type only, as the game names it. */
package org.cocos2d.opengl;

import org.cocos2d.nodes.CCNode;

public class CCBitmapFontAtlas extends CCNode {
}
