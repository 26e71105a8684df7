/*
 * Holds only a video's file path, which can be read but not set from outside.
 */
package com.zalletec.buddhism.models;

public class Video {
	private String path;

	public String getPath() {
		return path;
	}
}
