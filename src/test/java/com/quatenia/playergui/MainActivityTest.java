/*
 * Drives MainActivity under Robolectric against a fake external storage tree and a fake installed
 * game package. Before each test, games/com.mojang is built with resource_packs and minecraftpe; a
 * test may then install the game with a chosen versionName and start the activity. It checks the
 * screen, dialogs, toasts, written files and started intents. Install tests seed
 * minecraftpe/options.txt or global_resource_packs.json, press dilEkle and read the files back.
 * Dialog buttons go through click, which drains the main looper so the click's posted work has run
 * before any assertion.
 */
package com.quatenia.playergui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Package name that the tests expect to be put in the background and then launched.
	 */
	static final String MC = "com.mojang.minecraftpe";

	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Root of the game's data folder on fake external storage; rebuilt by folders before every
	 * test.
	 */
	File mojang;
	File packs;

	/**
	 * mkdirs also creates games/com.mojang as the parent of resource_packs.
	 */
	@Before
	public void folders()
	{
		mojang = new File(Environment.getExternalStorageDirectory(), "games/com.mojang");
		packs = new File(mojang, "resource_packs");
		packs.mkdirs();
		new File(mojang, "minecraftpe").mkdirs();
	}

	/**
	 * Registers MC with the given versionName and a MAIN/LAUNCHER activity, so both a package
	 * lookup and a launcher-intent query for it succeed.
	 */
	void installGame(String versionName)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = MC;
		info.versionName = versionName;
		ShadowPackageManager pm = shadowOf(context.getPackageManager());
		pm.installPackage(info);
		ComponentName game = new ComponentName(MC, MC + ".Launcher");
		pm.addActivityIfNotPresent(game);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(game, launcher);
	}

	MainActivity start()
	{
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Writes options.txt before the activity starts, with version 1.1.0, which
	 * startShowsMainScreen shows brings up no warning dialog.
	 */
	MainActivity startWithOptions(String options) throws IOException
	{
		installGame("1.1.0");
		write(file("minecraftpe/options.txt"), options);
		return start();
	}

	/**
	 * Idling the main looper runs whatever the click posted, such as dismissing the dialog or
	 * starting an activity, before the caller asserts.
	 */
	static void click(AlertDialog dialog, int button)
	{
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads a TextView inside a dialog, for example R.id.alertTitle for the title or
	 * android.R.id.message for the body.
	 */
	static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	File file(String path)
	{
		return new File(mojang, path);
	}

	/**
	 * UTF-8 on both sides so Turkish characters in the files compare exactly.
	 */
	static String read(File file) throws IOException
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	static void write(File file, String text) throws IOException
	{
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void startShowsMainScreen()
	{
		installGame("1.1.0");
		MainActivity activity = start();

		// The resource texts hold placeholders, and the screen must show them with "+author" and
		// "+modname" replaced.
		assertEquals(context.getString(R.string.hakkinda_yazi).replace("+author", "OrnekYazar"),
			((TextView) activity.findViewById(R.id.mainTextView)).getText().toString());
		assertEquals(context.getString(R.string.neye_yarar).replace("+modname", "Player Render HUD"),
			((TextView) activity.findViewById(R.id.neyeYararTextView)).getText().toString());
		assertEquals(context.getString(R.string.kur_dugme), activity.dilEkle.getText().toString());
		Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
		assertNotNull(toolbar.getLogo());
		assertNotNull(toolbar.getMenu().findItem(R.id.action_about));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void missingResourcePacksFolderIsCreated()
	{
		// File.delete removes only an empty directory; folders has just made resource_packs empty,
		// so it is missing when the activity starts.
		packs.delete();
		installGame("1.1.0");
		MainActivity activity = start();

		assertTrue(packs.isDirectory());
		String warning = context.getString(R.string.eksik_klasor_yazi);
		// The same warning text must appear both in the rspck view and in a toast.
		assertEquals(warning, ((TextView) activity.findViewById(R.id.rspck)).getText().toString());
		assertEquals(warning, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installCopiesUnpacksRegistersSwitchesLanguageAndLaunchesGame() throws Exception
	{
		// Only the game_language line may change: en_US becomes tr_TR, while gfx_viewdistance:96
		// stays.
		MainActivity activity = startWithOptions("game_language:en_US\ngfx_viewdistance:96\n");
		activity.dilEkle.performClick();

		// The zip is copied into resource_packs and also unpacked into its own folder holding
		// manifest.json.
		assertTrue(new File(packs, "Player Render HUD ornekmod.example.zip").isFile());
		assertTrue(new File(packs, "Player Render HUD/manifest.json").isFile());
		JSONArray registered = new JSONArray(read(file("minecraftpe/global_resource_packs.json")));
		assertEquals(1, registered.length());
		assertEquals("Moviment", registered.getJSONObject(0).getString("pack_id"));
		assertEquals("0.1", registered.getJSONObject(0).getString("version"));
		assertEquals("game_language:tr_TR\ngfx_viewdistance:96\n", read(file("minecraftpe/options.txt")));
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The shadow records the package given to killBackgroundProcesses, so the game must be
		// stopped before it is launched.
		assertEquals(MC, shadowOf(am).getBackgroundPackage());
		assertEquals(MC, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
		assertEquals(context.getString(R.string.kurulum_tamam_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registrationPutsPackFirstOnceAndKeepsOtherPacks() throws Exception
	{
		MainActivity activity = startWithOptions("game_language:en_US\n");
		File json = file("minecraftpe/global_resource_packs.json");
		// An empty registry file must still end up as a JSON array with the pack at index 0.
		write(json, "");
		activity.dilEkle.performClick();
		assertEquals("Moviment", new JSONArray(read(json)).getJSONObject(0).getString("pack_id"));
		// Another pack whose version is an array: after each of two installs the list holds
		// exactly two entries, Moviment first and the other pack with its version intact, so a
		// repeat install adds no duplicate.
		write(json, "[\n{\"pack_id\":\"other\",\"version\":[1,0,0]}\n]\n");

		for (int install = 0; install < 2; install++)
		{
			activity.dilEkle.performClick();
			JSONArray registered = new JSONArray(read(json));
			assertEquals(2, registered.length());
			assertEquals("Moviment", registered.getJSONObject(0).getString("pack_id"));
			assertEquals(1, registered.getJSONObject(1).getJSONArray("version").getInt(0));
		}
	}

	@Test
	public void unknownLanguageLeavesOptionsAndDoesNotLaunch() throws Exception
	{
		// With game_language:xx_XX the options file must stay as written, and no activity may be
		// started.
		MainActivity activity = startWithOptions("game_language:xx_XX\n");
		activity.dilEkle.performClick();

		assertEquals("game_language:xx_XX\n", read(file("minecraftpe/options.txt")));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unzipRefusesEntryOutsideTarget() throws Exception
	{
		// Its single entry "../x" would resolve to cacheDir/x, one level above target.
		File zip = new File(context.getCacheDir(), "evil.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("../x"));
		out.write(1);
		out.close();
		File target = new File(context.getCacheDir(), "target");

		// unzip must throw rather than write outside target, and the file must not exist
		// afterwards.
		assertThrows(IOException.class, () -> MainActivity.unzip(zip, target));
		assertFalse(new File(context.getCacheDir(), "x").exists());
	}

	@Test
	public void missingGameWarnsAndExitsThroughAd()
	{
		// No installGame here, so the game package is absent.
		MainActivity activity = start();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(context.getString(R.string.uyari), text(dialog, R.id.alertTitle));
		assertEquals(context.getString(R.string.mcpe_yok), text(dialog, android.R.id.message));
		assertEquals(context.getString(R.string.cik_dugme), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		// In the shown InterstitialAd, show clears the loaded flag, so false means show ran when
		// the exit button was pressed.
		assertFalse(activity.mInterstitialAd.isLoaded());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void oldGameWarnsWithItsVersionAndExits()
	{
		// Both old versions must bring up the warning with the version put in for "+a".
		for (String version : new String[] {"0.15.1", "0.14.0"})
		{
			installGame(version);
			MainActivity activity = start();
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

			// Literal Turkish texts pin the actual wording of the title and the button, not just
			// the resource lookups.
			assertEquals("Uyarı", text(dialog, R.id.alertTitle));
			assertEquals(context.getString(R.string.uyumsuz_surum).replace("+a", version), text(dialog, android.R.id.message));
			assertEquals("Çık", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
			click(dialog, DialogInterface.BUTTON_NEGATIVE);
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void installedPackTurnsButtonIntoUpdate()
	{
		installGame("1.1.0");
		// An existing resource_packs/tr folder counts as an installed pack, so the button reads as
		// update instead of install.
		new File(packs, "tr").mkdirs();

		assertEquals(context.getString(R.string.guncelle_dugme), start().dilEkle.getText().toString());
	}

	@Test
	public void aboutMenuShowsAuthorAndItsThreeButtons()
	{
		installGame("1.1.0");
		MainActivity activity = start();
		// Expected VIEW URI for each button, in the same order as buttons; null means the neutral
		// button starts nothing.
		String[] uris = {"https://play.google.com/store/apps/developer?id=", "http://ornekmod.example", null};
		int[] buttons = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL};

		for (int b = 0; b < buttons.length; b++)
		{
			// The menu is opened again on each round because every button closes the dialog.
			shadowOf(activity).clickMenuItem(R.id.action_about);
			AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
			assertEquals(context.getString(R.string.hakkinda), text(dialog, R.id.alertTitle));
			assertEquals(activity.hakkimda, text(dialog, android.R.id.message));
			click(dialog, buttons[b]);

			Intent started = shadowOf(activity).getNextStartedActivity();
			if (uris[b] == null)
				assertNull(started);
			else
			{
				assertEquals(Intent.ACTION_VIEW, started.getAction());
				assertEquals(uris[b], started.getDataString());
			}
			assertFalse(dialog.isShowing());
		}
	}
}
