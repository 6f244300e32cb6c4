/*
 * Drives a category tree view, which pairs a checkbox tree viewer with a toolbar, against the
 * shared category model. The constructor wires the parts in order: the toolbar, the context menu,
 * editor activation, viewer tracking and a dispatcher listener for AbstractCategory events, then
 * drag and drop, then a default model with its inline editing support. Any model event whose
 * target is an AbstractCategory refreshes the tree. A creation from this view and context also
 * starts renaming the new item. Drops prune the selection, check rights and usage, move the nodes
 * and fire an update event. unregister undoes registration once and drops the view.
 */
package com.teldenex.ui.category.manager.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport.TreeViewerSupport;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.category.AbstractCategory;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.category.CategoryFolder;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.CategoryFactory;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.util.ViewerTracker;
import com.teldenex.ui.category.manager.action.CategoryActionsHandler;
import com.teldenex.ui.category.manager.action.CategoryManagerActionFactory;
import com.teldenex.ui.category.manager.model.CategoryManagerModel;
import com.teldenex.ui.category.manager.model.ICategoryManagerModel;
import com.teldenex.ui.category.manager.view.ICategoryManagerView;
import com.teldenex.ui.commons.jface.dnd.DnDManager;
import com.teldenex.ui.commons.jface.dnd.DnDSource;
import com.teldenex.ui.commons.jface.dnd.DnDTarget;
import com.teldenex.ui.commons.jface.dnd.IDragValidator;
import com.teldenex.ui.commons.jface.dnd.IDropSupport;
import com.teldenex.ui.commons.jface.treeviewer.checkbox.view.CheckBoxTreeViewerComposite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Receives global model events through the adapter base class and implements the controller
 * contract that the view and the actions call.
 */
@SuppressWarnings("unchecked")
public class CategoryManagerController extends GlobalEventListenerAdapter implements ICategoryManagerController {

    private static final Logger logger = Logger.getLogger(CategoryManagerController.class);
    /**
     * Title and message parts of the warning shown when a drop would move a used category to
     * another parent; the category name goes between the two parts.
     */
    protected static final String MESSAGE_PART_1 = Messages.CategoryManagerController_part1;
    protected static final String MESSAGE_PART_2 = Messages.CategoryManagerController_part2;
    protected static final String TITLE = Messages.CategoryManagerController_title;

    /**
     * Set by the constructor and nulled by unregister; most methods reach it only through isValid,
     * so they become no-ops after unregister.
     */
    private ICategoryManagerView view;
    /**
     * Identifies this view in events, in the viewer tracker and in the editing support; it stays
     * null until setId is called, which can only happen after construction.
     */
    private String ID;
    private ICategoryManagerModel model;
    /**
     * Created lazily by getActionsFactory and shared with the context menu; unregister disposes
     * and clears it, so a later call builds a fresh one.
     */
    private CategoryManagerActionFactory actionFactory;
    /**
     * True only between a fully run init and the first unregister, so the dispatcher and tracker
     * registrations are undone at most once.
     */
    private boolean unregisterStatus;

    /**
     * Asks SimulationManagerEditor for the context that owns this tree composite; null once the
     * view is invalid. objectCreated compares this with the context of an event.
     */
    private Context getCurrentContext() {
        if (isValid()) {
            CheckBoxTreeViewerComposite checkboxTreeViewer = view.getCheckboxTreeViewer();
            return SimulationManagerEditor.getCorrespondingContext(checkboxTreeViewer);
        }
        return null;
    }

    private void setUnregisterStatus(boolean flag) {
        this.unregisterStatus = flag;
    }

    private boolean getUnregisterStatus() {
        return this.unregisterStatus;
    }

    /**
     * Usable means the view is present and both its toolbar and its tree viewer are present. Each
     * missing widget is logged; a null view, as after unregister, fails without a log entry.
     */
    private boolean isValid() {
        boolean flag = true;
        if (view != null) {
            if (view.getToolBar() == null) {
                logger.error("tool bar == null");
                flag = false;
            }
            if (view.getCheckboxTreeViewer() == null) {
                logger.error("check box tree viewer == null");
                flag = false;
            }
        }
        else {
            flag = false;
        }
        return flag;
    }

    private static ModelManager getModelManager() {
        return ModelManager.getInstance();
    }

    /**
     * Returns null, with a log entry, when no ModelManager instance exists, and the create methods
     * then return null.
     */
    private static CategoryFactory getCategoryFactory() {
        ModelManager modelMgr = getModelManager();
        if (modelMgr != null) {
            return modelMgr.getCategoryFactory();
        }
        logger.error("modelManager == null");
        return null;
    }

