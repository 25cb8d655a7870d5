/*
 * Mutable holder of four package-visible int fields and one string; the constructor zeroes the
 * ints and empties the string.
 */
package com.mivino.scor;

public class ScoreItem {
	int nRanking;
	String sUserName;
	int nScor;
	int nWin;
	int nDiff;
	
	public ScoreItem() {
		nRanking = 0;
		sUserName = "";
		nScor = 0;
		nWin = 0;
		nDiff = 0;
	}
}
