/*
 * Receives Firebase Cloud Messaging messages and only logs them: first the sender, then the data
 * map when it is non-empty, then the notification body when a notification part is present.
 * Nothing is shown to the user or stored.
 */
package com.quatenia.playergui;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class BildirimServisi extends FirebaseMessagingService
{
	String TAG="ornekmodk";
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		Log.d(TAG, "From: " + remoteMessage.getFrom());
        //Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0)
		{
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        //Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
		{
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
	}
}
