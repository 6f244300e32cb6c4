/*
 * Model-side export manager that forwards to a facade export manager, translating profiles on the
 * way in with JFacade and on the way out with JFactory. The export job is the facade job followed
 * by a step that rebuilds its result map with model-side keys.
 */
package com.teldenex.rcp.simulations.model.jvm.manager.io;

import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.jvm.JFacade;
import com.teldenex.rcp.simulations.model.jvm.JFactory;
import com.teldenex.rcp.simulations.model.jvm.JobWrapper;
import com.teldenex.rcp.simulations.model.manager.io.PfdExportManager;
import com.teldenex.rcp.simulations.model.manager.io.ProfileSelectionManager;
import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JPfdExportManager implements PfdExportManager {
    private final com.teldenex.services.manager.io.PfdExportManager pem;

    public JPfdExportManager(com.teldenex.services.manager.io.PfdExportManager pem) {
        this.pem = pem;
    }

    public ProfileSelectionManager getProfileSelectionManager(PfdExportProfile exportProfile) {
        // A new JProfileSelectionManager wrapper is built on each call, around whatever selection
        // manager the facade returns for that profile.
        return new JProfileSelectionManager(pem.getProfileSelectionManager(JFacade.getFacadePfdExportProfile(exportProfile)));
    }

    public List<PfdExportProfile> getPfdExportProfiles() {
        return JFactory.createPfdExportProfiles(pem.getPfdExportProfiles());
    }

    public Job<Map<PfdExportProfile, byte[]>> createExportJob() {

        // The facade job yields bytes keyed by facade profiles; JobWrapper appends a conversion
        // step so callers receive the same bytes keyed by model profiles.
        return new JobWrapper<Map<PfdExportProfile, byte[]>, Map<com.teldenex.services.facade.PfdExportProfile, byte[]>>
                (pem.createExportJob(), new Convertor<Map<com.teldenex.services.facade.PfdExportProfile, byte[]>, Map<PfdExportProfile, byte[]>>() {
                    @Override
                    public Map<PfdExportProfile, byte[]> to(Map<com.teldenex.services.facade.PfdExportProfile, byte[]> e) {
                        Map<PfdExportProfile, byte[]> map = new HashMap<PfdExportProfile, byte[]>();
                        for (Map.Entry<com.teldenex.services.facade.PfdExportProfile, byte[]> entry :e.entrySet()) {
                            // Each key is rebuilt through JFactory while the byte array is put in
                            // unchanged, so both maps share the same arrays.
                            map.put(JFactory.createPfdExportProfile(entry.getKey()), entry.getValue()) ;
                        }
                        return map ;
                    }
                });
    }

    public boolean deletePfdExportProfile(PfdExportProfile profile) {
        return pem.deletePfdExportProfile(JFacade.getFacadePfdExportProfile(profile));
    }

    public PfdExportProfile createPfdExportProfile(String name) {
        return JFactory.createPfdExportProfile(pem.createPfdExportProfile(name));
    }

    public boolean deleteAllProfiles() {
        return pem.deleteAllProfiles();
    }


}
