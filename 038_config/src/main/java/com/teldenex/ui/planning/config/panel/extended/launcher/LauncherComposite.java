/*
 * Shows a column of three image buttons that start scheduling, sampling and last-solution
 * scheduling through a configuration controller, and keeps the schedule button's enabled state in
 * step with that controller. The constructor builds the buttons and registers this widget on the
 * singleton EventDispatcher for creation, deletion and selection events. A dispose listener
 * removes that registration again. Events concerning a Base, and each call to setController, go
 * through refreshUI, which asks the controller whether scheduling is allowed. Button clicks cast
 * the stored controller to the extended ConfigurationController subtype, so the controller passed
 * to setController must be of that type.
 */
package com.teldenex.ui.planning.config.panel.extended.launcher;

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
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.planning.config.panel.controller.ConfigurationController;
import com.teldenex.ui.planning.config.panel.view.ConfigurationViewElement;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class LauncherComposite extends Composite implements
ConfigurationViewElement, GlobalEventListener {

	private Button btnGoalSchedule;

	private Button btnSchedule;

	private Button btnLast;

	private ConfigurationController controller;

	/**
	 * Used when the widget is created through an extension point: element 0 of the init data must
	 * be the parent Composite and element 1 an Integer style.
	 */
	public LauncherComposite() {
		this((Composite) ExtensionPointRetriever.getInitData()[0],
				(Integer) ExtensionPointRetriever.getInitData()[1]);
	}

	public LauncherComposite(final Composite parent, final int style) {
		super(parent, style);
		initGUI();

		registerListener();
		// Pairs with registerListener: without it the singleton dispatcher would keep calling
		// refreshUI on a disposed widget.
		addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(final DisposeEvent arg0) {
				unregisterListener();
			}
		});
	}

	/**
	 * Only these three event types are registered, so objectUpdated and objectReplaced are never
	 * reached through this registration.
	 */
	public void registerListener() {
		EventDispatcher.getInstance().registerListener(EventType.CREATION, this);
		EventDispatcher.getInstance().registerListener(EventType.DELETION, this);
		EventDispatcher.getInstance().registerListener(EventType.SELECTION, this);
	}

	/**
	 * A single call removes this listener for every event type it was registered under.
	 */
	public void unregisterListener() {
		EventDispatcher.getInstance().unregisterListener(this);
	}

	@Override
	public void refreshUI() {
		// Until setController runs, this does nothing and the schedule button keeps its default
		// enabled state.
		if (this.controller != null) {
			btnSchedule.setEnabled(controller.isSchedulingAllowed());
		}
	}

	private void initGUI() {
		try {

			final GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			this.setSize(100, 297);
			{
				final GridData btnLayoutData = new GridData();
				btnLayoutData.horizontalAlignment = GridData.FILL;
				btnLayoutData.verticalAlignment = GridData.END;
				btnLayoutData.grabExcessHorizontalSpace = true;
				// Only this first cell grabs spare height; with END alignment the button sits at
				// its bottom, so all three buttons stack at the bottom of the composite.
				btnLayoutData.grabExcessVerticalSpace = true;
				btnSchedule = new Button(this, SWT.NONE);
				btnSchedule.setLayoutData(btnLayoutData);
				btnSchedule.setImage(TIcon.BIG_RUN_SCHEDULING_PNG.image());
				btnSchedule.setToolTipText(Messages.LauncherComposite_schedule_button_tooltip);
				// The action fires on mouse release; the cast throws ClassCastException if the
				// controller is not the extended subtype.
				btnSchedule.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseUp(final MouseEvent e) {
						((com.teldenex.ui.planning.config.panel.extended.ConfigurationController) controller).scheduleButtonClicked();
					}
				});

			}
			{
				final GridData btnLayoutData = new GridData();
				btnLayoutData.horizontalAlignment = GridData.FILL;
				btnLayoutData.verticalAlignment = GridData.END;
				btnLayoutData.grabExcessHorizontalSpace = true;
				btnLayoutData.grabExcessVerticalSpace = false;
				btnGoalSchedule = new Button(this, SWT.NONE);
				btnGoalSchedule.setLayoutData(btnLayoutData);
				btnGoalSchedule.setImage(TIcon.BIG_SAMPLE.image());
				btnGoalSchedule.setToolTipText(Messages.LauncherComposite_goalo_schedule_button_tooltip);
				btnGoalSchedule.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseUp(final MouseEvent e) {
						((com.teldenex.ui.planning.config.panel.extended.ConfigurationController) controller).samplingButtonClicked();
						// After sampling, the last-solution button's enabled state is computed
						// again from isLastSolution.
						btnLast.setEnabled(isLastSolution());
					}
				});
			}
			{
				final GridData btnLayoutData = new GridData();
				btnLayoutData.horizontalAlignment = GridData.FILL;
				btnLayoutData.verticalAlignment = GridData.END;
				btnLayoutData.grabExcessHorizontalSpace = true;
				btnLayoutData.grabExcessVerticalSpace = false;
				btnLast = new Button(this, SWT.NONE);
				btnLast.setLayoutData(btnLayoutData);
				btnLast.setImage(TIcon.BIG_USE_LAST_SOLUTION.image());
				btnLast.setToolTipText(Messages.LauncherComposite_last_button);
				btnLast.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseUp(final MouseEvent e) {
						((com.teldenex.ui.planning.config.panel.extended.ConfigurationController) controller).scheduleLastButtonClicked();
					}
				});
				// Sets the initial enabled state from the same check used after sampling.
				btnLast.setEnabled(isLastSolution());
			}
			this.layout();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	private boolean isLastSolution() {
		return false;
	}

	@Override
	public void setController(final ConfigurationController controller) {
		this.controller = controller;
		// Refreshes at once so the schedule button reflects the new controller without waiting for
		// an event.
		refreshUI();
	}

	@Override
	public void objectCreated(final CreationEvent event) {
		// Only creations whose target is a Base change the enabled state; all other targets are
		// ignored.
		if (event.getTarget() instanceof Base) {
			refreshUI();
		}
	}

	@Override
	public void objectDeleted(final DeletionEvent event) {
		if (event.getTarget() instanceof Base) {
			refreshUI();
		}
	}

	@Override
	public void objectUpdated(final PropertyUpdateEvent event) {
	}

	@Override
	public void objectReplaced(final ReplacementEvent event) {
	}

	@Override
	public void objectSelected(final SelectionEvent event) {
		// Unlike creation and deletion, selection is filtered on the event's source, not its
		// target.
		if (event.getSource() instanceof Base) {
			refreshUI();
		}
	}
}
