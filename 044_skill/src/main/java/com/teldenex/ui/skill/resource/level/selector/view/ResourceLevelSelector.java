/*
 * Builds a composite with a gradient title bar above a group holding an unset radio button and a
 * value radio button paired with a read-only combo, then hands those widgets to a controller
 * through a view adapter. The constructor runs initGUI before createController, and the public
 * model and level methods only delegate to that controller, so the selection state lives there and
 * not in this class. A static showGUI opens the composite alone in a new shell and runs its own
 * event loop until the shell closes.
 */
package com.teldenex.ui.skill.resource.level.selector.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.ui.level.ILevelSelectorModel;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.skill.resource.level.selector.controller.IResourceLevelSelectorController;
import com.teldenex.ui.skill.resource.level.selector.controller.ResourceLevelSelectorController;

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
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

/**
 * The ResourceLevelSelector is a composite making it posible to set Level to a ResourceLevel.
 * A Level can be set from a predefined list of Level or be completely unset (null).
 *
 */
public class ResourceLevelSelector extends Composite implements IResourceLevelSelector{

	private static final Logger logger = Logger.getLogger(ResourceLevelSelector.class);

	private Composite titleComposite;
	private ComboViewer valueCombo;
	private Button valueButton;
	private Composite emptyComposite;
	private Button unsetButton;
	private Composite levelSetComposite;
	private Group levelSetGroup;
	/**
	 * Created once at the end of the constructor; setModel, getModel and getCurrentLevel all go
	 * through it.
	 */
	private IResourceLevelSelectorController controller;

	/**
	 * Runs after initGUI, so the view passed to the controller already points at built widgets.
	 */
	private void createController() {
		logger.info("creates the controller"); //$NON-NLS-1$
		this.controller = new ResourceLevelSelectorController(createView());
	}

	/**
	 * The anonymous adapter reads the outer fields at each call instead of copying them, so its
	 * getters return null if used before initGUI and reflect any widget assigned later.
	 */
	private IResourceLevelSelectorView createView() {
		return new IResourceLevelSelectorView() {

			@Override
			public Button getValueRadioButton() {
				return valueButton;
			}

			@Override
			public ComboViewer getValueCombo() {
				return valueCombo;
			}

			@Override
			public Button getUnsetRadioButton() {
				return unsetButton;
			}

			@Override
			public Composite getTitleComposite() {
				return titleComposite;
			}

			@Override
			public Group getLevelSetGroup() {
				return levelSetGroup;
			}
		};
	}


	/**
	 * Paints a gradient title bar and keeps it redrawn when this composite is painted, moved or resized.
	 */
	private void createTitleGradient() {
		// Listeners are attached only when the title composite exists; otherwise the error is
		// logged and the title stays unpainted.
		if (titleComposite != null) {

			titleComposite.addPaintListener(new PaintListener() {

				@Override
				public void paintControl(PaintEvent e) {
					if (e == null) return;
					GC gc = e.gc;
					if (gc == null) return;
					gc.setBackground(TColor.WHITE.color());
					gc.setForeground(TColor.RESOURCES_THEME.color());
					// Vertical gradient from the theme colour (foreground) down to white
					// (background), over the whole client area so partial repaints stay in step.
					Rectangle area = titleComposite.getClientArea();
					gc.fillGradientRectangle(area.x, area.y, area.width, area.height, true);
					gc.setForeground(TColor.BLACK.color());
					gc.setFont(TFont.BOLD.font());
					// The label is drawn at a fixed 5,5 pixel offset with a transparent background
					// so the gradient shows behind the text.
					gc.drawString(Messages.ResourceLevelSelector_level_selector, 5, 5, true);
				}
			});

			// Whenever the whole selector repaints, moves or resizes, the title is asked to
			// repaint too, so its gradient is redrawn to fit its current client area.
			addPaintListener(new PaintListener() {

				@Override
				public void paintControl(PaintEvent e) {
					titleComposite.redraw(); 
				}
			});

			addControlListener(new ControlListener() {

				@Override
				public void controlResized(ControlEvent e) {
					titleComposite.redraw(); 
				}

				@Override
				public void controlMoved(ControlEvent e) {
					titleComposite.redraw(); 
				}
			});


		} else {
			logger.error("titleComposite == null"); //$NON-NLS-1$
		}
	}

