/*
 * Gives the single raw resource, goal0, its compiled integer ID for lookup.
 */
package com.evdavia.calcio;

public final class R$raw {
    public static final int goal0 = 2131034112;
  }
