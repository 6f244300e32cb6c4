package com.teldenex.ui.pfd.importexport.imprt.nodeselector.model;

import com.teldenex.commons.enums.ComparisonStatus;
import com.teldenex.rcp.simulations.model.manager.io.ObjectSelection;
import com.teldenex.rcp.simulations.model.manager.io.PfdImportManager;
import com.teldenex.rcp.simulations.model.services.calendar.AbstractCalendar;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.pfd.importexport.commons.model.NodeLineFactory;
import com.teldenex.ui.pfd.importexport.commons.model.NodeSelectorModel;
import com.teldenex.ui.pfd.importexport.commons.model.NodeType;
import com.teldenex.ui.pfd.importexport.imprt.main.model.ImportPFDWizardModel;

import java.util.List;

/**
 * Builds one root line per requested node type from the import target, each paired with that
 * type's profile object selection.
 */
public class ImportNodeSelectorModel extends NodeSelectorModel {

	/** The parent model*/
	private final ImportPFDWizardModel parentModel;
	/** the import manager */
	private final PfdImportManager manager;

	/**
	 * The {@link ImportNodeSelectorModel}
	 * 
	 * @param manager the import manager
	 * @param context the context to inspect
	 * @param importPFDWizardModel the parent model
	 * @param typesList the node types to display
	 */
	public ImportNodeSelectorModel(PfdImportManager manager, Context context,ImportPFDWizardModel importPFDWizardModel,List<NodeType> typesList) {
		super(context,typesList);
		this.manager=manager;
		parentModel = importPFDWizardModel;
		// The constructor's context only gates building: roots are read from the manager's target.
		// A null context leaves the model with no roots.
		if (this.context != null) {
			//Loop over the node types
			for (NodeType nodetype : this.typesList) {
				//Gets the service root node associated to the node type
				final INode rootNode = getServiceRootNode(nodetype);
				//Gets the profile object selection associated to the node type
				final ObjectSelection os = getObjectSelection(this.manager.getProfileSelectionManager(), nodetype);
				// Types without a root are skipped, so uiRoots can hold fewer entries than
				// typesList.
				if(rootNode!=null){
 					uiRoots.add(NodeLineFactory.getInstance().createImportNodeLine(rootNode,null,os,this));
				}
			}
		} else {
			return;
		}
	}

	@Override
	protected INode getServiceRootNode(NodeType type) {
		// The manager must be non-null here.
		final Context targetContext = manager.getTarget();
		switch (type) {
		case PROJECTS:
			return targetContext.getProjects();
		case RESOURCES:
			return targetContext.getResources();
		case ROLES:
			return targetContext.getRoles();
		case CALENDAR:
			return targetContext.getCalendars();
		case TASK_COEFFICIENT:
			return targetContext.getTaskCoefficients();
		case RES_COEFFICIENT:
			return targetContext.getResourceCoefficients();
		case CATEGORIES:
			return targetContext.getCategories();
		case SKILLS:
			return targetContext.getSkills();
		// Unlisted types return null, which the constructor skips.
		default:
			return null;
		}
	}
	
	/**
	 * Returns {@link ComparisonStatus} of the given node
	 * @param node
	 * @return the comparison status, {@link ComparisonStatus#EQUIVALENT} by default
	 */
	public ComparisonStatus getComparisonStatus(INode node) {
		// The first matching type wins. Unhandled node types, and a null manager or node, default
		// to EQUIVALENT, which still draws the equivalent decorator.
		if ((manager != null) && (node != null)) {
			if (node instanceof Task) {
				return manager.getStatus((Task)node);
			}else if (node instanceof Resource) {
				return manager.getStatus((Resource)node);
			}else if (node instanceof AbstractSkill) {
				return manager.getStatus((AbstractSkill)node);
			}else if (node instanceof AbstractCalendar) {
				return manager.getStatus((AbstractCalendar) node);
			}else if (node instanceof Coefficient) {
				return manager.getStatus((Coefficient)node);
			}else if (node instanceof AbstractCategory) {
				return manager.getStatus((AbstractCategory)node);
			}
		}
		return ComparisonStatus.EQUIVALENT;
	}
}
