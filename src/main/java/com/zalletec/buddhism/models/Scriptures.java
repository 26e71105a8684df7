/*
 * Gson model of a Scriptures list whose rows are Parcelable, so a Row can travel in an Intent or
 * Bundle and be rebuilt on the other side.
 */
package com.zalletec.buddhism.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Scriptures extends BaseModel {
	private List<Row> data;

	public List<Row> getData() {
		return data;
	}

	public static class Row implements Parcelable {
		private String id, name, img;
		private int row;

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImg() {
			return img;
		}

		public int getRow() {
			return row;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write order id, name, img, row must match the read order in createFromParcel, or
			// the fields come back swapped.
			dest.writeString(id);
			dest.writeString(name);
			dest.writeString(img);
			dest.writeInt(row);
		}

		/**
		 * CREATOR is the static field that Parcel looks up by name to rebuild a Row.
		 */
		public static final Creator<Row> CREATOR = new Creator<Row>() {
			@Override
			public Row createFromParcel(Parcel source) {
				Row row = new Row();
				row.id = source.readString();
				row.name = source.readString();
				row.img = source.readString();
				row.row = source.readInt();
				return row;
			}

			@Override
			public Row[] newArray(int size) {
				return new Row[size];
			}
		};
	}
}
