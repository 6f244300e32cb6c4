/*
 * Builds the activities area as nested SWT sash forms. The left pane holds either a contributed
 * tab manager or an empty placeholder. The right pane is split vertically: the top row has the
 * task tab manager and the profiles filter, and the bottom row has the details tab manager plus
 * any tab managers found through an extension point. The constructor must run initGUI first so the
 * fields exist, then create the controller, because createTabManagers reads the model through it.
 * It then wires the sash forms into the task composite and fills the bottom row. The controller is
 * unregistered on dispose.
 */
package com.teldenex.ui.task.panel.main.view;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.CumulativeExtensionPointProperty;
import com.teldenex.rcp.simulations.commons.rcp.version.MissingPlatformException;
import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.TabManager;
import com.teldenex.rcp.simulations.ui.filter.TasksList;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;
import com.teldenex.ui.commons.swt.dyntab.DynTabItem;
import com.teldenex.ui.task.panel.filter.ActivitiesProfilesFilterTabManager;
import com.teldenex.ui.task.panel.main.controller.ActivitiesZoneController;
import com.teldenex.ui.task.panel.main.controller.IActivitiesZoneController;
import com.teldenex.ui.task.panel.main.model.IActivitiesZoneModel;
import com.teldenex.ui.task.panel.manager.view.TasksComposite;

