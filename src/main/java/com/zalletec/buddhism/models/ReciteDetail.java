/*
 * Gson model holding only the file_url of one Recite item.
 */
package com.zalletec.buddhism.models;

public class ReciteDetail {
	private String file_url;

	public String getFile_url() {
		return file_url;
	}
}
