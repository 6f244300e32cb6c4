/*
 * Builds the "system-data" export element. It adds a "sequences" child holding one SequenceTag per
 * sequence, then a TagsTag for the system tags when a map is given.
 */
package com.teldenex.services.core.data.xml.tag.output.system;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.data.xml.tag.RootTag;
import com.teldenex.services.core.data.xml.tag.output.common.TagsTag;

import java.util.Map;
import java.util.Set;

/**
 * Exports system data.
 */
public class SystemTag extends RootTag
{
	/**
	 * Main constructor.
	 * @param sequences The sequences.
	 * @param tags The system tags.
	 */
	public SystemTag(Set<Sequence> sequences, Map<String, String> tags)
	{
		setTagName("system-data");
		// An empty set adds no empty "sequences" element. The set itself must be non-null, since
		// isEmpty is called on it.
		if (!sequences.isEmpty())
		{
			XMLTag tag = new XMLTag("sequences");
			addSubTag(tag);
			for (Sequence seq : sequences)
				tag.addSubTag(new SequenceTag(seq));
		}
		// A null map leaves out the tags element entirely.
		if (tags != null)
			addSubTag(new TagsTag(tags));
	}
}
