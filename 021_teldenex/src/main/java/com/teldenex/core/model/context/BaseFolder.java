package com.teldenex.core.model.context;

import com.teldenex.biz.meta.MDOneManyRelation;
import com.teldenex.core.model.io.PfdExportProfile;
import com.teldenex.services.persistence.dao.context.DAOBaseFolder;
import com.teldenex.services.persistence.dao.io.DAOPfdExportProfile;

import java.util.LinkedList;
import java.util.List;

/**
 * ContextFolder subtype holding the PFD export profiles of the plannings below it.
 */
public class BaseFolder extends ContextFolder implements DAOBaseFolder {

	/**
	 * Returned live: profiles are added and removed through the getter.
	 */
	@MDOneManyRelation(elements = PfdExportProfile.class, cascade = true, indexColumn = "profile_index")
	private final List<DAOPfdExportProfile> pfdExportProfiles = new LinkedList<DAOPfdExportProfile>();

	@Override
	public List<DAOPfdExportProfile> getPfdExportProfiles() {
		return pfdExportProfiles;
	}
}
