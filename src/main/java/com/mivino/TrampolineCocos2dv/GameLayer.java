/*
 * Runs the in-game screen of a trampoline flip game. It is a cocos2d layer that lays out the
 * background, flip-button hints, score and status labels, booster icons and a pause overlay, and
 * it adds a Box2dView child that holds the stickman and trampoline physics. A touch on the left
 * half of the screen starts a back flip and a touch on the right half starts a front flip. The
 * hold flags are copied into the Box2dView and into the man body's BodyUserData, and all of them
 * are cleared when the touch ends. onGameOver moves the run's stats into Global, clears the
 * texture cache and switches scene. Much of the layout changes when Global.g_nGameMode is 1.
 */
package com.mivino.TrampolineCocos2dv;

import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Common.SharedPref;
import com.mivino.Controls.GrowButton;
import com.mivino.Managers.SoundManager;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CCLayer {
    private static GameLayer _sharedGameLayer = null;

    public static GameLayer sharedGameLayer(){
        return _sharedGameLayer;
    }
    public GrowButton btnPause;
    public GrowButton btnRetry;
    public GrowButton btnMenu;

    public World world;
    public Body bodyMan;

    public Box2dView pBox2dView;  // add Box2Dview

    public CCSprite sprBackFlip;
    public CCSprite sprFrontFlip;
    public CCSprite sprDirector;
    public CCSprite sprFireBall;
    public CCSprite sprExtra;
    public CCSprite sprHelmet;

    public CCSprite sprPerfectLayout;
    public CCTexture2D spriteTexture ;

    CCMenuItemImage mnuItemPause;
    CCMenuItemImage mnuItemRetry ;
    CCMenuItemImage mnuItemMenu ;

    public CCLabel labelGameScore;
    public CCLabel labelDirect;
    public CCLabel labelDirectCur;
    public CCLabel labelDirectNext;
    public CCLabel labelDirectNNext;

    public CCLabel labelHeight;
    public CCLabel labelCombo;
    public CCLabel labelLandingValuation;
    public CCLabel labelFlipScore;

    private CGSize winSize;

    /**
     * Hold and flip flags kept on the layer; the Box2dView keeps its own copies, and every handler
     * below writes both sets together.
     */
    boolean fIsHoldFrontFlip = false;
    boolean fGamePaused = false;
    boolean fPrevFlipState = false;
    boolean fFlipState = false;
    boolean fIsHoldBackFlip = false;

    /**
     * Screen anchors for the current, next and next-next flip labels, stacked downward at 95% of
     * the width; only mode 1 uses them.
     */
    private CGPoint m_pCurFlipDirectPos;
    private CGPoint m_pPreFlipDirectPos;
    private CGPoint m_pPPreFlipDirectPos;

    private int nCurFlipDirectTag;
    private int nPreFlipDirectTag;
    private int nPPreFlipDirectTag;

    /**
     * The order of these steps matters. winSize must be set before the setup methods, because they
     * use it for positions. pBox2dView and bodyMan only exist after createWorld, so the flag
     * resets must come after it, and touches need bodyMan to be set.
     */
    public GameLayer(){

        super();

        // Setting these inherited cocos2d flags lets the layer receive the ccTouches callbacks and
        // accelerometer events.
        isAccelerometerEnabled_ = true;
        isTouchEnabled_ = true;

        winSize = Macros.m_szWindow;
        setUpBackground();
        setUpLabels();
        createWorld();
        createMenu();
        // local variables and global variables
        fIsHoldFrontFlip = false;
        fIsHoldBackFlip = false;
        fFlipState = false;
        fPrevFlipState = false;
        pBox2dView.m_bIsHoldFrontFlip = false;
        pBox2dView.m_bIsHoldBackFlip = false ;
        pBox2dView.m_bFlipState = false ;
        pBox2dView.m_bPrevFlipState = false ;
    }

    /**
     * Wraps a new GameLayer in its own scene, ready to hand to the director.
     */
    public static CCScene scene()
    {
        CCScene scene = CCScene.node_2();
        GameLayer layer = new GameLayer();
        //add the layer as child to scene
        scene.addChild(layer);
        //return the scene
        return scene;
    }

    /**
     * The background is drawn at z -1, behind the physics view (z 2) and the HUD (z 3). The two
     * flip hints sit at one quarter and three quarters of the width, one on each side of the
     * half-width split that ccTouchesBegan uses.
     */
    public void setUpBackground(){
        CCSprite bg = CCSprite.sprite("background.png");
        bg.setScaleX(Macros.m_szScale.width);
        bg.setScaleY(Macros.m_szScale.height);
        bg.setPosition(CGPoint.ccp(winSize.width/2,winSize.height/2));
        addChild(bg, -1);
        //flipButton
        sprFrontFlip = CCSprite.sprite("flipButton.png");
        sprFrontFlip.setScaleX(Macros.m_szScale.width*1.2f);
        sprFrontFlip.setScaleY(Macros.m_szScale.height*1.2f);
        sprFrontFlip.setPosition(CGPoint.ccp(winSize.width*3/4,winSize.height/2));
        // In mode 1 the hints are hidden from the start, so the fade that follows has no visible
        // effect.
        if(Global.g_nGameMode == 1 ) {
            sprFrontFlip.setVisible(false);
        }
        addChild(sprFrontFlip,3);
        // backFlip
        sprBackFlip = CCSprite.sprite("backFlipButton.png");
        sprBackFlip.setScaleX(Macros.m_szScale.width*1.2f);
        sprBackFlip.setScaleY(Macros.m_szScale.height*1.2f);
        sprBackFlip.setPosition(CGPoint.ccp(winSize.width*1/4,winSize.height/2));
        if(Global.g_nGameMode == 1 ) {
            sprBackFlip.setVisible(false);
        }
        addChild(sprBackFlip,3);
        // fade out the flip buttons after a delay
        runAction(CCSequence.actions(CCDelayTime.action_3(10), CCCallFunc.action(this, "onFadeoutAction") ));

    }

    private void setUpLabels() {
        // The score label is placed top-left here, but it is moved to the top centre and
        // re-anchored further down. Only that later position takes effect.
        labelGameScore = CCLabel.makeLabel("0","JoyfulJuliana.ttf",60);
        ccColor3B color = ccColor3B.ccc3(0,0,0);
        labelGameScore.setPosition(CGPoint.ccp(winSize.width*0.2f/6,winSize.height*14/15));
        labelGameScore.setColor(color);
        labelGameScore.setAnchorPoint(0, 0.5f);
        addChild(labelGameScore,3);

        labelDirect = CCLabel.makeLabel("0x","JoyfulJuliana.ttf",45);
        labelDirect.setPosition(winSize.width*0.3f/6,winSize.height*7.3f/10);
        labelDirect.setColor(color);
        labelDirect.setAnchorPoint(0, 0.5f);
        addChild(labelDirect, 3);
        // height label
        labelHeight =  CCLabel.makeLabel("0.0m","JoyfulJuliana.ttf",45);
        labelHeight.setPosition(winSize.width*5.2f/6,winSize.height*7.3f/10);
        labelHeight.setColor(color);
        addChild(labelHeight,3);
        // combo label
        labelCombo =  CCLabel.makeLabel(" ","JoyfulJuliana.ttf",45);
        labelCombo.setPosition(winSize.width*.85f/6,winSize.height*6.5f/10);
        labelCombo.setColor(color);
        labelCombo.setVisible(false);
        addChild(labelCombo,3);
        // landing valuation label
        labelLandingValuation =  CCLabel.makeLabel(" ","JoyfulJuliana.ttf",45);
        labelLandingValuation.setPosition(winSize.width / 2, winSize.height*8.8f/10);
        labelLandingValuation.setColor(color);
        labelLandingValuation.setVisible(false);
        addChild(labelLandingValuation,3);
        // perfect landing

        sprPerfectLayout = CCSprite.sprite("perfect_landing.png");
        sprPerfectLayout.setPosition(labelLandingValuation.getPosition());
        addChild(sprPerfectLayout,3);
        sprPerfectLayout.setVisible(false);
        // flip score label, hidden at start
        labelFlipScore =  CCLabel.makeLabel(" ","JoyfulJuliana.ttf",35);
        labelFlipScore.setPosition(winSize.width / 2,winSize.height*0.79f);
        labelFlipScore.setColor(color);
        labelFlipScore.setVisible(false);
        addChild(labelFlipScore,3);

        // Final score position, centred horizontally at 14/15 of the height; for a window 800 high
        // that is about 746.7.
        labelGameScore.setPosition(winSize.width / 2,winSize.height*14/15);
        labelGameScore.setAnchorPoint(0.5f,0.5f);
        if(Global.g_nGameMode == 1 ) {
            labelHeight.setVisible(false);
        }
        // labels for current flip, next flip, next of next flip
        m_pCurFlipDirectPos = CGPoint.make(winSize.width*9.5f/10,winSize.height*4.5f/8);
        m_pPreFlipDirectPos = CGPoint.make(winSize.width*0.95f,winSize.height*0.5f);
        m_pPPreFlipDirectPos = CGPoint.make(winSize.width*0.95f,winSize.height*3.5f/8);
        nCurFlipDirectTag = 1;
        nPreFlipDirectTag = 2;
        nPPreFlipDirectTag = 3;
        // Only mode 1 builds the flip-direction list and the booster panel, so labelDirectCur,
        // labelDirectNext and labelDirectNNext stay null in every other mode.
        if(Global.g_nGameMode == 1 ) {
            CCLabel directTitle = CCLabel.makeLabel("Next Jump","JoyfulJuliana.ttf",45);
            directTitle.setPosition(winSize.width*0.95f,winSize.height*5.0f/8);
            directTitle.setColor(color);
            directTitle.setAnchorPoint(1.0f,0);
            addChild(directTitle,3, nCurFlipDirectTag );

            labelDirectCur = CCLabel.makeLabel("lx backflip","JoyfulJuliana.ttf",45);
            labelDirectCur.setPosition(m_pCurFlipDirectPos);
            labelDirectCur.setColor(color);
            labelDirectCur.setAnchorPoint(1.0f,0);
            addChild(labelDirectCur,3, nCurFlipDirectTag );

            labelDirectNext = CCLabel.makeLabel("lx backflip","JoyfulJuliana.ttf",45);
            labelDirectNext.setPosition(m_pPreFlipDirectPos);
            labelDirectNext.setColor(color);
            labelDirectNext.setAnchorPoint(1.0f,0);
            addChild(labelDirectNext,3, nPreFlipDirectTag );

            labelDirectNNext = CCLabel.makeLabel("lx backflip","JoyfulJuliana.ttf",45);
            labelDirectNNext.setPosition(m_pPPreFlipDirectPos);
            labelDirectNNext.setColor(color);
            labelDirectNNext.setAnchorPoint(1.0f,0);
            // An opacity of 100 out of 255 dims the entry furthest ahead.
            labelDirectNNext.setOpacity(100);
            addChild(labelDirectNNext,3, nPPreFlipDirectTag );

            // add the booster picture
            CCSprite boostBGSprite;

            // If all four boosters are locked, the plain image is used; if any is unlocked, the
            // director background is used, which matches the condition that creates sprDirector
            // below.
            if(Global.g_bExtraBounceLocked && Global.g_bFireballLocked && Global.g_bHelmetLocked && Global.g_bSafetyLocked)
                boostBGSprite = CCSprite.sprite("boaster.png");
            else
                boostBGSprite = CCSprite.sprite("director_bg.png");
            boostBGSprite.setPosition(winSize.width/7, winSize.height*5/8);
            boostBGSprite.setScaleX(Macros.m_szScale.width);
            boostBGSprite.setScaleY(Macros.m_szScale.height);


            addChild(boostBGSprite,3);

        }
        // The fireball and extra-bounce sprites are always created, but they are only added to the
        // layer in mode 1. In other modes they exist but are never drawn.
        sprFireBall = CCSprite.sprite("Fireball.png");
        sprExtra = CCSprite.sprite("extraBounce.png");
        if(Global.g_nGameMode == 1) {
            sprFireBall.setPosition(winSize.width/7, winSize.height*5/8);
            sprFireBall.setScaleX(Macros.m_szScale.width);
            sprFireBall.setScaleY(Macros.m_szScale.height);
            sprFireBall.setVisible(false);
            addChild(sprFireBall,3);

            sprExtra.setPosition(winSize.width/7, winSize.height*5/8);
            sprExtra.setScaleX(Macros.m_szScale.width);
            sprExtra.setScaleY(Macros.m_szScale.height);
            sprExtra.setVisible(false);
            addChild(sprExtra,3);
        }
        sprHelmet = CCSprite.sprite("safetyhelment.png");
        if(Global.g_nGameMode == 1) {
            sprHelmet.setPosition(winSize.width/7, winSize.height*5/8);
            sprHelmet.setScaleX(Macros.m_szScale.width);
            sprHelmet.setScaleY(Macros.m_szScale.height);
            sprHelmet.setVisible(false);
            addChild(sprHelmet,3);
        }

        // director from image
        if(!Global.g_bExtraBounceLocked || !Global.g_bFireballLocked || !Global.g_bHelmetLocked || !Global.g_bSafetyLocked) {
            sprDirector = CCSprite.sprite("director.png");
            sprDirector.setAnchorPoint(0.9f, 0.5f);
            sprDirector.setPosition(winSize.width * 1.15f/7,   winSize.height*4.9f/8);
            sprDirector.setRotation(Global.HEIGHT_DIRECTOR_INIT_ANGLE);
            sprDirector.setVisible(false);
            addChild(sprDirector,3);    }
    }

    /**
     * The Box2dView is added at z 2 with tag 1. It gets its back-reference to this layer before
     * any sprite is added to it, so the physics code can reach the HUD.
     */
    private void createWorld() {
        
        pBox2dView = new Box2dView();
        pBox2dView.setAnchorPoint(0,0);
        pBox2dView.setPosition(0,0);
        pBox2dView.pGameScene = this;
        addChild(pBox2dView,2,1);
        //stickman
        CCSprite sprStick = CCSprite.sprite("stickman.png");
        sprStick.setScaleX(Macros.m_szScale.width*0.7f);
        sprStick.setScaleY(Macros.m_szScale.height*0.7f);
        sprStick.setPosition(winSize.width/2,winSize.height*0.5f);
        // The stickman is added at the screen centre at 70% of the device scale. The sprite's
        // position is passed along so the view can place its body there.
        pBox2dView.addNewSpriteWithCoords(sprStick.getPosition(), sprStick);
        //trampoline
        CCSprite trampoline = CCSprite.sprite("trempoline.png");
        trampoline.setScaleX(Macros.m_szScale.width);
        trampoline.setScaleY(Macros.m_szScale.height);
        trampoline.setPosition(winSize.width/2,winSize.height*0.05f);
        pBox2dView.addNewSpriteWithTrampoline(trampoline.getPosition(), trampoline);
        // bodyMan is read only after both sprites are added, so it holds whatever body the view
        // has set by then.
        bodyMan = pBox2dView.bodyMan;
    }

    private void createMenu(){

        // Each menu item calls a method looked up by its name string, so onPauseBtn, onRetryBtn
        // and onQuitBtn must keep those exact names and their single Object parameter.
        mnuItemPause = CCMenuItemImage.item("pause_button.png","pause_button.png",this, "onPauseBtn");
        mnuItemPause.setScaleX(Macros.m_szScale.width);
        mnuItemPause.setScaleY(Macros.m_szScale.height);
        mnuItemPause.setPosition( winSize.width*11/12, winSize.height*14/15);
        mnuItemRetry = CCMenuItemImage.item("retry_button.png","retry_button.png",this, "onRetryBtn");
        mnuItemRetry.setScaleX(Macros.m_szScale.width);
        mnuItemRetry.setScaleY(Macros.m_szScale.height);
        mnuItemRetry.setPosition(winSize.width/2, winSize.height*3/5);
        // Retry and menu stay hidden until pause shows them.
        mnuItemRetry.setVisible(false);
        mnuItemMenu = CCMenuItemImage.item("menu_button.png","menu_button.png",this, "onQuitBtn");
        mnuItemMenu.setScaleX(Macros.m_szScale.width);
        mnuItemMenu.setScaleY(Macros.m_szScale.height);
        mnuItemMenu.setPosition( winSize.width/2, winSize.height*2/5);
        mnuItemMenu.setVisible(false);

        CCMenu mainMenu = CCMenu.menu(mnuItemPause, mnuItemRetry, mnuItemMenu);
        // With the menu at the origin, each item's position is in this layer's coordinates.
        mainMenu.setPosition(0,0);
        addChild(mainMenu,3);

    }
    /**
     * Copies the flip, combo, height and score totals from the man body's BodyUserData into Global
     * so the next scene can show them.
     */
    public void onGameOver()
    {
       	BodyUserData tmp = (BodyUserData) bodyMan.getUserData();
        Global.g_nBackFlipNum = tmp.m_nBackFlipNum;
        Global.g_nFrontFlipNum = tmp.m_nFrontFlipNum;
        Global.g_nComboNum = tmp.m_nLongestCombo;
        Global.g_fMaxHeightNum = tmp.m_fMaxHeight;
        Global.g_nGameScore = tmp.m_nFlipScore;
        // The record is only raised, and saved under "highFlipNum", when this run's maximum is
        // strictly higher; a tie saves nothing.
        if ( Global.g_nMaxFlipNum < tmp.m_nMaxFlipNum )
        {
            Global.g_nMaxFlipNum = tmp.m_nMaxFlipNum;
            // save the max flip count
            SharedPref.putValue("highFlipNum",Global.g_nMaxFlipNum);

        }
        // Every cached texture is dropped before the scene changes, so the next scene loads its
        // own images again.
        CCTextureCache.sharedTextureCache().removeAllTextures();

        // When no champion is set, the game goes to the game-over scene; any other value goes to
        // the champion screen.
        if(Global.g_nChampion == Global.CHAMPION_NONE) {
            CCDirector.sharedDirector().replaceScene(GameOver.scene());
        } else {
            CCDirector.sharedDirector().replaceScene(ChampionLayer.scene());
        }

    }
    /**
     * Unscheduling first ensures no update of this layer runs after the main menu replaces it.
     */
    public void onQuitBtn(Object sender) {
        unscheduleAllSelectors();
        Macros.REPLACE_LAYER(this, new MainMenuLayer());
    }

    /**
     * This handler does not restart the run. It resumes the paused game: it clears the paused
     * flag, restarts both schedulers and puts the overlay back the way onPauseBtn found it.
     */
    public void onRetryBtn(Object sender) {
        // Play button sound
        if(Global.g_bSoundEnable){
            SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
        }
        fGamePaused = false;
        resumeSchedulerAndActions();
        pBox2dView.resumeSchedulerAndActions();
        mnuItemPause.setOpacity(255);
        mnuItemPause.setIsEnabled(true);
        mnuItemRetry.setVisible(false);
        mnuItemRetry.setIsEnabled(false);
        mnuItemMenu.setVisible(false);
        mnuItemMenu.setIsEnabled(false);
    }

    /**
     * Both this layer and the Box2dView are paused, because the physics view schedules its own
     * updates. Half opacity (128) marks the pause button as disabled, and disabling it stops a
     * second tap while the overlay is up.
     */
    public void onPauseBtn(Object sender) {
        // Play button sound
        if(Global.g_bSoundEnable){
            SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
        }
        fGamePaused = true;
        pBox2dView.pauseSchedulerAndActions();
        pauseSchedulerAndActions();

        mnuItemPause.setOpacity(128);
        mnuItemPause.setIsEnabled(false);
        mnuItemRetry.setVisible(true);
        mnuItemRetry.setIsEnabled(true);
        mnuItemMenu.setVisible(true);
        mnuItemMenu.setIsEnabled(true);
    }

    /**
     * Each sprite gets its own fade instance, because one action can only run on one target at a
     * time. The 1.5 s fade matches the timing set up in setUpBackground.
     */
    public void onFadeoutAction()
    {
        CCFadeOut actionFadeout1 = CCFadeOut.action_3(1.5f);
        CCFadeOut actionFadeout2 = CCFadeOut.action_3(1.5f);
       sprBackFlip.runAction(actionFadeout1);
       sprFrontFlip.runAction(actionFadeout2);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {

        // convertToGL flips Android's top-left origin to GL's bottom-left, but only x is tested.
        // For a window 800 wide, x 300 is less than 400 and gives a back flip; x exactly 400 gives
        // a front flip.
        CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
    	if(pt.x < winSize.width/2)
        {
			fIsHoldBackFlip = true;
            fFlipState = true;
            pBox2dView.m_bIsHoldBackFlip = true;
            pBox2dView.m_bFlipState = true;

        	BodyUserData tmp = (BodyUserData) bodyMan.getUserData();
        	// The man body's state is set along with the flags, so the physics side can see the
        	// flip direction.
        	tmp.m_nObjState = OBJECT_STATE.BACK_FLIP;
    	}
        else
        {
            fIsHoldFrontFlip = true;
            fFlipState = true;
            pBox2dView.m_bIsHoldFrontFlip = true;
            pBox2dView.m_bFlipState = true;

            BodyUserData tmp = (BodyUserData) bodyMan.getUserData();
      	    tmp.m_nObjState = OBJECT_STATE.FRONT_FLIP;
       }
        return super.ccTouchesBegan(event);
    }


    @Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return super.ccTouchesMoved(event);
	}

    @Override
	public boolean ccTouchesEnded(MotionEvent event) {
        // Both directions are cleared no matter where the touch ended. The previous-flip-state
        // flags are left unchanged here.
        fIsHoldFrontFlip = false;
        fIsHoldBackFlip = false;

        fFlipState = false;
        pBox2dView.m_bIsHoldFrontFlip = false;
        pBox2dView.m_bIsHoldBackFlip = false;
        pBox2dView.m_bFlipState = false;

    	BodyUserData tmp = (BodyUserData) bodyMan.getUserData();
		// The body goes back to the non-flip state until the next touch begins.
		tmp.m_nObjState = OBJECT_STATE.NON_FLIP;

		return super.ccTouchesEnded(event);
	}

    @Override
    public void onExit() {
        // Scheduled callbacks are removed before the layer leaves the scene, and the world
        // reference is dropped, all before the superclass runs its own exit handling.
        unscheduleAllSelectors();
        world = null;

        super.onExit();
    }
}
