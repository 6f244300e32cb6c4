/*
 * Presents the seven week days as a two-column JFace table: a checkbox column with the day name
 * and an editable load column, backed by a map of IDaySelection models that this viewer owns. The
 * content provider reads the map, and the label provider renders the name, the percentage and a
 * checked or unchecked icon. The cell modifier writes user edits back into the model, keeps
 * selection and load consistent, refreshes the row and notifies the registered
 * IDaySelectionListener. updateDay changes a day from code without any notification. initGUI must
 * build the table before setupTable runs, and the map must be filled before setupTable asks for
 * elements.
 */
package com.teldenex.ui.schedule.views.calendar.view;

import com.teldenex.rcp.simulations.model.services.calendar.DayOfWeek;
import com.teldenex.ui.commons.resources.Icons;
import com.teldenex.ui.schedule.views.calendar.controller.IDaySelectionListener;
import com.teldenex.ui.schedule.views.calendar.model.DaySelectionImpl;
import com.teldenex.ui.schedule.views.calendar.model.IDaySelection;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Shows a table with days (SUNDAY-SATURDAY) and options for each of them. Notifies
 * {@link #listener} whenever an user edits the options.
 */
public class DaySelectionViewer extends Composite {

	public static final Logger logger = Logger.getLogger(DaySelectionViewer.class);

	/**
	 * Column property keys; setColumnProperties maps them to columns 0 and 1 in this order, and
	 * the cell modifier switches on them, so editors, properties and modifier must agree.
	 */
	private static String PROPERTY_COL_CHECK = "CHECK"; //$NON-NLS-1$
	private static String PROPERTY_COL_LOAD = "LOAD"; //$NON-NLS-1$
	/**
	 * Model rows keyed by DayOfWeek index, holding the seven days added in the constructor; table
	 * rows come from values(), so their order follows HashMap iteration, not insertion order.
	 */
	private final Map<Integer, IDaySelection> daySelectionOptions;
	private TableViewer tableViewerNonWorking;
	/**
	 * Receives user edits only; set through setDayListener and cleared when this composite is
	 * disposed.
	 */
	private IDaySelectionListener listener;

	/**
	 * Constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public DaySelectionViewer(Composite parent, int style) {
		super(parent, style);
		// Creates tableViewerNonWorking, which setupTable needs.
		initGUI();

		daySelectionOptions = new HashMap<Integer, IDaySelection>();
		daySelectionOptions.put(DayOfWeek.MONDAY.getIndex(), new DaySelectionImpl(DayOfWeek.MONDAY, Messages.DaySelectionViewer_monday, 100, false));
		daySelectionOptions.put(DayOfWeek.TUESDAY.getIndex(), new DaySelectionImpl(DayOfWeek.TUESDAY, Messages.DaySelectionViewer_tuesday, 100, false));
		daySelectionOptions.put(DayOfWeek.WEDNESDAY.getIndex(), new DaySelectionImpl(DayOfWeek.WEDNESDAY, Messages.DaySelectionViewer_wednesday, 100, false));
		daySelectionOptions.put(DayOfWeek.THURSDAY.getIndex(), new DaySelectionImpl(DayOfWeek.THURSDAY, Messages.DaySelectionViewer_thursday, 100, false));
		daySelectionOptions.put(DayOfWeek.FRIDAY.getIndex(), new DaySelectionImpl(DayOfWeek.FRIDAY, Messages.DaySelectionViewer_friday, 100, false));
		daySelectionOptions.put(DayOfWeek.SATURDAY.getIndex(), new DaySelectionImpl(DayOfWeek.SATURDAY, Messages.DaySelectionViewer_saturday, 100, false));
		daySelectionOptions.put(DayOfWeek.SUNDAY.getIndex(), new DaySelectionImpl(DayOfWeek.SUNDAY, Messages.DaySelectionViewer_sunday, 100, false));

		// Must come after the map is filled, because setInput in setupTable makes the viewer call
		// getElements, which reads daySelectionOptions.
		setupTable();

		// Drops the listener reference on dispose so no callbacks go out after the widget is gone.
		addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				if (listener != null)
					listener = null;
			}
		});
	}

	private void setupTable() {
		tableViewerNonWorking.getTable().setHeaderVisible(true);
		tableViewerNonWorking.getTable().setLinesVisible(true);

		TableLayout layout = new TableLayout();
		// Weights 55 and 45 split the table width between the day and load columns; false makes
		// them non-resizable.
		layout.addColumnData(new ColumnWeightData(55, false));
		layout.addColumnData(new ColumnWeightData(45, false));

		tableViewerNonWorking.getTable().setLayout(layout);

		final CellEditor editors[] = new CellEditor[2];
		// Editor indexes match the column properties: checkbox for column 0 (CHECK), text for
		// column 1 (LOAD).
		editors[0] = new CheckboxCellEditor(tableViewerNonWorking.getTable(), SWT.CHECK);
		editors[1] = new TextCellEditor(tableViewerNonWorking.getTable());

		// Allow digits only
		Text text = (Text) editors[1].getControl();
		// Rejects the whole inserted text if any character is outside 0-9, so typing or pasting
		// "12a" is refused entirely; deletions carry empty text and pass, and a minus sign cannot
		// be entered.
		text.addVerifyListener(new VerifyListener() {
			public void verifyText(VerifyEvent e) {
				String string = e.text;
				char[] chars = new char[string.length()];
				string.getChars(0, chars.length, chars, 0);
				for (int i = 0; i < chars.length; i++) {
					if (!('0' <= chars[i] && chars[i] <= '9')) {
						e.doit = false;
						return;
					}
				}
			}
		});

		// setup columns
		TableColumn dayColumn = new TableColumn(tableViewerNonWorking.getTable(), SWT.LEFT);
		dayColumn.setText(Messages.DaySelectionViewer_day);
		dayColumn.setMoveable(false);
		dayColumn.setResizable(false);
		TableColumn availColumn = new TableColumn(tableViewerNonWorking.getTable(), SWT.LEFT);
		availColumn.setText(Messages.DaySelectionViewer_avail);
		availColumn.setMoveable(false);
		availColumn.setResizable(false);

		tableViewerNonWorking.setContentProvider(createDummyContentProvider());
		tableViewerNonWorking.setLabelProvider(createDummyLabelProvider());
		tableViewerNonWorking.setCellModifier(createDummyCellModifier());
		tableViewerNonWorking.setCellEditors(editors);
		tableViewerNonWorking.setColumnProperties(new String[] { PROPERTY_COL_CHECK, PROPERTY_COL_LOAD });
		// getElements ignores the input, so this value only triggers the first population of the
		// rows.
		tableViewerNonWorking.setInput("");
	}

	/**
	 * Update a day in the list of options.
	 * 
	 * @param day
	 * @param isSelected
	 * @param percentage
	 * @param refresh
	 */
	public void updateDay(final DayOfWeek day, final boolean isSelected, final int percentage, final boolean refresh) {
		// day must be one of the seven days in the map; unlike edits through the cell modifier,
		// this neither applies the selection/load consistency rules nor notifies the listener.
		IDaySelection selectedOption = daySelectionOptions.get(day.getIndex());
		selectedOption.setPercentage(percentage);
		selectedOption.setSelected(isSelected);
		// Pass false to batch several updates and then call refreshView once.
		if (refresh)
			refreshView();
	}

	/**
	 * Updates the table view internally.
	 */
	public void refreshView() {
		tableViewerNonWorking.refresh();
	}

	/**
	 * Implements the interaction with checkboxes and text inputs in
	 * the table view.
	 * 
	 * @return Custom {@link ICellModifier}.
	 */
	private ICellModifier createDummyCellModifier() {
		return new ICellModifier() {

			// Gets the model from the TableItem's data and applies the edit together with the rule
			// that a selected day has load above 0 and an unselected day has load 0;
			// somethingChanged compares against the values saved before the edit, so the listener
			// fires only on an effective change.
			public void modify(Object element, String property, Object value) {
				IDaySelection dsm = (IDaySelection) ((TableItem) element).getData();
				boolean oldVal = dsm.isSelected();
				int oldPercentage = dsm.getPercentage();
				boolean somethingChanged = false;

				/*
				 * Checkbox changed 
				 * 
				 */
				if (property.equals(PROPERTY_COL_CHECK)) {
					boolean newVal = (Boolean) value;
					dsm.setSelected(newVal);
					// If selected with zero load, set to 100%
					if (newVal && dsm.getPercentage() == 0){
						dsm.setPercentage(100);
						somethingChanged = true;
					}
					// If unselected with a load, set load to zero
					if (!newVal && dsm.getPercentage() > 0){
						dsm.setPercentage(0);
						somethingChanged = true;
					}
					somethingChanged = (somethingChanged || oldVal != newVal );
				}
				
				/*
				 * Percentage changed
				 */
				if (property.equals(PROPERTY_COL_LOAD)) {
					int newPercentage = 0;
					try {
						// Parses the text editor's String value; values above 9999 become 100 and
						// negatives become 0.
						newPercentage = Integer.parseInt((String) value);
						if (newPercentage > 9999)
							newPercentage = 100;
						if (newPercentage < 0)
							newPercentage = 0;
					} catch (Exception e) {
						// set to something meaningful
						if (dsm.isSelected())
							newPercentage = 100;
						else
							newPercentage = 0;
					}

					// If 0, set to unselected
					if (newPercentage == 0 && dsm.isSelected()){
						dsm.setSelected(false);
						somethingChanged = true;
					}
					// If a positive load on an unselected day, set to selected
					if (newPercentage>0 && !dsm.isSelected()){
						dsm.setSelected(true);
						somethingChanged = true;
					}
					dsm.setPercentage(newPercentage);
					somethingChanged = (somethingChanged ||oldPercentage != newPercentage );
				}

				// Refreshes the row even when nothing changed, so a clamped or replaced entry
				// shows the stored value.
				tableViewerNonWorking.refresh(dsm);
				// Broadcast change if listener
				if (listener != null && somethingChanged) {
					listener.onDayChanged(dsm);
				}
			}

			public Object getValue(Object element, String property) {
				// Here element is the model itself, unlike in modify; returns a Boolean for the
				// checkbox editor and a String for the text editor, the types each editor expects.
				IDaySelection dsm = (IDaySelection) element;
				if (property.equals(PROPERTY_COL_CHECK)) {
					return dsm.isSelected();
				} else if (property.equals(PROPERTY_COL_LOAD)) {
					return "" + dsm.getPercentage();
				}
				return null;
			}

			public boolean canModify(Object element, String property) {
				if (property.equals(PROPERTY_COL_CHECK) || property.equals(PROPERTY_COL_LOAD)) {
					return true;
				}
				return false;
			}
		};
	}

	private IContentProvider createDummyContentProvider() {
		return new IStructuredContentProvider() {
			public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

			}

			public void dispose() {

			}

			public Object[] getElements(Object inputElement) {
				// Returns a new array of all seven models on each call; inputElement is ignored.
				return daySelectionOptions.values().toArray();
			}
		};
	}

	private ITableLabelProvider createDummyLabelProvider() {
		return new ITableLabelProvider() {

			public void removeListener(ILabelProviderListener listener) {

			}

			public boolean isLabelProperty(Object element, String property) {
				return false;
			}

			public void dispose() {

			}

			public void addListener(ILabelProviderListener listener) {

			}

			public String getColumnText(Object element, int columnIndex) {
				IDaySelection dsm = (IDaySelection) element;
				// Column 0 shows the day name, with the check icon from getColumnImage, and column
				// 1 shows the load as a number.
				switch (columnIndex) {
				case 0:
					return dsm.getDayName();
				case 1:
					return dsm.getPercentage() + "";
				default:
					return "?";
				}
			}

			public Image getColumnImage(Object element, int columnIndex) {
				if (columnIndex == 0) {
					return getImage(((IDaySelection) element).isSelected());
				}
				return null;
			}
		};
	}

	/**
	 * Loads the images to be used
	 * 
	 * @param selected
	 * @return the checked or unchecked image, or null if it cannot be loaded
	 */
	protected Image getImage(final boolean selected) {
		// A failure loading either icon yields null, so the cell shows no image instead of the
		// label provider throwing.
		try {
			if (selected) {
				return Icons.CHECKED2.image();
			} else {
				return Icons.UNCHECKED.image();
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Replaces any previous listener; null stops notifications.
	 */
	public void setDayListener(IDaySelectionListener listener) {
		this.listener = listener;
	}

	private void initGUI() {
		try {
			GridLayout thisLayout = new GridLayout();
			// Single-column grid in which the table fills and grabs all space of this composite;
			// any exception here is printed, not thrown.
			thisLayout.makeColumnsEqualWidth = true;
			this.setLayout(thisLayout);
			this.setSize(240, 139);
			{
				tableViewerNonWorking = new TableViewer(this, SWT.FULL_SELECTION | SWT.BORDER);
				GridData tableViewerNonWorkingLData = new GridData();
				tableViewerNonWorkingLData.grabExcessVerticalSpace = true;
				tableViewerNonWorkingLData.grabExcessHorizontalSpace = true;
				tableViewerNonWorkingLData.horizontalAlignment = GridData.FILL;
				tableViewerNonWorkingLData.verticalAlignment = GridData.FILL;
				tableViewerNonWorking.getControl().setLayoutData(tableViewerNonWorkingLData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
