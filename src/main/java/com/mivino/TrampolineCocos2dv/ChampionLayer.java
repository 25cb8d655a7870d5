/*
 * Shows the champion screen: a title image, a level label, and score, start and menu buttons. The
 * constructor asks ScoreViewManager for the champion level, then polls Global.g_nChampion every
 * half second from update, so the label fills in whenever that global gets set. The score button
 * picks a leaderboard name from the same level, and the start button needs a level before it moves
 * to the game layer.
 */
package com.mivino.TrampolineCocos2dv;

import android.view.MotionEvent;
import android.widget.Toast;

import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Controls.GrowButton;
import com.mivino.Managers.ResourceManager;
import com.mivino.Managers.SoundManager;
import com.mivino.scor.ScoreViewManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class ChampionLayer extends CCLayer {
    ResourceManager resManager;
    CCSprite sprTitle;

    private CGSize winSize;
    CCSprite spHeadingTitle;
    CCLabel championLevel;

    /**
     * Wraps a fresh layer in a new scene for the director to run.
     */
    public static CCScene scene() {
        CCScene scene = CCScene.node_2();
        CCLayer layer = new ChampionLayer();
        scene.addChild(layer);

        return scene;
    }

    public ChampionLayer() {
        isTouchEnabled_ = true;

        resManager = ResourceManager.sharedResourceManager();
        // These font settings are static on CCMenuItemFont, so they apply to any font menu item
        // created afterwards, not only on this screen.
        CCMenuItemFont.setFontSize(45);
        CCMenuItemFont.setFontName("JoyfulJuliana.ttf");

        winSize = Macros.m_szWindow;

        sprTitle = CCSprite.sprite("champion.png");
        Macros.LOCATE_NODE_CENTER( this, sprTitle );
        ccColor3B color = ccColor3B.ccc3(0,0, 0);
        // Starts with a single space so the label shows nothing until update writes a level.
        championLevel = CCLabel.makeLabel(" ", "JoyfulJuliana.ttf", 60);
        championLevel.setPosition(winSize.width/2, winSize.height/2);
        championLevel.setColor(color);
        addChild(championLevel, 3);

        // Each button calls back by method name, so renaming onScore, onStart or onMenu means
        // changing the string here too.
        GrowButton btnScore = GrowButton.button("btn_score.png", "btn_score.png", this, "onScore");
        Macros.POSITION_NODE( btnScore, 237, 70 );
        addChild(btnScore);

        GrowButton btnStart = GrowButton.button("freestyle_button.png", "freestyle_button.png", this, "onStart");
        Macros.POSITION_NODE( btnStart, 160, 130 );
        addChild(btnStart);

        GrowButton btnMenu = GrowButton.button("menu_button.png", "menu_button.png", this, "onMenu");
        Macros.POSITION_NODE( btnMenu, 85, 50 );
        addChild(btnMenu);

        ScoreViewManager.getChapionLevel();
        schedule("update", 0.5f);
    }

    public void update(float dt) {
        // Maps level codes to display numbers; for example, CHAMPIO8 (3) shows "8". Any other
        // value leaves nChampNum at 0, and the label keeps its current text.
        int nChampNum = 0;
        if( Global.g_nChampion == Global.CHAMPIO32)
        {
            nChampNum = 32;
        } else if( Global.g_nChampion == Global.CHAMPIO16)
        {
            nChampNum = 16;
        } else if( Global.g_nChampion == Global.CHAMPIO8)
        {
            nChampNum = 8;
        } else if( Global.g_nChampion == Global.CHAMPIO4)
        {
            nChampNum = 4;
        } else if( Global.g_nChampion == Global.CHAMPIO1)
        {
            nChampNum = 1;
        }

        if( nChampNum != 0 ) {
            championLevel.setString(nChampNum+"");
        }

    }

    public void onScore(Object sender) {
        if (Global.g_bSoundEnable == true) {
            SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
        }

        // Level codes map to names in reverse order: CHAMPIO32 picks TramChampion5 and CHAMPIO1
        // picks TramChampion1. With no level, the method returns before touching ScoreViewManager.
        String dbName = "";
        if( Global.g_nChampion == Global.CHAMPIO32)
        {
            dbName = "TramChampion5";
        } else if( Global.g_nChampion == Global.CHAMPIO16)
        {
            dbName = "TramChampion4";
        } else if( Global.g_nChampion == Global.CHAMPIO8)
        {
            dbName = "TramChampion3";
        } else if( Global.g_nChampion == Global.CHAMPIO4)
        {
            dbName = "TramChampion2";
        } else if( Global.g_nChampion == Global.CHAMPIO1)
        {
            dbName = "TramChampion1";
        } else {
            return;
        }

        ScoreViewManager.setDBName(dbName);
        ScoreViewManager.showScoreView();
    }


    public void onStart(Object sender) {
        if (Global.g_bSoundEnable == true) {
            SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
        }
        if( Global.g_nChampion == Global.CHAMPION_NONE){
            Toast.makeText(TrampolineCocos2dv.instance, "Plaese wait", 2).show();
            return;
        }

        // Whatever the level was, it is overwritten with CHAMPIO4 before the game layer starts.
        Global.g_nChampion = Global.CHAMPIO4;
        Macros.REPLACE_LAYER( this, new GameLayer() );
    }

    public void onMenu(Object sender) {
        if (Global.g_bSoundEnable == true) {
            SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
        }
        Macros.REPLACE_LAYER(this, new MainMenuLayer());
    }

    public void actionStore(Object sender) {
        if (Global.g_bSoundEnable == true) {
            SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
        }
        Macros.REPLACE_LAYER(this, new StoreLayer());
    }

    /**
     * The touch handlers pass straight through to CCLayer.
     */
    public boolean ccTouchesBegan(MotionEvent event) {
        return super.ccTouchesBegan(event);
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        return super.ccTouchesMoved(event);
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        return super.ccTouchesEnded(event);
    }
}
