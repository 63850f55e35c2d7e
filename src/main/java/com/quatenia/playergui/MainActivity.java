/*
 * Copies a mod resource pack from the app's assets into Minecraft PE's resource_packs folder,
 * registers it in global_resource_packs.json, sets the game language in options.txt to tr_TR and
 * launches the game, with ads around these steps. onCreate fills the texts, makes sure the pack
 * folder exists and checks that the game is installed and of an accepted version, blocking with a
 * non-cancelable dialog otherwise. The install button runs kurulumuBaslat, which copies the zip
 * and calls jsonUpdate. jsonUpdate calls diliTürkçeYap, which shows a loaded interstitial or
 * starts the game, and kurulumuBaslat then extracts the zip. All file work runs on the main
 * thread.
 */
package com.quatenia.playergui;

import adrt.ADRTLogCatReader;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

public class MainActivity extends AppCompatActivity
{
	Button dilEkle;

	private ProgressDialog mProgressDialog;

	FirebaseAnalytics mFirebaseAnalytics;

	Islem islem;
	InterstitialAd mInterstitialAd;

	Boolean mcUyumluMu;
	Boolean mcYukluMu;
	

	ProgressDialog pD;

	int topDeneme;

	/**
	 * Resolved once when the activity object is constructed; every storage path below is built
	 * from it.
	 */
	String sdcard = Environment.getExternalStorageDirectory().toString();
	String resourcePackDir = sdcard+"/games/com.mojang/resource_packs/";// /storage/emulated/0/games/com.mojang/resource_packs/
	String behaviorPackDir = sdcard+"/games/com.mojang/resource_packs/";// /storage/emulated/0/games/com.mojang/resource_packs/
	/**
	 * Names both the asset that kurulumuBaslat reads and the copy it writes into resourcePackDir.
	 */
	String zipAdi="Player Render HUD ornekmod.example.zip";
	String pİsmi="Player Render HUD";

	String author="OrnekYazar";
	 /**
	  * Written as the pack_id in global_resource_packs.json, and also searched for as plain text
	  * to tell whether the pack is already registered.
	  */
	 String uuid="Moviment";
	 String version="0.1";

	int deneme=0;

	/**
	 * These hold placeholder text until yazilariAyarla loads string resources; baslangicKontrolu
	 * may change updateText and buttonText afterwards.
	 */
	String updateText="yazi";
	String hakkimda="yazi";
	String buttonText="yazi";

	String unzipLocation = sdcard+"/unzipFolder/";
	String StorezipFileLocation=resourcePackDir+zipAdi;
	String DirectoryName=resourcePackDir+pİsmi;
	String indirDialogYazi="Dil Dosyası İndiriliyor...";

