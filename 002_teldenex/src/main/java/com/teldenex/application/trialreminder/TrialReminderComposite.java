/*
 * Builds the trial reminder content from the day count given at construction: a bold welcome line
 * with the product title, a row saying either that the trial has expired or how many days remain,
 * a close and a buy button, and a footer with a feedback link, a telephone label and an email
 * link. The day count picks which labels appear and what the close button says. Every button and
 * link forwards to the controller given through setController, so clicks act only once one is set.
 * Fonts and colours come from SWTResourceManager, with which the panel registers itself.
 */
package com.teldenex.application.trialreminder;

import com.cloudgarden.resource.SWTResourceManager;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

/**
 * Dialog panel displayed as a popup notifying a user the trial is about to
 * expire.
 */
public class TrialReminderComposite extends Composite {

	/**
	 * Set by setController after construction; while it is null every button and link handler
	 * below does nothing.
	 */
	private TrialReminderController controller;

	/**
	 * Zero or below counts as expired: 0 shows the expired text and an Exit button, while 3 shows
	 * the period text, a red " 3" and the days word with a continue button.
	 */
	private int remainingDays;

	private Label expirationLb2;
	private Label expirationLb1;
	private Button buyPFBtn;
	private Label welcomeLb;
	private Label daysLb;
	private Label expiredLb;
	private Composite footerComposite;
	private Link emailLink;
	private Label telephoneLb;
	private Composite contactComposite;
	private Link feedbackLink;
	private Label feedbackLb;
	private Composite feedbackComposite;
	private Button closeBtn;
	private Composite buttonsComposite;
	private Composite remainingDaysComposite;

	private String version;

	/**
	 * 
	 * @param parent
	 * @param style
	 * @param remainingDays
	 */
	public TrialReminderComposite(Composite parent, int style, int remainingDays) {
		super(parent, style);
		SWTResourceManager.registerResourceUser(this);
		// The title is read before initGUI because the welcome line is formatted from it, and
		// initGUI also reads remainingDays, so both assignments must come first.
		this.version = TeldeNex.getCurrentProduct().getTitle();
		this.remainingDays = remainingDays;
		initGUI();
	}

	/**
	 * The dialog creates this panel first and then injects a controller bound to itself.
	 */
	public void setController(TrialReminderController controller) {
		this.controller = controller;
	}

