/*
 * Builds a panel of three diagnosis questions, each on one row with a radio button, task and
 * resource combo viewers (question 1 has no resource combo), and a date picker, plus a button that
 * asks the controller for an answer. The constructor creates the widgets, records the radios and
 * date pickers in arrays indexed by question (0 to 2), wires the listeners, selects question 1 and
 * only then creates the controller. The radios are kept mutually exclusive by hand. getQIndex
 * finds the checked radio, and getSelectedTask, getSelectedResource and getSelectedDate use that
 * index to choose which combo or picker to read.
 */
package com.teldenex.ui.diagnosis.results.view.query;

import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.diagnosis.results.controller.query.QueryResultsDiagnosisController;
import com.teldenex.ui.diagnosis.results.model.query.QueryResultsDiagnosisModel;

import java.util.LinkedList;
import java.util.List;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

public class QueryResultsDiagnosisComposite extends Composite {

	private Label title;

	private Composite titleComposite;

	private Group questionsGroup;

	private Label query3LabelPart3;

	private DateTimeCombo query3DateTimeCombo;

	private Label query3LabelPart2;

	private Button generateAnswerButton;

	private ComboViewer query3ResourcesCombo;

	private Button query3Radio;

	private Composite query3Composite;

	private Label query2LabelPart3;

	private ComboViewer query2TasksCombo;

	private Label query2LabelPart2;

	private DateTimeCombo query2DateTimeCombo;

	private Label query2LabelPart1;

	private ComboViewer query2ResourcesCombo;

	private Button query2radio;

	private Composite query2Composite;

	private Label query1LabelPart2;

	private DateTimeCombo query1DateTimeCombo;

	private Label query1LabelPart1;

	private ComboViewer query1TasksCombo;

	private Composite query1Composite;

	private Button query1radio;

	private QueryResultsDiagnosisController controller;

	/**
	 * Sizes both arrays below. Adding a question means changing this value together with
	 * initTable, the combo getters and the setEnabledQn methods.
	 */
	final static int NB_QUESTION = 3;

	/**
	 * Index i holds the radio of question i+1, as filled by initTable; getQIndex and the radio
	 * listener depend on this order.
	 */
	private final Button[] radioButtons = new Button[NB_QUESTION];

	/**
	 * Parallel to radioButtons, so getSelectedDate can read the date of the checked question by
	 * the same index.
	 */
	private final DateTimeCombo[] dateTimeCombos = new DateTimeCombo[NB_QUESTION];

	private Label query3LabelPart1;

	private ComboViewer query3TasksCombo;

