package com.teldenex.rcp.simulations.status.monitoring.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.status.monitoring.actions.OpenMonitorAction;
import com.teldenex.rcp.simulations.ui.actions.common.Messages;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * The Class MonitoringStateComposite indicates if simulations locks are made by other
 * people or not
 * 
 * 
 */
public class MonitoringStateComposite extends Composite {

	/** The inner composite. */
	private Composite innerComposite;

	/** The detail button. */
	private Button detailButton;
	
	/** The OpenMonitoring action. */	
	protected OpenMonitorAction openMonitoringAction;
	
	/**
	 * Instantiates a new state composite.
	 * 
	 * @param parent
	 *            the parent
	 * @param style
	 *            the style
	 */
	public MonitoringStateComposite(Composite parent, int style) {
		super(parent, style);
		// initGUI must run first because addListeners uses detailButton. If initGUI fails before
		// creating the button, the exception is swallowed and addListeners then throws a
		// NullPointerException.
		initGUI();
		addListeners();
	}

	/**
	 * Adds the SWT listeners.
	 */
	private void addListeners() {
		detailButton.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The connection is checked again on every click, not once at creation.
				if(isDBConnectionOk()){ //open the simulation
					// The action is created on the first successful click and reused afterwards.
					if(openMonitoringAction==null){
						openMonitoringAction = new OpenMonitorAction();
					}
					openMonitoringAction.run();
				} else {                //show a message indicating we can't open the simulation (because of a data base connexion issue)
					MessageDialog.openError(getShell(), Messages.OpenMainEditor_connection_error_title, Messages.OpenMainEditor_db_connection_error_msg);
				}
				
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				// Default selection, such as pressing Enter, behaves exactly like a click.
				widgetSelected(e);
			}
		});
	}
	
	/**
	 * @return true is a connexion to the data base is OK
	 * And return false by default
	 */
	private boolean isDBConnectionOk(){
		// Only a true result from checkPersistence gives true. Any exception thrown by the check
		// counts as no connection.
		try {
			if (!CurrentUser.getInstance().checkPersistence()) {
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Inits the ui.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.marginWidth = 0;
			thisLayout.marginHeight = 0;
			// Forces child widgets to take this composite's background.
			this.setBackgroundMode(SWT.INHERIT_FORCE);
			this.setSize(76, 40);
			this.setLayout(thisLayout);
			{
				innerComposite = new Composite(this, SWT.BORDER);
				innerComposite.setBackground(TColor.WHITE.color());
				GridLayout compositeLayout = new GridLayout();
				compositeLayout.numColumns = 4;
				compositeLayout.marginWidth = 0;
				compositeLayout.marginHeight = 0;
				compositeLayout.marginLeft = 2;
				compositeLayout.marginRight = 2;
				GridData compositeLData = new GridData();
				compositeLData.grabExcessVerticalSpace = true;
				compositeLData.verticalAlignment = GridData.BEGINNING;
				// A width of 76 matches the setSize above. The button's 72 plus the 2-pixel left
				// and right margins also makes 76.
				compositeLData.widthHint = 76;
				compositeLData.heightHint = 20;
				innerComposite.setLayoutData(compositeLData);
				innerComposite.setLayout(compositeLayout);
				{
					detailButton = new Button(innerComposite, SWT.PUSH
							| SWT.CENTER);
					GridData detailButtonLData = new GridData();
					detailButtonLData.widthHint = 72;
					detailButtonLData.heightHint = 18;
					detailButton.setLayoutData(detailButtonLData);
					detailButton.setText(Messages.MonitoringStateComposite_monitoring_button_label);
					
				}
			}
			this.layout();
		} catch (Exception e) {
			// Errors while building are printed and swallowed, which can leave the composite
			// partly built.
			e.printStackTrace();
		}
	}
}
