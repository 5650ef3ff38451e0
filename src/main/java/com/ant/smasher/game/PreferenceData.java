/*
 * Wraps the app's default SharedPreferences in static getter and setter pairs, one pair per stored
 * value, keyed by names from Constant. Each setter opens an editor, writes one value and calls
 * commit(), so the write is stored before it returns; its boolean result is ignored. Getters
 * supply the value used when a key was never written: sound true, vibration false, player name
 * "Player Name", electric and spray 1, and 0 for the high score, coins and each creature counter.
 * Screens read and write through these methods, so a value stored on one screen is seen on the
 * next read from any other.
 */
package com.ant.smasher.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/* Contain all app shared Preference implements.  */
public class PreferenceData {
    /* SharedPreference generate. */
    public static SharedPreferences getSharedPreferences(Context ctx) {
        // Every helper goes through here, so all values share the app's default preferences file;
        // the Context only selects that file.
        return PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    /**  bSound  */
    public static void setSound(Context ctx, Boolean bsound) {
        // The Boolean argument is unboxed by putBoolean, so passing null throws
        // NullPointerException.
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constant.bsound, bsound);
        editor.commit();
    }
    /*Get bSound */
    public static Boolean getSound(Context ctx) {
        // Returns true until a value is stored, so sound is on by default.
        return getSharedPreferences(ctx).getBoolean(Constant.bsound, true);
    }
    /**  player name  */
    public static void setPlayerName(Context ctx, String name) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putString(Constant.playerName, name);
        editor.commit();
    }
    /*Get Player name */
    public static String getPlayerName(Context ctx) {
        // "Player Name" is returned until a name is stored.
        return getSharedPreferences(ctx).getString(Constant.playerName, "Player Name");
    }

    /**  bvibration  */
    public static void setVibration(Context ctx, Boolean bvibration) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putBoolean(Constant.bvibration, bvibration);
        editor.commit();
    }
    /*Get bvibration */
    public static Boolean getVibration(Context ctx) {
        // Returns false until a value is stored, so vibration is off by default.
        return getSharedPreferences(ctx).getBoolean(Constant.bvibration, false);
    }
    /*top score in game setting */
    public static void setHighestScore(Context ctx, int highestscore) {
        // Stores the given value as is; nothing here compares it with the current high score.
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.highestscore, highestscore);
        editor.commit();
    }

    public static int getHighestScore(Context ctx) {
        // Reads 0 until a score is stored, and the statistics reset writes 0 back.
        return getSharedPreferences(ctx).getInt(Constant.highestscore, 0);
    }
    /*Buy coin game setting */
    public static void setGameCoin(Context ctx, int coin) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        // No range check here; the store screen compares the balance with the price before it
        // calls this.
        editor.putInt(Constant.TOTAL_COINS, coin);
        editor.commit();
    }
    public static int getGameCoin(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.TOTAL_COINS, 0);
    }
    /*Buy electric game setting */
    public static void setGameElectric(Context ctx, int current) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.TOTAL_ELECTRIC, current);
        editor.commit();
    }
    public static int getGameElectric(Context ctx) {
        // The default of 1 applies only while the key is absent. Once any value is stored,
        // including 0 from a reset, that value is returned instead.
        return getSharedPreferences(ctx).getInt(Constant.TOTAL_ELECTRIC, 1);
    }
    /*Buy spray game setting */
    public static void setGameSpray(Context ctx, int spray) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.TOTAL_SPRAY, spray);
        editor.commit();
    }
    public static int getGameSpray(Context ctx) {
        // Same rule as electric: 1 only while the key has never been written.
        return getSharedPreferences(ctx).getInt(Constant.TOTAL_SPRAY, 1);
    }

    //=================== Ant Data ====================================

    /*ant10*/
    public static void setAnt10(Context ctx, int count) {
        // Each counter setter overwrites the whole stored value, so raising a count takes a get,
        // an add and a set by the caller; getters return 0 for a counter never written.
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.ANT_10, count);
        editor.commit();
    }
    public static int getAnt10(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.ANT_10, 0);
    }
    /*Big Ant*/
    public static void setBigAnt(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.BIG_ANT, count);
        editor.commit();
    }
    public static int getBigAnt(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.BIG_ANT, 0);
    }
    /*ant1*/
    public static void setAnt1(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.ANT_1, count);
        editor.commit();
    }
    public static int getAnt1(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.ANT_1, 0);
    }
    /*eristalis*/
    public static void setEristalis(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.ERISTALIS_ANT, count);
        editor.commit();
    }
    public static int getEristalis(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.ERISTALIS_ANT, 0);
    }

    /*hogna1*/
    public static void setHogna1(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.HOGNA_1, count);
        editor.commit();
    }
    public static int getHogna1(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.HOGNA_1, 0);
    }

    /*honey1*/
    public static void setHoney1(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.HONEY_1, count);
        editor.commit();
    }
    public static int getHoney1(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.HONEY_1, 0);
    }

    /*ladybird1*/
    public static void setLadybird1(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.LADYBIRD_1, count);
        editor.commit();
    }
    public static int getLadybird1(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.LADYBIRD_1, 0);
    }


    /*ant7*/
    public static void setAnt7(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.ANT_7, count);
        editor.commit();
    }
    public static int getAnt7(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.ANT_7, 0);
    }

    /*ant8*/
    public static void setAnt8(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.ANT_8, count);
        editor.commit();
    }
    public static int getAnt8(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.ANT_8, 0);
    }

    /*ant9*/
    public static void setAnt9(Context ctx, int count) {
        SharedPreferences.Editor editor = getSharedPreferences(ctx).edit();
        editor.putInt(Constant.ANT_9, count);
        editor.commit();
    }
    public static int getAnt9(Context ctx) {
        return getSharedPreferences(ctx).getInt(Constant.ANT_9, 0);
    }

}
