package com.welbelix.patti21.models;

/**
 * One player's result in a game: whether the player had seen, the maal and the points won or lost.
 */
public class Score {

    private String name;
    private boolean seen;
    private int maal;
    /**
     * In the tests a game's points sum to zero, for example 12, 5 and -17.
     */
    private int point;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public int getMaal() {
        return maal;
    }

    public void setMaal(int maal) {
        this.maal = maal;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
