package com.garmevel.stonestacker.interfaces;

/**
 * @Description Class that describe CONSTANTS for level loading process
 */
public interface ILevelConstants {
    public static final String TAG_LEVEL = "level";
    public static final String TAG_BAR = "bar";
    public static final String TAG_ROOT = "root";
}
