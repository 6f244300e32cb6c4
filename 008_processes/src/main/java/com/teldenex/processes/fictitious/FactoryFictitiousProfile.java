package com.teldenex.processes.fictitious;

import com.teldenex.processes.comparator.skill.CompSkillID;
import com.teldenex.processes.comparator.skill.CompSkillPriority;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.fictitious.tool.ToolKitProfile;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.pool.factory.FactoryPoolObject;
import com.teldenex.processes.pool.main.PoolObject;
import com.teldenex.processes.profile.link.LinkAvailableNecessary;
import com.teldenex.processes.profile.link.LinkNecessaryAvailable;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.profile.main.ProfileFictitious;
import com.teldenex.processes.profile.main.ProfileNecessaryTask;
import com.teldenex.processes.profile.skillvalue.SkillValue;
import com.teldenex.processes.set.interval.SetIntervalWork;
import com.teldenex.processes.set.link.SortedLinkNecessaryAvailable;
import com.teldenex.processes.set.profile.MapProfile;
import com.teldenex.processes.set.profile.SetProfileAvailable;
import com.teldenex.processes.set.profile.SetProfileNecessary;
import com.teldenex.processes.set.skill.SortedSkill;
import com.teldenex.processes.set.task.ISetProcessTask;
import com.teldenex.processes.skill.AbstractSkill;
import com.teldenex.processes.skill.Skill;
import com.teldenex.processes.skill.level.LevelSkill;
import com.teldenex.processes.stability.NoStability;
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

/**
 * The Class FactoryFictitiousProfile.
 * 
 * For a given Task we create Fictitious profiles if one necessary profile can'be linked.
 * 
 * The skills of a fictitious profile are copied from the necessary skills of
 * the necessary profile it is created for.
 */
public class FactoryFictitiousProfile {

	/** The list of interval for all FIctitious profile of the solutionn. */
	private List<IInterval> listProfileIntervalModel = null;

	/** The number of fictitious profile created. */
	private int numberOfFicProfile = 0;

	/** The direction (1 means ascending). */
	private int direction = 1;

	/**
	 * Instantiates a new fictitious factory.
	 * 
	 * @param direction
	 *            the direction
	 * @param clientFictitiousProcess
	 *            the client fictitious process
	 */
	public FactoryFictitiousProfile(int direction,
			IFictitiousProcess clientFictitiousProcess) {
		// The direction is fixed for the life of the factory. A value of 1 appends each capacity
		// interval in model order; any other value prepends it.
		this.direction = direction;
		// The interval model is read once here and shared by every fictitious profile this factory
		// creates, until createListProfileIntervalModel is called again.
		this.createListProfileIntervalModel(clientFictitiousProcess);
	}

	/**
	 * Creates the list profile interval model.
	 * 
	 * @param clientFictitiousProcess
	 *            the client fictitious process
	 */
	public void createListProfileIntervalModel(
			IFictitiousProcess clientFictitiousProcess) {
		// Keeps the list returned by the client as it is. If it is null, fictitious profiles later
		// get an empty capacity curve.
		this.listProfileIntervalModel = clientFictitiousProcess
				.getCapacityIntervalsModel();
	}

	/**
	 * Execute the fictitious profile factory.
	 * 
	 * @param setTask
	 *            the set task
	 * @param setProfileAvailable
	 *            the set profile available
	 * @param mapProfile
	 *            the map profile
	 * @param factoryPoolObject
	 *            the factory pool object
	 */
	public void execute(ISetProcessTask setTask,
			SetProfileAvailable setProfileAvailable, MapProfile mapProfile,
			FactoryPoolObject factoryPoolObject) {

		// A null task set creates nothing. A null list from getListTask is not guarded and fails
		// in the loop below.
		if (setTask == null) {
			return;
		}

		List<AbstractProcessTask> listTask = setTask.getListTask();
		SetProfileNecessary listProfileNecessary = null;
		SortedLinkNecessaryAvailable listLinkWithAvailable = null;
		boolean isCreateFictitiousProfile = false;

		// Loop on task
		for (AbstractProcessTask task : listTask) {

			if (task == null) {
				continue;
			}

			listProfileNecessary = task.getListProfileNecessary();

			if (listProfileNecessary == null) {
				continue;
			}

			// Loop on profiles to know if we need to create fictitious profile
			// or
			// not
			for (ProfileNecessaryTask profileNecessary : listProfileNecessary) {

				// The flag is reset for every necessary profile, so a true left over from the
				// previous profile cannot trigger a creation.
				isCreateFictitiousProfile = false;

				if (profileNecessary == null) {
					continue;
				}

				listLinkWithAvailable = profileNecessary
						.getListLinkWithAvailable();

				// A null link list and an empty one are treated alike: the necessary profile has
				// no available profile, so it needs a fictitious one.
				if (listLinkWithAvailable == null) {
					// Fictitious Profile has to be created
					isCreateFictitiousProfile = true;
				} else {
					if (listLinkWithAvailable.size() == 0) {
						// Fictitious Profile has to be created
						isCreateFictitiousProfile = true;
					}
				}

				// Create one fictitious necessary profile
				if (isCreateFictitiousProfile) {
					// Necessary profiles that already have at least one link are left untouched.
					this.createFictitious(profileNecessary, setProfileAvailable,
							mapProfile, factoryPoolObject, task);
				}
			}
		}

	}

