/*
 * Builds the main menu layer and loads saved settings into Global: the sound flag, best score and
 * best flip count come from SharedPref, with defaults of on, 0 and 0. Background music starts only
 * when sound is on, and m_bSoundLoaded records this so a later unmute resumes the music instead of
 * starting it again. The sound icon is a plain sprite, not a menu item: ccTouchesBegan hit-tests
 * it by hand, and onSoundButton swaps its image, toggles the music and writes the flag back under
 * the same "sound" key. The start, champion and score buttons each set Global.g_nGameMode to 0 and
 * play a click when sound is enabled before acting.
 */
package com.mivino.TrampolineCocos2dv;

import android.view.MotionEvent;

import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Common.SharedPref;
import com.mivino.Controls.GrowButton;
import com.mivino.Managers.ResourceManager;
import com.mivino.Managers.SoundManager;
import com.mivino.scor.ScoreViewManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.transitions.CCPageTurnTransition;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Main menu. It loads saved settings into Global, starts the music and holds the start, champion,
 * score and sound controls.
 */
public class MainMenuLayer extends CCLayer
{
	private CCSprite trampoline;
    
	CCSprite sprTitle;    
    CCMenuItemFont btnTextAbout;
    
    private CCSprite soundSprite;
    private CGSize winSize;
    /**
     * True once background music has been started on this layer. While false, unmuting must call
     * playBackgroundMusic because there is nothing paused to resume.
     */
    private boolean m_bSoundLoaded = false;
    
    ResourceManager resManager;

    GrowButton btnStart;
    GrowButton btnChampion;
    GrowButton btnScore;
    
    GrowButton btnMore;
    GrowButton btnFB;
    GrowButton btnTwitter;

    CCSprite spHeadingTitle;
    
    public static CCScene scene() {
		CCScene scene = CCScene.node_2();

		CCLayer layer = new MainMenuLayer();
		scene.addChild(layer);

		return scene;
    }
    
   public MainMenuLayer() {
	   // Touch must be enabled, or ccTouchesBegan never runs and the sound icon cannot be toggled.
	   isTouchEnabled_ = true;
	   // Entering the menu always clears any champion mode left from an earlier visit.
	   Global.g_nChampion = Global.CHAMPION_NONE;
	 
	   resManager = ResourceManager.sharedResourceManager();
	   
	   Global.g_bSoundEnable = SharedPref.getBooleanValue("sound", true);
	   Global.g_nHighScore = SharedPref.getIntValue("highscore", 0);
	   Global.g_nMaxFlipNum = SharedPref.getIntValue("highFlipNum", 0);
	
	   if ( Global.g_bSoundEnable) {
		   	SoundManager.sharedSoundManager().playBackgroundMusic(SoundManager.kBBack1);
			m_bSoundLoaded = true;
	    }
		// These are class-wide settings, so they apply to every CCMenuItemFont created after this
		// point, not just the ones on this layer.
		CCMenuItemFont.setFontSize(45);
		CCMenuItemFont.setFontName("JoyfulJuliana.ttf");
	   
		winSize = Macros.m_szWindow; 	
		
 		//Show splash screen
		sprTitle = CCSprite.sprite("Default.png");
		Macros.LOCATE_NODE_CENTER(this, sprTitle);

		btnStart = GrowButton.button("freestyle_button.png", "freestyle_button_mouse_over.png", this, "actionStartFreeStyleGame");
		Macros.POSITION_NODE(btnStart, 160, 180);
		addChild(btnStart);
		
		btnChampion = GrowButton.button("btn_champion.png", "btn_champion.png", this, "actionChampion");
		Macros.POSITION_NODE(btnChampion, 85, 120);
		addChild(btnChampion);
		
		btnScore = GrowButton.button("btn_score.png", "btn_score.png", this, "actionScore");
		Macros.POSITION_NODE(btnScore, 160, 120);
		addChild(btnScore);
		
 		// The icon's starting image follows the loaded flag, so it matches whether the music was
 		// started above.
 		if (Global.g_bSoundEnable) {
			soundSprite = CCSprite.sprite("sound.png");
		}
		else {
			soundSprite = CCSprite.sprite("sound_off.png");
		}
 		soundSprite.setScaleX(Macros.m_szScale.width); 		
 		soundSprite.setScaleY(Macros.m_szScale.height);
		soundSprite.setPosition(CGPoint.ccp(winSize.width /2, winSize.height / 8));
 		addChild(soundSprite);    	
    	
 		// Ask for the user name
 		ScoreViewManager.showUserNameDialog();

   }

