/*
 * Drives the requirements tree of a task details panel. It checks that the view exposes four fixed
 * columns, sets them up with content, label and editing support, and adds one skill-level column
 * per skill found in the task's requirements. The model supplies a task whose requirements become
 * the tree input: a SingleTask contributes all its requirements, a ProjectTask only its permanent
 * requirement. The controller listens on the shared EventDispatcher, drops events from other
 * contexts through contextIsOk, and refreshes the tree or re-injects its input when resources,
 * relations or requirements change. User actions (clone, delete, create a compatible resource)
 * change the model and then fire global events, which come back through the listener methods to
 * update the tree.
 */
package com.teldenex.ui.task.panel.requirements.table.controller;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.jface.behaviours.ResizeColumnControlListener;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.IDeletableEntity;
import com.teldenex.rcp.simulations.model.services.entity.INamedEntity;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.ResourceFactory;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.relation.IResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.relation.ResourceRequirementRelation;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceRoleRelation;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.task.AbstractRequirement;
import com.teldenex.rcp.simulations.model.services.task.PermanentRequirement;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Requirement;
import com.teldenex.rcp.simulations.model.services.task.RequirementRoleRelation;
import com.teldenex.rcp.simulations.model.services.task.RequirementSkillRelation;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.editors.AbstractDetailsTreeController;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.view.ITreeViewerView;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.rcp.simulations.ui.ressources.TaskDetailsDic;
import com.teldenex.rcp.simulations.ui.views.skills.model.ISkillsList;
import com.teldenex.rcp.simulations.ui.views.skills.model.SkillsList;
import com.teldenex.ui.task.panel.requirements.model.ITaskDetailsModel;
import com.teldenex.ui.task.panel.requirements.table.action.CompatibleResourceActionFactory;
import com.teldenex.ui.task.panel.requirements.table.action.ICompatibleResourceActionFactory;
import com.teldenex.ui.task.panel.requirements.table.editor.controller.MinQuantityColumnEditingSupport;
import com.teldenex.ui.task.panel.requirements.table.editor.controller.QuantityColumnEditingSupport;
import com.teldenex.ui.task.panel.requirements.table.editor.controller.RoleLevelColumnEditingSupport;
import com.teldenex.ui.task.panel.requirements.table.editor.controller.SkillLevelColumnEditingSupport;
import com.teldenex.ui.task.panel.requirements.table.editor.controller.TaskDetailsNameEditingSupport;
import com.teldenex.ui.task.panel.requirements.table.view.ITaskDetailsTableView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.TreeViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

/**
 * Controlleur du Tableau des besoins
 */
public class TaskDetailsTableController extends AbstractDetailsTreeController implements ITaskDetailsTableController {

    //
    // CONSTANTS
    //
    private static final Logger logger = Logger.getLogger(TaskDetailsTableController.class);

    //
    // FIELDS
    //
    private ITaskDetailsModel model;
    /**
     * Built once in the constructor with this controller as argument, before attachPopupMenu reads
     * it; the popup menu listener keeps a reference to it for every later display of the menu.
     */
    private final ICompatibleResourceActionFactory compatibleResourceActionFactory;

    /** Retourne la fabrique d'actions */
    private ICompatibleResourceActionFactory getCompatibleResourceActionFactory() {
        // Returns the factory assigned in the constructor; attachPopupMenu logs an error and
        // attaches no menu when this is null.
        return compatibleResourceActionFactory;
    }

    /** ModelManager */
    private static ModelManager getModelManager() {
        // Singleton access; every model service lookup in this class goes through it.
        return ModelManager.getInstance();
    }

    /** Fabrique de ressources */
    private static ResourceFactory getResourceFactory() {
        // Returns null when no ModelManager instance exists, and createCompatibleResource then
        // returns null without creating anything.
        final ModelManager modelManager = getModelManager();
        if (modelManager != null) {
            return modelManager.getResourceFactory();
        }
        return null;
    }

    /** Racine des ressources du contexte courant */
    private Resource getResourcesRoot() {
        // Null when the controller is not valid, since getCurrentContext then yields null; used as
        // the parent when a compatible ResourceSet is created.
        final Context currentContext = getCurrentContext();
        if (currentContext != null) {
            return currentContext.getResources();
        }
        return null;
    }

