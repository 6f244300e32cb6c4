/*
 * Shows a vertical value scale beside a horizontally scrolled area that holds a row of vertical
 * slide bands above a one-row table with one text column per point. Column index, band key and
 * model data index share one numbering, so each band edits the model entry and table cell at its
 * own position. Dragging a band goes through one shared value listener: it opens the text editor
 * on that column, forwards the value to the control and external listeners, and re-renders a
 * cached background image. Typing in the table forwards the text to the same listeners on focus
 * loss or Enter. The cached image is painted behind every band and is also handed out as thumb
 * content. Resizing reruns updateControlSize, which sets the editor width to band count times
 * column width so the area scrolls.
 */
package com.teldenex.ui.coefficient.dialog.view.control;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.ui.coefficient.dialog.controller.IKeyedValueChangeListener;
import com.teldenex.ui.coefficient.dialog.controller.IMultiPointValueChangeListener;
import com.teldenex.ui.coefficient.dialog.controller.MultiPointController;
import com.teldenex.ui.coefficient.dialog.model.IMultiPointEditorModel;
import com.teldenex.ui.coefficient.dialog.model.INamedValue;
import com.teldenex.ui.coefficient.dialog.view.ICoordinate;
import com.teldenex.ui.coefficient.dialog.view.IKeyedValue;
import com.teldenex.ui.coefficient.dialog.view.IMultiPointEditorView;
import com.teldenex.ui.coefficient.dialog.view.IMultiPointRender;
import com.teldenex.ui.coefficient.dialog.view.IScaleRender;
import com.teldenex.ui.coefficient.dialog.view.IThumbTarget;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * The MultiPointEditor
 * <p>
 * Composition: a scale (LinearScale) beside a content composite, which holds the scrolled bands
 * composite with the anchor (slide band) editor and the text value editor (TableViewer).
 */
