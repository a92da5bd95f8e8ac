/* Stand-in for the AndEngine GLES2 engine (stubs/andengine): no OpenGL, only what this project calls. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/**
 * Runs for a duration; each update sets the entity to the value at the eased share of the time
 * passed, so a finished modifier leaves the end value.
 */
public abstract class DurationEntityModifier implements IEntityModifier {
	private final float mDuration;
	private final IEaseFunction mEaseFunction;
	private float mSecondsElapsed;
	private boolean mFinished;

	protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) return 0;
		final float used;
		if (pSecondsElapsed >= mDuration - mSecondsElapsed) {
			used = mDuration - mSecondsElapsed;
			mSecondsElapsed = mDuration;
			mFinished = true;
		} else {
			used = pSecondsElapsed;
			mSecondsElapsed += pSecondsElapsed;
		}
		onSetValue(pEntity, mFinished ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		return used;
	}

	protected abstract void onSetValue(IEntity pEntity, float pPercentage);

	protected static float span(final float pFrom, final float pTo, final float pPercentage) {
		return pFrom + (pTo - pFrom) * pPercentage;
	}

	@Override
	public boolean isFinished() {
		return mFinished;
	}

	@Override
	public float getDuration() {
		return mDuration;
	}
}
