package com.teldenex.core.model.document;

import com.teldenex.biz.meta.MDField;
import com.teldenex.services.persistence.dao.document.DAOOuterDocument;

// inner documents have their contents stored in database's table
// outer documents only store a path to their contents

public class OuterDocument extends Document implements DAOOuterDocument {

	/**
	 * Only the location is persisted. This class never reads or checks the contents it points to.
	 */
	@MDField
	private String path;

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public void setPath(String path) {
		this.path = path;
	}

}
