/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity.scene;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

/**
 * The root of an entity tree. A touch goes to the registered touch areas under it, topmost
 * (last drawn) first, until one takes it, and then to the scene touch listener.
 */
public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private IOnSceneTouchListener mOnSceneTouchListener;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return mTouchAreas.remove(pTouchArea);
	}

	public List<ITouchArea> getTouchAreas() {
		return mTouchAreas;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final List<Entity> drawOrder = new ArrayList<Entity>();
		collectDrawOrder(this, drawOrder);
		final List<ITouchArea> areas = new ArrayList<ITouchArea>(mTouchAreas);
		Collections.sort(areas, new Comparator<ITouchArea>() {
			@Override
			public int compare(final ITouchArea a, final ITouchArea b) {
				return Integer.compare(drawOrder.indexOf(b), drawOrder.indexOf(a));
			}
		});
		for (final ITouchArea area : areas) {
			if (area.contains(x, y)) {
				final Entity entity = (Entity) area;
				if (area.onAreaTouched(pSceneTouchEvent, x - entity.getX(), y - entity.getY())) return true;
			}
		}
		return mOnSceneTouchListener != null && mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}

	private static void collectDrawOrder(final Entity pEntity, final List<Entity> pOut) {
		pOut.add(pEntity);
		for (int i = 0; i < pEntity.getChildCount(); i++) collectDrawOrder(pEntity.getChildByIndex(i), pOut);
	}
}
