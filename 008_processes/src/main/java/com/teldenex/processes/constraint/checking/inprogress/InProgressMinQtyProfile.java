/*
 * Tracks, for each necessary profile, which distinct available profiles have been assigned to it,
 * and checks that count against that profile's minimum quantity. addProfile fills both maps, keyed
 * by the necessary profile's unique ID, and the two check methods compare the size of each inner
 * map with the stored minimum. substractProfile and clearMapNumberOfProfile shrink or empty the
 * assignments but keep the stored minimums. After terminate both maps are null, so the
 * null-guarded methods do nothing and the checks return true.
 */
package com.teldenex.processes.constraint.checking.inprogress;

import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class InProgressMinQtyProfile extends AbstractInProgressMinQtyProfile {

	// the map of number of profile available for a necessary
	// first key: the id of necessary profile
	// second key: the id of available profile
	// data: the profile available
	private Map<String, Map<String, ProfileAvailable>> mapNumberOfProfile = null;

	// the map of minimum quantity profile for each necessary
	private Map<String, Integer> mapMinQtyProfile = null;

	public InProgressMinQtyProfile() {

		mapNumberOfProfile = new HashMap<String, Map<String, ProfileAvailable>>();
		mapMinQtyProfile = new HashMap<String, Integer>();

	}

	public void terminate() {

		if (mapNumberOfProfile != null) {
			mapNumberOfProfile.clear();
		}
		mapNumberOfProfile = null;

		if (mapMinQtyProfile != null) {
			mapMinQtyProfile.clear();
		}
		mapMinQtyProfile = null;

	}

	public void clearAllData() {

		if (mapNumberOfProfile != null) {
			mapNumberOfProfile.clear();
		}

		if (mapMinQtyProfile != null) {
			mapMinQtyProfile.clear();
		}

	}

	/**
	 * The task argument is not read; every necessary profile in mapNumberOfProfile is checked. The
	 * minimum lookup relies on addProfile having stored one for every key. For example, minimum 2
	 * with only one available profile gives size 1 < 2, so the method returns false at the first
	 * such profile.
	 */
	public boolean checkMinQuantityProfile(AbstractProcessTask task) {

		boolean result = true;

		if (mapNumberOfProfile != null) {

			Map<String, ProfileAvailable> map = null;

			for (String idNecessary : mapNumberOfProfile.keySet()) {

				map = mapNumberOfProfile.get(idNecessary);

				if (map != null
						&& map.size() < mapMinQtyProfile.get(idNecessary)) {
					return false;
				}
			}

		}

		return result;

	}

	/**
	 * Each inner map is cleared before the outer map is emptied. mapMinQtyProfile is left alone,
	 * so minimums recorded earlier still apply after later addProfile calls.
	 */
	public void clearMapNumberOfProfile() {

		if (mapNumberOfProfile != null) {

			Map<String, ProfileAvailable> map = null;

			for (String key : mapNumberOfProfile.keySet()) {

				if (key != null) {

					map = mapNumberOfProfile.get(key);

					if (map != null) {
						map.clear();
					}
				}
			}

			mapNumberOfProfile.clear();

		}

	}

	/**
	 * The inner map is keyed by the available profile's ID, so adding the same available profile
	 * twice replaces it and still counts once toward the minimum. The minimum is taken from
	 * profileNecessary only the first time its ID is seen; later calls with a different minimum do
	 * not change it.
	 */
	public void addProfile(ProfileAvailable profileAvailable,
			ProfileNecessaryTask profileNecessary) {

		if (mapNumberOfProfile != null) {

			Map<String, ProfileAvailable> mapAvailable = null;

			String uniqueIdNecessary = profileNecessary.getUniqueID();
			String uniqueIdAvailable = profileAvailable.getUniqueID();

			mapAvailable = mapNumberOfProfile.get(uniqueIdNecessary);

			if (mapAvailable != null) {

				mapAvailable.remove(uniqueIdAvailable);
				mapAvailable.put(uniqueIdAvailable, profileAvailable);

			} else {

				mapAvailable = new HashMap<String, ProfileAvailable>();
				mapAvailable.put(uniqueIdAvailable, profileAvailable);

				mapNumberOfProfile.put(uniqueIdNecessary, mapAvailable);

			}

			// init the min quantity profile

			if (mapMinQtyProfile != null) {

				Integer minQty = null;
				minQty = mapMinQtyProfile.get(uniqueIdNecessary);

				if (minQty == null) {
					mapMinQtyProfile.put(uniqueIdNecessary,
							profileNecessary.getMinQtyProfile());
				}

			}

		}

	}

	/**
	 * This checks a single necessary profile. An ID with no assignments has no inner map and
	 * passes.
	 */
	public boolean checkMinQtyProfile(ProfileNecessaryTask profileNecessary) {

		boolean result = true;

		if (mapNumberOfProfile != null) {

			Map<String, ProfileAvailable> map = null;

			String uniqueID = profileNecessary.getUniqueID();
			map = mapNumberOfProfile.get(uniqueID);

			if (map != null && map.size() < mapMinQtyProfile.get(uniqueID)) {
				result = false;
			}

		}

		return result;

	}

	/**
	 * Any available ID that maps to a non-null value in mapProfileSource is removed from every
	 * necessary profile's assignments, which can bring a count back under its minimum. Unlike the
	 * other methods, this one does not check mapNumberOfProfile for null.
	 */
	public void substractProfile(Map<String, ProfileAvailable> mapProfileSource) {

		Map<String, ProfileAvailable> mapProfileAvailableTarget = null;
		Set<String> listKeySet = null;

		for (String idProfileNecessary : mapNumberOfProfile.keySet()) {

			if (idProfileNecessary != null) {

				mapProfileAvailableTarget = mapNumberOfProfile
						.get(idProfileNecessary);

				if (mapProfileAvailableTarget != null) {

					listKeySet = mapProfileAvailableTarget.keySet();

					// remove through the iterator to avoid concurrent modification
					Iterator<String> iterator = listKeySet.iterator();

					while (iterator.hasNext()) {

						String idProfileAvailable = iterator.next();

						// Removing through the key set's iterator changes the inner map itself
						// while it is being walked.
						if (mapProfileSource.get(idProfileAvailable) != null) {
							iterator.remove();
						}

					}

				}

			}

		}

	}

}
