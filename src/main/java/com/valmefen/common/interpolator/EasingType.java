/*
 * Chooses which part of the bounce curve BounceInterpolator applies.
 */
package com.valmefen.common.interpolator;

public class EasingType {
	public static enum Type {
		IN, OUT, INOUT
	};
}
