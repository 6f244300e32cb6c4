/*
 * Returns every id unchanged but records the highest sequence seen for each abbreviation.
 * getSequences then gives the value after that highest one.
 */
package com.teldenex.biz.data.pfd.id;

import com.teldenex.biz.model.store.ModelSequence;
import com.teldenex.biz.reference.UniqueSessionID;

import java.util.List;

public class StraightIdMapper implements IdMapper {

	private final Sequences sequences = new Sequences();

	@Override
	public String getMappedId(String id) {
		UniqueSessionID uid = new UniqueSessionID(id);
		sequences.set(uid.getAbbrev(), uid.getSequence());
		return id;
	}

	@Override
	public List<ModelSequence> getSequences() {
		return sequences.getSequences();
	}

}
