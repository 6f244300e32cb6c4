package com.teldenex.rcp.simulations.model.manager.io;

import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;

import java.util.List;
import java.util.Map;

/**
 * Interface used to manage the PFD export profiles and the export
 */
public interface PfdExportManager {

	/**
	 * @param defaultProfile
	 * @return the selection manager of the supplied profile
	 */
	public ProfileSelectionManager getProfileSelectionManager(PfdExportProfile defaultProfile);

	/**
	 * @return all defined PfdExportProfile objects
	 */
	public List<PfdExportProfile> getPfdExportProfiles();

	/**
	 * @return The multi export job
	 */
	public Job<Map<PfdExportProfile, byte[]>> createExportJob();

	/**
	 * Delete a PfdExportProfile
	 * 
	 * @param profile
	 */
	public boolean deletePfdExportProfile(PfdExportProfile profile);
	
	/**
	 * Delete all PfdExportProfiles
	 */
	public boolean deleteAllProfiles();

	/**
	 * @param name
	 * @return the created profile
	 */
	public PfdExportProfile createPfdExportProfile(String name);

}
