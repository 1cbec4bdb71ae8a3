/*
 * Row model for a video record, moving data between a database cursor and ContentValues under the
 * VideoConstant column names. The cursor constructor fills the fields from the current row, and
 * getContentValues writes them back out with the same six columns.
 */
package com.sytevio.survival.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.sytevio.survival.Constants.VideoConstant;
import com.sytevio.survival.widget.KhUniRender;

public class VideoVO extends AbstractModel {
	private static final long serialVersionUID = 1L;

	private String id, description;

	/**
	 * Reads from the keyWord argument rather than from this object, so callers pass the instance
	 * to convert.
	 */
	public ContentValues getContentValues(VideoVO keyWord) {
		ContentValues values = new ContentValues();
		values.put(VideoConstant.COLUMN_ID, keyWord.getId());
		values.put(VideoConstant.COLUMN_VIDEOS, keyWord.getVideos());
		// is_favorite is stored as an int, not a boolean.
		values.put(VideoConstant.COLUMN_IS_FAVORITE, keyWord.getIs_favorite());
		values.put(VideoConstant.COLUMN_DESCRIPTION, keyWord.getDescription());
		values.put(VideoConstant.COLUMN_URL, keyWord.getUrl());
		values.put(VideoConstant.COLUMN_PUB_DATE, keyWord.getPub_date());
		return values;
	}

	public VideoVO() {

	}

	private int is_favorite;

	/**
	 * Reads the row the cursor currently points at, so the caller must position it first; a null
	 * or empty cursor leaves every field at its default.
	 */
	public VideoVO(Cursor cursor) {
		if (cursor != null && cursor.getCount() != 0) {
			// Any exception here ends reading silently, keeping the fields already set and leaving
			// the later ones unset.
			try {
				id = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_ID));
				description = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_DESCRIPTION));
				// The stored description is the KhUniRender.getUnicodeReplace result, not the raw
				// column text.
				description = KhUniRender.getUnicodeReplace(description);
				is_favorite = cursor.getInt(cursor
						.getColumnIndex(VideoConstant.COLUMN_IS_FAVORITE));
				videos = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_VIDEOS));
				url = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_URL));
				pub_date = cursor.getString(cursor.getColumnIndex(VideoConstant.COLUMN_PUB_DATE));
			} catch (Exception e) {
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	private String videos;
	public String getVideos() {
		return videos;
	}
	public void setVideos(String videos) {
		this.videos = videos;
	}
	private String url;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	private String pub_date;
	public String getPub_date() {
		return pub_date;
	}
	public void setPub_date(String pub_date) {
		this.pub_date = pub_date;
	}
}