public class MultiPointEditor
extends Composite
implements IThumbTarget, IMultiPointEditorView {

	private static final Logger logger = Logger.getLogger(MultiPointEditor.class);

	/**
	 * Used both as the width hint and minimum of the scale column and as the minimum width of the
	 * content column.
	 */
	private static final int SCALE_WIDTH = 25;
	/**
	 * Fixed height of the text value row area below the bands.
	 */
	private static final int VALUE_EDITOR_HEIGHT = 45;
	/**
	 * Starting column width, the lower bound for auto sizing, and the value clearModel resets to.
	 */
	private static final int MINIMAL_COLUMN_WIDTH = 47;
	/**
	 * With one major step and four internal steps, the scale render draws one dotted line at the
	 * top margin and three dotted quarter lines below it.
	 */
	private static final int SCALE_STEPS_Y = 1;
	private static final int SCALE_INTERNAL_STEPS_Y = 4;

	/* Band - list of bands (significant points) */
	private ArrayList<ICoordinate> bands = null;

	/* Scrolled composite - view port for anchors and control points. */
	private ScrolledComposite compositeBands;
	/**
	 * Horizontal bar of compositeBands, set in createCompositeBands; its selection is kept equal
	 * to the scrolled x origin.
	 */
	private ScrollBar hBar = null;

	/* Scale - value scale beside the bands. */
	private final LinearScale compositeScale;

	/* Composite - holds the scrolled bands composite */
	private final Composite compositeContent;

	/* Composite - anchor container */
	private Composite compositePointEditor;

	/* Composite - text value editor container */
	private Composite compositeTextValueEditor;

	/* Composite - editor container */
	private Composite compositeEditor;

	/**
	 * Built on the first setModel call and reused for every later model.
	 */
	private MultiPointController controller;

	/**
	 * Image the size of compositePointEditor, rebuilt on each updateBackground, painted behind
	 * each band and returned as the thumb content; null if building it failed.
	 */
	private Image cachedBackGround = null;

	/**
	 * x is the spacing of the vertical grid lines in the scale render, and y the top and bottom
	 * padding of the point editor and the scale.
	 */
	private Point margins;

	/**
	 * Pixel width of every table column and band slot; a mouse down divides its x by this to find
	 * the column.
	 */
	private int editorColumnWidth;

	private IMultiPointEditorModel model;

	private TableViewer tableTextValueEditor;

	private TableEditor tableEditor;

	private IMultiPointRender render;

	private final IScaleRender scaleRender;

	private boolean autoSize;

	/* Readonly view flag */
	private boolean readOnly = false;

	protected boolean flagTableMouseUp;

	/*
	 * Flag to control data modifications which happen over the control.
	 */
	private boolean dataModified;

	/*
	 * Listeners
	 */
	private IKeyedValueChangeListener thumbContentChangeListener;

	/**
	 * Set through setEditorChangeListener; receives changed, changing and selected events from
	 * bands and changed events from the text editor.
	 */
	private IMultiPointValueChangeListener controlValueChangeListener;

	/**
	 * Receives only valueChanged, from both band drags and typed text.
	 */
	private IMultiPointValueChangeListener externalValueChangeListener;

	/**
	 * One instance shared by every band, built on first use, so its previousValue is shared too.
	 */
	private IKeyedValueChangeListener commonValueListener;


	private TableViewer getTableViewer() {

		return tableTextValueEditor;
	}

	/**
	 * The returned render draws a dotted grid and a solid baseline into the given context, using
	 * the margins as spacing and padding.
	 */
	private IScaleRender createScaleRender() {

		return new IScaleRender () {

			@Override
			public void drawScale (GC context, Point imageSize, Point margins) {

				logger.debug(new StringBuilder()
					.append("Image size == ")
					.append(imageSize)
					.append(" Margins ==")
					.append(margins)
					.toString());

				// A zero or negative x would make the vertical line loop below divide by zero, so
				// it is raised to 1 on the passed point itself.
				if (margins.x <= 0) {

					margins.x = 1;
				}

				context.setForeground(TColor.GRAY_L6.color());

				final Point pointSize = imageSize;

				// With height 200 and margins.y 10, step is 180, internal step is 45, and dotted
				// lines fall at y 10, 55, 100 and 145.
				final int step = (pointSize.y - 2 * margins.y) / SCALE_STEPS_Y;

				context.setBackground(TColor.GRAY_L4.color());
				context.setLineWidth(0);

				for (int i = 0; i < SCALE_STEPS_Y; i++) {

					final int basePosition = i * step + margins.y;
					context.setLineStyle(SWT.LINE_DOT);
					context.drawLine(0, basePosition, pointSize.x, basePosition);
					final int internalStep = step / SCALE_INTERNAL_STEPS_Y;
					context.setLineStyle(SWT.LINE_DOT);
					for (int j = 1; j < SCALE_INTERNAL_STEPS_Y; j++) {
						context.drawLine(
							0,
							basePosition + j * internalStep,
							pointSize.x - 1,
							basePosition + j * internalStep);

					}
				}

				// One vertical dotted line every margins.x pixels; width 100 with x 20 gives lines
				// at 20, 40, 60, 80 and 100.
				for (int i = 1; i <= imageSize.x / margins.x; i++) {
					context.setLineStyle(SWT.LINE_DOT);
					context.drawLine(
						i * margins.x,
						margins.y,
						i * margins.x,
						imageSize.y - margins.y);
				}

				// Solid baseline at the bottom margin; for the example above, at y 190.
				context.setLineStyle(SWT.LINE_SOLID);
				context.drawLine(
					0,
					pointSize.y - margins.y,
					pointSize.x,
					pointSize.y - margins.y);

				logger.debug("---------->Scale drawn!");
			}
		};
	}

	/**
	 * Must run before createEditor, which puts its composites inside this scrolled composite; only
	 * horizontal scrolling is enabled and content fills the height.
	 */
	private void createCompositeBands() {

		compositeBands = new ScrolledComposite(compositeContent, SWT.H_SCROLL);
		compositeBands.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		compositeBands.setAlwaysShowScrollBars(false);
		compositeBands.setExpandVertical(true);
		hBar = compositeBands.getHorizontalBar();
	}

	/**
	 * Builds the editor composite with the point editor and the text value editor as its two
	 * children; the table starts with no rows, and the TableEditor lays a Text over a cell.
	 */
	private void createEditor() {

		compositeEditor = new Composite(compositeBands, SWT.NONE);
		compositeEditor.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

		compositePointEditor = new Composite(compositeEditor, SWT.NONE);
		compositePointEditor.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

		compositeTextValueEditor = new Composite(compositeEditor, SWT.NONE);
		compositeTextValueEditor.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

		tableTextValueEditor = new TableViewer(compositeTextValueEditor, SWT.VIRTUAL | SWT.HIDE_SELECTION);

		final Table table = tableTextValueEditor.getTable();
		table.setLocation(0, 0);
		table.setSize(0, VALUE_EDITOR_HEIGHT);
		table.setHeaderVisible(true);
		table.setItemCount(0);
		table.setLayoutDeferred(false);

		tableEditor = new TableEditor(table);

		// A mouse down on the table opens the text editor on the clicked column.
		table.addMouseListener(createTableEditorListener());
	}

	private MouseListener createTableEditorListener() {
		return new MouseListener() {

			@Override
			public void mouseUp (MouseEvent e) {

				/* Nothing to do */
			}

			@Override
			public void mouseDown (MouseEvent e) {

				if (!readOnly) {

					/* Column selection */
					final int columnIndex = e.x / editorColumnWidth;

					// No scrolling is requested, since a column that was clicked is already on
					// screen.
					prepareTableEditor(columnIndex, false);
				}
			}

			@Override
			public void mouseDoubleClick (MouseEvent e) {

				/* Nothing to do */
			}
		};

	}

	/**
	 * The main grid must be set before the scale and content layout data that rely on it, and the
	 * editor layouts last.
	 */
	private void configureLayout() {

		configureMainLayout();

		configureScaleLayout();

		configureEditorsLayout();

		layout();
	}

	/**
	 * Also rerun by setMargins, so a new margins.y reaches the point editor padding; the
	 * one-column grid stacks the bands, which take all spare space, over a table row of fixed
	 * height.
	 */
	private void configureEditorsLayout() {

		/* Band and tablevalue editors */
		final GridLayout editorLayout = new GridLayout();
		editorLayout.makeColumnsEqualWidth = true;
		editorLayout.numColumns = 1;
		editorLayout.marginWidth = 0;
		editorLayout.marginHeight = 0;
		editorLayout.horizontalSpacing = 0;
		editorLayout.verticalSpacing = 0;
		compositeEditor.setLayout(editorLayout);

		/* Properties for the composite content */
		final FillLayout prop1 = new FillLayout();
		compositeContent.setLayout(prop1);

		final FillLayout prop11 = new FillLayout();
		compositeBands.setLayout(prop11);

		final FillLayout prop12 = new FillLayout();

		/* Margins for the point editor */
		prop12.marginHeight = margins.y;
		// Giving the bands the same vertical padding that setMargins gives the scale keeps band
		// values lined up with the scale.
		compositePointEditor.setLayout(prop12);

		final FillLayout layoutTVE = new FillLayout();

		/* Margin on top of the table value editor */
		layoutTVE.marginHeight = 1;
		compositeTextValueEditor.setLayout(layoutTVE);

		final GridData pointsLData = new GridData();
		pointsLData.grabExcessHorizontalSpace = true;
		pointsLData.grabExcessVerticalSpace = true;
		pointsLData.horizontalAlignment = GridData.FILL;
		pointsLData.verticalAlignment = GridData.FILL;
		compositePointEditor.setLayoutData(pointsLData);

		final GridData textValueLData = new GridData();
		textValueLData.minimumHeight = VALUE_EDITOR_HEIGHT;
		textValueLData.heightHint = VALUE_EDITOR_HEIGHT;
		textValueLData.horizontalAlignment = GridData.FILL;
		textValueLData.grabExcessHorizontalSpace = true;
		compositeTextValueEditor.setLayoutData(textValueLData);

		// The editor composite becomes the scrolled content only after its layouts are in place.
		compositeBands.setContent(compositeEditor);
		compositeEditor.layout();
		compositePointEditor.layout();
		compositeTextValueEditor.layout();
		compositeBands.layout();
	}

	private void configureScaleLayout() {

		final GridData scaleLData = new GridData();

		/* Column width for the scale */
		scaleLData.minimumWidth = SCALE_WIDTH;
		scaleLData.widthHint = SCALE_WIDTH;
		scaleLData.verticalAlignment = GridData.FILL;

		compositeScale.setLayoutData(scaleLData);

	}

	/**
	 * Two unequal columns: the scale first, since it is created first in the constructor, then the
	 * content, which takes the spare width and height.
	 */
	private void configureMainLayout() {

		final GridLayout mainLayout = new GridLayout();

		mainLayout.makeColumnsEqualWidth = false;
		mainLayout.horizontalSpacing = 0;
		mainLayout.numColumns = 2;
		this.setLayout(mainLayout);

		final GridData contentLData = new GridData();
		contentLData.minimumWidth = SCALE_WIDTH;
		contentLData.grabExcessHorizontalSpace = true;
		contentLData.grabExcessVerticalSpace = true;
		contentLData.verticalAlignment = GridData.FILL;
		contentLData.horizontalAlignment = GridData.FILL;
		compositeContent.setLayoutData(contentLData);
	}


	/**
	 * Created once and reused, so every band added by addPoint shares the same listener and state.
	 */
	private IKeyedValueChangeListener createValueListener() {

		if (commonValueListener == null) {

			commonValueListener = new IKeyedValueChangeListener() {

				String previousValue = ""; //$NON-NLS-1$

				@Override
				public void valueChanged (IKeyedValue band) {

					logger.debug("Value changed!");
					// Only a band value change sets this flag; typed text does not, and setModel
					// clears it.
					dataModified = true;
					final SlideValueBand slideBand = (SlideValueBand) band;

					highLightTableColumn(slideBand, false);

					prepareTableEditor(slideBand.getKey(), false);

					if (thumbContentChangeListener != null) {
						// The null argument only tells the thumb to fetch its content again.
						thumbContentChangeListener.valueChanged(null);
					}

					if (controlValueChangeListener != null) {
						controlValueChangeListener.valueChanged(band, slideBand.getValue());
					}

					if (externalValueChangeListener != null) {
						externalValueChangeListener.valueChanged(band, slideBand.getValue());
					}

					// The hint reads the model entry at the band key, so the model must hold at
					// least as many entries as there are bands.
					final String currentValue =
						((INamedValue<?>) model.getData().get(band.getKey())).getValue().toString();
					slideBand.setValueHint(
						new StringBuilder()
							.append(Messages.MultiPointEditor_slide_current)
							.append(currentValue)
							.append(Messages.MultiPointEditor_slide_previous)
							.append(previousValue)
							.toString());
						// Stored after building the hint, so the next change shows this value as
						// the previous one; the background is then rendered again at full quality.
						previousValue = 
							((INamedValue<?>) model.getData()
								.get(band.getKey()))
								.getValue()
								.toString();

					/* Force quality render for the curve */
					updateBackground(true, false, (ICoordinate) band);
				}

				// While dragging, only the band is redrawn and the control listener told, which
				// avoids rebuilding the background image on every move.
				@Override
				public void valueChanging (IKeyedValue band) {

					/* Redraw the band while its value changes */
					final SlideValueBand slideBand = (SlideValueBand) band;
					slideBand.redraw();

					if (controlValueChangeListener != null) {
						controlValueChangeListener.valueChanging(band, slideBand.getValue());
					}
				}

				// Records the model value at selection as the previous value, hides any open
				// editor, then opens the editor on this band's column.
				@Override
				public void valueSelected (IKeyedValue band) {

					logger.debug("Value selected!"); //$NON-NLS-1$
					final SlideValueBand slideBand = (SlideValueBand) band;
					previousValue = ((INamedValue<?>) model.getData().get(band.getKey())).getValue().toString();
					hideTableEditor();

					highLightTableColumn(slideBand, false);

					prepareTableEditor(slideBand.getKey(), false);

					if (controlValueChangeListener != null) {
						controlValueChangeListener.valueSelected(band, slideBand.getValue());
					}
				}
			};
		}
		return commonValueListener;
	}

	/**
	 * Does nothing without a render; otherwise the old image is disposed before a new one is made,
	 * so images do not pile up.
	 */
	private void updateBackground (boolean useMaxQuality, boolean forceDrawScale, ICoordinate currentBand) {

		if (render != null) {
			try {

				if (cachedBackGround != null) {

					cachedBackGround.dispose();
				}

				this.cachedBackGround =
						new Image(
							getDisplay(),
							compositePointEditor.getSize().x,
							compositePointEditor.getSize().y);
			} catch (final Exception ex) {

				// Image creation fails for a zero width or height, for example before the point
				// editor is laid out; the image is then left null and nothing is rendered.
				ex.printStackTrace();
				cachedBackGround = null;
			}

			if (cachedBackGround != null) {
				render.renderValues(
					bands,
					cachedBackGround,
					useMaxQuality,
					forceDrawScale,
					scaleRender,
					currentBand);
			}

			// Every band is redrawn so its paint listener picks up the new image.
			for (final ICoordinate coord : bands) {
				final SlideValueBand svb = (SlideValueBand) coord;
				svb.redraw();
			}
		}
	}

	/**
	 * Colours the cell at the band key in row 0; true uses the list selection colours, false the
	 * white background and black text. The row must already exist.
	 */
	private void highLightTableColumn (SlideValueBand source, boolean highLight) {

		final TableViewer tableViewer = getTableViewer();

		final Table table = tableViewer.getTable();

		final TableItem ti = table.getItem(0);

		ti.setBackground(source.getKey(),
			getDisplay().getSystemColor(
				highLight ?
					SWT.COLOR_LIST_SELECTION :
					SWT.COLOR_WHITE));

		ti.setForeground(source.getKey(),
			getDisplay().getSystemColor(
				highLight ?
					SWT.COLOR_LIST_SELECTION_TEXT :
					SWT.COLOR_BLACK));
	}

	/**
	 * Only hides the editor; it is disposed later by prepareTableEditor, enableAnchors or
	 * clearModel.
	 */
	protected void hideTableEditor() {

		try {

			final Control oldEditor = tableEditor.getEditor();

			if (oldEditor != null && !oldEditor.isDisposed()) {
				oldEditor.setVisible(false);
			}

		} catch (final Exception ex) {
			ex.printStackTrace();
		}
	}


	private Image getThumbContentFromControl() {

		return this.cachedBackGround;
	}


	/**
	 * Rebuilds the table from the model: one row, then one fixed-width column per data entry,
	 * whose cell text is the entry's value, so the column count equals the data size.
	 */
	private void fillDataRows() {

		if (model != null) {

			clearTableEditorData();

			final TableViewer tableViewer = getTableViewer();
			final Table table = tableViewer.getTable();
			final TableItem dataItem = new TableItem(table, SWT.NONE);
			int columnId = 0;

			for (final Object namedValue : model.getData()) {

				final INamedValue<?> nv = (INamedValue<?>) namedValue;
				final TableViewerColumn viewerColumn = new TableViewerColumn(tableViewer, SWT.CENTER);
				viewerColumn.setLabelProvider(new CoefficientValueLabelProvider());
				final TableColumn column = viewerColumn.getColumn();

				if (column != null && !column.isDisposed()) {
					column.setText(nv.getName());
					column.setWidth(getEditorColumnWidth());
					column.setMoveable(false);
					column.setResizable(false);
					dataItem.setText(columnId++, nv.getValue().toString());
				}
			}
		}
	}

	/**
	 * Removes every row and disposes every column, leaving an empty table for fillDataRows.
	 */
	private void clearTableEditorData() {

		final TableViewer tableViewer = getTableViewer();

		final Table table = tableViewer.getTable();

		table.clearAll();

		table.setItemCount(0);

		for (final TableColumn column : table.getColumns()) {

			if (column != null && !column.isDisposed()) {

				column.dispose();
			}
		}
	}

	/**
	 * Replaces any open editor with a new Text over the cell of row 0; indices at or beyond the
	 * column count are ignored, so Enter on the last column opens nothing.
	 */
	private void prepareTableEditor (final int columnIndex, final boolean ensureVisible) {

		final TableViewer tableViewer = getTableViewer();

		final Table table = tableViewer.getTable();

		// Row 0 must exist, so this relies on fillDataRows having run.
		final TableItem item = table.getItem(0);

		if (item != null && (columnIndex < table.getColumnCount())) {

			final Control oldEditor = tableEditor.getEditor();

			if (oldEditor != null) {
				oldEditor.dispose();
			}

			final Text newEditor = new Text(table, SWT.CENTER);
			newEditor.setText(item.getText(columnIndex));

			// Each keystroke is copied into the table cell, but the value reaches the listeners
			// only on focus loss or Enter.
			newEditor.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText (ModifyEvent me) {

					try {

						final String newValue = newEditor.getText();
						item.setText(columnIndex, newValue);

					} catch (final Exception e) {

						/* nothing to do */
					}
				}
			});

			newEditor.addFocusListener(new FocusListener() {

				@Override
				public void focusLost (FocusEvent e) {

					logger.debug("*--- ---- --- ---- --- ----*"); //$NON-NLS-1$
					logger.debug("Focus lost called!"); //$NON-NLS-1$

					try {

						// Errors here are logged, as the editor can already be disposed when focus
						// is lost.
						notifyValueChanged(columnIndex, newEditor.getText(), true);

					} catch (final Exception ex) {
						logger.debug("Widget error (disposed)"); //$NON-NLS-1$
						logger.error(ex);
					}
				}

				@Override
				public void focusGained (FocusEvent e) {

					/* nothing to do */
				}
			});

			newEditor.addKeyListener(new KeyListener() {

				@Override
				public void keyReleased (KeyEvent e) {

					/* Nothing to do */
				}

				@Override
				public void keyPressed (KeyEvent e) {

					/* Keyboard interaction */
					switch (e.character) {

						case '\r':

							// Enter commits the text and moves the editor to the next column,
							// scrolling it into view.
							notifyValueChanged(columnIndex, newEditor.getText(), true);
							prepareTableEditor(columnIndex + 1, true);
							break;

						default:
							/* Caret movement inside the editor */
					}
				}
			});

			// Selecting all the text lets typing replace the current value.
			newEditor.selectAll();
			newEditor.setFocus();

			tableEditor.setEditor(newEditor, item, columnIndex);

			// Scrolls to the column centre; column 3 at width 47 gives x = 141 + 23 = 164.
			if (ensureVisible) {

				/* Scroll to the middle of the column */
				ensureEditorVisible((columnIndex * editorColumnWidth) + (editorColumnWidth / 2));
			}
		}
	}

	/**
	 * Scrolls only when x lies outside the viewport from the origin to origin plus its width, then
	 * puts x at the left edge.
	 */
	private void ensureEditorVisible (int x) {

		if (x > compositeBands.getOrigin().x + getViewSectionSize().x ||
			x < compositeBands.getOrigin().x) {

			hBar.setSelection(x);
			compositeBands.setOrigin(hBar.getSelection(), 0);
			final Event e = new Event();
			e.widget = hBar;
			// Setting the selection from code sends no Selection event, so one is sent by hand to
			// keep scroll listeners such as the thumb in step.
			hBar.notifyListeners(SWT.Selection, e);
		}
	}


	/**
	 * Ignores columns with no band, passes the raw text to the control and external listeners, and
	 * refreshes the thumb only when update is true.
	 */
	protected void notifyValueChanged (int columnIndex, String text, boolean update) {

		if (columnIndex < bands.size()) {

			final IKeyedValue band = (SlideValueBand) bands.get(columnIndex);

			if (controlValueChangeListener != null) {

				controlValueChangeListener.valueChanged(band, text);
			}

			if (externalValueChangeListener != null) {

				externalValueChangeListener.valueChanged(band, text);
			}

			if (update && thumbContentChangeListener != null) {

				thumbContentChangeListener.valueChanged(null);
			}
		}
	}

	/**
	 * Lays out every part, then sets the editor width to bands times column width; 5 bands at 47
	 * give 235 pixels, which scrolls once wider than the viewport.
	 */
	protected void updateControlSize () {

		layout(true);

		tableEditor.minimumWidth = editorColumnWidth;
		compositeContent.layout(true);
		compositeScale.layout(true);
		compositePointEditor.layout(true);
		compositeBands.layout(true);

		/*
		 * This change is need to equalize the widht of the table columns with the anchor
		 * compositeEditor
		 */
		compositeEditor.setSize(bands.size() * editorColumnWidth, this.getSize().y);

		compositeEditor.layout();
		compositeBands.layout();

		/* Update slide bands position on the control */
		updateBands();

		// The thumb is told of the new layout before the background is rebuilt at full quality
		// with the scale.
		if (thumbContentChangeListener != null) {

			thumbContentChangeListener.valueSelected(null);
		}

		/* Update the background since the composite was resized */
		updateBackground(true, true, null);
	}

	/**
	 * Sends each band's current cell text to the listeners without a thumb refresh; errors, such
	 * as no row yet, are swallowed.
	 */
	private void updateBands () {

		if (bands != null) {

			for (final ICoordinate band : bands) {

				final SlideValueBand svb = (SlideValueBand) band;

				try {

					final TableViewer tableViewer = getTableViewer();

					final Table table = tableViewer.getTable();

					notifyValueChanged(svb.getKey(), table.getItem(0).getText(svb.getKey()), false);

				} catch (final Exception e) {

					/* Nothing to do */
				}
			}
		}
	}

	private void createController (IMultiPointEditorModel model) {

		this.controller = new MultiPointController(this, model);
	}

	/**
	 * Shows or hides every band and disposes any open text editor; it does not change the readOnly
	 * flag.
	 */
	private void enableAnchors (boolean enable) {

		if (bands != null) {

			for (final ICoordinate band : bands) {

				final SlideValueBand svb = (SlideValueBand) band;

				svb.setVisible(enable);
			}
		}

		if (tableEditor.getEditor() != null) {
			tableEditor.getEditor().dispose();
		}

		logger.debug(new StringBuilder()
			.append("Show anchors == ")
			.append(enable)
			.toString());
	}

	/**
	 * Constructor
	 */
	public MultiPointEditor (Composite parent, int style) {

		super(parent, style);

		this.margins = new Point(0, 0);

		this.scaleRender = createScaleRender();
		this.autoSize = false;
		this.bands = new ArrayList<ICoordinate>();
		this.editorColumnWidth = MINIMAL_COLUMN_WIDTH;

		compositeScale = new LinearScale(this, SWT.NONE);
		compositeScale.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

		compositeContent = new Composite(this, SWT.NONE);
		compositeContent.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		this.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));

		createCompositeBands();

		createEditor();

		configureLayout();

		// Every resize reruns the full sizing and background render.
		this.addControlListener(new ControlListener() {

			@Override
			public void controlResized (ControlEvent ev) {

				updateControlSize();
			}

			@Override
			public void controlMoved (ControlEvent e) {

				/* Nothing to do */
			}
		});
	}

	/**
	 * Rebuilds the columns from the model, then resizes and renders.
	 */
	public void refresh () {

		fillDataRows();
		updateControlSize();
	}

	/**
	 * The controls are resized with the new width first, then the columns are rebuilt at that
	 * width.
	 */
	public void setEditorColumnWidth (int editorColumnWidth) {

		this.editorColumnWidth = editorColumnWidth;

		updateControlSize();
		fillDataRows();
	}

	/**
	 * With auto sizing and a 300 pixel viewport, 4 bands get 75 each while 10 bands get 30, raised
	 * to 47; with no bands the current width is kept.
	 */
	public void setAutoSize (boolean autoSize) {

		int cellWidth = editorColumnWidth;
		this.autoSize = autoSize;

		if (bands != null && bands.size() > 0) {

			if (autoSize) {

				cellWidth = compositeBands.getSize().x / bands.size();

				if (cellWidth < MINIMAL_COLUMN_WIDTH) {

					cellWidth = MINIMAL_COLUMN_WIDTH;
				}

			} else {

				cellWidth = editorColumnWidth;
			}
		}

		/* Delegate the change of layout on the modification on the column width */
		setEditorColumnWidth(cellWidth);
	}

	/**
	 * Stores the point itself but gives the scale a copy, then reapplies the editor layouts so the
	 * new y padding takes effect.
	 */
	public void setMargins (Point margins) {

		logger.debug("Changing margins to " + margins); //$NON-NLS-1$

		this.margins = margins;
		compositeScale.setMargins(new Point(margins.x, margins.y));

		configureEditorsLayout();

		updateControlSize();
	}

	/**
	 * Replaces the text of an open editor if there is one, notifies the listeners and refreshes
	 * the thumb, then redraws the band; pointIndex must be a valid band index.
	 */
	public void setPointValue (int pointIndex, String text) {

		final Text currEditor = (Text) tableEditor.getEditor();

		if (currEditor != null) {

			currEditor.setText(text);
		}

		notifyValueChanged(pointIndex, text, true);
		final SlideValueBand svb = (SlideValueBand) bands.get(pointIndex);
		svb.redraw();
	}

	public void setExternalValueChangeListener (IMultiPointValueChangeListener listener) {

		this.externalValueChangeListener = listener;
	}

	/**
	 * Read-only hides every band, and mouse downs on the table then open no editor.
	 */
	public void setReadOnly (boolean readOnly) {

		this.readOnly = readOnly;
		enableAnchors(readOnly == true ? false : true);
	}

	/**
	 * Returns the internal list itself, so changes made through it alter the bands used here.
	 */
	public List<ICoordinate> getCoordinates () {

		return bands;
	}

	public Point getMargins () {

		return margins;
	}

	public int getEditorColumnWidth () {

		return editorColumnWidth;
	}

	public boolean isAutoSize () {

		return autoSize;
	}

	public boolean isReadOnly () {

		return readOnly;
	}

	public boolean isDataModified () {

		return dataModified;
	}

	@Override
	public void addScrollListener (SelectionListener listener) {

		hBar.addSelectionListener(listener);
	}

	/**
	 * Maps a thumb position to a scroll position by the ratio of content width to thumb width; 940
	 * over 200 gives 4.7, so x 50 scrolls to 235.
	 */
	@Override
	public void notifyViewSectionChange (Point position, Point thumbSize) {

		final float scaleX = (float) getGlobalSize().x / (float) thumbSize.x;
		hBar.setSelection((int) (position.x * scaleX));
		compositeBands.setOrigin(hBar.getSelection(), 0);
	}

	/**
	 * Replaces any earlier listener, then renders the background so the thumb has content at once.
	 */
	@Override
	public void addThumbContentChangeListener (IKeyedValueChangeListener valueChangeListener) {

		/* Once the listener is added, refresh the background for the thumb. */
		this.thumbContentChangeListener = valueChangeListener;
		updateBackground(true, true, null);
	}

	/**
	 * Full width of the band area, while getViewSectionSize gives the visible viewport.
	 */
	@Override
	public Point getGlobalSize () {

		return compositePointEditor.getSize();
	}

	@Override
	public Point getViewSectionSize () {

		return compositeBands.getSize();
	}

	/**
	 * Renders a fresh image; the returned image is disposed by the next updateBackground call, so
	 * it should not be held.
	 */
	@Override
	public Image getThumbContent () {

		updateBackground(true, false, null);

		return getThumbContentFromControl();
	}

	/**
	 * Attaches a paint listener to each band that draws it through the render with the cached
	 * image and the band's key, after removing listeners added earlier.
	 */
	@Override
	public void setRender (final IMultiPointRender render) {

		this.render = render;

		if (this.render != null) {
			render.setMargins(this.margins);
		}

		/* Cleanup previous listeners */
		removeBandListeners();

		for (final ICoordinate band : bands) {

			final SlideValueBand currBand = (SlideValueBand) band;
			final int index = currBand.getKey();

			currBand.addPaintListener(new PaintListener() {

				@Override
				public void paintControl (PaintEvent e) {

					try {

						render.paintSingleControl(
							e,
							currBand.getSize(),
							band.getValue(),
							currBand.isBeingEdited(),
							cachedBackGround, index);

					} catch (final Exception ex) {

						ex.printStackTrace();
					}
				}
			});
		}

		/* Refresh on render change */
		updateBackground(true, true, null);

		/* This will cause the thumb to update its background */
		if (thumbContentChangeListener != null) {

			this.thumbContentChangeListener.valueChanged(null);
		}
	}

	/**
	 * Clears the old points and table first; the controller is built once and later only given the
	 * new model.
	 */
	@Override
	public void setModel (IMultiPointEditorModel model) {

		clearModel();

		if (controller == null) {

			createController(model);

		} else {

			controller.setModel(model);
		}

		this.model = model;
		updateBackground(true, true, null);

		if (thumbContentChangeListener != null) {
			thumbContentChangeListener.valueChanged(null);
		}

		/* Reset data modified flag */
		this.dataModified = false;
	}

	/**
	 * Hides the point editor until renderPoints shows it again; clearAll only empties cell text
	 * and keeps the columns.
	 */
	@Override
	public void clearPoints () {

		compositePointEditor.setVisible(false);

		removeBandListeners();

		for (final ICoordinate svbCoordinate : bands) {
			final SlideValueBand svb = (SlideValueBand) svbCoordinate;
			svb.dispose();
		}

		bands.clear();

		final Table table = tableTextValueEditor.getTable();
		table.clearAll();
	}

	/**
	 * The key is the band's list position, which must match the model entry and table column at
	 * that position.
	 */
	@Override
	public void addPoint (INamedValue<?> namedValue) {

		final SlideValueBand svb =
				new SlideValueBand(
					compositePointEditor,
					SWT.NONE,
					ControlPoint.Orientation.Vertical);

		svb.setValueListener(createValueListener());
		// A band added in read-only mode starts hidden.
		svb.setVisible(readOnly == true ? false : true);

		svb.setValueHint(
			new StringBuilder()
				.append(Messages.MultiPointEditor_svb_current)
				.append(namedValue.getValue().toString())
				.toString());

		bands.add(svb);
		svb.setKey(bands.size() - 1);

	}

	/**
	 * Sizes the controls to the new band count before building the columns, then sends the table
	 * text once the row exists.
	 */
	@Override
	public void renderPoints () {

		compositePointEditor.setVisible(true);

		updateControlSize();
		fillDataRows();

		if (thumbContentChangeListener != null) {

			thumbContentChangeListener.valueChanged(null);
		}

		updateBands();

	}

	/**
	 * Indices beyond the band list are ignored.
	 */
	@Override
	public void setPoint (int pointIndex, double percentage) {

		if ((pointIndex) < bands.size()) {

			final SlideValueBand svb = (SlideValueBand) bands.get(pointIndex);

			logger.debug("Adding " + pointIndex + " " + percentage); //$NON-NLS-1$ //$NON-NLS-2$

			svb.setValue(percentage, false);
		}
	}

	/**
	 * Writes into row 0, which must already exist.
	 */
	@Override
	public void displayValue (int pointIndex, String value) {

		final Table table = tableTextValueEditor.getTable();
		final TableItem ti = table.getItem(0);
		ti.setText(pointIndex, value);
	}

	@Override
	public void setScaleValues (String max, String mid, String min) {

		logger.debug(new StringBuilder()
			.append(" Max: ") //$NON-NLS-1$
			.append(max)
			.append(" Mid:") //$NON-NLS-1$
			.append(mid)
			.append("Min: ") //$NON-NLS-1$
			.append(min).toString());

		// The scale takes its values in minimum, middle, maximum order, the reverse of this
		// method's parameters.
		compositeScale.setScaleValues(min, mid, max);
	}

	@Override
	public void setEditorChangeListener (IMultiPointValueChangeListener listener) {

		this.controlValueChangeListener = listener;
	}

	/**
	 * Disposes the open editor, bands and columns, and restores the minimum column width.
	 */
	@Override
	public void clearModel () {

		removeBandListeners();

		final Control oldEditor = tableEditor.getEditor();
		if (oldEditor != null) {
			oldEditor.dispose();
		}

		clearPoints();
		clearTableEditorData();
		editorColumnWidth = MINIMAL_COLUMN_WIDTH;
	}

	/**
	 * Removes from each band the paint listener that the band itself reports.
	 */
	private void removeBandListeners () {

		if (bands != null) {

			for (final ICoordinate band : bands) {

				final SlideValueBand svb = (SlideValueBand) band;

				if (svb.getPaintListener() != null) {

					svb.removePaintListener(svb.getPaintListener());
				}
			}
		}
	}

	@Override
	public IMultiPointRender getRender () {

		return this.render;
	}

	@Override
	public IMultiPointEditorModel getModel () {

		return model;
	}
}
