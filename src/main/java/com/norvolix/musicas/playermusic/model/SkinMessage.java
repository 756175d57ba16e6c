/*
 * Plain holder of three path strings (skin, skin list and default skin) with getters and setters,
 * no logic, and every field starting null.
 */
package com.norvolix.musicas.playermusic.model;

public class SkinMessage {

	private String skinPath;
	private String skinListPath;
	private String defaultSkinPath;

	public String getSkinPath() {
		return skinPath;
	}

	public void setSkinPath(String skinPath) {
		this.skinPath = skinPath;
	}

	public String getSkinListPath() {
		return skinListPath;
	}

	public void setSkinListPath(String skinListPath) {
		this.skinListPath = skinListPath;
	}

	public String getDefaultSkinPath() {
		return defaultSkinPath;
	}

	public void setDefaultSkinPath(String defaultSkinPath) {
		this.defaultSkinPath = defaultSkinPath;
	}
}
