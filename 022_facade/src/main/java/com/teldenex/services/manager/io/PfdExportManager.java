package com.teldenex.services.manager.io;

import com.teldenex.commons.job.Job;
import com.teldenex.services.facade.PfdExportProfile;

import java.util.List;
import java.util.Map;

/**
 * Manager dedicated to configure and launch the pfd exports of model objects.
 */
public interface PfdExportManager {

	/**
	 * Retrieves the reduced set of object selection managers depending on the given profile. 
	 * @param profile the profile whose manager to return.
	 * @return the profile selection manager.
	 */
	public ProfileSelectionManager getProfileSelectionManager(PfdExportProfile profile);
	
	/**
	 * Returns the set of available pfd export profiles.
	 * @return the set of available pfd export profiles.
	 */
	public List<PfdExportProfile> getPfdExportProfiles();
	
	/**
	 * Creates a job dedicated to the creation of the pfd archives of the objects
	 * by profile. 
	 * @return the job already to be launched.
	 */
	public Job<Map<PfdExportProfile, byte[]>> createExportJob();
	
	/**
	 * Deletes the given pfd export profile from the current context.
	 * @param pfdExportProfile the pfd export profile to delete.
	 * @return TRUE if pfdExportProfile got deleted otherwise FALSE
	 */
	public boolean deletePfdExportProfile(final PfdExportProfile pfdExportProfile);
	
	/**
	 * Creates a pfd export profile an add it to the current context.
	 * @param name the name of the pfd export profile.
	 * @return the created profile
	 */
	public PfdExportProfile createPfdExportProfile(String name);
	
	/**
	 * Deletes all pfd export profiles of the current context.
	 * @return TRUE if all profiles got deleted otherwise FALSE
	 */
	public boolean deleteAllProfiles();
	
}
