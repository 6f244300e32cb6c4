package com.teldenex.processes.gate.updateclient;

import com.teldenex.processes.config.main.FictitiousConfig;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.profile.IProfile;
import com.teldenex.processes.fictitious.FictitiousMovement;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.set.profile.MapProfile;
import com.teldenex.processes.set.skill.SortedSkill;
import com.teldenex.processes.skill.AbstractSkill;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Gère la mise à jour du client au niveau de la création des profils fictifs et du changement du profil.
 *
 */
public class UpdateClientFictitiousProfile extends AbstractUpdateClient {

	/**
	 * Le Process de l'objet fictifs.
	 */
	private IFictitiousProcess clientFictitiousProcess;
	
	/**
	 * La configuration contenant les données fictitious.
	 */
	private FictitiousConfig config;
	
	/**
	 * Constructeur.
	 * @param clientFictitiousProcess .
	 * @param config .
	 */
 	public UpdateClientFictitiousProfile(final IFictitiousProcess clientFictitiousProcess, final FictitiousConfig config) {
		// Both references are kept until terminate. execute acts only while both are non-null.
		this.clientFictitiousProcess = clientFictitiousProcess;
	
		this.config = config;
	}
	
 	/**
 	 * Termine le process.
 	 */
 	public void terminate() {
 		this.clientFictitiousProcess = null;
		this.config = null;
 	}
 	
	@Override
	public void execute() {
		if (this.clientFictitiousProcess != null && this.config != null) {
			// Fictitious profiles are created on the client before profile changes are sent.
			setFictitiousProfile();
			setChangeProfile();
		}
	}
	
	
	/**
	 * Affecte les profils fictifs au client.
	 * depuis la données contenu dans la configuration.
	 */
	private void setFictitiousProfile() {
		MapProfile mapFictitiousProfile = null;
		ProfileAvailable profileFictitious = null;
		SortedSkill listSkill = null;
		double qty = 0.0;
		List<String> listUniqueID = null;
		String uniqueID = null;
		
		mapFictitiousProfile = this.config.getMapFictitiousProfile();
		
		// One client profile is requested per non-null map value. The map keys are not used.
		Collection<ProfileAvailable> values = mapFictitiousProfile.values();
		for (ProfileAvailable frameReference : values) {
			profileFictitious = frameReference;
			if (profileFictitious != null) {
							
				qty = profileFictitious.getQuantity();
				listSkill = profileFictitious.getSkills();
				// A new list per profile keeps ids from mixing. Null skills are dropped, so the
				// list can be shorter than the skill set or empty.
				listUniqueID = new LinkedList<String>();
				for (AbstractSkill skill : listSkill) {
					if (skill != null) {
						uniqueID = skill.getUniqueID();
						listUniqueID.add(uniqueID);
					}
				}
			
				//Demande de créer et d'affecter ce profil fictitious au client.
				this.clientFictitiousProcess.setProfileFictitious(listUniqueID, qty);	
			}
		}	
	}
	
	
	/**
	 * Affecte les changements de profils au client.
	 * depuis la données contenu dans la configuration.
	 */
	@SuppressWarnings("unused")
	private void setChangeProfile() {
		// Same check as in execute. With either reference null nothing is sent.
		if (this.clientFictitiousProcess != null && this.config != null) {
			
			Map<String, List<FictitiousMovement>> listMovement = null;
			List<FictitiousMovement> list = null;
			double coefficient = 1.0;
			List<String> listUniqueID = null;
			String uniqueID = null;
			
			listMovement = this.config.getMapMovement();
			ProfileAvailable profileTarget = null;
			SortedSkill listSkill = null;
			IProfile clientProfile = null;
			
			Collection<List<FictitiousMovement>> values = listMovement.values();
			for (List<FictitiousMovement> frameReference : values) {
				list = frameReference;
				if (list != null) {
					// The coefficient restarts at 1.0 for each list and becomes the product of all
					// its non-null movements, for example 0.5 and 0.8 give 0.4.
					coefficient = 1.0;
					
					//Le profil cible est pris sur le premier mouvement de la liste.
					profileTarget = list.get(0).getProfileTarget();
					clientProfile = profileTarget.getProfile();
					// When the target has no client profile, the whole list is skipped and nothing
					// is sent for it.
					if (clientProfile != null) {
						//Coefficient du profil final (en prenant le coefficient de tous).
						for (FictitiousMovement movement : list) {
							if (movement != null) {
								coefficient *= movement.getCoefficient();
							}
						}
						//Demande le changement du profil coté client.
						this.clientFictitiousProcess.setChangeProfile(clientProfile, coefficient);
					}
				}
			}	
		}
	}
}
