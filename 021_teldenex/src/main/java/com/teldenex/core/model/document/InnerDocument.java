package com.teldenex.core.model.document;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.document.DAOInnerDocument;

// inner documents have their contents stored in database's table
// outer documents only store a path to their contents

public class InnerDocument extends Document implements DAOInnerDocument {

	@MDField
	private byte[] contents;

	@Override
	public byte[] getContents() {
		// Null passes through unchanged. Any other array is returned as a copy, so the stored
		// bytes cannot be altered from outside.
		if (contents == null) return null;
		return contents.clone();
	}

	@Override
	public void setContents(byte[] data) {
		if (data == null) {
			contents = null;
			return;
		}
		// Copies the input so later changes to the caller's array leave the stored contents as
		// they are.
		contents = data.clone();
	}

}
