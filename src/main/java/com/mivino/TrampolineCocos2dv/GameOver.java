/*
 * Builds the game-over screen as a layer inside its own scene. It shows a scaled background, the
 * final score and run statistics read from Global, a new-best banner, and a menu that restarts,
 * returns to the main menu or shares the best score. All positions are fractions of
 * Macros.m_szWindow and all sizes are multiplied by Macros.m_szScale, so the layout fits any
 * window. In the constructor, the banner's visibility is decided before setupScoreLabels raises
 * and saves Global.g_nHighScore, and ScoreViewManager.setScore is called only after that save.
 * Each button handler plays a click only when sound is enabled, then leaves the screen or opens a
 * share chooser.
 */
package com.mivino.TrampolineCocos2dv;

import android.content.Intent;

import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Common.SharedPref;
import com.mivino.Managers.SoundManager;
import com.mivino.scor.ScoreViewManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameOver extends CCLayer {
	public static int m_nAdNum = 3;
	
	private CGSize m_winSize;
	CCSprite newHighScoreLabel;	
	
    /**
     * Wraps a fresh GameOver layer in a new scene, so each call rebuilds the whole screen from the
     * current Global values.
     */
    public static CCScene scene() {
		CCScene scene = CCScene.node_2();

		CCLayer layer = new GameOver();
		scene.addChild(layer);

		return scene;
    }
    
    public GameOver() {
    	
    	// Input arrives only through the CCMenu, which handles its own touches, so the layer
    	// itself does not take touch events.
    	isTouchEnabled_ = false;

    	// Get the win size for layout
    	m_winSize = Macros.m_szWindow; 	
    	
 		CCSprite spBG = CCSprite.sprite("background.png");
 		// The background is centred and scaled separately on x and y, so it stretches to fill the
 		// window without keeping its aspect ratio.
 		spBG.setPosition(CGPoint.ccp(m_winSize.width/2, m_winSize.height/2));
 		spBG.setScaleX(Macros.m_szScale.width); 		
 		spBG.setScaleY(Macros.m_szScale.height);
 		addChild(spBG, 0);
		  	
 		CCSprite scoreLabel = CCSprite.sprite("score.png");
 		// x is 0.9/4 = 22.5% of the width and y is 90% of the height; on a window 480 wide the
 		// heading sits at x=108. The banner below uses the same height at 3.3/4 = 82.5% of the
 		// width.
 		scoreLabel.setPosition(CGPoint.ccp(m_winSize.width * 0.9f/4, m_winSize.height * 9/10));
 		scoreLabel.setScaleX(Macros.m_szScale.width * 2);
 		scoreLabel.setScaleY(Macros.m_szScale.height * 2);
    	addChild(scoreLabel, 1);
 		
 		newHighScoreLabel = CCSprite.sprite("new_high_score.png");
 		newHighScoreLabel.setPosition(CGPoint.ccp(m_winSize.width * 3.3f / 4, m_winSize.height * 9/10));
 		newHighScoreLabel.setScaleX(Macros.m_szScale.width * 1.3f);
 		newHighScoreLabel.setScaleY(Macros.m_szScale.height * 1.3f);
 		// The check runs before setupScoreLabels raises the stored best, so only a score above
 		// the old best shows the banner, as only such a score is saved.
 		if ( Global.g_nGameScore <= Global.g_nHighScore) {
 			newHighScoreLabel.setVisible(false);
 		}
 		addChild(newHighScoreLabel, 1);
 		
 		// The same image serves as both the normal and the pressed state. The last argument names
 		// the handler on this layer, so that method must stay public and take one Object, as
 		// onRetryBtn does.
 		CCMenuItemImage retryBtn = CCMenuItemImage.item("retry_button.png", "retry_button.png", this, "onRetryBtn");
		retryBtn.setScaleX(Macros.m_szScale.width);
		retryBtn.setScaleY(Macros.m_szScale.height);
	    // Retry sits at 1/3 of the width and Menu at 2/3, both at 40% of the height, placing them
	    // symmetrically about the centre.
	    retryBtn.setPosition(CGPoint.ccp(m_winSize.width/3, m_winSize.height * 4/10));
	    
	    CCMenuItemImage menuBtn = CCMenuItemImage.item("menu_button.png", "menu_button.png", this, "onMenuBtn");
	    menuBtn.setScaleX(Macros.m_szScale.width);
	    menuBtn.setScaleY(Macros.m_szScale.height);
	    menuBtn.setPosition(CGPoint.ccp(m_winSize.width * 2/3, m_winSize.height * 4/10));
	    
	    CCMenuItemImage upgradeBtn = CCMenuItemImage.item("upgrade_button.png", "upgrade_button.png", this, "onUpgradeBtn");
	    upgradeBtn.setScaleX(Macros.m_szScale.width);
	    upgradeBtn.setScaleY(Macros.m_szScale.height);
	    upgradeBtn.setPosition(CGPoint.ccp(m_winSize.width/2, m_winSize.height * 3.5f/10));
	    
	    CCSprite spShareScore = CCSprite.sprite("share-your-score.png");
	    spShareScore.setPosition(CGPoint.ccp(m_winSize.width/2, m_winSize.height * 2.7f / 10));
	    spShareScore.setScaleX(Macros.m_szScale.width  * 1.5f); 		
	    spShareScore.setScaleY(Macros.m_szScale.height * 1.5f);
	    addChild(spShareScore, 1);
	    
	    CCMenuItemImage fbBtn = CCMenuItemImage.item("btn_share0.png", "btn_share1.png", this, "onFBBtn");
	    fbBtn.setScaleX(Macros.m_szScale.width);
	    fbBtn.setScaleY(Macros.m_szScale.height);
	    fbBtn.setPosition(CGPoint.ccp(m_winSize.width/2, m_winSize.height * 2/11));
	    
		CCMenu menu = CCMenu.menu(retryBtn, menuBtn,  
				fbBtn);
	    // The menu is placed at the origin so that each item's position counts as a layer
	    // coordinate rather than an offset from the screen centre.
	    menu.setPosition(CGPoint.ccp(0,0));
		addChild(menu, 1);
		
 		CCSprite trempolineSprite = CCSprite.sprite("trempoline.png");
 		trempolineSprite.setPosition(CGPoint.ccp(m_winSize.width/2, m_winSize.height * 0.8f/10));
 		trempolineSprite.setScaleX(Macros.m_szScale.width  * 1.3f); 		
 		trempolineSprite.setScaleY(Macros.m_szScale.height * 1.3f);
 		addChild(trempolineSprite, 1);
 		
 		// Must run after the banner check above, because it may overwrite Global.g_nHighScore with
 		// this round's score.
 		setupScoreLabels();
 		ScoreViewManager.setScore();
 		
    }
    
	private CCLabel m_pGameScoreLabel;
	private CCLabel m_pFrontFlipLabel;
	private CCLabel m_pBackFlipLabel;
	private CCLabel m_pComboLabel;
	private CCLabel m_pHeightLabel;
    /**
     * Draws the centred score at 85% of the height, then four bullet-and-text rows at 75%, 68%,
     * 61% and 53% of the height. Last, it stores a new best score.
     */
    private void setupScoreLabels(){
		m_pGameScoreLabel = CCLabel.makeLabel(String.format("%d", Global.g_nGameScore), "JoyfulJuliana.ttf", 60);
		m_pGameScoreLabel.setPosition(CGPoint.ccp(m_winSize.width/2, m_winSize.height * 8.5f / 10));
		m_pGameScoreLabel.setColor(ccColor3B.ccc3(0, 0, 0));
		addChild(m_pGameScoreLabel, 1);
		
 		CCSprite sprBullet1 = CCSprite.sprite("bullet.png");
 		sprBullet1.setPosition(CGPoint.ccp(m_winSize.width/4, m_winSize.height * 7.5f / 10));
 		sprBullet1.setScaleX(Macros.m_szScale.width); 		
 		sprBullet1.setScaleY(Macros.m_szScale.height);
 		addChild(sprBullet1, 1);		
		
		// Anchor (0, 0.5) left-aligns the text, so each row starts at 1.3/4 = 32.5% of the width,
		// just right of its bullet at 25%. On a window 480 wide the bullets sit at x=120 and the
		// text starts at x=156.
		m_pFrontFlipLabel = CCLabel.makeLabel(String.format("%d FrontFlips", Global.g_nFrontFlipNum), "JoyfulJuliana.ttf", 45);
		m_pFrontFlipLabel.setPosition(CGPoint.ccp(m_winSize.width * 1.3f/4, m_winSize.height * 7.5f/10));
		m_pFrontFlipLabel.setColor(ccColor3B.ccc3(0, 0, 0));
		m_pFrontFlipLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(m_pFrontFlipLabel, 1);

 		CCSprite sprBullet2 = CCSprite.sprite("bullet.png");
 		sprBullet2.setPosition(CGPoint.ccp(m_winSize.width/4, m_winSize.height * 6.8f / 10));
 		sprBullet2.setScaleX(Macros.m_szScale.width); 		
 		sprBullet2.setScaleY(Macros.m_szScale.height);
 		addChild(sprBullet2, 1);	    	
		
		m_pBackFlipLabel = CCLabel.makeLabel(String.format("%d BackFlips", Global.g_nBackFlipNum), "JoyfulJuliana.ttf", 45);
		m_pBackFlipLabel.setPosition(CGPoint.ccp(m_winSize.width * 1.3f/4, m_winSize.height * 6.8f/10));
		m_pBackFlipLabel.setColor(ccColor3B.ccc3(0, 0, 0));
		m_pBackFlipLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(m_pBackFlipLabel, 1);
		
 		CCSprite sprBullet3 = CCSprite.sprite("bullet.png");
 		sprBullet3.setPosition(CGPoint.ccp(m_winSize.width/4, m_winSize.height * 6.1f / 10));
 		sprBullet3.setScaleX(Macros.m_szScale.width); 		
 		sprBullet3.setScaleY(Macros.m_szScale.height);
 		addChild(sprBullet3, 1);	      		
		
		m_pComboLabel = CCLabel.makeLabel(String.format("%d Longest Combo", Global.g_nComboNum), "JoyfulJuliana.ttf", 45);
		// 0.61f equals the 6.1f/10 used for the third bullet, so this row stays level with it.
		m_pComboLabel.setPosition(CGPoint.ccp(m_winSize.width * 1.3f/4, m_winSize.height * 0.61f));
		m_pComboLabel.setColor(ccColor3B.ccc3(0, 0, 0));
		m_pComboLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(m_pComboLabel, 1);

 		CCSprite sprBullet4 = CCSprite.sprite("bullet.png");
 		sprBullet4.setPosition(CGPoint.ccp(m_winSize.width/4, m_winSize.height * 0.53f));
 		sprBullet4.setScaleX(Macros.m_szScale.width); 		
 		sprBullet4.setScaleY(Macros.m_szScale.height);
 		addChild(sprBullet4, 1); 			
		
		// %.2f needs g_fMaxHeightNum to be a float or double. String.format throws
		// IllegalFormatConversionException for an integer argument.
		m_pHeightLabel = CCLabel.makeLabel(String.format("%.2f Max Height", Global.g_fMaxHeightNum), "JoyfulJuliana.ttf", 45);
		m_pHeightLabel.setPosition(CGPoint.ccp(m_winSize.width * 1.3f/4, m_winSize.height * 0.53f));
		m_pHeightLabel.setColor(ccColor3B.ccc3(0, 0, 0));
		m_pHeightLabel.setAnchorPoint(CGPoint.ccp(0, 0.5f));
		addChild(m_pHeightLabel, 1);

		// The test is strictly greater, so a tie keeps the stored value and skips the write. The
		// "highscore" key is the one MainMenuLayer reads at startup.
		if ( Global.g_nGameScore > Global.g_nHighScore) {
			Global.g_nHighScore = Global.g_nGameScore;
			SharedPref.putValue("highscore", Global.g_nHighScore);
		}
    }
    public void onRetryBtn( Object obj ) {
    	if ( Global.g_bSoundEnable) {
    		SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
    	}
    	// A new GameLayer is built on each retry, so no state carries over from the finished
    	// round's layer.
    	Macros.REPLACE_LAYER( this, new GameLayer());
    };    

    public void onMenuBtn( Object obj ) {
    	if ( Global.g_bSoundEnable) {
    		SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
    	}
    	Macros.REPLACE_LAYER( this, new MainMenuLayer());
    };    
	
    public void onFBBtn( Object obj ) {
    	if ( Global.g_bSoundEnable) {
    		SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
    	}
	    
    	// The score view is shown first, and then the Android share chooser opens.
    	ScoreViewManager.showScoreView();

		String textToShare = "我在<蹦床达人>中拿到了";
		textToShare += " ";
		// Appends the stored best, not this round's score. By this point it already includes this
		// round if the round beat the old best.
		textToShare += Global.g_nHighScore;
		textToShare += "分。你也试试吧.";

	    // The plain-text ACTION_SEND is wrapped in createChooser so the user picks a target app
	    // each time. It is started through TrampolineCocos2dv.instance because a layer has no
	    // Context of its own.
	    final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    sharingIntent.setType("text/plain");
	    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, textToShare);
	    TrampolineCocos2dv.instance.startActivity(Intent.createChooser(sharingIntent, "Share via"));
    };    
}
