/*
 * Extends ContextFolder with a list of export profiles that callers read, add to and remove from.
 */
package com.teldenex.services.facade;

import java.util.List;

public interface BaseFolder extends ContextFolder
{
	List<PfdExportProfile> getPfdExportProfiles();

	void addPfdExportProfile(PfdExportProfile profile);

	void removePfdExportProfile(PfdExportProfile profile);
}
