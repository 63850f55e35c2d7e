package com.quatenia.playergui;

public final class BuildConfig
{
    public final static boolean DEBUG = false;
}
