/*
 * Persistence context folder that also exposes the list of export profiles held in it.
 */
package com.teldenex.services.persistence.dao.context;

import com.teldenex.services.persistence.dao.io.DAOPfdExportProfile;

import java.util.List;

public interface DAOBaseFolder extends DAOContextFolder {
    public List<DAOPfdExportProfile> getPfdExportProfiles();
}
