// Stand-in for the mobile ads SDK's entry point. The ad network is not rebuilt; nothing is sent.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
	public static void initialize(Context context, String applicationId)
	{
	}
}