	/**
	 * Creates the fictitious profile.
	 * 
	 * @param profileNecessary
	 *            the profile necessary
	 * @param setProfileAvailable
	 *            the set profile available
	 * @param mapProfile
	 *            the map to store all profiles that the factory has created
	 * @param factoryPoolObject
	 *            the factory pool object
	 * @param task
	 *            the task
	 */
	private void createFictitious(ProfileNecessaryTask profileNecessary,
			SetProfileAvailable setProfileAvailable, MapProfile mapProfile,
			FactoryPoolObject factoryPoolObject, AbstractProcessTask task) {

		ProfileAvailable profileFictitious = null;
		ProfileAvailable newProfile = null;

		// The necessary skill
		SortedSkill sortedSkillNecessary = null;
		// copy of the necessarySkill, only used to create an ID
		SortedSkill sortedSkillID = null;
		// id (unique key) of a profile defined by the necessary skills
		String id = "";

		// For each necessary profile (new profile or profile) we store the
		// information about the quantity necessary and available
		double qtyNecessary = 0;
		double qtyAvailable = 0;
		// Scale factor applied to an existing fictitious profile
		double coefficient = 1;

		// Get the necessary skills
		sortedSkillNecessary = profileNecessary.getSkills();

		// With null or empty necessary skills, neither a fictitious profile nor a link is created,
		// and the necessary profile stays unlinked.
		if (sortedSkillNecessary != null && sortedSkillNecessary.size() > 0) {

			// Create an ID from the necessary skills (copy)
			sortedSkillID = new SortedSkill(new CompSkillID());
			// The ID is built from a copy ordered by CompSkillID, so the order of the necessary
			// skills themselves does not affect the key. The set being copied is not reordered.
			sortedSkillID.addAll(sortedSkillNecessary);
			// The key is the skills' unique IDs concatenated in that order, each prefixed by its length.
			id = this.createID(sortedSkillID);

			// The map is keyed by skill set, so necessary profiles with the same skills share one
			// fictitious profile, even across tasks.
			profileFictitious = mapProfile.get(id);

			// If not null, then we use the profile available
			if (profileFictitious != null) {
				// A reused profile is already in setProfileAvailable and the map, so it is not
				// added again.
				newProfile = profileFictitious;

				// We verified the qty necessary and available
				qtyNecessary = profileNecessary.getMaxIntensityAllocable();
				qtyAvailable = newProfile.getQuantity();

				// The profile is only scaled up, never down. A quantity of 0 is skipped to avoid
				// dividing by zero. Example: 3 needed, 2 available gives a coefficient of 1.5
				// applied to each interval.
				if (qtyNecessary > qtyAvailable && qtyAvailable != 0) {
					//We have for each interval a new value.
					coefficient = qtyNecessary / qtyAvailable;

					ToolKitProfile.transformProfile(newProfile, coefficient);
				}

			} else {
				// else we create a new profile and we put it in the map
				newProfile = this.createNewProfile(sortedSkillNecessary,
						profileNecessary, factoryPoolObject);

				// We add the new profile in the list of profile available.
				setProfileAvailable.add(newProfile);

				// We add the new profile in the map
				mapProfile.put(id, newProfile);
			}

			// Creates the link between the new fake profile and the necessary
			// profile.
			this.createLink(newProfile, profileNecessary, sortedSkillNecessary,
					task);
		}
	}

