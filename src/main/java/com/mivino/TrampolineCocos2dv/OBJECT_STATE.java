/*
 * Flip states of the man; a landing is graded only in NON_FLIP.
 */
package com.mivino.TrampolineCocos2dv;

enum OBJECT_STATE { 
	NON_FLIP,
	FRONT_FLIP,
	BACK_FLIP
};