    /** Ajoute le rôle (la plage de level) d'un besoin à une Resource */
    private static void addRoleOnResource(final AbstractRequirement requirement,
            final ResourceSet resourceSet) throws ModelException {
        // Without a role relation the resource set gets no role at all.
        final RequirementRoleRelation roleRelation = requirement.getRoleRelation();
        if (roleRelation != null) {
            final Range levelRange = roleRelation.getLevelRange();
            final Role role = roleRelation.getRole();
            //
            final SkillLevelSet levelSet = (role != null) ? role.getLevelSet() : null;
            // The lower bound of the requirement's level range becomes the resource's level, so
            // the new resource just meets the minimum.
            final Level fromLevel = (levelRange != null) ? (Level) levelRange.from() : null;
            // When the range is missing or has no lower bound, the role level set's default
            // resource level is used; if the role is also null, the level stays null.
            final Level level = (fromLevel != null) ? fromLevel :
                    (levelSet != null) ? levelSet.getResourceDefaultLevel() : null;
            // Efficiency follows the chosen lower bound: a range starting at a level with
            // efficiency 0.8 gives 0.8, while falling back to the default level gives 1.0 whatever
            // that level's own efficiency is.
            final double value = (fromLevel != null) ? fromLevel.getEfficiency() : 1.0;
            //
            resourceSet.addRole(new ResourceRoleRelation() {

                @Override
                public Role getRole() {
                    return role;
                }

                @Override
                public Level getLevel() {
                    return level;
                }

                @Override
                public double getEfficiency() {
                    return value;
                }

                public ResourceSet getResourceSet() {
                    return resourceSet;
                }
            });
        }
    }

    /** Ajoute les skills d'un besoin à une Resource */
    private static void addSkillsOnResource(final AbstractRequirement requirement,
            final ResourceSet resourceSet) throws ModelException {
        // Each skill relation of the requirement is copied onto the resource set; a null list or
        // null entries add nothing.
        final List<RequirementSkillRelation> skillRelations = requirement.getSkillRelations();
        if (skillRelations != null) {
            for (final RequirementSkillRelation skillRelation : skillRelations) {
                if (skillRelation != null) {
                    final Range levelRange = skillRelation.getLevelRange();
                    final Skill skill = skillRelation.getSkill();
                    //
                    final SkillLevelSet levelSet = (skill != null) ? skill.getLevelSet() : null;
                    // Same level choice as for the role: the lower bound of the range, else the
                    // skill level set's default resource level, else null. Unlike the role
                    // relation, no efficiency is supplied here.
                    final Level fromLevel = (levelRange != null) ? (Level) levelRange.from() : null;
                    final Level level = (fromLevel != null) ? fromLevel :
                            (levelSet != null) ? levelSet.getResourceDefaultLevel() : null;
                    //
                    resourceSet.addSkill(new ResourceSkillRelation() {

                        public Skill getSkill() {
                            return skill;
                        }

                        @Override
                        public Level getLevel() {
                            return level;
                        }

                        public ResourceSet getResourceSet() {
                            return resourceSet;
                        }
                    });
                }
            }
        }
    }

    /** Crée une ResourceSet compatible avec le besoin donné */
    private ResourceSet createCompatibleResource(final AbstractRequirement requirement) throws ModelException {
        // Returns null with no side effects when the requirement, the resource factory or the
        // created set is null.
        if (requirement != null) {
            final ResourceFactory resourceReq = getResourceFactory();
            if (resourceReq != null) {
                // The set is created under the resources root of the current context, which is
                // null when the controller is not valid.
                final ResourceSet resourceSet = resourceReq.createResourceSet(getResourcesRoot());
                if (resourceSet != null) {
                    // Role first, then skills, are copied from the requirement, so the new set
                    // matches the requirement's minimum levels.
                    addRoleOnResource(requirement, resourceSet);
                    addSkillsOnResource(requirement, resourceSet);
                    //
                    resourceSet.setQuantity(1.0);
                    return resourceSet;
                }
            }
        }
        return null;
    }

    /** Retourne la vue (en cast) */
    private ITaskDetailsTableView getView() {
        // Returns null when the basic view does not implement ITaskDetailsTableView; callers that
        // dereference the result first call isValid, which runs the same test.
        final ITreeViewerView view = getBasicView();
        if ((view != null) && (view instanceof ITaskDetailsTableView)) {
            return (ITaskDetailsTableView) view;
        }
        return null;
    }

    /** Vrai si le controlleur est dans un état valide */
    @Override
    protected boolean isValid() {
        // Valid only when the view has the right type, the parent considers itself valid, and all
        // four fixed columns exist.
        final ITaskDetailsTableView view = getView();
        boolean valid = false;
        if (view != null) {
            valid = super.isValid();
            // Each column is checked separately without returning early, so every missing column
            // is logged in one call.
            if (valid) {
                if (view.getRequirementNameColumn() == null) {
                    valid = false;
                    logger.error("column name == null");
                }
                if (view.getRequirementLevelColumn() == null) {
                    valid = false;
                    logger.error("requirement's level column == null");
                }
                if (view.getRequirementQuantityColumn() == null) {
                    valid = false;
                    logger.error("requirement's qty column == null");
                }
                if (view.getRequirementMinQuantityColumn() == null) {
                    valid = false;
                    logger.error("requirement's min qty column == null");
                }
            } else {
                logger.error("super view isn't valid");
            }
        } else {
            logger.error("view isn't a good type");
        }
        return valid;
    }

