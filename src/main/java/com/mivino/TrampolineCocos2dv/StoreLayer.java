/*
 * Builds a cocos2d store screen with a scaled background, a heading image and a column of text
 * menu items for five packs priced in their labels, plus a Back item. scene() wraps a new layer in
 * a scene. Each item calls a public method on this layer by name. The pack handlers play the click
 * sound when sound is enabled, and Back also swaps this layer for the main menu through
 * Macros.REPLACE_LAYER.
 */
package com.mivino.TrampolineCocos2dv;

import com.mivino.Common.Global;
import com.mivino.Common.Macros;
import com.mivino.Managers.SoundManager;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemFont;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class StoreLayer extends CCLayer {
	private CGSize	winSize;

	public static CCScene scene() {
		CCScene l_scene = CCScene.node_2();
		StoreLayer layer = new StoreLayer();

		l_scene.addChild(layer);
		return l_scene;
	}

	public StoreLayer() {
		// Font size and name are static settings read when an item is created, so they must be set
		// before the item_2 calls below.
		CCMenuItemFont.setFontSize(35);
		CCMenuItemFont.setFontName("JoyfulJuliana.ttf");

		winSize = Macros.m_szWindow;

		// The background is centred and scaled per axis by Macros.m_szScale, so it follows the
		// window's width and height separately.
		CCSprite background = CCSprite.sprite("background.png");
		background.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height / 2));
		background.setScaleX(Macros.m_szScale.width);
		background.setScaleY(Macros.m_szScale.height);
		this.addChild(background, 0);

		CCSprite freStyleLabel = CCSprite.sprite("heading.png");
		freStyleLabel.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 9 / 10));
		freStyleLabel.setScaleX(Macros.m_szScale.width);
		freStyleLabel.setScaleY(Macros.m_szScale.height);
		this.addChild(freStyleLabel, 1);

		// The string names the method on this layer that the item calls, so renaming a handler
		// means changing this string too. The items step down by 0.16 of the window height, from
		// 4/5 to 0.8/5.
		CCMenuItemFont challengeUnlock = CCMenuItemFont.item_2("Unloack challange mode : $0.99", this,
				"onChallange");
		challengeUnlock.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 4 / 5));
		challengeUnlock.setColor(ccColor3B.ccBLACK);

		CCMenuItemFont helmetUnlock = CCMenuItemFont.item_2("Get magic helmet boost pack : $0.99", this, "onHelmet");
		helmetUnlock.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 3.2f / 5));
		helmetUnlock.setColor(ccColor3B.ccBLACK);

		CCMenuItemFont bounceUnlock = CCMenuItemFont.item_2("Get Extra bounce boost pack : $0.99", this, "onBounce");
		bounceUnlock.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 2.4f / 5));
		bounceUnlock.setColor(ccColor3B.ccBLACK);

		CCMenuItemFont fireBallUnlock = CCMenuItemFont.item_2("Get Fire Ball boost pack : $0.99", this, "onFireBall");
		fireBallUnlock.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 1.6f / 5));
		fireBallUnlock.setColor(ccColor3B.ccBLACK);

		CCMenuItemFont safetyUnlock = CCMenuItemFont.item_2("Get Safety Net boost pack : $0.99", this, "onSafetyNet");
		safetyUnlock.setPosition(CGPoint.ccp(winSize.width / 2, winSize.height * 0.8f / 5));
		safetyUnlock.setColor(ccColor3B.ccBLACK);

		CCMenuItemFont back = CCMenuItemFont.item_2("Back", this, "onBack");
		back.setPosition(CGPoint.ccp(winSize.width * 0.9f, winSize.height * 0.4f / 5));
		back.setColor(ccColor3B.ccBLACK);

		// The argument order here differs from the on-screen order; each item keeps the position
		// set above.
		CCMenu menu = CCMenu.menu(challengeUnlock, helmetUnlock, fireBallUnlock, safetyUnlock, bounceUnlock, back);

		// The menu sits at the origin, so the item positions above read as layer coordinates.
		menu.setPosition(CGPoint.ccp(0, 0));
		addChild(menu, 1);

		this.isTouchEnabled_ = true;
	}

	/**
	 * Each pack handler only plays the click sound, and only when sound is enabled.
	 */
	public void onChallange(Object sender) {
		if (Global.g_bSoundEnable == true)
			SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);
	}

	public void onHelmet(Object sender) {
		if (Global.g_bSoundEnable == true)
			SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);

	}

	public void onBounce(Object sender) {
		if (Global.g_bSoundEnable == true)
			SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);

	}

	public void onFireBall(Object sender) {
		if (Global.g_bSoundEnable == true)
			SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);

	}

	public void onSafetyNet(Object sender) {
		if (Global.g_bSoundEnable == true)
			SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);

	}

	public void onBack(Object sender) {
		if (Global.g_bSoundEnable == true)
			SoundManager.sharedSoundManager().playEffect(SoundManager.kButtonClick, true);

		// The click sound starts first, then this layer is replaced with a new main menu layer.
		Macros.REPLACE_LAYER(this, new MainMenuLayer());
	}
}
