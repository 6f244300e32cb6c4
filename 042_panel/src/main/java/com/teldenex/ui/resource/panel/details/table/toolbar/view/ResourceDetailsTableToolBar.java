/*
 * Builds a one-row strip with a read-only current-resource text field, a toolbar holding
 * attributes, refresh and help items, and a help-video button, then hands those widgets to a
 * ResourceDetailsTableToolBarController. The constructor fills the widget fields in initGUI first
 * and only then creates the controller, giving it an anonymous view whose getters read the fields
 * at call time. Each public interface method forwards to that controller, so this composite keeps
 * no state beyond its widgets. A main method opens it alone in a shell.
 */
package com.teldenex.ui.resource.panel.details.table.toolbar.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItem;
import com.teldenex.rcp.simulations.commons.widgets.OptionsToolItemImages;
import com.teldenex.rcp.simulations.ui.ressources.ResourceDetailsDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.resource.panel.details.table.controller.IResourceDetailsTableController;
import com.teldenex.ui.resource.panel.details.table.toolbar.controller.IResourceDetailsTableToolBarController;
import com.teldenex.ui.resource.panel.details.table.toolbar.controller.ResourceDetailsTableToolBarController;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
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
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ResourceDetailsTableToolBar extends Composite implements IResourceDetailsTableToolBar {
	
	// -------- Log4j -------
	
	private static final Logger logger = Logger.getLogger(ResourceDetailsTableToolBar.class);
	
	// ------- UI components ------------------
	
	private ToolBar toolBar;

	private OptionsToolItem attributesToolItem;
	
	private ToolItem refreshToolItem;
	
	private ToolItem helpToolItem;

	private Label currentResourceLabel;

	private Text currentResourceText;

	// ---------- Controller ---------------------
	
	private IResourceDetailsTableToolBarController controller;
	
	// ------------- Top Menu --------------------------------

	private HelpVideoSWTButton helpVideoButton;
	
	// ------------------ UI Components ----------------------------
	
	private IResourceDetailsTableToolBarView createView() {
		
		// The anonymous view returns the current field values on each call, not copies taken here,
		// so any getter returns null for a widget that initGUI did not reach.
		IResourceDetailsTableToolBarView view = new IResourceDetailsTableToolBarView() {

			@Override
			public ToolItem getHelpToolItem() {
				return helpToolItem;
			}

			@Override
			public Label getCurrentResourceLabel() {
				return currentResourceLabel;
			}

			@Override
			public OptionsToolItem getAttributesToolItem() {
				return attributesToolItem;
			}

			@Override
			public ToolItem getRefreshToolItem() {
				return refreshToolItem;
			}

			@Override
			public Text getCurrentResourceText() {
				return currentResourceText;
			}
			
		};
		return view;
	}
	
	private void createController() {
		logger.info("creates the controller");
		// Runs after initGUI in the constructor, so the controller is built against widgets that
		// already exist; every interface method below goes through this field.
		this.controller = new ResourceDetailsTableToolBarController(createView());		
	}
	
	private void initGUI() {
		try {						
			
			logger.info("initGUI");
			
            GridLayout gridLayout = new GridLayout();
            gridLayout.marginHeight = 0;
            gridLayout.marginWidth = 0;
            // Four columns place the four direct children (label, text, toolbar, help-video
            // button) side by side in one row; a fifth child would wrap to a second row.
            gridLayout.numColumns = 4;
            this.setLayout(gridLayout);
            // A nonzero preset size makes showGUI take its computeTrim branch instead of packing.
            this.setSize(489, 287);
            
            this.currentResourceLabel = new Label(this, SWT.NONE);
            this.currentResourceLabel.setText(ResourceDetailsDic.RESOURCE_CURRENT_LABEL);

            this.currentResourceText = new Text(this, SWT.BORDER);
            GridData gridData = new GridData();
            gridData.horizontalAlignment = GridData.CENTER;
            gridData.widthHint = 150;
            // The fixed 150 by 13 hint keeps the field's size stable whatever resource name it
            // later shows.
            gridData.heightHint = 13;
            this.currentResourceText.setLayoutData(gridData);
            // The field only displays the selection and starts with the no-selection text both as
            // content and as tooltip.
            this.currentResourceText.setEditable(false);
            this.currentResourceText.setText(ResourceDetailsDic.NO_SELECTION);
            this.currentResourceText.setToolTipText(ResourceDetailsDic.NO_SELECTION);
            this.currentResourceText.setBackground(TColor.RESOURCES_SELECTION_THEME.color());
            
            // Create attributes ToolItem
            toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
            // Attributes, refresh, separator and help items are added in this order, which is
            // their left-to-right order on the flat horizontal toolbar.
            this.attributesToolItem = new OptionsToolItem(toolBar, SWT.NONE);
            this.attributesToolItem.setImages(
            	new OptionsToolItemImages(TIcon.ATTRIBUTES_PNG.image(), TIcon.ATTRIBUTES2_PNG.image())
            );
            
            this.attributesToolItem.setToolTipText(ResourceDetailsDic.TOOLBAR_ATTRIBUTES_TOOLTIPTEXT);
            
            this.refreshToolItem = new ToolItem(toolBar, SWT.NONE);
            this.refreshToolItem.setImage(TIcon.REFRESH_PNG.image());
            this.refreshToolItem.setToolTipText(ResourceDetailsDic.ACTION_REFRESH_VIEW);
            
            new ToolItem(toolBar, SWT.SEPARATOR);
            
            this.helpToolItem = new ToolItem(toolBar, SWT.NONE);
    		this.helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE, "");
            
            this.layout();

 		} catch (Exception e) {
			// A failure while building is logged, printed and shown in a dialog, and the
			// constructor still goes on to create the controller with whatever widgets were
			// assigned before it.
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	public ResourceDetailsTableToolBar(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a ResourceDetailsTableToolBar");
		this.initGUI();
		this.createController();
	}

	public static void main(String[] args) {
		showGUI();
	}
	
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		ResourceDetailsTableToolBar resourceDetailsTableToolBar = new ResourceDetailsTableToolBar(shell, SWT.NULL);
		
		Point size = resourceDetailsTableToolBar.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// With the 489 by 287 set in initGUI, the else branch runs and sizes the shell to that
		// client area plus its trim; packing happens only when no size was set.
		if(size.x == 0 && size.y == 0) {
			resourceDetailsTableToolBar.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Runs the event loop until the shell is closed, sleeping whenever no event is pending.
		while (!shell.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		shell.dispose();
	}
	
	// -------------- IUpdatable Interface -----------------
	
	@Override
	public void refreshUI() {
		this.controller.refreshUI();
	}

	// ----------------- IResourceDetailsTableToolBar Interface --------------------
	
	@Override
	public void setController(IResourceDetailsTableController controller) {
		// The table controller is stored by this toolbar's controller rather than here, and
		// getController reads it back from there.
		this.controller.setController(controller);
	}

	@Override
	public IResourceDetailsTableController getController() {
		return this.controller.getController();
	}
	
}
