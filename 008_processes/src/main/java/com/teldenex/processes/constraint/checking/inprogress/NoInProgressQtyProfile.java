package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;

import java.util.Map;

/**
 * Records nothing. Both checks always return true, so min and max quantities never block
 * scheduling. The clear, subtract and terminate calls have no effect.
 */
public class NoInProgressQtyProfile extends AbstractInProgressQtyProfile {


	/**
	 * Release all used data
	 *  @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#clearAllData()
	 */
	@Override
	public void clearAllData()
	{
       // NoThing
 	}

	/**
	 * Check the min quantity of profile
	 * @return true if it satisfy all min profile
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#checkMinQuantityProfile()
	 */
	@Override
	public boolean checkMinQuantityProfile()
	{
		// Always true, because no assignments are kept.
		return true;
	}
	
	/**
	 * Clear map number of profile that keep has been checked
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#clearMapNumberOfProfile()
	 */
	@Override
	public void clearMapNumberOfProfile()
	{
	}
	
	/**
	 * Save the information 
	 * @param profileAvailable
	 * @param profileNecessary
	 */
	@Override
	public void addProfile( ProfileAvailable profileAvailable, ProfileNecessaryTask profileNecessary)
	{
       // NoThing
	}
	
	/**
	 *  Substract some profile from the List
	 * @param mapProfile
	 */
	@Override
	public void substractProfile(Map<String, ProfileAvailable> mapProfile)
	{
	}
	/* (non-Javadoc)
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#terminate()
	 */
	@Override
	public void terminate() {
	}
	
	/* (non-Javadoc)
	 * @see com.teldenex.processes.constraint.checking.inprogress.AbstractInProgressQtyProfile#checkMaxQuantityProfile()
	 */
	@Override
	public boolean checkMaxQuantityProfile() {
		return true;
	}	
}
