/*
 * Builds a system-data element. A sequences wrapper holding one sequence child per item is added
 * only for a non-empty set, and a tags child only when the map is non-null.
 */
package com.teldenex.biz.pfd.out.system;

import com.teldenex.biz.model.store.ModelSequence;
import com.teldenex.biz.pfd.out.TagsTag;
import com.teldenex.commons.xml.XMLTag;

import java.util.Map;
import java.util.Set;

/**
 * Represents the PFDML system data tag
 */
public class SystemTag extends XMLTag {

	public SystemTag(Set<ModelSequence> sequences, Map<String, String> tags) {
		setTagName("system-data");
		if (!sequences.isEmpty()) {
			XMLTag tag = new XMLTag("sequences");
			addSubTag(tag);
			for (ModelSequence seq : sequences) {
				tag.addSubTag(new SequenceTag(seq));
			}
		}
		if (tags!=null) {
			addSubTag(new TagsTag(tags));
		}
	}	

}
