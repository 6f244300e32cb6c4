package com.teldenex.processes.profile.main;

import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.priority.profile.AbstractPriorityProfile;
import com.teldenex.processes.set.skill.SortedSkill;

import java.util.List;

/**
 * a profile is an object who can be used to work with tasks, this object is use to handle all type of
 * profile (resource, equipment, supplier)... 
 * <b>AbstractProfile</b> class is the abstract class of all profile
 *
 */
public abstract class AbstractProfile {
	
	/**
	 * clientScheduleDay list
	 */
	private List<IInterval> clientScheduleDay = null;

	/**
	 * unique identifier
	 */
	private String uniqueID ="";
	
	/**
	 * profile name
	 */
	private String name = "";
	
	/**
	 * interface profile
	 */
	private IProfile profile = null;

	/**
	 * abstract profile constructor
	 */
	public AbstractProfile(IProfile profile)
	{
		// The client profile may be null, as ProfileFictitious passes null, so callers of
		// getProfile must allow for it.
		super();
		this.profile = profile;
	}
	
	/**
	 * this method terminates the profile
	 */
	public void terminate()
	{
		// Only the client profile reference is released; name, unique identifier and client
		// schedule day stay readable after termination.
		this.profile = null;
	}
	
	/**
	 * return profile
	 * @return the profile
	 */
	public IProfile getProfile()
	{
		return this.profile;
	}
	
	/**
	 * return needed duration
	 * @return long
	 */
	public long getNeededDuration()
	{
		// The base value is always zero; a subclass has to override this to report a real
		// duration.
		return 0;
	}
	
	/**
	 * return the name of the profile
	 * @return String
	 */
	public String getName()
	{
		if(this.profile != null){
			this.profile.getUniqueID();
		}
		return name;
	}

	/**
	 * set the name of the profile
	 * @param name
	 */
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	 * return the unique identifier
	 * @return String
	 */
	public String getUniqueID()
	{
		return this.uniqueID;
	}
	
	/**
	 * set the unique identifier
	 * @param uniqueID
	 */
	public void setUniqueID(String uniqueID)
	{
		this.uniqueID = uniqueID;
	}
	
	/**
	 * abstract method to retrieve the skills of the profile
	 * @return SortedSkill
	 */
	abstract public SortedSkill getSkills();
	
	/**
	 * abstract method to set the skills of the profile
	 */
	abstract public void setSkills(SortedSkill sortedSkill);
	
	/**
	 * abstract method to restore the value of the profile
	 */
	abstract public void restoreValue(List<AbstractPriorityProfile> listPriorityProfile);

	/**
	 * return the client schedule day
	 * @return
	 */
	public List<IInterval> getClientScheduleDay()
	{
		return clientScheduleDay;
	}

	/**
	 * set the client schedule day
	 * @param clientScheduleDay
	 */
	public void setClientScheduleDay(List<IInterval> clientScheduleDay)
	{
		// The list is kept by reference, so later changes the caller makes to it are seen here.
		this.clientScheduleDay = clientScheduleDay;
	}
	
	
}
