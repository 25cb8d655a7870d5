/*
 * Provides a lazily created shared instance that builds sprites from image names and tears down
 * sprites and menu items together with their cached textures. It also looks up stage names and
 * equipment positions in fixed tables. Removal works bottom up: a toggle hands each sub-item to
 * the menu item remover, which hands its normal and selected images to the sprite remover.
 */
package com.mivino.Managers;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCBitmapFontAtlas;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class ResourceManager {
    public static ResourceManager _sharedResource = null;

    public enum TEXTURE_ID {
        kSclouds,
        TEXTURE_COUNT
    };

    CCBitmapFontAtlas shadowFont = null;
    String[] szStageTag = {"snow", "desert", "city", "pw"};

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static ResourceManager sharedResourceManager() {
        if (_sharedResource == null) {
            _sharedResource = new ResourceManager();
        }

        return _sharedResource;
    }

    public void loadLoadingData(){
    }

    public void print_memory_size() {

    }

    public void loadTitleData() {
    }
    public void loadGameData() {
    }

    public void releaseTitleData() {
    }
    public void releaseGameData() {
    }

    public String getShadowFontName() {
        return "shadowFont.fnt";
    }

    /**
     * Appends the png extension, so "cloud" loads "cloud.png", and builds a new sprite on each
     * call.
     */
    public CCSprite getTextureWithName(String textureName) {
        return CCSprite.sprite(String.format("%s.png", textureName));
    }

    /**
     * A null sprite is ignored; otherwise its texture is removed from the shared texture cache
     * before the sprite is detached from its parent with cleanup.
     */
    public void removeSprite(CCSprite sp) {
        if (sp != null) {
            CCTexture2D tex = sp.getTexture();
            CCTextureCache.sharedTextureCache().removeTexture(tex);
            sp.removeFromParentAndCleanup(true);
        }
    }

    /**
     * Both images are cast to CCSprite, so the item must be built from sprites or the cast throws.
     */
    public void removeMenuItem(CCMenuItemImage menuImg) {
        removeSprite((CCSprite)menuImg.getNormalImage());
        removeSprite((CCSprite)menuImg.getSelectedImage());
        menuImg.removeAllChildren(true);
    }

    public void removeTogleMenuItem(CCMenuItemToggle toggleImg){
        ArrayList<CCMenuItem> subItem;
        subItem = toggleImg.getSubItemsRef();
        for (Iterator it = subItem.iterator(); it.hasNext();) {
            CCMenuItemImage item = (CCMenuItemImage)it.next();
            removeMenuItem(item);
        }

    }
    /**
     * Both tables have five rows whose lengths match row for row, rows 3 and 4 holding nine and
     * four entries, and one (nType, nIdx) pair indexes both.
     */
    int[][] xPosEquip = {{292, 294, 292, 290, 292},
            {276,276,272,276,276,276,276,276,272,272,272,272,272,272,257,272,272,272,272,272,272,272,272,272,272,272,272,272,272,272,272,272,272,272},
            {313,306,316,317,312},
            {302,302,302,300,302,302,321,302,295}, {275,281,280,284}};
    int[][] yPosEquip = {{146,151,145,150,149},
            {187,187,187,187,187,187,187,187,187,187,187,187,187,187,187,187,194,194,194,194,194,194,194,194,194,194,194,194,194,194,194,194,194,194},
            {150,153,150,168,155},
            {183,186,197,199,196,190,159,190,172}, {135,134,135,136}};

    public String returnszName(int nIdx){
        return szStageTag[nIdx];
    }
    public int returnEquipX(int nType, int nIdx){
        return xPosEquip[nType][nIdx];
    }
    public int returnEquipY(int nType, int nIdx){
        return yPosEquip[nType][nIdx];
    }


    /**
     * For example, type 0 with index 1 gives the point (294, 151); an index past the end of its
     * row throws ArrayIndexOutOfBoundsException.
     */
    public CGPoint returnItemPosition(int nType, int nIdx){
        return CGPoint.make(returnEquipX(nType, nIdx), returnEquipY(nType, nIdx));
    }
}