    /**
     * Counts SWT tree items in the selection, which can differ from the checked items; the context
     * menu uses this count to offer Rename only for exactly one selected item.
     */
    private int getSelectedCategoriesCount() {
        TreeItem[] selectedCategories = view.getCheckboxTreeViewer().getTreeViewer().getTree().getSelection();
        if (selectedCategories != null) {
            return selectedCategories.length;
        }
        return 0;
    }

    /**
     * Because remove-all-when-shown is set, the manager empties itself before each display and the
     * listener below refills it, so the entries always match the current selection.
     */
    private void attachPopupMenu() {
        final Tree tree = getView().getCheckboxTreeViewer().getTreeViewer().getTree();

        actionFactory = getActionsFactory();
        final MenuManager menuManager = new MenuManager();
        menuManager.setRemoveAllWhenShown(true);

        IMenuListener menuListener = new IMenuListener() {

            @Override
            public void menuAboutToShow(IMenuManager mgr) {
                // Actions are refreshed before they are added again. With one item selected the
                // menu has nine entries (two creators, a separator, cut, copy, paste, delete, a
                // separator, rename); otherwise it has seven.
                actionFactory.refreshActions();
                menuManager.add(actionFactory.getCreateCategoryFolderAction());
                menuManager.add(actionFactory.getCreateCategoryAction());
                menuManager.add(new Separator());
                menuManager.add(actionFactory.getCutAction());
                menuManager.add(actionFactory.getCopyAction());
                menuManager.add(actionFactory.getPasteAction());
                menuManager.add(actionFactory.getDeleteAction());
                if (getSelectedCategoriesCount() == 1) {
                    menuManager.add(new Separator());
                    menuManager.add(actionFactory.getRenameAction());
                }
            }
        };

        menuManager.addMenuListener(menuListener);

        Menu menu = menuManager.createContextMenu(tree);
        tree.setMenu(menu);
    }

    /**
     * Runs from the constructor, before setId can be called, so the viewer is registered while ID
     * is still null. The unregister flag is set only after every step has run, so an invalid view
     * leaves nothing to undo.
     */
    private void init() {
        if (isValid()) {
            TreeViewer treeViewer = view.getCheckboxTreeViewer().getTreeViewer();
            view.getToolBar().setController(this);
            attachPopupMenu();
            TreeViewerSupport.setupActivationStrategyFor(treeViewer);
            ViewerTracker.getInstance().registerViewer(ID, treeViewer, new CategoryActionsHandler(this));
            EventDispatcher.getInstance().registerListener(AbstractCategory.class, this);
            setUnregisterStatus(true);
        }
    }

    /**
     * Any event whose target is an AbstractCategory refreshes the whole tree; null events and
     * other targets are ignored.
     */
    private void refresh(GlobalEvent event) {
        if (event != null) {
            Object target = event.getTarget();
            if (target != null && target instanceof AbstractCategory) {
                refreshUI();
            }
        }
    }

    /**
     * Order matters: init needs the view, drag and drop attaches to the same tree, and setModel
     * comes last to give the viewer its content and editing support.
     */
    public CategoryManagerController(ICategoryManagerView view) {
        super();
        logger.info("creates a CategoryManagerController");
        this.view = view;
        init();
        addDragDropSupport();
        setModel(new CategoryManagerModel(null));
    }

    @Override
    public void setModel(ICategoryManagerModel model) {
        if (model != null) {
            this.model = model;
            if (isValid()) {
                CheckBoxTreeViewerComposite checkboxTreeViewer = view.getCheckboxTreeViewer();
                CategoryManagerEditingSupport editSupport = new CategoryManagerEditingSupport(checkboxTreeViewer.getCheckboxTreeViewer(), getId());
                checkboxTreeViewer.setEditingSupport(editSupport);
                checkboxTreeViewer.setModel(model);
                checkboxTreeViewer.expand(3);
            }
        }
        else {
            logger.error("model == null");
        }
    }

    @Override
    public ICategoryManagerModel getModel() {
        return this.model;
    }

    @Override
    public void setId(String id) {
        this.ID = id;
    }

