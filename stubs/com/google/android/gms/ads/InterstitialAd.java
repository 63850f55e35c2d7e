// Stand-in for the mobile ads SDK's interstitial ad. The ad network is not rebuilt: loadAd makes an
// ad ready at once, and show uses it up and closes it at once, as if the person closed it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private boolean loaded;
	private AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void loadAd(AdRequest request)
	{
		loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		if (listener != null)
			listener.onAdClosed();
	}
}