	/**
	 * Must run after initTable, because it iterates radioButtons and would hit null entries
	 * otherwise.
	 */
	private void addListeners() {

		for (int i = 0; i < this.radioButtons.length; i++) {
			this.radioButtons[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (e != null) {
						Object o = e.getSource();
						if (o instanceof Button) {

							// Each radio sits in a different parent created with
							// SWT.NO_RADIO_GROUP, so SWT does not clear the others. This loop
							// unchecks every radio except the clicked one, leaving at most one
							// checked.
							for (int i = 0; i < QueryResultsDiagnosisComposite.this.radioButtons.length; i++) {
								if (!QueryResultsDiagnosisComposite.this.radioButtons[i].equals(o)) {
									// Calling setSelection from code sends no selection event, so
									// these calls do not re-enter this listener.
									QueryResultsDiagnosisComposite.this.radioButtons[i].setSelection(false);
								}
							}
							// we select it (just in case)
							((Button) o).setSelection(true);
						} else {
							// not a "right" selection, we don't do anything
							return;
						}

					}

				}
			});
		}

		// The controller is assigned last in the constructor, so the null check covers any click
		// that arrives before it exists.
		generateAnswerButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (controller != null) {
					controller.setAnswerModel();
				}
			}
		});

	}

	/**
	 * Any exception is only printed, which can leave later fields null.
	 */
	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = false;
			this.setLayout(thisLayout);
			// Because this size is non-zero, showGUI takes its computeTrim branch and sizes the
			// shell to 680 by 179 plus its borders and title bar, instead of packing.
			this.setSize(680, 179);

			this.titleComposite = new Composite(this, SWT.NONE);
			GridLayout compositeLayout = new GridLayout();
			compositeLayout.makeColumnsEqualWidth = true;
			GridData compositeLData = new GridData();

			compositeLData.verticalAlignment = GridData.BEGINNING;
			compositeLData.grabExcessHorizontalSpace = true;
			compositeLData.horizontalAlignment = GridData.FILL;

			this.titleComposite.setLayoutData(compositeLData);
			this.titleComposite.setLayout(compositeLayout);

			title = new Label(this.titleComposite, SWT.NONE);
			title.setText(Messages.QueryResultsDiagnosisComposite_title_query);

			GridData titleLData = new GridData();
			titleLData.horizontalAlignment = GridData.FILL;
			titleLData.verticalAlignment = GridData.FILL;
			titleLData.grabExcessHorizontalSpace = true;
			title.setLayoutData(titleLData);
			title.setSize(60, 30);
			// SWT fonts hold native resources, so this one is disposed in the title's dispose
			// listener below.
			final Font titleFont = new Font(getDisplay(), "Tahoma", 8, SWT.BOLD);
			title.setFont(titleFont);
			title.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					titleFont.dispose();
				}
			});

			this.questionsGroup = new Group(this, SWT.NONE);
			GridLayout questionsLayout = new GridLayout();
			questionsLayout.makeColumnsEqualWidth = true;
			this.questionsGroup.setLayout(questionsLayout);
			GridData groupLlData = new GridData();
			groupLlData.verticalAlignment = GridData.FILL;
			groupLlData.horizontalAlignment = GridData.FILL;
			groupLlData.grabExcessHorizontalSpace = true;
			this.questionsGroup.setLayoutData(groupLlData);
			this.questionsGroup.setText(Messages.QueryResultsDiagnosisComposite_questions);

			{
				// Disables SWT's automatic radio grouping among this row's children; exclusivity
				// across rows is handled by the listener in addListeners.
				this.query1Composite = new Composite(this.questionsGroup, SWT.NO_RADIO_GROUP);
				GridLayout query1compositeLayout = new GridLayout();
				// Five columns for the five widgets of the row (radio, task combo, label, date,
				// "?"), so the whole question stays on one line.
				query1compositeLayout.numColumns = 5;

				query1compositeLayout.verticalSpacing = 0;
				query1compositeLayout.marginHeight = 2;
				GridData query1compositeLData = new GridData();
				this.query1Composite.setLayoutData(query1compositeLData);
				this.query1Composite.setLayout(query1compositeLayout);

			}
			{
				this.query1radio = new Button(this.query1Composite, SWT.RADIO | SWT.LEFT);

				this.query1radio.setText(Messages.QueryResultsDiagnosisComposite_query1_p1);

				this.query1TasksCombo = new ComboViewer(this.query1Composite, SWT.BORDER | SWT.READ_ONLY);
				GridData query1TaskComboLData = new GridData();
				query1TaskComboLData.widthHint = 145;
				query1TaskComboLData.heightHint = 23;
				Combo query1Combo = this.query1TasksCombo.getCombo();
				query1Combo.setLayoutData(query1TaskComboLData);
				// The drop-down shows up to 12 items before it scrolls.
				query1Combo.setVisibleItemCount(12);
				this.query1TasksCombo.setLabelProvider(new LabelProvider() {
					public String getText(final Object element) {
						if (element instanceof Task) {
							// Shows the task name followed by its full path, for example "Design
							// (/Proj/Phase1/Design) ". Any element that is not a Task gets a null
							// label.
							return ((Task) element).getName() + " (" + getPath(((Task) element)) + ") ";
						}
						return null;
					}
				});
			}
			{
				this.query1LabelPart1 = new Label(this.query1Composite, SWT.NONE);
				this.query1LabelPart1.setText(Messages.QueryResultsDiagnosisComposite_query1_p2);
			}
			{
				GridData query1DateTimeComboLData = new GridData();
				query1DateTimeComboLData.widthHint = 74;
				query1DateTimeComboLData.heightHint = 18;

				this.query1DateTimeCombo = new DateTimeCombo(this.query1Composite, SWT.BORDER | SWT.READ_ONLY);
				this.query1DateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());
				this.query1DateTimeCombo.setLayoutData(query1DateTimeComboLData);
			}

			{
				this.query1LabelPart2 = new Label(this.query1Composite, SWT.NONE);
				this.query1LabelPart2.setText("?");
			}

			{
				this.query2Composite = new Composite(this.questionsGroup, SWT.NO_RADIO_GROUP);
				GridLayout query2CompositeLayout = new GridLayout();
				// Seven columns for the seven widgets of the row: radio, resource combo, label,
				// task combo, label, date and "?".
				query2CompositeLayout.numColumns = 7;
				query2CompositeLayout.verticalSpacing = 0;
				query2CompositeLayout.marginHeight = 2;
				GridData query2CompositeLData = new GridData();
				this.query2Composite.setLayoutData(query2CompositeLData);
				this.query2Composite.setLayout(query2CompositeLayout);

			}
			{
				this.query2radio = new Button(this.query2Composite, SWT.RADIO | SWT.LEFT);
				this.query2radio.setText(Messages.QueryResultsDiagnosisComposite_query2_p1);

				this.query2ResourcesCombo = new ComboViewer(this.query2Composite, SWT.BORDER | SWT.READ_ONLY);
				GridData query2ResourcesComboLData = new GridData();
				query2ResourcesComboLData.widthHint = 145;
				query2ResourcesComboLData.heightHint = 23;
				Combo query2Combo = this.query2ResourcesCombo.getCombo();
				query2Combo.setVisibleItemCount(12);
				query2Combo.setLayoutData(query2ResourcesComboLData);
				this.query2ResourcesCombo.setLabelProvider(new LabelProvider() {
					public String getText(final Object element) {
						if (element instanceof Resource) {
							// Shows the resource name and its path up to the top resource, for
							// example a resource "Bob" under "Team" gives "Bob (/Team/Bob)  ".
							return ((Resource) element).getName() + " (" + getPath(((Resource) element)) + ")  ";
						}
						return null;
					}
				});
			}
			{

				this.query2LabelPart1 = new Label(this.query2Composite, SWT.NONE);
				this.query2LabelPart1.setText(Messages.QueryResultsDiagnosisComposite_query2_p2);

			}
			{
				this.query2TasksCombo = new ComboViewer(this.query2Composite, SWT.BORDER | SWT.READ_ONLY);

				GridData queryComboLData = new GridData();
				queryComboLData.widthHint = 145;
				queryComboLData.heightHint = 23;
				Combo query2Combo = this.query2TasksCombo.getCombo();
				query2Combo.setVisibleItemCount(12);
				query2Combo.setLayoutData(queryComboLData);
				this.query2TasksCombo.setLabelProvider(new LabelProvider() {
					public String getText(final Object element) {
						if (element instanceof Task) {
							return ((Task) element).getName() + "(" + getPath(((Task) element)) + ")  ";
						}
						return null;
					}
				});
			}
			{
				this.query2LabelPart2 = new Label(this.query2Composite, SWT.NONE);
				this.query2LabelPart2.setText(Messages.QueryResultsDiagnosisComposite_query2_p3);
			}
			{
				this.query2DateTimeCombo = new DateTimeCombo(this.query2Composite, SWT.BORDER | SWT.READ_ONLY);
				this.query2DateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());

				GridData dateTimeComboLData = new GridData();
				dateTimeComboLData.widthHint = 74;
				dateTimeComboLData.heightHint = 18;
				this.query2DateTimeCombo.setLayoutData(dateTimeComboLData);

			}
			{
				this.query2LabelPart3 = new Label(this.query2Composite, SWT.NONE);
				this.query2LabelPart3.setText("?");
			}

			{
				this.query3Composite = new Composite(this.questionsGroup, SWT.NO_RADIO_GROUP);
				GridLayout query3compositeLayout = new GridLayout();
				query3compositeLayout.verticalSpacing = 0;
				query3compositeLayout.numColumns = 7;
				query3compositeLayout.marginHeight = 2;
				GridData query3compositeLData = new GridData();
				this.query3Composite.setLayoutData(query3compositeLData);
				this.query3Composite.setLayout(query3compositeLayout);

			}
			{
				this.query3Radio = new Button(this.query3Composite, SWT.RADIO | SWT.LEFT);
				this.query3Radio.setText(Messages.QueryResultsDiagnosisComposite_query3_p1);

				this.query3ResourcesCombo = new ComboViewer(this.query3Composite, SWT.BORDER | SWT.READ_ONLY);
				GridData query3ResourcesComboLData = new GridData();
				query3ResourcesComboLData.widthHint = 145;
				query3ResourcesComboLData.heightHint = 23;
				Combo query3Combo = this.query3ResourcesCombo.getCombo();
				query3Combo.setVisibleItemCount(12);
				query3Combo.setLayoutData(query3ResourcesComboLData);
				this.query3ResourcesCombo.setLabelProvider(new LabelProvider() {
					public String getText(final Object element) {
						if (element instanceof Resource) {
							// Unlike question 2, the resource combo of question 3 shows only the
							// name, without the path.
							return ((Resource) element).getName();
						}
						return null;
					}
				});
			}
			{

				this.query3LabelPart1 = new Label(this.query3Composite, SWT.NONE);
				this.query3LabelPart1.setText(Messages.QueryResultsDiagnosisComposite_query3_p2);
			}
			{
				this.query3TasksCombo = new ComboViewer(this.query3Composite, SWT.BORDER | SWT.READ_ONLY);

				GridData queryComboLData = new GridData();
				queryComboLData.widthHint = 145;
				queryComboLData.heightHint = 23;
				Combo query3Combo = this.query3TasksCombo.getCombo();
				query3Combo.setVisibleItemCount(12);
				query3Combo.setLayoutData(queryComboLData);
				this.query3TasksCombo.setLabelProvider(new LabelProvider() {
					public String getText(final Object element) {
						if (element instanceof Task) {
							return ((Task) element).getName() + "(" + getPath(((Task) element)) + ")  ";
						}
						return null;
					}
				});
			}
			{
				this.query3LabelPart2 = new Label(this.query3Composite, SWT.NONE);
				this.query3LabelPart2.setText(Messages.QueryResultsDiagnosisComposite_query3_p3);
			}
			{
				this.query3DateTimeCombo = new DateTimeCombo(this.query3Composite, SWT.BORDER | SWT.READ_ONLY);
				this.query3DateTimeCombo.setDateFormat(LocaleHelper.getDatePattern());

				GridData dateTimeComboLData = new GridData();
				dateTimeComboLData.widthHint = 74;
				dateTimeComboLData.heightHint = 18;
				this.query3DateTimeCombo.setLayoutData(dateTimeComboLData);

			}
			{
				this.query3LabelPart3 = new Label(this.query3Composite, SWT.NONE);
				this.query3LabelPart3.setText("?");
			}

			this.generateAnswerButton = new Button(this, SWT.CENTER | SWT.PUSH);
			GridData generateAnswerButtonLData = new GridData();
			generateAnswerButtonLData.horizontalAlignment = GridData.CENTER;
			generateAnswerButtonLData.verticalIndent = 15;
			generateAnswerButton.setLayoutData(generateAnswerButtonLData);
			generateAnswerButton.setText(Messages.QueryResultsDiagnosisComposite_query_answer);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Must run after initGUI, because it copies widget references that exist only once initGUI has
	 * created them.
	 */
	private void initTable() {
		this.radioButtons[0] = this.query1radio;
		this.radioButtons[1] = this.query2radio;
		this.radioButtons[2] = this.query3Radio;

		this.dateTimeCombos[0] = this.query1DateTimeCombo;
		this.dateTimeCombos[1] = this.query2DateTimeCombo;
		this.dateTimeCombos[2] = this.query3DateTimeCombo;

	}

	/**
	 * Cette méthode permet de récupérer le chemin complet d'une tâche
	 * 
	 * @param task
	 *            la tâche dont on veut récupérer le chemin
	 * @return un chemin du type "/TaskName1/TaskName2/CurrentTask"
	 */
	private String getPath(final Task task) {
		// Builds the path from the task upward, prepending one "/name" per level. Example: Design
		// under Phase1 under the ProjectTask Proj gives "/Design", then "/Phase1/Design", then
		// "/Proj/Phase1/Design". A ProjectTask passed in yields just "/Name".
		Object current = task;
		String path = "/" + ((Task) current).getName();
		// The loop stops only on a ProjectTask, so every parent chain is expected to reach one.
		while (!(current instanceof ProjectTask)) {
			current = ((Task) current).getParent();
			path = "/" + ((Task) current).getName() + path;
		}
		return path;
	}

	/**
	 * Cette méthode permet de récupérer le chemin complet d'une resource
	 * 
	 * @param resource
	 *            la rsource dont on veut récupérer le chemin
	 * @return un chemin du type "/ResourceName1/ResourceName2/CurrentResource"
	 */
	private String getPath(final Resource resource) {
		// Same prepending as the task version, but it climbs until getParent returns null, so the
		// path includes the top resource. Example: Bob under Team, whose parent is null, gives
		// "/Team/Bob".
		Object current = resource;
		String path = "/" + ((Resource) current).getName();
		current = ((Resource) current).getParent();
		while (current != null) {
			path = "/" + ((Resource) current).getName() + path;
			current = ((Resource) current).getParent();
		}
		return path;
	}

	/**
	 * The order of steps matters. initGUI creates the widgets, initTable fills the arrays from
	 * them, addListeners uses those arrays, and the first question is checked so getQIndex has a
	 * real selection. The controller is created last, once the composite is fully built.
	 */
	public QueryResultsDiagnosisComposite(final Composite parent, final int style) {
		super(parent, style);
		initGUI();
		initTable();
		addListeners();
		this.query1radio.setSelection(true);
		this.controller = new QueryResultsDiagnosisController(this);

	}

	public void setModel(final QueryResultsDiagnosisModel queryResultsDiagnosticModel) {
		if (this.controller != null) {
			this.controller.setModel(queryResultsDiagnosticModel);
		}

	}

	public static void main(final String[] args) {
		showGUI();
	}

	public static void showGUI() {
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		QueryResultsDiagnosisComposite inst = new QueryResultsDiagnosisComposite(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();

		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}

	}

	/**
	 * Returns a new list on each call, in question order, so index i is the task combo of question
	 * i+1.
	 */
	public List<ComboViewer> getTaskComboViewers() {
		List<ComboViewer> cvl = new LinkedList<ComboViewer>();
		cvl.add(this.query1TasksCombo);
		cvl.add(this.query2TasksCombo);
		cvl.add(this.query3TasksCombo);

		return cvl;
	}

	/**
	 * Question 1 has no resource combo, so this list has two entries: index 0 is question 2 and
	 * index 1 is question 3.
	 */
	public List<ComboViewer> getResourceComboViewers() {
		List<ComboViewer> cvl = new LinkedList<ComboViewer>();
		cvl.add(this.query2ResourcesCombo);
		cvl.add(this.query3ResourcesCombo);

		return cvl;
	}

	/**
	 * Copies the array into a new list in question order.
	 */
	public List<DateTimeCombo> getDateTimeCombos() {
		List<DateTimeCombo> cvl = new LinkedList<DateTimeCombo>();
		for (int i = 0; i < this.dateTimeCombos.length; i++) {
			cvl.add(this.dateTimeCombos[i]);
		}
		return cvl;
	}

	@Override
	public void setEnabled(final boolean enabled) {
		// Each question's widgets are switched explicitly as well as the composite itself, so
		// their own enabled state follows the flag.
		this.generateAnswerButton.setEnabled(enabled);
		setEnabledQ1(enabled);
		setEnabledQ2(enabled);
		setEnabledQ3(enabled);
		super.setEnabled(enabled);

	}

	public void setEnabledQ3(final boolean enabled) {
		this.query3Composite.setEnabled(enabled);
		this.query3TasksCombo.getCombo().setEnabled(enabled);
		this.query3ResourcesCombo.getCombo().setEnabled(enabled);
		this.query3DateTimeCombo.setEnabled(enabled);

	}

	public void setEnabledQ2(final boolean enabled) {
		this.query2Composite.setEnabled(enabled);
		this.query2TasksCombo.getCombo().setEnabled(enabled);
		this.query2ResourcesCombo.getCombo().setEnabled(enabled);
		this.query2DateTimeCombo.setEnabled(enabled);

	}

	/**
	 * Unlike the other two, question 1 has no resource combo to switch.
	 */
	public void setEnabledQ1(final boolean enabled) {
		this.query1Composite.setEnabled(enabled);
		this.query1TasksCombo.getCombo().setEnabled(enabled);
		this.query1DateTimeCombo.setEnabled(enabled);
	}

	/**
	 * Reads the date picker of the checked question, which falls back to question 1 when no radio
	 * is checked.
	 */
	public DateTime getSelectedDate() {
		int i = getQIndex();
		return this.dateTimeCombos[i].getDateTime();
	}

	public Resource getSelectedResource() {
		List<ComboViewer> cvl = getResourceComboViewers();
		int i = getQIndex();
		// Question 1 (index 0) has no resource, so null is returned for it.
		if (cvl != null && i != 0) {
			// The resource list starts at question 2, so the question index is shifted down by
			// one; for example question 3 has index 2 and maps to list entry 1.
			ComboViewer cv = cvl.get(i - 1);
			ISelection sel = cv.getSelection();
			// An empty selection gives a null first element, which fails the instanceof check and
			// leads to a null return.
			Object o = ((StructuredSelection) sel).getFirstElement();
			if (o instanceof Resource) {
				return (Resource) o;
			}
		}
		return null;

	}

	public Task getSelectedTask() {
		List<ComboViewer> cvl = getTaskComboViewers();
		int i = getQIndex();
		if (cvl != null) {
			// The task list has one entry per question, so the question index is used unchanged.
			ComboViewer cv = cvl.get(i);
			ISelection sel = cv.getSelection();
			Object o = ((StructuredSelection) sel).getFirstElement();
			if (o instanceof Task) {
				return (Task) o;
			}
		}
		return null;

	}

	/**
	 * Returns the index (0 to 2) of the first checked radio.
	 */
	public int getQIndex() {
		for (int i = 0; i < this.radioButtons.length; i++) {
			if (this.radioButtons[i].getSelection()) {
				return i;
			}
		}
		// Reached only when no radio is checked, in which case question 1 is assumed.
		return 0;
	}

}
