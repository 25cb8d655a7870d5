/* Stand-in for cocos2d-android's ccMacros (the engine is served by no registry): the one macro the game calls. */
package org.cocos2d.config;

public class ccMacros {
    public static float CC_RADIANS_TO_DEGREES(float radians) {
        return radians * 57.29578f;
    }
}
