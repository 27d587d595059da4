/*
 * Turns the shared list of recorded games into list rows. Each row shows a game's title and
 * winner, plus one nested line per player with name, seen flag, maal and points. The list is read
 * in place, and ScoreBoardActivity sets a new adapter after each change instead of notifying this
 * one.
 */
package com.welbelix.patti21;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.patti21.models.Game;
import com.welbelix.patti21.models.Score;

import java.util.List;

public class GameListAdapter extends BaseAdapter {

    List<Game> allGames;
    Context context;

    public GameListAdapter(Context context,List<Game> allGames){
        this.context = context;
        this.allGames = allGames;
    }

    @Override
    public int getCount() {
        return allGames.size();
    }

    @Override
    public Object getItem(int position) {
        return allGames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it shifts whenever a game is inserted at the front, as
        // ScoreBoardActivity does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is not used, so each row builds
        // its nested score lines from nothing.
        View returnView = inflater.inflate(R.layout.each_game_list_item, null);

        TextView gameTitle = (TextView)returnView.findViewById(R.id.game_name);
        TextView winner = (TextView)returnView.findViewById(R.id.player_winner);
        LinearLayout playerScoreList = (LinearLayout)returnView.findViewById(R.id.player_score_layout);

        Game currentGame = allGames.get(position);
        gameTitle.setText(currentGame.getName());
        winner.setText(currentGame.getWinner());
        // Loops over the current player count, not the size of the score board, so each stored
        // game must hold at least totalPlayers scores.
        for(int i=0;i<EkaisPatti.totalPlayers;i++){
            Score currentScore = currentGame.getScoreBoard().get(i);

            LinearLayout scoreLayout = (LinearLayout)inflater.inflate(R.layout.each_game_score_item, null);

            TextView playerName = (TextView)scoreLayout.findViewById(R.id.player_name);
            TextView seenStatus = (TextView)scoreLayout.findViewById(R.id.player_seen);
            TextView maal = (TextView)scoreLayout.findViewById(R.id.player_maal);
            TextView point = (TextView)scoreLayout.findViewById(R.id.player_point);

            playerName.setText(currentScore.getName());
            seenStatus.setText(currentScore.isSeen()?"Yes":"No");
            maal.setText(Integer.toString(currentScore.getMaal()));
            point.setText(Integer.toString(currentScore.getPoint()));
            playerScoreList.addView(scoreLayout);
        }

        return returnView;
    }

    class ViewHolder{
        TextView gameTitle;
        TextView winner;
        LinearLayout playerScoreList;
    }
}
