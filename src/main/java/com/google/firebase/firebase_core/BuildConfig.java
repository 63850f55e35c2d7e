package com.google.firebase.firebase_core;

public final class BuildConfig
{
    public final static boolean DEBUG = false;
}
