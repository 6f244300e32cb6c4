/*
 * Builds a sequence element whose id, value and xmlValue attributes come from a ModelSequence; the
 * constructor is package-private.
 */
package com.teldenex.biz.pfd.out.system;

import com.teldenex.biz.model.store.ModelSequence;
import com.teldenex.commons.xml.XMLTag;

/**
 * Represents the PFDML model sequence
 */
public class SequenceTag extends XMLTag {

	SequenceTag(ModelSequence sequence) {
		setTagName("sequence");

		setAttribute("id", sequence.getId());
		setAttribute("value", sequence.getSequence());
		setAttribute("xmlValue", sequence.getXMLSequence());
	}
	
}
