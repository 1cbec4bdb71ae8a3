/*
 * Identifies a YouTube video by id and derives its thumbnail and page links from that id.
 */
package com.sytevio.survival.model;

import com.sytevio.survival.Constants.APIConstant;

public class ResourceIdVO extends AbstractModel {
	private static final long serialVersionUID = 1L;
	private String videoId="";
	private String thumbnail="";
	private String url="";

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public String getThumbnail() {
		// Computed on each call by replacing KEY_THUMBNAIL in the thumbnail template with videoId;
		// the stored thumbnail field is not read.
		return APIConstant.BASE_URL_YOUTUBE_THUMBNAIL.replace(APIConstant.KEY_THUMBNAIL, getVideoId());
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getUrl() {
		// Computed as BASE_YOUTUBE_URL followed directly by videoId; the stored url field is not
		// read.
		return APIConstant.BASE_YOUTUBE_URL + getVideoId();
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
