/*
 * Creates substitute available profiles for necessary profiles that no real available profile is
 * linked to. execute walks every task's necessary profiles. For each one with a null or empty link
 * list, createFictitious either reuses a fictitious profile already in the caller's map under the
 * same skill key, or builds a new one and adds it to setProfileAvailable and the map. Either way,
 * it links the two sides. New profiles copy the necessary skills and get a capacity curve scaled
 * from the client's interval model. numberOfFicProfile grows across calls on one instance, so
 * generated names stay distinct.
 */
package com.teldenex.processes.fictitious;

import com.teldenex.processes.comparator.skill.CompSkillID;
import com.teldenex.processes.comparator.skill.CompSkillPriority;
import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.facade.interval.IInterval;
import com.teldenex.processes.fictitious.tool.ToolKitProfile;
import com.teldenex.processes.interval.IntervalWorkProfile;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.pool.PoolObject;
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
import com.teldenex.processes.task.main.AbstractProcessTask;

import java.util.List;

public class FactoryFictitiousProfile {
    /**
     * Capacity intervals from the client, read in the constructor and used as the template for
     * every new profile's curve.
     */
    private List<IInterval> listProfileIntervalModel = null;
    private int numberOfFicProfile = 0;
    /**
     * A value of 1 appends curve intervals in model order; any other value prepends them, which
     * reverses the order.
     */
    private int direction = 1;

    public FactoryFictitiousProfile(final int direction, final IFictitiousProcess clientFictitiousProcess) {
        this.direction = direction;

        createListProfileIntervalModel(clientFictitiousProcess);
    }

    /**
     * Called by the constructor; calling it again replaces the template for curves built
     * afterwards.
     */
    public void createListProfileIntervalModel(final IFictitiousProcess clientFictitiousProcess) {
        listProfileIntervalModel = clientFictitiousProcess.getCapacityIntervalsModel();
    }

