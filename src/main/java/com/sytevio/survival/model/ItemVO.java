/*
 * One entry of the items list in YoutubeResponceVideoVO, holding its snippet as a YoutubeVideoVO.
 */
package com.sytevio.survival.model;

public class ItemVO extends AbstractModel {
	private static final long serialVersionUID = 1L;

	private YoutubeVideoVO snippet;

	public YoutubeVideoVO getSnippet() {
		return snippet;
	}

	public void setSnippet(YoutubeVideoVO snippet) {
		this.snippet = snippet;
	}

}
