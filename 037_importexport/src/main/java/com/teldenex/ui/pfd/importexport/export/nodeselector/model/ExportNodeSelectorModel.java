package com.teldenex.ui.pfd.importexport.export.nodeselector.model;

import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;
import com.teldenex.rcp.simulations.model.manager.io.PfdExportManager;
import com.teldenex.rcp.simulations.model.manager.io.ProfileSelectionManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.context.PfdExportProfile;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.ui.pfd.importexport.commons.model.NodeLineFactory;
import com.teldenex.ui.pfd.importexport.commons.model.NodeSelectorModel;
import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.export.main.model.ExportPFDWizardModel;
import com.teldenex.ui.pfd.importexport.export.profile.model.IProfileData;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Node selector model for export. There is one root line per requested node type that has a root
 * in the context, each tied to per-profile selections.
 */
public class ExportNodeSelectorModel extends NodeSelectorModel {

    private final PfdExportManager manager;
    private final ExportPFDWizardModel parentModel;

    /**
     * Builds the profile ID to ObjectSelection map for one node type. With no manager the map is
     * empty, not null.
     */
    private Map<String, ObjectSelection> getOSMap(NodeType type) {
        Map<String, ObjectSelection> map = new HashMap<>();
        if (manager != null) {
            List<PfdExportProfile> profilesList = manager.getPfdExportProfiles();
            for (PfdExportProfile pfdExportProfile : profilesList) {
                ProfileSelectionManager psm = manager.getProfileSelectionManager(pfdExportProfile);
                ObjectSelection os = getObjectSelection(psm, type);
                // If two profiles share an ID, the later profile's selection replaces the earlier
                // one.
                map.put(pfdExportProfile.getId(), os);
            }
            return map;
        } else {
            return map;
        }
    }

    /**
     * Constructor of the class. Creates the root node lines with the appropriated data according to the corresponding node type.
     * 
     * @param manager
     *            PFD export manager linked with the PFD to export
     * @param context
     *            context linked with the PFD to export
     * @param exportPFDWizardModel
     *            parent model
     * @param nodeTypes
     *            node types of the root node lines
     */
    public ExportNodeSelectorModel(PfdExportManager manager, Context context, ExportPFDWizardModel exportPFDWizardModel,
            List<NodeType> nodeTypes) {
        super(context, nodeTypes);
        this.manager = manager;
        this.parentModel = exportPFDWizardModel;
        // With no context, no root lines are added.
        if (this.context != null) {
            for (NodeType nodetype : nodeTypes) {
                INode rootNode = getServiceRootNode(nodetype);
                // Types whose root is null are skipped, so there can be fewer roots than
                // nodeTypes.
                if (rootNode != null) {
                    // Each root gets a fresh map built for its own type, and that map is shared
                    // down its subtree.
                    this.uiRoots.add(NodeLineFactory.getInstance().createExportNodeLine(rootNode, null, getOSMap(nodetype)));
                }
            }
        }
    }

    /**
     * Returns the root node of type Calendar, Project, Resource, etc..
     * according to the type argument
     * 
     * @param type
     *            Node type
     * @return The root node, or null for an unknown type
     */
    @Override
    protected INode getServiceRootNode(NodeType type) {
        switch (type) {
        case PROJECTS:
            return context.getProjects();
        case RESOURCES:
            return context.getResources();
        case ROLES:
            return context.getRoles();
        case CALENDAR:
            return context.getCalendars();
        case TASK_COEFFICIENT:
            return context.getTaskCoefficients();
        case RES_COEFFICIENT:
            return context.getResourceCoefficients();
        case CATEGORIES:
            return context.getCategories();
        case SKILLS:
            return context.getSkills();
        default:
            return null;
        }
    }

    /**
     * Returns profiles list
     * 
     * @return The profiles list
     */
    public List<IProfileData> getProfiles() {
        // Without a parent model, a new empty list is returned, so callers get no profiles instead
        // of null.
        if (this.parentModel != null) {
            return parentModel.getProfiles();
        } else {
            return new LinkedList<IProfileData>();
        }
    }
}
