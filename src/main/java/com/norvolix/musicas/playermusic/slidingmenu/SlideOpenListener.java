/*
 * Callback that SlidingMenu.toggle calls when the menu switches to open.
 */
package com.norvolix.musicas.playermusic.slidingmenu;

public interface SlideOpenListener {
	void onOpened();
}
