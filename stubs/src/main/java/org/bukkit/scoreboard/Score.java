/* Stand-in for the Bukkit server API: one entry's score of an objective. */
package org.bukkit.scoreboard;

public class Score {
    private int score;

    public int getScore() { return score; }

    public void setScore(int score) { this.score = score; }
}
