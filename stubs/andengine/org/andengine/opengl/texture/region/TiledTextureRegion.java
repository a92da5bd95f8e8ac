/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/** An image cut into equal tiles; its width and height are one tile's. */
public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final BitmapTextureAtlas pTexture, final float pX, final float pY, final float pWidth, final float pHeight,
			final int pTileColumns, final int pTileRows) {
		super(pTexture, pX, pY, pWidth / pTileColumns, pHeight / pTileRows);
	}
}
