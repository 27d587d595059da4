/*
 * Holds static state that the activities share: the player count and names, the running point
 * totals, the language flag and the list of recorded games.
 */
package com.welbelix.patti21;

import android.app.Application;

import com.welbelix.patti21.models.Game;

import java.util.ArrayList;
import java.util.List;

public class EkaisPatti extends Application {

    public static int totalPlayers;
    public static int[] totalPoints;
    public static List<Game> allGames;
    public static boolean englishLanguage;
    public static String[] playersName;

    @Override
    public void onCreate() {
        super.onCreate();
        allGames = new ArrayList<>();
    }
}
