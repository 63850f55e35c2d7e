/*
 * Holds stateless helpers for the main screen. They check whether the Turkish resource pack folder
 * exists, whether a Minecraft PE version name is accepted and whether a package is installed. They
 * also kill the game's background process and read a whole text file into a string. The methods
 * share no fields, so they can be called in any order.
 */
package com.quatenia.playergui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Islem
{

	public Islem()
	{
		
	}

	/**
	 * Returns true only when /games/com.mojang/resource_packs/tr/ under external storage is a
	 * directory; the read attempt before the check does not change the result, and its exceptions
	 * are swallowed.
	 */
	public Boolean tpYukluMu(Context con)
	{
		String konum="/games/com.mojang/resource_packs/tr/";
		File sdcard = Environment.getExternalStorageDirectory();
		File dosya = new File(sdcard,konum);
		
		FileInputStream ic=null;
		try
		{
			ic = new FileInputStream(dosya);
			
			BufferedReader oku= null;
			InputStreamReader iread = null;
			iread = new InputStreamReader(ic);
			
			oku = new BufferedReader(iread);
			String satir;
			
			String data="";
			
			try {

				while ((satir = oku.readLine()) != null)
				{

					data = data + satir + "\n";

				}
				
			} catch (IOException e1)
			{
			}
			
		}
		catch (FileNotFoundException e)
		{
		}

		if(dosya.isDirectory())
		{
			return new Boolean(true);
		}
		else
		{
			return new Boolean(false);
		}
	}

	public Boolean mcUyumu(String s)
	{
		Boolean donecek=new Boolean(false);

		// Works as a plain substring test: "0.15.1" or "0.14.3" give false, while "1.2.5" or the
		// caller's "0000" fallback give true.
		if(s.contains("0.15")||s.contains("0.14"))
		{
			donecek = new Boolean(false);
		}
		else
		{
			donecek = new Boolean(true);
		}

		return donecek;
	}

	public boolean mcYukluMu(String packageName, Context context)
	{
        boolean app_installed = false;
        PackageManager pm = context.getPackageManager();
        try
		{
            // getPackageInfo throws NameNotFoundException for an absent package, which becomes
            // false; the returned info is discarded.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        }
		catch (PackageManager.NameNotFoundException e)
		{
            app_installed = false;
        }
        return app_installed;
    }

	public void mcyiKapat(Context con)
	{
		ActivityManager am = (ActivityManager) con.getSystemService(Context.ACTIVITY_SERVICE);
		am.killBackgroundProcesses("com.mojang.minecraftpe");
	}

	/**
	 * Appends "\n" to every line, so "a\r\nb" becomes "a\nb\n"; closing the reader also closes the
	 * passed stream.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {

	    BufferedReader reader = new BufferedReader(new InputStreamReader(is));

	    StringBuilder sb = new StringBuilder();

	    String line = null;

	    while ((line = reader.readLine()) != null) {

	      sb.append(line).append("\n");
	    }
	    reader.close();
	    return sb.toString();
	  }

	/**
	 * Any failure to open or read, such as a missing file, reaches the caller as an exception.
	 */
	public static String optionOku(String dosya) throws Exception {
	String readOptions="";

	File filePath = new File(dosya);
	FileInputStream fileInput = new FileInputStream(filePath);
	readOptions = convertStreamToString(fileInput);
	fileInput.close();
	return readOptions;
}

	}
