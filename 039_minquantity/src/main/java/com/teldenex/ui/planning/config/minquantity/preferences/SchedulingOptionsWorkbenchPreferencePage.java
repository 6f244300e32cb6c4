/*
 * Provides a workbench preference page for editing the business-wide minimum allocation quantity
 * in days or hours. createContents builds a label, a number field and a unit label, creates an
 * event listener, and enables editing only when a data source is open and the current user passes
 * isValidUser. Apply, OK and Restore Defaults repeat those checks before storeValue converts the
 * text to milliseconds and writes BusinessPreference.MIN_ALLOCATION_QUANTITY. While the page
 * exists, preference refresh and login events reload the field and unit label; disposing the
 * page's composite unregisters that listener.
 */
package com.teldenex.ui.planning.config.minquantity.preferences;

import com.teldenex.biz.prefs.BusinessPreference;
import com.teldenex.commons.enums.UserRole;
import com.teldenex.commons.enums.user.Privilege;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleVerifyListener;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.SystemEvent;
import com.teldenex.rcp.simulations.model.event.SystemEventListener;
import com.teldenex.rcp.simulations.model.services.CurrentUser;
import com.teldenex.rcp.simulations.model.services.user.User;
import com.teldenex.ui.commons.data.CurrentDataSource;

import java.text.ParseException;

import org.apache.log4j.Logger;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.joda.time.Duration;

public class SchedulingOptionsWorkbenchPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{
	private static final Logger logger = Logger.getLogger(SchedulingOptionsWorkbenchPreferencePage.class);
	private Text text;
	private Label label;
	private Label unitLabel;
	private Composite comp;
	
