/*
 * Modal title-area dialog that shows the current licence in a table and offers install,
 * deactivate, EULA and close buttons, acting as the view in a model-view-controller trio. JFace
 * builds the dialog area before the button bar, so the model made in createDialogArea exists when
 * createButtonsForButtonBar hands it to setModel. On first use, setModel creates the controller.
 * The other methods are the view operations: filling the table, wiring button listeners, enabling
 * deactivation, asking and informing the user, and closing. A licence change reported through
 * onLicenseChanged makes closing restart the workbench.
 */
package com.teldenex.rcp.simulations.licencing.dialogs;

import com.teldenex.rcp.simulations.licencing.gui.info.controller.ILicenseInfoListener;
import com.teldenex.rcp.simulations.licencing.gui.info.controller.LicenseInfoController;
import com.teldenex.rcp.simulations.licencing.gui.info.model.ILicenseInfoModel;
import com.teldenex.rcp.simulations.licencing.gui.info.model.LicenseInfoModel;
import com.teldenex.rcp.simulations.licencing.gui.info.view.ILicenseInfoView;
import com.teldenex.rcp.simulations.licencing.gui.info.view.LicenseInfoComposite;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.IInputProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Dialog used to show the status of current license
 *
 */

public class LicenceStatusDialog extends TitleAreaDialog implements ILicenseInfoView{

	// Used to show log messages
	public static final Logger logger = Logger.getLogger(LicenceStatusDialog.class);

	// UI
	private Button closeButton;
	private Button eulaButton;
	private Button deactivateLicenseButton;
	private Button installNewLicenseButton;
	private LicenseInfoComposite composite;

	// MVC
	private LicenseInfoController controller;
	/**
	 * Set by onLicenseChanged and read by closeView to decide whether to restart the workbench.
	 */
	private boolean licenseChanged = false;
	LicenseInfoModel model;
	private ILicenseInfoListener listener;

	/**
	 * Constructor
	 */
	public LicenceStatusDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite container = (Composite) super.createDialogArea(parent);

		composite = new LicenseInfoComposite(container, SWT.NONE);
		model = new LicenseInfoModel();
		return container;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		installNewLicenseButton = new Button(parent, SWT.PUSH);

		installNewLicenseButton.setText(Messages.LicenseStatus_Install);
		GridLayout ly = (GridLayout) parent.getLayout();
		// Each button made directly with new Button needs one more grid column added by hand;
		// createButton below adds its own column.
		ly.numColumns++;
		// button data identifies the action for the controller
		installNewLicenseButton.setData(3);
		
		deactivateLicenseButton = new Button(parent, SWT.PUSH);
		deactivateLicenseButton.setText(Messages.LicenseStatus_Deactivate);
		deactivateLicenseButton.setData(2);
		ly.numColumns++;
		
		eulaButton = new Button(parent, SWT.PUSH);
		eulaButton.setText(Messages.LicenseStatus_ShowEULA);
		eulaButton.setData(1);
		ly.numColumns++;
		
		// Made with createButton as the default button, so Enter selects it, using 4 both as the
		// button id and as its controller data.
		closeButton = createButton(parent, 4, Messages.LicenseStatus_Close, true);
		closeButton.setData(4);
		ly.makeColumnsEqualWidth = false;
		parent.layout(true);

		// Runs last so that the buttons and the table already exist when the controller is
		// created.
		setModel(model);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(700, 375);
	}

	public void setOwner(String owner) {
	}

	public void setUntil(String until) {
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.LicenseStatus_Status);
	};

	/**
	 * 
	 * @param contentProvider
	 * @param labelProvider
	 * @param inputProvider
	 */
	public void assignContent(IContentProvider contentProvider, ITableLabelProvider labelProvider,
	 IInputProvider inputProvider) {
		// Needs the composite from createDialogArea. Without a licence there is no content to show.
		if (contentProvider == null) {
			// Shown in the title area; the table gets no providers and stays empty.
			setErrorMessage(Messages.LicenseStatus_NoLicence);
			return;
		}
		logger.info("Content Provider: "+contentProvider.getClass()+" LabelProvider:"+labelProvider.getClass());
		composite.getTableViewerLicenseInfo().setContentProvider(contentProvider);
		composite.getTableViewerLicenseInfo().setLabelProvider(labelProvider);
		// The input is read once here; later licence changes appear only after assignContent is
		// called again, since refresh reuses this input.
		composite.getTableViewerLicenseInfo().setInput(inputProvider.getInput());
		composite.getTableViewerLicenseInfo().refresh();
	}

	
	
	/**
	 * 
	 * @param listener
	 */
	public void assignInfoButtonsListener(SelectionListener listener) {
		// Callable only after createButtonsForButtonBar, since the button fields are null until
		// then.
		installNewLicenseButton.addSelectionListener(listener);
		deactivateLicenseButton.addSelectionListener(listener);
		eulaButton.addSelectionListener(listener);
		closeButton.addSelectionListener(listener);
	}

	/**
	 * 
	 * @param enable
	 */
	public void enableLicenseDeactivation(boolean enable) {
		deactivateLicenseButton.setEnabled(enable);
	}

	public void updateView() {
		composite.getTableViewerLicenseInfo().refresh();
	}
	@Override
	public void setModel(ILicenseInfoModel model) {
		if (controller == null)
			createController(model);
		else
			controller.setModel(model);
	}

	private void createController(ILicenseInfoModel model) {
		controller = new LicenseInfoController(this, model);
	}
	
	@Override
	public void closeView() {
		close();
		// Restart happens only if a licence change was reported while the dialog was open.
		if (licenseChanged) {
			PlatformUI.getWorkbench().restart();
		}
	}
	
	@Override
	public void onLicenseChanged() {
		this.licenseChanged = true;
	}
	

	@Override
	public boolean requestLicenseRenewalConfirmation() {
		// Returns true only when the user picks Yes; any other result gives false.
		MessageBox mb = new MessageBox(getShell(), SWT.ICON_WARNING | SWT.YES | SWT.NO);
		mb.setMessage(Messages.LicenseStatus_Continue);
		mb.setText(Messages.LicenseStatus_Request);
		if (mb.open() == SWT.YES)
			return true;
		else
			return false;
	}
	@Override
	public Shell getModalShell() {
		// Builds a new child shell of the dialog's shell on each call rather than returning the
		// dialog's own shell.
		return (new Shell(getShell()));
	}
	
	@Override
	public void showModalMessage(String title, String msg) {
		MessageBox  mb=new MessageBox (getShell(),SWT.ICON_INFORMATION|SWT.OK);
		mb.setText (title);
		mb.setMessage (msg);
		mb.open();		
	}
	
	@Override
	public void setImage(Image image) {
		this.setTitleImage(image);
		
	}
	@Override
	public void setViewListener(ILicenseInfoListener listener) {
		 this.listener=listener;
		 // The listener is also passed to the table composite, so the composite must already
		 // exist.
		 composite.setListener(listener);
	}
	
} // LicenceStatusDialog
