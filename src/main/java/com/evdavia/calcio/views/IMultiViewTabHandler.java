package com.evdavia.calcio.views;

/**
 * Receives the index of a tapped MultiViewTab.
 */
public interface IMultiViewTabHandler {
	public abstract void tabClicked(int tabIndex);
}
