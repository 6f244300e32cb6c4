/*
 * A composite widget with a gradient title bar above a two-column grid of labelled text fields for
 * maximum quantity, minimum quantity and step. The constructor builds the widgets in initGUI and
 * then creates the controller with an anonymous view over those fields; this order matters because
 * the controller inspects and wires the fields while it is being constructed. Every
 * IRequirementQuantitySelector method is passed straight to the controller. showGUI opens the
 * widget alone in a shell with its own event loop.
 */
package com.teldenex.ui.task.requirement.quantity.selector.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.task.requirement.quantity.selector.controller.IRequirementQuantitySelectorController;
import com.teldenex.ui.task.requirement.quantity.selector.controller.RequirementQuantitySelectorController;
import com.teldenex.ui.task.requirement.quantity.selector.model.IQuantitySet;
import com.teldenex.ui.task.requirement.quantity.selector.model.IRequirementQuantitySelectorModel;

import org.apache.log4j.Logger;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/*****************************************************************************************
 * Allows to select a quantity to assign to a task's requirement. The minimum and the maximum selectable quantities define its bounds.
 *
 ****************************************************************************************/
public class RequirementQuantitySelector extends Composite implements IRequirementQuantitySelector {
	
	private static final Logger logger = Logger.getLogger(RequirementQuantitySelector.class);

	// -----------------------------------------------------------------------------------------------------------------
		
	private Composite titleComposite;
	/**
	 * The text and label fields are created in initGUI and stay null if it throws first; the
	 * controller then logs them as missing.
	 */
	private Text stepText;
	private Label stepLabel;
	private Text minQtyText;
	private Label minQtyLabel;
	private Text maxQtyText;
	private Label maxQtyLabel;
	private Composite composite;
	
	/**
	 * Assigned once at the end of the constructor; every public selector method dereferences it.
	 */
	private IRequirementQuantitySelectorController controller;
	
	// -----------------------------------------------------------------------------------------------------------------
	
	private void createController() {
		
		logger.info("creates the controller");
		
		// Must run after initGUI, because the controller checks the fields and attaches listeners
		// when it is built.
		controller = new RequirementQuantitySelectorController(createView());
		
	}	
	
	private IRequirementQuantitySelectorView createView() {
		
		// The getters read the fields at call time rather than capturing them, so they reflect
		// whatever initGUI assigned.
		return new IRequirementQuantitySelectorView() {

			public Text getStepText() {
				return stepText;
			}

			public Text getMinQtyText() {
				return minQtyText;
			}

			public Text getMaxQtyText() {
				return maxQtyText;
			}
			
		};
		
	}
	
	/**
	 * Paints the title composite and keeps it repainted when the outer composite paints, resizes
	 * or moves; it only logs if called before titleComposite exists.
	 */
	private void createTitleGradient() {

		if(titleComposite != null) {

			titleComposite.addPaintListener(new PaintListener() {

				public void paintControl(PaintEvent e) {

					if(e != null) {

						GC gc = e.gc;

						if(gc != null) {

							gc.setBackground(TColor.WHITE.color());
							gc.setForeground(TColor.ACTIVITIES_THEME.color());

							// Fills only the area being repainted (e.x, e.y, e.width, e.height)
							// with a vertical gradient between the theme color and white, then
							// draws the bold title at (5, 5) over it with a transparent
							// background.
							gc.fillGradientRectangle(e.x, e.y, e.width, e.height, true);

							gc.setForeground(TColor.BLACK.color());

							gc.setFont(TFont.BOLD.font());
							gc.drawString(Messages.RequirementQuantitySelector_quantity_selector, 5, 5, true);

						}

					}
				}


			});

			// The outer composite's paints, resizes and moves force a title redraw, so the
			// gradient follows the new size.
			addPaintListener(new PaintListener() {

				public void paintControl(PaintEvent e) {
					titleComposite.redraw();
				}
			});

			addControlListener(new ControlListener() {


				public void controlResized(ControlEvent e) {
					titleComposite.redraw();
				}

				public void controlMoved(ControlEvent e) {
					titleComposite.redraw();
				}
			});

		} else {
			logger.error("titleComposite == null");
		}

	}

