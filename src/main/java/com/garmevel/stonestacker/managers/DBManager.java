/*
 * Wraps one private SharedPreferences file as typed save and load pairs for progress and settings.
 * Each save writes through the single editor made in the constructor, commits synchronously and
 * returns commit's success flag. Loads supply defaults, so a missing key yields 1 for last level
 * and episode, true for sound, music and auto camera, and 0 for the rest. Per-level stars and
 * scores append the level number to a prefix key.
 */
package com.garmevel.stonestacker.managers;

import android.content.Context;
import android.content.SharedPreferences;

public final class DBManager{
    private SharedPreferences mDB;
    /**
     * One editor is reused by every save, and each put is committed at once.
     */
    private SharedPreferences.Editor mDBEditor;

    private static final String DB_NAME = "EGDB";

    // SCORE CONSTANTS
    private static final String TOTAL_STARS = "totalstars";
    private static final String COUNTER = "counter";
    private static final String TOTAL_SCORE = "totalscore";
    private static final String TOTALTIME_LABEL = "totaltime";
    private static final String LAST_SUCCESS_LVL_LABEL = "lastlvl";
    private static final String LAST_EPISODE = "lastepisode";

    // SETTINGS CONSTANTS
    private static final String SOUND_STATE = "soundstate";
    private static final String MUSIC_STATE = "musicstate";
    private static final String AUTOCAMERA = "autocamera";
    private static final String FINGER_FRAME = "fingerframe";

    public DBManager(Context pContext){
        mDB = pContext.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
        mDBEditor = mDB.edit();
    }

    public boolean saveTotalTime(float pTotalLvlTime){
        mDBEditor.putFloat(TOTALTIME_LABEL, pTotalLvlTime);
		// commit writes on the calling thread and returns false if the write fails.
		return mDBEditor.commit();
    }

    public float loadTotalTime(){
        return mDB.getFloat(TOTALTIME_LABEL, 0);
    }

    public boolean saveLastLvl(int pCurrentLvl){
        mDBEditor.putInt(LAST_SUCCESS_LVL_LABEL, pCurrentLvl);
        return mDBEditor.commit();
    }

    public int loadLastLvl(){
        // A fresh install reads level 1, not 0.
        return mDB.getInt(LAST_SUCCESS_LVL_LABEL, 1);
    }

    public boolean saveCounter(int pPoint){
        mDBEditor.putInt(COUNTER, pPoint);
        return mDBEditor.commit();
    }

    public int loadCounter(){
        return mDB.getInt(COUNTER, 0);
    }

    public boolean saveCurrentStars(int pCurrentStars, int pCurrentLvl){
        // The key is the prefix plus the level, so level 12 is stored under "totalstars12".
        mDBEditor.putInt(TOTAL_STARS + pCurrentLvl, pCurrentStars);
        return mDBEditor.commit();
    }

    public int loadTotalStars(final int pCurrentLvl){
        return mDB.getInt(TOTAL_STARS + pCurrentLvl, 0);
    }

    public boolean saveScoreCurrentLvl(final int pCurrentLvlScore,final short pCurrentLvl){
        // The same scheme applies here: level 3 is stored under "totalscore3".
        mDBEditor.putInt(TOTAL_SCORE + pCurrentLvl, pCurrentLvlScore);
        return mDBEditor.commit();
    }

    public int loadScoreCurrentLvl(final short pCurrentLvl){
        return mDB.getInt(TOTAL_SCORE + pCurrentLvl, 0);
    }

    public boolean saveSoundState(final boolean pState){
        mDBEditor.putBoolean(SOUND_STATE, pState);
        return mDBEditor.commit();
    }

    public boolean loadSoundState(){
        return mDB.getBoolean(SOUND_STATE, true);
    }

    public boolean saveMusicState(final boolean pState){
        mDBEditor.putBoolean(MUSIC_STATE, pState);
        return mDBEditor.commit();
    }

    public boolean loadMusicState(){
        return mDB.getBoolean(MUSIC_STATE, true);
    }

    public boolean saveAutoCameraState(final boolean pState){
        mDBEditor.putBoolean(AUTOCAMERA, pState);
        return mDBEditor.commit();
    }

    public boolean loadAutoCameraState(){
        return mDB.getBoolean(AUTOCAMERA, true);
    }

    public boolean saveFingerFrame(int pFrame){
        mDBEditor.putInt(FINGER_FRAME, pFrame);
        return mDBEditor.commit();
    }

    public int loadFingerFrame(){
        return mDB.getInt(FINGER_FRAME, 0);
    }
    
    public boolean saveLastEpisode(int pFrame){
        mDBEditor.putInt(LAST_EPISODE, pFrame);
        return mDBEditor.commit();
    }

    public int loadLastEpisode(){
        // Like the last level, the last episode defaults to 1.
        return mDB.getInt(LAST_EPISODE, 1);
    }

}
