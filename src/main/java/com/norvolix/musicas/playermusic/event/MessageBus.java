/*
 * Process-wide singleton Observable: sendMessage marks it changed first, because Observable skips
 * notification otherwise. Every observer then runs synchronously on the sender's thread.
 */
package com.norvolix.musicas.playermusic.event;

import java.util.Observable;

/**
 * The one message bus between the player and the screens. Observers are called on the sender's
 * thread.
 */
public class MessageBus extends Observable {

	private static final MessageBus instance = new MessageBus();

	public static MessageBus getInstance() {
		return instance;
	}

	public void sendMessage(Object message) {
		setChanged();
		notifyObservers(message);
	}
}
