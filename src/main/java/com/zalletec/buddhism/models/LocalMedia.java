/*
 * Mutable holder for one local media file's title, path and size, with the size kept as a long.
 */
package com.zalletec.buddhism.models;

public class LocalMedia {
	private String title;
	private String path;
	private long size;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