	public static final int progress_bar_type = 0;
	private static String url = "http://depo.ornekmod.example/ornekmodce/tr_TR.zip";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		// File copying, extraction and the JSON and options rewrites all run on the main thread,
		// so the thread policy permits every operation.
		StrictMode.ThreadPolicy policy=new   StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);

		// Must run before baslangicKontrolu, which fills "+a" in updateText and may overwrite
		// buttonText, and before buttonText is put on the button.
		yazilariAyarla();

		islem=new Islem();

		resouce_packVarMi();

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

		MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

		// The dialogs shown here touch mInterstitialAd only when a button is pressed, which
		// happens after the ad object below is created.
		baslangicKontrolu();

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		// Starts loading the first interstitial; diliTürkçeYap and the dialog listeners show it
		// only if isLoaded reports it ready by then.
		requestNewInterstitial();



		AdView mAdView = findViewById(R.id.adView);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		mAdView.loadAd(adRequest);

		
		//toolbar olayı başlıyor
		
		Toolbar toolbar = findViewById(R.id.my_toolbar);

		setSupportActionBar(toolbar);
		
		toolbar.setLogo(R.drawable.ic_launcher);
		
		
		dilEkle=findViewById(R.id.dilEkle);
		// Shows either the install label or, when the tr folder was found, the update label chosen
		// in baslangicKontrolu.
		dilEkle.setText(buttonText);
		dilEkle.setOnClickListener(new InstallClickListener());
		dilEkle.setVisibility(View.VISIBLE);
	}

	/**
	 * Loads display texts and fills literal placeholders: "+author" becomes "OrnekYazar" and
	 * "+modname" becomes "Player Render HUD".
	 */
	private void yazilariAyarla()
	{
		hakkimda=getString(R.string.hakkinda_yazi);
		hakkimda=hakkimda.replace("+author",author);
		
		String neyeYarar=getString(R.string.neye_yarar);
		neyeYarar=neyeYarar.replace("+modname",pİsmi);
		
		
		TextView hYazi=findViewById(R.id.mainTextView);
		hYazi.setText(hakkimda);
		
		TextView neyeYararT=findViewById(R.id.neyeYararTextView);
		neyeYararT.setText(neyeYarar);
		
		updateText=getString(R.string.uyumsuz_surum);
		
		buttonText=getString(R.string.kur_dugme);
	}

	class InstallClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view)
		{
			kurulumuBaslat();
		}
	}
	
	/**
	 * Extracts every archive entry under targetDirectory, creating directories for directory
	 * entries and for the parents of file entries, and overwriting existing files; closing zis in
	 * finally also closes the wrapped file streams.
	 */
	public static void unzip(File zipFile, File targetDirectory) throws IOException {
    FileInputStream fis = new FileInputStream( zipFile );
    BufferedInputStream bis = new BufferedInputStream( fis );
    ZipInputStream zis = new ZipInputStream(bis);
    try {
        String targetPath = targetDirectory.getCanonicalPath() + File.separator;
        ZipEntry ze;
        int count;
        byte[] buffer = new byte[8192];
        while ((ze = zis.getNextEntry()) != null) {
				String fileName = ze.getName();
            File file = new File(targetDirectory, fileName);
            String filePath = file.getCanonicalPath();
            // With target /x/p, an entry "../q" resolves to /x/q, does not start with "/x/p/", and
            // aborts with an IOException, leaving entries already written in place; an entry
            // resolving to the target itself passes the second test.
            if (!filePath.startsWith(targetPath) && !(filePath + File.separator).equals(targetPath))
					throw new IOException("Zip entry outside target directory: " + fileName);
            File dir = ze.isDirectory() ? file : file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs())
					throw new FileNotFoundException("Failed to ensure directory: " +
																						 dir.getAbsolutePath());
            if (ze.isDirectory())
					continue;
            FileOutputStream fout = new FileOutputStream(file);
            try {
					while ((count = zis.read(buffer)) != -1)
						fout.write(buffer, 0, count);
            } finally {
					fout.close();
}
    }
} finally {
    zis.close();
}
}
	
	
	
	/**
	 * loadAd returns at once and the ad loads in the background, so callers check isLoaded before
	 * calling show.
	 */
	private void requestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder()
			.addTestDevice("TEST_DEVICE_ID")
			.build();

		mInterstitialAd.loadAd(adRequest);
	}

	

	/**
	 * Runs once from onCreate: notes whether the tr folder exists, reads the game's version name
	 * and warns on an unaccepted one, switches the button label for updates, and blocks with a
	 * dialog when the game is not installed.
	 */
	private void baslangicKontrolu()
	{
		// Stays "0000" when the game is missing; mcUyumu("0000") returns true, so in that case
		// only the missing-game dialog appears.
		String versionName = "0000";
		Boolean tpYukluMu=islem.tpYukluMu(MainActivity.this);


		try
		{
			PackageInfo info = getPackageManager().getPackageInfo("com.mojang.minecraftpe", 0);
			versionName = info.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{

		}


		mcUyumluMu=islem.mcUyumu(versionName);

		if(!mcUyumluMu)
		{
			// For example, with game version "0.14.2" each "+a" in the warning text becomes
			// "0.14.2".
			updateText=updateText.replace("+a",versionName);
			// The dialog is non-cancelable, so the only way out is the exit button, whose listener
			// ends the activity after an optional ad.
			new AlertDialog.Builder(this)
				.setTitle("Uyarı")
				.setMessage(updateText)
				.setNegativeButton("Çık", new UpdateWarningListener())
				.setCancelable(false)
				.show();
		}

		if(tpYukluMu)
		{
			buttonText=getString(R.string.guncelle_dugme);
		}


		mcYukluMu=islem.mcYukluMu("com.mojang.minecraftpe",MainActivity.this);

		if(!mcYukluMu)
		{
			new AlertDialog.Builder(this)
				.setTitle(getString(R.string.uyari))
				.setMessage(getString(R.string.mcpe_yok))
				.setNegativeButton(getString(R.string.cik_dugme),new McpeMissingListener())
				.setCancelable(false)
				.show();
		}
	}
	
	/**
	 * Adds this pack as the first element of the array in global_resource_packs.json, then
	 * continues with diliTürkçeYap; lines containing "pack_id" are counted to decide whether a
	 * comma must follow the new entry.
	 */
	private void jsonUpdate() {
		 File sdcard = new File(this.sdcard);
		 File globalresourcepacksjson = new File(sdcard, "/games/com.mojang/minecraftpe/global_resource_packs.json");
		 FileInputStream fIS;

		 StringBuffer fileContent = new StringBuffer("");
		 String line = " ";int i=0;
		if (globalresourcepacksjson.length() > 0) {
		    try {
		     fIS = new FileInputStream(globalresourcepacksjson);
		        BufferedReader reader = new BufferedReader(new InputStreamReader(fIS));

		            while ((line = reader.readLine()) != null) {

		                fileContent.append(line + "\n");

						if (line.contains("\"pack_id\"")) {

							i++;
						}

					}
		            reader.close();

		            // Opening the output stream truncates the file, so this happens only after the
		            // whole content has been read and the reader closed.
		            FileOutputStream fOS = new FileOutputStream(globalresourcepacksjson);
				OutputStreamWriter oSW = new OutputStreamWriter(fOS);
				String kayitElemaniVirgulu = " ";
				// With one existing entry line holding a pack_id, i is 1: the output is "[", the
				// new entry, a line starting with ",", then the old content without its first "[".
				// For "[]", i is 0 and a space takes the comma's place, ending in " ]".
				if (i > 0) {
					kayitElemaniVirgulu = ",";
				}
				if (!fileContent.toString().contains(uuid)) {
					String ekletilecekJson = "[\n" + "{\"pack_id\":\"" + uuid +
								"\", \"version\":\"" + version + "\"}\n" + kayitElemaniVirgulu +
								fileContent.toString().replaceFirst("\\[", "");
					oSW.append(ekletilecekJson);
						} else {
								oSW.append(fileContent.toString());
						}
					oSW.close();
			fOS.close();
						// Reached only after reading and writing succeed; any exception in this
						// branch is swallowed, and the language step and the launch are skipped.
						diliTürkçeYap();
         } catch (Exception e) {
		}
}
		else
	 {
		    try{
		        // With no file present, or an empty one, it is created and filled with a one-entry array.
		        globalresourcepacksjson.createNewFile();

		     fIS = new FileInputStream(globalresourcepacksjson);

		        BufferedReader reader = new BufferedReader(new InputStreamReader(fIS));

		            FileOutputStream fOS = new FileOutputStream(globalresourcepacksjson);
		        	OutputStreamWriter oSW = new OutputStreamWriter(fOS);


		            String ekletilecekJson = "[\n" +
		                "{\"pack_id\":\"" + uuid + "\", \"version\":\"" + version + "\"}\n" + "]";

		            oSW.append(ekletilecekJson);

		            oSW.close();fOS.close();reader.close();
	
		diliTürkçeYap();	

		} catch (IOException e) { }

		}
	}

	/**
	 * Reads options.txt, replaces every occurrence of the first listed language code found there
	 * with tr_TR and writes the file back. It then shows a loaded interstitial that launches the
	 * game when closed, or launches the game at once. When no listed code occurs, nothing is
	 * written or launched.
	 */
	private void diliTürkçeYap()
	{
		File file;File sdcard;
		sdcard = new File(this.sdcard);
		file = new File(sdcard, "/games/com.mojang/minecraftpe/options.txt");
		Log.e("ornekmodk", file.toString());

		String[] options = { "en_GB", "de_DE", "tr_TR", "en_US", "es_ES", "es_MX", "fr_CA", "fr_FR", "it_IT", "ja_JP", "ko_KR", "pt_BR", "pt_PT", "ru_RU", "zh_CN", "zh_TW" };
		
		try {
			InputStream fis=new FileInputStream(file.toString());
			String dilBilgileri = "";
			try {
				dilBilgileri = IOUtils.toString(fis); 
				
				
			} finally {
			    // The scan sits in the finally block, so if reading fails it runs over the empty
			    // string, matches nothing, and the exception then reaches the outer catch.
			    fis.close();
				
			// Any language code found in options.txt is switched to tr_TR
			for (int j = 0; j < options.length; j++) {
					
					String option = options[j];
				
							// Codes are tried in array order and the first hit ends the method: a
							// file with "en_US" gets every en_US replaced. A file already holding
							// tr_TR, and neither en_GB nor de_DE, is rewritten unchanged and the
							// game is still launched.
							if (dilBilgileri.contains(option)) {
                                String optionsContentNew = dilBilgileri.replace(option, "tr_TR");
								
								FileUtils.writeStringToFile(file, optionsContentNew);
								Log.e("ornekmodkkkk", option+" VAR");
								
								if(mInterstitialAd.isLoaded())
								{
									// The listener is attached before show so that closing the ad
									// launches the game.
									mInterstitialAd.setAdListener(new LaunchAfterAdListener());

									mInterstitialAd.show();Toast.makeText(this,getString(R.string.kurulum_tamam_toast),Toast.LENGTH_SHORT).show();
								}
								else
								{
									mcpeBaslat();
								}
                                return;
                            }
						else
								{
						Log.e("ornekmodkkkk", option+" YOK");
							
					}
				
				
			}
			}
		}
		catch(Exception e)
		{
			Log.e("ornekmodk", e.toString());
		}
	}
	
	
	
	/**
	 * Kills any background game process, then starts the game's launcher activity.
	 */
	private void mcpeBaslat()
	{
		islem.mcyiKapat(getApplicationContext());

		Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.mojang.minecraftpe");
		startActivity(LaunchIntent);
	}

	class LaunchAfterAdListener extends AdListener
	{

		@Override
		public void onAdClosed()
		{
			// Start the activity to launch MCPE again.
			mcpeBaslat();
			// A shown interstitial cannot be shown again, so a fresh one is loaded for the next
			// use.
			requestNewInterstitial();
		}
	}

	/**
	 * Exit path of the version warning: the activity ends after the interstitial is closed, or at
	 * once when none is loaded.
	 */
	class UpdateWarningListener implements DialogInterface.OnClickListener
	{
		class UpdateWarningAdListener extends AdListener
		{

			@Override
			public void onAdClosed()
			{
				finish();
			}
		}

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			mInterstitialAd.setAdListener(new UpdateWarningAdListener());
			if(mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
			}
			else
			{
				finish();
			}
		}
	}
	class McpeMissingListener implements DialogInterface.OnClickListener
	{
		class McpeMissingAdListener extends AdListener
		{

			@Override
			public void onAdClosed()
			{
				finish();
			}
		}
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			mInterstitialAd.setAdListener(new McpeMissingAdListener());
			if(mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
			}
			else
			{
				finish();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.app_bar, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Only action_about is handled; every item still goes to the superclass afterwards.
		switch (item.getItemId()) {
			case R.id.action_about:
				//popup hakkında yapacağız
				
				new AlertDialog.Builder(this)
					.setTitle(getString(R.string.hakkinda))
					.setMessage(hakkimda)
					.setNegativeButton(getString(R.string.diger_uygulamalarim), new DeveloperStoreListener())
					.setCancelable(true)
					.setPositiveButton("OrnekMod", new WebsiteListener())
					.setNeutralButton(getString(R.string.anladim), new DismissListener())
					.show();
				
				break;

			
		}
		return super.onOptionsItemSelected(item);
	}

	
	class DeveloperStoreListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("https://play.google.com/store/apps/developer?id="));
			startActivity(i);
		}
	}
	
	class WebsiteListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse("http://ornekmod.example"));
			startActivity(i);
		}
	}
	class DismissListener implements DialogInterface.OnClickListener
	{

		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			dialog.dismiss();
		}
	}

	/**
	 * Called from both onCreate and onResume, so the folder is recreated if it was removed while
	 * the app was away; the notice text and toast appear only when it was missing, and the text is
	 * not cleared later.
	 */
	private void resouce_packVarMi() {
		String konum = sdcard+"/games/com.mojang/resource_packs/";
		File file = new File(konum);
		if (!file.isDirectory()) {
			// mkdirs also creates the missing game folders above it; its result is not checked.
			file.mkdirs();
			((TextView)findViewById(R.id.rspck)).setText(getString(R.string.eksik_klasor_yazi));
			Toast.makeText(getApplicationContext(), getString(R.string.eksik_klasor_yazi), Toast.LENGTH_LONG).show();
		}
	}

	 
	
	 private boolean internetKullanılabilirMi() {
        try {
            InetAddress ipAddr = InetAddress.getByName("google.com");

            // An InetAddress never equals a String, so this returns true whenever the name
            // resolves and false when the lookup throws.
            return !ipAddr.equals("");
        } catch (Exception e) {
            return false;
        }

    }
	
	/**
	 * Copies the zip asset into resourcePackDir, registers it and switches the language through
	 * jsonUpdate, and only then extracts the copy into a folder named after pİsmi.
	 */
	private void kurulumuBaslat() {
	
		AssetManager assetManager = getAssets();

        InputStream in;
        OutputStream out;

        try {
            in = assetManager.open(zipAdi);

            String fullPath = resourcePackDir+zipAdi;

            out = new FileOutputStream(fullPath);
            copyFile(in, out);
            in.close();
            out.flush();
            out.close();

        } catch (IOException e) {
            Log.e("ornekmodkk", "Failed to copy asset file: ", e);
            // Without the copied pack there is nothing to register, unpack or launch.
            return;
        }
        // jsonUpdate may already send the game's launch intent, so the extraction below starts
        // after that.
        jsonUpdate();

        try {
            
            File zipFile = new File(resourcePackDir+zipAdi);
            
            unzip(zipFile,new File(resourcePackDir+"/"+pİsmi));
        } catch(IOException e) {
            Log.e("ornekmodk zip cikarma", e.toString());
        }
	}

	 /**
	  * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, so the
	  * caller closes both.
	  */
	 private void copyFile(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[1024];
    int read;
    while((read = in.read(buffer)) != -1) {
        out.write(buffer, 0, read);
    }
    }
	
	@Override
	protected void onResume()
	{
		resouce_packVarMi();
		super.onResume();
	}


	private void gecikme() {
		}
}
