/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An image in the assets; its size is read from the PNG header. */
public class AssetBitmapTextureAtlasSource {
	private final String mAssetPath;
	private final int mWidth, mHeight;

	private AssetBitmapTextureAtlasSource(final String pAssetPath, final int pWidth, final int pHeight) {
		mAssetPath = pAssetPath;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public static AssetBitmapTextureAtlasSource create(final AssetManager pAssetManager, final String pAssetPath) {
		try (InputStream in = pAssetManager.open(pAssetPath)) {
			final DataInputStream data = new DataInputStream(in);
			data.skipBytes(16);
			return new AssetBitmapTextureAtlasSource(pAssetPath, data.readInt(), data.readInt());
		} catch (final IOException e) {
			throw new IllegalArgumentException("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
	}

	public int getTextureWidth() {
		return mWidth;
	}

	public int getTextureHeight() {
		return mHeight;
	}

	@Override
	public String toString() {
		return mAssetPath;
	}
}