	/**
	 * Registered with the dispatcher from its creation until the composite is disposed.
	 */
	private EventListener el;


	
	/**
	 * Returns false when the text is missing or cannot be parsed, which performOk passes on so the
	 * page stays open.
	 */
	private boolean storeValue() 
	{
		if (text != null)
		{
			String textData = text.getText();
			if (textData != null)
			{
				try 
				{
					double durationInDouble;
					durationInDouble = LocaleHelper.parseDouble(textData);
					if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.HOUR)){
						// In hour mode the entry is scaled by 24 over the hours-per-day
						// preference; for example, 2 with an 8-hour day becomes 2 × 24 / 8 = 6
						// before conversion.
						durationInDouble*=(24.0/CommonsActivator.getHourInDayPreference());
					}
					DurationUnit du ;
					if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)){
						du = DurationUnit.DAY;
					}
					else{
						du = DurationUnit.HOUR;
					}
					// The fraction of a millisecond is dropped by longValue.
					Double ms=durationInDouble*du.toMilliseconds();
					Duration duration = new Duration(ms.longValue());
					BusinessPreference.MIN_ALLOCATION_QUANTITY.setValue(duration.getMillis());
					return true;
				} 
				catch (ParseException e) 
				{
					logger.error("Error on parsing string"+e);
				}
			}
		}
		return false;
	}
	
	/**
	 * A null value clears the field; otherwise the milliseconds are converted to days or hours per
	 * preference and formatted by LocaleHelper.
	 */
	private void setModel(Long val)
	{
		String stringValue="";

		if (val != null)
		{
			Duration duration= new Duration(val);
			DurationUnit du;
			if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)){
				du = DurationUnit.DAY;
			}
			else{
				du = DurationUnit.HOUR;
			}
			 stringValue=LocaleHelper.formatDouble(DurationUnit.convertToUnit(duration,du),1);
		}
		// Needs text, so it must run after init(Composite) has built the widgets.
		text.setText(stringValue);		
	}
	
	private boolean isValidToEdit() 
	{
		if(isFileOpen() && isValidUser()){
			return true;
		}
		return false;
	}

	/**
	 * A user is accepted only if the persistence check passes, a user is logged in, the role is
	 * not ADMIN and the user holds USER_MANAGEMENT.
	 */
	private boolean isValidUser()
	{
		
		CurrentUser inst = CurrentUser.getInstance();
		
		if (! inst.checkPersistence())
		{
			return false;
		}
		
		User user = inst.getUser();
		if (user == null)
		{
			return false;
		}
		
		if(user.getRole().getEnum().equals(UserRole.ADMIN)){
			return false;
		}
		
		if ( ! user.hasPrivilege(Privilege.USER_MANAGEMENT))
		{
			return false;
		}
		
		return true;
	}
	
	private boolean isFileOpen()
	{
		CurrentDataSource ds = CurrentDataSource.getCurrentDataSource();
		return ds.getDataSource() != null;
	}
	
	/**
	 * Required by IWorkbenchPreferencePage; widget setup happens in the init(Composite) overload
	 * instead.
	 */
	public void init(IWorkbench workbench)
	{
		
	}

	private void setEditionAllowed(boolean b) 
	{
		label.setEnabled(b);
		unitLabel.setEnabled(b);
		text.setEnabled(b);
		text.setEditable(b);
	}
	
	/**
	 * Builds a three-column grid holding the quantity label, a right-aligned text field whose
	 * input is checked by a DoubleVerifyListener, and the time-unit label.
	 */
	private void init(Composite parent) 
	{
		comp = new Composite(parent, SWT.NONE);		
		
		GridData tableViewer1LData = new GridData();
		tableViewer1LData.verticalAlignment = GridData.FILL;
		tableViewer1LData.grabExcessVerticalSpace = true;
		tableViewer1LData.grabExcessHorizontalSpace = true;
		comp.setLayoutData(tableViewer1LData);
	
		GridLayout layout = new GridLayout();
		layout.makeColumnsEqualWidth = false;
		layout.numColumns = 3;
		comp.setLayout(layout);
		
		label = new Label(comp, SWT.NONE);
		GridData gd = new GridData();
		label.setLayoutData(gd);
		label.setText(Messages.SchedulingOptionsWorkbenchPreferencePage_qmalbel);
		
		text = new Text(comp, SWT.BORDER | SWT.RIGHT);
		GridData gd2 = new GridData();
		gd2.widthHint=50;
		text.setLayoutData(gd2);
		text.addListener (SWT.Verify, new DoubleVerifyListener (text,false));	
		
		unitLabel= new Label(comp, SWT.NONE);
		GridData gd3 = new GridData();
		gd3.widthHint=35;
		unitLabel.setLayoutData(gd3);
		unitLabel.setText("(" + CommonsActivator.getTimeUnitLabel() + ")");
	}
	
	/**
	 * Re-reads the time-unit label so it follows a changed unit preference.
	 */
	private void updateLabel() 
	{	
		unitLabel.setText("(" + CommonsActivator.getTimeUnitLabel() + ")");
		comp.redraw();
	}

	@Override
	protected Control createContents(Composite parent)
	{
		logger.info("createContents");
		// The listener is created first so the dispose listener added below has an instance to
		// terminate.
		el = new EventListener();

		init(parent);

		addListener();

		// Editability is decided once here; later events reload the value and unit but do not
		// re-run this check.
		boolean isEditable = isValidToEdit();
		setEditionAllowed(isEditable);
		setModel(BusinessPreference.MIN_ALLOCATION_QUANTITY.getValue());
		// The no-file message takes precedence over the no-permission message.
		if ( ! isFileOpen())
		{
			setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_error_msg);
		}
		else if ( ! isValidUser())
		{
			setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_no_permission_msg);
		}
		return comp;
	}
		
	private void addListener()
	{
		comp.addDisposeListener(new DisposeListener()
		{
			public void widgetDisposed(DisposeEvent e)
			{
				// Unregisters from the dispatcher so no further events reach the disposed widgets.
				el.terminate();
				el = null;
			}
		});
	}

	@Override
	protected void performApply()
	{
		// Storing happens only with an open data source and a permitted user; otherwise the
		// matching error is shown and nothing is written.
		if (isFileOpen())
		{
			if (isValidUser())
			{	
				storeValue();
			}
			else
			{
				setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_no_permission_msg);
			}
		}
		else
		{
			setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_error_msg);
		}
	}

	@Override
	public boolean performOk()
	{
		if (isFileOpen())
		{
			if (isValidUser())
			{	
				return storeValue();
			}
			else
			{
				setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_no_permission_msg);
			}
		}
		else
		{
			setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_error_msg);
		}		
		// A refused check still returns true, so the dialog can close even though nothing was
		// stored.
		return true;
	}

	@Override
	protected void performDefaults()
	{	
		if (isFileOpen())
		{
			if (isValidUser())
			{	
				Long dv = BusinessPreference.MIN_ALLOCATION_QUANTITY.getDefaultValue();
				// The default is written to the preference, shown in the field, and then stored
				// again from the formatted field text.
				BusinessPreference.MIN_ALLOCATION_QUANTITY.setValue(dv);
		
				setModel(dv);
				
				storeValue();
			}
			else
			{
				setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_no_permission_msg);
			}
		}
		else
		{
			setErrorMessage(Messages.SchedulingOptionsWorkbenchPreferencePage_error_msg);
		}		
	}

	private class EventListener implements SystemEventListener
	{
		EventListener()
		{
			// Registers itself for preference refresh and login events as soon as it is
			// constructed.
			EventDispatcher
			.getInstance()
			.registerListener(
								this, 
								new SystemEvent[] 
								{ 
									SystemEvent.PREFERENCE_REFRESH,
									SystemEvent.LOGIN 
								});
		}

		public void terminate() 
		{
			EventDispatcher.getInstance().unregisterListener(this);
		}

		/**
		 * Every registered event, whether PREFERENCE_REFRESH or LOGIN, reloads the stored value
		 * and the unit label.
		 */
		public void eventOccured(SystemEvent event)
		{
			setModel(BusinessPreference.MIN_ALLOCATION_QUANTITY.getValue());
			updateLabel();
		}
	}
}
