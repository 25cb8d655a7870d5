/*
 * Checks the player name dialog, the score table and the champion levels, both through the game's
 * screens and by calling ScoreViewManager directly. Rows are read from the list adapter of the
 * latest dialog shown. Scores enter either through play, which ends a real game layer at once, or
 * through record, which sets the globals and calls setScore. The expected rows follow setScore's
 * rules for best score, wins and places moved up.
 */
package com.mivino.TrampolineCocos2dv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivino.Common.Global;
import com.mivino.scor.ScoreViewManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScoreViewTest extends AppTest {
    /** Plays a game of that score as that player, through the game's own game over. */
    private void play(String player, int score) {
        // Needs the main menu to be showing; the score table later lists the game under this name.
        Global.g_username = player;
        tap(sprite("freestyle_button.png"));
        GameLayer game = (GameLayer) screen();
        ((BodyUserData) game.bodyMan.getUserData()).m_nFlipScore = score;
        // Ends the game at once with the score set just above, without any flight.
        game.onGameOver();
        tap(sprite("menu_button.png"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A null convertView makes the adapter inflate a fresh row on each call, so two rows read one
     * after the other never share a view.
     */
    private static View row(int position) {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        return list.getAdapter().getView(position, null, list);
    }

    private static int diffImage(View row) {
        // Gives the drawable resource that the diff image was made from, one of diff0 to diff5.
        return shadowOf(((ImageView) row.findViewById(R.id.diff)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void firstStartAsksForANameOnce() {
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No name is stored on a first start, so the launch shows the name dialog.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.btnSend).performClick();
        // An empty or blank name keeps the dialog open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.username)).setText("ann");
        dialog.findViewById(R.id.btnSend).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("ann", Global.g_username);

        Global.g_username = "";
        launch();
        // The second launch reads the stored name, so no new dialog appears and only the first one
        // is counted.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("ann", Global.g_username);
    }

    @Test
    public void scoreListsThePlayersBestFirst() {
        launch();
        // ann at 20 wins, since 20 is at least 0, the best of no others. bob at 30 passes ann,
        // whose 20 lies above bob's missing best (-1) and at or below 30, so diff 1, and he wins.
        // ann at 10 keeps her best of 20, adds no win because 10 is below 30, and moves up no
        // place, so diff 0.
        play("ann", 20);
        play("bob", 30);
        play("ann", 10);

        tap(sprite("btn_score.png"));
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        View first = row(0);
        View second = row(1);
        assertEquals("1", text(first, R.id.ranking));
        assertEquals("bob", text(first, R.id.user));
        assertEquals("30", text(first, R.id.score));
        assertEquals("1", text(first, R.id.winnumber));
        assertEquals(View.VISIBLE, first.findViewById(R.id.winimage).getVisibility());
        assertEquals(R.drawable.diff1, diffImage(first));
        assertEquals("2", text(second, R.id.ranking));
        assertEquals("ann", text(second, R.id.user));
        assertEquals("20", text(second, R.id.score));
        assertEquals("1", text(second, R.id.winnumber));
        assertEquals(R.drawable.diff0, diffImage(second));
    }

    /** The rows of the latest score dialog, "[rank name score]" each. */
    private static String shownTable() {
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(i);
            rows.append(" [").append(text(row, R.id.ranking)).append(' ').append(text(row, R.id.user)).append(' ')
                    .append(text(row, R.id.score)).append(']');
        }
        return rows.toString().trim();
    }

    @Test
    public void championScreenShowsTheLevelItsTableAndItsGame() {
        launch();
        // zoe ranks 1 and max ranks 2.
        play("zoe", 50);
        play("max", 30);
        tap(sprite("btn_champion.png"));
        assertTrue(screen() instanceof ChampionLayer);
        idle(0.6);
        // max, the player named last, is at rank 2, which falls in the level of ranks 2 to 4, and
        // the layer shows 4.
        assertNotNull(label("4"));

        tap(sprite("btn_score.png"));
        // From the champion screen the score table shows only max's level, and he keeps his
        // main-table rank of 2.
        assertEquals("[2 max 30]", shownTable());

        tap(sprite("freestyle_button.png"));
        assertTrue(screen() instanceof GameLayer);
        // Holding at x 20 until he lands ends the game, and a champion game goes back to the
        // champion screen rather than to game over.
        touch(MotionEvent.ACTION_DOWN, 20, 100);
        idle(2.5);
        assertTrue(screen() instanceof ChampionLayer);

        tap(sprite("menu_button.png"));
        assertTrue(screen() instanceof MainMenuLayer);
        tap(sprite("btn_score.png"));
        // The main menu's score button shows the whole main table again, because each
        // showScoreView resets the selection.
        assertEquals("[1 zoe 50] [2 max 30]", shownTable());

        play("max", 80);
        tap(sprite("btn_score.png"));
        assertEquals("[1 max 80] [2 zoe 50]", shownTable());
        tap(sprite("btn_champion.png"));
        idle(0.6);
        // At 80, max is rank 1, the top level.
        assertNotNull(label("1"));
    }

    private static void record(String player, int score) {
        Global.g_username = player;
        Global.g_nGameScore = score;
        ScoreViewManager.setScore();
    }

    @Test
    public void aClimbCountsAtMostFivePlacesAndAWinNeedsTheTopScore() {
        launch();
        // p1 to p7 score 10 to 70; each one wins, being at least every earlier score, and pk
        // passes k-1 players.
        for (int i = 1; i <= 7; i++) {
            record("p" + i, i * 10);
        }
        // low at 5 passes nobody and wins nothing, since 5 is below the top score of 70.
        record("low", 5);
        // At 100, low passes the seven scores between 5 and 100, which is capped to diff 5, and
        // wins because 100 is at least 70.
        record("low", 100);
        // p7 at 90 passes no score above 70 and at or below 90. Being below low's 100, it adds no
        // win, so p7 keeps the win from its first game.
        record("p7", 90);
        // late, new at 55, passes five scores and wins nothing, so its win image is hidden in the
        // fourth row, behind 100, 90 and 60.
        record("late", 55);
        ScoreViewManager.showScoreView();

        View top = row(0);
        assertEquals("low", text(top, R.id.user));
        assertEquals(R.drawable.diff5, diffImage(top));
        assertEquals("1", text(top, R.id.winnumber));
        View second = row(1);
        assertEquals("p7", text(second, R.id.user));
        assertEquals("90", text(second, R.id.score));
        assertEquals("1", text(second, R.id.winnumber));
        assertEquals(R.drawable.diff0, diffImage(second));
        View fourth = row(3);
        assertEquals("late", text(fourth, R.id.user));
        assertEquals(View.INVISIBLE, fourth.findViewById(R.id.winimage).getVisibility());
    }

    @Test
    public void championLevelFollowsTheRank() {
        launch();
        for (int rank = 1; rank <= 17; rank++) {
            // Scores fall as the number rises, so each pN holds rank N.
            record("p" + rank, 1000 - rank);
        }
        // Each pair is a rank at a level boundary and the level expected for it.
        int[][] levels = {{1, Global.CHAMPIO1}, {4, Global.CHAMPIO4}, {5, Global.CHAMPIO8}, {16, Global.CHAMPIO16},
                {17, Global.CHAMPIO32}};
        for (int[] level : levels) {
            Global.g_username = "p" + level[0];
            ScoreViewManager.getChapionLevel();
            assertEquals("rank " + level[0], level[1], Global.g_nChampion);
        }
        // A name with no row has rank 0, which maps to the lowest level.
        Global.g_username = "nobody";
        ScoreViewManager.getChapionLevel();
        assertEquals(Global.CHAMPIO32, Global.g_nChampion);
    }

    @Test
    public void noScoreIsRecordedWithoutAName() {
        launch();
        // setScore returns at once for an empty name, so the table stays empty.
        record("", 50);
        ScoreViewManager.showScoreView();
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(0, list.getAdapter().getCount());
    }
}
