/*
 * Runs the physics side of the trampoline game as a cocos2d layer around a Box2D world, which
 * holds a bouncing stickman body and static trampoline bodies. Each update call steps the world,
 * then runs updateStickMan for flip input and bonus pickups, then updateBackground for labels,
 * clouds and the height arrow, then valuateStick to judge the landing or end the game. After that
 * it moves the stickman sprite onto its body and scrolls the layer. Labels and bonus sprites live
 * on pGameScene. The flags m_bIsHoldFrontFlip, m_bIsHoldBackFlip and m_bFlipState are read every
 * frame but only cleared in this class. bodyMan must be set by addNewSpriteWithCoords before
 * update first runs, since every step dereferences it.
 */
package com.mivino.TrampolineCocos2dv;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.EdgeShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Managers.SoundManager;

import java.util.Iterator;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.config.ccMacros;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

/**
 * Body positions are in metres: multiplying by Macros.m_ftPTM_RATIO gives layer pixels and
 * dividing pixels by it gives metres, and every conversion below relies on this.
 */
public class Box2dView extends CCLayer {

	/**
	 * Created in initBox2dView with gravity (0, -10); onExit disposes it and sets it to null, so
	 * nothing may step it afterwards.
	 */
	public World world; 
	/**
	 * The stickman's dynamic body, set by addNewSpriteWithCoords; its BodyUserData carries the
	 * sprite, scores and bonus type that every per-frame method reads.
	 */
	public Body bodyMan;

	//项目用变量
	public GameLayer pGameScene;		//在项目中定义全局GameScene指针，方便访问
	public MyContactListener pContactListener; //碰撞回调函数

	public boolean m_bIsHoldFrontFlip; // if front flip button is pressed, then true.
	public boolean m_bIsHoldBackFlip; // if back flip button is pressed, then true.
	public boolean m_bFlipState;		// true if stickman is fliping
	/**
	 * Flip state seen on the previous updateStickMan call; a difference from m_bFlipState triggers
	 * the sprite swap, after which the two are made equal.
	 */
	public boolean m_bPrevFlipState;
	/**
	 * Stored in metres; bonusAction multiplies it by the PTM ratio to place the bonus sprite in
	 * pixels.
	 */
	public float m_fLastHighHeight; // If collision is not cocurred, but velocity is 0. it represents that the body is in the top position. This value represents last height when stickman goes up.
	/**
	 * Written at the end of each update; updateStickMan compares it with the new speed, and a
	 * change from >= 0 to < 0 marks the apex.
	 */
	public float m_fPrevYSpeed; // previous y speed of stick man.
	/**
	 * Starts at -1 and grows by one per update call while m_nBonusType is non-zero, so the
	 * *_FLIP_TIME limits in update are counted in frames; reset to 0 when a bonus expires.
	 */
	public int m_nFlipNumAfterBonus; // number of flipping since getting bonus item.
	/**
	 * Set together with the user data's m_nBonusType on pickup, but only this field is cleared
	 * when the bonus expires.
	 */
	public int m_nBonusType; // 0 - no bonus, 1 - super helmet, 2 - fireball, 3 - extra bounce

	/**
	 * Window size in pixels, copied from Macros.m_szWindow in initBox2dView.
	 */
	private CGSize winSize;
	public int m_nHeightIdx; // 背景高度变化的累加索引值，每次newclound调用后增加1。从1开始。
	public boolean m_bBonusAble; // 标识是否可以出现bonus，如果一个奖品如晒衣服还没有结束前是不能出发新的bouns的。
	public int m_nBonusDelay; // 晒衣服出现倒计时
	/**
	 * Also the divisor for the height arrow's angle in updateBackground; starts as
	 * Global.BONUS_LIMIT_HEIGHT.
	 */
	public float m_fBonusHeight; // 晒衣服出现高度

