/*
 * Defers reading a document's contents until first requested; the inherited load runs doLoad in a
 * store transaction and keeps CONTENTS marked loaded once it returns true.
 */
package com.teldenex.services.core.lazy;

import com.teldenex.services.core.bo.document.InnerDocument;
import com.teldenex.services.core.data.codec.DataCodec;
import com.teldenex.services.core.exception.CoreException;

public class InnerDocumentLazyLoader extends AbstractLazyLoader<InnerDocument, InnerDocumentLazyLoader.LazyAttribute> {


	public InnerDocumentLazyLoader() {
		super(LazyAttribute.class);
	}

	public enum LazyAttribute {
		CONTENTS
	}

	@Override
	public boolean doLoad(InnerDocument doc, LazyAttribute attribute) throws CoreException {

		switch (attribute) {
			case CONTENTS:
				loadContents(doc);
				return true;

			// Reached only for a constant without a case; returning false leaves that attribute
			// unloaded, so a later load tries again.
			default:
				return false;
		}
	}

	/**
	 * Loads the contents of the document through the current archive codec.
	 *
	 * @throws CoreException
	 */
	private void loadContents(InnerDocument doc) throws CoreException {
		DataCodec.getInstance().getCurrentArchiveCodec().readDocumentContent(doc);
	}
}
