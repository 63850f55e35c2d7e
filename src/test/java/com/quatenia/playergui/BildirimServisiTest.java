/*
 * Delivers a push Intent to BildirimServisi under Robolectric and checks the lines logged under
 * the tag "ornekmodk": once with sender, data and notification body, and once with the sender
 * only.
 */
package com.quatenia.playergui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BildirimServisiTest
{
	List<String> deliver(Intent message)
	{
		// Cleared first so each call returns only the lines from its own delivery.
		ShadowLog.clear();
		Robolectric.buildService(BildirimServisi.class, message).create().startCommand(0, 1);
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ornekmodk"))
			lines.add(item.msg);
		return lines;
	}

	@Test
	public void logsSenderDataAndNotificationBody()
	{
		Intent full = new Intent("com.google.firebase.MESSAGING_EVENT")
			.putExtra("from", "sender")
			.putExtra("paket", "tr")
			.putExtra("gcm.notification.body", "Yeni sürüm");
		assertEquals(List.of("From: sender", "Message data payload: {paket=tr}", "Message Notification Body: Yeni sürüm"), deliver(full));

		// Without a body extra there is no notification, and without other extras the data is
		// empty, so only the sender line is expected.
		Intent bare = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "sender");
		assertEquals(List.of("From: sender"), deliver(bare));
	}
}
