/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.opengl.font;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.andengine.opengl.texture.TextureManager;

/**
 * A font in the BMFont text format: its .fnt file and page images are read from the assets when it
 * is made, so a missing font fails here, as on a device.
 */
public class BitmapFont {
	private final Map<Character, Integer> mLetterAdvances = new HashMap<Character, Integer>();
	private int mLineHeight;

	public BitmapFont(final TextureManager pTextureManager, final AssetManager pAssetManager, final String pAssetPath) {
		final String directory = pAssetPath.contains("/") ? pAssetPath.substring(0, pAssetPath.lastIndexOf('/') + 1) : "";
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(pAssetManager.open(pAssetPath), "UTF-8"))) {
			String line;
			while ((line = reader.readLine()) != null) {
				final Map<String, String> values = parse(line);
				if (line.startsWith("common ")) {
					mLineHeight = Integer.parseInt(values.get("lineHeight"));
				} else if (line.startsWith("page ")) {
					pAssetManager.open(directory + values.get("file").replace("\"", "")).close();
				} else if (line.startsWith("char ")) {
					mLetterAdvances.put((char) Integer.parseInt(values.get("id")), Integer.parseInt(values.get("xadvance")));
				}
			}
		} catch (final IOException e) {
			throw new IllegalStateException("Failed loading BitmapFont. AssetPath: " + pAssetPath, e);
		}
	}

	private static Map<String, String> parse(final String pLine) {
		final Map<String, String> values = new HashMap<String, String>();
		for (final String pair : pLine.split(" ")) {
			final int equals = pair.indexOf('=');
			if (equals > 0) values.put(pair.substring(0, equals), pair.substring(equals + 1));
		}
		return values;
	}

	public void load() {
	}

	public int getLineHeight() {
		return mLineHeight;
	}

	public int getLetterAdvance(final char pCharacter) {
		final Integer advance = mLetterAdvances.get(pCharacter);
		if (advance == null) throw new IllegalArgumentException("Letter '" + pCharacter + "' not found.");
		return advance;
	}
}
