/*
 * Loads images from the assets' gfx folder and makes sprites on them, through one instance per
 * activity. Each new image gets its own atlas, sized to it, which is loaded at once and recorded
 * in textureArray. The region is cached: by file name for plain and button sprites, and by file
 * name plus grid for animated ones. Sprites made from the same key share one region.
 * resetAllTexture unloads every recorded atlas and empties both caches, so sprites made earlier
 * keep regions whose textures are no longer loaded.
 */
package net.daldelor.osomatsutrump;

import java.util.ArrayList;
import java.util.HashMap;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Makes sprites from the images in assets/gfx. Each image is loaded once into a texture of its own
 * size and kept until resetAllTexture, so every call returns a new sprite on the cached region.
 */
public class ResourceUtil {
	private static final String GFX_PATH = "gfx/";
	/**
	 * The shared instance; it is replaced whenever another activity asks for it.
	 */
	private static ResourceUtil self;
	private BaseGameActivity activity;
	/**
	 * Plain and tiled regions live in separate pools, so one file used both ways is loaded twice.
	 */
	private HashMap<String, TextureRegion> textureRegionPool = new HashMap<String, TextureRegion>();
	private HashMap<String, TiledTextureRegion> tiledTextureRegionPool = new HashMap<String, TiledTextureRegion>();
	/**
	 * Every atlas made by either pool, kept only so that resetAllTexture can unload it.
	 */
	private ArrayList<BitmapTextureAtlas> textureArray = new ArrayList<BitmapTextureAtlas>();

	private ResourceUtil(BaseGameActivity activity) {
		this.activity = activity;
	}

	/**
	 * A new activity gets a new instance, since the textures belong to its engine.
	 */
	public static ResourceUtil getInstance(BaseGameActivity activity) {
		// Compared by identity. A different activity drops the old caches without unloading their
		// atlases.
		if (self == null || self.activity != activity) {
			self = new ResourceUtil(activity);
		}
		return self;
	}

	public Sprite getSprite(String fileName) {
		return new Sprite(0, 0, getTextureRegion(fileName), activity.getVertexBufferObjectManager());
	}

	/**
	 * Each state's region is looked up on its own, so passing one file for both states loads a
	 * single atlas.
	 */
	public ButtonSprite getButtonSprite(String normal, String pressed) {
		return new ButtonSprite(0, 0, getTextureRegion(normal), getTextureRegion(pressed),
				activity.getVertexBufferObjectManager());
	}

	public AnimatedSprite getAnimatedSprite(String fileName, int column, int row) {
		// The grid is part of the key: for example "a.png" split 4x2 is cached as "a.png/4x2", and
		// the same file split 2x2 gets a second atlas.
		String key = fileName + "/" + column + "x" + row;
		TiledTextureRegion region = tiledTextureRegionPool.get(key);
		if (region == null) {
			AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(activity.getAssets(), GFX_PATH + fileName);
			BitmapTextureAtlas atlas = newAtlas(source);
			// The whole image is cut into column by row equal tiles, so a 400x200 image split 4x2
			// gives 100x100 frames.
			region = BitmapTextureAtlasTextureRegionFactory.createTiledFromSource(atlas, source, 0, 0, column, row);
			atlas.load();
			tiledTextureRegionPool.put(key, region);
		}
		return new AnimatedSprite(0, 0, region, activity.getVertexBufferObjectManager());
	}

	private TextureRegion getTextureRegion(String fileName) {
		TextureRegion region = textureRegionPool.get(fileName);
		if (region == null) {
			AssetBitmapTextureAtlasSource source = AssetBitmapTextureAtlasSource.create(activity.getAssets(), GFX_PATH + fileName);
			BitmapTextureAtlas atlas = newAtlas(source);
			// Placed at 0,0 in an atlas exactly the image's size, so the region covers the whole
			// image.
			region = BitmapTextureAtlasTextureRegionFactory.createFromSource(atlas, source, 0, 0);
			atlas.load();
			textureRegionPool.put(fileName, region);
		}
		return region;
	}

	private BitmapTextureAtlas newAtlas(AssetBitmapTextureAtlasSource source) {
		// No padding: the atlas takes the source's own width and height, with bilinear filtering.
		BitmapTextureAtlas atlas = new BitmapTextureAtlas(activity.getTextureManager(),
				source.getTextureWidth(), source.getTextureHeight(), TextureOptions.BILINEAR);
		textureArray.add(atlas);
		return atlas;
	}

	/**
	 * Unloads every texture and empties the caches, so the next sprite loads its image anew.
	 */
	public void resetAllTexture() {
		for (BitmapTextureAtlas atlas : textureArray) {
			atlas.unload();
		}
		textureArray.clear();
		textureRegionPool.clear();
		tiledTextureRegionPool.clear();
	}
}
