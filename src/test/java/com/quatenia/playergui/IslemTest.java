/*
 * Checks that Islem.optionOku reads a file and returns its text with each CRLF line ending turned
 * into LF.
 */
package com.quatenia.playergui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class IslemTest
{
	@Test
	public void optionOkuTurnsCrLfIntoLf() throws Exception
	{
		File options = File.createTempFile("options", ".txt");
		options.deleteOnExit();
		// Both lines end in CRLF, the last one included.
		Files.write(options.toPath(), "game_language:en_US\r\ngfx_viewdistance:96\r\n".getBytes());

		assertEquals("game_language:en_US\ngfx_viewdistance:96\n", Islem.optionOku(options.getPath()));
	}
}
