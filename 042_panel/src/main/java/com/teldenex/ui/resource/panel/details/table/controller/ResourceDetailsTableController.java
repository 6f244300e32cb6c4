/*
 * Drives a tree-table that lists the role relations of one resource set, with four fixed columns
 * (role name, level, efficiency, quantity) plus one column per skill of the set. setModel stores
 * the model and, once the model holds a resource set, reload publishes the set's skills as a
 * SelectionEvent and then setInput rebuilds the skill columns and feeds the role relations to the
 * viewer. The controller listens on the EventDispatcher, and property updates whose source Context
 * matches this viewer's Context lead to refreshUI or reload. Most operations first pass isValid,
 * which needs the view to be an IResourceDetailsTableView with all four fixed columns present.
 */
package com.teldenex.ui.resource.panel.details.table.controller;

import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.editors.AbstractDetailsTreeController;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;
import com.teldenex.rcp.simulations.ui.views.skills.model.ISkillsList;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.ui.commons.filter.FilterUtils;
import com.teldenex.ui.resource.panel.details.model.IResourceDetailsModel;
import com.teldenex.ui.resource.panel.details.table.view.IResourceDetailsTableView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Concrete class of a controller used to control the resource details panel.
 * 
 */
public class ResourceDetailsTableController extends AbstractDetailsTreeController implements IResourceDetailsTableController {

	/** LOG4J Logger */
	private static final Logger logger = Logger.getLogger(ResourceDetailsTableController.class);

	/** references a {@link IResourceDetailsModel model} */
	private IResourceDetailsModel model;

	/**
	 * @return the {@link IResourceDetailsTableView view} associated to this controller
	 */
	private IResourceDetailsTableView getView() {
		// Stays null when the base view is absent or of another type; isValid turns that null into
		// a false result.
		IResourceDetailsTableView res = null;

		ITreeViewerView view = getBasicView();
		if ((view != null) && (view instanceof IResourceDetailsTableView)) {
			res = (IResourceDetailsTableView) view;
		}

		return res;
	}

	/**
	 * Tests if this controller is valid in order to continue the execution
	 * 
	 * @return boolean
	 */
	protected boolean isValid() {
		// All four column checks run even after one fails, so each missing column is logged in a
		// single pass.
		boolean res = true;

		IResourceDetailsTableView view = getView();
		if (view != null) {
			if (!(super.isValid())) {
				logger.error("super view isn't valid");
				res = false;
			} else {
				if (view.getRoleNameColumn() == null) {
					logger.error("column name == null");
					res = false;
				}

				if (view.getRoleLevelColumn() == null) {
					logger.error("column level == null");
					res = false;
				}

				if (view.getRoleEfficiencyColumn() == null) {
					logger.error("column efficiency == null");
					res = false;
				}

				if (view.getRoleQuantityColumn() == null) {
					logger.error("view.getRoleQuantityColumn() == null");
					res = false;
				}
			}
		} else {
			logger.error("view isn't a good type");
			res = false;
		}

		return res;
	}

	/**
	 * Creates a table viewer column macathing a skill level (or a skill)
	 * 
	 * @return {@link TreeViewerColumn}
	 */
	protected TreeViewerColumn addSkillLevelColumn(SimpleSkill skillLevel) {
		// Builds on the base column, adds a note on a new line of the inherited tooltip, and swaps
		// in a label provider bound to this skill, e.g. tooltip "T" becomes "T", newline, then the
		// dictionary text in parentheses.
		TreeViewerColumn skillLevelViewerColumn = super.addSkillLevelColumn(skillLevel);

		if (skillLevelViewerColumn != null) {
			TreeColumn tableColumn = skillLevelViewerColumn.getColumn();
			if (tableColumn != null) {
				StringBuffer sb = new StringBuffer(tableColumn.getToolTipText());
				sb.append("\n(");
				sb.append(ResourceDetailsDic.SKILL_COLUMN_TOOLTIPTEXT);
				sb.append(")");

				tableColumn.setToolTipText(sb.toString());
			}

			skillLevelViewerColumn.setLabelProvider(new ResourceSkillLevelColumnLabelProvider(skillLevel));
		}

		return skillLevelViewerColumn;
	}