    @Override
    public void addCheckStateListener(ICheckStateListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().addCheckStateListener(listener);
        }
    }

    @Override
    public void removeCheckStateListener(ICheckStateListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().removeCheckStateListener(listener);
        }
    }

    @Override
    public void unregister() {
        if (getUnregisterStatus()) {
            setUnregisterStatus(false);
            EventDispatcher.getInstance().unregisterListener(this);
            if (isValid()) {
                CheckBoxTreeViewerComposite checkboxTreeViewer = view.getCheckboxTreeViewer();
                if (!checkboxTreeViewer.isDisposed()) {
                    TreeViewer treeViewer = checkboxTreeViewer.getTreeViewer();
                    ViewerTracker.getInstance().unregisterViewer(treeViewer);
                }
            }
        }
        if (actionFactory != null) {
            actionFactory.dispose();
            actionFactory = null;
        }
        model = null;
        view = null;
    }

    /**
     * Makes the tree both a drag source and a drop target through a DnDManager keyed by the view
     * id. Every drag is accepted, and the drop support decides whether and where nodes move.
     */
    protected void addDragDropSupport() {
        TreeViewer treeViewer = view.getCheckboxTreeViewer().getTreeViewer();
        DnDManager dndManager = new DnDManager(view.getID(), treeViewer);
        IDragValidator dragValidator = new IDragValidator() {

            @Override
            public boolean doIt(DnDSource source) {
                return true;
            }

            @Override
            public void dragFinished() {
            }
        };
        dndManager.addDragSupport(dragValidator);
        IDropSupport dropSupport = new IDropSupport() {

            @Override
            public void perform(DnDSource source, DnDTarget target) {
                IStructuredSelection selection = (IStructuredSelection) source.getSelection();
                INode targetNode = (INode) target.getTarget();
                List<INode> nodes = getNodesToMove(selection);
                if (validSelection(nodes, targetNode)) {
                    switch (target.getLocation()) {
                        case BEFORE:
                            moveBefore(nodes, targetNode);
                            break;
                        case ON:
                            moveOn(nodes, targetNode);
                            break;
                        case AFTER:
                            moveAfter(nodes, targetNode);
                            break;
                        default:
                            break;
                    }
                }
            }

            // For a Category target the nodes will join its parent; any other target, such as a
            // folder, becomes the parent itself. Only Category nodes that change parent are
            // checked, and the first one in use blocks the whole drop. Example: a used category in
            // folder A dropped on folder B compares parent A with B and is refused, while dropping
            // it before a sibling in A passes.
            private boolean validSelection(List<INode> nodes, INode targetNode) {
                INode targetParent = null;
                if (targetNode instanceof Category) {
                    targetParent = targetNode.getParent();
                }
                else {
                    targetParent = targetNode;
                }
                Iterator<INode> iter = nodes.iterator();
                while (iter.hasNext()) {
                    INode object = iter.next();
                    if (object instanceof Category) {
                        Category cat = (Category) object;
                        if (!cat.getParent().equals(targetParent)) {
                            if (cat.isUsed()) {
                                // Returning false here stops the whole drop, so none of the nodes
                                // move.
                                MessageDialog.openWarning(Display.getCurrent().getActiveShell(), TITLE, MESSAGE_PART_1 + ": " + cat.getName() + " " + MESSAGE_PART_2);
                                return false;
                            }
                        }
                    }
                }
                return true;
            }

            // Skips any node whose ancestor was already kept, so a folder moves with its contents
            // only once. Only nodes kept earlier are compared: the selection [F, F/c] yields [F],
            // while [F/c, F] keeps both.
            private List<INode> getNodesToMove(IStructuredSelection selection) {
                List<INode> nodes = new ArrayList<INode>();
                Iterator<INode> iter = selection.iterator();
                while (iter.hasNext()) {
                    INode node = iter.next();
                    if (!containsAncestorOf(node, nodes)) {
                        nodes.add(node);
                    }
                }
                return nodes;
            }

            private boolean containsAncestorOf(INode object, List<INode> nodes) {
                Iterator<INode> iter = nodes.iterator();
                while (iter.hasNext()) {
                    INode node = iter.next();
                    if (node.isAncestorOf(object)) {
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean validate(DnDSource source, DnDTarget target) {
                if (target != null) {
                    if (target.getTarget() instanceof AbstractCategory) {
                        if (!RightsManager.isMoveCategoryAllowed((AbstractCategory) target.getTarget())) {
                            return false;
                        }
                    }
                }
                return true;
            }

        };
        dndManager.addDropSupport(dropSupport);
    }

    @SuppressWarnings({
            "rawtypes",
            "unused" })
    private void moveOn(List<INode> nodes, INode targetNode) {
        try {
            if (nodes != null && targetNode instanceof CategoryFolder) {
                Iterator iterNodes = nodes.iterator();
                while (iterNodes.hasNext()) {
                    INode node = (INode) iterNodes.next();
                    if (node != null) {
                        if (node.isAncestorOf(targetNode)) {
                            Iterator iterChildrenNode = node.getChildren().iterator();
                            while (iterChildrenNode.hasNext()) {
                                INode childNode = (INode) iterChildrenNode.next();
                                if (childNode != null) {
                                    childNode.setParent(node.getParent());
                                }
                            }
                        }
                        node.setParent(targetNode);
                        // One event per moved node, with the folder as target and empty old and
                        // new values; because the target is an AbstractCategory, refresh in this
                        // controller reacts to it.
                        EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(getId(), (AbstractCategory) targetNode,
                                "parent", "", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    }
                }
            }
        }
        catch (ModelException ex) {
            ExceptionHandler.showDialog(ex);
        }
    }

    /**
     * Inserts the nodes at the index the target holds in its parent, so they land in front of it;
     * a target at index 2 gives insertion index 2. A target without a parent leaves everything
     * unchanged.
     */
    private void moveBefore(List<INode> nodes, INode targetNode) {
        try {
            if (targetNode != null) {
                INode parentNode = targetNode.getParent();
                if (parentNode != null) {
                    int index = parentNode.indexOfChild(targetNode);
                    parentNode.addChildren(index, nodes);
                    EventDispatcher.getInstance().fireGlobalEvent(
                        new PropertyUpdateEvent(getId(), (AbstractCategory) targetNode, "parent", "", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
            }
        }
        catch (ModelException ex) {
            ExceptionHandler.showDialog(ex);
        }
    }

    /**
     * Same as moveBefore but inserts at the index of the target plus one; a target at index 2
     * gives insertion index 3, right behind it.
     */
    private void moveAfter(List<INode> nodes, INode targetNode) {
        try {
            if (targetNode != null) {
                INode parentNode = targetNode.getParent();
                if (parentNode != null) {
                    int index = parentNode.indexOfChild(targetNode) + 1;
                    parentNode.addChildren(index, nodes);
                    EventDispatcher.getInstance().fireGlobalEvent(
                        new PropertyUpdateEvent(getId(), (AbstractCategory) targetNode, "parent", "", "")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                }
            }
        }
        catch (ModelException ex) {
            ExceptionHandler.showDialog(ex);
        }
    }

    public void updateView() {
        logger.info("updateView"); //$NON-NLS-1$

        // refresh without redrawing and keep the expanded, checked and grayed
        // elements
        CheckboxTreeViewer treeViewer = view.getCheckboxTreeViewer().getCheckboxTreeViewer();

        Tree tree = treeViewer.getTree();
        // The finally block turns redrawing back on even if the refresh throws, so the tree is not
        // left frozen.
        tree.setRedraw(false);

        try {
            Object[] expandedGroups = treeViewer.getExpandedElements();
            Object[] checkedGroups = treeViewer.getCheckedElements();
            Object[] grayedGroups = treeViewer.getGrayedElements();

            treeViewer.refresh();

            treeViewer.setGrayedElements(grayedGroups);
            treeViewer.setCheckedElements(checkedGroups);
            treeViewer.setExpandedElements(expandedGroups);
        }
        finally {
            tree.setRedraw(true);
        }
    }

    @Override
    public ICategoryManagerView getView() {
        return view;
    }

    @Override
    public List<AbstractCategory> getAllCheckedCategories() {
        List<AbstractCategory> categories = new LinkedList<AbstractCategory>();
        if (isValid()) {
            List<?> checkedNodes = view.getCheckboxTreeViewer().getCheckedNodes();
            if (checkedNodes != null) {
                Iterator<?> iter = checkedNodes.iterator();
                while (iter.hasNext()) {
                    Object object = iter.next();
                    if (object instanceof AbstractCategory) {
                        categories.add((AbstractCategory) object);
                    }
                }
            }
            else {
                return categories;
            }
        }
        return categories;
    }

    @Override
    public List<Category> getSelectedCategories() {
        List<Category> categories = new LinkedList<Category>();
        if (isValid()) {
            List<?> checkedNodes = view.getCheckboxTreeViewer().getCheckedNodes();
            if (checkedNodes != null) {
                Iterator<?> iter = checkedNodes.iterator();
                while (iter.hasNext()) {
                    Object object = iter.next();
                    if (object instanceof Category) {
                        categories.add((Category) object);
                    }
                }
            }
            else {
                return categories;
            }
        }
        return categories;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public Category createCategory(CategoryFolder parentFolder) {
        CategoryFactory categoryFactory = getCategoryFactory();
        if (categoryFactory != null) {
            try {
                return categoryFactory.createCategory(parentFolder);
            }
            catch (ModelException e) {
                logger.error("model exception error", e); //$NON-NLS-1$
                e.printStackTrace();
                ExceptionHandler.showDialog(e, e.getMessage());
            }
        }
        return null;
    }

    @Override
    public CategoryFolder createCategoryFolder(CategoryFolder parentFolder) {
        CategoryFactory categoryFactory = getCategoryFactory();
        if (categoryFactory != null) {
            try {
                return categoryFactory.createCategoryFolder(parentFolder);
            }
            catch (ModelException e) {
                logger.error("model exception error", e); //$NON-NLS-1$
                e.printStackTrace();
                ExceptionHandler.showDialog(e, e.getMessage());
            }
        }
        return null;
    }

    /**
     * Refreshes first so the new item exists in the tree, then reveals and selects it. Editing of
     * column 0 starts only when the event view id equals this id and the event context equals this
     * tree's context, so only the creating view opens a rename; a null id never matches.
     */
    public void objectCreated(CreationEvent event) {
        if (event == null) {
            return;
        }
        refresh(event);
        if (!isValid()) {
            return;
        }
        CheckBoxTreeViewerComposite checkboxTreeViewer = view.getCheckboxTreeViewer();
        TreeViewer treeViewer = checkboxTreeViewer.getTreeViewer();
        String viewId = event.getViewId();
        Object newObject = event.getTarget();
        Context context = event.getSource();
        if (newObject != null && newObject instanceof AbstractCategory) {
            treeViewer.reveal(newObject);
            checkboxTreeViewer.setSelectedNode((AbstractCategory) newObject);
        }

        String currentViewId = getId();
        if (currentViewId != null && currentViewId.equals(viewId)) {
            Context currentContext = getCurrentContext();
            if (currentContext != null && currentContext.equals(context)) {
                treeViewer.editElement(newObject, 0);
            }
        }
    }

    /**
     * Deletion, selection and update events only refresh the tree, and only when their target is
     * an AbstractCategory.
     */
    public void objectDeleted(DeletionEvent event) {
        refresh(event);
    }

    public void objectSelected(SelectionEvent event) {
        refresh(event);
    }

    public void objectUpdated(PropertyUpdateEvent event) {
        refresh(event);
    }

    @Override
    public void refreshUI() {
        if (isValid()) {
            view.getCheckboxTreeViewer().refresh();
        }
    }

    @Override
    public void addTreeFocusListener(FocusListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().addTreeFocusListener(listener);
        }
    }

    @Override
    public void addTreeSelectionChangedListener(ISelectionChangedListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().addTreeSelectionChangedListener(listener);
        }
    }

    @Override
    public void addTreeSelectionListener(SelectionListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().addTreeSelectionListener(listener);
        }
    }

    @Override
    public void removeTreeFocusListener(FocusListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().removeTreeFocusListener(listener);
        }
    }

    @Override
    public void removeTreeSelectionChangedListener(ISelectionChangedListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().removeTreeSelectionChangedListener(listener);
        }
    }

    @Override
    public void removeTreeSelectionListener(SelectionListener listener) {
        if (isValid()) {
            view.getCheckboxTreeViewer().removeTreeSelectionListener(listener);
        }
    }

    @Override
    public void setSelectedElements(List<AbstractCategory> selection) {
        if (isValid()) {
            view.getCheckboxTreeViewer().setSelection(selection);
        }
    }

    /**
     * Builds the factory on first use and binds it to this controller; attachPopupMenu calls this,
     * so the menu and outside callers share one instance until unregister.
     */
    public CategoryManagerActionFactory getActionsFactory() {
        if (actionFactory == null) {
            actionFactory = new CategoryManagerActionFactory();
            actionFactory.setController(this);
        }
        return actionFactory;
    }

    @Override
    public void setHelpAction(Action action) {
        if (isValid()) {
            view.getToolBar().setHelpAction(action);
        }
    }

    @Override
    public AbstractCategory getFocusedCategory() {
        if (isValid()) {
            ISelection selection = view.getCheckboxTreeViewer().getSelection();
            if (selection != null && selection instanceof IStructuredSelection) {
                Object firstElement = ((IStructuredSelection) selection).getFirstElement();
                if (firstElement instanceof AbstractCategory) {
                    return (AbstractCategory) firstElement;
                }
            }
        }
        return null;
    }

    @Override
    public Action getHelpAction() {
        if (isValid()) {
            return view.getToolBar().getHelpAction();
        }
        return null;
    }
}
