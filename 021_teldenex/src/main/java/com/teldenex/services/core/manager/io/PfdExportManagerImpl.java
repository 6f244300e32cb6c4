/*
 * Manages the export profiles of a simulation's parent context and turns each profile's selection
 * into file bytes. The constructor builds one ProfileModel per existing profile, and all of them
 * share a single SimulationDataGraph; they are kept in a map keyed by profile. Creating or
 * deleting a profile adds or removes its map entry, so the map tracks the parent's profile list.
 * An export job walks that map, and for each profile generateBytes combines system, preference,
 * shared and simulation generators in a VegaFileWriter. Facade profiles passed in are unwrapped by
 * casting them to FacadePfdExportProfile.
 */
package com.teldenex.services.core.manager.io;

import com.teldenex.biz.dataset.pfd.VegaFileWriter;
import com.teldenex.biz.dataset.prefs.PreferencesDataGenerator;
import com.teldenex.biz.dataset.shared.SharedDataGenerator;
import com.teldenex.biz.dataset.shared.VegaSharedDataWriter;
import com.teldenex.biz.dataset.sim.SimulationDataGenerator;
import com.teldenex.biz.dataset.system.SystemGenerator;
import com.teldenex.biz.filter.CollectionFilter;
import com.teldenex.biz.filter.ObjectFilter;
import com.teldenex.biz.io.ExportModel;
import com.teldenex.biz.io.SimulationDataGraph;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.MultiStepJob;
import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.io.PfdExportProfile;
import com.teldenex.services.core.dao.factory.ContextFactory;
import com.teldenex.services.core.data.xml.tag.file.SimulationContentDataFile;
import com.teldenex.services.core.data.xml.tag.file.SimulationContentDataModel;
import com.teldenex.services.core.data.xml.tag.file.SimulationContentFilter;
import com.teldenex.services.core.data.xml.tag.output.system.SystemTag;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.facade.biz.BizFactory;
import com.teldenex.services.core.facade.service.FacadePfdExportProfile;
import com.teldenex.services.core.facade.service.Factory;
import com.teldenex.services.core.mo.delete.Deleter;
import com.teldenex.services.core.store.IDFactory;
import com.teldenex.services.manager.io.PfdExportManager;
import com.teldenex.services.manager.io.ProfileSelectionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class PfdExportManagerImpl implements PfdExportManager
{
    public static final Logger logger =
            Logger.getLogger(PfdExportManagerImpl.class);

    /**
     * Holds one model per profile; its key set decides which profiles an export job writes.
     */
    private final Map<PfdExportProfile, ProfileModel> models =
            new HashMap<PfdExportProfile, ProfileModel>();

    private final Context simulation;
    private final SimulationDataGraph dataGraph;

    public PfdExportManagerImpl(Context simulation)
    {
        this.simulation = simulation;

        // Profiles are read from the parent of the simulation's base context, the same list that
        // later creation and deletion update.
        List<PfdExportProfile> profiles =
                simulation.getBaseContext().getParent().getPfdExportProfiles();

        // One export model and one data graph are built per manager and shared by every
        // ProfileModel, so all profiles select from the same graph.
        ExportModel model = new SimulationExportModel(simulation);
        this.dataGraph = new SimulationDataGraph(model);

        for (PfdExportProfile profile : profiles)
        {
            models.put(profile,
                    new ProfileModel(dataGraph,
                            new SimulationSubSelection(simulation, profile),
                            new ProfileSelectionListener(profile)));
        }
    }

    /**
     * Returns null for a profile that was never registered or has since been deleted, and
     * getProfileSelectionManager passes that null straight to its caller.
     */
    ProfileModel getProfileModel(PfdExportProfile exportProfile)
    {
        if (!models.containsKey(exportProfile))
            return null;
        else
            return this.models.get(exportProfile);
    }

    @Override
    public ProfileSelectionManager getProfileSelectionManager(
            com.teldenex.services.facade.PfdExportProfile exportProfile)
    {
        // The cast throws ClassCastException if the facade profile is any other implementation.
        PfdExportProfile prof =
                ((FacadePfdExportProfile) exportProfile).getInnerObject();

        return this.getProfileModel(prof);
    }

    /**
     * Returns null when the model reports an empty selection, and then no generators are built;
     * otherwise it returns whatever the writer produces from the four generators.
     */
    byte[] generateBytes(PfdExportProfile profile, ProfileModel selection)
    {
        if (selection.isEmpty())
            return null;
        
        SystemGenerator system = new SysGen();
        PreferencesDataGenerator prefs = new PreferencesDataGenerator();
        SharedDataGenerator shared = new VegaSharedDataWriter(BizFactory.ORGANIZATION.create(simulation
                .getBaseContext().getParent()), BizFactory.PLAN.create(simulation.getBaseContext()),
                BizFactory.SIMULATION.create(simulation));
        
        // The simulation generator takes the model stored in the map for this profile.
        SimulationDataGenerator sim = new SimGen(simulation, models.get(profile));
        VegaFileWriter fileWriter = new VegaFileWriter(system, prefs, shared, sim);
        return fileWriter.write();
    }

    /**
     * Builds the system tag from the ID factory's current sequences plus a single fixed property
     * entry.
     */
    private static class SysGen extends SystemGenerator
    {
        public XMLTag generateTag()
        {
            Map<String, String> tags = new HashMap<String, String>();
            tags.put("file.operator.version", "vega");
            return new SystemTag(IDFactory.getInstance().getSequences(), tags);
        }
    }

    private static class SimGen extends SimulationDataGenerator
    {

        private final Context sim;
        private final ProfileModel model;

        public SimGen(Context sim, ProfileModel model)
        {
            this.sim = sim;
            this.model = model;
        }

        @Override
        public XMLTag generateTag()
        {
            // Each content category gets a CollectionFilter over the model's chosen items, so only
            // the selected level sets, skills, categories, coefficients, schedules, resources and
            // tasks reach the simulation tag.
            SimulationContentFilter filter = new SimulationContentFilter();

            filter.setLevelSetFilter((ObjectFilter) new CollectionFilter(model.getLevelSets()));
            filter.setSkillFilter((ObjectFilter) new CollectionFilter(model.getSkills()));
            filter.setCategoryFilter((ObjectFilter) new CollectionFilter(model.getCategories()));
            filter.setCoefficientFilter((ObjectFilter) new CollectionFilter(model
                    .getCoefficients()));
            filter.setScheduleFilter((ObjectFilter) new CollectionFilter(model.getSchedules()));
            filter.setResourceFilter((ObjectFilter) new CollectionFilter(model.getResources()));
            filter.setTaskFilter((ObjectFilter) new CollectionFilter(model.getTasks()));

            SimulationContentDataModel m = new SimulationContentDataModel();
            m.setFilter(filter);

            SimulationContentDataFile file = new SimulationContentDataFile(sim);
            file.setModel(m);

            return file.createSimulationTag(sim);
        }

        @Override
        public String getKey()
        {
            // File key from the simulation id, e.g. id "SIM42" gives "context-sim42.xml".
            // toLowerCase uses the root locale.
            return "context-" + sim.getId().toLowerCase(Locale.ROOT) + ".xml";
        }

    }

    public List<com.teldenex.services.facade.PfdExportProfile> getPfdExportProfiles()
    {
        // Copies into a new list, so callers can change the result without touching the parent's
        // profile list.
        return new ArrayList<com.teldenex.services.facade.PfdExportProfile>(
                Factory.getInstance().createFacadePfdExportProfiles(
                        simulation.getBaseContext().getParent()
                                .getPfdExportProfiles()));
    }

    private class ExportJob
            extends
            MultiStepJob<Map<com.teldenex.services.facade.PfdExportProfile, byte[]>>
    {

        public ExportJob()
        {
            // The step total is the number of profiles when the job is constructed, and run
            // reports one step per map entry.
            super("Exporting", models.size());
        }

        @Override
        protected Map<com.teldenex.services.facade.PfdExportProfile, byte[]> run()
                throws Exception
        {
            Map<com.teldenex.services.facade.PfdExportProfile, byte[]> map =
                    new HashMap<com.teldenex.services.facade.PfdExportProfile, byte[]>();
            // The index counts from 1 for the progress text, e.g. the second of three profiles
            // shows "Exporting file [2/3]".
            int index = 1;
            for (Map.Entry<PfdExportProfile, ProfileModel> entry : models
                    .entrySet())
            {
                setCurrentProcess("Exporting file [" + index + "/"
                        + models.size() + "]");
                // A value is null for a profile with an empty selection, and HashMap iteration
                // means the files come out in no set order.
                map.put(
                        Factory.getInstance().createFacadePfdExportProfile(
                                entry.getKey()),
                        generateBytes(entry.getKey(), entry.getValue()));
                stepDone();
                index++;
            }
            return map;
        }
    }

    public Job<Map<com.teldenex.services.facade.PfdExportProfile, byte[]>> createExportJob()
    {
        return new ExportJob();
    }

    @Override
    public boolean deletePfdExportProfile(
            com.teldenex.services.facade.PfdExportProfile profile)
    {
        PfdExportProfile pep = ((FacadePfdExportProfile) profile)
                .getInnerObject();
        return deletePfdExportProfile(pep);
    }

    /**
     * Deletes the stored profile, then detaches it from the parent and drops its model in every
     * case, returning true whatever the deleter did.
     */
    private boolean deletePfdExportProfile(PfdExportProfile profile)
    {
        try
        {
            Deleter.delete(profile);
        }
        catch (CoreException e)
        {
            // a failed deletion is logged; the profile is removed anyway
            logger.error("Exception", e);
        }

        simulation.getBaseContext().getParent().removePfdExportProfile(profile);
        models.remove(profile);
        return true;
    }

    @Override
    public com.teldenex.services.facade.PfdExportProfile createPfdExportProfile(
            String name)
    {
        // The new profile is created under the parent context and registered at once, so later
        // exports and selection lookups include it.
        PfdExportProfile newProfile =
                ContextFactory.createPfdExportProfile(simulation.getBaseContext()
                        .getParent(), name);

        this.models.put(newProfile,
                new ProfileModel(dataGraph, new SimulationSubSelection(
                        simulation, newProfile), new ProfileSelectionListener(
                        newProfile)));

        return Factory.getInstance().createFacadePfdExportProfile(newProfile);
    }

    @Override
    public boolean deleteAllProfiles()
    {
        // Iterates over a copy of the keys because each deletion removes its entry from models,
        // which would otherwise make the iteration throw ConcurrentModificationException.
        Set<PfdExportProfile> profiles = new HashSet(this.models.keySet());
        boolean res = true;
        for (PfdExportProfile profile : profiles)
        {
            // Each deletion returns true, so res stays true; an empty map also gives true.
            res &= this.deletePfdExportProfile(profile);
        }
        return res;
    }
}
