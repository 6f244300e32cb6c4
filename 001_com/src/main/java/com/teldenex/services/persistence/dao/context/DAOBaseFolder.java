package com.teldenex.services.persistence.dao.context;

import com.teldenex.services.persistence.dao.io.DAOPfdExportProfile;

import java.util.List;

/**
 * This class is a folder containing base plannings.
 * 
 */
public interface DAOBaseFolder extends DAOContextFolder {

    /**
     * The stored PFD export profiles, in list order.
     */
    public List<DAOPfdExportProfile> getPfdExportProfiles();
}
