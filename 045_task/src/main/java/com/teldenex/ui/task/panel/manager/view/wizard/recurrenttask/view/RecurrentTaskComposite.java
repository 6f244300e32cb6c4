/*
 * Builds the scheduling editor for a recurrent task: a radio group of four recurrence types on the
 * left, a bordered detail area on the right that holds one inner editor at a time, and a duration
 * row beneath both. Choosing a radio disposes the current inner editor, creates the editor for
 * that type in the detail area, hands it the shared RecurrentTaskModel and lays the area out
 * again. setModel fills the duration field and builds the inner editor that matches the model's
 * type, so it must be called after construction. The value getters forward to whichever inner
 * editor is current, so they reflect only the active type.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleSeparatorKeyListener;
import com.teldenex.rcp.simulations.commons.swt.inputverifier.DoubleVerifyListener;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.task.panel.manager.model.DurationUnit;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.model.RecurrentTaskModel;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner.DurationRecurrentTaskComposite;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner.IRecurrentTaskInnerComposite;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner.LoadRecurrentTaskComposite;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner.RepetitionRecurrentTaskComposite;
import com.teldenex.ui.task.panel.manager.view.wizard.recurrenttask.view.inner.StartEndRecurrentTaskComposite;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.joda.time.DateMidnight;
import org.joda.time.Duration;

public class RecurrentTaskComposite extends Composite {

	private Group typeGroup;
	private Composite detailGroup;
	private Button startendRadio;
	private Button repetitionRadio;
	private Button loadRadio;
	private Button durationRadio;
	/**
	 * The single inner editor currently inside detailGroup. Each radio switch replaces it, and
	 * every forwarding getter reads from it.
	 */
	private IRecurrentTaskInnerComposite innerRecurrentTaskComposite;
	private Label durationLabel;
	private Label unitLabel;
	private Text durationValue;

	/**
	 * The shared model passed to each new inner editor. It stays null until setModel receives a
	 * non-null model.
	 */
	private RecurrentTaskModel model;
	private Composite durationComposite;
	/**
	 * Layout data for the current inner editor; a fresh instance is created for every new editor.
	 */
	private GridData innerRecurrentTaskCompositeLData;

	/**
	 * Creates every widget. It must run before addListeners, which attaches listeners to the
	 * buttons and the text field created here.
	 */
	private void init() {
		try {
			// Two columns: the type group on the left and the detail area on the right. The
			// duration row below spans both.
			GridLayout thisLayout = new GridLayout(2, false);
			this.setLayout(thisLayout);
			{
				typeGroup = new Group(this, SWT.NONE);
				GridLayout layout = new GridLayout();
				layout.makeColumnsEqualWidth = true;
				typeGroup.setLayout(layout);
				GridData typeGroupData = new GridData();
				// The group stretches vertically so it keeps the full height of the row it shares
				// with the detail area.
				typeGroupData.grabExcessVerticalSpace = true;
				typeGroupData.verticalAlignment = GridData.FILL;
				typeGroup.setLayoutData(typeGroupData);
				typeGroup.setText(Messages.RecurrentTaskComposite_type);
				{
					startendRadio = new Button(typeGroup, SWT.RADIO | SWT.LEFT);
					GridData startendRadioLData = new GridData();
					startendRadio.setLayoutData(startendRadioLData);
					startendRadio.setText(Messages.RecurrentTaskComposite_start_end_type);
				}
				{
					repetitionRadio = new Button(typeGroup, SWT.RADIO
							| SWT.LEFT);
					GridData repetitionRadioLData = new GridData();
					repetitionRadio.setLayoutData(repetitionRadioLData);
					repetitionRadio.setText(Messages.RecurrentTaskComposite_repetition_type);
				}
				{
					loadRadio = new Button(typeGroup, SWT.RADIO | SWT.LEFT);
					GridData loadRadioLData = new GridData();
					loadRadio.setLayoutData(loadRadioLData);
					loadRadio.setText(Messages.RecurrentTaskComposite_load_type);

				}

				{
					durationRadio = new Button(typeGroup, SWT.RADIO | SWT.LEFT);
					GridData durationRadioLData = new GridData();
					durationRadio.setLayoutData(durationRadioLData);
					durationRadio.setText(Messages.RecurrentTaskComposite_duration_type);
				}
			}
			{
				// The detail area starts empty. Its inner editor is created later by setModel or
				// by a radio selection.
				detailGroup = new Composite(this, SWT.BORDER);
				GridLayout detailGroupLayout = new GridLayout();
				detailGroupLayout.makeColumnsEqualWidth = true;
				// Zero margins and spacing let the inner editor sit flush against the border.
				detailGroupLayout.marginHeight = 0;
				detailGroupLayout.horizontalSpacing = 0;
				detailGroupLayout.marginWidth = 0;
				detailGroupLayout.verticalSpacing = 0;
				detailGroup.setLayout(detailGroupLayout);
				GridData grpData = new GridData();
				grpData.verticalAlignment = GridData.FILL;
				grpData.horizontalAlignment = GridData.FILL;
				grpData.grabExcessHorizontalSpace = true;
				grpData.grabExcessVerticalSpace = true;
				detailGroup.setLayoutData(grpData);
			}
			{
				GridData durationDataO = new GridData();
				durationDataO.horizontalAlignment = GridData.FILL;
				durationDataO.verticalAlignment = GridData.END;
				durationDataO.grabExcessHorizontalSpace = true;
				// Spanning both columns places the duration row under the type group and the
				// detail area together.
				durationDataO.horizontalSpan = 2;

				durationComposite = new Composite(this, SWT.NONE);
				GridLayout gridLayout = new GridLayout();
				// Three columns hold the label, the value field and the unit label, in the order
				// they are created.
				gridLayout.numColumns = 3;
				durationComposite.setLayout(gridLayout);
				durationComposite.setLayoutData(durationDataO);
				{
					durationLabel = new Label(durationComposite, SWT.NONE);
					GridData durationLabelData = new GridData();
					durationLabel.setLayoutData(durationLabelData);
					durationLabel.setText(Messages.RecurrentTaskComposite_duration_label
							+ " : "); //$NON-NLS-1$
				}
				{
					GridData durationValueData = new GridData();
					// A fixed size hint in pixels keeps the value field small whatever text it
					// holds.
					durationValueData.widthHint = 32;
					durationValueData.heightHint = 16;
					durationValue = new Text(durationComposite, SWT.BORDER);
					durationValue.setLayoutData(durationValueData);
				}
				{
					GridData unitLabelData = new GridData();
					unitLabel = new Label(durationComposite, SWT.NONE);
					unitLabel.setLayoutData(unitLabelData);
					unitLabel
							.setText(CommonsActivator.getTimeUnitLabel());
				}
			}
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Widgets are created first and listeners second. No model exists yet, so the detail area
	 * stays empty until setModel is called.
	 */
	public RecurrentTaskComposite(Composite parent, int style) {
		super(parent, style);
		init();
		addListeners();
	}

	private void addListeners() {
		startendRadio.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				super.widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// SWT also fires this event for the radio that loses its selection. Returning
				// early means only the newly selected radio swaps the inner editor.
				if (!((Button) e.widget).getSelection()) return;
				((Composite) innerRecurrentTaskComposite).dispose();
				innerRecurrentTaskCompositeLData = new GridData();
				innerRecurrentTaskComposite = new StartEndRecurrentTaskComposite(
						detailGroup, SWT.NONE);
				((Composite) innerRecurrentTaskComposite)
						.setLayoutData(innerRecurrentTaskCompositeLData);
				innerRecurrentTaskComposite.setModel(model);
				// Without this re-layout the new child would not be sized or shown inside
				// detailGroup.
				detailGroup.layout();
			}
		});
		repetitionRadio.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				super.widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Performs the same swap as the start-end case, using the repetition editor.
				if (!((Button) e.widget).getSelection()) return;
				((Composite) innerRecurrentTaskComposite).dispose();
				innerRecurrentTaskCompositeLData = new GridData();
				innerRecurrentTaskComposite = new RepetitionRecurrentTaskComposite(
						detailGroup, SWT.NONE);
				((Composite) innerRecurrentTaskComposite)
						.setLayoutData(innerRecurrentTaskCompositeLData);
				innerRecurrentTaskComposite.setModel(model);
				detailGroup.layout();
			}
		});

		loadRadio.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				super.widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Performs the same swap as the start-end case, using the load editor.
				if (!((Button) e.widget).getSelection()) return;
				((Composite) innerRecurrentTaskComposite).dispose();
				innerRecurrentTaskCompositeLData = new GridData();
				innerRecurrentTaskComposite = new LoadRecurrentTaskComposite(
						detailGroup, SWT.NONE);
				((Composite) innerRecurrentTaskComposite)
						.setLayoutData(innerRecurrentTaskCompositeLData);
				innerRecurrentTaskComposite.setModel(model);
				detailGroup.layout();
			}
		});

		durationRadio.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent e) {
				super.widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				// Performs the same swap as the start-end case, using the duration editor.
				if (!((Button) e.widget).getSelection()) return;
				((Composite) innerRecurrentTaskComposite).dispose();
				innerRecurrentTaskCompositeLData = new GridData();
				innerRecurrentTaskComposite = new DurationRecurrentTaskComposite(
						detailGroup, SWT.NONE);
				((Composite) innerRecurrentTaskComposite)
						.setLayoutData(innerRecurrentTaskCompositeLData);
				innerRecurrentTaskComposite.setModel(model);
				detailGroup.layout();
			}
		});

		// Every edit to the duration field passes through a verify listener, and key events also
		// go to DoubleSeparatorKeyListener.
		DoubleVerifyListener verifyListener = new DoubleVerifyListener(
				durationValue, false);
		durationValue.addListener(SWT.Verify, verifyListener);
		durationValue
				.addKeyListener(new DoubleSeparatorKeyListener(durationValue));
	}

	/**
	 * A null model is ignored, leaving any earlier model and widgets as they were. The duration is
	 * filled in before the type selection builds the inner editor.
	 */
	public void setModel(RecurrentTaskModel model) {
		if (model != null) {
			this.model = model;
			setDuration();
			initTypeSelection();
		}
	}

	/**
	 * Reads the duration of the model's task, which must be a SingleTask or the cast fails. The
	 * value is shown in days when the time-unit preference is DAY and in hours otherwise. A null
	 * duration leaves the field's text unchanged.
	 */
	private void setDuration() {
		Duration duration = ((SingleTask) model.getTask()).getDuration();
		DurationUnit unit = null;
		if (CommonsActivator.getTimeUnitPreference()
				.equals(TimeUnit.DAY)) {
			unit = DurationUnit.DAY;
		} else {
			unit = DurationUnit.HOUR;
		}
		if (duration != null) {
			String dText = LocaleHelper.formatDouble(
					DurationUnit.convertToUnit(duration, unit), 1);
			durationValue.setText(dText);
		}
	}

	/**
	 * Maps the model's type string to one radio and builds the matching inner editor. A null or
	 * unrecognized type selects no radio and leaves the detail area empty. Setting a selection
	 * from code does not fire the radio listeners, which is why the editor is created directly
	 * here.
	 */
	private void initTypeSelection() {
		if (model != null) {
			String type = model.getType();
			if (type != null) {
				if (type.equals("start-end")) { //$NON-NLS-1$
					startendRadio.setSelection(true);
					innerRecurrentTaskCompositeLData = new GridData();
					innerRecurrentTaskComposite = new StartEndRecurrentTaskComposite(
							detailGroup, SWT.NONE);
					((Composite) innerRecurrentTaskComposite)
							.setLayoutData(innerRecurrentTaskCompositeLData);
					innerRecurrentTaskComposite.setModel(model);
				} else if (type.equals("repetition")) { //$NON-NLS-1$
					repetitionRadio.setSelection(true);
					innerRecurrentTaskCompositeLData = new GridData();
					innerRecurrentTaskComposite = new RepetitionRecurrentTaskComposite(
							detailGroup, SWT.NONE);
					((Composite) innerRecurrentTaskComposite)
							.setLayoutData(innerRecurrentTaskCompositeLData);
					innerRecurrentTaskComposite.setModel(model);
				} else if (type.equals("load")) { //$NON-NLS-1$
					loadRadio.setSelection(true);
					innerRecurrentTaskCompositeLData = new GridData();
					innerRecurrentTaskComposite = new LoadRecurrentTaskComposite(
							detailGroup, SWT.NONE);
					((Composite) innerRecurrentTaskComposite)
							.setLayoutData(innerRecurrentTaskCompositeLData);
					innerRecurrentTaskComposite.setModel(model);
				} else if (type.equals("duration")) { //$NON-NLS-1$
					durationRadio.setSelection(true);
					innerRecurrentTaskCompositeLData = new GridData();
					innerRecurrentTaskComposite = new DurationRecurrentTaskComposite(
							detailGroup, SWT.NONE);
					((Composite) innerRecurrentTaskComposite)
							.setLayoutData(innerRecurrentTaskCompositeLData);
					innerRecurrentTaskComposite.setModel(model);
				}
			}
		}
	}

	/**
	 * Null until a type has been chosen through setModel or a radio.
	 */
	public IRecurrentTaskInnerComposite getInnerRecurrentTaskComposite() {
		return innerRecurrentTaskComposite;
	}

	/**
	 * These getters all forward to the current inner editor, and which values mean anything
	 * depends on the selected type. RecurrentTaskWizardPage.performFinish reads only the values
	 * that belong to its type.
	 */
	public int getFrequencyRepetition() {
		return innerRecurrentTaskComposite.getFrequencyRepetition();
	}

	public TimeUnit getFrequencyPeriod() {
		return innerRecurrentTaskComposite.getFrequencyPeriod();
	}

	public DateMidnight getStartDate() {
		return innerRecurrentTaskComposite.getStartDate();
	}

	public DateMidnight getEndDate() {
		// Returns the day after the inner editor's end date. For example, an end date on day 10
		// comes back as day 11, with month rollover handled by plusDays.
		return innerRecurrentTaskComposite.getEndDate().plusDays(1);
	}

	public int getRepetition() {
		return innerRecurrentTaskComposite.getRepetition();
	}

	public double getMaxLoad() {
		return innerRecurrentTaskComposite.getMaxLoad();
	}

	public TimeUnit getDurationPeriod() {
		return innerRecurrentTaskComposite.getDurationPeriod();
	}

	public int getDurationRepetition() {
		return innerRecurrentTaskComposite.getDurationRepetition();
	}

	/**
	 * Returns the raw field text without parsing. The wizard page passes it to
	 * RecurrentTaskModel.updateTaskDuration for conversion and checking.
	 */
	public String getStringDuration() {
		return durationValue.getText();
	}
}
