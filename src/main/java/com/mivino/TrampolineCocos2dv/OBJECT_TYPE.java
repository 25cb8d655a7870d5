/*
 * Body roles; contact handling acts only on the OBJ_MAN side.
 */
package com.mivino.TrampolineCocos2dv;

enum OBJECT_TYPE {
	OBJ_MAN,
	OBJ_TRAMPOLINE
};
