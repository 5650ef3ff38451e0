/*
 * Holds shared string values in public static fields that any game class can read. None of them is
 * final, so a reassignment anywhere changes what every reader sees.
 */
package com.ant.smasher.game;

public class Constant {

    public static String playerName = "android";
    public static String highestscore = "HighScore";
    public static String bsound = "ON_OFF_Sound";
    public static String bvibration = "ON_OFF_Vibration";
    public static String TOTAL_COINS = "game_coin";
    public static String TOTAL_SPRAY = "spraygame";
    public static String TOTAL_ELECTRIC = "electricFan";


    /**
     * The fields from here on work the same way as the settings ones above: each is mutable static
     * text with no logic attached.
     */
    public static String LADYBIRD_1 = "ladybird1";
    public static String ANT_1 ="ant_1";
    public static String ANT_7 ="ant_7";
    public static String ANT_8 ="ant_8";
    public static String ANT_9 ="ant_9";
    public static String ANT_10 ="ant_10";
    public static String BIG_ANT ="big_ant";
    public static String HONEY_1 ="honey_1";
    public static String HOGNA_1 ="hogna_1";
    public static String ERISTALIS_ANT ="eristail_ant";


}
