/*
 * Performs the trial reminder's actions: closing its dialog, or handing a fixed web or mail
 * address to Program.launch, which opens it with whatever program the operating system associates
 * with it.
 */
package com.teldenex.application.trialreminder;

import org.eclipse.swt.program.Program;

/**
 * Controller class of TrialReminder view.
 */
public class TrialReminderController {

	private final TrialReminderDialog view;

	/**
	 * 
	 * @param view
	 */
	public TrialReminderController(TrialReminderDialog view) {
		this.view = view;
	}

	public void closeDialog() {
		if (view != null) {
			view.close();
		}
	}

	public void openPFStore() {
		Program.launch("http://www.vendor.example/customer/request_quote.php");
	}
	
	public void openFeedback() {
		Program.launch("http://www.vendor.example/");
	}

	public void contactSupport() {
		Program.launch("mailto:support@vendor.example");
	}
}