	// Updates the score labels, the clouds and the height director.
	private void updateBackground(){

		// Assumes bodyMan exists and carries a BodyUserData; a missing body or user data fails
		// here on the first frame.
		BodyUserData userData = (BodyUserData)bodyMan.getUserData();

		// update combo
		pGameScene.labelDirect.setString(String.format("%dx",userData.m_nComboNum));	//设置dirct信息
		// update scroe
		pGameScene.labelGameScore.setString(String.format("%d",(userData.m_nFlipScore)));	//设置分数

		// add clouds as the maximum height grows
		// ******************************

		float height = bodyMan.getPosition().y;

		// m_fMaxHeight only grows, and clouds are added only when a new maximum crosses the next
		// interval, so falling and rising again to the same height adds nothing.
		if(userData.m_fMaxHeight < height){
			userData.m_fMaxHeight = height;

			// The threshold is in metres: with an interval I, the first new clouds appear above
			// 1*I, the next above 2*I. Only one index step is taken per new maximum, even if the
			// height has passed several intervals.
			if(userData.m_fMaxHeight> m_nHeightIdx * Global.CLOUD_HEIGHT_INTERVAL){  //云的出现高度间隔范围 Global.CLOUD_HEIGHT_INTERVAL
				m_nHeightIdx++;

				// r is 0..3 and picks one of four layouts. Clouds go at 8/10 (big) or 8.5/10
				// (small) of the screen height times the index, which has already been
				// incremented; on a 480-pixel screen at index 2 the big cloud sits at 768 px.
				int r = MathUtils.random(1000) % 4;

				if(r ==0 ){
					CCSprite cloudSprite1 = CCSprite.sprite("cloud_small.png");
					cloudSprite1.setScaleX(Macros.m_szScale.width);
					cloudSprite1.setScaleY(Macros.m_szScale.height);
					// An x of half the scaled width puts the cloud flush against the left edge.
					cloudSprite1.setPosition(CGPoint.ccp(cloudSprite1.getContentSize().width*Macros.m_szScale.width / 2
							,
							winSize.height * 8.5f * m_nHeightIdx / 10));
					addChild(cloudSprite1,1);

					CCSprite cloudSprite2 = CCSprite.sprite("cloud_big.png");
					cloudSprite2.setScaleX(Macros.m_szScale.width);
					cloudSprite2.setScaleY(Macros.m_szScale.height);
					// Right-aligned: the window width minus half the scaled width.
					cloudSprite2.setPosition(CGPoint.ccp(winSize.width-cloudSprite2.getContentSize().width*Macros.m_szScale.width / 2,
							winSize.height * 8 * m_nHeightIdx / 10));
					addChild(cloudSprite2,1);
				}
				else if(r == 1){
					CCSprite cloudSprite2 = CCSprite.sprite("cloud_big.png");
					cloudSprite2.setScaleX(Macros.m_szScale.width);
					cloudSprite2.setScaleY(Macros.m_szScale.height);
					cloudSprite2.setPosition(CGPoint.ccp(winSize.width - cloudSprite2.getContentSize().width*Macros.m_szScale.width / 2,
							winSize.height * 8 * m_nHeightIdx / 10));
					addChild(cloudSprite2,1);
				}
				else if(r == 2)
				{
					CCSprite cloudSprite1 = CCSprite.sprite("cloud_small.png");
					cloudSprite1.setScaleX(Macros.m_szScale.width);
					cloudSprite1.setScaleY(Macros.m_szScale.height);
					cloudSprite1.setPosition(CGPoint.ccp(winSize.width-cloudSprite1.getContentSize().width*Macros.m_szScale.width / 2,
							winSize.height * 8.5f * m_nHeightIdx / 10));
					// Layouts 2 and 3 mirror the clouds by turning them 180 degrees.
					cloudSprite1.setRotation(180.0f);
					addChild(cloudSprite1,1);

					CCSprite cloudSprite2 = CCSprite.sprite("cloud_big.png");
					cloudSprite2.setScaleX(Macros.m_szScale.width);
					cloudSprite2.setScaleY(Macros.m_szScale.height);
					cloudSprite2.setPosition(CGPoint.ccp(cloudSprite2.getContentSize().width*Macros.m_szScale.width / 2,
							winSize.height * 8 * m_nHeightIdx / 10));
					cloudSprite2.setRotation(180.0f);
					addChild(cloudSprite2,1);
				}
				else if(r == 3)
				{
					CCSprite cloudSprite2 = CCSprite.sprite("cloud_big.png");

					cloudSprite2.setScaleX(Macros.m_szScale.width);
					cloudSprite2.setScaleY(Macros.m_szScale.height);
					cloudSprite2.setPosition(CGPoint.ccp(cloudSprite2.getContentSize().width*Macros.m_szScale.width / 2,
							winSize.height * 8 * m_nHeightIdx / 10));
					cloudSprite2.setRotation(180.0f);
					addChild(cloudSprite2,1);
				}

			}
		}

		// ******************************
		//update 'meter' label
		pGameScene.labelHeight.setString(String.format("%d m",(int)height));
		// ******************************

		// --------- arrow rotation, only while some bonus is unlocked ---------
		if(!Global.g_bExtraBounceLocked || !Global.g_bFireballLocked || !Global.g_bHelmetLocked || !Global.g_bSafetyLocked){
			// The angle runs linearly from ROD_GAP at height 0 to 90 degrees at m_fBonusHeight and
			// is not clamped, so greater heights turn it past 90. With a ROD_GAP of 30 and the
			// stickman at half the bonus height, the angle is 30 + 0.5 * 60 = 60.
			float ROD_GAP = Global.HEIGHT_DIRECTOR_INIT_ANGLE;
			float t =  (height/ m_fBonusHeight); // 当前高度与bonus高度之比
			float finalAngle = ROD_GAP + (t) * (90.0f - ROD_GAP);  //角度  t运动间隔值

			pGameScene.sprDirector.setRotation(finalAngle );
		}
	}
	// Randomly shows one of the unlocked bonus items at the last top height.
	private void bonusAction(){

		// random(1000) yields 0..1000, so about one call in ten passes. The call also needs
		// m_bBonusAble to be false; setting it true blocks further bonuses until update clears it
		// when the shown item expires.
		int rIdx = MathUtils.random(1000) % 10;  //Bonus概率

		if (rIdx == 0 && !m_bBonusAble ){
			// temp selects the item: 1 helmet, 2 fireball, 3 extra bounce. It stays 0 when none of
			// the three is unlocked, and then no sprite is shown.
			int temp = 0;
			m_bBonusAble = true;

			/* helmet, fire ball and extra bounce unlocked */
			if (!Global.g_bHelmetLocked && !Global.g_bFireballLocked && !Global.g_bExtraBounceLocked)
			{
				int randI = MathUtils.random(1000) % 3; 
				if (randI == 0)
					temp = 1;
				else if (randI == 1)
					temp = 2;
				else 
					temp = 3;
			}
			/* helmet, fire ball unlocked */
			else if (!Global.g_bHelmetLocked && !Global.g_bFireballLocked)
			{
				int randI = MathUtils.random(1000) % 2; 
				if (randI == 0)
					temp = 1;
				else if (randI == 1)
					temp = 2;
			}
			/* fire ball, extra bounce unlocked */
			else if (!Global.g_bFireballLocked && !Global.g_bExtraBounceLocked)
			{
				int randI = MathUtils.random(1000) % 2; 
				if (randI == 0)
					temp = 2;
				else if (randI == 1)
					temp = 3;
			}
			/* helmet, extra bounce unlocked */
			else if (!Global.g_bHelmetLocked && !Global.g_bExtraBounceLocked)
			{
				int randI = MathUtils.random(1000) % 2; 
				if (randI == 0)
					temp = 1;
				else if (randI == 1)
					temp = 3;
			}
			/* only one unlocked */
			else if (!Global.g_bHelmetLocked){
				temp = 1;
			}
			else if (!Global.g_bFireballLocked){
				temp = 2;
			}
			else if (!Global.g_bExtraBounceLocked){
				temp = 3;
			}

			switch (temp) {
			case 1:
				// The item is placed at the horizontal centre, at the last apex height converted
				// to pixels, where the stickman turned to fall.
				pGameScene.sprHelmet.setPosition(CGPoint.ccp(winSize.width / 2,
						m_fLastHighHeight* Macros.m_ftPTM_RATIO));
				pGameScene.sprHelmet.setVisible(true);
				break;
			case 2:
				pGameScene.sprFireBall.setPosition(CGPoint.ccp(winSize.width / 2,
						m_fLastHighHeight* Macros.m_ftPTM_RATIO));
				pGameScene.sprFireBall.setVisible(true);
				break;
			case 3:
				pGameScene.sprExtra.setPosition(CGPoint.ccp(winSize.width / 2,
						m_fLastHighHeight* Macros.m_ftPTM_RATIO));
				pGameScene.sprExtra.setVisible(true);
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Judges the stickman's flip state every frame: BAD_STICK ends the game; otherwise result
	 * labels are shown while rising and hidden while falling.
	 */
	private void valuateStick(){
		BodyUserData userData = (BodyUserData)bodyMan.getUserData();

		// BAD_STICK is the only state that ends the game.
		if(userData.m_nFlipState == FLIP_STATE.BAD_STICK){
			// A bad landing on the trampoline ends the game.

			// show label
			pGameScene.labelLandingValuation.setString("Game Over!");
			pGameScene.labelLandingValuation.setVisible(true);

			if(Global.g_bSoundEnable)
				SoundManager.sharedSoundManager().playEffect(SoundManager.kEGameOver, true);

			// The label moves to 2.3/3 of the screen height and grows to 1.5 times the scale over
			// half a second. All selectors are then unscheduled so no later update runs, and
			// onGameOver is called on the scene after 0.5 s; the current update still finishes its
			// remaining steps.
			CCMoveTo actionMove = CCMoveTo.action(0.5f,CGPoint.ccp(winSize.width/2,winSize.height*2.3f/3));
			CCScaleTo actionScale = CCScaleTo.action(0.5f,Macros.m_szScale.width*1.5f);
			pGameScene.labelLandingValuation.runAction(CCSpawn.actions(CCSpawn.actions(actionMove,actionScale)));

			// remove all schedule;
			unscheduleAllSelectors();
			// goto gamescene for game over
			pGameScene.runAction(CCSequence.actions(CCDelayTime.action_3(0.5f),
					CCCallFunc.action(pGameScene, "onGameOver")));

		}else {
			// Rising means the stickman has just bounced, so the result is shown; at a vertical
			// speed of 0 or below, all result labels and the perfect glow are hidden.
			if(bodyMan.getLinearVelocity().y>0){	//当stickman向上弹起时

				if (userData.m_nComboNum != 0) {
					// The 'Combo!' text is set on landings 5, 10, 15 and so on; this line sets
					// only the text, not the label's visibility.
					if(userData.m_nLandNum % 5  == 0 && userData.m_nComboNum != 0 )
					{
						pGameScene.labelCombo.setString("Combo!");
					}

					// Runs on every rising frame with a non-zero combo while any bonus is
					// unlocked, so bonusAction's one-in-ten roll is retried many times per bounce.
					if(!Global.g_bExtraBounceLocked||!Global.g_bFireballLocked||!Global.g_bHelmetLocked||!Global.g_bSafetyLocked){
						bonusAction();
					}
				}
				// score valuation by flip state
				if(userData.m_nFlipState==FLIP_STATE.PERFECT_STICK){
					pGameScene.labelLandingValuation.setString("Perfect Landing");
					pGameScene.sprPerfectLayout.setVisible(true);	//发光体在落地位置
				}else if(userData.m_nFlipState==FLIP_STATE.GREAT_STICK){
					pGameScene.labelLandingValuation.setString("Great Landing");
				}else if(userData.m_nFlipState==FLIP_STATE.GOOD_STICK){
					pGameScene.labelLandingValuation.setString("Good Landing");
				}else if(userData.m_nFlipState==FLIP_STATE.OK_STICK){
					// OK_STICK is shown to the player as 'Bad Landing'; NON_STICK sets no text,
					// which leaves the previous string in place.
					pGameScene.labelLandingValuation.setString("Bad Landing");
				}

				// show score and visible labels

				pGameScene.labelLandingValuation.setVisible(true);
				// Shows m_nTempScore, not the running total m_nFlipScore that updateBackground
				// displays.
				pGameScene.labelFlipScore.setString(String.format("%d Pts",userData.m_nTempScore));		//实时得分
				pGameScene.labelFlipScore.setVisible(true);
			}
			else{
				pGameScene.labelCombo.setVisible(false);
				pGameScene.labelLandingValuation.setVisible(false);
				pGameScene.labelFlipScore.setVisible(false);

				pGameScene.sprPerfectLayout.setVisible(false);
			}

			// The sign encodes direction: positive counts are front flips, and any other value is
			// printed as back flips by magnitude. For example, -1 prints '1x backflip' and 0
			// prints '0x backflip'.
			if(Global.g_nGameMode == 1) // show the flip directions for game mode
			{
				if(userData.m_nCurDirectFlip >0)
				{
					pGameScene.labelDirectCur.setString(String.format("%dx frontflip",userData.m_nCurDirectFlip));
				}
				else
				{
					pGameScene.labelDirectCur.setString(String.format("%dx backflip",userData.m_nCurDirectFlip*-1));
				}

				if(userData.m_nNextDirectFlip >0)
				{
					pGameScene.labelDirectNext.setString(String.format("%dx frontflip",userData.m_nNextDirectFlip));
				}
				else
				{
					pGameScene.labelDirectNext.setString(String.format("%dx backflip",userData.m_nNextDirectFlip*-1));
				}

				if(userData.m_nNNextDirectFlip >0)
				{
					pGameScene.labelDirectNNext.setString(String.format("%dx frontflip",userData.m_nNNextDirectFlip));
				}
				else
				{
					pGameScene.labelDirectNNext.setString(String.format("%dx backflip",userData.m_nNNextDirectFlip*-1));
				}
			}
		}

	}

	//计算精灵在屏幕坐标中的框
	private CGRect getRectOfSprite(CCSprite aSprite){
		// The size is the texture rect times the sprite's scale, and the origin is the centre
		// minus half that size, with y measured from the top of the window. With a window height
		// of 480, a sprite at y 100 with a scaled height of 40 gets origin y 480 - 100 - 20 = 360.
		// Both rects in a pickup test go through the same flip, so the overlap result does not
		// change.
		CGRect tmpRect = CGRect.make(aSprite.getPosition().x - aSprite.getTextureRect().size.width*aSprite.getScaleX()/2,
				winSize.height - aSprite.getPosition().y - aSprite.getTextureRect().size.height*aSprite.getScaleY()/2,
				aSprite.getTextureRect().size.width*aSprite.getScaleX(),
				aSprite.getTextureRect().size.height*aSprite.getScaleY());
		return tmpRect;
	}

	/**
	 * Called once from the constructor. It builds the world, the walls and the initial state, and
	 * schedules update; the stickman and trampoline bodies are added later by the addNewSprite
	 * methods.
	 */
	private void initBox2dView(){   

		// winSize must be set first, because the cloud positions below read it.
		winSize = Macros.m_szWindow;

		// cloud sprite
		CCSprite sprCloud1= CCSprite.sprite("cloud_small.png");
		sprCloud1.setScaleX(Macros.m_szScale.width);
		sprCloud1.setScaleY(Macros.m_szScale.height);
		sprCloud1.setPosition(CGPoint.ccp(sprCloud1.getContentSize().width*Macros.m_szScale.width / 2
				,winSize.height * 8.5f / 10));
		addChild(sprCloud1,1);

		CCSprite sprCloud2= CCSprite.sprite("cloud_big.png");
		sprCloud2.setScaleX(Macros.m_szScale.width);
		sprCloud2.setScaleY(Macros.m_szScale.height);
		sprCloud2.setPosition(CGPoint.ccp(winSize.width-sprCloud2.getContentSize().width*Macros.m_szScale.width / 2,
				winSize.height * 8 / 10));
		addChild(sprCloud2,1);

		Vector2 gravity = new Vector2();
		// Downward gravity in metres per second squared.
		gravity.set(0.0f, -10.0f);  //重力加速度值

		// The second argument lets resting bodies sleep; the stickman opts out with allowSleep
		// false.
		world = new World(gravity,true);
		pContactListener = new MyContactListener();
		world.setContactListener(pContactListener); 
		// Continuous collision stops the fast-moving stickman from passing through the thin edges
		// and the trampoline between steps.
		world.setContinuousPhysics(true);

		// Create edges around the entire screen
		BodyDef groundBodyDef = new BodyDef();
		groundBodyDef.position.set(0,0);
		Body groundBody = world.createBody(groundBodyDef);
		// Ground for flipview 
		EdgeShape groundBox = new EdgeShape();

		// Edges are in metres: the window size divided by the PTM ratio. Only the bottom, right
		// and left edges are made; the top is open so the stickman can rise above the screen.
		groundBox.set(new Vector2(0,0), new Vector2(Macros.m_szWindow.width/Macros.m_ftPTM_RATIO,0));
		groundBody.createFixture(groundBox,0);

		// border at the right 
		groundBox.set(new Vector2(Macros.m_szWindow.width/Macros.m_ftPTM_RATIO,Macros.m_szWindow.height/Macros.m_ftPTM_RATIO), 
				new Vector2(Macros.m_szWindow.width/Macros.m_ftPTM_RATIO,0));
		groundBody.createFixture(groundBox,0); //障碍

		// border at the left
		groundBox.set(new Vector2(0,Macros.m_szWindow.height/Macros.m_ftPTM_RATIO), new Vector2(0,0));
		groundBody.createFixture(groundBox,0);
		// One EdgeShape serves all three fixtures because createFixture copies the shape; it is
		// disposed after the last use to free its native memory.
		groundBox.dispose();

		m_bIsHoldFrontFlip = false;
		m_bIsHoldBackFlip = false;
		m_bFlipState = false;
		m_bPrevFlipState = false;

		m_nHeightIdx = 1;
		m_bBonusAble = false;

		m_fLastHighHeight = 0;
		m_fPrevYSpeed = 0;

		// Starting at -1 makes the first increment after a pickup yield 0.
		m_nFlipNumAfterBonus = -1;

		m_nBonusType = 0; // no bonus

		m_nBonusDelay = 0;

		m_fBonusHeight = Global.BONUS_LIMIT_HEIGHT;

		// Starts the per-frame calls to update(float).
		scheduleUpdate();

	}

	 //精灵边和生成物理属性  
    public void addNewSpriteWithCoords(CGPoint DrawPos, CCSprite theSprite)  
    {  
        // The pixel draw position is converted to metres for the body; the sprite itself gets its
        // position later in update.
        BodyDef bodyDef = new BodyDef();  
        bodyDef.type = BodyDef.BodyType.DynamicBody;  
        bodyDef.position.set(DrawPos.x/Macros.m_ftPTM_RATIO, DrawPos.y/Macros.m_ftPTM_RATIO);  
        
        BodyUserData ud = new BodyUserData();  
        ud.m_pBodySprite = theSprite;  
        ud.m_nType = OBJECT_TYPE.OBJ_MAN;  
        ud.m_fStartAngle = 0.0f;  
        ud.m_nBackFlipNum = 0;  
        ud.m_nFrontFlipNum = 0;  
        ud.m_nComboNum = 0;  
        ud.m_nLongestCombo = 0;  
        ud.m_nLandNum = 0;  
        ud.m_nFlipScore = 0;  
        ud.m_fMaxHeight = 0.0f;  
        ud.m_fPrevLandingSpeedY = 0.0f;  
        ud.m_nObjState = OBJECT_STATE.NON_FLIP;  
        ud.m_nFlipState = FLIP_STATE.NON_STICK;  

        ud.m_nBonusType = 0;  
        // Initial flip directions for game mode 1: one front flip, then one back flip, then two
        // front flips.
        ud.m_nCurDirectFlip = 1;  
        ud.m_nNextDirectFlip = -1;  
        ud.m_nNNextDirectFlip = 2;  

        // With sleep disabled, the body keeps being simulated even when it comes to rest.
        bodyDef.allowSleep = false;
        // Starts moving up at 5 m/s, so the first frames count as rising in valuateStick.
        bodyDef.linearVelocity.set(0, 5);  //设置初始速度  
        bodyDef.angularVelocity = 0.0f;  

        bodyMan = world.createBody(bodyDef);  
        bodyMan.setUserData(ud);  


        // A radius of 0.5 m makes a circle 1 m wide, whatever the sprite's size.
        CircleShape dynamicCircle = new CircleShape();  
        dynamicCircle.setPosition(new Vector2(0,0));  
        dynamicCircle.setRadius(0.5f);  

        //定义带有动态 Fixture 的 FixtureDef  
        // Fixture定义  
        FixtureDef fixtureDef = new FixtureDef();  
        fixtureDef.shape = dynamicCircle;  
        fixtureDef.density = 0.5f;  
        fixtureDef.friction = 0.4f;  
        // Restitution 1.0 keeps full speed through each collision, so bounces do not die out by
        // themselves.
        fixtureDef.restitution = 1.0f;  
        bodyMan.createFixture(fixtureDef);  
        dynamicCircle.dispose();

        // Z order 2 draws the stickman above the clouds and the trampoline, which use 1.
        addChild(theSprite,2);  

    }  

    public void addNewSpriteWithTrampoline(CGPoint DrawPos, CCSprite theSprite)  
    {  
        BodyDef bodyDef = new BodyDef();  
        // Static, so the trampoline never moves and its density has no effect.
        bodyDef.type = BodyDef.BodyType.StaticBody;  
        bodyDef.position.set(DrawPos.x/Macros.m_ftPTM_RATIO, DrawPos.y/Macros.m_ftPTM_RATIO);  
        bodyDef.allowSleep = false;  

        BodyUserData ud = new BodyUserData();  
        ud.m_pBodySprite = theSprite;  
        // OBJ_TRAMPOLINE tells this body apart from the stickman; the sprite sync in update skips
        // it.
        ud.m_nType = OBJECT_TYPE.OBJ_TRAMPOLINE;             //床式  
        ud.m_nFrontFlipNum = 0;  
        ud.m_nBackFlipNum = 0;  
        ud.m_nObjState = OBJECT_STATE.NON_FLIP;  
        ud.m_nFlipState = FLIP_STATE.BAD_STICK;  

        Body body = world.createBody(bodyDef);  
        body.setUserData(ud);  

        PolygonShape dynamicBox = new PolygonShape();   
        // setAsBox takes half extents, so half the scaled sprite size in metres makes the box
        // match the sprite. A 200-pixel-wide sprite at scale 1 with a ratio of 32 gives a half
        // width of 3.125 m.
        dynamicBox.setAsBox(theSprite.getContentSize().width*Macros.m_szScale.width*0.50f/Macros.m_ftPTM_RATIO,   
                            theSprite.getContentSize().height*Macros.m_szScale.height*0.50f/Macros.m_ftPTM_RATIO);  

        //Fixture定义  
        FixtureDef fixtureDef = new FixtureDef();  
        fixtureDef.shape = dynamicBox;  
        fixtureDef.density = 1.5f;  
        fixtureDef.friction = 0.3f;  
        // No restitution is set here; Box2D uses the larger restitution of the two touching
        // fixtures, so the stickman's 1.0 sets the bounce.
        body.createFixture(fixtureDef);  
        dynamicBox.dispose();

        addChild(theSprite,1);  
    }  

    /**
     * Runs each frame right after the world step. It first zeroes the horizontal velocity so the
     * stickman moves only vertically.
     */
    public void updateStickMan(){ //跳动的stickman处理
        // update stickman position, flip state 
        // front and back flip change stickman image

        bodyMan.setLinearVelocity(new Vector2(0,bodyMan.getLinearVelocity().y));

        // Apex test: the last frame's vertical speed was >= 0 and now it is negative. For example,
        // +0.2 followed by -0.1 stores the current y in metres.
        if(m_fPrevYSpeed>=0 && bodyMan.getLinearVelocity().y < 0  ){
            m_fLastHighHeight = bodyMan.getPosition().y;
        }

        BodyUserData userData = (BodyUserData)bodyMan.getUserData();	//根据输入的stickman信息寻找对象userData，并赋予信息
        CCSprite myActor = userData.m_pBodySprite;		//返回精灵信息
        // The sprite is swapped only when the flip state changes. The old one is removed, and a
        // frontflip or stickman sprite is created at the body's pixel position at 0.7 of the
        // window scale. The new reference is stored in the user data below so that update and the
        // pickup tests use it.
        if(m_bFlipState != m_bPrevFlipState)
        {
            removeChild(myActor,true);
            if(m_bFlipState)
            {
                myActor = CCSprite.sprite("frontflip.png");
                myActor.setScaleX(Macros.m_szScale.width*0.7f);
                myActor.setScaleY(Macros.m_szScale.height*0.7f);
                myActor.setPosition(bodyMan.getPosition().x*Macros.m_ftPTM_RATIO
                        ,bodyMan.getPosition().y*Macros.m_ftPTM_RATIO);
                this.addChild(myActor,2);
            }
            else
            {
                myActor = CCSprite.sprite("stickman.png");
                myActor.setScaleX(Macros.m_szScale.width*0.7f);
                myActor.setScaleY(Macros.m_szScale.height*0.7f);
                myActor.setPosition(bodyMan.getPosition().x*Macros.m_ftPTM_RATIO
                        ,bodyMan.getPosition().y*Macros.m_ftPTM_RATIO);
                this.addChild(myActor,2);
            }
        }
        if(m_bIsHoldFrontFlip){
            // Each frame of holding front flip makes the angular velocity more negative (clockwise
            // in Box2D) by the acceleration, clamped at -MAXIMUM_ANGSPEED.
            bodyMan.setAngularVelocity(bodyMan.getAngularVelocity() - Global.ANGLAR_ACCELE_IPHONE); //每次加上这个速度
            if(bodyMan.getAngularVelocity()<Global.MAXIMUM_ANGSPEED * -1.0f){	//如果速度超过最大速度
                bodyMan.setAngularVelocity(Global.MAXIMUM_ANGSPEED * -1.0f);		//速度等于最大速度
            }

            // extra bounce bonus 
            if(userData.m_nBonusType==3){
                // Extra bounce adds a second step after the clamp, so the speed can go one
                // acceleration step past the limit.
                bodyMan.setAngularVelocity(bodyMan.getAngularVelocity() - Global.ANGLAR_ACCELE_IPHONE);
            }

        }
        if(m_bIsHoldBackFlip)	//向后翻
        {
            // Back flip mirrors front flip with positive angular velocity. If both are held, the
            // two changes are applied in turn.
            bodyMan.setAngularVelocity(bodyMan.getAngularVelocity() + Global.ANGLAR_ACCELE_IPHONE);
            if(bodyMan.getAngularVelocity() > Global.MAXIMUM_ANGSPEED){
                bodyMan.setAngularVelocity(Global.MAXIMUM_ANGSPEED);
            }

            // extra bounce bonus 
            if(userData.m_nBonusType==3){
                bodyMan.setAngularVelocity(bodyMan.getAngularVelocity() + Global.ANGLAR_ACCELE_IPHONE); // 엑스트라 추가
            }

        }

        // is not flipping, resist the rotational force 
        if(!m_bFlipState){

            // When not flipping, spin within ±0.35 rad/s is stopped outright, and faster spin is
            // multiplied by ANGLAR_RESIST_IPHONE each frame.
            if(bodyMan.getAngularVelocity()<= 0.35f && bodyMan.getAngularVelocity()>=-0.35f){
                bodyMan.setAngularVelocity(0.0f);
            }else{
                bodyMan.setAngularVelocity(bodyMan.getAngularVelocity() * Global.ANGLAR_RESIST_IPHONE);
            }
        }	

        userData.m_pBodySprite = myActor;

        m_bPrevFlipState = m_bFlipState;

        // helmet check
        if(pGameScene.sprHelmet.getVisible() == true && (CGRect.intersects(getRectOfSprite(pGameScene.sprHelmet),getRectOfSprite(myActor)) ))
        {
            // A pickup happens when the visible item's screen rect overlaps the stickman sprite's.
            // The type is written to the user data and to m_nBonusType, which drives the expiry
            // timer in update. The item moves to 1/7 width and 5/8 height and stays visible until
            // it expires.
            userData.m_nBonusType = 1;
            //=========== delete item ==========//
            m_nBonusType = 1; //돼지는 헬맷쓰고 있어요!
            // set start position 
            pGameScene.sprHelmet.setPosition(CGPoint.ccp(winSize.width/7 ,winSize.height * 5/8));
        }

        // Same test for the extra-bounce item; if several items overlap in one frame, the later
        // checks overwrite the type, with the fireball checked last.
        if(pGameScene.sprExtra.getVisible() == true && (CGRect.intersects(getRectOfSprite(pGameScene.sprExtra),getRectOfSprite(myActor)) ))
        {
            userData.m_nBonusType = 3;

            //=========== delete item ==========//
            m_nBonusType = 3; //돼지는 엑스트라 먹었어요!
            // set start position 
            pGameScene.sprExtra.setPosition(CGPoint.ccp(winSize.width/7,winSize.height * 5/8) );

        }

        if(pGameScene.sprFireBall.getVisible() == true && (CGRect.intersects(getRectOfSprite(pGameScene.sprFireBall) , getRectOfSprite(myActor)) ))
        {
            userData.m_nBonusType = 2;

            //=========== delete item ==========//
            m_nBonusType = 2; //돼지는 파이어볼 먹었어요!
            // set start position 
            pGameScene.sprFireBall.setPosition(CGPoint.ccp(winSize.width/7,winSize.height * 5/8));

        }

    }

	//带动更新变化
	public void update(float dt) {

		// 8 velocity and 4 position iterations per step; dt is the frame time supplied by the
		// scheduler.
		int velocityIterations = 8;
		int positionIterations = 4;
		// 월드 업데이트
		world.step(dt, velocityIterations, positionIterations);

		// stickman body control
		updateStickMan();
		// background branching update 
		updateBackground();

		//flip state valuation and label visible updates
		valuateStick();

		// Every body is visited. The ground body has no user data, and the null test runs before
		// any field is read because && short-circuits.
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		for(Iterator<Body> aBodies = bodies.iterator(); 			
				aBodies.hasNext();)
		{
			final Body b = aBodies.next();

			BodyUserData userData_1 = (BodyUserData)b.getUserData();

			// Stick man을 스캐닝해서 오브젝트와 스프라이트를 붙인다.
			if (b.getUserData() != null && userData_1.m_nType ==OBJECT_TYPE.OBJ_MAN) {
				// The sprite comes from bodyMan's user data but is placed at b's position and
				// angle; these match while bodyMan is the only OBJ_MAN body.
				BodyUserData userData1 = (BodyUserData)bodyMan.getUserData();
				CCSprite myActor = userData1.m_pBodySprite;

				myActor.setPosition(CGPoint.make(
						b.getPosition().x * Macros.m_ftPTM_RATIO, b.getPosition().y * Macros.m_ftPTM_RATIO));
				// chnage rotation degree 
				float f = (-1 *(ccMacros.CC_RADIANS_TO_DEGREES(b.getAngle())));
				// Box2D angles are counterclockwise radians while cocos2d rotation is clockwise
				// degrees, hence the negated conversion.
				myActor.setRotation(f);

				float rH =  myActor.getPosition().y;

				// scroll the layer so the stickman stays below 80% of the screen height
				if(rH > winSize.height*0.8f){
					// Scroll: the layer's y is -(spriteY - 0.8 * height). With a height of 480 the
					// threshold is 384, and a sprite at 500 gives -116, which holds it at 384 on
					// screen.
					setPosition(CGPoint.ccp(0 ,( myActor.getPosition().y -  winSize.height*0.8f) * -1.0f ));
				}else
					setPosition(CGPoint.ccp(0, 0 ));
			}

		}
		// Saved after this frame's step for the next frame's apex test.
		m_fPrevYSpeed = bodyMan.getLinearVelocity().y;

		if(m_nBonusType!=0){
			m_nFlipNumAfterBonus++;
		}

		// All three bonus kinds share one counter. On expiry the item sprite is hidden, the height
		// arrow is shown again and m_bBonusAble is cleared so bonusAction can offer a new item.
		if(m_nBonusType==1 && m_nFlipNumAfterBonus>=Global.HELMET_FLIP_TIME)
		{
			m_nFlipNumAfterBonus = 0;
			m_nBonusType = 0;
			pGameScene.sprHelmet.setVisible(false);
			pGameScene.sprDirector.setVisible(true);
			m_bBonusAble = false;
		}

		if(m_nBonusType ==2 && m_nFlipNumAfterBonus>=Global.FIREBALL_FLIP_TIME)
		{
			m_nFlipNumAfterBonus = 0;
			m_nBonusType = 0;
			pGameScene.sprFireBall.setVisible(false);
			pGameScene.sprDirector.setVisible(true);
			m_bBonusAble = false;
		}

		if(m_nBonusType ==3 && m_nFlipNumAfterBonus>=Global.EXTRABONCE_FLIP_TIME)
		{
			m_nFlipNumAfterBonus = 0;
			m_nBonusType = 0;
			pGameScene.sprExtra.setVisible(false);
			pGameScene.sprDirector.setVisible(true);
			m_bBonusAble = false;
		}
	}

    @Override  
    public void onExit(){  
        // Unscheduled first so that update cannot step the world after it is disposed.
        unscheduleAllSelectors();  
        if(pContactListener!=null)  
            pContactListener = null;  
        if(world !=null) {
            // dispose frees the native world together with its bodies, so bodyMan must not be used
            // afterwards.
            world.dispose();
            world = null;  
        }

        super.onExit();  

    }  

	 /**
	  * All setup happens in initBox2dView; callers add the stickman and the trampoline separately.
	  */
	 public Box2dView(){       //2d框架  
         initBox2dView();       //初始化  
     }  
}
