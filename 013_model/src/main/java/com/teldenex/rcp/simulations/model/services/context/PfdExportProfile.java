package com.teldenex.rcp.simulations.model.services.context;

/**
 * Interface for a PFD export profile
 */
public interface PfdExportProfile {
	
	
	/**
	 * @return the name of the profile
	 */
	public String getName();
	
	/**
	 * Set the name of the profile
	 * 
	 * @param name
	 */
	public void setName(String name);
	
	/**
	 * @return the description of the profile
	 */
	public String getDescription();
	
	/**
	 * Set the description of the profile
	 * 
	 * @param description
	 */
	public void setDescription(String  description);
	
	/**
	 * @return the path of the profile
	 */
	public String getPath();
	
	/**
	 * Set the path of the profile
	 * 
	 * @param path
	 */
	public void setPath(String path);

	/**
	 * @return The ID of the profile
	 */
	public String getId();

}
