package com.teldenex.processes.profile.link;

import com.teldenex.processes.allocator.profileselection.EstimatedAssignment;
import com.teldenex.processes.facade.profile.ProfileFavourType;
import com.teldenex.processes.facade.profile.ProfileInclusionType;
import com.teldenex.processes.hashing.profile.HashingQualitySkillUsed;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.profile.skillvalue.SkillValue;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Each necessary skill of {@link AbstractProfileNecessary} can match with the available skill of
 * {@link ProfileAvailable}. This class keeps the reference of these skills.  
 */
public class LinkNecessaryAvailable extends AbstractLinkProfile<ProfileAvailable> {
  
  /** number of additional available skill matching with the necessary skill */
  private int numberOfAdditionalSkill = 0;

  /** profile priority */
  private int profilePriority = 0;
  
  /** true if the value is out of range */
  private boolean outOfRange = false;
  
  /** combination value */
  private int combinationValue = 0;
  
  /** client's inclusion informations */
  private ProfileInclusionType inclusion = ProfileInclusionType.NONE;
  
  /** client's favour informations */
  private ProfileFavourType favour = ProfileFavourType.NONE;
  
  /** necessary skill or group of necessary skill */
  private AbstractProfileNecessary profileNecessary = null;

  /** quality of matching of the skills */
  private TypeQualitySkillUsed typeQualitySkillUsed = null;

  /** process task */
  private AbstractProcessTask task = null;

  /** estimation of the future assignment */
  private EstimatedAssignment estimatedAssignment = null;
  
  /** percentage of necessary skill group linked to the available skill */ 
  private double percentageNecessaryAvailable = 1.0;

  /** is the main necessary skill used? */
  private boolean isMainSkillUsed = false;

  /** available quantity of the resource */ 
  private double quantityAvailable = 1.0;
	
	/**
	 * The constructor.  
	 * @param availableSkillValueToCompare the available skill matching with the necessary skill
	 * @param numberOfAdditionalSkill number of additional available skill matching with the necessary skill
	 * @param profileAvailable
	 * @param profileNecessary
	 * @param task
	 */
  public LinkNecessaryAvailable(	SkillValue	 	availableSkillValueToCompare, 
                                int 		 					numberOfAdditionalSkill, 
                                ProfileAvailable 		profileAvailable,
                                AbstractProfileNecessary profileNecessary,
                                AbstractProcessTask task) {
  	// profileAvailable and the skill value must be non-null, because their priority, quantity and
  	// out-of-range flag are read here. These values are copied now, so later changes to the
  	// profile are not seen by this link.
  	skillValue = availableSkillValueToCompare;
  	profileTarget = profileAvailable;
  	this.numberOfAdditionalSkill = numberOfAdditionalSkill;
  	this.profilePriority = profileAvailable.getPriority();
  	quantityAvailable = profileAvailable.getQuantity();
  	this.profileNecessary = profileNecessary;
  	outOfRange = availableSkillValueToCompare.isOutOfRange();
  	this.task = task;
  	estimatedAssignment = new EstimatedAssignment(this.profileTarget, this.task);
  }

  @Override
  public void terminate() {
    // Only the quality type is cleared. createTypeQualitySkillUsed must run again before
    // getTypeQualitySkillUsed returns non-null.
    typeQualitySkillUsed = null;
  }
  
	/**
	 * Returns the number of additional available skill matching with the necessary skill
	 * @return the number of additional available skill matching with the necessary skill
	 */
  public int getNumberOfAdditionalSkill() {
    return this.numberOfAdditionalSkill;
  }
  
  /**
   * Returns profile priority of the profile available
   */
  public int getProfilePriority(){
	  return profilePriority;
  }
  
  /**
	 * Returns true if the value is out of range
	 * @return true if the value is out of range
   */
  public boolean isOutOfRange(){
	  return outOfRange;
  }
  
  /**
   * @return the profileNecessary
   */
  public AbstractProfileNecessary getProfileNecessary() {
  	return profileNecessary;
  }

  /**
   * @return the inclusion
   */
  public ProfileInclusionType getInclusion() {
    return inclusion;
  }

  /**
   * @param inclusion the inclusion to set
   */
  public void setInclusion(ProfileInclusionType inclusion) {
    this.inclusion = inclusion;
  }

  /**
   * @return the favour
   */
  public ProfileFavourType getFavour() {
    return favour;
  }

  /**
   * @param favour the favour to set
   */
  public void setFavour(ProfileFavourType favour) {
    this.favour = favour;
  }
  
	/**
	 * Returns the available skill matching with the necessary skill
	 * @return the available skill matching with the necessary skill
	 */
	@Override
	public SkillValue getSkillValue() {
	  SkillValue result = null;
	  // Only INCLUDE returns this link's own field directly. Every other inclusion, NONE included,
	  // goes through the superclass getter.
	  if(inclusion != ProfileInclusionType.INCLUDE) {
		  result = super.getSkillValue();
	  }
	  else {
	    result = this.skillValue;
	  }
	  return result;
	}

	/**
	 * @param isMainSkillUsed the isMainSkillUsed to set
	 */
  public void setMainSkillUsed(boolean isMainSkillUsed) {
    this.isMainSkillUsed = isMainSkillUsed;
  }
  