    /** Initialise une colonne de skill */
    @Override
    protected TreeViewerColumn addSkillLevelColumn(final SimpleSkill skill) {
        // The parent creates the column; this override only decorates it, and a null result is
        // passed back untouched.
        final TreeViewerColumn treeViewerColumn = super.addSkillLevelColumn(skill);
        if (treeViewerColumn != null) {
            final TreeColumn treeColumn = treeViewerColumn.getColumn();
            if (treeColumn != null) {
                // The skill hint is appended on a new line, in parentheses, after the tooltip the
                // parent set.
                final StringBuffer tooltipText = new StringBuffer(treeColumn.getToolTipText());
                tooltipText.append("\n(");
                tooltipText.append(TaskDetailsDic.SKILL_COLUMN_TOOLTIPTEXT);
                tooltipText.append(")");
                treeColumn.setToolTipText(tooltipText.toString());
            }
            //
            final TreeViewer treeViewer = getBasicView().getTreeViewer();
            // Editing and labels are bound to this skill, so each dynamic column shows and edits
            // the level of its own skill.
            treeViewerColumn.setEditingSupport(new SkillLevelColumnEditingSupport(treeViewer, treeViewerColumn, this));
            treeViewerColumn.setLabelProvider(new RequirementSkillLevelColumnLabelProvider(skill));
            //
        }
        return treeViewerColumn;
    }

    /** Initialise une colonne */
    private void initFixedTableViewerColumn(final TreeViewerColumn treeViewerColumn,
            final FixedTaskDetailsTableColumn fixedDetails) {
        // Each missing element is logged and the column is left unconfigured; callers are not told
        // of the failure.
        if (treeViewerColumn != null) {
            final TreeColumn treeColumn = treeViewerColumn.getColumn();
            if (treeColumn != null) {
                if (fixedDetails != null) {
                    // Name, tooltip and width come from the FixedTaskDetailsTableColumn constant,
                    // so changing how a fixed column looks means changing that constant.
                    treeColumn.setText(fixedDetails.getColumnName());
                    treeColumn.setToolTipText(fixedDetails.getColumnToolTip());
                    treeColumn.setWidth(fixedDetails.columnWidth());
                    treeColumn.setMoveable(true);
                    treeColumn.setResizable(true);
                    treeColumn.addControlListener(new ResizeColumnControlListener());
                } else {
                    logger.error("fixedDetails == null");
                }
            } else {
                logger.error("treeColumn == null");
            }
        } else {
            logger.error("treeViewerColumn == null");
        }
    }

    /** Attache les menus popups  */
    private void attachPopupMenu() {
        // This local copy is the one captured by the anonymous menu listener below.
        final ICompatibleResourceActionFactory compatibleResourceActionFactory = getCompatibleResourceActionFactory();
        if (compatibleResourceActionFactory == null) {
            logger.error("compatibleResourceActionFactory == null");
        } else {
            final MenuManager mgr = new MenuManager();
            // The menu is emptied before each display, so the listener rebuilds it every time and
            // the entries always match the current selection.
            mgr.setRemoveAllWhenShown(true);
            mgr.addMenuListener(new IMenuListener() {

                @Override
                public void menuAboutToShow(final IMenuManager manager) {
                    // Only a selected resource-requirement relation (the first element of the
                    // selection) brings up the rule actions; for any other selection the menu
                    // shows empty.
                    if (getCurrentSelectedResourceRequirementRelation() != null) {
                        // The actions are refreshed before they are added, so their state matches
                        // the relation selected right now.
                        compatibleResourceActionFactory.refreshActions();
                        //
                        mgr.add(compatibleResourceActionFactory.getNormalRuleAction());
                        mgr.add(compatibleResourceActionFactory.getIncludeRuleAction());
                        mgr.add(compatibleResourceActionFactory.getImposeRuleAction());
                        mgr.add(compatibleResourceActionFactory.getExclusiveImposedRuleAction());
                        mgr.add(compatibleResourceActionFactory.getExcludeRuleAction());
                    }
                }
            });
            //
            if (isValid()) {
                // The menu is attached only if the view is valid at this point; since this runs
                // from the constructor, the view must already hold its four fixed columns.
                final Tree tree = getView().getTreeViewer().getTree();
                tree.setMenu(mgr.createContextMenu(tree));
            }
        }
    }

