/*
 * Lets a Referencable be written as a tag's content or as an attribute value. Both go through
 * getValue: without useRef the label is written; with useRef, a reference whose source is XML
 * yields its ID suffix, and any other case yields an id generated by the outer result context.
 */
package com.teldenex.services.core.data.xml;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.data.xml.outer.results.XMLOuterResultContext;
import com.teldenex.services.core.reference.Referencable;
import com.teldenex.services.core.reference.Reference;
import com.teldenex.services.core.reference.ReferenceSource;

public class CoreTag extends XMLTag {

	public CoreTag() {
		super();
	}

	public CoreTag(String name) {
		super(name);
	}

	public CoreTag(String name, Referencable referencable, boolean useRef) {
		super(name);
		setContent(getValue(referencable, useRef));
	}

	public void setAttribute(String name, Referencable referencable,
			boolean useRef) {
		setAttribute(name, getValue(referencable, useRef));
	}

	/**
	 * @return the label, the XML reference suffix or a generated id
	 */
	private String getValue(Referencable referencable, boolean useRef) {

		if (!useRef) {
			return referencable.getLabel();
		}

		Reference ref = referencable.getReference();

		// The reference may be null, and a non-XML source also falls through to the generated id.
		if (ref != null && ref.getSourceType() == ReferenceSource.XML) {
			return ref.getIDSuffix();
		}

		long id = XMLOuterResultContext.getInstance().generateId(referencable);

		return String.valueOf(id);
	}

}