	/**
	 * Caption, tooltip and width come from the enum constant; a null viewer column or SWT column
	 * is logged and left untouched.
	 */
	private void initFixedTableViewerColumn(TreeViewerColumn tableViewerColumn, final FixedResourceDetailsTableColumn fixedResourceDetailsTableColumn) {
		if (tableViewerColumn != null) {
			TreeColumn tableColumn = tableViewerColumn.getColumn();
			if (tableColumn != null) {
				tableColumn.setText(fixedResourceDetailsTableColumn.getColumnName());
				tableColumn.setToolTipText(fixedResourceDetailsTableColumn.getColumnToolTip());
				tableColumn.setWidth(fixedResourceDetailsTableColumn.columnWidth());
				tableColumn.setMoveable(true);
				tableColumn.setResizable(true);
				tableColumn.addControlListener(new ResizeColumnControlListener());
			} else {
				logger.error("tableColumn == null");
			}
		} else {
			logger.error("tableViewerColumn == null");
		}
	}

	/**
	 * Initialize the displayed table viewer columns
	 */
	protected void init() {
		// Nothing is set up unless isValid passes, which also guarantees the four column viewers
		// used below are non-null.
		if (isValid()) {
			IResourceDetailsTableView view = getView();

			TreeViewer treeViewer = view.getTreeViewer();

			TreeViewerColumn roleNameTableViewerColumn = view.getRoleNameColumn();
			TreeViewerColumn roleLevelTableViewerColumn = view.getRoleLevelColumn();
			TreeViewerColumn roleEfficiencyTableViewerColumn = view.getRoleEfficiencyColumn();
			TreeViewerColumn roleQuantityTableViewerColumn = view.getRoleQuantityColumn();

			initFixedTableViewerColumn(roleNameTableViewerColumn, FixedResourceDetailsTableColumn.ROLE_NAME);
			initFixedTableViewerColumn(roleLevelTableViewerColumn, FixedResourceDetailsTableColumn.ROLE_LEVEL);
			initFixedTableViewerColumn(roleEfficiencyTableViewerColumn, FixedResourceDetailsTableColumn.ROLE_EFFICIENCY);
			initFixedTableViewerColumn(roleQuantityTableViewerColumn, FixedResourceDetailsTableColumn.ROLE_QUANTITY);

			// The content provider is installed before the per-column label providers that render
			// its elements.
			treeViewer.setContentProvider(new ResourceDetailsTableContentProvider());
			try {
				roleNameTableViewerColumn.setLabelProvider(new ResourceRoleNameColumnLabelProvider(this));
				roleLevelTableViewerColumn.setLabelProvider(new ResourceRoleLevelColumnLabelProvider(this));
				roleEfficiencyTableViewerColumn.setLabelProvider(new ResourceRoleEfficiencyColumnLabelProvider(this));
				roleQuantityTableViewerColumn.setLabelProvider(new ResourceRoleQuantityColumnLabelProvider(this));
			} catch (SecurityException e) {
				logException(e, "SecurityException");
			} catch (Exception e) {
				logException(e, "Exception error");
			}
		}
	}

	/**
	 * Besides the base registrations, listens for Role, Skill and Task events and two string keys;
	 * the second key is the viewId that objectUpdated tests before reloading.
	 */
	@Override
	protected void register() {
		super.register();

		EventDispatcher ed = EventDispatcher.getInstance();
		if (ed == null) {
			logger.error("ed == null");
		} else {
			ed.registerListener(Role.class, this);
			ed.registerListener(Skill.class, this);
			ed.registerListener("com.teldenex.rcp.simulations.ui.std.levelset.form.view.ILevelManager", this);
			ed.registerListener("com.teldenex.ui.resource.panel.manager.treetable", this);
			ed.registerListener(Task.class, this);
		}
	}

