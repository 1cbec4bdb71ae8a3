package com.sytevio.survival.model;

public class PageInfoVO extends AbstractModel {
	private static final long serialVersionUID = 1L;

	private int totalResults;

	public int getTotalResults() {
		return totalResults;
	}
}