    /** Initialisation */
    protected void init() {
        // Does nothing unless the view passes isValid, which also guarantees that the column
        // references used below are non-null.
        if (isValid()) {
            final ITaskDetailsTableView view = getView();
            final TreeViewer treeViewer = view.getTreeViewer();
            final TreeViewerColumn requirementNameColumn = view.getRequirementNameColumn();
            final TreeViewerColumn requirementLevelColumn = view.getRequirementLevelColumn();
            final TreeViewerColumn requirementQuantityColumn = view.getRequirementQuantityColumn();
            final TreeViewerColumn requirementMinQuantityColumn = view.getRequirementMinQuantityColumn();
            //
            initFixedTableViewerColumn(requirementNameColumn, FixedTaskDetailsTableColumn.REQUIREMENT_NAME);
            initFixedTableViewerColumn(requirementLevelColumn, FixedTaskDetailsTableColumn.REQUIREMENT_LEVEL);
            initFixedTableViewerColumn(requirementQuantityColumn, FixedTaskDetailsTableColumn.QUANTITY);
            initFixedTableViewerColumn(requirementMinQuantityColumn, FixedTaskDetailsTableColumn.MIN_QUANTITY);
            //
            treeViewer.setContentProvider(new TaskDetailsTableContentProvider());// Contenu
            requirementNameColumn.setEditingSupport(new TaskDetailsNameEditingSupport(treeViewer, this));//Edition du nom
            requirementLevelColumn.setEditingSupport(new RoleLevelColumnEditingSupport(treeViewer, this));//Edition du level
            requirementQuantityColumn.setEditingSupport(new QuantityColumnEditingSupport(treeViewer, this));//Edition de la qte
            requirementMinQuantityColumn.setEditingSupport(new MinQuantityColumnEditingSupport(treeViewer, this));//Edition
                                                                                               // de la qte min
            try {
                // The label-provider constructors can throw reflection exceptions; these are
                // logged, not rethrown, and any provider after the failing one is left unset.
                requirementNameColumn.setLabelProvider(new NameColumnTaskDetailsLabelProvider());
                requirementLevelColumn.setLabelProvider(new RequirementRoleLevelColumnLabelProvider());
                requirementQuantityColumn.setLabelProvider(new RequirementQuantityColumnLabelProvider());
                requirementMinQuantityColumn.setLabelProvider(new RequirementMinQuantityColumnLabelProvider());
            } catch (final SecurityException e) {
                logException(e, "SecurityException");
            } catch (final NoSuchMethodException e) {
                logException(e, "NoSuchMethodException");
            } catch (final Exception e) {
                logException(e, "Exception error");
            }
            //
        }
    }

    /** Enregistrement de ce controlleur auprès du dispatcher */
    @Override
    protected void register() {
        // The parent's registrations are kept; the ones below add the event channels this table
        // reacts to.
        super.register();
        //
        EventDispatcher.getInstance().registerListener(Role.class, this);
        EventDispatcher.getInstance().registerListener(Skill.class, this);
        // Selections made in the skills filter tab are received here so that objectSelected can
        // rebuild the skill columns from its list.
        EventDispatcher
                .getInstance()
                .registerListener(
                        "com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills.ActivitiesSkillsFilterTabManager",
                        this);
        EventDispatcher.getInstance().registerListener(ResourceSet.class, this);
        // Events this controller fires under this id come back here too; this is how clones,
        // deletions and new relations reach the tree.
        EventDispatcher.getInstance().registerListener("com.teldenex.ui.task.panel.requirements", this);
        // relation
        EventDispatcher.getInstance().registerListener(IResourceRequirementRelation.class, this);
    }

    /** Liste des besoins */
    private List<AbstractRequirement> getRequirements() {
        // Always returns a list, empty when there is no model or no usable task; reload and the
        // event handlers depend on it never being null.
        final List<AbstractRequirement> result = new ArrayList<AbstractRequirement>();
        final ITaskDetailsModel model = getModel();
        if (model != null) {
            final Task task = model.getTask();
            // A SingleTask contributes all its requirements, a ProjectTask only its permanent
            // requirement when it has one; any other task, including null, gives an empty list and
            // a warning.
            if (task instanceof SingleTask) {
                final SingleTask singleTask = (SingleTask) task;
                result.addAll(singleTask.getRequirements());
            } else if (task instanceof ProjectTask) {
                final ProjectTask projectTask = (ProjectTask) task;
                final PermanentRequirement permanentRequirement = projectTask.getPermanentRequirement();
                if (permanentRequirement != null) {
                    result.add(permanentRequirement);
                }
            } else {
                logger.warn("singleTask == null");
            }
        } else {
            logger.error("model == null");
        }
        return result;
    }

