/*
 * Builds and drives the simulation editor's tab folder. Three panel tabs and an optional results
 * tab are contributed through RCPPanelFactory, and all of them share one DisplayPart event source.
 * The three-argument constructor builds everything at once. The job folder from getCreationJob
 * does it in steps: its first job constructs an empty manager, and later jobs call the same create
 * steps and then postInit, in the same order. Selecting a tab recolours the folder by tab kind,
 * and the manager unregisters from the EventDispatcher when it, or its current parent, is
 * disposed.
 */
package com.teldenex.rcp.simulations.ui.editors.tab.presentation.simulation;

import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.editors.tab.presentation.AbstractContextTabManager;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.job.ResultSWTJob;
import com.teldenex.ui.commons.job.SWTJob;
import com.teldenex.ui.commons.mvc.IUpdatable;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

/**
 * Tab manager of the simulation editor.
 * 
 */
public class SimulationTabManager extends AbstractContextTabManager
		implements IUpdatable, ISimulationTabManager {

	private final static Logger logger = Logger.getLogger(SimulationTabManager.class);
	
	/**
	 * Field initialisers run after the superclass constructor returns. This single event source,
	 * under the editor's id, is passed to every tab contribution.
	 */
	private final DisplayPart dp = new DisplayPartFactory()
			.createEventSource(
					"com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor", //$NON-NLS-1$
					getModel());

	/**
	 * Set once the results tab has been contributed, so showResults adds it at most once per
	 * manager.
	 */
	private boolean results=false;

	/**
	 * Definit le theme d'element de l'onglet.
	 * 
	 * @param index
	 *            index de l'onglet.
	 */
         private void setAutoColorTheme(final int index) {
           // toEnum returns null for an index outside 0 to 3, so an unknown index skips the theme
           // switch but still gets the three common colours below.
           final FixedSimulationPrimaryTab tab = FixedSimulationPrimaryTab.toEnum(index);
        if (tab != null) {
           switch (tab) {

           case ACTIVITIES:
              TabManagerColorFactory.setActivitiesTheme(this);
              break;

           case RESOURCES:
              TabManagerColorFactory.setResourcesTheme(this);
              break;

           case INIT_SIMULATION:
              TabManagerColorFactory.setInitSimulationTheme(this);
              break;

           case SHOW_RESULTS:
              TabManagerColorFactory.setResultsTheme(this);
              break;

           default:
              TabManagerColorFactory.setActivitiesTheme(this);
              break;

           }
        }
			// These colours are applied after any theme, so they override whatever the theme set
			// for selection background and foreground.
			this.setSelectionBackgroundColor(TColor.RED_BLUE_THEME_3);
			this.setForegroundColor(TColor.WHITE);
			this.setSelectionForegroundColor(TColor.WHITE);
	   	  }

		/**
		 * Acts only while the widget is not yet disposed. dispose() calls this before
		 * super.dispose(), so the check still passes there.
		 */
		protected void unregister() {
			if (!this.isDisposed()) {
				EventDispatcher.getInstance().unregisterListener(this);
			}
		}

		
		/**
		 * Creates a manager with no tabs. The caller must then run createTaskPanel,
		 * createResourcePanel, createConfigPanel, createResultPanel and postInit, as the jobs from
		 * getCreationJob do.
		 */
		public SimulationTabManager(final Composite parent, final Context model) {
			super(parent, SWT.NONE, model);
	}

		/**
		 * Methode statique de creation d'un job.
		 * 
		 * @param parent
		 *            composite parent du Job
		 * @param simulationModel
		 *            modele de simulation du planning
		 * @return job.
		 */
		public static JobFolder<SimulationTabManager> getCreationJob(
				final Composite parent, final Context simulationModel) {
			// The first job constructs the manager on the UI thread, and each later job reads it
			// through getResult. The jobs therefore rely on the folder running creationJob before
			// the others.
			final ResultSWTJob<SimulationTabManager> creationJob = new ResultSWTJob<SimulationTabManager>(
					Messages.SimulationTabManager_initializing_editor,
					parent.getShell()) {
				@Override
				protected SimulationTabManager runInUI() {
					return new SimulationTabManager(parent, simulationModel);
				}
			};

			final SWTJob job1 = new SWTJob(
					Messages.SimulationTabManager_creating_activities_panel,
					parent.getShell()) {
				@Override
				protected void runInUI() {
					creationJob.getResult().createTaskPanel();
				}
			};

			final SWTJob job2 = new SWTJob(
					Messages.SimulationTabManager_creating_res_panel,
					parent.getShell()) {
				@Override
				protected void runInUI() {
					creationJob.getResult().createResourcePanel();
				}
			};

			final SWTJob job3 = new SWTJob(
					Messages.SimulationTabManager_creating_scheduling_panel,
					parent.getShell()) {
				@Override
				protected void runInUI() {
					creationJob.getResult().createConfigPanel();
				}
			};

			final SWTJob job4 = new SWTJob(
					Messages.SimulationTabManager_creating_result_panel,
					parent.getShell()) {
				@Override
				protected void runInUI() {
					creationJob.getResult().createResultPanel();
				}
			};

			final SWTJob job5 = new SWTJob(Messages.SimulationTabManager_finishing,
					parent.getShell()) {
				@Override
				protected void runInUI() {
					creationJob.getResult().postInit();
				}
			};

			// The array order fixes the tab order: tasks, resources, configuration, results, then
			// final setup.
			return new JobFolder<SimulationTabManager>(
					Messages.SimulationTabManager_opening, 0,
					new Job[] { creationJob, job1, job2, job3, job4, job5 });
		}


		/**
		 * Creer l'onglet de la cartographie des taches.
		 */
		private void createTaskPanel() {
			// Adds whatever tab items the express plug-in contributes under "simulation.editor.A".
			// The three panel methods differ only in this id.
			RCPPanelFactory.addTabItems(this,
					"com.teldenex.rcp.simulations.ui.express", //$NON-NLS-1$
					"simulation.editor.A", //$NON-NLS-1$
                   getStyle(),0,this.dp);
		}

		/**
		 * Creer l'onglet de la cartographie des ressources.
		 */
		private void createResourcePanel() {
			RCPPanelFactory.addTabItems(this,
					"com.teldenex.rcp.simulations.ui.express", //$NON-NLS-1$
					"simulation.editor.B", //$NON-NLS-1$
                    getStyle(),0,this.dp);
		}

		/**
		 * Creer l'onglet objectifs et planificateurs.
		 */
		private void createConfigPanel() {
			RCPPanelFactory.addTabItems(this,
					"com.teldenex.rcp.simulations.ui.express", //$NON-NLS-1$
					"simulation.editor.C", //$NON-NLS-1$
                    getStyle(),0,this.dp);
		}

		/**
		 * Creer l'onglet resultats.
		 */
		private void createResultPanel() {
			// With no model, no results tab is considered. addResultsTabItem also requires a last
			// planner.
			if (getModel() != null) {
				addResultsTabItem();
			}
		}

		/**
		 * Post construction du gestionnaire d'onglets.
		 */
		private void postInit() {

			// Recolours on every user selection, using the folder's selected index.
			addTabFolderSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					final int selectedTabItemIndex = getSelectedTabItemIndex();
					setAutoColorTheme(selectedTabItemIndex);
				}

			});

			setAllTabsFont(TFont.TITLE5);

			final Composite parent = getParent();
			if (parent != null) {
				// The check against getParent() makes this listener act only while this composite
				// is still the parent. After setParent moves the manager, disposing the old parent
				// leaves the registration in place.
				parent.addDisposeListener(new DisposeListener() {
					@Override
					public void widgetDisposed(final DisposeEvent e) {
						if (!isDisposed() && e.widget == getParent()) {
							unregister();
						}
					}
				});
			}

			// Going through the overridden setTabSelectedIndex applies the activities theme at
			// start-up.
			setTabSelectedIndex(0);
		}
		
	  /**
	   * Builds every tab immediately, in the same order as the creation jobs, so it must be called
	   * on the SWT UI thread.
	   */
	  public SimulationTabManager(final Composite parent, final int style,
	         final Context model) {
	      super(parent, style, model);

	      // construction par defaut
	      createTaskPanel();
	      createResourcePanel();
	      createConfigPanel();
	      createResultPanel();
	      
	      // postInit runs last so that setAllTabsFont and the initial selection see the tabs just
	      // created.
	      postInit();
	   }

		@Override
    public boolean setParent(final Composite parent) {

			if (parent != null) {
				// A listener is added to each new parent. Listeners on earlier parents stay, but
				// only the listener of the current parent calls unregister.
				parent.addDisposeListener(new DisposeListener() {
					@Override
					public void widgetDisposed(final DisposeEvent e) {
						if (!isDisposed() && e.widget == getParent()) {
							unregister();
						}
					}
				});
			}

			// The listener is added even if the superclass refuses the reparent and returns false.
			return super.setParent(parent);
		}
		
		@Override
		public void setTabSelectedIndex(final int index) {
			this.setAutoColorTheme(index);
			super.setTabSelectedIndex(index);
		}

		@Override
		public void dispose() {
			// Unregisters before super.dispose(); afterwards isDisposed() would be true and
			// unregister would do nothing.
			unregister();
			super.dispose();
		}
		
		/**
		 * Required by IUpdatable; the manager keeps no displayed data of its own to redraw.
		 */
		@Override
		public void refreshUI() {
			// nothing to do
		}

		/**
	    * Shows the results tab when the model already has a planner.
	    */
	   private void addResultsTabItem() {

	    	final Context model = getModel();

	    	if(model!=null){
	    		
	    		// A null model or a null planner leaves the results tab absent, and showResults
	    		// can still add it later.
	    		if(model.getLastPlanner()!=null){
	    			showResults();
	    		}
	    	}
	    	
	    	return;
	    }

		/**
	    * show results tab.
	    */
	   public void showResults(){
	      
	      if(!this.results){
	         // create it if not exist
	         RCPPanelFactory.addTabItems(this,
	               "com.teldenex.rcp.simulations.ui.express", //$NON-NLS-1$
	               "simulation.editor.results", //$NON-NLS-1$
	               getStyle(), 10,this.dp);
	         // The flag is set even if nothing was contributed, so later calls never retry. The
	         // selection below assumes the results tab is the last item, for example index 3 when
	         // each panel contributed one tab.
	         this.results=true;
	      }
	      
	      // check exists to select it.
	      if(RCPPanelFactory.isContributedTabItem("com.teldenex.rcp.simulations.ui.express","simulation.editor.results")){ //$NON-NLS-1$ //$NON-NLS-2$
	         // select tab results
	         this.setTabSelectedIndex(this.getTabItems().length-1);
	      }
	   }
}
