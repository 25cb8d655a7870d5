package com.mivino.Common;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGSize;

/**
 * Screen measures and layout helpers. The layouts are designed for a 320 x 480 window; m_szScale
 * maps that design onto the real window, which the launcher activity sets at start.
 */
public class Macros {
    public static CGSize m_szWindow;
    public static CGSize m_szScale;
    /** Pixels per Box2D metre. */
    public static float m_ftPTM_RATIO = 32;

    /** Places the node at (x, y) of the 320 x 480 design. */
    public static void POSITION_NODE(CCNode node, float x, float y) {
        node.setPosition(x * m_szScale.width, y * m_szScale.height);
    }

    /** Scales the node to the window, centres it and adds it to parent. */
    public static void LOCATE_NODE_CENTER(CCNode parent, CCNode node) {
        node.setScaleX(m_szScale.width);
        node.setScaleY(m_szScale.height);
        node.setPosition(m_szWindow.width / 2, m_szWindow.height / 2);
        parent.addChild(node);
    }

    /** Replaces the running scene, which holds current, with a new scene holding next. */
    public static void REPLACE_LAYER(CCLayer current, CCLayer next) {
        CCScene scene = CCScene.node_2();
        scene.addChild(next);
        CCDirector.sharedDirector().replaceScene(scene);
    }
}