	/**
	 * Builds an outer single-column grid with no margins at a starting size of 155 by 115. It
	 * holds a 26-pixel-high title row and, below it, a two-column grid that fills the rest. That
	 * grid gets label and text pairs, one row each, in the order max, min, step. Any exception is
	 * logged, printed and shown in a dialog, leaving later fields null.
	 */
	private void initGUI() {
		try {

			logger.info("initGUI");

			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			this.setSize(155, 115);
			{
				titleComposite = new Composite(this, SWT.BORDER);
				GridLayout titleCompositeLayout = new GridLayout();
				titleCompositeLayout.makeColumnsEqualWidth = true;
				GridData titleCompositeLData = new GridData();
				titleCompositeLData.horizontalAlignment = GridData.FILL;
				titleCompositeLData.grabExcessHorizontalSpace = true;
				titleCompositeLData.heightHint = 26;
				titleComposite.setLayoutData(titleCompositeLData);
				titleComposite.setLayout(titleCompositeLayout);
				// Called right after titleComposite is assigned, so its null check passes.
				createTitleGradient();
			}
			
			{
				composite = new Composite(this, SWT.NONE);
				GridLayout compositeLayout = new GridLayout();
				compositeLayout.makeColumnsEqualWidth = true;
				compositeLayout.numColumns = 2;
				compositeLayout.marginLeft = 5;
				GridData compositeLData = new GridData();
				compositeLData.horizontalAlignment = GridData.FILL;
				compositeLData.verticalAlignment = GridData.FILL;
				compositeLData.grabExcessVerticalSpace = true;
				compositeLData.grabExcessHorizontalSpace = true;
				composite.setLayoutData(compositeLData);
				composite.setLayout(compositeLayout);
				
				{
					// GridLayout fills cells row by row, so each label followed by its text makes
					// one two-column row.
					maxQtyLabel = new Label(composite, SWT.NONE);
					GridData maxQtyLabelLData = new GridData();
					maxQtyLabelLData.widthHint = 90;
					maxQtyLabelLData.heightHint = 13;
					maxQtyLabel.setLayoutData(maxQtyLabelLData);
					maxQtyLabel.setText(Messages.RequirementQuantitySelector_max_quantity);
				}
				{
					GridData maxQtyTextLayoutData = new GridData();
					maxQtyTextLayoutData.widthHint = 28;
					maxQtyTextLayoutData.heightHint = 13;
					maxQtyText = new Text(composite, SWT.BORDER);
					maxQtyText.setLayoutData(maxQtyTextLayoutData);
					maxQtyText.setToolTipText(Messages.RequirementQuantitySelector_max_res_q);
				}
				{
					minQtyLabel = new Label(composite, SWT.NONE);
					GridData minQtyLabelLData = new GridData();
					minQtyLabelLData.widthHint = 90;
					minQtyLabelLData.heightHint = 13;
					minQtyLabel.setLayoutData(minQtyLabelLData);
					minQtyLabel.setText(Messages.RequirementQuantitySelector_min_q);
				}
				{
					GridData minQtyTextLayoutData = new GridData();
					minQtyTextLayoutData.widthHint = 28;
					minQtyTextLayoutData.heightHint = 13;
					minQtyText = new Text(composite, SWT.BORDER);
					minQtyText.setLayoutData(minQtyTextLayoutData);
					minQtyText.setToolTipText(Messages.RequirementQuantitySelector_min_res_q);
				}
				{
					stepLabel = new Label(composite, SWT.NONE);
					GridData stepLabelLData = new GridData();
					stepLabelLData.widthHint = 90;
					stepLabelLData.heightHint = 13;
					stepLabel.setLayoutData(stepLabelLData);
					stepLabel.setText(Messages.RequirementQuantitySelector_step);
				}
				{
					GridData stepTextLayoutData = new GridData();
					stepTextLayoutData.widthHint = 28;
					stepTextLayoutData.heightHint = 13;
					stepText = new Text(composite, SWT.BORDER);
					stepText.setLayoutData(stepTextLayoutData);
					stepText.setToolTipText(Messages.RequirementQuantitySelector_res_step_usage);
				}
			}
			
			// Lays out the children now that every widget exists.
			this.layout();
			
		} catch (Exception e) {
			logger.error("exception error",e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e,e.getMessage());
		}
	}
	
	/**
	 * Creates a new view.
	 * 
	 * @param parent The parent of the view
	 * @param style The swt style.
	 */
	public RequirementQuantitySelector(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a RequirementQuantitySelector");
		// initGUI must come first so the controller finds non-null fields.
		initGUI();
		createController();
	}
	
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Main method to test the visual class
	 */
	public static void showGUI() {
		
		Display display = Display.getDefault();
		
		Shell shell = new Shell(display);
		
		RequirementQuantitySelector inst = new RequirementQuantitySelector(shell, SWT.NULL);
		Point size = inst.getSize();
		
		shell.setLayout(new FillLayout());
		shell.layout();
		
		// Because initGUI sets 155 by 115, the else branch normally runs, and computeTrim grows
		// that client size by the shell's decorations; a zero size falls back to packing.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		
		shell.open();
		
		// Dispatches events until the shell is closed, sleeping when the queue is empty.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		
		shell.dispose();
	}

	@Override
	public void setModel(
			IRequirementQuantitySelectorModel model) {
		controller.setModel(model);		
	}
	
	@Override
	public double getCurrentStep() {
		return controller.getCurrentStep();
	}

	@Override
	public double getMaxQuantity() {
		return controller.getMaxQuantity();
	}

	@Override
	public double getMinQuantity() {
		return controller.getMinQuantity();
	}

	@Override
	public IRequirementQuantitySelectorModel getModel() {
		return controller.getModel();
	}

	@Override
	public IQuantitySet getQuantitySet() {
		return controller.getQuantitySet();
	}

}
