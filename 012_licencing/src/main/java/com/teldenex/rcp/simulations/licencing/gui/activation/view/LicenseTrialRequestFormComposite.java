/*
 * Wraps LicenseTrialRequestForm in a single-column page: the form on top, then a send button, then
 * four help labels. The send button stays disabled until enableSendBtn(true), and clicking it asks
 * the controller to request a serial. Clicking the last label opens a mail client. The field
 * getters delegate to the inner form and fall back to "" or null once the form is gone.
 * setController hands one controller to both this composite and the inner form, so button clicks
 * and field edits reach the same object.
 */
package com.teldenex.rcp.simulations.licencing.gui.activation.view;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.licencing.gui.activation.controller.LicenseTrialRequestController;
import com.teldenex.rcp.simulations.licencing.gui.activation.model.Country;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class LicenseTrialRequestFormComposite extends Composite {
	private LicenseTrialRequestController	controller;
	private LicenseTrialRequestForm			formComposite;
	private Label							nothingHappens4Label;
	private Label							nothingHappens2Label;
	private Label							nothingHappens3Label;
	private Label							nothingHappens1Label;
	private Button							sendBtn;

	public LicenseTrialRequestFormComposite(final Composite parent, final int style) {
		super(parent, style);
		SWTResourceManager.registerResourceUser(this);
		initGUI();
	}

	private void initGUI() {
		try {
			final GridLayout thisLayout = new GridLayout();
			// GridLayout defaults to one column, so each child below gets its own row, in creation
			// order.
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);

			GridData formCompositeLData = null;
			formCompositeLData = new GridData();
			formCompositeLData.verticalAlignment = GridData.FILL;
			formCompositeLData.horizontalAlignment = GridData.FILL;
			// The form and the send button both grab extra vertical space, so leftover height is
			// shared between their two rows.
			formCompositeLData.grabExcessVerticalSpace = true;
			formCompositeLData.grabExcessHorizontalSpace = true;
			this.formComposite = new LicenseTrialRequestForm(this, SWT.NONE);
			this.formComposite.setLayoutData(formCompositeLData);

			GridData sendBtnLData = null;
			this.sendBtn = new Button(this, SWT.PUSH | SWT.CENTER);
			sendBtnLData = new GridData();
			sendBtnLData.horizontalAlignment = GridData.END;
			sendBtnLData.grabExcessVerticalSpace = true;
			sendBtnLData.verticalAlignment = GridData.BEGINNING;
			this.sendBtn.setLayoutData(sendBtnLData);
			this.sendBtn.setText(Messages.LicenseTrialRequestFormComposite_0);
			// The button starts disabled, and only enableSendBtn turns it on.
			this.sendBtn.setEnabled(false);
			this.sendBtn.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					// A click before setController does nothing.
					if (LicenseTrialRequestFormComposite.this.controller != null) {
						LicenseTrialRequestFormComposite.this.controller.requestSerial();
					}
				}

			});

			this.nothingHappens1Label = new Label(this, SWT.NONE);
			this.nothingHappens1Label.setFont(SWTResourceManager.getFont("Tahoma", 10, 1, false, false)); //$NON-NLS-1$
			final GridData nothingHappensLabelLData = new GridData();
			nothingHappensLabelLData.verticalAlignment = GridData.BEGINNING;
			this.nothingHappens1Label.setLayoutData(nothingHappensLabelLData);
			this.nothingHappens1Label.setText(Messages.Licensing_NothingHappens1);

			this.nothingHappens2Label = new Label(this, SWT.NONE);
			final GridData nothingHappens2LabelLData = new GridData();
			nothingHappens2LabelLData.verticalAlignment = GridData.BEGINNING;
			this.nothingHappens2Label.setLayoutData(nothingHappens2LabelLData);
			this.nothingHappens2Label.setText(Messages.Licensing_NothingHappens2);

			this.nothingHappens3Label = new Label(this, SWT.NONE);
			final GridData nothingHappens3LabelLData = new GridData();
			nothingHappens3LabelLData.verticalAlignment = GridData.BEGINNING;
			this.nothingHappens3Label.setLayoutData(nothingHappens3LabelLData);
			this.nothingHappens3Label.setText(Messages.Licensing_NothingHappens3);

			this.nothingHappens4Label = new Label(this, SWT.NONE);
			final GridData Licensing_NothingHappens4LData = new GridData();
			Licensing_NothingHappens4LData.verticalAlignment = GridData.BEGINNING;
			this.nothingHappens4Label.setLayoutData(Licensing_NothingHappens4LData);
			// The product code name is upper-cased before the comparison, so any casing of the
			// fixed name selects the alternative text. A null product or code name throws here,
			// and the outer catch then skips the remaining setup, including the final sizing.
			if (TeldeNex.getCurrentProduct().getCodeName().toUpperCase().equals("VEGA")) {
				this.nothingHappens4Label.setText(Messages.Licensing_NothingHappens5);
			} else {
				this.nothingHappens4Label.setText(Messages.Licensing_NothingHappens4);
			}
			this.nothingHappens4Label.setFont(SWTResourceManager.getFont("Segoe UI", 9, 0, false, true)); // $NON-NLS-1$
			this.nothingHappens4Label.setForeground(TColor.BLUE.color());
			this.nothingHappens4Label.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseUp(final MouseEvent e) {
					try {
						// The mailto address is always built from Licensing_NothingHappens4, even
						// when the label shows the alternative text. The three-argument URI
						// constructor quotes any characters that are illegal in a URI. Only the
						// two checked exceptions are caught, and they are only printed.
						Desktop.getDesktop().mail(new URI("mailto", Messages.Licensing_NothingHappens4, null)); //$NON-NLS-1$
					} catch (final IOException e1) {
						e1.printStackTrace();
					} catch (final URISyntaxException e1) {
						e1.printStackTrace();
					}
				}

			});

			this.pack();
			// The fixed 590 by 202 size replaces the packed size computed on the line above.
			this.setSize(590, 202);
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}

	public String getFirstName() {
		// The same disposal guard is used in every delegating getter, so once this composite's
		// child is gone the callers get "" or null instead of an exception.
		if (this.formComposite != null && !this.formComposite.isDisposed()) {
			return this.formComposite.getFirstName();
		}
		return ""; //$NON-NLS-1$
	}

	public String getLastName() {
		if (this.formComposite != null && !this.formComposite.isDisposed()) {
			return this.formComposite.getLastName();
		}
		return ""; //$NON-NLS-1$
	}

	public Country getCountry() {
		if (this.formComposite != null && !this.formComposite.isDisposed()) {
			return this.formComposite.getCountry();
		}
		return null;
	}

	public String getCompany() {
		if (this.formComposite != null && !this.formComposite.isDisposed()) {
			return this.formComposite.getCompany();
		}
		return ""; //$NON-NLS-1$
	}

	public String getEmail() {
		if (this.formComposite != null && !this.formComposite.isDisposed()) {
			return this.formComposite.getEmail();
		}
		return ""; //$NON-NLS-1$
	}

	public String getPhone() {
		if (this.formComposite != null && !this.formComposite.isDisposed()) {
			return this.formComposite.getPhone();
		}
		return ""; //$NON-NLS-1$
	}

	/**
	 * @param controller the controller to set
	 */
	public void setController(final LicenseTrialRequestController controller) {
		// Requires initGUI to have created the form; if it failed before that, the next line
		// throws NullPointerException.
		this.controller = controller;
		this.formComposite.setController(controller);
	}

	public void enableSendBtn(final boolean enable) {
		// A disposed or missing button is ignored, so callers may invoke this after the page is
		// closed.
		if (this.sendBtn != null && !this.sendBtn.isDisposed()) {
			this.sendBtn.setEnabled(enable);
		}
	}

	/**
	 * Gives callers direct access to the first help label widget.
	 */
	public Label getNothingHappens1Label() {
		return nothingHappens1Label;
	}
}
