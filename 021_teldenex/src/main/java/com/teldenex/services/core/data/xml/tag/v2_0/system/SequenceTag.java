/*
 * Holds one sequence's id and value as read from XML and turns them into a store Sequence. The id
 * is rewritten through the DigesterContext singleton's version, so that version must be set before
 * ids are read.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.system;

import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.dao.factory.StoreFactory;
import com.teldenex.services.core.data.context.DigesterContext;
import com.teldenex.services.core.data.xml.ObjectRetriever;
import com.teldenex.services.core.exception.CoreException;

public class SequenceTag{

	protected String id;
	protected long value;

	public SequenceTag() {
	}

	public void setId(String _id) {
		id = ObjectRetriever.migrateAbbreviation(_id, DigesterContext
				.getInstance().getVersion());
	}

	public void setValue(long lg) {
		value = lg;
	}

	String getId() {
		return id;
	}

	long getValue() {
		return value;
	}

	public Sequence getSequence() throws CoreException{
		// The third argument is passed as 0L on every call.
		return StoreFactory.createSequence(id, value, 0L);
	}

}
