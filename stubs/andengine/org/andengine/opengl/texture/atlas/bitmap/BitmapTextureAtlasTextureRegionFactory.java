/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	public static TextureRegion createFromSource(final BitmapTextureAtlas pAtlas, final AssetBitmapTextureAtlasSource pSource,
			final int pX, final int pY) {
		pAtlas.addTextureAtlasSource(pSource, pX, pY);
		return new TextureRegion(pAtlas, pX, pY, pSource.getTextureWidth(), pSource.getTextureHeight());
	}

	public static TiledTextureRegion createTiledFromSource(final BitmapTextureAtlas pAtlas, final AssetBitmapTextureAtlasSource pSource,
			final int pX, final int pY, final int pTileColumns, final int pTileRows) {
		pAtlas.addTextureAtlasSource(pSource, pX, pY);
		return new TiledTextureRegion(pAtlas, pX, pY, pSource.getTextureWidth(), pSource.getTextureHeight(), pTileColumns, pTileRows);
	}
}
