/*
 * Maps animation time to a bouncing progress curve, bouncing on entry, exit or both according to
 * the EasingType it is given; any other type, including null, yields 0.
 */
package com.valmefen.common.interpolator;

import android.view.animation.Interpolator;

public class BounceInterpolator implements Interpolator {
	private EasingType.Type type;

	public BounceInterpolator(EasingType.Type type) {
		this.type = type;
	}

	public float getInterpolation(float time) {

		return type == EasingType.Type.IN ? in(time) : type == EasingType.Type.OUT ? out(time) : type == EasingType.Type.INOUT ? inout(time) : 0;
	}

	private float out(float time) {

		// Four parabolas, each 7.5625 (2.75 squared) steep. The first reaches 1 at t = 1/2.75 and
		// each later one dips and climbs back, so t = 1 gives 0.984375 + 7.5625 * (0.125/2.75)² =
		// 1.
		if (time < (1 / 2.75)) {
			return (float) (7.5625f * time * time);
		} else if (time < (2 / 2.75)) {
			return (float) (7.5625f * (time -= (1.5 / 2.75)) * time + .75f);
		} else if (time < (2.5 / 2.75)) {
			return (float) (7.5625f * (time -= (2.25 / 2.75)) * time + .9375f);
		} else {
			return (float) (7.5625f * (time -= (2.625 / 2.75)) * time + .984375f);
		}
	}

	private float in(float time) {

		return 1 - out(1 - time);
	}

	private float inout(float time) {

		if (time < .5f)
			return in(time * 2) * .5f;
		else
			return out(time * 2 - 1) * .5f + .5f;
	}

}
