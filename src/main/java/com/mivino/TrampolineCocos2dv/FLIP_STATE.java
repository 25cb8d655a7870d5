/*
 * Grades how well a landing stuck, best first.
 */
package com.mivino.TrampolineCocos2dv;

enum FLIP_STATE {
        PERFECT_STICK,
        GREAT_STICK,
        GOOD_STICK,
        OK_STICK,
        BAD_STICK,
        NON_STICK
    }
