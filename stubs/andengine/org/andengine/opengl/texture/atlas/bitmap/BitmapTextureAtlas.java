/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;
import java.util.List;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;

/** A texture that holds images placed into it; loading only marks it loaded here. */
public class BitmapTextureAtlas {
	private final int mWidth, mHeight;
	private final List<AssetBitmapTextureAtlasSource> mSources = new ArrayList<AssetBitmapTextureAtlasSource>();
	private boolean mLoaded;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void addTextureAtlasSource(final AssetBitmapTextureAtlasSource pSource, final int pX, final int pY) {
		if (pX + pSource.getTextureWidth() > mWidth || pY + pSource.getTextureHeight() > mHeight) {
			throw new IllegalArgumentException("Supplied pTextureAtlasSource must not exceed bounds of Texture.");
		}
		mSources.add(pSource);
	}

	public List<AssetBitmapTextureAtlasSource> getTextureAtlasSources() {
		return mSources;
	}

	public void load() {
		mLoaded = true;
	}

	public void unload() {
		mLoaded = false;
	}

	public boolean isLoadedToHardware() {
		return mLoaded;
	}
}
