// Stand-in for the push SDK's message, read from the delivered Intent's extras: "from" is the
// sender, "gcm.notification.body" the notification body, and every other String extra the data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage
{
	private static final String FROM = "from";
	private static final String BODY = "gcm.notification.body";

	private final String from;
	private final Map<String, String> data = new HashMap<String, String>();
	private final Notification notification;

	RemoteMessage(Bundle extras)
	{
		Bundle bundle = extras == null ? new Bundle() : extras;
		from = bundle.getString(FROM);
		for (String key : bundle.keySet())
		{
			Object value = bundle.get(key);
			if (!key.equals(FROM) && !key.equals(BODY) && value instanceof String)
				data.put(key, (String) value);
		}
		notification = bundle.containsKey(BODY) ? new Notification(bundle.getString(BODY)) : null;
	}

	public String getFrom()
	{
		return from;
	}

	public Map<String, String> getData()
	{
		return data;
	}

	public Notification getNotification()
	{
		return notification;
	}

	public static class Notification
	{
		private final String body;

		Notification(String body)
		{
			this.body = body;
		}

		public String getBody()
		{
			return body;
		}
	}
}
