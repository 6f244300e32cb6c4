/*
 * Full-mode builder for a necessary profile. createSkill first builds its skills through
 * factorySkill and, unless that fails, links the profile to each of its substitution profiles
 * found in the available set. A link is made in both directions, necessary to available and
 * available to necessary. It is made when the skills correspond or when the substitution is marked
 * INCLUDE. Status is kept in the status field and also returned.
 */
package com.teldenex.processes.factory.profile;

import com.teldenex.processes.facade.other.TypeStatus;
import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.facade.profile.ProfileFavourType;
import com.teldenex.processes.facade.profile.ProfileInclusionType;
import com.teldenex.processes.profile.collision.CheckNeededManageCollision;
import com.teldenex.processes.profile.link.LinkAvailableNecessary;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.AbstractProfileNecessary;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.skillvalue.SkillValue;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.skill.SortedSkill;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class FactorySetProfileNecessaryFull extends AbstractFactorySetProfileNecessary
{
	public void terminate()
	{
		// Do nothing
	}

	/**
	 * Returns factorySkill's status unchanged on error; otherwise returns the status of linking.
	 */
	public ProcessStatus createSkill(AbstractProfileNecessary newProfileNecessary, IProfile clientProfile,
			SetProfileAvailable setProfileAvailable, CheckNeededManageCollision checkNeededManageCollision, AbstractProcessTask task)
	{
		factorySkill.createSkill(clientProfile, newProfileNecessary);
		status = factorySkill.getStatus();
		
		if (status.getType() != TypeStatus.ERROR)
			status = linkProfile(newProfileNecessary, setProfileAvailable, checkNeededManageCollision, task);
		
		return status;
	}

	private ProcessStatus linkProfile(AbstractProfileNecessary profileNecessary, SetProfileAvailable setProfileAvailable,
			CheckNeededManageCollision checkNeededManageCollision, AbstractProcessTask task)
	{
		ProcessStatus status = ProcessStatus.PROFILE_COMPLETED;
		List<IProfile> listClientProfileAvailable = null;
		IProfile clientNecessaryProfile = null;
		
		clientNecessaryProfile = profileNecessary.getProfile();
		
		// A failing substitution lookup yields ERR_PROFILE_SUBST_PROFILE_NULL. A null list or a
		// null available set completes with no links.
		try
		{
			listClientProfileAvailable = clientNecessaryProfile.getListSubstitutionProfile();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			status = ProcessStatus.ERR_PROFILE_SUBST_PROFILE_NULL;
		}

		if (status.getType() != TypeStatus.ERROR
				&& listClientProfileAvailable != null
				&& setProfileAvailable != null)
		{
			// 1 profile and more
			if (listClientProfileAvailable.size() > 0)
			{
				ProfileAvailable profileAvailable = null;
				SortedSkill necessarySkill = null;

				necessarySkill = profileNecessary.getSkills();

				// Every link made here gets a percentage of 1.
				double percentageNecessaryAvailable = 1d;
				double quantityAlreadyAllocated = 0d;
				
				for (IProfile clientProfileAvailable : listClientProfileAvailable)
				{
					// A null substitution returns at once, and links made for earlier entries
					// remain in place.
					if (clientProfileAvailable == null)
					{
						status = ProcessStatus.ERR_PROFILE_SUBST_PROFILE_NULL;
						return status;
					}
					
					// The quantity already allocated is looked up per pair and becomes both the
					// initial and the current allocated quantity of the link.
					quantityAlreadyAllocated = clientNecessaryProfile.getQuantityAlreadyAllocated(clientProfileAvailable);
					
					// creation d'un lien sur le profile availble collisioné
					profileAvailable = setProfileAvailable.findProfile(clientProfileAvailable);
					// Collision tracking is optional; with a null checker only the links are made.
					if (checkNeededManageCollision != null)
						checkNeededManageCollision.addProfileAvailable(profileAvailable, profileNecessary); 
					
					createLink(profileNecessary, necessarySkill, profileAvailable, percentageNecessaryAvailable, quantityAlreadyAllocated);
				}
			}
		}
		return status;
	}
	
	private void createLink(AbstractProfileNecessary profileNecessary,
			SortedSkill necessarySkill,
			ProfileAvailable profileAvailable,
			double percentageNecessaryAvailable, double quantityAlreadyAllocated)
	{
		// An available profile with null skills gets no link.
		boolean isCorrespond = true;
		SortedSkill sortedAvailableSkill = profileAvailable.getSkills();
		if (sortedAvailableSkill != null)
		{
			ProfileFavourType favour = ProfileFavourType.NONE;
			ProfileInclusionType inclusion = ProfileInclusionType.NONE;
			
	        // Recuperer le favour et l'inclusion entre le profile et ses profile substitution
	        // -------------------------------------------------------------------------------
	        try
	        {
	            // Both lookups share one try, so a failure of either resets both values to NONE.
	            favour = profileNecessary.getProfile().getFavourType(profileAvailable.getProfile());
	            inclusion = profileNecessary.getProfile().getInclusionType(profileAvailable.getProfile());

	        }
	        catch (Exception e)
	        {
	            favour = ProfileFavourType.NONE;
	            inclusion = ProfileInclusionType.NONE;
	            debugObject.SystemOut("ERROR : no favour type or inclusion type between profile necessary and profile available");
	        }
			
			SkillValue availableSkillValueToCompare = null;
			int numberOfAdditionalSkill = 0;
			LinkNecessaryAvailable linkNecessaryAvailable = null;
			boolean isMainSkillUsed = false;

			// Creation d'une skill
			availableSkillValueToCompare = new SkillValue(necessarySkill.size());
	        // availableSkillValueToCompare is sized to the necessary skill count and filled by
	        // createSkillValueToCompare, which also reports whether the skills correspond.
	        isCorrespond = necessarySkill.createSkillValueToCompare(sortedAvailableSkill, availableSkillValueToCompare);
	        // Extra skills of the available profile, for example 5 available and 3 necessary give
	        // 2; the value is negative when fewer are available.
	        numberOfAdditionalSkill = sortedAvailableSkill.size() - necessarySkill.size();
	        isMainSkillUsed = necessarySkill.isMainSkillUsed(sortedAvailableSkill);
	        
	        // A link is made when the skills correspond, or otherwise when the substitution is
	        // marked INCLUDE.
	        if (isCorrespond
	        		|| (!isCorrespond && inclusion == ProfileInclusionType.INCLUDE))
	        {
	        	LinkAvailableNecessary linkNecessary = null;
	        	
	        	// Cree un lien entre necessary and an availble
				linkNecessaryAvailable = new LinkNecessaryAvailable(availableSkillValueToCompare,
				numberOfAdditionalSkill, profileAvailable, profileNecessary);

				linkNecessaryAvailable.setFavour(favour);
				linkNecessaryAvailable.setInclusion(inclusion);
				linkNecessaryAvailable.setMainSkillUsed(isMainSkillUsed);
				linkNecessaryAvailable.setPercentageNecessaryAvailable(percentageNecessaryAvailable);
				linkNecessaryAvailable.setInitialQuantityAllocated(quantityAlreadyAllocated);
				linkNecessaryAvailable.setQuantityAllocated(quantityAlreadyAllocated);
				linkNecessaryAvailable.createTypeQualitySkillUsed();
				
				// The necessary side registers the link first, then the available side registers
				// its reverse link, so each side can reach the other.
				profileNecessary.addLinkAvailable(linkNecessaryAvailable, profileAvailable);

				// Cree un lien entre un availle et necessary
				linkNecessary = new LinkAvailableNecessary(necessarySkill.getSkillValue(),
						profileNecessary);
				profileAvailable.addLinkNecessary(profileNecessary, linkNecessary);
	        }
		}
	}
}
