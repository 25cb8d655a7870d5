package com.mivino.scor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivino.Common.Global;
import com.mivino.Common.SharedPref;
import com.mivino.TrampolineCocos2dv.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2d.nodes.CCDirector;

/**
 * The player's name and the score tables. The main table, "TramScore", is a SQLite database on the
 * device with one row a player: the best score, the games won and the places the last game moved
 * the player up. "TramChampion1" to "TramChampion5" are no databases of their own: each is the
 * players of one champion level, taken from the main table by rank (1, 2-4, 5-8, 9-16, 17 and
 * below), with their main-table rows. The dialogs run on the activity's UI thread.
 */
public class ScoreViewManager {
    private static final int[] DIFF_IMAGES = {R.drawable.diff0, R.drawable.diff1, R.drawable.diff2,
            R.drawable.diff3, R.drawable.diff4, R.drawable.diff5};

    private static final String MAIN_TABLE = "TramScore";
    private static final String CHAMPION_TABLE = "TramChampion";

    private static String dbName = MAIN_TABLE;

    /** Selects the table that the next showScoreView shows; after it, the main table again. */
    public static void setDBName(String name) {
        dbName = name;
    }

    private static Activity activity() {
        return CCDirector.sharedDirector().getActivity();
    }

    private static SQLiteDatabase openDatabase() {
        return new SQLiteOpenHelper(activity(), MAIN_TABLE, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE score (name TEXT PRIMARY KEY, score INTEGER, win INTEGER, diff INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    /** The main table's players, best score first, ranked from 1. */
    private static List<ScoreItem> loadScores() {
        List<ScoreItem> items = new ArrayList<ScoreItem>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.query("score", new String[] {"name", "score", "win", "diff"}, null, null, null, null, "score DESC");
        while (cursor.moveToNext()) {
            ScoreItem item = new ScoreItem();
            item.nRanking = items.size() + 1;
            item.sUserName = cursor.getString(0);
            item.nScor = cursor.getInt(1);
            item.nWin = cursor.getInt(2);
            item.nDiff = cursor.getInt(3);
            items.add(item);
        }
        cursor.close();
        db.close();
        return items;
    }

    /** Asks for the player's name once; a stored name is used without asking. */
    public static void showUserNameDialog() {
        if (Global.g_username.isEmpty()) {
            Global.g_username = SharedPref.getStringValue("username", "");
        }
        if (!Global.g_username.isEmpty()) {
            return;
        }
        activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(activity());
                dialog.setContentView(R.layout.username);
                final EditText name = (EditText) dialog.findViewById(R.id.username);
                dialog.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String text = name.getText().toString().trim();
                        if (text.isEmpty()) {
                            return;
                        }
                        Global.g_username = text;
                        SharedPref.putValue("username", text);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Records this game's score for the player: the best score stays, a score at least every other
     * player's best wins, and diff counts the places moved up, at most 5.
     */
    public static void setScore() {
        if (Global.g_username.isEmpty()) {
            return;
        }
        int oldBest = -1;
        int win = 0;
        int topOther = 0;
        List<Integer> others = new ArrayList<Integer>();
        for (ScoreItem item : loadScores()) {
            if (item.sUserName.equals(Global.g_username)) {
                oldBest = item.nScor;
                win = item.nWin;
            } else {
                others.add(item.nScor);
                topOther = Math.max(topOther, item.nScor);
            }
        }
        int best = Math.max(oldBest, Global.g_nGameScore);
        int placesUp = 0;
        for (int score : others) {
            if (score > oldBest && score <= best) {
                placesUp++;
            }
        }

        ContentValues values = new ContentValues();
        values.put("name", Global.g_username);
        values.put("score", best);
        values.put("win", Global.g_nGameScore >= topOther ? win + 1 : win);
        values.put("diff", Math.min(placesUp, 5));
        SQLiteDatabase db = openDatabase();
        db.insertWithOnConflict("score", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /** Shows the selected table in a dialog. */
    public static void showScoreView() {
        final List<ScoreItem> items = loadScores();
        if (dbName.startsWith(CHAMPION_TABLE)) {
            int[] levels = {Global.CHAMPIO1, Global.CHAMPIO4, Global.CHAMPIO8, Global.CHAMPIO16, Global.CHAMPIO32};
            int level = levels[Integer.parseInt(dbName.substring(CHAMPION_TABLE.length())) - 1];
            for (int i = items.size() - 1; i >= 0; i--) {
                if (championLevel(items.get(i).nRanking) != level) {
                    items.remove(i);
                }
            }
        }
        dbName = MAIN_TABLE;
        activity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = new Dialog(activity());
                dialog.setContentView(R.layout.scoreview);
                ListView listView = (ListView) dialog.findViewById(R.id.listView);
                listView.setAdapter(new ArrayAdapter<ScoreItem>(activity(), R.layout.score_item_list, items) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View row = convertView != null ? convertView
                                : activity().getLayoutInflater().inflate(R.layout.score_item_list, parent, false);
                        ScoreItem item = getItem(position);
                        ((TextView) row.findViewById(R.id.ranking)).setText(String.valueOf(item.nRanking));
                        ((TextView) row.findViewById(R.id.user)).setText(item.sUserName);
                        ((TextView) row.findViewById(R.id.score)).setText(String.valueOf(item.nScor));
                        row.findViewById(R.id.winimage).setVisibility(item.nWin > 0 ? View.VISIBLE : View.INVISIBLE);
                        ((TextView) row.findViewById(R.id.winnumber)).setText(String.valueOf(item.nWin));
                        ((ImageView) row.findViewById(R.id.diff)).setImageResource(DIFF_IMAGES[item.nDiff]);
                        return row;
                    }
                });
                dialog.show();
            }
        });
    }

    /** Sets Global.g_nChampion from the player's rank in the main table. */
    public static void getChapionLevel() {
        int rank = 0;
        for (ScoreItem item : loadScores()) {
            if (item.sUserName.equals(Global.g_username)) {
                rank = item.nRanking;
            }
        }
        Global.g_nChampion = championLevel(rank);
    }

    /** The champion level of a rank; a player with no rank (0) is CHAMPIO32. */
    private static int championLevel(int rank) {
        if (rank == 1) {
            return Global.CHAMPIO1;
        } else if (rank >= 2 && rank <= 4) {
            return Global.CHAMPIO4;
        } else if (rank >= 5 && rank <= 8) {
            return Global.CHAMPIO8;
        } else if (rank >= 9 && rank <= 16) {
            return Global.CHAMPIO16;
        }
        return Global.CHAMPIO32;
    }
}