    /** Liste des besoins selectionnés */
    private List<Requirement> getSelectedRequirements() {
        // Never null; empty when the selection is not structured or holds no Requirement.
        final List<Requirement> result = new ArrayList<Requirement>();
        final ISelection selection = getCurrentSelection();
        if ((selection != null) && (selection instanceof IStructuredSelection)) {
            final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            final List<?> list = structuredSelection.toList();
            if (list != null) {
                for (final Object object : list) {
                    // Rows that are not requirements, such as resource-requirement relations, are
                    // skipped.
                    if ((object != null) && (object instanceof Requirement)) {
                        // Duplicates are dropped by equals, so removeCurrentSelection deletes each
                        // requirement at most once.
                        if ((result.contains(object) == false)) {
                            result.add((Requirement) object);
                        }
                    }
                }
            }
        }
        return result;
    }

    //
    // METHODS
    //

    /** Contexte courant */
    @Override
    public Context getCurrentContext() {
        // The context is looked up from the tree viewer through the editor; null when the
        // controller is invalid, which makes contextIsOk reject every event.
        Context result = null;
        if (isValid()) {
            result = SimulationManagerEditor.getCorrespondingContext(getView().getTreeViewer());
        }
        return result;
    }

    /** Vrai si la ressource montre une compatibilité avec un besoin */
    private boolean isCompatibleResource(final ResourceSet resourceSet) {
        // Gathers the task's requirements the same way as getRequirements and returns true as soon
        // as one lists the set among its potential matching resources; false when there is no
        // model or no match.
        final ITaskDetailsModel model = getModel();
        if (model != null) {
            final Task task = model.getTask();
            final List<AbstractRequirement> requirements = new LinkedList<AbstractRequirement>();
            if (task instanceof ProjectTask) {
                final ProjectTask projectTask = (ProjectTask) task;
                final PermanentRequirement permanentRequirement = projectTask.getPermanentRequirement();
                if (permanentRequirement != null) {
                    requirements.add(permanentRequirement);
                }
            } else if (task instanceof SingleTask) {
                final SingleTask singleTask = (SingleTask) task;
                requirements.addAll(singleTask.getRequirements());
            }
            //
            for (final AbstractRequirement requirement : requirements) {
                if (requirement != null) {
                    final List<ResourceSet> resources = requirement.getPotentialMatchingResources();
                    if (resources != null) {
                        if (resources.contains(resourceSet)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** Le modèle à changé */
    private void parseResourceCreated(final ResourceSet resourceSet) {
        // A new resource only matters to this table if some requirement of the current task could
        // use it; otherwise the tree is left as it is.
        if (isCompatibleResource(resourceSet)) {
            refreshTreeViewer();
        }
    }

    /** le modèle a changé */
    private void parseResourceDeleted(final ResourceSet resourceSet) {
        // Unlike creation, a deletion refreshes the tree for any non-null set, with no
        // compatibility check.
        if (resourceSet != null) {
            refreshTreeViewer();
        }
    }

    /** le modèle a changé */
    private void parseResourceUpdated(final ResourceSet resourceSet) {
        // Refreshes for every non-null set; objectUpdated saves the selection before this call and
        // restores it afterwards.
        if (resourceSet != null) {
            refreshTreeViewer();
        }
    }

    /** la relation a changé */
    private void parseResourceRequirementRelationUpdated(final IResourceRequirementRelation relation) {
        // Called from objectUpdated, which saves the selection before the refresh and restores it
        // afterwards.
        if (relation != null) {
            refreshTreeViewer();
        }
    }

    /** Notifie le bus de la création d'une relation */
    private void fireCreationEvent(final IResourceRequirementRelation relation) {
        // A null relation is ignored and no event is fired.
        if (relation == null) {
            return;
        }
        // Fired with this panel's id, so objectCreated sees it as coming from this table and
        // reveals and edits the relation.
        EventDispatcher.getInstance().fireGlobalEvent(
                new CreationEvent("com.teldenex.ui.task.panel.requirements", getCurrentContext(), relation));
    }

    /** Notifie le bus de la création d'une ressource */
    private void fireCreationEvent(final Resource resource) {
        if (resource == null) {
            return;
        }
        // Announces the resource under the same id; objectCreated then refreshes the tree only if
        // a requirement of the task could use it.
        EventDispatcher.getInstance().fireGlobalEvent(
                new CreationEvent("com.teldenex.ui.task.panel.requirements", getCurrentContext(), resource));
    }

    /** Le contexte de la View doit être le même que celui de GlobalEvent */
    private boolean contextIsOk(final GlobalEvent event) {
        // Accepts the event only if it belongs to the context this table shows; a null event or no
        // current context means rejection.
        if (event != null) {
            final Context currentContext = getCurrentContext();
            if (currentContext != null) {
                final Object eventSource = event.getSource();
                if (eventSource != null) {
                    // A non-null source that is not a Context rejects the event, and so does a
                    // Context other than the current one.
                    if ((eventSource instanceof Context)) {
                        if (currentContext.equals(eventSource)) {
                            return true;
                        }
                    } // si c'est un Context il doit être égale... sinon cet évenement n'est pas pour moi
                } else {
                    // With no source, the context is derived from the target instead.
                    final Object eventTarget = event.getTarget();
                    if (eventTarget != null) {
                        // Deleted targets are accepted whatever their context, so deletion events
                        // reach this table without any context lookup.
                        if ((eventTarget instanceof IDeletableEntity) && ((IDeletableEntity) eventTarget).isDeleted()) {
                            // je laisse passer...
                            return true;
                        }
                        // Lookup by target type: a ResourceSet gives its own context, a
                        // Requirement its task's context, a relation its compatible resource's
                        // context. The checks do not exclude each other, so for a target of
                        // several of these types the last match wins.
                        Context context = null;
                        if (eventTarget instanceof ResourceSet) {
                            context = ((ResourceSet) eventTarget).getContext();
                        }
                        if (eventTarget instanceof Requirement) {
                            final Task task = ((Requirement) eventTarget).getTask();
                            if (task != null) {
                                context = task.getContext();
                            }
                        }
                        if (eventTarget instanceof IResourceRequirementRelation) {
                            final ResourceSet resourceSet = ((IResourceRequirementRelation) eventTarget)
                                    .getCompatibleResource();
                            if (resourceSet != null) {
                                context = resourceSet.getContext();
                            }
                        }
                        //
                        if (currentContext.equals(context)) { return true; }
                    }
                }
            }
        }
        return false;
    }

    /** Constructeur */
    public TaskDetailsTableController(final ITaskDetailsTableView view) {
        // The parent gets the view first, then the action factory is built, and attachPopupMenu
        // needs that factory, so these steps must stay in this order.
        super(view);
        logger.info("creates a TaskDetailsTableController");
        compatibleResourceActionFactory = new CompatibleResourceActionFactory(this);
        attachPopupMenu();
    }

    //
    // GLOBALEVENTLISTENER
    //

    /** Un objet a été créé */
    @Override
    public void objectCreated(final CreationEvent event) {
        // The parent handling always runs first, even when the event is then rejected here.
        super.objectCreated(event);
        //
        if (event != null) {
            // The validity check comes before contextIsOk because getView() is dereferenced below
            // without a further check.
            if (!isValid()) {
                return;
            }
            if (!contextIsOk(event)) {
                return;
            }
            final String viewId = event.getViewId();
            final Object target = event.getTarget();
            final TreeViewer treeViewer = getView().getTreeViewer();
            if (target != null) {
                // Relations created by this panel are revealed and put into edit mode on the first
                // column; relations from elsewhere are ignored, and the method stops either way.
                if (target instanceof IResourceRequirementRelation) {
                    if ("com.teldenex.ui.task.panel.requirements".equals(viewId)) {
                        treeViewer.reveal(target);
                        treeViewer.editElement(target, 0);
                    }
                    return;
                }

                // A new ResourceSet refreshes the tree only when it is compatible with the task's
                // requirements.
                if (target instanceof ResourceSet) {
                    parseResourceCreated((ResourceSet) target);
                    return;
                }
                //
                // Ajout d'un besoin
                //
                if ("com.teldenex.ui.task.panel.requirements".equals(viewId)) {
                    // A requirement added by this panel, such as a clone, appears because the
                    // whole input is replaced, and only if it belongs to the current task's
                    // requirements.
                    if (target instanceof Requirement) {
                        final List<AbstractRequirement> requirements = getRequirements();
                        if ((requirements != null) && (requirements.contains(target))) {
                            // réinjecte toute la collection pour afficher le besoin ajouté
                            treeViewer.setInput(requirements.toArray());
                        }
                    }
                }
                //
            }
        }
    }

    /** Un objet a été supprimé */
    @Override
    public void objectDeleted(final DeletionEvent event) {
        // Unlike objectCreated, no isValid check comes first; the requirement branch checks it
        // before it touches the view.
        super.objectDeleted(event);
        //
        if (event != null) {
            if (!contextIsOk(event)) {
                return;
            }
            final Object eventTarget = event.getTarget();
            if (eventTarget != null) {
                // Any non-null deleted resource set refreshes the tree.
                if (eventTarget instanceof ResourceSet) {
                    parseResourceDeleted((ResourceSet) eventTarget);
                } else {
                    if ("com.teldenex.ui.task.panel.requirements".equals(event.getViewId())) {
                        if ((eventTarget instanceof Requirement) && (isValid())) {
                            final TreeViewer treeViewer = getView().getTreeViewer();
                            final List<AbstractRequirement> requirements = getRequirements();
                            // The input is reset only once the deleted requirement is no longer
                            // among the task's requirements.
                            if ((requirements != null) && (requirements.contains(eventTarget) == false)) {
                                treeViewer.setInput(requirements.toArray());
                            }
                        }
                    }
                }
            }
        }
    }

    /** Un objet a été modifi&eacute; */
    @Override
    public void objectUpdated(final PropertyUpdateEvent event) {
        // contextIsOk returns false for a null event, so a null event returns here before the null
        // check below.
        super.objectUpdated(event);
        if (!contextIsOk(event)) {
            return;
        }
        //
        if (event != null) {
            final Object target = event.getTarget();
            if (target != null) {
                if (target instanceof ResourceSet) {
                    // The selection is read before the refresh and reapplied afterwards, so the
                    // rows the user selected stay selected.
                    final ISelection selection = getSelection();
                    parseResourceUpdated((ResourceSet) target);
                    if (selection != null) {
                        setSelection(selection);
                    }
                    return;
                } else if (target instanceof IResourceRequirementRelation) {
                    final ISelection selection = getSelection();
                    parseResourceRequirementRelationUpdated((IResourceRequirementRelation) target);
                    if (selection != null) {
                        setSelection(selection);
                    }
                    return;
                }
            }
        }
    }

    /** Un objet a été sélectionné, recrée les colonnes de compétences */
    @Override
    public void objectSelected(final SelectionEvent event) {
        // The parent handling runs before the event is filtered here.
        super.objectSelected(event);
        //
        if (event != null) {
            if (!contextIsOk(event)) {
                return;
            }

            //
            if ("com.teldenex.rcp.simulations.ui.std.editors.tab.presentation.activities.skills.ActivitiesSkillsFilterTabManager"
                    .equals(event.getViewId())) {
                final Object target = event.getTarget();
                if ((target != null) && (target instanceof ISkillsList)) {
                    final ISkillsList skillsList = (ISkillsList) target;
                    final List<SimpleSkill> list = skillsList.getList();
                    if (list != null) {
                        // All dynamic columns are removed, then one column is created per listed
                        // skill; an empty list leaves no skill columns, while a null list keeps
                        // the current ones.
                        this.disposeDynColumns();
                        this.createSkillColumns(list);
                    }
                }
            }
            //
        }
    }

    /**
     * Replacement events are not handled by this table.
     */
    public void objectReplaced(final ReplacementEvent event) {
    }

    //
    // ITASKDETAILSTABLECONTROLLER
    //
    /** Rafraichit tout l'UI (et réactive le cas échéant) */
    @Override
    public void refreshUI() {
        // autoActive runs before isActive is checked, so a controller that is reactivated reloads
        // in the same call.
        autoActive();
        if (isActive()) {
            reload();
        }
    }

    /** Modèle associé */
    @Override
    public ITaskDetailsModel getModel() {
        return model;
    }

    @Override
    public void setModel(final ITaskDetailsModel model) {
        // A null model is logged but still stored; isActive then returns false, so no reload
        // happens, and notifyAChange runs anyway.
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

    @Override
    public void reload() {
        // TODO non optimisé car il supprime toutes les colonnes
        final List<AbstractRequirement> list = this.getRequirements();
        // Every dynamic column is discarded on each reload and rebuilt from the skills of the
        // current requirements.
        this.disposeDynColumns();
        if (list != null) {
            // The skills of all requirements are merged into one SkillsList, whose getList gives
            // the SimpleSkill entries that each get a column.
            final ISkillsList skillList = new SkillsList();
            for (final AbstractRequirement requirement : list) {
                if (requirement != null) {
                    final List<Skill> skills = requirement.getSkills();
                    if (skills != null) {
                        for (final Skill skill : skills) {
                            skillList.addSkill(skill);
                        }
                    }
                }
            }
            final List<SimpleSkill> lSkill = skillList.getList();
            for (final SimpleSkill skill : lSkill) {
                this.addSkillLevelColumn(skill);
            }
            // Publishes the skills shown, under this panel's id, to other listeners in the same
            // context.
            EventDispatcher.getInstance().fireGlobalEvent(
                    new SelectionEvent("com.teldenex.ui.task.panel.requirements", getCurrentContext(), skillList));

            // The tree input is replaced only when the view is valid, while the columns above are
            // rebuilt in every case; expandAll then opens every row.
            if (isValid()) {
                final TreeViewer treeViewer = getView().getTreeViewer();
                treeViewer.setInput(list.toArray());//Mise à jour
                // des besoins (en force l'update)
                treeViewer.expandAll();
            }
        }
    }

    @Override
    public boolean isActive() {
        // Active only while the model has a task that is not deleted; no model or no task means
        // inactive.
        boolean result = false;
        final ITaskDetailsModel modele = this.getModel();
        if (modele != null) {
            final Task task = modele.getTask();
            if (task != null) {
                result = !task.isDeleted();
            }
        }
        return result;
    }

    @Override
    public AbstractRequirement createCloneOfCurrentSelection() throws ModelException {
        // Only the first selected element is cloned, and only if it is a requirement; otherwise
        // null is returned.
        final AbstractRequirement requirement = getCurrentSelectedRequirement();
        if (requirement != null) {
            final INamedEntity namedEntity = requirement.createClone();
            if (namedEntity != null) {
                if (namedEntity instanceof AbstractRequirement) {
                    final AbstractRequirement namedEntityRequirement = (AbstractRequirement) namedEntity;
                    //
                    EventDispatcher.getInstance().fireGlobalEvent(
                            new CreationEvent("com.teldenex.ui.task.panel.requirements", getCurrentContext(),
                                    namedEntityRequirement));
                    // Returned after the creation event has been fired; objectCreated uses that
                    // event to re-inject the requirements so the clone shows, if it belongs to the
                    // task.
                    return namedEntityRequirement;
                } else {
                    logger.error("namedEntity (clone) isn't a Requirement");
                }
            } else {
                logger.error("namedEntity (clone) == null");
            }
        }
        return null;
    }

    @Override
    public boolean removeCurrentSelection() throws ModelException {
        // Returns true only if at least one selected requirement was deleted; false when the user
        // answers No.
        final List<Requirement> requirements = getSelectedRequirements();
        boolean removed = false;
        if (requirements != null) {
            // Display.getCurrent() is non-null only on the UI thread, so this method must be
            // called from that thread.
            final Shell shell = Display.getCurrent().getActiveShell();
            final MessageBox messageBox = new MessageBox(shell, SWT.YES | SWT.NO | SWT.ICON_QUESTION);
            messageBox.setText(Messages.ACTION_DELETE_TITLE);
            messageBox.setMessage(Messages.ACTION_DELETE_QUESTIONS);
            if (messageBox.open() == SWT.YES) {
                for (final Requirement requirement : requirements) {
                    if (requirement != null) {
                        // Requirements already deleted are skipped and fire no event.
                        if (!requirement.isDeleted()) {
                            // Each deletion is announced under this panel's id, which makes
                            // objectDeleted reset the tree input.
                            requirement.delete();
                            //
                            EventDispatcher.getInstance().fireGlobalEvent(
                                    new DeletionEvent("com.teldenex.ui.task.panel.requirements",
                                            getCurrentContext(), requirement));
                            removed = true;
                        }
                    }
                }
            }
        }
        return removed;
    }

    public void setSelection(final ISelection selection) {
        // Ignored when the view is invalid or the selection is null.
        if (isValid() && selection != null) {
            getBasicView().getTreeViewer().setSelection(selection);
        }
    }

    @Override
    public ResourceSet createCompatibleResourceOfCurrentSelection() throws ModelException {
        // Works on the first selected requirement only; returns null when none is selected.
        final AbstractRequirement requirement = getCurrentSelectedRequirement();
        if (requirement != null) {
            //
            final ResourceSet result = createCompatibleResource(requirement);
            if (result != null) {
                // The resource set is announced first, then a new relation linking it to the
                // requirement; the relation event makes objectCreated reveal it and start editing
                // it.
                fireCreationEvent(result);
                //
                fireCreationEvent(new ResourceRequirementRelation(result, requirement));
            }
            // Null when createCompatibleResource could not build a set, in which case no events
            // were fired.
            return result;
        }
        return null;
    }

    @Override
    public ITaskDetailsTableController getController() {
        // Returns this controller itself.
        return this;
    }

    @Override
    public AbstractRequirement getCurrentSelectedRequirement() {
        // Only the first element of the selection counts; any other selected elements are ignored
        // here.
        final ISelection selection = getCurrentSelection();
        if (selection != null && selection instanceof IStructuredSelection) {
            final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            final Object firstElement = structuredSelection.getFirstElement();
            if (firstElement != null && firstElement instanceof AbstractRequirement) { return (AbstractRequirement) firstElement; }
        }
        return null;
    }

    /** Retourne la sélection courante */
    public ISelection getSelection() {
        // Public access to the parent's current selection, which objectUpdated uses to restore the
        // selection after a refresh.
        return this.getCurrentSelection();
    }

    @Override
    public IResourceRequirementRelation getCurrentSelectedResourceRequirementRelation() {
        // Read by the popup menu listener before each display; null unless the first selected
        // element is a resource-requirement relation.
        final ISelection selection = getCurrentSelection();
        if (selection != null && selection instanceof IStructuredSelection) {
            final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
            final Object firstElement = structuredSelection.getFirstElement();
            if (firstElement != null && firstElement instanceof IResourceRequirementRelation) { return (IResourceRequirementRelation) firstElement; }
        }
        return null;
    }

}
