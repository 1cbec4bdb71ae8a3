/*
 * Result page of a YouTube video listing: the items on this page, paging info, and the token for
 * fetching the next page.
 */
package com.sytevio.survival.model;

import java.util.ArrayList;

public class YoutubeResponceVideoVO extends AbstractModel {
	private static final long serialVersionUID = 1L;
	private ArrayList<ItemVO> items;
	/**
	 * Starts as an empty string instead of null, so callers can read it without a null check when
	 * no token was set.
	 */
	private String nextPageToken="";
	private PageInfoVO pageInfo;

	public ArrayList<ItemVO> getItems() {
		return items;
	}

	public void setItems(ArrayList<ItemVO> items) {
		this.items = items;
	}

	public String getNextPageToken() {
		return nextPageToken;
	}

	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

	public PageInfoVO getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfoVO pageInfo) {
		this.pageInfo = pageInfo;
	}

}
