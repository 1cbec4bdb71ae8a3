/*
 * Serializable base for the model classes; toJson renders the object's fields through Gson.
 */
package com.sytevio.survival.model;

import com.google.gson.Gson;

import java.io.Serializable;

public abstract class AbstractModel implements Serializable {

	private static final long serialVersionUID = -9208746816454004496L;

	public String toJson() {
		return new Gson().toJson(this);
	}
}
