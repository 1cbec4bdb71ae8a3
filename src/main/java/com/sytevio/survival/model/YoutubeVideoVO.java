package com.sytevio.survival.model;

/**
 * The snippet of one playlist item. mTitle and isNew are set for display, not read from the
 * response.
 */
public class YoutubeVideoVO extends AbstractModel {
	private static final long serialVersionUID = 1L;

	private String title;
	private String publishedAt;
	private ResourceIdVO resourceId;
	private String mTitle;
	private boolean isNew;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getPublishedAt() {
		return publishedAt;
	}

	public ResourceIdVO getResourceId() {
		return resourceId;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
