/*
 * Stores a level's score only when it beats the saved best, so lower or equal scores are dropped.
 * Its DBManager is built from the launcher's base context.
 */
package com.garmevel.stonestacker.managers;

import com.zallera.stonestacker_kr.GameLauncher;

/*
Keeps the best score for each level in local db
 */
public class ScoreManager {

    private DBManager DBM;

    private GameLauncher gameLauncher;

    private int mTotalScore;

    public ScoreManager(final GameLauncher pGameLauncher) {
        this.gameLauncher = pGameLauncher;
        DBM = new DBManager(gameLauncher.getBaseContext());
    }

    public void saveScoreCurrentLvl(final short pCurrentLvl, final int pScore) {
        // mTotalScore holds the best score loaded last; an equal score does not overwrite it.
        mTotalScore = DBM.loadScoreCurrentLvl(pCurrentLvl);
        if (pScore > mTotalScore)
            DBM.saveScoreCurrentLvl(pScore, pCurrentLvl);
    }
}
