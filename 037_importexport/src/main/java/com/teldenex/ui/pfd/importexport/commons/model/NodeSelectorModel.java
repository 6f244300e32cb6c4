/*
 * Abstract base for node-selector data models, holding the Context, the NodeType filter list and
 * the root lines that NodeLineContentProvider reads through getRoots. Subclasses supply the
 * service root node for each type, and getObjectSelection maps each type to the matching selection
 * in a ProfileSelectionManager.
 */
package com.teldenex.ui.pfd.importexport.commons.model;

import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;
import com.teldenex.rcp.simulations.model.manager.io.ProfileSelectionManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.LinkedList;
import java.util.List;

/**
* <p>
* Title: NodeSelectorModel
* </p>
* <p>
* Description: Data model for the NodeSelector.
* </p>
* 
*/
public abstract class NodeSelectorModel {

    protected final Context context;
    protected final List<NodeType> typesList;
    protected final LinkedList<INodeline> uiRoots = new LinkedList<INodeline>();

    protected abstract INode getServiceRootNode(NodeType type);

    /**
     * Some types share a selection: ROLES and SKILLS both return the skill selection, and
     * TASK_COEFFICIENT and RES_COEFFICIENT both return the coefficient selection. All eight
     * NodeType values have a case, so no constant reaches default; a null type throws
     * NullPointerException at the switch.
     */
    protected ObjectSelection getObjectSelection(final ProfileSelectionManager psm, final NodeType type) {
        switch (type) {
            case PROJECTS:
                return psm.getTaskSelection();
            case RESOURCES:
                return psm.getResourceSelection();
            case ROLES:
                return psm.getSkillSelection();
            case CALENDAR:
                return psm.getCalendarSelection();
            case TASK_COEFFICIENT:
                return psm.getCoefficientSelection();
            case RES_COEFFICIENT:
                return psm.getCoefficientSelection();
            case CATEGORIES:
                return psm.getCategorySelection();
            case SKILLS:
                return psm.getSkillSelection();
            default:
                return null;
        }

    }

    /**
    * Create a NodeSelectorModel.
    * 
    * @param context
    * @param typesList
    */
    public NodeSelectorModel(final Context context, final List<NodeType> typesList) {
	this.typesList = typesList;
	this.context = context;
    }

    /**
     * Returns the live list, not a copy, so lines added to it show up as tree roots.
     */
    public List<INodeline> getRoots() {
	return uiRoots;
    }

}
