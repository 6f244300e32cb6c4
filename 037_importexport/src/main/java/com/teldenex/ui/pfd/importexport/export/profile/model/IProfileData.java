/*
 * Contract for one row of the export profile table: the name, comment and file path of a profile,
 * plus its position, id and deletion, with ordering between profiles.
 */
package com.teldenex.ui.pfd.importexport.export.profile.model;

import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;

public interface IProfileData extends Comparable<IProfileData>{

	

	public void setName(String name);
	
	public String getName(); 
	
	public int getIndex(); 
	
	public String getTooltip();
	
	public String getFileName();
	
	public String getComments();

	public void setComment(String comments);
	
	public void setFilePath(String comments);
	
	public PfdExportProfile getServicesProfile();
	
	public void delete();
	
	public String getId();
}
