/* Stand-in for cocos2d-android's CCPageTurnTransition (the engine is served by no registry): once entered, it replaces itself with the new scene after t seconds; it draws nothing. */
package org.cocos2d.transitions;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;

public class CCPageTurnTransition extends CCScene {
    private final float duration;
    private final CCScene inScene;

    public CCPageTurnTransition(float t, CCScene scene, boolean backwards) {
        duration = t;
        inScene = scene;
    }

    @Override
    public void onEnter() {
        super.onEnter();
        runAction(CCSequence.actions(CCDelayTime.action_3(duration), CCCallFunc.action(this, "finish")));
    }

    public void finish() {
        CCDirector.sharedDirector().replaceScene(inScene);
    }
}
