package com.teldenex.biz.util;

import com.teldenex.biz.model.Identifiable;

/**
 * Key made of a model object's id alone: two IDs built from the same string are equal, so a
 * catalog entry added under one is found again under the other.
 */
public class ID implements Identifiable {

	private final String id;

	public ID(String id) {
		this.id = id;
	}

	@Override
	public String getId() {
		return this.id;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof ID)) {
			return false;
		}
		final String other = ((ID) obj).id;
		return this.id == null ? other == null : this.id.equals(other);
	}

	@Override
	public int hashCode() {
		return this.id == null ? 0 : this.id.hashCode();
	}
}