	/**
	 * Any exception while building the widgets is logged, printed and shown in a dialog rather
	 * than thrown, so the constructor goes on into createController.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI"); //$NON-NLS-1$
			// One column with no outer margins: the title bar sits directly above the level area,
			// both spanning the full width.
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;

			this.setLayout(thisLayout);
			// The initial 262 by 544 pixel size is what showGUI reads to size its shell; a parent
			// layout can override it.
			this.setSize(262, 544);
			// INHERIT_FORCE makes every child, including the group and buttons, take this
			// composite's background.
			this.setBackgroundMode(SWT.INHERIT_FORCE);

			{
				titleComposite = new Composite(this, SWT.BORDER);
				GridLayout titleCompositeLayout = new GridLayout();
				titleCompositeLayout.makeColumnsEqualWidth = true;
				GridData titleCompositeLData = new GridData();
				titleCompositeLData.horizontalAlignment = GridData.FILL;
				titleCompositeLData.grabExcessHorizontalSpace = true;
				// The title bar is fixed at 26 pixels tall and stretches across the width.
				titleCompositeLData.heightHint = 26;
				titleComposite.setLayoutData(titleCompositeLData);
				titleComposite.setLayout(titleCompositeLayout);
				// Must follow the creation of titleComposite, because createTitleGradient checks
				// it for null before adding listeners.
				createTitleGradient();
			}
			{
				levelSetComposite = new Composite(this, SWT.NONE);
				GridLayout levelSetCompositeLayout = new GridLayout();
				levelSetCompositeLayout.makeColumnsEqualWidth = true;
				GridData levelSetCompositeLData = new GridData();
				levelSetCompositeLData.verticalAlignment = GridData.FILL;
				// This area grabs the spare vertical space, so the title keeps its fixed height
				// and the level group gets the rest.
				levelSetCompositeLData.grabExcessVerticalSpace = true;
				levelSetCompositeLData.grabExcessHorizontalSpace = true;
				levelSetCompositeLData.horizontalAlignment = GridData.FILL;
				levelSetComposite.setLayoutData(levelSetCompositeLData);
				levelSetComposite.setLayout(levelSetCompositeLayout);
				{
					this.levelSetGroup = new Group(levelSetComposite, SWT.NONE);
					GridLayout LevelSetGroupLayout = new GridLayout();
					// Two columns pair each radio button with the cell to its right: the unset
					// button with an empty filler, the value button with the combo.
					LevelSetGroupLayout.numColumns = 2;
					LevelSetGroupLayout.marginTop = 5;
					levelSetGroup.setLayout(LevelSetGroupLayout);
					GridData LevelSetGroupData = new GridData();
					LevelSetGroupData.horizontalAlignment = SWT.FILL;
					LevelSetGroupData.verticalAlignment = GridData.FILL;
					LevelSetGroupData.grabExcessHorizontalSpace = true;
					levelSetGroup.setLayoutData(LevelSetGroupData);
					levelSetGroup.setText(Messages.ResourceLevelSelector_level_set_name);
					levelSetGroup.setFont(TFont.BOLD.font());

					{
						unsetButton = new Button(levelSetGroup, SWT.RADIO | SWT.LEFT);
						GridData btnAutoLevellingLData = new GridData();
						btnAutoLevellingLData.widthHint = 100;
						btnAutoLevellingLData.heightHint = 16;
						unsetButton.setLayoutData(btnAutoLevellingLData);
						unsetButton.setText(Messages.ResourceLevelSelector_unset_button);
					}

					// The filler takes the second cell of the first row, pushing the value button
					// and combo onto a new row.
					emptyComposite = new Composite(levelSetGroup, SWT.NONE);
					GridLayout emptyCompositeLayout = new GridLayout();
					emptyCompositeLayout.makeColumnsEqualWidth = true;
					emptyComposite.setLayout(emptyCompositeLayout);

					{
						valueButton = new Button(levelSetGroup, SWT.RADIO | SWT.LEFT);
						GridData btnStdBandingLData = new GridData();
						btnStdBandingLData.widthHint = 100;
						btnStdBandingLData.heightHint = 16;
						valueButton.setLayoutData(btnStdBandingLData);
						valueButton.setText(Messages.ResourceLevelSelector_value_button);
					}
					{
						GridData valueCompositeData = new GridData();
						valueCompositeData.widthHint = 101;
						valueCompositeData.heightHint = 21;
						// READ_ONLY lets the user only pick a listed entry, not type a level.
						valueCombo = new ComboViewer(levelSetGroup, SWT.READ_ONLY);
						valueCombo.getControl().setLayoutData(valueCompositeData);
						valueCombo.getControl().setBackground(TColor.WHITE.color());
					}
				}
			}
			// Applies the layout once all children exist, so their sizes and positions are
			// computed.
			this.layout();
		} catch (Exception e) {
			logger.error("exception error", e); //$NON-NLS-1$
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	public ResourceLevelSelector(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a ResourceLevelSelector"); //$NON-NLS-1$
		// Order matters: the widgets must exist before the controller is given the view that
		// returns them.
		initGUI();
		createController();
	}

	/**
	 * Main method to display this
	 * org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Displays this
	 * org.eclipse.swt.widgets.Composite inside a new Shell.
	 */
	public static void showGUI() {

		final Display display = Display.getDefault();
		Shell shell = new Shell(display);
		// SWT.NULL is zero, so the composite gets no extra style bits.
		ResourceLevelSelector inst = new ResourceLevelSelector(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A size of 0 by 0 means no size was set, so the composite and shell are packed to their
		// preferred sizes; otherwise computeTrim adds the shell's borders and decorations to the
		// composite size, for example 262 by 544 plus trim.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}

		shell.open();
		// Standard SWT loop: dispatch events until the shell is disposed, sleeping while the queue
		// is empty.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	/**
	 * sets the model
	 * @param model
	 */
	@Override
	public void setModel(ILevelSelectorModel model) {
		// The model is stored by the controller, not by this composite.
		controller.setModel(model);
	}

	/**
	 * Gets the current level
	 */
	@Override
	public Level getCurrentLevel() {
		// Returns whatever the controller currently holds as the selected level.
		return controller.getCurrentLevel();
	}

	/**
	 * Gets the model
	 */
	@Override
	public ILevelSelectorModel getModel() {
		return controller.getModel();
	}
}