  /**
   * The result comes from isMainSkillUsed and numberOfAdditionalSkill, so call setMainSkillUsed
   * first. Later changes are not reflected until this runs again.
   */
  public void createTypeQualitySkillUsed() {
    this.typeQualitySkillUsed = HashingQualitySkillUsed.hashCode(this.isMainSkillUsed, this.numberOfAdditionalSkill);
  }
  
  /**
   * @return the typeQualitySkillUsed
   */
  public TypeQualitySkillUsed getTypeQualitySkillUsed() {
    return typeQualitySkillUsed;
  }
  
  /**
   * @return the quantityAvailable
   */
  public double getQuantityAvailable() {
    return quantityAvailable;
  }

	/**
	 * Returns the percentage of necessary skill group linked to the available skill
	 */
	public double getPercentageNecessaryAvailable() {
	  return this.percentageNecessaryAvailable;
	}

	/**
	 * Sets the percentage of necessary skill group linked to the available skill
	 */
	public void setPercentageNecessaryAvailable(double percentageNecessaryAvailable) {
	  this.percentageNecessaryAvailable = percentageNecessaryAvailable;
	}
	
	public double getQtyAllocatedAvailableAllNecessary() {
	  // Requires stability to be set. This method, the setters below, getProgressHashCode and
	  // addQtyAllocatedForStability do not check it for null.
	  return stability.getQtyAllocatedAvailableAllNecessary();
	}

	/**
	 * The initial quantity and both current quantities all get the same value; for example, 3.0
	 * makes all three 3.0. Progress is updated last, so it sees the new quantities.
	 */
	public void setInitialQuantityAllocated(double quantityAllocated) {
    stability.setInitialQuantityAllocated(quantityAllocated);
    stability.setQtyAllocatedAvailableAllNecessary(quantityAllocated);
	  stability.setQtyAllocatedAvailableOneNecessary(quantityAllocated);
	  stability.updateProgressAllocated();
	}

	public void setQtyAllocatedAvailableAllNecessary(double quantityAllocated) {
	  stability.setQtyAllocatedAvailableAllNecessary(quantityAllocated);
	}

  public void setQtyAllocatedAvailableOneNecessary(double quantityAllocated) {
    stability.setQtyAllocatedAvailableOneNecessary(quantityAllocated);
  }

	/**
	 * Restores the values of this link
	 * @param profileAvailable
	 */
	public void restoreValue(ProfileAvailable profileAvailable) {
	  if(stability != null) {
	  	// Runs before the quantities are reset, so the initial quantity read on the next lines is
	  	// what both current quantities return to.
	  	stability.restoreValue();
	  	stability.setQtyAllocatedAvailableAllNecessary(stability.getInitialQuantityAllocated());
	  	stability.setQtyAllocatedAvailableOneNecessary(stability.getInitialQuantityAllocated());
	  }
	  if(estimatedAssignment != null) {
	    // The estimate is restored against the task given at construction.
	    estimatedAssignment.restoreValue(this.task);
	  }
	  if(stability != null) {
	  	// The link is taken out of the temporary-out state, as it is when a restore starts.
	  	stability.setTemporaryOut(false);
	  }
		// Reset to 0, so restored links compare as equal under PriorityCombinationProfile until a
		// value is set again.
		combinationValue = 0;
	}
	
	public long getEstimatedAssignmentValue() {
		// Returns 0 when there is no estimate.
		long result = 0;
		if(estimatedAssignment != null) {
			result = estimatedAssignment.getEstimatedAssignmentValue();
		}
	  return result;
	}
	
  /**
   * Estimates the assignment for a given point in time
   * @param dateRef date reference
   */
  public void estimateAssignment(long dateRef) {
    if(estimatedAssignment != null) {
      // profileNecessary must be a ProfileNecessaryTask here, otherwise the cast throws
      // ClassCastException. The field's declared type allows other subclasses.
      estimatedAssignment.estimateAssignment((ProfileNecessaryTask) profileNecessary, this.task, dateRef);
		}
	}
    
  public int getProgressHashCode() {
    return stability.getProgressHashCode();
  }
  
	/**
	 * @param temporaryOut the temporaryOut to set
	 */
	public void setTemporaryOut(boolean temporaryOut) {
		// Does nothing when stability is null.
		if(stability != null) {
		  stability.setTemporaryOut(temporaryOut);
		}
	}
	
	/**
	 * @param impose the impose to set
	 */
	public void setImpose(boolean impose) {
		// Does nothing when stability is null.
		if(stability != null) {
		  stability.setImpose(impose);
		}
	}

	public void addQtyAllocatedForStability(double qtyAdded, long begin, long end) {
		// The quantity is recorded against the target profile given at construction.
		stability.addQtyAllocatedForStability(this.profileTarget, qtyAdded);
	}
	
	/**
	 * @return the combinationValue
	 */
	public int getCombinationValue() {
		return combinationValue;
	}
	
	/**
	 * @param combinationValue the combinationValue to set
	 */
	public void setCombinationValue(int combinationValue) {
		this.combinationValue = combinationValue;
	}
}
