/*
 * Holds the app's custom push-message permission name as a string constant.
 */
package com.mivino.TrampolineCocos2dv;

public final class Manifest {

	  public static final class permission {
		  public static final String C2D_MESSAGE = "com.parse.tutorials.pushnotifications.permission.C2D_MESSAGE";
	  }
	}
