/*
 * Builds an SWT panel for heap status: a bordered white box holding a label and a button with a
 * trash image, placed in a 120-pixel column. The constructor builds the widgets first. It then
 * creates a HeapStatusController and gives it an anonymous IHeapStatusView through which it
 * reaches the label and the button. A dispose listener disposes that controller when this
 * composite goes away. The static showGUI runs the composite on its own in a new shell with its
 * own event loop.
 */
package com.teldenex.rcp.simulations.status.memory.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.status.memory.controller.HeapStatusController;
import com.teldenex.rcp.simulations.status.memory.controller.IHeapStatusController;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * IHeapStatus declares no members, so implementing it adds only the type.
 */
public class HeapStatus extends Composite implements IHeapStatus {

	/** the embedded collaborator responsible of business operations. */
	private IHeapStatusController controller;
	
	/** the embedded logger. */
	private static final Logger logger = Logger.getLogger(HeapStatus.class);
	
	/** the embedded heap status widgets. */
	private Composite composite;
	/**
	 * Assigned in initGUI; the controller reads it through the view, never through this field
	 * directly.
	 */
	private Label label;
	private Button gcButton;
	
	/**
	 * Direct child of this composite that holds the bordered panel and sets the width of the
	 * column.
	 */
	private Composite extendedComposite;
	
	
	/** 
	 * Return the view interface of this composite to the controller.
	 *
	 * @return type IHeapStatusView
	 */
	private IHeapStatusView createView() {
		// Each getter reads the field when it is called, so a call made before initGUI has run
		// would get null.
		return new IHeapStatusView() {
			
			@Override
			public Label getLabel() {
				return label;
			}
			
			@Override
			public Button getGarbageButton() {
				return gcButton;
			}
		};
	}

	/** 
	 * Creates and initializes the business controller of this composite. */
	private void createController() {
		logger.info("creates a controller");
		controller = new HeapStatusController(createView());
	}
	
	/** Builds the widgets of this composite. */
	private void initGUI() {
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginWidth = 0;
			thisLayout.marginHeight = 0;
			this.setLayout(thisLayout);
			// This fixed size is what showGUI later reads: because it is not 0x0, showGUI sizes
			// the shell from it instead of packing.
			this.setSize(626, 100);
			{
				extendedComposite = new Composite(this, SWT.NONE);
				GridLayout extendedCompositeLayout = new GridLayout();
				
				extendedCompositeLayout.makeColumnsEqualWidth = true;
				extendedCompositeLayout.marginHeight = 0;
				extendedCompositeLayout.marginWidth = 0;
				GridData extendedCompositeLData = new GridData();
				extendedCompositeLData.horizontalAlignment = GridData.CENTER;
				// Centered with a 120-pixel width hint, so the status column keeps the same width
				// however wide the parent is.
				extendedCompositeLData.widthHint = 120;
				extendedCompositeLData.verticalAlignment = GridData.FILL;
				extendedCompositeLData.grabExcessVerticalSpace = true;
				extendedComposite.setLayoutData(extendedCompositeLData);
				extendedComposite.setLayout(extendedCompositeLayout);
				
			}
			{
				GridData compositeLData = new GridData();
				compositeLData.horizontalAlignment = GridData.END;
				compositeLData.widthHint = 108;
				compositeLData.verticalAlignment = GridData.FILL;
				compositeLData.grabExcessVerticalSpace = true;
				// END alignment with grabbed space puts the 108-pixel panel at the right edge of
				// its 120-pixel column.
				compositeLData.grabExcessHorizontalSpace = true;
				composite = new Composite(extendedComposite, SWT.BORDER);
				GridLayout compositeLayout = new GridLayout();
				compositeLayout.numColumns = 2;
				compositeLayout.makeColumnsEqualWidth = false;
				compositeLayout.marginHeight = 0;
				compositeLayout.marginWidth = 0;
				composite.setLayout(compositeLayout);
				composite.setLayoutData(compositeLData);
				// INHERIT_FORCE makes the label and the button draw on the white background set
				// next, not on their own default colours.
				composite.setBackgroundMode(SWT.INHERIT_FORCE);
				composite.setBackground(TColor.WHITE.color());
				{
					GridData labelLData = new GridData();
					labelLData.horizontalAlignment = GridData.FILL;
					labelLData.heightHint = 13;
					labelLData.grabExcessHorizontalSpace = true;
					labelLData.grabExcessVerticalSpace = true;
					label = new Label(composite, SWT.LEFT);
					label.setLayoutData(labelLData);
					// Shows the help cursor when the pointer is over the status text.
					label.setCursor(getDisplay().getSystemCursor(SWT.CURSOR_HELP));
					label.setAlignment(SWT.CENTER);
				}
				{
					GridData gcButtonLData = new GridData();
					// Fixed 20x23 size keeps the button square-ish beside the stretching label.
					gcButtonLData.widthHint = 20;
					gcButtonLData.heightHint = 23;
					gcButton = new Button(composite, SWT.NONE);
					gcButton.setLayoutData(gcButtonLData);
					gcButton.setImage(TIcon.TRASH.image());
				}
			}
			
			// Disposing this composite also disposes the controller; the null check and reset mean
			// a second dispose event does nothing.
			addDisposeListener(new DisposeListener() {
				
				public void widgetDisposed(DisposeEvent e) {
					if (controller != null) {
						controller.dispose();
						controller=null;
					}
				}
			});
			this.layout();
		} catch (Exception e) {
		    logger.error("exception error", e);
		    e.printStackTrace();
		    ExceptionHandler.showDialog(e, e.getMessage());
		}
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
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		HeapStatus inst = new HeapStatus(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A size of 0x0 means none was set, so both are packed to preferred size; otherwise
		// computeTrim grows the shell so its client area equals the composite, e.g. 626x100 plus
		// borders and title.
		if(size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Runs the event loop until the user closes the shell, so showGUI blocks until then.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	
	/**
	* Constructor.
	* 
	* @param parent
	* @param style
	*/
	public HeapStatus(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a HeapStatus");
		// initGUI must run before createController so the widgets already exist when the
		// controller starts using the view.
		initGUI();
		createController();
	}

}