   public void actionStartFreeStyleGame(Object sender) {
	    
	    Global.g_nGameMode =  0;
	   	if ( Global.g_bSoundEnable) {
    		SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
    	}
	   	
	   	// The layer is swapped first, and the fullscreen call follows it.
	   	Macros.REPLACE_LAYER( this, new GameLayer());
	   	TrampolineCocos2dv.instance.showFullscreen();
   }
   
   public void actionChampion(Object sender) {
	   Global.g_nGameMode =  0;
	   	if ( Global.g_bSoundEnable) {
    		SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
    	}
	   ScoreViewManager.showScoreView();   
	    
	   Macros.REPLACE_LAYER( this, new ChampionLayer());
	   
   };
   
   public void actionScore(Object sender) {
	   Global.g_nGameMode =  0;
	   	if ( Global.g_bSoundEnable) {
    		SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
    	}
	   ScoreViewManager.showScoreView();   
	    
   };   
   
   
   public void actionStartChallengeGame( Object sender)
   {
	   
    }
   
   public void actionLeaderBoards( Object sender)
   {
    }
 
   public void actionStore( Object sender)
   {
	   	if ( Global.g_bSoundEnable) {
    		SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
    	}
   	   Macros.REPLACE_LAYER( this, new StoreLayer());	   
   }
   
   public void actionAboutUs(Object object)
   {
	    CCPageTurnTransition ps = new CCPageTurnTransition(0.6f, GameLayer.scene(), true);
	    CCDirector.sharedDirector().replaceScene(ps);
   }

   public void actionFaceBook(Object object)
   {
	 

   }

   public void actionTwitter(Object object)
   {

   }   

   
   private void onSoundButton() {

	   // The old icon is removed with cleanup before a new one is created. Without this, the on
	   // and off icons would stack at the same spot.
	   removeChild(soundSprite, true);

	    if (Global.g_bSoundEnable) {
	    	Global.g_bSoundEnable = false;
	    	SoundManager.sharedSoundManager().pauseBackgroundMusic();
	    	soundSprite = CCSprite.sprite("sound_off.png");
	 		soundSprite.setScaleX(Macros.m_szScale.width); 		
	 		soundSprite.setScaleY(Macros.m_szScale.height);
 			soundSprite.setPosition(CGPoint.ccp(winSize.width /2,winSize.height / 8));
 	 		addChild(soundSprite,2);    	
	    }
	    else {
	    	// Resume works only if music was started before, either in the constructor or on an
	    	// earlier unmute; otherwise the track is started here and the flag is set.
	    	if ( m_bSoundLoaded) {
		    	SoundManager.sharedSoundManager().resumeBackgroundMusic();
	    	}
	    	else {
	    		SoundManager.sharedSoundManager().playBackgroundMusic(SoundManager.kBBack1);
	    		
	    		m_bSoundLoaded = true;
	    	}
	    	SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
	    	Global.g_bSoundEnable = true;
	    	soundSprite = CCSprite.sprite("sound.png");
	 		soundSprite.setScaleX(Macros.m_szScale.width); 		
	 		soundSprite.setScaleY(Macros.m_szScale.height);
 			soundSprite.setPosition(CGPoint.ccp(winSize.width /2,winSize.height / 8));
 	 		addChild(soundSprite,2);    	
	    }
	    
	    // The new state is saved under the same key the constructor reads, so it survives a
	    // restart.
	    SharedPref.putValue("sound", Global.g_bSoundEnable);

  }
   
	@Override public boolean ccTouchesBegan(MotionEvent event) {
		// Android reports touches with y measured from the top, and convertToGL flips the point
		// into the bottom-left coordinates used by node positions.
		CGPoint location = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		CGPoint pt = soundSprite.getPosition();
		CGSize size = soundSprite.getContentSize();
		// getContentSize is the unscaled image size, so it is multiplied by the same scale applied
		// to the sprite to match what is drawn on screen.
		int nW = (int)(size.width * Macros.m_szScale.width);
		int nH = (int)(size.height * Macros.m_szScale.height);
		   
		// Toggle sound when the touch falls on the sound icon
		CGRect rect = CGRect.make(pt.x - nW / 2.0f, pt.y - nH / 2.0f, nW, nH);
		if ( CGRect.containsPoint(rect, location)) {
			onSoundButton();
		}
		
		// The base class still gets the event whether or not the icon was hit.
		return super.ccTouchesBegan(event);
	}


	@Override public boolean ccTouchesMoved(MotionEvent event) {

		return super.ccTouchesMoved(event);
	}



	@Override public boolean ccTouchesEnded(MotionEvent event) {
		
		return super.ccTouchesEnded(event);
	
	}
   
    
};
