/*
 * Declares a single reload hook for views that can refresh their content.
 */
package com.evdavia.calcio.views;

public interface IReloadableView {
	void reload();
}
