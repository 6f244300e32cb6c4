/*
 * Pairs a candidate available profile with the quality or skill type it will be used with, plus
 * the share of the need it covers.
 */
package com.teldenex.processes.profile.selector;

import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.profile.main.ProfileAvailable;

/**
 * Contiene una referencia al siguiente perfil y al tipo que debe tomar.
 */
public class NextProfileAvailable {

	/**
	 * Stays 1, the whole need, unless the selector copies a share from the link.
	 */
	private double percentageNecessaryAvailable = 1;
	private ProfileAvailable profile = null;
	private TypeQualitySkillUsed type = null;

	/**
	 * Profile and type have no setters, so they stay fixed after construction.
	 */
	public NextProfileAvailable(ProfileAvailable profile, TypeQualitySkillUsed type){
		super();
		this.profile = profile;
		this.type = type;
	}

	public ProfileAvailable getProfile(){
		return profile;
	}

	public TypeQualitySkillUsed getType(){
		return type;
	}


	public double getPercentageNecessaryAvailable(){
		return percentageNecessaryAvailable;
	}

	public void setPercentageNecessaryAvailable(double percentageNecessaryAvailable){
		this.percentageNecessaryAvailable = percentageNecessaryAvailable;
	}

}
