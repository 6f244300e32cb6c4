/*
 * Persists two long counters, sequence and XMLSequence, under a string id. Both start at 0, and
 * the setters simply overwrite them, so reading and advancing a counter is left to the caller.
 */
package com.teldenex.core.model.store;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.ModelObject;
import com.teldenex.services.persistence.dao.store.DAOSequence;

public class Sequence extends ModelObject implements DAOSequence {

	@MDField
	private String id;

	@MDField
	private long sequence;

	@MDField
	private long XMLSequence;

	@Override
	public String getId() {
		return id;
	}

	@Override
	public void setId(String value) {
		this.id = value;
	}

	@Override
	public long getSequence() {
		return this.sequence;
	}

	@Override
	public long getXMLSequence() {
		return this.XMLSequence;
	}

	@Override
	public void setSequence(long value) {
		this.sequence = value;
	}

	@Override
	public void setXMLSequence(long value) {
		this.XMLSequence = value;
	}
}
