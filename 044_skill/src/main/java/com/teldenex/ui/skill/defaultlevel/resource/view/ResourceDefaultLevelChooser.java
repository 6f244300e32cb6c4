/*
 * Builds a one-row SWT composite with an icon, two labels and a read-only level combo. It then
 * hands the combo to a ResourceDefaultLevelChooserController, which does all loading and saving,
 * and forwards setModel and getModel to it. Disposal detaches the controller from the event
 * dispatcher, both through dispose and through a dispose listener, and the controller's own flag
 * makes the second call do nothing. The static showGUI opens the chooser alone in a shell with its
 * own event loop.
 */
package com.teldenex.ui.skill.defaultlevel.resource.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.skill.defaultlevel.resource.controller.IResourceDefaultLevelChooserController;
import com.teldenex.ui.skill.defaultlevel.resource.controller.ResourceDefaultLevelChooserController;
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
 * The Class ResourceDefaultLevelChooser.
 */
public class ResourceDefaultLevelChooser extends Composite implements
		IResourceDefaultLevelChooser {

	private static final Logger logger = Logger
			.getLogger(ResourceDefaultLevelChooser.class);

	private Label defaultValueLabel;
	private Label resourcesIconLabel;
	private Label resourcesLabel;
	private ComboViewer valueCombo;

	private IResourceDefaultLevelChooserController controller;

	/**
	 * Creates the view.
	 * 
	 * @return the iresource default level chooser view
	 */
	private IResourceDefaultLevelChooserView createView() {
		// The anonymous view reads valueCombo on each call, so it returns whatever the field holds
		// at that time.
		return new IResourceDefaultLevelChooserView() {

			@Override
			public ComboViewer getValueCombo() {
				return valueCombo;
			}
		};
	}

	/**
	 * Creates the controller.
	 */
	private void createController() {
		logger.info("creates the controller");
		// Must run after initGUI. The controller sets up the combo in its constructor and skips
		// that step if valueCombo is still null.
		controller = new ResourceDefaultLevelChooserController(createView());
	}

	/**
	 * Inits the gui.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			// Four columns put the icon, both labels and the combo on one row.
			thisLayout.numColumns = 4;
			this.setLayout(thisLayout);
			this.setSize(399, 43);
			{
				resourcesIconLabel = new Label(this, SWT.NONE);
				resourcesIconLabel.setImage(TIcon.RESOURCE_GIF.image());
			}
			{
				resourcesLabel = new Label(this, SWT.NONE);
				GridData resourcesLabelLData = new GridData();
				resourcesLabelLData.widthHint = 90;
				resourcesLabelLData.heightHint = 13;
				resourcesLabel.setLayoutData(resourcesLabelLData);
				resourcesLabel.setText(LevelManagerDic.RESOURCES_DEFAULT_TAB_NAME);
			}
			{
				defaultValueLabel = new Label(this, SWT.RIGHT);
				GridData defaultValueLabelLData = new GridData();
				defaultValueLabelLData.widthHint = 40;
				defaultValueLabelLData.heightHint = 13;
				defaultValueLabel.setLayoutData(defaultValueLabelLData);
				defaultValueLabel.setText(LevelManagerDic.RESOURCES_DEFAULT_VALUE);
			}
			{
				GridData valueComboLData = new GridData();
				valueComboLData.widthHint = 92;
				valueComboLData.heightHint = 21;
				// READ_ONLY stops the user from typing text, so every selection is one of the
				// supplied levels.
				valueCombo = new ComboViewer(this, SWT.READ_ONLY);
				valueCombo.getControl().setBackground(TColor.WHITE.color());
				valueCombo.getControl().setLayoutData(valueComboLData);
				valueCombo.getControl().setToolTipText(LevelManagerDic.RESOURCES_DEFAULT_VALUE_TOOLTIPTEXT);
			}
			layout();

		} catch (Exception e) {
			// A failure while building the widgets is shown and logged, not thrown. The
			// constructor still creates the controller afterwards, possibly with a null combo.
			ExceptionHandler.showDialog(e, e.getMessage());
			logger.error("exception error", e);
			e.printStackTrace();
		}

	}

	/**
	 * Instantiates a new resource default level chooser.
	 * 
	 * @param parent
	 *            the parent
	 * @param style
	 *            the style
	 */
	public ResourceDefaultLevelChooser(Composite parent, int style) {
		super(parent, style);
		logger.info("creates a ResourceDefaultLevelChooser");
		initGUI();
		createController();

		// Covers disposal through the parent, where this composite's dispose may not be called
		// directly. The double unregister that follows a direct dispose does nothing the second
		// time.
		addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (controller != null) {
					controller.unregister();
				}
			}
		});
	}

	@Override
	public void dispose() {
		// Skips the controller when already disposed, so a repeated dispose call goes straight to
		// the superclass.
		if (isDisposed() == false && controller != null) {
			controller.unregister();
		}
		super.dispose();
	}

	/**
	 * The main method.
	 * 
	 * @param args
	 *            the arguments
	 */
	public static void main(String[] args) {
		showGUI();
	}

	/**
	 * Show gui.
	 */
	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		ResourceDefaultLevelChooser inst = new ResourceDefaultLevelChooser(
				shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means none was set, so both widgets are packed. Here initGUI sets 399 by 43,
		// so the shell is sized to that plus its trim.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Dispatches events until the shell is closed, sleeping when none are pending.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	@Override
	public void setModel(ILevelManagerModel model) {
		// The constructor always creates the controller before the composite can be used, so it is
		// not null here.
		controller.setModel(model);
	}

	@Override
	public ILevelManagerModel getModel() {
		return controller.getModel();
	}
}
