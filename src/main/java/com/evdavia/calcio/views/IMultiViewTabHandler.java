package com.evdavia.calcio.views;

/**
 * Receives the index of a tapped MultiViewTab.
 */
public interface IMultiViewTabHandler {
	void tabClicked(int tabIndex);
}