	/**
	 * Hides a column by locking move/resize and setting width 0; showing restores the given
	 * default width, or 30 when that default is zero or negative (e.g. defaultWidth 0 gives width
	 * 30).
	 */
	private static void setColumnVisible(TreeColumn tableColumn, boolean visible, final int defaultWidth) {
		if (tableColumn != null) {
			tableColumn.setMoveable(visible);
			tableColumn.setResizable(visible);

			if (visible) {
				if (defaultWidth > 0) {
					tableColumn.setWidth(defaultWidth);
				} else {
					logger.warn("defaultWidth <= 0, replace by " + 30 + " by default");
					tableColumn.setWidth(30);
				}
			} else {
				tableColumn.setWidth(0);
			}
		} else {
			logger.error("tableColumn == null");
		}
	}

	/**
	 * A null resource set clears the viewer with an empty array; a set with null relations leaves
	 * the previous input in place.
	 */
	@SuppressWarnings("unchecked")
	private void setInput(final ResourceSet input) {
		if (isValid()) {
			TreeViewer treeViewer = getView().getTreeViewer();

			if (input != null) {
				List<? extends SimpleSkill> skills = input.getSkills();
				List<ResourceRoleRelation> relations = input.getRoleRelations();

				if (skills != null) {
					// Old skill columns are disposed before new ones are created, so columns of a
					// previously shown resource do not remain.
					disposeDynColumns();

					// Sorting works on a new ArrayList, so the order of the list returned by the
					// resource set is not changed.
					List<SimpleSkill> skills2 = new ArrayList<SimpleSkill>(skills);
					FilterUtils.sortSimpleSkills(skills2);

					createSkillColumns(skills2);
				}

				if (relations != null) {
					treeViewer.setInput(relations.toArray());
				}
			} else {
				logger.warn("resourceSet == null");

				treeViewer.setInput(new Object[0]);
			}
		}
	}

	/**
	 * Returns null when the controller is invalid; otherwise the Context is looked up from this
	 * viewer's tree.
	 */
	private Context getCurrentContext() {
		Context res = null;

		if (isValid()) {
			res = SimulationManagerEditor.getCorrespondingContext(getView().getTreeViewer());
		}

		return res;
	}

	/**
	 * Constructs a {@link ResourceDetailsTableController} with an existing {@link IResourceDetailsTableView view}
	 * 
	 * @param view
	 */
	public ResourceDetailsTableController(IResourceDetailsTableView view) {
		super(view);

		logger.info("creates a ResourceDetailsTableController");
	}

	@Override
	public void refreshUI() {
		// Redraw is switched off during the refresh to avoid flicker and is switched back on in
		// finally, even if refresh throws.
		autoActive();

		if ((isActive()) && (isValid())) {
			TreeViewer treeViewer = getBasicView().getTreeViewer();
			Tree tree = treeViewer.getTree();
			try {
				tree.setRedraw(false);
				treeViewer.refresh();
			} finally {
				tree.setRedraw(true);
			}
		}
	}

	public void objectCreated(CreationEvent objectCreatedEvent) {
		super.objectCreated(objectCreatedEvent);

		// After the base handling, the tree viewer is refreshed so the new object can appear.
		refreshTreeViewer();
	}

	public void objectDeleted(DeletionEvent objectDeletedEvent) {
		super.objectDeleted(objectDeletedEvent);
	}

	public void objectReplaced(ReplacementEvent objectReplacedEvent) {
		// not implemented yet
	}

