/*
 * Scores trampoline landings and sets the rebound speed from Box2D contact callbacks between
 * bodies whose user data is BodyUserData. When the bodies touch, beginContact grades the man's
 * tilt into a stick quality and counts the whole flips made since the previous landing. It then
 * adds score and saves the vertical landing speed and the current angle. When the bodies part,
 * endContact reads that saved grade and speed to push the man back up, so it relies on
 * beginContact having run for the same landing.
 */
package com.mivino.TrampolineCocos2dv;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.mivino.Common.Global;
import com.mivino.Managers.SoundManager;

public class MyContactListener implements ContactListener {
	@Override
	public void beginContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		
		
		//Check for people collison
		
		BodyUserData objectA = (BodyUserData) bodyA.getUserData();
		BodyUserData objectB = (BodyUserData) bodyB.getUserData();
		
		// If either body has no user data, the callback ends, so only pairs of tagged bodies are
		// graded.
		if(objectA == null || objectB == null)
			return;

		// Make objectA / bodyA refer to the man if the other body is the man
		if(objectA.m_nType != OBJECT_TYPE.OBJ_MAN) {
			objectA = objectB;
			bodyA = bodyB;
		}
		
		// If neither body is the man, objectA has become objectB, which is still not the man, and
		// this block does nothing.
		if(objectA.m_nType == OBJECT_TYPE.OBJ_MAN) {
			if(objectA.m_nLandNum > objectA.m_nLongestCombo)
				objectA.m_nLongestCombo = objectA.m_nLandNum;

			// Landing in any flip state other than NON_FLIP counts as a bad stick and skips
			// grading, flip counting and scoring.
			if(objectA.m_nObjState != OBJECT_STATE.NON_FLIP) {
				objectA.m_nFlipState = FLIP_STATE.BAD_STICK;
			} else {
				
				float 	rBodyAngle = bodyA.getAngle();
				float 	rAbAngle = Math.abs(rBodyAngle);
						// Radians to degrees; abs before the modulo maps tilt
						// either way into 0..360, e.g. -0.1 rad gives 5.73, a perfect stick.
						rAbAngle *= MathUtils.radiansToDegrees;
						rAbAngle = rAbAngle % 360;
				
				//Bad stick
				if(rAbAngle < 285 && rAbAngle > 75) {
					objectA.m_nFlipState = FLIP_STATE.BAD_STICK;
					objectA.m_nComboNum = 0;
					objectA.m_nLandNum = 0;
					
					// Bonus type 1 softens a bad stick to OK, but the combo and landing counters
					// have already been cleared above.
					if(objectA.m_nBonusType == 1) {
						objectA.m_nFlipState = FLIP_STATE.OK_STICK;
					}
				} else {
					if(rAbAngle >= 0 && rAbAngle < 10) {//Perfect stick
						objectA.m_nFlipState = FLIP_STATE.PERFECT_STICK;
						if(Global.g_bSoundEnable == true)
							SoundManager.sharedSoundManager().playEffect(SoundManager.kPerfectLanding, true);
						
					} else if(rAbAngle <= 360 && rAbAngle > 350) {
						objectA.m_nFlipState = FLIP_STATE.PERFECT_STICK;
						if(Global.g_bSoundEnable == true)
							SoundManager.sharedSoundManager().playEffect(SoundManager.kPerfectLanding, true);
						
					} else if(rAbAngle > 0 && rAbAngle < 20) {//Great stick
						objectA.m_nFlipState = FLIP_STATE.GREAT_STICK;
						if(Global.g_bSoundEnable == true)
							SoundManager.sharedSoundManager().playEffect(SoundManager.kNormalLanding, true);

					} else if(rAbAngle < 360 && rAbAngle > 340) {
						objectA.m_nFlipState = FLIP_STATE.GREAT_STICK;
						if(Global.g_bSoundEnable == true)
							SoundManager.sharedSoundManager().playEffect(SoundManager.kNormalLanding, true);

					} else if(rAbAngle > 0 && rAbAngle < 45) {//Good stick
						objectA.m_nFlipState = FLIP_STATE.GOOD_STICK;
						if(Global.g_bSoundEnable == true)
							SoundManager.sharedSoundManager().playEffect(SoundManager.kNormalLanding, true);

					} else if(rAbAngle < 360 && rAbAngle > 315) {
						objectA.m_nFlipState = FLIP_STATE.GOOD_STICK;
						if(Global.g_bSoundEnable == true)
							SoundManager.sharedSoundManager().playEffect(SoundManager.kNormalLanding, true);

					} else {//Ok stick
						objectA.m_nFlipState = FLIP_STATE.OK_STICK;
						// An OK stick breaks the streak, so the counters restart and the increment
						// below sets the landing count to 1.
						objectA.m_nComboNum = 0;
						objectA.m_nLandNum = 0;
						if(Global.g_bSoundEnable == true)
							SoundManager.sharedSoundManager().playEffect(SoundManager.kNormalLanding, true);
					}

					//Count the landing
					objectA.m_nLandNum ++;
				}
				
				// Flips are measured on the raw signed angle, not the folded one, against the
				// angle saved at the previous landing; a positive change counts as back flips and
				// a negative one as front flips.
				float rAngle = bodyA.getAngle() * MathUtils.radiansToDegrees;
				float rDifOfAngle = rAngle - objectA.m_fStartAngle;
				int flipNum = 0;
				
				if(rDifOfAngle > 0) {
					// The count is whole turns plus one more if the leftover exceeds 180 degrees;
					// for example, a change of 560 gives 1 with a remainder of 200, so 2 flips,
					// while 530 leaves 170, so 1 flip.
					flipNum = (int) (rDifOfAngle / 360);
					objectA.m_nBackFlipNum += (int) rDifOfAngle / 360;
					if((int) rDifOfAngle % 360 > 180) {
						objectA.m_nBackFlipNum ++;
						flipNum ++;
					}
				}
				else if(rDifOfAngle < 0) {
					flipNum = (int) Math.abs(rDifOfAngle / 360);
					objectA.m_nFrontFlipNum += (int) Math.abs(rDifOfAngle) / 360;
					if((int) Math.abs(rDifOfAngle) % 360 > 180) {
						objectA.m_nFrontFlipNum ++;
						flipNum ++;
					}
				}

				// A perfect or great grade needs at least one flip; a landing with no flip is
				// capped at good and also resets the streak.
				if((objectA.m_nFlipState == FLIP_STATE.PERFECT_STICK || objectA.m_nFlipState == FLIP_STATE.GREAT_STICK) && flipNum == 0) {
					objectA.m_nFlipState = FLIP_STATE.GOOD_STICK;
				}
				
				if(flipNum == 0) {
					objectA.m_nComboNum = 0;
					objectA.m_nLandNum = 0;
				}
				
				// Saving the angle makes the next landing count only the rotation done since this
				// one.
				objectA.m_fStartAngle = rAngle;

				//Add score
				float flipScore = flipNum * 10; //Add flip score which contain defrernt score for 4 states
				
				// Each flip is worth 10 points, plus a grade bonus of 10, 5 or 3 for perfect,
				// great or OK; good and bad add nothing. For example, two flips with a perfect
				// stick give 30.
				if(objectA.m_nFlipState == FLIP_STATE.PERFECT_STICK)
					flipScore += 10;
				else if(objectA.m_nFlipState == FLIP_STATE.GREAT_STICK)
					flipScore += 5;
				else if(objectA.m_nFlipState == FLIP_STATE.OK_STICK)
					flipScore += 3;

				// The combo is the landing count rounded down to a multiple of five; for example,
				// 7 landings give 5 and 4 give 0.
				objectA.m_nComboNum = (objectA.m_nLandNum / 5) * 5;
				objectA.m_nFlipScore += (int)flipScore;
				objectA.m_nTempScore = (int)flipScore;
				// Stored for endContact, which turns this landing speed into the rebound speed.
				objectA.m_fPrevLandingSpeedY = bodyA.getLinearVelocity().y;
				
				if(objectA.m_nMaxFlipNum < flipNum) 
					objectA.m_nMaxFlipNum = flipNum;
			}
	
		}
	}

	@Override
	public void endContact(Contact contact) {
		Fixture fixtureA = contact.getFixtureA();
		Fixture fixtureB = contact.getFixtureB();
		Body bodyA = fixtureA.getBody();
		Body bodyB = fixtureB.getBody();
		
		//Check for people collison
		BodyUserData objectA = (BodyUserData) bodyA.getUserData();
		BodyUserData objectB = (BodyUserData) bodyB.getUserData();
		
		if(objectA == null || objectB == null)
			return;
		
		// Make objectA / bodyA refer to the man if the other body is the man
		if(objectA.m_nType != OBJECT_TYPE.OBJ_MAN) {
			objectA = objectB;
			bodyA = bodyB;
		}

		// The rebound negates the stored landing speed, scales it and sets x to zero: 1.08 for
		// great or perfect, 1.01 for good and 0.8 for OK, so a landing speed of -10 after a great
		// stick rebounds at 10.8. The good branch also fires whenever both of the man's total flip
		// counters are zero, whatever the grade; since those counters only grow, this applies only
		// until the first counted flip.
		if(objectA.m_nType == OBJECT_TYPE.OBJ_MAN) {//Bounce up
			if(objectA.m_nFlipState == FLIP_STATE.PERFECT_STICK || objectA.m_nFlipState == FLIP_STATE.GREAT_STICK) {
				Vector2 velocityNew = new Vector2(0, objectA.m_fPrevLandingSpeedY * -1.08f);
				bodyA.setLinearVelocity(velocityNew);
			}
			else if(objectA.m_nFlipState == FLIP_STATE.GOOD_STICK || (objectA.m_nFrontFlipNum == 0 && objectA.m_nBackFlipNum == 0)) {
				Vector2 velocityNew = new Vector2(0, objectA.m_fPrevLandingSpeedY * -1.01f);
				bodyA.setLinearVelocity(velocityNew);
			}
			else if(objectA.m_nFlipState == FLIP_STATE.OK_STICK) {
				Vector2 velocityNew;

				velocityNew = new Vector2(0, objectA.m_fPrevLandingSpeedY * -0.8f);
				bodyA.setLinearVelocity(velocityNew);
			}
			else if(objectA.m_nFlipState != FLIP_STATE.BAD_STICK && objectA.m_nBonusType == 3) {
				Vector2 velocityNew = new Vector2(0, objectA.m_fPrevLandingSpeedY * -1.5f);
				bodyA.setLinearVelocity(velocityNew);
			}

			//Constraint the velocity
			Vector2 velocity = bodyA.getLinearVelocity();
			// Upward speed is capped at Global.MAXIMUM_YSPEED, and capping also sets x to zero.
			if(velocity.y > Global.MAXIMUM_YSPEED) {
				Vector2 velocityNew = new Vector2(0, Global.MAXIMUM_YSPEED);
				bodyA.setLinearVelocity(velocityNew);
			}
		}
	}

	/**
	 * Contact solving is left to Box2D; both solve hooks exist only to satisfy the interface.
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold) {
		
	}

	@Override
	public void postSolve(Contact contact, ContactImpulse impulse) {
	}

}
