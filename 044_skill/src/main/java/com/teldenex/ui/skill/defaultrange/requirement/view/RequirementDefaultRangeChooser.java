/*
 * Builds one six-column SWT row for picking a default range of requirement levels: an icon, a
 * caption, a "from" label with a read-only combo, and a "to" label with a read-only combo. The row
 * then hands both combo viewers to a controller through a small view adapter. The constructor lays
 * out the widgets first and only then creates the controller, so both combo fields are set before
 * the controller can ask the view for them. Model get and set calls are forwarded to that
 * controller. The controller is unregistered when the widget is disposed. The static showGUI
 * method opens the widget alone in its own shell.
 */
package com.teldenex.ui.skill.defaultrange.requirement.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.defaultrange.requirement.controller.IRequirementDefaultRangeChooserController;
import com.teldenex.ui.skill.defaultrange.requirement.controller.RequirementDefaultRangeChooserController;
import com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Widget to choose the default "from" and "to" levels of the requirements
 */
public class RequirementDefaultRangeChooser extends Composite implements IRequirementDefaultRangeChooser {

	//-- Internal fields ------------------------------------------------------
	/** logger */
	static private final Logger logger = Logger.getLogger(RequirementDefaultRangeChooser.class);
	/** to level combo viewer */
	private ComboViewer toCombo;
	/** from label */
	private Label fromLabel;
	/** the task icon */
	private Label requirementsIconLabel;
	/** to label */
	private Label toLabel;
	/** requirement label */
	private Label requirementLabel;
	/** from level combo viewer */
	private ComboViewer fromCombo;
	/** the component controller */
	private IRequirementDefaultRangeChooserController controller;
	
	//-- Private methods ------------------------------------------------------
	/**
	 * Creates the view to be managed by the controller
	 * 
	 * @return	the new view
	 */
	private IRequirementDefaultRangeChooserView createView() {
		// The adapter reads the fields each time it is called instead of capturing their values,
		// so it returns whatever combo viewers the fields hold at that moment.
		return new IRequirementDefaultRangeChooserView() {

			//-- IRequirementDefaultRangeChooserView methods --------------------
			/**
			 * @see com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooserView#getToCombo()
			 */
			public ComboViewer getToCombo() {
				return toCombo;
			}

			/**
			 * @see com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooserView#getFromCombo()
			 */
			public ComboViewer getFromCombo() {
				return fromCombo;
			}
		};
	}
	
	/**
	 * Creates the widget controller
	 */
	private void createController() {
		logger.info("creates the controller");
		// Runs after initGUI in the constructor, so by the time the controller can query the view,
		// both combo fields have been assigned.
		controller = new RequirementDefaultRangeChooserController(createView());
	}
	
