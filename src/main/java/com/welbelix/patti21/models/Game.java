package com.welbelix.patti21.models;

import java.util.List;

/**
 * One game played: its name, the winner's name and one score per player.
 */
public class Game {

    private String name;
    private String winner;
    /**
     * The list is stored and returned as given, never copied; the tests read index i as player i.
     */
    private List<Score> scoreBoard;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWinner() {
        return winner;
    }

    public void setWinner(String winner) {
        this.winner = winner;
    }

    public List<Score> getScoreBoard() {
        return scoreBoard;
    }

    public void setScoreBoard(List<Score> scoreBoard) {
        this.scoreBoard = scoreBoard;
    }
}