	private void initGUI() {
		try {
			this.setSize(500, 165);

			GridLayout thisLayout = new GridLayout();
			// A single column with equal widths stacks the welcome line, day row, buttons and
			// footer vertically.
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);

			welcomeLb = new Label(this, SWT.NONE);
			GridData welcomeLbLData = new GridData();
			welcomeLbLData.horizontalAlignment = GridData.CENTER;
			welcomeLb.setLayoutData(welcomeLbLData);
			// WelcomeLabel is used as a format string with the title as its only argument, so a
			// literal percent sign in the bundle text must be written as %%.
			welcomeLb.setText(String.format(Messages.WelcomeLabel, version));
			// Style 1 is SWT.BOLD; the day labels below pass 0, SWT.NORMAL.
			welcomeLb.setFont(SWTResourceManager.getFont("Arial", 10, 1, false, false));

			GridData composite1LData = new GridData();
			// A fixed 33 pixel height keeps the row the same size whether it holds the one expired
			// label or the three day labels.
			composite1LData.heightHint = 33;

			composite1LData.grabExcessHorizontalSpace = true;

			composite1LData.horizontalAlignment = GridData.CENTER;
			remainingDaysComposite = new Composite(this, SWT.NONE);
			GridLayout composite1Layout = new GridLayout();
			// Three columns put the period text, count and days word on one line; with zero
			// spacing, the gaps come from the leading spaces added to the count and days texts.
			composite1Layout.numColumns = 3;
			composite1Layout.horizontalSpacing = 0;
			remainingDaysComposite.setLayout(composite1Layout);
			remainingDaysComposite.setLayoutData(composite1LData);

			if (remainingDays <= 0) {
				expiredLb = new Label(remainingDaysComposite, SWT.NONE);
				expiredLb.setText(Messages.ExpirationLabel);
				expiredLb.setFont(SWTResourceManager.getFont("Arial", 9, 0, false, false));
				expiredLb.setForeground(SWTResourceManager.getColor(255, 0, 0));
			} else {

				expirationLb1 = new Label(remainingDaysComposite, SWT.NONE);
				expirationLb1.setText(Messages.ExpirationPeriodLabel);
				GridData expirationLb1LData = new GridData();
				expirationLb1LData.horizontalAlignment = GridData.CENTER;
				expirationLb1.setFont(SWTResourceManager.getFont("Arial", 9, 0, false, false));

				daysLb = new Label(remainingDaysComposite, SWT.NONE);
				// For 5 remaining days the count reads " 5".
				daysLb.setText(" " + remainingDays);
				daysLb.setFont(SWTResourceManager.getFont("Arial", 9, 0, false, false));
				daysLb.setForeground(SWTResourceManager.getColor(255, 0, 0));

				expirationLb2 = new Label(remainingDaysComposite, SWT.NONE);
				expirationLb2.setText(" " + Messages.DaysLabel);
				expirationLb2.setFont(SWTResourceManager.getFont("Arial", 9, 0, false, false));
			}

			GridData composite1LData1 = new GridData();
			composite1LData1.grabExcessHorizontalSpace = true;
			composite1LData1.horizontalAlignment = GridData.CENTER;
			buttonsComposite = new Composite(this, SWT.NONE);
			GridLayout composite1Layout1 = new GridLayout();
			composite1Layout1.makeColumnsEqualWidth = true;
			// Two equal columns: the close button on the left, the buy button on the right.
			composite1Layout1.numColumns = 2;
			buttonsComposite.setLayout(composite1Layout1);
			buttonsComposite.setLayoutData(composite1LData1);
			closeBtn = new Button(buttonsComposite, SWT.PUSH | SWT.CENTER);

			GridData closeBtnLData = new GridData();
			closeBtnLData.horizontalAlignment = GridData.CENTER;
			closeBtn.setLayoutData(closeBtnLData);
			// Only the caption differs between expired and active trials; either way the button
			// closes the dialog through the controller.
			if (remainingDays <= 0) {
				closeBtn.setText(Messages.Exit);
			} else {
				closeBtn.setText(Messages.ContinueTrial);
			}
			closeBtn.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (controller != null) {
						controller.closeDialog();
					}
				}
			});

			buyPFBtn = new Button(buttonsComposite, SWT.PUSH | SWT.CENTER);
			GridData buyPFBtnLData = new GridData();
			buyPFBtnLData.horizontalAlignment = GridData.CENTER;
			buyPFBtn.setLayoutData(buyPFBtnLData);
			buyPFBtn.setText(Messages.BuyPF);

			buyPFBtn.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (controller != null) {
						controller.openPFStore();
					}
				}
			});

			// The footer spans the full width at the bottom, split into feedback on the left and
			// contact details on the right.
			footerComposite = new Composite(this, SWT.NONE);
			GridLayout footerCompositeLayout = new GridLayout();
			footerCompositeLayout.makeColumnsEqualWidth = true;
			footerCompositeLayout.numColumns = 2;
			GridData footerCompositeLData = new GridData();
			footerCompositeLData.grabExcessHorizontalSpace = true;
			footerCompositeLData.horizontalAlignment = GridData.FILL;
			footerCompositeLData.verticalAlignment = GridData.END;
			footerComposite.setLayoutData(footerCompositeLData);
			footerComposite.setLayout(footerCompositeLayout);

			feedbackComposite = new Composite(footerComposite, SWT.NONE);
			GridLayout feedbackCompositeLayout = new GridLayout();
			feedbackCompositeLayout.makeColumnsEqualWidth = true;
			feedbackCompositeLayout.numColumns = 2;
			GridData feedbackCompositeLData = new GridData();
			feedbackCompositeLData.grabExcessHorizontalSpace = true;
			feedbackCompositeLData.verticalAlignment = GridData.END;
			// Grabbing spare height and aligning to END keeps the feedback text level with the
			// bottom of the footer.
			feedbackCompositeLData.grabExcessVerticalSpace = true;
			feedbackComposite.setLayoutData(feedbackCompositeLData);
			feedbackComposite.setLayout(feedbackCompositeLayout);

			feedbackLb = new Label(feedbackComposite, SWT.NONE);
			GridData feedbackLbLData = new GridData();
			feedbackLbLData.verticalAlignment = GridData.END;
			feedbackLb.setText(Messages.FeedbackLabel);

			feedbackLink = new Link(feedbackComposite, SWT.NONE);
			// Link shows text inside anchor markup as a clickable link, and clicking it raises the
			// selection event handled below.
			feedbackLink.setText(Messages.FeedbackLink);

			feedbackLink.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (controller != null) {
						controller.openFeedback();
					}
				}
			});

			contactComposite = new Composite(footerComposite, SWT.NONE);
			GridLayout contactCompositeLayout = new GridLayout();
			// The default single column puts the telephone label above the email link, both
			// aligned to the right.
			contactCompositeLayout.makeColumnsEqualWidth = true;
			GridData contactCompositeLData = new GridData();
			contactCompositeLData.verticalAlignment = GridData.FILL;
			contactCompositeLData.horizontalAlignment = GridData.END;
			contactComposite.setLayoutData(contactCompositeLData);
			contactComposite.setLayout(contactCompositeLayout);

			telephoneLb = new Label(contactComposite, SWT.NONE);
			GridData telephoneLbLData = new GridData();
			telephoneLbLData.horizontalAlignment = GridData.END;
			telephoneLb.setLayoutData(telephoneLbLData);
			telephoneLb.setText(Messages.TelephoneLabel);

			emailLink = new Link(contactComposite, SWT.NONE);
			GridData emailLinkLData = new GridData();
			emailLinkLData.horizontalAlignment = GridData.END;
			emailLink.setLayoutData(emailLinkLData);
			emailLink.setText(Messages.EmailLink);
			emailLink.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (controller != null) {
						controller.contactSupport();
					}
				}
			});

		} catch (Exception e) {
			// Any failure stops the build at that point, leaving only the widgets made so far, and
			// the stack trace goes to standard error.
			e.printStackTrace();
		}
	}

	@Override
	public void dispose() {
		super.dispose();
	}
}
