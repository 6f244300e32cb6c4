/*
 * Flattens the matrix model's tree into gantt rows and paints, on each row, one shaded cell for
 * every non-null entry of the item's master curve. setModel and setFilteredModel rebuild the rows
 * in the same way. A row's bar spans its allocated entries. paintRow sets each cell's opacity from
 * its rate relative to the row's highest rate, and writes the rate inside the cell when the text
 * fits.
 */
package com.teldenex.ui.gantt.matrix.view;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.CompositeUnitCurve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.ui.gantt.global.model.interfaces.IGListener;
import com.teldenex.ui.gantt.global.view.GanttChart;
import com.teldenex.ui.gantt.matrix.model.IMatrix;
import com.teldenex.ui.gantt.matrix.model.IMatrixModel;
import com.teldenex.ui.gantt.matrix.model.resources.IMatrixResource;
import com.teldenex.ui.gantt.matrix.model.tasks.IMatrixTask;

import java.awt.Color;
import java.awt.Graphics2D;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.Interval;

/**
 * Allocation matrix: one row per task (or resource) of the model's tree, with a cell for each
 * period where it is allocated, shaded and labelled with the allocated quantity (volume per unit
 * of time, 1 for one full-time resource).
 */
public class MatrixGantt extends GanttChart implements IMatrixGantt {

	private static final long serialVersionUID = 1L;

	private static final Color CELL = new Color(70, 120, 200);

	/**
	 * Prints up to two decimals without trailing zeros: 1.0 prints as "1", 0.5 as "0.5" and 0.333
	 * as "0.33".
	 */
	private final DecimalFormat format = new DecimalFormat("0.##");

	@Override
	public void setModel(IMatrixModel model) {
		show(model);
	}

	@Override
	public void setFilteredModel(IMatrixModel model) {
		show(model);
	}

	/**
	 * A null model clears the chart, leaving no rows and a null interval.
	 */
	private void show(IMatrixModel model) {
		List<Row> rows = new ArrayList<Row>();
		if (model != null) {
			addRows(rows, model.getLines(), 0);
		}
		setRows(rows, model == null ? null : model.getInterval());
	}

	/**
	 * Walks the tree depth first, so each parent comes before its children; level is the depth,
	 * starting at 0 for the model's lines.
	 */
	private void addRows(List<Row> rows, List<IMatrix> lines, int level) {
		if (lines == null) {
			return;
		}
		for (IMatrix m : lines) {
			rows.add(new Row(m, m.getId(), m.getName(), level));
			if (m.hasChildren()) {
				addRows(rows, m.getChildren(), level + 1);
			}
		}
	}

	/**
	 * Nothing in the matrix reports to the listener.
	 */
	@Override
	public void setGanttListener(IGListener listener) {
	}

	@Override
	public void removeReferences() {
		setRows(new ArrayList<Row>(), null);
	}

	/**
	 * Only task and resource items carry a curve. Any other item, or a missing curve, gives null,
	 * so the row gets no bar and paintRow draws nothing.
	 */
	private static SimpleCurve<?> curve(Row row) {
		CompositeUnitCurve<?, ?, ?, ?> c = null;
		if (row.item instanceof IMatrixTask) {
			c = ((IMatrixTask) row.item).getCurve();
		} else if (row.item instanceof IMatrixResource) {
			c = ((IMatrixResource) row.item).getCurve();
		}
		return c == null ? null : (SimpleCurve<?>) c.getMasterCurve();
	}

	@Override
	protected Interval bar(Row row) {
		SimpleCurve<?> c = curve(row);
		// The bar runs from the start of the first non-null entry to the end of the last one, in
		// list order. A curve with no such entry has no bar.
		if (c == null || c.getNotNullEntries().isEmpty()) {
			return null;
		}
		List<? extends Curve.Entry<?>> entries = c.getNotNullEntries();
		return new Interval(entries.get(0).getInterval().getStart(), entries.get(entries.size() - 1).getInterval()
				.getEnd());
	}

	@Override
	protected void paintRow(Graphics2D g, Row row, int y) {
		SimpleCurve<?> c = curve(row);
		if (c == null) {
			return;
		}
		double max = maxRate(c);
		for (Curve.Entry<?> e : c.getNotNullEntries()) {
			int x1 = x(e.getInterval().getStart());
			int x2 = x(e.getInterval().getEnd());
			double rate = rate(e);
			// Opacity grows with the rate. With a row maximum of 2, a cell at rate 1 gets 60 + 160
			// * 1 / 2 = 140, and the fullest cell gets 220.
			g.setColor(new Color(CELL.getRed(), CELL.getGreen(), CELL.getBlue(), (int) (60 + 160 * rate / max)));
			// The cell is one pixel narrower than its period so that adjacent cells stay apart,
			// but never narrower than one pixel. It sits 2 px below the row top and ends 3 px
			// above the row bottom.
			g.fillRect(x1, y + 2, Math.max(x2 - x1 - 1, 1), rowHeight() - 5);
			String text = format.format(rate);
			// The rate is written only when its text, plus a 2 px margin on each side, fits within
			// the cell width.
			if (g.getFontMetrics().stringWidth(text) + 4 <= x2 - x1) {
				g.setColor(Color.BLACK);
				g.drawString(text, x1 + 2, y + rowHeight() - 7);
			}
		}
	}
}
