package com.teldenex.services.core.data.xml.tag.output.system;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.store.Sequence;

/**
 * Exports a sequence.
 */
public class SequenceTag extends XMLTag
{
	/**
	 * Main constructor.
	 * @param sequence The sequence to export.
	 */
	SequenceTag(Sequence sequence)
	{
		// The sequence is written as one element carrying its id, its plain value and its XML
		// value.
		setTagName("sequence");
		setAttribute("id", sequence.getId());
		setAttribute("value", sequence.getSequence());
		setAttribute("xmlValue", sequence.getXMLSequence());
	}
}
