/*
 * Links a necessary profile to an available profile and holds what allocation needs to score and
 * fill it. The constructor copies priority and quantity from the available profile and takes the
 * out-of-range state from the skill value; inclusion, favour, percentage and allocated quantity
 * are set later. Allocation works on a working quantity plus a backup that restoreValue returns
 * to, along with a per-combination value. The quality type is derived on request from the
 * main-skill flag and the count of additional skills.
 */
package com.teldenex.processes.profile.link;

import com.teldenex.processes.allocator.profileselection.EstimatedAssignment;
import com.teldenex.processes.facade.profile.ProfileFavourType;
import com.teldenex.processes.facade.profile.ProfileInclusionType;
import com.teldenex.processes.hashing.profile.HashingQualitySkillUsed;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.skillvalue.SkillValue;
import com.teldenex.processes.stability.AbstractStability;

public class LinkNecessaryAvailable extends AbstractLinkProfile<ProfileAvailable>
{
	private double percentageNecessaryAvailable = 1.0;
	
	private ProfileInclusionType inclusion = ProfileInclusionType.NONE;
	private ProfileFavourType favour = ProfileFavourType.NONE;
	
	// Link to profileNecessary to know the quantity of Profile Necessary
	private AbstractProfileNecessary profileNecessary = null;
	
	// true if necessary available are not in range
	private boolean outOfRange = false;
	
	private int profilePriority = 0;
	
	// LinkNecessaryAvailable : Number of additional Skills
	private int numberOfAdditionalSkill = 0;
	private boolean isMainSkillUsed = false;
	private TypeQualitySkillUsed typeQualitySkillUsed = null;
	
	//  Qté to the current profile (necessary and available)
	private double quantity = 1.0;	// default value = 1; 
	
	// ----------------------------------------------------------------------------------
	// Quantity allocated for this profile link between necessary and available
	// -----------------------------------------------------------------------------------
	private double quantityAllocated = 0.0;
	/**
	 * Only setInitialQuantityAllocated writes this; restoreValue copies it back.
	 */
	private double initialQuantityAllocated = 0.0;	// backup

	// Stability of the link and estimated assignment of the task on the target profile (none
	// unless given).
	private AbstractStability stability = null;
	private EstimatedAssignment estimatedAssignment = null;

	// Value of the link in the current combination.
	private int combinationValue = 0;
	
	
	/**
	 * Both the available profile and the skill value are dereferenced here, so neither may be
	 * null.
	 */
	public LinkNecessaryAvailable(SkillValue availableSkillValueToCompare
			, int numberOfAdditionalSkill
			, ProfileAvailable profile
			, AbstractProfileNecessary profileNecessary)
	{
		this.skillValue = availableSkillValueToCompare;
		this.profileTarget = profile;
		this.numberOfAdditionalSkill = numberOfAdditionalSkill;
		// Priority and quantity are primitive copies taken now; later changes on the available
		// profile do not reach this link.
		this.profilePriority = profile.getPriority();
		this.quantity = profile.getQuantity();
		this.profileNecessary = profileNecessary;
		
		// Reset the quantity allocated and its backup
		this.quantityAllocated = 0.0;
		this.initialQuantityAllocated = 0.0;
		
		// Verify if the availableSkill value is out of range
		this.outOfRange = availableSkillValueToCompare.isOutOfRange();
	}
	
	
	/**
	 * Clears only the quality type and does not call the parent's terminate, so target and skill
	 * value stay set.
	 */
	public void terminate()
	{
		this.typeQualitySkillUsed = null;
	}
	
	
	// ------------------------------
	// Getter and Setter
	// ------------------------------
	public int getNumberOfAdditionalSkill()
	{
		return this.numberOfAdditionalSkill;
	}
	
	public int  getProfilePriority()
	{
		return this.profilePriority;
	}
	
	
	public boolean isOutOfRange()
	{
		return this.outOfRange;
	}
	
	
	public AbstractProfileNecessary getProfileNecessary()
	{
		return this.profileNecessary;
	}
	
	
	public ProfileInclusionType getInclusion()
	{
		return this.inclusion;
	}

	public void setInclusion(ProfileInclusionType inclusion)
	{
		this.inclusion = inclusion;
	}
	
	public ProfileFavourType getFavour()
	{
		return this.favour;
	}
	
	public void setFavour(ProfileFavourType favour)
	{
		this.favour = favour;
	}
	
	
	public SkillValue getSkillValue()
	{
		if (this.inclusion != ProfileInclusionType.INCLUDE)
		{
			return super.getSkillValue();
		}
		else
		{
			return this.skillValue;
		}
	}
	
	
	public void setMainSkillUsed(boolean isMainSkillUsed)
	{
		this.isMainSkillUsed = isMainSkillUsed;
	}
	
	
	/**
	 * Reads isMainSkillUsed and numberOfAdditionalSkill, so setMainSkillUsed must come first;
	 * until this runs the type is null, as it is again after terminate.
	 */
	public void createTypeQualitySkillUsed()
	{
		this.typeQualitySkillUsed = HashingQualitySkillUsed.hashCode(this.isMainSkillUsed, this.numberOfAdditionalSkill);
	}
	
	
	public TypeQualitySkillUsed getTypeQualitySkillUsed()
	{
		return this.typeQualitySkillUsed;
	}
	
	
	public double getQuantity()
	{
		return quantity;
	}
	
	
	public double getPercentageNecessaryAvailable()
	{
		return this.percentageNecessaryAvailable;
	}
	
	public void setPercentageNecessaryAvailable(double percentageNecessaryAvailable)
	{
		this.percentageNecessaryAvailable = percentageNecessaryAvailable;
	}
	
	
	public double getQuantityAllocated()
	{
		return this.quantityAllocated;
	}
	
	/**
	 * Sets the working quantity and its backup together, while setQuantityAllocated changes only
	 * the working one; e.g. setInitialQuantityAllocated(4.0), setQuantityAllocated(1.5),
	 * restoreValue() gives 4.0 again.
	 */
	public void setInitialQuantityAllocated(double quantityAllocated)
	{
		this.initialQuantityAllocated = quantityAllocated;
		this.quantityAllocated = quantityAllocated;
	}
	
	public void setQuantityAllocated(double quantityAllocated)
	{
		this.quantityAllocated = quantityAllocated;
	}
	
	public void restoreValue()
	{
		this.quantityAllocated = this.initialQuantityAllocated;
		// Also zeroes the combination value, so each new combination starts from 0.
		this.combinationValue = 0;
	}

	/**
	 * The quantity of the available profile, copied at construction.
	 */
	public double getQuantityAvailable()
	{
		// Returns the same field as getQuantity, so the two always agree.
		return quantity;
	}

	/**
	 * Returns 0 when no estimated assignment is held, otherwise that assignment's value.
	 */
	public long getEstimatedAssignmentValue()
	{
		long result = 0;
		if (estimatedAssignment != null)
		{
			result = estimatedAssignment.getEstimatedAssignmentValue();
		}
		return result;
	}

	/**
	 * Returns 0 when there is no stability.
	 */
	public int getProgressHashCode()
	{
		return (stability != null) ? stability.getProgressHashCode() : 0;
	}

	/**
	 * Passed through to the stability; without one the call does nothing.
	 */
	public void setTemporaryOut(boolean temporaryOut)
	{
		if (stability != null)
		{
			stability.setTemporaryOut(temporaryOut);
		}
	}

	public int getCombinationValue()
	{
		return combinationValue;
	}

	public void setCombinationValue(int combinationValue)
	{
		this.combinationValue = combinationValue;
	}
}
