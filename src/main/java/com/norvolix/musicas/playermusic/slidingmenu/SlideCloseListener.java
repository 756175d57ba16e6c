/*
 * Callback that SlidingMenu.toggle calls when the menu switches to closed.
 */
package com.norvolix.musicas.playermusic.slidingmenu;

public interface SlideCloseListener {
	void onClosed();
}
