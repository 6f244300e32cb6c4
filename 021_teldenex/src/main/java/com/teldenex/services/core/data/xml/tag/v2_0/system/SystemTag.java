/*
 * Collects SequenceTag children in reading order and, on request, builds a Sequence from each into
 * a HashSet, so reading order is lost and Sequences that are equal by their equals collapse into
 * one.
 */
package com.teldenex.services.core.data.xml.tag.v2_0.system;

import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.data.xml.tag.ISystemTag;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemTag extends RootTag implements ISystemTag {

	private final List<SequenceTag> sequences = new LinkedList<>();

	public SystemTag() {
	}

	public void addSequence(SequenceTag tag) {
		sequences.add(tag);
	}

	@Override
	public Map<String, String> getTags() {
		// Returns a new empty map on every call.
		return new HashMap<String, String>();
	}
	
	public Set<Sequence> getSequences() throws CoreException{
		Set<Sequence> seqs = new HashSet<>();
		// A CoreException from any one tag stops the loop and is thrown to the caller, and the
		// sequences built so far are discarded.
		for(SequenceTag tag : sequences)
			seqs.add(tag.getSequence());
		
		return seqs;
	}
}
