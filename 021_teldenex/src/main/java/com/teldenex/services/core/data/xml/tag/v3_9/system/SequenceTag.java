/*
 * Extends the older sequence tag with a long value that starts at zero. getSequence passes that
 * value to StoreFactory.createSequence together with the inherited id and value.
 */
package com.teldenex.services.core.data.xml.tag.v3_9.system;

import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.dao.factory.StoreFactory;
import com.teldenex.services.core.exception.CoreException;

public class SequenceTag extends com.teldenex.services.core.data.xml.tag.v2_0.system.SequenceTag {

	private long xmlValue = 0;
	
	public SequenceTag() {
		super();
	}
	
	public void setXmlValue(long lg) {
		xmlValue = lg;
	}
	
	@Override
	public Sequence getSequence() throws CoreException {
		return StoreFactory.createSequence(id, value, xmlValue);
	}
	
}
