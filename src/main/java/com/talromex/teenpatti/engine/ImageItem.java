/*
 * Serializable pair of an image path and an integer id; the constructor sets only the path, so id
 * stays 0 until setId is called.
 */
package com.talromex.teenpatti.engine;

import java.io.Serializable;

public final class ImageItem implements Serializable {

	private int id;                // 唯一标识
	private String path;//图片的路径

	public ImageItem(String path) {
		this.path = path;
	}

	public final int getId() {
		return id;
	}

	public final String getPath() {
		return path;
	}

	public final void setId(int id) {
		this.id = id;
	}

	public final void setPath(String path) {
		this.path = path;
	}

}
