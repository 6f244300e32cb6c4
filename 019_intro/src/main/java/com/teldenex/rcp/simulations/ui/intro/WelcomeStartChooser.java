/*
 * An SWT composite with a header row that holds a home tool item and a bold title, wired to a
 * controller that handles the home click. The constructor builds the widgets first and creates the
 * controller second, because the controller is handed a view that returns this composite and the
 * home item. The controller is released at most once, whether the widget is disposed directly or
 * through its parent.
 */
package com.teldenex.rcp.simulations.ui.intro;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.intro.controller.WelcomeStartChooserController;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class WelcomeStartChooser extends org.eclipse.swt.widgets.Composite {

	private static final Logger logger = Logger.getLogger(WelcomeStartChooser.class);

	private ToolBar toolBar;
	private ToolItem homeToolItem;
	private Composite toolBarComposite;
	private Label titleLabel;

	private WelcomeStartChooserController controller;

	/**
	 * Lets the anonymous view return the enclosing composite, where a plain this would mean the
	 * anonymous class.
	 */
	private Composite getThis() {
		return this;
	}

	/**
	 * The view reads homeToolItem on each call, and it is created only after initGUI, so the item
	 * already exists.
	 */
	private IWelcomeStartChooserView createView() {
		return new IWelcomeStartChooserView() {
			public Composite getParent() {
				return getThis();
			}

			public ToolItem getHomeToolItem() {
				return homeToolItem;
			}
		};
	}

	private void createController() {
		logger.info("creates the controller");
		controller = new WelcomeStartChooserController(createView());
		// The listener covers disposal through the parent, which does not call the dispose
		// override below; clearing the field stops the controller from being disposed twice.
		addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				if (controller != null) {
					controller.dispose();
					controller = null;
				}
			}
		});
	}

	private void initGUI() {
		try {
			logger.info("initGUI");

			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			this.setSize(800, 800);
			this.setBackgroundMode(SWT.INHERIT_DEFAULT);
			this.setBackground(TColor.GRAY_L5.color());

			toolBarComposite = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
			GridLayout toolBarCompositeLayout = new GridLayout();
			toolBarCompositeLayout.marginHeight = 0;
			toolBarCompositeLayout.marginWidth = 0;
			// Two columns put the toolbar and the title side by side, with the title taking the
			// extra width.
			toolBarCompositeLayout.numColumns = 2;
			GridData toolBarCompositeLData = new GridData();
			toolBarCompositeLData.horizontalAlignment = GridData.FILL;
			toolBarCompositeLData.grabExcessHorizontalSpace = true;
			toolBarComposite.setLayoutData(toolBarCompositeLData);
			toolBarComposite.setLayout(toolBarCompositeLayout);

			GridData toolBarLData = new GridData();
			toolBar = new ToolBar(toolBarComposite, SWT.NONE);
			toolBar.setLayoutData(toolBarLData);

			homeToolItem = new ToolItem(toolBar, SWT.NONE);
			homeToolItem.setImage(TIcon.HOME.image());
			homeToolItem.setText(WelcomeIntroDic.TOOL_ITEM_HOME);
			homeToolItem.setToolTipText(WelcomeIntroDic.TAB_WELCOME_NAME_TOOLTIPTEXT);
			homeToolItem.addListener(SWT.Selection, new Listener() {
				public void handleEvent(Event event) {
					// Skips the call once the controller has been released.
					if (controller != null) {
						controller.showNewWelcome();
					}
				}
			});

			titleLabel = new org.eclipse.swt.widgets.Label(toolBarComposite, SWT.NONE);
			GridData titleLabelLData = new GridData();
			titleLabelLData.horizontalAlignment = GridData.FILL;
			titleLabelLData.grabExcessHorizontalSpace = true;
			titleLabel.setLayoutData(titleLabelLData);
			titleLabel.setText(WelcomeIntroDic.TAB_WELCOME_NAME);
			titleLabel.setFont(TFont.BOLD.font());

			this.layout();
		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	public WelcomeStartChooser(org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, style);
		logger.info("creates a WelcomeStartChooser");
		initGUI();
		createController();
	}

	/**
	 * Releases the controller before the widget tree goes away, and clears the field so the
	 * dispose listener does not release it again.
	 */
	@Override
	public void dispose() {
		if (controller != null) {
			controller.dispose();
			controller = null;
		}
		super.dispose();
	}

}
