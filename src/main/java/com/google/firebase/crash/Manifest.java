/*
 * Declares the messaging permission name as a compile-time string constant.
 */
package com.google.firebase.crash;

public final class Manifest
{
    public static final class permission
    {
        public final static String C2D_MESSAGE="com.quatenia.playergui.permission.C2D_MESSAGE";
    }
}
