/*
 * Drives the JFace table of skill level sets. It fills the table from the model, keeps it in step
 * with global level set events, publishes the user's selection as a global SelectionEvent, and
 * deletes the selected level sets after a confirmation dialog. The constructor sets up the viewer,
 * then applies the model, then registers with the EventDispatcher. Creation, deletion and update
 * events whose target is a SkillLevelSet reload the whole table from the model. Each access to the
 * viewer goes through isValid, so a view with missing parts only logs errors. Outside listeners
 * are attached to the viewer or its table widget and recorded in one shared list.
 */
package com.teldenex.ui.skill.levelset.explorer.table.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.GlobalEvent;
import com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.Messages;
import com.teldenex.ui.commons.jface.provider.StringLabelProvider;
import com.teldenex.ui.skill.levelset.explorer.model.ILevelSetExplorerModel;
import com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTableView;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class LevelSetTableController extends GlobalEventListenerAdapter implements ILevelSetTableController {

    private static final Logger logger = Logger.getLogger(LevelSetTableController.class);
    private final ILevelSetTableView view;
    private ILevelSetExplorerModel model;
    /**
     * Holds every focus, selection and selection-changed listener added through this controller,
     * in one list. Because the list is shared, an object already recorded as one kind is not added
     * again as another kind. A listener is recorded even when isValid failed and it could not be
     * attached.
     */
    private final List<Object> listeners;
    /**
     * True while this controller is registered with the EventDispatcher. unregister clears it, so
     * a second call does nothing.
     */
    private boolean unregister = true;

    /**
     * Shared by deletion and update events. Any event whose target is a SkillLevelSet reloads the
     * whole table, whichever object or property changed; other targets and null events are
     * ignored.
     */
    private void parseEvent(final GlobalEvent event) {
        if (event != null) {
            final Object object = event.getTarget();
            if (object != null) {
                if (object instanceof SkillLevelSet) {
                    refresh();
                }
            }
        }
    }

    /**
     * Finds the context for outgoing events by handing the table viewer to
     * SimulationManagerEditor. Returns null when the view is invalid.
     */
    private Context getCurrentContext() {
        if (isValid()) {
            final TableViewer viewer = view.getTableViewer();
            return SimulationManagerEditor.getCorrespondingContext(viewer);
        } else {
            return null;
        }
    }

    /**
     * send event to warn others of the new selection
     * 
     * @param object
     *            selected object.
     */
    private void sendSelectionEvent(final Object object) {
        // A null object sends nothing. The source string identifies this explorer to other
        // listeners, and the context is looked up again on each call.
        if (object != null) {
            final SelectionEvent event = new SelectionEvent(
                    "com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer",
                    getCurrentContext(), object);
            final EventDispatcher dispatcher = EventDispatcher.getInstance();
            dispatcher.fireGlobalEvent(event);
        }
    }

    /**
     * After a SkillLevelSet is created, the table is reloaded first so the new object is in the
     * viewer's input before it is selected. Selecting it through the viewer also runs the
     * selection-changed listener added in init, which broadcasts a SelectionEvent for it.
     */
    private void parseCreationEvent(final CreationEvent event) {
        if (event != null) {
            final Object object = event.getTarget();
            if (object != null) {
                if (object instanceof SkillLevelSet) {
                    refresh();
                    if (isValid()) {
                        final TableViewer viewer = view.getTableViewer();
                        final StructuredSelection selection = new StructuredSelection(object);
                        viewer.setSelection(selection);
                    }
                }
            }
        }
    }

    /**
     * Replaces the viewer input with an array built from the model's current level sets. A null
     * list from the model is logged and the old rows stay. The content provider must already be
     * set, which the constructor ensures by calling init before setModel.
     */
    private void refresh() {
        logger.info("refresh");
        if (isValid()) {
            final TableViewer viewer = view.getTableViewer();

            // get data
            final List<SkillLevelSet> data = this.model.getLevelsSets();
            if (data != null) {
                viewer.setInput(data.toArray());
            } else {
                logger.error("List of SkillLevelSet == null");
            }
        }
    }

    /**
     * Checks the view, its table viewer and that viewer's table widget, and the name column and
     * its SWT column. Each missing part is logged, and any one of them makes the result false.
     * Each method that touches the viewer calls this first.
     */
    private boolean isValid() {
        boolean res = true;
        if (view != null) {

            final TableViewer tableViewer = view.getTableViewer();
            final TableViewerColumn nameTableViewerColumn = view.getNameColumn();
            if (tableViewer != null) {
                if (tableViewer.getTable() == null) {
                    logger.error("table component == null");
                    res = false;
                }
            } else {
                logger.error("table viewer == null");
                res = false;
            }

            if (nameTableViewerColumn != null) {
                if (nameTableViewerColumn.getColumn() == null) {
                    logger.error("name column component == null");
                    res = false;
                }
            } else {
                logger.error("nameColumn == null");
                res = false;
            }

        } else {
            logger.error("view == null");
            res = false;
        }
        return res;
    }

    /**
     * Runs once from the constructor, before any model is set. It attaches the listener that
     * publishes selections, installs the content provider that refresh depends on, and gives the
     * name column its label provider.
     */
    private void init() {
        if (isValid()) {

            final TableViewer tableViewer = view.getTableViewer();
            final TableViewerColumn nameTableViewerColumn = view.getNameColumn();

            // add listener on table
            tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

                // Only the first selected element is published, and only if it is a SkillLevelSet.
                // An empty selection or an element of another type sends nothing.
                public void selectionChanged(final SelectionChangedEvent event) {
                    if (event != null) {
                        final ISelection selection = event.getSelection();
                        if (selection != null) {
                            if (selection instanceof IStructuredSelection) {
                                final IStructuredSelection structuredSelection = (IStructuredSelection) selection;
                                final Object object = structuredSelection.getFirstElement();
                                if (object != null) {
                                    if (object instanceof SkillLevelSet) {
                                        sendSelectionEvent(object);
                                    }

                                }

                            }
                        }
                    }
                }
            });

            // add content provider
            tableViewer.setContentProvider(new LevelTableContentProvider());

            // add label provider
            try {
                // StringLabelProvider gets the class and the NAME property name. Its constructor
                // can throw these two checked exceptions. In that case the column gets no label
                // provider from here, and the error is shown in a dialog, logged and printed.
                nameTableViewerColumn.setLabelProvider(new StringLabelProvider(SkillLevelSet.class,
                        PropertyType.NAME.toString()));
            } catch (final SecurityException e) {
                ExceptionHandler.showDialog(e, e.getMessage());
                logger.error("SecurityException", e);
                e.printStackTrace();
            } catch (final NoSuchMethodException e) {
                ExceptionHandler.showDialog(e, e.getMessage());
                logger.error("NoSuchMethodException", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the selected SkillLevelSet objects in selection order, without duplicates or other
     * types, and never null. For example, a selection of A, a string, A again and B gives A and B.
     * An invalid view or a non-structured selection gives an empty list.
     */
    private List<SkillLevelSet> getCurrentSelection() {
        final List<SkillLevelSet> selectedObjects = new ArrayList<SkillLevelSet>();
        if (isValid()) {
            final TableViewer viewer = view.getTableViewer();
            final ISelection currentSelection = viewer.getSelection();
            if (currentSelection != null) {
                if (currentSelection instanceof IStructuredSelection) {
                    final IStructuredSelection structuredSelection = (IStructuredSelection) currentSelection;
                    final List<?> selectedElements = structuredSelection.toList();
                    if (selectedElements != null) {
                        for (final Object object : selectedElements) {
                            if (object != null) {
                                if (object instanceof SkillLevelSet) {
                                    if (!selectedObjects.contains(object)) {
                                        selectedObjects.add((SkillLevelSet) object);
                                    }
                                }
                            }
                        }
                    } else {
                        return selectedObjects;
                    }
                }
            }
        }
        return selectedObjects;
    }

    // ///////////////////////////////////////
    // Constructor
    // ///////////////////////////////////////
    /**
     * @param view
     *            table view for this controller
     * @param model
     *            model providing the level sets
     */
    public LevelSetTableController(final ILevelSetTableView view, final ILevelSetExplorerModel model) {
        // Registration with the EventDispatcher comes last, after the table has its first
        // contents. Call unregister to remove it.
        logger.info("creates a LevelSetTableController");
        this.listeners = new ArrayList<Object>();

        // The view is stored before init, which reads it through isValid.
        this.view = view;
        // init must run before setModel: setModel calls refresh, and setInput on the viewer needs
        // the content provider that init installs.
        init();

        // set model
        setModel(model);

        // register controller to refresh table on level set changes
        EventDispatcher.getInstance().registerListener(SkillLevelSet.class, this);

    }

    ///////////////////////////////////////
    // Global event listener pattern
    ///////////////////////////////////////

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter
     * #objectCreated
     * (com.teldenex.rcp.simulations.model.event.CreationEvent)
     */
    @Override
    public void objectCreated(final CreationEvent event) {
        // Creation events also select the new level set, unlike deletion and update events, which
        // only reload.
        parseCreationEvent(event);
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter
     * #objectDeleted
     * (com.teldenex.rcp.simulations.model.event.DeletionEvent)
     */
    @Override
    public void objectDeleted(final DeletionEvent event) {
        // Reloads the table when a SkillLevelSet is deleted. This includes the deletions
        // removeCurrentSelection fires, if the dispatcher passes them back to this listener.
        parseEvent(event);
    }

    /**
     * Selection events are ignored, including the ones sendSelectionEvent fires for this table, so
     * they never change this table's rows or selection.
     */
    @Override
    public void objectSelected(final SelectionEvent event) {
        // do nothing
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.rcp.simulations.model.event.GlobalEventListenerAdapter
     * #objectUpdated        (com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent)
     */
    @Override
    public void objectUpdated(final PropertyUpdateEvent event) {
        // A property update reloads all rows, not only the updated level set.
        parseEvent(event);
    }

    @Override
    public void unregister() {
        // Removal happens at most once, and later calls do nothing. Nothing in this class
        // registers the controller again.
        if (unregister) {
            EventDispatcher.getInstance().unregisterListener(this);
            unregister = false;
        }
    }

    // ///////////////////////////////////////
    // Public methods from ILevelSetTable
    // ///////////////////////////////////////
    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable#removeCurrentSelection()
     */
    @Override
    public boolean removeCurrentSelection() throws ModelException {
        // Returns true once the user confirms and the loop has run, even if the list held nulls.
        // Returns false when nothing is selected or the user does not answer Yes. The shell comes
        // from Display.getCurrent(), so this has to run on the SWT UI thread.
        logger.info("removeCurrentSelection");
        // retrieve the current selection
        final List<SkillLevelSet> selection = getCurrentSelection();

        // if not null, not empty
        if (selection != null && !selection.isEmpty()) {

            // get shell
            final Shell shell = Display.getCurrent().getActiveShell();

            // ask user to confirm
            final int style = SWT.YES | SWT.NO | SWT.ICON_QUESTION;
            final MessageBox messageBox = new MessageBox(shell, style);
            messageBox.setText(Messages.ACTION_DELETE_TITLE);
            messageBox.setMessage(Messages.ACTION_DELETE_QUESTIONS);
            // Only a Yes answer deletes; any other answer leaves the selection untouched.
            if (messageBox.open() == SWT.YES) {
                // delete should be done
                for (final SkillLevelSet levelSet : selection) {
                    // Each level set is deleted before its DeletionEvent is sent, and the table is
                    // not refreshed in this method. If delete throws, the remaining level sets are
                    // not processed and the exception reaches the caller.
                    if (levelSet != null) {
                        // call delete
                        levelSet.delete();

                        // send delete event
                        EventDispatcher.getInstance().fireGlobalEvent(
                                new DeletionEvent(
                                        "com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer",
                                        getCurrentContext(), levelSet));
                    }
                }
                return true;
            }
        }
        return false;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable
     * #addTableFocusListener(org.eclipse.swt.events.FocusListener)
     */
    @Override
    public void addTableFocusListener(final FocusListener listener) {
        // A listener already in the list is skipped. Otherwise it is attached to the SWT table
        // widget when the view is valid, and recorded either way.
        if (listener != null) {
            if (!this.listeners.contains(listener)) {
                if (isValid()) {
                    view.getTableViewer().getTable().addFocusListener(listener);
                }
                this.listeners.add(listener);
            }
        } else {
            logger.error("listener == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable
     * #removeTableFocusListener(org.eclipse.swt.events.FocusListener)
     */
    @Override
    public void removeTableFocusListener(final FocusListener listener) {
        // Only listeners recorded by this controller are detached. An unknown listener is ignored
        // without a log.
        if (listener != null) {
            if (this.listeners.contains(listener)) {
                if (isValid()) {
                    view.getTableViewer().getTable().removeFocusListener(listener);
                }
                this.listeners.remove(listener);
            }
        } else {
            logger.error("listener == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable
     * #addSelectionChangedListener(org.eclipse.jface.viewers.ISelectionChangedListener)
     */
    @Override
    public void addSelectionChangedListener(final ISelectionChangedListener listener) {
        // Selection-changed listeners go on the JFace viewer instead of the SWT table, so they
        // receive the viewer's structured selections.
        if (listener != null) {
            if (!this.listeners.contains(listener)) {
                if (isValid()) {
                    view.getTableViewer().addSelectionChangedListener(listener);
                }
                this.listeners.add(listener);
            }
        } else {
            logger.error("listener == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable
     * #removeSelectionChangedListener(org.eclipse.jface.viewers.
     * ISelectionChangedListener)
     */
    @Override
    public void removeSelectionChangedListener(final ISelectionChangedListener listener) {
        // Mirrors addSelectionChangedListener: detaches the listener from the viewer and drops its
        // record.
        if (listener != null) {
            if (this.listeners.contains(listener)) {
                if (isValid()) {
                    view.getTableViewer().removeSelectionChangedListener(listener);
                }
                this.listeners.remove(listener);
            }
        } else {
            logger.error("listener == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable
     * #addSelectionListener(org.eclipse.swt.events.SelectionListener)
     */
    @Override
    public void addSelectionListener(final SelectionListener listener) {
        // SWT selection listeners go on the table widget itself, like focus listeners.
        if (listener != null) {
            if (!this.listeners.contains(listener)) {
                if (isValid()) {
                    view.getTableViewer().getTable().addSelectionListener(listener);
                }
                this.listeners.add(listener);
            }
        } else {
            logger.error("listener == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable
     * #removeSelectionListener(org.eclipse.swt.events.SelectionListener)
     */
    @Override
    public void removeSelectionListener(final SelectionListener listener) {
        if (listener != null) {
            if (this.listeners.contains(listener)) {
                if (isValid()) {
                    view.getTableViewer().getTable().removeSelectionListener(listener);
                }
                this.listeners.remove(listener);
            }
        } else {
            logger.error("listener == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer#setModel
     * (com.teldenex.ui.skill.levelset.explorer.model
     * .ILevelSetExplorerModel)
     */
    @Override
    public void setModel(final ILevelSetExplorerModel model) {
        // A null model is logged and the previous one is kept. A new model reloads the table at
        // once.
        if (model != null) {
            this.model = model;
            refresh();
        } else {
            logger.error("model == null");
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.view.ILevelSetExplorer#getModel
     * ()
     */
    @Override
    public ILevelSetExplorerModel getModel() {
        return this.model;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.view.ILevelSetTable
     * #getController()
     */
    @Override
    public ILevelSetTableController getController() {
        // Returns itself, since this class implements ILevelSetTable directly.
        return this;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController#getSelectedLevelSet()
     */
    @Override
    public SkillLevelSet getSelectedLevelSet() {
        // Looks only at the first element of the viewer's selection. Returns null when nothing is
        // selected, the view is invalid, or the first element is not a SkillLevelSet.
        // LevelSetExplorerActionFactory uses this to enable or disable the delete action.
        final ISelection selection = getSelection();
        if (selection != null) {
            if (selection instanceof IStructuredSelection) {
                final IStructuredSelection ssel = (IStructuredSelection) selection;
                final Object firstElement = ssel.getFirstElement();
                if (firstElement != null) {
                    if (firstElement instanceof SkillLevelSet) {
                        return (SkillLevelSet) firstElement;
                    }
                }
            }
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.teldenex.ui.skill.levelset.explorer.table.controller.ILevelSetTableController#getSelection()
     */
    @Override
    public ISelection getSelection() {
        // Null when the view is invalid; otherwise the viewer's selection as JFace reports it.
        if (isValid()) {
            return view.getTableViewer().getSelection();
        }
        return null;
    }

}