	/**
	 * Creates a Link between a fake profile and a necessary profile from the
	 * necessary skill and available skill.
	 * 
	 * @param profileAvailable
	 *            the profile available
	 * @param profileNecessary
	 *            the profile necessary that needs the fictitious profile
	 * @param necessarySkill
	 *            the skill of the necessary profile
	 * @param task
	 *            the task
	 */
	private void createLink(ProfileAvailable profileAvailable,
			ProfileNecessaryTask profileNecessary, SortedSkill necessarySkill,
			AbstractProcessTask task) {

		// Used in order to verify if the main skill of the necessary profile
		// has been assigned or if we have planned without necessary profile
		boolean isMainSkillUsed = false;

		LinkNecessaryAvailable link = null;

		// The common skills to link necessary and available profile
		SortedSkill sortedAvailableSkill = profileAvailable.getSkills();
		// The skill value to compare
		SkillValue availableSkillValueToCompare = null;

		// Comparison between the skill necessary and skill available
		availableSkillValueToCompare = new SkillValue(necessarySkill.size());
		necessarySkill.createSkillValueToCompare(sortedAvailableSkill,
				availableSkillValueToCompare);

		// We check if the necessary skill with highest rank is in the common
		// skills between the skill necessary and the skill available
		isMainSkillUsed = necessarySkill.isMainSkillUsed(sortedAvailableSkill);

		// The link between the fake profile and the necessary profile
		link = new LinkNecessaryAvailable(availableSkillValueToCompare,
				0, profileAvailable, profileNecessary,
				task);

		// A fictitious link always gets NoStability for this necessary profile and task.
		link.setStability(new NoStability(profileNecessary, task));
		link.setMainSkillUsed(isMainSkillUsed);
		// Called after the main-skill flag has been set on the link.
		link.createTypeQualitySkillUsed();

		// We add the link in the necessary profile
		profileNecessary.addLinkAvailable(link, profileAvailable);

		// The link is recorded in both directions: the necessary profile points to the fictitious
		// one above, and the fictitious profile points back here.
		LinkAvailableNecessary linkNecessary = null;
		linkNecessary = new LinkAvailableNecessary(necessarySkill
				.getSkillValue(), profileNecessary);

		// We add the new link in the new profile
		profileAvailable.addLinkNecessary(profileNecessary, linkNecessary);
	}

	/**
	 * Creates the new profile available which is fake.
	 * 
	 * @param sortedSkillNecessary
	 *            the necessary skill of the necessary profile
	 * @param profileNecessary
	 *            the profile necessary
	 * @param factoryPoolObject
	 *            the factory pool object
	 * 
	 * @return the fictitious profile available
	 */
	private ProfileAvailable createNewProfile(SortedSkill sortedSkillNecessary,
			ProfileNecessaryTask profileNecessary,
			FactoryPoolObject factoryPoolObject) {

		// The capacity curve of the new profile available
		SetIntervalWork listIntrvlProfileASC = null;
		// The profile fictitious
		ProfileAvailable newProfileAvailable = null;

		// Used to create the capacities of the fake profile
		double qtyNecessary = 0;

		// The fictitious profile
		newProfileAvailable = new ProfileFictitious(true, false);

		// The name is incrementing for the profile fictitious
		numberOfFicProfile++;

		// Name and unique ID are the same string, numbered from 1 per factory instance. The third
		// profile is "Fictitious Profile_3". Two factories can therefore produce the same names.
		newProfileAvailable.setName(("Fictitious Profile_" + numberOfFicProfile));
		newProfileAvailable
				.setUniqueID(("Fictitious Profile_" + numberOfFicProfile));

		// The fictitious profile's quantity equals the necessary profile's maximum allocable
		// intensity. The same value scales every capacity interval.
		qtyNecessary = profileNecessary.getMaxIntensityAllocable();

		// Qty set to the same value as the profile necessary
		newProfileAvailable.setQuantity(qtyNecessary);

		// Creates the capacity curve
		listIntrvlProfileASC = new SetIntervalWork();

		// The curve is filled before it is attached. With no interval model it stays empty but is
		// still set on the profile.
		this.createCapacityCurve(listIntrvlProfileASC, newProfileAvailable,
				qtyNecessary, factoryPoolObject);

		newProfileAvailable.setCapacityCurve(listIntrvlProfileASC);

		// Priority fixed to 1, better priority
		newProfileAvailable.setPriority(1);

		// Creates the skills
		this.createSkill(sortedSkillNecessary, newProfileAvailable);

		// The caller adds the returned profile to the available set and the map.
		return newProfileAvailable;
	}