import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class ActivitiesZone extends Composite 
implements IActivitiesZone {

    private static final Logger logger = Logger.getLogger(ActivitiesZone.class);

    private IActivitiesZoneController controller;


    /**
     * The anonymous view reads the fields each time a getter is called, so a getter returns null
     * for any widget that initGUI has not yet created or that failed to be created.
     */
    private IActivitiesZoneView createView() {
        return new IActivitiesZoneView() {

            @Override
            public Composite getMainComposite() {
                return ActivitiesZone.this;
            }


            @Override
            public DefaultDynTabManager getTaskManagerTabManager() {
                return taskManagerTabManager;
            }


            @Override
            public ActivitiesProfilesFilterTabManager getSkillsFilterTabManager() {
                return skillsFilterTabManager;
            }

            @Override
            public DefaultDynTabManager geTaskDiagnosticTabManager() {
                return taskDiagnosticTabManager;
            }


            @Override
            public SashForm getGlobalHorizontalSashForm() {
               return horizontalProjectManagerSashForm;
            }

            @Override
            public SashForm getTaskManagerDiagnosticVerticalSashForm() {
               return tmVerticalSashForm;
            }

            @Override
            public SashForm getTaskManagerProfilesHorizontalSashForm() {
               return tmHorizontalSashForm;
            }

            @Override
            public SashForm getTaskDiagnosticSkillsHorizontalSashForm() {
               return tmHorizontalBottomSashForm;
            }



        };
    }


    
    /**
     * Outer horizontal sash form. Its first child is the left pane and its second is
     * tmVerticalSashForm.
     */
    private SashForm horizontalProjectManagerSashForm;
    private DefaultDynTabManager taskManagerTabManager;
    private ActivitiesProfilesFilterTabManager skillsFilterTabManager;
    /**
     * Declared with its concrete type so that initGUI can call init on it.
     */
    private DetailsTabManager taskDiagnosticTabManager;
    private SashForm tmHorizontalSashForm;
    private SashForm tmHorizontalBottomSashForm;
    private SashForm tmVerticalSashForm;
    private DefaultDynTabManager projectsFilterTabManager;

    private void createController(IActivitiesZoneModel model) {
        // The view adapter is handed over here, and the model is supplied in a separate step right
        // after.
        controller = new ActivitiesZoneController(createView(), null);
        controller.setModel(model);
    }


    
    private void initGUI(IActivitiesZoneModel model) {

        try {
            logger.info("initGUI");

            final Context context = model.getContext();
            final GridLayout gridLayout1 = new GridLayout();
            gridLayout1.marginHeight = 0;
            gridLayout1.marginWidth = 0;
            setLayout(gridLayout1);
            // Sets the initial size in pixels; the grid layout data below makes the outer sash
            // form fill whatever size this composite ends up with.
            this.setSize(906, 612);
            Composite projectsFilterComposite = null;

            horizontalProjectManagerSashForm = new SashForm(this, SWT.NONE);
            final GridData gd_horizontalProjectManagerSashForm = new GridData();
            gd_horizontalProjectManagerSashForm.horizontalAlignment = GridData.FILL;
            gd_horizontalProjectManagerSashForm.verticalAlignment = GridData.FILL;
            gd_horizontalProjectManagerSashForm.grabExcessVerticalSpace = true;
            gd_horizontalProjectManagerSashForm.grabExcessHorizontalSpace = true;
            horizontalProjectManagerSashForm.setLayoutData(gd_horizontalProjectManagerSashForm);

            // On contribue le sous onglet de la partie gauche
            if (RCPPanelFactory.isContributedTabItem("com.teldenex.ui.task", "main.left")) {

                // Only this branch leaves projectsFilterComposite null. That null check later
                // decides between the 1:4 weights and the maximized right pane.
                DisplayPartFactory displayPartFactory = new DisplayPartFactory();

                DisplayPart part =
                    displayPartFactory.createEventSource("com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor",
                        model.getContext());

                projectsFilterTabManager =
                    RCPPanelFactory.createTabManager("com.teldenex.ui.task", "main.left", horizontalProjectManagerSashForm, SWT.NONE, part);
                TabManagerColorFactory.setSubResourcesTheme(projectsFilterTabManager);
                projectsFilterTabManager.setAllTabsFont(TFont.TITLE5.font());
            } else {
                // An empty placeholder keeps a first child in the outer sash form, so the
                // two-element weight arrays set below match its two children.
                projectsFilterComposite =
                    new Composite(horizontalProjectManagerSashForm, SWT.NONE);
            }

            // Partie droite, découpée verticalement
            tmVerticalSashForm = new SashForm(horizontalProjectManagerSashForm, SWT.NONE);
            tmVerticalSashForm.setOrientation(SWT.VERTICAL);

            // The top row of the right pane. It holds the task tab manager and the profiles filter
            // side by side.
            tmHorizontalSashForm = new SashForm(tmVerticalSashForm, SWT.NONE);

            DisplayPartFactory displayPartFactory = new DisplayPartFactory();

            DisplayPart part =
                displayPartFactory.createEventSource("com.teldenex.ui.task.panel.center", context);

            taskManagerTabManager =
                RCPPanelFactory.createTabManager("com.teldenex.rcp.simulations.ui.express", "tasks", tmHorizontalSashForm, SWT.NONE, part);
            TabManagerColorFactory.setSubActivitiesTheme(taskManagerTabManager);
            taskManagerTabManager.setAllTabsFont(TFont.TITLE5.font());
            // Opens on the first contributed task tab.
            taskManagerTabManager.setTabSelectedIndex(0);

            skillsFilterTabManager =
                new ActivitiesProfilesFilterTabManager(tmHorizontalSashForm, SWT.NONE, context);

            // Gives tasks four fifths of the width and the profiles filter one fifth.
            tmHorizontalSashForm.setWeights(new int[] { 4, 1 });

            // Partie Basse
            tmHorizontalBottomSashForm = new SashForm(tmVerticalSashForm, SWT.NONE);

            DisplayPartFactory displayPartFactory2 = new DisplayPartFactory();
            DisplayPart part2 =
                displayPartFactory2.createEventSource("com.teldenex.ui.task.panel.center", context);
            // Passing the class makes the factory return a DetailsTabManager instead of a plain
            // DefaultDynTabManager.
            taskDiagnosticTabManager =
                RCPPanelFactory.createTabManager("com.teldenex.ui.task",
                    "manager.details", tmHorizontalBottomSashForm, SWT.NONE, part2, DetailsTabManager.class);
            // The manager passes itself as the control, so maximizing a details tab maximizes the
            // whole details manager within the bottom row.
            taskDiagnosticTabManager.init(tmHorizontalBottomSashForm, taskDiagnosticTabManager);


            // Splits the right pane so that the top row gets 7/11 of the height and the bottom row
            // 4/11.
            tmVerticalSashForm.setWeights(new int[] { 7, 4 });


            // When no details tab is contributed, the top row is maximized, which hides the bottom
            // row.
            if (RCPPanelFactory.isContributedTabItem("com.teldenex.ui.task", "manager.details")) {
            } else {
                // Sans contribution de détails, on maximise la partie du haut
                tmVerticalSashForm.setMaximizedControl(tmHorizontalSashForm);
            }

            // The placeholder case: the right pane is maximized, and the left weight is set to 0
            // as well.
            if (projectsFilterComposite != null) {
                horizontalProjectManagerSashForm.setMaximizedControl(tmVerticalSashForm);
                horizontalProjectManagerSashForm.setWeights(new int[] { 0, 4 });

                // On envoie un événement de sélection pour afficher le contenu de la
                // simulation dans les tâches
                SelectionEvent event =
                    new SelectionEvent(
                        "com.teldenex.ui.task.panel.navigator",
                        model.getContext(), new TasksList(model.getContext().getProjects()),
                        model.getContext());
                // Without a left navigator to select projects, a selection carrying every project
                // of the context is sent, so the task views still get content.
                EventDispatcher.getInstance().fireGlobalEvent(event);
            } else {
                // Gives the left pane one fifth of the width.
                horizontalProjectManagerSashForm.setWeights(new int[] { 1, 4 });
            }

            // Lays out the children now that every sash form has its weights and maximized state.
            this.layout();
        } catch (Exception e) {
            // Any failure during construction is shown and logged instead of thrown. Fields not
            // yet assigned stay null, and setSashForms and the constructor check for that.
            ExceptionHandler.showDialog(e, e.getMessage());
            logger.error("exception error", e);
            e.printStackTrace();
        }
    }

    /**
     * Finds the task manager tab and, if its composite is a TasksComposite, gives it the outer,
     * top-row and vertical sash forms. Each missing piece is only logged and nothing is thrown.
     */
    private void setSashForms() {

        if (taskManagerTabManager != null) {
            DynTabItem tmTabItem = taskManagerTabManager.getTabItem("com.teldenex.ui.task.panel.manager");
            taskManagerTabManager.getTabItem("com.teldenex.ui.task.panel.inputgantt");

            if (tmTabItem != null) {
                // init task manager panel
                Composite tmComposite = tmTabItem.getComposite();
                if (tmComposite != null) {
                    if (tmComposite instanceof TasksComposite) {
                        TasksComposite tmNewComposite = (TasksComposite)tmComposite;


                        tmNewComposite.setProjectsManagerSashForm(horizontalProjectManagerSashForm);
                        tmNewComposite.setProfilesFilterSashForm(tmHorizontalSashForm);
                        tmNewComposite.setDiagnosticSashForm(tmVerticalSashForm);
                    } else {
                        logger.warn("tmComposite isn't a TasksComposite");
                    }
                } else {
                    logger.warn("tmComposite == null");
                }
            } else {
                logger.error("tmTabItem == null");
            }
        }
    }

    /**
     * Fills the given sash form with the TabManager objects registered on the activities extension
     * point. Each one is reparented to the sash form, and context-aware ones also receive the
     * current context. getModel goes through the controller, so this must run after
     * createController.
     */
    private void createTabManagers(final SashForm tabManagerSashForm) {
        try {
            // Only MissingPlatformException is caught below, so any other exception from this
            // lookup propagates out of the constructor.
            List<TabManager> tabManagers = CumulativeExtensionPointProperty.ACTIVITIES_TAB_MANAGER.retrieveObjects(TabManager.class);
            
            // With no contributed managers, the weights and the maximized state set by initGUI are
            // left as they are.
            if (tabManagers == null) {
                return;
            }
            if (tabManagers.isEmpty()) {
                return;
            }

            for (TabManager tabManager : tabManagers) {

                if (tabManager != null) {
                    tabManager.setParent(tabManagerSashForm);

                    // On set le model pour les tab managers etendant de AbstractContextTabManager
                    if (tabManager instanceof AbstractContextTabManager) {
                        AbstractContextTabManager contextTabManager =
                            (AbstractContextTabManager)tabManager;
                        IActivitiesZoneModel model = getModel();
                        if (model != null) {
                            contextTabManager.setModel(model.getContext());
                        } else {
                            logger.error("model == null");
                        }
                    }
                }

            }

            if (tabManagerSashForm != null) {
                // Clears any maximization set by initGUI so the added managers become visible. The
                // first child gets weight 4 and every other child weight 1.
                tabManagerSashForm.setMaximizedControl(null);
                // Example: if the sash form holds the details manager and two contributed
                // managers, its weights become {4, 1, 1}.
                int[] weights = new int[tabManagerSashForm.getWeights().length];
                if (weights.length > 0) {
                    Arrays.fill(weights, 1);
                    weights[0] = 4;
                    tabManagerSashForm.setWeights(weights);
                }
            }
        } catch (MissingPlatformException e) {
            // Reports the missing platform in a dialog and leaves the sash form without
            // contributed managers.
            ExceptionHandler.showDialog(e, e.getMessage());
        }
    }

    /**
     * The model is used by initGUI for its context and is then handed to the controller. Widgets
     * exist before the controller does.
     */
    public ActivitiesZone(final Composite parent, final int style, final IActivitiesZoneModel model) {

        super(parent, style);
        logger.info("creates a ActivitiesZone");

        initGUI(model);

        // Unregisters the controller when the widget is disposed through SWT. Nulling it stops a
        // second unregister from dispose().
        this.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                // on detruit le controller

                if (controller != null) {
                    controller.unregister();
                    controller = null;
                }
            }
        });

        // Must come before createTabManagers, because getModel delegates to this controller.
        createController(model);

        // Needs the task manager tabs created in initGUI. It does nothing if taskManagerTabManager
        // is null.
        setSashForms();

        // On cree les tabManagers
        createTabManagers(tmHorizontalBottomSashForm);

        // This is skipped when initGUI failed before creating taskDiagnosticTabManager.
        if (taskDiagnosticTabManager != null) {
            taskDiagnosticTabManager.setTabSelectedIndex(0);
        }

    }

    /**
     * Unregisters the controller only on the first call, while the widget is still alive. Setting
     * controller to null keeps the dispose listener from unregistering it a second time.
     */
    @Override
    public void dispose() {
        if (!isDisposed()) {

            // on detruit le controller
            if (controller != null) {
                controller.unregister();
                controller = null;
            }
        }
        super.dispose();
    }

    /** {@inheritDoc} */
    public void setModel(final IActivitiesZoneModel newModel) {
        // Works only between construction and disposal, because dispose sets the controller to
        // null.
        controller.setModel(newModel);
    }

    /** {@inheritDoc} */
    public IActivitiesZoneModel getModel() {
        return controller.getModel();
    }
}
