// Stand-in for the on-device IDE's logcat hook. There is no IDE here, so it does nothing.
package adrt;

import android.content.Context;

public class ADRTLogCatReader
{
	public static void onContext(Context context, String idePackage)
	{
	}
}