	/**
	 * Creates the skill for fake profile.
	 * 
	 * @param sortedSkillNecessary
	 *            the necessary skill
	 * @param profileAvailable
	 *            the profile available
	 */
	private void createSkill(SortedSkill sortedSkillNecessary,
			ProfileAvailable profileAvailable) {
		// Object sorted by priority (0 ==> n)
		SortedSkill sortedSkill = new SortedSkill(new CompSkillPriority());
		// New skill
		AbstractSkill newSkill = null;
		// The skill level
		LevelSkill levelSkill = null;

		// loop on necessary skills
		for (AbstractSkill skillNecessary : sortedSkillNecessary) {

			// null ?
			if (skillNecessary == null) {
				// Null skills are skipped. If every skill is null, the profile ends up with an
				// empty skill set.
				continue;
			}

			// Create a new skill level
			levelSkill = new LevelSkill(skillNecessary.getLevel()
					.getLevelFrom(), skillNecessary.getLevel().getLevelTo(),
					skillNecessary.getLevel().getDirection());

			// Create a new skill
			newSkill = new Skill(skillNecessary.getUniqueID(), levelSkill,
					skillNecessary.getPriority());
			// Each skill is a new object copying unique ID, name, priority and level bounds, so
			// the fictitious profile shares no skill objects with the necessary profile.
			newSkill.setName(skillNecessary.getName());

			// Add the necessary skill in the sorted skill (we copy the skill
			// necessary in the skill for the new profile)
			sortedSkill.add(newSkill);
		}

		// We compute the value for the skill necessary
		sortedSkill.createValue();

		// We put the skill necessary in the profile
		profileAvailable.setSkills(sortedSkill);
	}

	/**
	 * Creates the capacity curve for the fictitious profile. We consider the
	 * direction.
	 * 
	 * @param listIntrvlProfileASC
	 *            the list interval profile asc
	 * @param profileAvailable
	 *            the fictitious profile of the solution
	 * @param qtyNecessary
	 *            the qty necessary ==> max intensity to apply on the capacity
	 *            curve of the fictitious profile
	 * @param factoryPoolObject
	 *            the factory pool object
	 */
	private void createCapacityCurve(SetIntervalWork listIntrvlProfileASC,
			ProfileAvailable profileAvailable, double qtyNecessary,
			FactoryPoolObject factoryPoolObject) {

		// For each interval we apply the profile Necessary and of course with
		// the fake profile we have a capacity profile at level_1
		IntervalWorkProfile newIntervalAvailable = null;

		// A null interval model leaves the curve empty.
		if (listProfileIntervalModel == null) {
			return;
		}

		// Loop on all capacity interval computed
		for (IInterval intervalModel : listProfileIntervalModel) {
			// Null model intervals are skipped, so the curve can have fewer intervals than the
			// model.
			if (intervalModel == null) {
				continue;
			}

			// Each interval keeps the model's bounds, with its capacity multiplied by the
			// quantity. Example: capacity 0.5 with quantity 4 gives 2.
			newIntervalAvailable = PoolObject.getNewIntervalWorkProfile(
					factoryPoolObject, intervalModel.getBegin(),
					intervalModel.getEnd(), (intervalModel.getCapacity() * qtyNecessary));

			// Direction 1 keeps model order by appending. Any other value prepends, which builds
			// the curve in reverse model order.
			if (direction == 1) {
				listIntrvlProfileASC.add(newIntervalAvailable);
			} else {
				listIntrvlProfileASC.addFirst(newIntervalAvailable);
			}
		}
	}

	/**
	 * Creates the id of the skills necessary of the necessary profile.
	 * 
	 * @param sortedSkillID
	 *            the profile id
	 * 
	 * @return a string composed by the id of all profile necessary
	 */
	private String createID(SortedSkill sortedSkillID) {

		// Null skills add nothing to the key.
		String id = "";

		for (AbstractSkill skill : sortedSkillID) {
			if (skill == null) {
				continue;
			}

			String skillID = String.valueOf(skill.getUniqueID());
			id += skillID.length() + ":" + skillID;
		}

		return id;
	}

}