	/**
	 * Initialize the GUI
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			// Six columns match the six controls added below, one per column, so they line up in a
			// single row; zero margins let the row sit flush in its parent.
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			thisLayout.numColumns = 6;
			this.setLayout(thisLayout);
			// This explicit size is nonzero, so showGUI sizes the shell with computeTrim instead
			// of packing it.
			this.setSize(516, 45);
			// INHERIT_FORCE makes children draw with this composite's background; both combos then
			// override it with white.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			{
				requirementsIconLabel = new Label(this, SWT.NONE);
				requirementsIconLabel.setImage(TIcon.TASK_PNG.image());
			}
			{
				requirementLabel = new Label(this, SWT.NONE);
				GridData requirementLabelLData = new GridData();
				requirementLabelLData.widthHint = 90;
				requirementLabelLData.heightHint = 13;
				requirementLabel.setLayoutData(requirementLabelLData);
				requirementLabel.setText(LevelManagerDic.REQUIREMENTS_DEFAULT_TAB_NAME); //$NON-NLS-1$
			}
			{
				fromLabel = new Label(this, SWT.RIGHT);
				GridData fromLabelLData = new GridData();
				fromLabelLData.widthHint = 40;
				fromLabelLData.heightHint = 13;
				fromLabel.setLayoutData(fromLabelLData);
				fromLabel.setText(LevelManagerDic.REQUIREMENTS_DEFAULT_RANGE_FROM); //$NON-NLS-1$
			}
			{
				fromCombo = new ComboViewer(this, SWT.READ_ONLY);
				GridData fromComboLData = new GridData();
				fromComboLData.widthHint = 92;
				fromComboLData.heightHint = 21;
				fromCombo.getControl().setLayoutData(fromComboLData);
				fromCombo.getControl().setBackground(TColor.WHITE.color());
				fromCombo.getControl().setToolTipText(LevelManagerDic.REQUIREMENTS_DEFAULT_COMBO_FROM_TOOLTIPTEXT); //$NON-NLS-1$
			}
			{
				// Has no layout data, so unlike the other cells it takes its preferred size.
				toLabel = new Label(this, SWT.RIGHT);
				toLabel.setText(LevelManagerDic.REQUIREMENTS_DEFAULT_RANGE_TO); //$NON-NLS-1$
			}
			{
				toCombo = new ComboViewer(this, SWT.READ_ONLY);
				GridData toComboLData = new GridData();
				toComboLData.widthHint = 92;
				toComboLData.heightHint = 21;
				toCombo.getControl().setLayoutData(toComboLData);
				toCombo.getControl().setBackground(TColor.WHITE.color());
				toCombo.getControl().setToolTipText(LevelManagerDic.REQUIREMENTS_DEFAULT_COMBO_TO_TOOLTIPTEXT);				
			}
			this.layout();
		} catch (Exception e) {
			// Any failure while building the widgets is logged and swallowed, and the constructor
			// then goes on to createController even if some fields were never assigned.
			logger.error("exception error", e);
			e.printStackTrace();
		}
	}
	
	//-- Constructors ---------------------------------------------------------
	/**
	 * An instance of RequirementDefaultRangeChooser
	 * 
	 * @param parent	the parent container
	 * @param style		the style
	 */
	public RequirementDefaultRangeChooser(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a RequirementDefaultRangeChooser");
		initGUI();
		createController();
		// Covers disposal triggered by the parent, since SWT releases child widgets without
		// calling this class's dispose method.
		this.addDisposeListener(new DisposeListener() {
			/**
			 * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
			 */
			public void widgetDisposed(DisposeEvent event) {
				if (controller != null) {
					controller.unregister();
				}
			}
		});
	}
	
	/**
	 * @see org.eclipse.swt.widgets.Widget#dispose()
	 */
	@Override
	public void dispose() {
		// The isDisposed check stops a second call to dispose from unregistering the controller
		// again.
		if (!isDisposed()) {
			if (controller != null) {
				controller.unregister();
			}
		}
		super.dispose();
	}
	
	/**
	 * @param args	the command line arguments (unused)
	 */
	@SuppressWarnings("nls")
	public static void main(String[] args) {
		showGUI();
	}
	
	/**
	 * Show the GUI
	 */
	@SuppressWarnings("nls")
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		RequirementDefaultRangeChooser inst = new RequirementDefaultRangeChooser(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A size of zero in both directions means no explicit size was set, so the widget and
		// shell are packed to their preferred size; otherwise computeTrim adds the shell's trim to
		// the 516 by 45 content area.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Standard SWT event loop, which returns only after the user closes the shell.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}
	
	//-- IRequirementDefaultRangeChooser methods ------------------------------
	/**
	 * @see com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooser#setModel(com.teldenex.ui.skill.levelset.form.model.ILevelManagerModel)
	 */
	public void setModel(ILevelManagerModel model) {
		// The widget keeps no model of its own; both accessors go through the controller created
		// in the constructor.
		controller.setModel(model);
	}
	
	/**
	 * @see com.teldenex.ui.skill.defaultrange.requirement.view.IRequirementDefaultRangeChooser#getModel()
	 */
	public ILevelManagerModel getModel() {
		return controller.getModel();
	}
}