    public void execute(final ISetProcessTask setTask, final SetProfileAvailable setProfileAvailable,
            final MapProfile mapProfile, final FactoryPoolObject factoryPoolObject) {
        // A null task set does nothing.
        if (setTask != null) {
            List<AbstractProcessTask> listTask = setTask.getListTask();

            SetProfileNecessary listProfileNecessary = null;
            SortedLinkNecessaryAvailable listLinkWithAvailable = null;

            boolean isCreateFictitiousProfile = false;

            for (AbstractProcessTask task : listTask) {
                isCreateFictitiousProfile = false;

                if (task != null) {
                    listProfileNecessary = task.getListProfileNecessary();

                    if (listProfileNecessary != null) {
                        for (ProfileNecessaryTask profileNecessary : listProfileNecessary) {
                            if (profileNecessary != null) {
                                // Reset for each necessary profile, so one unmatched profile does
                                // not trigger creation for the next.
                                isCreateFictitiousProfile = false;
                                listLinkWithAvailable = profileNecessary.getListLinkWithAvailable();

                                // A missing link list and an empty one both mean no available
                                // profile was linked, and both lead to a fictitious profile.
                                if (listLinkWithAvailable != null) {
                                    if (listLinkWithAvailable.size() == 0) {
                                        isCreateFictitiousProfile = true;
                                    }
                                } else {
                                    isCreateFictitiousProfile = true;
                                }

                                if (isCreateFictitiousProfile) {
                                    createFictitious(profileNecessary, setProfileAvailable, mapProfile,
                                            factoryPoolObject);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Necessary profiles with no skills get nothing; otherwise exactly one fictitious profile is
     * linked to them.
     */
    private void createFictitious(final ProfileNecessaryTask profileNecessary,
            final SetProfileAvailable setProfileAvailable, final MapProfile mapProfile,
            final FactoryPoolObject factoryPoolObject) {
        ProfileAvailable profileFictitious = null;
        ProfileAvailable newProfile = null;
        SortedSkill sortedSkillNecessary = null;
        SortedSkill sortedSkillID = null;
        String id = "";
        double qtyNecessary = 0.0;
        double qtyAvailable = 0.0;
        double coefficient = 1;

        sortedSkillNecessary = profileNecessary.getSkills();
        if (sortedSkillNecessary != null && sortedSkillNecessary.size() > 0) {
            // The copy is sorted by ID, so the key does not depend on the order of the necessary
            // skill set.
            sortedSkillID = new SortedSkill(new CompSkillID());
            sortedSkillID.addAll(sortedSkillNecessary);
            // The key joins the unique IDs in ID order, each after its length, e.g. skills "A" and
            // "B" give "1:A1:B".
            id = createID(sortedSkillID);

            // Reuse a fictitious profile with the same skills, scaled up if its quantity is too small
            profileFictitious = mapProfile.get(id);
            if (profileFictitious != null) {
                newProfile = profileFictitious;

                qtyNecessary = profileNecessary.getMaxIntensityAllocable();
                qtyAvailable = newProfile.getQuantity();
                // Scales only when more is needed than the profile has; for example, needed 6 and
                // available 4 give a coefficient of 1.5. A zero quantity is skipped to avoid
                // dividing by zero.
                if (qtyNecessary > qtyAvailable && qtyAvailable != 0.0) {
                    coefficient = qtyNecessary / qtyAvailable;

                    ToolKitProfile.transformProfile(newProfile, coefficient);
                }
            } else {
                newProfile = createNewProfile(sortedSkillNecessary, profileNecessary, factoryPoolObject);

                // Adding the profile to both the set and the map lets later necessary profiles
                // with the same skills reuse it.
                setProfileAvailable.add(newProfile);
                mapProfile.put(id, newProfile);
            }

            // Linking happens for both reused and new profiles.
            createLink(newProfile, profileNecessary, sortedSkillNecessary);
        }
    }

    /**
     * Links both ways. The necessary profile gets a LinkNecessaryAvailable built from how the
     * fictitious profile's skills compare, and the fictitious profile gets a
     * LinkAvailableNecessary carrying the necessary skill value.
     */
    private void createLink(final ProfileAvailable profileAvailable, final ProfileNecessaryTask profileNecessary,
            final SortedSkill necessarySkill) {
        boolean isMainSkillUsed = false;
        LinkNecessaryAvailable link = null;
        SortedSkill sortedAvailableSkill = profileAvailable.getSkills();
        SkillValue availableSkillValueToCompare = null;

        // Sized by the necessary skill count, then filled by createSkillValueToCompare from the
        // fictitious profile's skills.
        availableSkillValueToCompare = new SkillValue(necessarySkill.size());
        necessarySkill.createSkillValueToCompare(sortedAvailableSkill, availableSkillValueToCompare);
        isMainSkillUsed = necessarySkill.isMainSkillUsed(sortedAvailableSkill);

        link =
                new LinkNecessaryAvailable(availableSkillValueToCompare, 0, profileAvailable, profileNecessary);

        link.setMainSkillUsed(isMainSkillUsed);
        link.createTypeQualitySkillUsed();
        profileNecessary.addLinkAvailable(link, profileAvailable);

        LinkAvailableNecessary linkNecessary = null;
        linkNecessary = new LinkAvailableNecessary(necessarySkill.getSkillValue(), profileNecessary);
        profileAvailable.addLinkNecessary(profileNecessary, linkNecessary);
    }

    /**
     * Builds the profile with a quantity equal to the necessary profile's maximum allocable
     * intensity, priority 1, skills copied from the necessary ones, and a curve scaled from the
     * interval model.
     */
    private ProfileAvailable createNewProfile(final SortedSkill sortedSkillNecessary,
            final ProfileNecessaryTask profileNecessary, final FactoryPoolObject factoryPoolObject) {
        SetIntervalWork listIntrvlProfileASC = null;

        ProfileAvailable newProfileAvailable = null;
        double qtyNecessary = 0.0;

        newProfileAvailable = new ProfileFictitious(true, false);

        // The counter is incremented before use, so the first profile is "Fictitious Profile_1";
        // the name and the unique ID are the same string.
        numberOfFicProfile++;
        newProfileAvailable.setName("Fictitious Profile_" + numberOfFicProfile);
        newProfileAvailable.setUniqueID("Fictitious Profile_" + numberOfFicProfile);

        qtyNecessary = profileNecessary.getMaxIntensityAllocable();
        newProfileAvailable.setQuantity(qtyNecessary);

        listIntrvlProfileASC = new SetIntervalWork();
        createCapacityCurve(listIntrvlProfileASC, newProfileAvailable, qtyNecessary, factoryPoolObject);
        newProfileAvailable.setCapacityCurve(listIntrvlProfileASC);

        newProfileAvailable.setPriority(1);

        createSkill(sortedSkillNecessary, newProfileAvailable);


        return newProfileAvailable;
    }

    /**
     * Copies each non-null necessary skill's ID, name, priority, and level range with direction
     * into a new Skill, collecting them in a set ordered by priority.
     */
    private void createSkill(final SortedSkill sortedSkillNecessary, final ProfileAvailable profileAvailable) {
        SortedSkill sortedSkill = new SortedSkill(new CompSkillPriority());
        AbstractSkill newSkill = null;
        LevelSkill levelSkill = null;


        for (AbstractSkill skillNecessary : sortedSkillNecessary) {
            if (skillNecessary != null) {
                levelSkill =
                        new LevelSkill(skillNecessary.getLevel().getLevelFrom(), skillNecessary.getLevel().getLevelTo(),
                                skillNecessary.getLevel().getDirection());

                newSkill = new Skill(skillNecessary.getUniqueID(), levelSkill, skillNecessary.getPriority());
                newSkill.setName(skillNecessary.getName());

                sortedSkill.add(newSkill);
            }
        }

        // Called after all skills are added, so the value covers the complete set.
        sortedSkill.createValue();
        profileAvailable.setSkills(sortedSkill);
    }

    /**
     * Each model interval keeps its begin and end and gets capacity times quantity; for example,
     * capacity 0.5 and quantity 4 give 2.0. A null model list leaves the curve empty, and null
     * intervals are skipped.
     */
    private void createCapacityCurve(final SetIntervalWork listIntrvlProfileASC, final ProfileAvailable profileAvailable,
            final double qtyNecessary, final FactoryPoolObject factoryPoolObject) {
        IntervalWorkProfile newIntervalAvailable = null;

        if (listProfileIntervalModel != null) {
            for (IInterval intervalModel : listProfileIntervalModel) {
                if (intervalModel != null) {
                    newIntervalAvailable =
                            PoolObject.getNewIntervalWorkProfile(factoryPoolObject, intervalModel.getBegin(),
                                    intervalModel.getEnd(), intervalModel.getCapacity() * qtyNecessary);

                    if (direction == 1) {
                        listIntrvlProfileASC.add(newIntervalAvailable);
                    } else {
                        listIntrvlProfileASC.addFirst(newIntervalAvailable);
                    }
                }
            }
        }
    }

    /**
     * Length prefixes keep apart keys that plain joining would merge: IDs "AB" and "C" give
     * "2:AB1:C", while "A" and "BC" give "1:A2:BC". Null skills add nothing.
     */
    private String createID(final SortedSkill sortedSkillID) {
        String id = "";

        for (AbstractSkill skill : sortedSkillID) {
            if (skill != null) {
                id = id + skill.getUniqueID().length() + ":" + skill.getUniqueID();
            }
        }
        return id;
    }
}
