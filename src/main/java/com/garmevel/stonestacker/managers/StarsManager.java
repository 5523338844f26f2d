/*
 * Keeps the highest star count per level, writing through DBManager only when the new count is
 * greater.
 */
package com.garmevel.stonestacker.managers;

import com.zallera.stonestacker_kr.GameLauncher;

public class StarsManager {

    private DBManager DBM;

	private GameLauncher gameLauncher;

    private short mCurrentStars;

    public StarsManager(final GameLauncher pGameLauncher){
		gameLauncher = pGameLauncher;
        DBM = new DBManager(gameLauncher.getBaseContext());
	}

    public void saveStars(short pCurrentLvl, int pStars){

        // The stored int is narrowed to short before the comparison.
        mCurrentStars = (short)DBM.loadTotalStars(pCurrentLvl);
        if (mCurrentStars < pStars)
            DBM.saveCurrentStars(pStars, pCurrentLvl);

    }

    /**
     * Returns its argument unchanged and reads nothing from storage.
     */
    public int getStars(int pStars){

        return pStars;

    }
}
