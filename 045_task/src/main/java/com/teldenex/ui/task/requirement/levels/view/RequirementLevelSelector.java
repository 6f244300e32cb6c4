/*
 * Builds an SWT composite with a gradient title bar and a group holding from and to read-only
 * combo viewers, then hands those widgets to a controller. The constructor runs initGUI before
 * createController, so the view given to the controller returns widgets that already exist. Every
 * public accessor of IRequirementLevelSelector delegates to that controller, which therefore holds
 * the model and range. The static showGUI opens the widget alone in its own shell with an event
 * loop.
 */
package com.teldenex.ui.task.requirement.levels.view;

import com.teldenex.commons.range.Range;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.task.requirement.levels.controller.IRequirementLevelSelectorController;
import com.teldenex.ui.task.requirement.levels.controller.RequirementLevelSelectorController;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class RequirementLevelSelector extends Composite implements IRequirementLevelSelector {

	static private final Logger logger = Logger.getLogger(RequirementLevelSelector.class);

	private Composite titleComposite;
	private ComboViewer toCombo;
	private Label toLabel;
	private ComboViewer fromCombo;
	private Label fromLabel;
	private Composite levelSetComposite;
	private Group levelSetGroup;

	/**
	 * Created once per instance in the constructor; every interface method dereferences it.
	 */
	private IRequirementLevelSelectorController controller;

	private void createController() {
		logger.info("creates the controller");
		controller = new RequirementLevelSelectorController(createView());
	}

	/**
	 * The anonymous view reads the fields each time it is called rather than copying them, so it
	 * returns whatever widgets initGUI assigned.
	 */
	private IRequirementLevelSelectorView createView() {

		return new IRequirementLevelSelectorView() {

			@Override
			public ComboViewer getToCombo() {
				return toCombo;
			}

			@Override
			public ComboViewer getFromCombo() {
				return fromCombo;
			}

			@Override
			public Group getLevelSetGroup() {
				return levelSetGroup;
			}
		};
	}

	/**
	 * Paints the title bar and keeps it repainted: paint, resize and move events on the outer
	 * composite each trigger a title redraw so the gradient follows the current bounds. Must run
	 * after titleComposite is assigned; otherwise only an error is logged and no title is drawn.
	 */
	private void createTitleGradient() {

		if (titleComposite != null) {
			titleComposite.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent event) {
					if (event != null) {
						GC gc = event.gc;
						if (gc != null) {
							gc.setBackground(TColor.WHITE.color());
							gc.setForeground(TColor.ACTIVITIES_THEME.color());
							// The last argument true makes the gradient vertical, running from the
							// white background colour to the theme foreground colour over the area
							// given by the event.
							gc.fillGradientRectangle(event.x, event.y, event.width, event.height, true);
							gc.setForeground(TColor.BLACK.color());
							gc.setFont(TFont.BOLD.font());
							// Drawn at (5,5) with a transparent background so the gradient shows
							// behind the text.
							gc.drawString(Messages.RequirementLevelSelector_lvl_selector, 5, 5, true);
						}

					}
				}
			});

			this.addPaintListener(new PaintListener() {

				@Override
				public void paintControl(PaintEvent event) {

					titleComposite.redraw();

				}
			});

			this.addControlListener(new ControlListener() {

				@Override
				public void controlResized(ControlEvent event) {
					titleComposite.redraw();
				}

				@Override
				public void controlMoved(ControlEvent event) {
					titleComposite.redraw();

				}
			});

		} else {
			logger.error("titleComposite == null");
		}

	}

	/**
	 * Builds the widget tree top to bottom: a bordered title composite 26 pixels high, then a
	 * composite that takes the remaining space and holds the group. Any exception is logged,
	 * printed and shown in a dialog instead of propagating, so the constructor still goes on to
	 * create the controller even if some widgets stayed null.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// This non-zero size makes showGUI size its shell through computeTrim instead of
			// packing.
			this.setSize(200, 124);
			// INHERIT_FORCE makes the children take this composite's background.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			{
				titleComposite = new Composite(this, SWT.BORDER);
				GridLayout composite2Layout = new GridLayout();
				composite2Layout.makeColumnsEqualWidth = true;
				GridData composite2LData = new GridData();
				composite2LData.horizontalAlignment = GridData.FILL;
				composite2LData.grabExcessHorizontalSpace = true;
				composite2LData.heightHint = 26;
				titleComposite.setLayoutData(composite2LData);
				titleComposite.setLayout(composite2Layout);
				createTitleGradient();
			}
			{
				levelSetComposite = new Composite(this, SWT.NONE);
				GridLayout levelSetCompositeLayout = new GridLayout();
				levelSetCompositeLayout.makeColumnsEqualWidth = true;
				GridData levelSetCompositeLData = new GridData();
				levelSetCompositeLData.verticalAlignment = GridData.FILL;
				levelSetCompositeLData.grabExcessVerticalSpace = true;
				levelSetCompositeLData.horizontalAlignment = GridData.FILL;
				levelSetCompositeLData.grabExcessHorizontalSpace = true;
				levelSetComposite.setLayoutData(levelSetCompositeLData);
				levelSetComposite.setLayout(levelSetCompositeLayout);
				{
					levelSetGroup = new Group(levelSetComposite, SWT.NONE);
					GridLayout levelSetGroupLayout = new GridLayout();
					levelSetGroupLayout.marginTop = 5;
					// Two columns pair each label with its combo: from label and from combo on the
					// first row, to label and to combo on the second.
					levelSetGroupLayout.numColumns = 2;
					levelSetGroup.setLayout(levelSetGroupLayout);
					GridData levelSetGroupLData = new GridData();
					levelSetGroupLData.horizontalAlignment = GridData.FILL;
					levelSetGroupLData.verticalAlignment = GridData.FILL;
					levelSetGroupLData.grabExcessHorizontalSpace = true;
					levelSetGroup.setLayoutData(levelSetGroupLData);
					levelSetGroup.setText(Messages.RequirementLevelSelector_level_set_name);
					{
						fromLabel = new Label(levelSetGroup, SWT.NONE);
						GridData fromLabelLData = new GridData();
						fromLabelLData.widthHint = 50;
						fromLabelLData.heightHint = 13;
						fromLabel.setLayoutData(fromLabelLData);
						fromLabel.setText(Messages.RequirementLevelSelector_from);
					}
					{
						GridData fromComboLData = new GridData();
						fromComboLData.widthHint = 82;
						fromComboLData.heightHint = 21;
						// READ_ONLY limits the user to the listed entries, with no free text.
						fromCombo = new ComboViewer(levelSetGroup, SWT.READ_ONLY);
						fromCombo.getControl().setLayoutData(fromComboLData);
						fromCombo.getControl().setBackground(TColor.WHITE.color());

					}
					{
						toLabel = new Label(levelSetGroup, SWT.NONE);
						GridData toLabelLData = new GridData();
						toLabelLData.widthHint = 50;
						toLabelLData.heightHint = 13;
						toLabel.setLayoutData(toLabelLData);
						toLabel.setText(Messages.RequirementLevelSelector_to);
					}
					{
						GridData toComboLData = new GridData();
						toComboLData.widthHint = 82;
						toComboLData.heightHint = 21;
						toCombo = new ComboViewer(levelSetGroup, SWT.READ_ONLY);
						toCombo.getControl().setLayoutData(toComboLData);
						toCombo.getControl().setBackground(TColor.WHITE.color());

					}
					levelSetGroup.setFont(TFont.BOLD.font());
				}
			}

			this.layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * initGUI must come before createController so the controller's view finds the combos and
	 * group already built.
	 */
	public RequirementLevelSelector(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a RequirementLevelSelector");
		initGUI();
		createController();
	}

	/**
	 * The model can only be set after this(...) has created the controller that receives it.
	 */
	public RequirementLevelSelector(Composite parent, int style, ILevelSelectorModel model) {
		this(parent, style);
		setModel(model);
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {
		// Runs its own event loop until the shell is closed, blocking the calling thread.
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		RequirementLevelSelector inst = new RequirementLevelSelector(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means no explicit size was set, so the shell packs to the preferred size;
		// otherwise the shell grows by its trim so the client area matches, for example 200 by
		// 124.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	@Override
	public void setModel(ILevelSelectorModel model) {
		// Forwarded to the controller, which holds the state; this widget keeps no copy.
		controller.setModel(model);
	}

	@Override
	public void setRange(Range<Level> currentRange) {
		controller.setRange(currentRange);
		
	}

	@Override
	public ILevelSelectorModel getModel() {
		return controller.getModel();
	}

	@Override
	public Range<Level> getCurrentRange() {
		return controller.getCurrentRange();
	}

}
