package com.sytevio.survival.model;

public class PlayList extends AbstractModel {
	private static final long serialVersionUID = 1L;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
