/*
 * Holds one raw-resource id, goal0, as a compile-time constant 2131034112.
 */
package com.evdavia.europaleague;

public final class R$raw {
	public static final int goal0 = 2131034112;

	public R$raw() {
	}
}
