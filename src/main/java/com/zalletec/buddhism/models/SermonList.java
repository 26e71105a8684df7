/*
 * Holds a list reply with a total count; each Row has an int id, name, url, video, time and a
 * download flag.
 */
package com.zalletec.buddhism.models;

import java.util.List;

/**
 * '{ total:10, data: [ { id: "0", name: "table1", content: "table1_content"
 * }],status:0, code:0}'
 */
public class SermonList extends BaseModel {
	private int total;
	private List<Row> data;

	public int getTotal() {
		return total;
	}

	public List<Row> getData() {
		return data;
	}

    public class Row {
		private int id;
		private String name;
		private String url;
		private String video;
		private String time;
		/**
		 * The sample reply has no such field; setIsdownload lets callers mark a row after parsing.
		 */
		private boolean isdownload;

		public boolean isdownload() {
			return isdownload;
		}

		public void setIsdownload(boolean isdownload) {
			this.isdownload = isdownload;
		}

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getUrl() {
			return url;
		}

		public String getVideo() {
			return video;
		}

		public String getTime() {
			return time;
		}

		/**
		 * Leaves out isdownload, so logged rows do not show the download flag.
		 */
		@Override public String toString() {
			return "Row{" +
					"id='" + id + '\'' +
					", name='" + name + '\'' +
					", url='" + url + '\'' +
					", video='" + video + '\'' +
					", time='" + time + '\'' +
					'}';
		}
	}
}
