/*
 * Builds the automatic-scheduling launcher panel from top to bottom. It holds a planning horizon
 * header with a simulation dates chooser, a precision header with a precision scale, a
 * granularities chooser, and buttons to run scheduling, generate multiple solutions and open a
 * help video. Once a ConfigurationController is set, the granularities and dates widgets get their
 * models from it, and the precision scale gets a model derived from both. While alive, the panel
 * listens to global model events. Creations, deletions and selections of Base objects re-evaluate
 * whether the scheduling buttons are enabled, and updates from the configuration panel or the
 * dates chooser rebuild the precision scale model.
 */
package com.teldenex.ui.planning.config.panel.view.launcher;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.rcp.version.ExtensionPointRetriever;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.EventType;
import com.teldenex.rcp.simulations.model.event.GlobalEventListener;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.event.ReplacementEvent;
import com.teldenex.rcp.simulations.model.event.SelectionEvent;
import com.teldenex.rcp.simulations.model.services.context.Base;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;
import com.teldenex.ui.planning.config.panel.dates.model.SimulationDatesChooserModel;
import com.teldenex.ui.planning.config.panel.dates.view.SimulationDatesChooser;
import com.teldenex.ui.planning.config.panel.granularity.GranularitiesComposite;
import com.teldenex.ui.planning.config.panel.periods.model.PeriodsScaleModel;
import com.teldenex.ui.planning.config.panel.periods.view.PrecisionScaleComposite;
import com.teldenex.ui.planning.config.panel.view.ConfigurationViewElement;
import com.teldenex.ui.planning.config.resources.TImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * LauncherComposite.
 * 
 */
