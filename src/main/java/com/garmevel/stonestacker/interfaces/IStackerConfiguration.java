/*
 * Shared game constants, read unqualified by implementing classes such as TriangleFactory: size
 * multipliers, a level height factor, a standard size, episode counts and store page strings.
 */
package com.garmevel.stonestacker.interfaces;

/**
 * @Description Class that describe static configuration
 */
public interface IStackerConfiguration {

    public static final int MDF_LVLHEIGHT = 3;
    public static final float BODY_SIZE_MODIFIER = 0.97f;
    public static final float TEXTURE_SIZE_MODIFIER = 0.7f;

    public static final int STANDART_SIZE = 15;

    /**
     * 4 episodes of 15 levels each gives 60 levels.
     */
    public static final short EPISODE_COUNT = 4;
    public static final short EPISODE_LEVELS_COUNT = 15;
    
    public static final String MORE_GAMES_LINK = "https://market.android.com/details?id=com.zallera.stonestacker_kr";
    public static final String REVIEW_LINK = "https://market.android.com/details?id=com.zallera.stonestacker_kr";

}
