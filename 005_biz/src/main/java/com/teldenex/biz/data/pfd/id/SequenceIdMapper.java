/*
 * Renumbers ids so that each new id keeps its abbreviation but takes the next sequence value for
 * that abbreviation. A repeated id returns its cached result.
 */
package com.teldenex.biz.data.pfd.id;

import com.teldenex.biz.model.store.ModelSequence;
import com.teldenex.biz.reference.UniqueID;
import com.teldenex.biz.reference.UniqueSessionID;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SequenceIdMapper implements IdMapper {

	private final Map<String, String> map = new HashMap<>();
	private final Sequences sequences = new Sequences();

	@Override
	public String getMappedId(String id) {
		// The cache keeps the mapping stable, so a repeated id returns its first new id instead of
		// drawing another sequence.
		if (map.containsKey(id)) {
			return map.get(id);
		}
		UniqueSessionID uid = new UniqueSessionID(id);
		String abbrev = uid.getAbbrev();
		// The first use of an abbreviation yields 0, and later uses yield 1, 2 and so on.
		long seq = sequences.next(abbrev);
		String nid = new UniqueID(abbrev, seq).getId();
		map.put(id, nid);
		return nid;
	}

	@Override
	public List<ModelSequence> getSequences() {
		return sequences.getSequences();
	}

}