public class LauncherComposite extends org.eclipse.swt.widgets.Composite implements
      ConfigurationViewElement, GlobalEventListener {
   /** the button to schedule **/
   private Button btnSchedule;

   /** the button to generate multiple solutions **/
   private Button btnMultiSolution;

   /** the SimulationDatesChooser view class **/
   private SimulationDatesChooser simulationDatesChooser;

   /**
    * Null until setController is called. refreshUI does nothing while it is null, and the button
    * listeners call it directly.
    */
   private ConfigurationController controller;

   /**
    * Its model is rebuilt from the dates chooser and the granularities whenever the controller is
    * set or a matching update event arrives.
    */
   private PrecisionScaleComposite precisionScaleComposite;

   private GranularitiesComposite granularitiesComposite;

   private Label planningHorizonImg;

   private Label planningHorizonLb;

   private Label precisionImg;

   private Label precisionLb;

   /** the help button **/
   private HelpVideoSWTButton btnHelp;

   /**
    * {@inheritDoc}
    * 
    * @see com.teldenex.ui.planning.config.panel.view.ConfigurationViewElement#refreshUI()
    */
   @Override
   public void refreshUI() {
      // Enable the buttons only if scheduling is allowed
      if (controller != null) {
         // Both buttons follow this one decision, so they always share the same enabled state.
         boolean isSchedulingAllowed = controller.isSchedulingAllowed();
         // The null checks cover the case where initGUI failed part way and left a button unbuilt.
         if (btnSchedule != null) {
            btnSchedule.setEnabled(isSchedulingAllowed);
         }
         if (btnMultiSolution != null) {
            btnMultiSolution.setEnabled(isSchedulingAllowed);
         }
      }
   }

   /**
    * Add the listeners to the components.
    */
   private void addListeners() {
      // when we click on the schedule button
      if (btnSchedule != null) {
         // Reacts to the mouse being released over the button; the controller does the scheduling
         // work.
         btnSchedule.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseUp(final MouseEvent e) {
               controller.scheduleButtonClicked();
            }
         });
      }

      // when we click on the multiple solution button
      if (btnMultiSolution != null) {
         btnMultiSolution.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseUp(final MouseEvent e) {
               controller.multiSolutionButtonClicked();
            }
         });
      }
   }

   /**
    * Builds the widgets of the composite.
    */
   private void initGUI() {
      // Everything is built inside one try, so a failure shows an error dialog instead of aborting
      // the constructor. Any field created after the failing step stays null.
      try {
         // A default GridLayout has one column, so each block below is stacked vertically in
         // creation order.
         GridLayout thisLayout = new GridLayout();
         thisLayout.makeColumnsEqualWidth = true;
         this.setLayout(thisLayout);
         this.setSize(225, 297);
         {
            GridData planningHorizonLData = new GridData();
            planningHorizonLData.horizontalAlignment = GridData.FILL;
            planningHorizonLData.verticalAlignment = GridData.BEGINNING;
            planningHorizonLData.grabExcessHorizontalSpace = true;
            final Composite planningHorizonComposite = new Composite(this, SWT.NONE);
            // With a null layout, the children are placed only by the absolute bounds set on each
            // of them.
            planningHorizonComposite.setLayout(null);
            planningHorizonComposite.setLayoutData(planningHorizonLData);
            {
               planningHorizonImg = new Label(planningHorizonComposite, SWT.NONE);
               planningHorizonImg.setBounds(0, 0, 22, 22);
               planningHorizonImg.setImage(TImage.PLANNING_HORIZON.image());
            }
            {
               final Label lineLb = new Label(planningHorizonComposite, SWT.NONE);
               // The icon occupies the 22-pixel square at the left. The line image starts right
               // after it at x=22, y=18, just under the text that starts at x=28, y=3.
               lineLb.setBounds(22, 18, 188, 3);
               lineLb.setImage(TImage.LINE.image());
            }
            {
               planningHorizonLb = new Label(planningHorizonComposite, SWT.NONE);
               planningHorizonLb.setText(Messages.LauncherComposite_plan_horiz);
               planningHorizonLb.setBounds(28, 3, 202, 15);
               planningHorizonLb.setFont(SWTResourceManager
                     .getFont("Tahoma", 9, SWT.BOLD, false, false)); //$NON-NLS-1$
               planningHorizonLb.setForeground(SWTResourceManager.getColor(49, 131, 156));
            }
         }
         {
            GridData simulationDatesChooserLData = new GridData();
            simulationDatesChooserLData.verticalAlignment = GridData.BEGINNING;
            simulationDatesChooserLData.grabExcessVerticalSpace = false;
            simulationDatesChooserLData.verticalSpan = 0;
            simulationDatesChooser = new SimulationDatesChooser(this, SWT.NONE);
            // Its model is assigned later in setController, from the controller's context.
            simulationDatesChooser.setLayoutData(simulationDatesChooserLData);

         }
         {
            GridData precisionLData = new GridData();
            precisionLData.horizontalAlignment = GridData.FILL;
            precisionLData.verticalAlignment = GridData.BEGINNING;
            precisionLData.grabExcessHorizontalSpace = true;
            final Composite precisionComposite = new Composite(this, SWT.NONE);
            precisionComposite.setLayout(null);
            precisionComposite.setLayoutData(precisionLData);
            {
               precisionImg = new Label(precisionComposite, SWT.NONE);
               // Same arrangement as the planning horizon header, except the icon is shifted down
               // to y=5 and is 17 pixels high.
               precisionImg.setBounds(0, 5, 22, 17);
               precisionImg.setImage(TImage.PRECISION.image());
            }
            {
               final Label lineLb1 = new Label(precisionComposite, SWT.NONE);
               lineLb1.setBounds(22, 18, 188, 3);
               lineLb1.setImage(TImage.LINE.image());
            }
            {
               precisionLb = new Label(precisionComposite, SWT.NONE);
               precisionLb.setText(Messages.LauncherComposite_precision);
               precisionLb.setBounds(28, 3, 202, 15);
               precisionLb.setFont(SWTResourceManager
                     .getFont("Tahoma", 9, SWT.BOLD, false, false)); //$NON-NLS-1$
               precisionLb.setForeground(SWTResourceManager.getColor(49, 131, 156));
            }
         }
         {
            GridData precisionScaleCompositeLData = new GridData();
            precisionScaleCompositeLData.verticalAlignment = GridData.BEGINNING;
            precisionScaleCompositeLData.verticalSpan = 0;
            precisionScaleCompositeLData.horizontalAlignment = GridData.FILL;
            precisionScaleCompositeLData.grabExcessHorizontalSpace = true;
            precisionScaleCompositeLData.heightHint = 30;
            precisionScaleCompositeLData.verticalSpan = 15;
            precisionScaleComposite = new PrecisionScaleComposite(this, SWT.NONE);
            precisionScaleComposite.setLayoutData(precisionScaleCompositeLData);
         }
         {
            GridData schedulingPeriodsChooserLData = new GridData();
            schedulingPeriodsChooserLData.verticalAlignment = GridData.BEGINNING;
            schedulingPeriodsChooserLData.grabExcessVerticalSpace = false;
            schedulingPeriodsChooserLData.verticalSpan = 40;
            // Its model comes from the controller in setController; until then it has none.
            granularitiesComposite = new GranularitiesComposite(this, SWT.NONE);
            granularitiesComposite.setLayoutData(schedulingPeriodsChooserLData);
         }

         {
            GridData btnScheduleLData = new GridData();
            btnScheduleLData.horizontalAlignment = GridData.CENTER;
            btnScheduleLData.verticalAlignment = GridData.BEGINNING;
            // Its enabled state is driven by refreshUI once a controller is known.
            btnSchedule = new Button(this, SWT.NONE);
            btnSchedule.setLayoutData(btnScheduleLData);
            btnSchedule.setToolTipText(Messages.LauncherComposite_run_scheduling);
            btnSchedule.setImage(TImage.SCHEDULE_ACTIVE.image());
         }

         {
            GridData btnMultiSolutionLData = new GridData();
            btnMultiSolutionLData.horizontalAlignment = GridData.CENTER;
            btnMultiSolutionLData.verticalAlignment = GridData.BEGINNING;
            btnMultiSolution = new Button(this, SWT.NONE);
            btnMultiSolution.setLayoutData(btnMultiSolutionLData);
            btnMultiSolution.setToolTipText(Messages.LauncherComposite_generation_solutions);
            btnMultiSolution.setImage(TImage.MULTI_SOLUTION_ACTIVE.image());
         }

         {
            GridData btnLData = new GridData();
            btnLData.horizontalAlignment = GridData.CENTER;
            btnLData.verticalAlignment = GridData.BEGINNING;
            GridLayout grid = new GridLayout();
            // The help button gets its own GridLayout, with a 50-pixel top margin for its
            // children.
            grid.marginTop = 50;
            btnHelp = new HelpVideoSWTButton(this, SWT.NONE,
                  "http://help.example/videosoft/show.php?id=Scheduling_selection");
            btnHelp.setLayoutData(btnLData);
            btnHelp.setLayout(grid);
         }
         // Lays out the children now that all of them exist.
         this.layout();
      }
      catch (Exception e) {
         e.printStackTrace();
         ExceptionHandler.showDialog(e, e.getMessage());
      }
   }

   /**
    * Default constructor using the extension point init data.
    */
   public LauncherComposite() {
      // Parent and style come from the extension point init data. Element 0 is the parent
      // composite and element 1 a boxed style integer, and getInitData is called once for each.
      this((org.eclipse.swt.widgets.Composite) ExtensionPointRetriever.getInitData()[0],
            ((Integer) ExtensionPointRetriever.getInitData()[1]).intValue());
   }

   /**
    * Inheritance constructor.
    * 
    * @param parent
    * @param style
    */
   public LauncherComposite(final org.eclipse.swt.widgets.Composite parent, final int style) {
      super(parent, style);
      // Registers this composite as a user of the shared resource manager that supplies the fonts
      // and colors used in initGUI.
      SWTResourceManager.registerResourceUser(this);
      // The widgets must exist before addListeners runs, because it attaches listeners only to
      // buttons that are non-null.
      initGUI();
      addListeners();
      // Event registration comes after the widgets are built, so no dispatched event reaches
      // refreshUI before they exist.
      this.registerListener();

      // Unregister the listener before dispose
      addDisposeListener(new DisposeListener() {
         public void widgetDisposed(final DisposeEvent e) {
            // Unregistering on dispose stops the dispatcher from calling back into disposed
            // widgets.
            unregisterListener();
         }
      });
   }

   /*
    * (non-Javadoc)
    * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#registerListener()
    */
   public void registerListener() {
      final EventDispatcher ed = EventDispatcher.getInstance();

      // Replacement events are not registered, which matches the empty objectReplaced.
      ed.registerListener(EventType.CREATION, this);
      ed.registerListener(EventType.DELETION, this);
      ed.registerListener(EventType.SELECTION, this);
      ed.registerListener(EventType.UPDATE, this);

   }

   /*
    * (non-Javadoc)
    * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#unregisterListener()
    */
   public void unregisterListener() {
      EventDispatcher.getInstance().unregisterListener(this);
   }

   /**
    * {@inheritDoc}
    * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectCreated(com.teldenex.rcp.simulations.model.event.CreationEvent)
    */
   @Override
   public void objectCreated(final CreationEvent event) {
      if (event == null) {
         return;
      }

      // Only creations of Base objects matter; other targets leave the buttons unchanged.
      if (event.getTarget() instanceof Base) {
         refreshUI();
      }
   }

   /**
    * {@inheritDoc}
    * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectDeleted(com.teldenex.rcp.simulations.model.event.DeletionEvent)
    */
   @Override
   public void objectDeleted(final DeletionEvent event) {
      if (event == null) {
         return;
      }

      if (event.getTarget() instanceof Base) {
         refreshUI();
      }
   }

   /**
    * {@inheritDoc}
    * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectSelected(com.teldenex.rcp.simulations.model.event.SelectionEvent)
    */
   @Override
   public void objectSelected(final SelectionEvent event) {
      if (event == null) {
         return;
      }

      // Unlike creation and deletion, a selection is judged by the event's source rather than its
      // target.
      if (event.getSource() instanceof Base) {
         refreshUI();
      }
   }

   /**
    * {@inheritDoc}
    * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectUpdated(com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent)
    */
   @Override
   public void objectUpdated(final PropertyUpdateEvent event) {
      if (event == null) {
         return;
      }

      // Update events without a view id are ignored.
      String viewId = event.getViewId();
      if (viewId != null) {
         // Update the precision scale when the configuration panel or the simulation dates change
         if (viewId.equals("com.teldenex.ui.planning.config.panel.main") //$NON-NLS-1$
               || event
                     .getViewId()
                     .equals("com.teldenex.rcp.simulations.ui.editors.configuration.dates.view.ISimulationDatesChooser")) { //$NON-NLS-1$
            if (precisionScaleComposite != null) {
               // The new model can be null when createPeriodsScaleModel cannot derive one from the
               // current inputs.
               precisionScaleComposite.setModel(createPeriodsScaleModel());
            }
         }
      }
   }

   /**
    * {@inheritDoc}
    * @see com.teldenex.rcp.simulations.model.event.GlobalEventListener#objectReplaced(com.teldenex.rcp.simulations.model.event.ReplacementEvent)
    */
   @Override
   public void objectReplaced(final ReplacementEvent event) {
      // nothing to do
   }

   /**
    * {@inheritDoc}
    * @see com.teldenex.ui.planning.config.panel.view.ConfigurationViewElement#setController(com.teldenex.ui.planning.config.panel.controller.ConfigurationController)
    */
   @Override
   public void setController(final ConfigurationController controller) {
      // Stored even when null, so passing null detaches the panel, and refreshUI then leaves the
      // button states untouched.
      this.controller = controller;
      
      if(controller != null){
         if (granularitiesComposite != null) {
            granularitiesComposite.setModel(controller.getModel());
         }
         if (simulationDatesChooser != null) {
            // A fresh dates model is built from the controller's context on every call.
            SimulationDatesChooserModel model = new SimulationDatesChooserModel(controller.getContext());
            simulationDatesChooser.setModel(model);
            
            // Set after the dates model, so the precision model reads the number of months from
            // the newly configured chooser.
            if (precisionScaleComposite != null) {
               precisionScaleComposite.setModel(createPeriodsScaleModel());
            }
         }  
      }

      // Runs for a null controller too, in which case it has no effect.
      refreshUI();
   }

   /**
    * Derives the precision scale from the dates chooser and the granularities. For example, 6
    * months, 1 quarter day, 0 days and 2 weeks give PeriodsScaleModel(6, 1, 0, 2). Zero months, a
    * negative day or week count, or a missing widget give null.
    */
   private PeriodsScaleModel createPeriodsScaleModel() {
      if (simulationDatesChooser != null && granularitiesComposite != null) {
         int nbMonths = simulationDatesChooser.getNbMonths();
         int mQuarterDays = granularitiesComposite.getMQuarterDays();
         int mDays = granularitiesComposite.getMDays();
         int mWeeks = granularitiesComposite.getMWeeks();

         if (nbMonths > 0 && mDays >= 0 && mWeeks >= 0) {
            return new PeriodsScaleModel(nbMonths, mQuarterDays, mDays, mWeeks);
         }
      }

      return null;
   }
}