	public void objectUpdated(PropertyUpdateEvent objectUpdatedEvent) {
		// A null event is dropped before it reaches the base class.
		if (objectUpdatedEvent == null) {
			return;
		}

		super.objectUpdated(objectUpdatedEvent);

		String viewId = objectUpdatedEvent.getViewId();
		String property = objectUpdatedEvent.getProperty();

		Context sender = objectUpdatedEvent.getSource();

		// Only updates whose source Context equals this viewer's Context are acted on. An
		// efficiency change only redraws labels, while a skill or profile change from the manager
		// tree-table view triggers a full reload, because the skill columns depend on the
		// resource's skills.
		Context current = getCurrentContext();
		if ((current != null) && (current.equals(sender))) {
			if (PropertyType.EFFICIENCY.toString().equals(property)) {
				refreshUI();
			}

			if ("com.teldenex.ui.resource.panel.manager.treetable".equals(viewId)) {
				if (PropertyType.SKILL.toString().equals(property)) {
					reload();
				}

				if (PropertyType.PROFILE.toString().equals(property)) {
					reload();
				}
			}
		}
	}

	public void objectSelected(SelectionEvent objectSelectedEvent) {
		super.objectSelected(objectSelectedEvent);
	}

	public void setResourceRoleLevelColumnVisible(boolean visible) {
		if (isValid()) {
			// isValid guarantees the column viewer exists; a null SWT column is then handled and
			// logged by setColumnVisible.
			setColumnVisible(getView().getRoleLevelColumn().getColumn(), visible, FixedResourceDetailsTableColumn.ROLE_LEVEL.columnWidth());
		}
	}

	public void setResourceRoleEfficiencyColumnVisible(boolean visible) {
		if (isValid()) {
			setColumnVisible(getView().getRoleEfficiencyColumn().getColumn(), visible, FixedResourceDetailsTableColumn.ROLE_EFFICIENCY.columnWidth());
		}
	}

	public void setResourceRoleQuantityColumnVisible(boolean visible) {
		if (isValid()) {
			setColumnVisible(getView().getRoleQuantityColumn().getColumn(), visible, FixedResourceDetailsTableColumn.ROLE_QUANTITY.columnWidth());
		}
	}

	/**
	 * A null model is logged but still stored; isActive then returns false, so no reload happens,
	 * while notifyAChange runs in every case.
	 */
	public void setModel(IResourceDetailsModel model) {
		logger.info("setModel");

		if (model == null) {
			logger.error("model == null");
		}

		this.model = model;

		autoActive();

		if (isActive()) {
			reload();
		}

		notifyAChange();
	}

	public void reload() {
		logger.info("refresh");

		// Uses the getter rather than the field, so the local shadows the field with the same
		// value.
		IResourceDetailsModel model = getModel();
		if (model != null) {
			ResourceSet resource = model.getResourceSet();
			if (resource != null) {
				logger.warn("RESOURCE : " + resource.getName());

				List<Skill> skills = resource.getSkills();

				if (skills != null) {
					// The resource's skills are copied into a SkillsList and sent as a global
					// selection to the navigator key, tagged with this viewer's Context, before
					// the table input is rebuilt.
					ISkillsList skillsList = new SkillsList();
					for (Skill skill : skills) {
						logger.warn("SKILL : " + skill.getName());
						skillsList.addSkill(skill);
					}

					EventDispatcher.getInstance().fireGlobalEvent(
							new SelectionEvent("com.teldenex.ui.resource.panel.navigator",
									getCurrentContext(), skillsList));
				}
			}

			// Runs even when the resource set is null, which clears the table through setInput.
			setInput(model.getResourceSet());
		}
	}

	public void setSelection(ISelection selection) {
		if (isValid()) {
			if (selection != null) {
				getBasicView().getTreeViewer().setSelection(selection);
			}
		}
	}
	
	public IResourceDetailsTableController getController() {
		return this;
	}
	
	public IResourceDetailsModel getModel() {
		return model;
	}
	/**
	 * Active only when a model is present and it currently holds a resource set.
	 */
	public boolean isActive() {
		boolean res = false;
		
		IResourceDetailsModel model = getModel();
		if (model != null) {
			res = model.getResourceSet() != null;
		}
		
		return res;
	}

	public ISelection getSelection() {
		return getCurrentSelection();
	}

}
