/*
 * Plain mutable per-body record holding a Box2D body type and a sprite alongside object type,
 * state, landing grade, flip counts and directions, maximum height, landing speed and score
 * figures.
 */
package com.mivino.TrampolineCocos2dv;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.cocos2d.nodes.CCSprite;

public class BodyUserData {
    public BodyDef.BodyType m_b2bodyType;
    public int m_nComboNum;
    public int m_nBonusType;
    public int m_nLandNum;

    public CCSprite m_pBodySprite;
    public OBJECT_TYPE m_nType;
    public OBJECT_STATE m_nObjState;
    public FLIP_STATE m_nFlipState;
    public int m_nFrontFlipNum;
    public int m_nBackFlipNum;
    public int m_nMaxFlipNum;
    public int m_nFlipScore;
    public int m_nCurDirectFlip;
    public int m_nNextDirectFlip;
    public int m_nNNextDirectFlip;
    public float m_fMaxHeight;
    public float m_fPrevLandingSpeedY;
    public float m_fStartAngle;
    public int m_nTempScore;

    public int m_nLongestCombo;

    public BodyUserData(){
        m_nMaxFlipNum = 0;
    }

}
