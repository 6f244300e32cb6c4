package com.teldenex.ui.gantt.global.view;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.SimpleCurve;
import com.teldenex.commons.unit.volume.Allocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.ui.gantt.General;
import com.teldenex.ui.gantt.global.model.IZoomScale;
import com.teldenex.ui.gantt.global.model.ZoomUnit;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;
import org.joda.time.Interval;

/**
 * Swing chart behind the gantts that GanttFactory hands out: a tool bar (zoom, help), a time
 * header, a column of row labels and the rows, which the subclass draws over the time axis. A
 * click selects a row, dragging the end of a bar that the subclass allows to resize gives a number
 * of days, dragging a bar onto another row's bar links them, the Delete key and the context menu go
 * to the subclass. Runs on the Swing event thread.
 */
public abstract class GanttChart extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger logger = Logger.getLogger(GanttChart.class);

	private static final ZoomUnit[] ZOOMS = { IZoomScale.ZU25, IZoomScale.ZU50, IZoomScale.ZU75,
			IZoomScale.ZU100, IZoomScale.ZU125, IZoomScale.ZU150, IZoomScale.ZU200 };

	/** Width of a day at 100%. */
	private static final double DAY_WIDTH = 20;

	private static final int HEADER_HEIGHT = 36;

	private static final int LABEL_WIDTH = 220;

	private static final Color BAR = new Color(70, 120, 200);

	private static final Color CRITICAL = new Color(210, 60, 50);

	private static final Color DONE = new Color(40, 70, 130);

	private static final Color SELECTION = new Color(200, 220, 250);

	private static final Color WEEKEND = new Color(244, 244, 244);

	/**
	 * One line of the chart: the object it shows, its id, its label and its depth in the tree.
	 */
	protected static class Row {
		public final Object item;
		public final String id;
		public final String label;
		public final int level;

		public Row(Object item, String id, String label, int level) {
			this.item = item;
			this.id = id;
			this.label = label;
			this.level = level;
		}
	}

	private List<Row> rows = new ArrayList<Row>();
	private Interval interval;
	private int zoom = 3;
	private String selectedId;
	private Action helpAction;

	private Row dragged;
	private int dragStart;
	private int dragX;
	private Row linked;

	private final JButton help = new JButton("?");
	private final JLabel zoomLabel = new JLabel();
	private final JComponent body = new JComponent() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			paintBody((Graphics2D) g);
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(timeWidth(), rows.size() * rowHeight());
		}
	};
	private final JComponent header = new JComponent() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			paintHeader((Graphics2D) g);
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(timeWidth(), HEADER_HEIGHT);
		}
	};
	private final JComponent labels = new JComponent() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void paintComponent(Graphics g) {
			paintLabels((Graphics2D) g);
		}

		@Override
		public Dimension getPreferredSize() {
			return new Dimension(LABEL_WIDTH, rows.size() * rowHeight());
		}
	};

	public GanttChart() {
		super(new BorderLayout());
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		JButton zoomIn = new JButton("+");
		JButton zoomOut = new JButton("-");
		zoomIn.setToolTipText(General.GANTT_TOOLBAR_TOOLTIPS_ZOOMIN);
		zoomOut.setToolTipText(General.GANTT_TOOLBAR_TOOLTIPS_ZOOMOUT);
		zoomLabel.setToolTipText(General.GANTT_TOOLBAR_TOOLTIPS_ZOOMVALUE);
		zoomIn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setZoom(zoom + 1);
			}
		});
		zoomOut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setZoom(zoom - 1);
			}
		});
		help.setEnabled(false);
		help.setToolTipText(General.GANTT_HELP);
		help.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final Action action = helpAction;
				if (action != null) {
					// JFace actions run on the SWT thread.
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							action.run();
						}
					});
				}
			}
		});
		bar.add(zoomOut);
		bar.add(zoomLabel);
		bar.add(zoomIn);
		bar.addSeparator();
		bar.add(help);
		add(bar, BorderLayout.NORTH);

		JScrollPane scroll = new JScrollPane(body);
		scroll.setColumnHeaderView(header);
		scroll.setRowHeaderView(labels);
		scroll.getVerticalScrollBar().setUnitIncrement(rowHeight());
		scroll.getHorizontalScrollBar().setUnitIncrement(20);
		add(scroll, BorderLayout.CENTER);
		setZoom(zoom);

		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				body.requestFocusInWindow();
				Row row = rowAt(e.getY());
				select(row);
				if (e.isPopupTrigger()) {
					popup(row, e);
				} else if (e.getSource() == body && row != null) {
					Interval b = bar(row);
					if (b != null && isResizable(row) && Math.abs(e.getX() - x(b.getEnd())) <= 4) {
						dragged = row;
						dragStart = e.getX();
						dragX = e.getX();
					} else if (onBar(row, e.getX())) {
						linked = row;
					}
				}
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (dragged != null) {
					dragX = e.getX();
					body.repaint();
				}
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					popup(rowAt(e.getY()), e);
				} else if (dragged != null) {
					Row row = dragged;
					int days = (int) Math.round((e.getX() - dragStart) / dayWidth());
					stopCurrentEdition();
					if (days != 0) {
						barResized(row, days);
					}
				} else if (linked != null) {
					Row from = linked;
					Row to = rowAt(e.getY());
					stopCurrentEdition();
					if (to != from && onBar(to, e.getX())) {
						barsLinked(from, to);
					}
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				Row row = rowAt(e.getY());
				Interval b = row == null || !isResizable(row) ? null : bar(row);
				boolean onEnd = b != null && Math.abs(e.getX() - x(b.getEnd())) <= 4;
				body.setCursor(java.awt.Cursor.getPredefinedCursor(onEnd ? java.awt.Cursor.E_RESIZE_CURSOR
						: java.awt.Cursor.DEFAULT_CURSOR));
			}
		};
		body.addMouseListener(mouse);
		body.addMouseMotionListener(mouse);
		labels.addMouseListener(mouse);
		body.setFocusable(true);
		body.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				Row row = getSelectedRow();
				if (row != null && e.getKeyCode() == KeyEvent.VK_DELETE) {
					deleteRow(row);
				}
			}
		});
	}

	// ----------------------------------------------------------------------------------------
	// what the subclasses give

	/**
	 * Draws the row's content between y and y + rowHeight().
	 */
	protected abstract void paintRow(Graphics2D g, Row row, int y);

	/**
	 * The time span drawn for the row, used for links and resizing; null when none.
	 */
	protected abstract Interval bar(Row row);

	protected int rowHeight() {
		return 22;
	}

	/**
	 * Draws over the rows, after them (links).
	 */
	protected void paintOver(Graphics2D g) {
	}

	protected void rowSelected(Row row) {
	}

	protected boolean isResizable(Row row) {
		return false;
	}

	/**
	 * The end of the row's bar was dragged by the given number of days.
	 */
	protected void barResized(Row row, int days) {
	}

	/**
	 * The bar of the first row was dragged onto the bar of the second.
	 */
	protected void barsLinked(Row from, Row to) {
	}

	protected void deleteRow(Row row) {
	}

	/**
	 * The context menu for the row (null for none); row may be null.
	 */
	protected JPopupMenu createPopup(Row row) {
		return null;
	}

	// ----------------------------------------------------------------------------------------
	// for the subclasses

	/**
	 * Shows new rows over the interval; a null interval spans the rows' bars, from two days before
	 * to a week after. The selection stays on the row with the same id.
	 */
	protected void setRows(List<Row> newRows, Interval newInterval) {
		rows = newRows;
		if (newInterval == null) {
			for (Row row : newRows) {
				Interval b = bar(row);
				if (b != null) {
					newInterval = newInterval == null ? b : new Interval(
							Math.min(newInterval.getStartMillis(), b.getStartMillis()),
							Math.max(newInterval.getEndMillis(), b.getEndMillis()));
				}
			}
			if (newInterval != null) {
				newInterval = new Interval(newInterval.getStart().withTimeAtStartOfDay().minusDays(2), newInterval.getEnd()
						.plusDays(7));
			}
		}
		interval = newInterval;
		refreshView();
	}

	protected Row getSelectedRow() {
		return getRow(selectedId);
	}

	protected Row getRow(String id) {
		for (Row row : rows) {
			if (row.id != null && row.id.equals(id)) {
				return row;
			}
		}
		return null;
	}

	protected int rowY(Row row) {
		return rows.indexOf(row) * rowHeight();
	}

	/**
	 * Horizontal position of a date in the rows.
	 */
	protected int x(DateTime date) {
		if (interval == null || date == null) {
			return 0;
		}
		return (int) Math.round((date.getMillis() - interval.getStartMillis()) * dayWidth()
				/ DateTimeConstants.MILLIS_PER_DAY);
	}

	/**
	 * Draws a task: a summary bar for a group, a diamond for a milestone, else a bar with the
	 * part done (progress in percent) darker.
	 */
	protected void paintTask(Graphics2D g, Interval b, int y, int h, boolean group, boolean milestone,
			double progress, boolean critical) {
		if (b == null) {
			return;
		}
		int x1 = x(b.getStart());
		int x2 = Math.max(x(b.getEnd()), x1 + 1);
		int top = y + (rowHeight() - h) / 2;
		if (milestone) {
			int m = h / 2;
			g.setColor(Color.BLACK);
			g.fillPolygon(new Polygon(new int[] { x1, x1 + m, x1, x1 - m }, new int[] { top, top + m,
					top + h, top + m }, 4));
		} else if (group) {
			g.setColor(Color.BLACK);
			g.fillRect(x1, top + h / 4, x2 - x1, h / 3);
			g.fillPolygon(new Polygon(new int[] { x1, x1 + 5, x1 }, new int[] { top, top + h / 4, top + h }, 3));
			g.fillPolygon(new Polygon(new int[] { x2, x2 - 5, x2 }, new int[] { top, top + h / 4, top + h }, 3));
		} else {
			g.setColor(critical ? CRITICAL : BAR);
			g.fillRect(x1, top, x2 - x1, h);
			if (progress > 0) {
				g.setColor(DONE);
				g.fillRect(x1, top + h / 3, (int) ((x2 - x1) * Math.min(progress, 100) / 100), h / 3);
			}
			g.setColor(Color.DARK_GRAY);
			g.drawRect(x1, top, x2 - x1, h);
		}
	}

	/**
	 * Draws a link from the start or end of one row's bar to the start or end of another's.
	 */
	protected void paintLink(Graphics2D g, Row from, Row to, boolean fromStart, boolean toEnd) {
		Interval b1 = from == null ? null : bar(from);
		Interval b2 = to == null ? null : bar(to);
		if (b1 == null || b2 == null) {
			return;
		}
		int x1 = x(fromStart ? b1.getStart() : b1.getEnd());
		int x2 = x(toEnd ? b2.getEnd() : b2.getStart());
		int y1 = rowY(from) + rowHeight() / 2;
		int y2 = rowY(to) + rowHeight() / 2;
		int xm = fromStart ? Math.min(x1, x2) - 8 : Math.max(x1 + 8, x2 - 8);
		int dir = toEnd ? -1 : 1;
		g.setColor(Color.DARK_GRAY);
		g.drawPolyline(new int[] { x1, xm, xm, x2 - 6 * dir }, new int[] { y1, y1, y2, y2 }, 4);
		g.fillPolygon(new int[] { x2, x2 - 6 * dir, x2 - 6 * dir }, new int[] { y2, y2 - 4, y2 + 4 }, 3);
	}

	/**
	 * Volume per unit of time of a curve entry (an Allocation or a Load), 0 for other values.
	 */
	protected static double rate(Curve.Entry<?> entry) {
		Object v = entry.getValue();
		long volume = v instanceof Allocation ? ((Allocation) v).getVolume() : v instanceof Load ? ((Load) v)
				.getVolume() : 0;
		long length = entry.getInterval().toDurationMillis();
		return length == 0 ? 0 : (double) volume / length;
	}

	protected static double maxRate(SimpleCurve<?> curve) {
		double max = 0;
		if (curve != null) {
			for (Curve.Entry<?> e : curve.getNotNullEntries()) {
				max = Math.max(max, rate(e));
			}
		}
		return max;
	}

	/**
	 * Draws the entries of the curve in the row, scaled so that max fills the row: blocks when
	 * filled, else a step line.
	 */
	protected void paintCurve(Graphics2D g, SimpleCurve<?> curve, int y, double max, boolean filled, Color color) {
		if (curve == null || max <= 0) {
			return;
		}
		int h = rowHeight() - 4;
		int bottom = y + rowHeight() - 2;
		int lastY = -1;
		g.setColor(color);
		for (Curve.Entry<?> e : filled ? curve.getNotNullEntries() : curve.getSmartEntriesList()) {
			int x1 = x(e.getInterval().getStart());
			int x2 = x(e.getInterval().getEnd());
			int top = bottom - (int) Math.round(h * Math.min(rate(e), max) / max);
			if (filled) {
				g.fillRect(x1, top, Math.max(x2 - x1, 1), bottom - top);
			} else {
				if (lastY >= 0) {
					g.drawLine(x1, lastY, x1, top);
				}
				g.drawLine(x1, top, x2, top);
				lastY = top;
			}
		}
	}

	protected void showError(String message) {
		JOptionPane.showMessageDialog(this, message, null, JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Asks a yes/no (or yes/no/cancel) question; 0 for yes.
	 */
	protected int ask(String title, String message, boolean cancelButton) {
		return JOptionPane.showConfirmDialog(this, message, title,
				cancelButton ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION);
	}

	// ----------------------------------------------------------------------------------------
	// shared by the gantt interfaces

	public void setHelpAction(Action action) {
		helpAction = action;
		help.setEnabled(action != null);
		help.setToolTipText(action == null ? General.GANTT_HELP : action.getToolTipText());
	}

	public void setSelectedId(String id) {
		selectedId = id;
		repaintGantt();
	}

	public void stopCurrentEdition() {
		dragged = null;
		linked = null;
		body.repaint();
	}

	public void repaintGantt() {
		body.repaint();
		labels.repaint();
	}

	/**
	 * Writes a PNG of width x height pixels of the chart (header and rows, without the labels):
	 * the rows are cut into pages of that height and chartNumber (from 0) picks the page. min is not
	 * used.
	 */
	public OutputStream getGanttImage(OutputStream out, int height, int width, int min, int chartNumber) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, width, height);
		g.setClip(0, 0, width, HEADER_HEIGHT);
		paintHeader(g);
		int page = height - HEADER_HEIGHT;
		g.translate(0, HEADER_HEIGHT - chartNumber * page);
		g.setClip(0, chartNumber * page, width, page);
		paintBody(g);
		g.dispose();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			logger.error(e);
		}
		return out;
	}

	// ----------------------------------------------------------------------------------------

	private void setZoom(int z) {
		zoom = Math.max(0, Math.min(ZOOMS.length - 1, z));
		zoomLabel.setText(" " + ZOOMS[zoom] + " ");
		refreshView();
	}

	private double dayWidth() {
		return DAY_WIDTH * ZOOMS[zoom].getValue() / 100;
	}

	private int timeWidth() {
		return interval == null ? 0 : x(interval.getEnd()) + 1;
	}

	private void refreshView() {
		body.revalidate();
		header.revalidate();
		labels.revalidate();
		header.repaint();
		repaintGantt();
	}

	private Row rowAt(int y) {
		int i = (int) Math.floor((double) y / rowHeight());
		return i >= 0 && i < rows.size() ? rows.get(i) : null;
	}

	private boolean onBar(Row row, int x) {
		Interval b = row == null ? null : bar(row);
		return b != null && x >= x(b.getStart()) - 4 && x <= x(b.getEnd()) + 4;
	}

	private void select(Row row) {
		String id = row == null ? null : row.id;
		if (id == null ? selectedId != null : !id.equals(selectedId)) {
			selectedId = id;
			repaintGantt();
			if (row != null) {
				rowSelected(row);
			}
		}
	}

	private void popup(Row row, MouseEvent e) {
		JPopupMenu menu = createPopup(row);
		if (menu != null) {
			menu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	private void paintBody(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		java.awt.Rectangle clip = g.getClipBounds();
		g.setColor(Color.WHITE);
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		if (interval == null) {
			return;
		}
		int h = rowHeight();
		int bottom = rows.size() * h;
		if (dayWidth() >= 4) {
			g.setColor(WEEKEND);
			for (DateTime d = interval.getStart().withTimeAtStartOfDay(); d.isBefore(interval.getEnd()); d = d.plusDays(1)) {
				if (d.getDayOfWeek() >= DateTimeConstants.SATURDAY) {
					g.fillRect(x(d), 0, x(d.plusDays(1)) - x(d), bottom);
				}
			}
		}
		Row selected = getSelectedRow();
		for (int i = 0; i < rows.size(); i++) {
			int y = i * h;
			if (y + h < clip.y || y > clip.y + clip.height) {
				continue;
			}
			if (rows.get(i) == selected) {
				g.setColor(SELECTION);
				g.fillRect(clip.x, y, clip.width, h);
			}
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(clip.x, y + h - 1, clip.x + clip.width, y + h - 1);
			paintRow(g, rows.get(i), y);
		}
		paintOver(g);
		if (dragged != null) {
			g.setColor(Color.RED);
			g.setStroke(new BasicStroke(2));
			int y = rowY(dragged);
			g.drawLine(dragX, y, dragX, y + h);
		}
	}

	private void paintHeader(Graphics2D g) {
		java.awt.Rectangle clip = g.getClipBounds();
		g.setColor(getBackground());
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		if (interval == null) {
			return;
		}
		int half = HEADER_HEIGHT / 2;
		g.setColor(Color.BLACK);
		double dw = dayWidth();
		for (DateTime d = interval.getStart().withTimeAtStartOfDay(); d.isBefore(interval.getEnd()); d = d.plusDays(1)) {
			int x = x(d);
			if (x + 60 < clip.x || x > clip.x + clip.width) {
				continue;
			}
			// the month is also named at the start when the next one is far enough
			if (d.getDayOfMonth() == 1
					|| (d.equals(interval.getStart().withTimeAtStartOfDay()) && d.getDayOfMonth() < 25)) {
				g.drawLine(x, 0, x, HEADER_HEIGHT);
				g.drawString(d.toString("MMM yyyy"), x + 3, half - 4);
			}
			if (dw >= 16 || (dw >= 3 && d.getDayOfWeek() == DateTimeConstants.MONDAY)) {
				g.drawLine(x, half, x, HEADER_HEIGHT);
				g.drawString(String.valueOf(d.getDayOfMonth()), x + 2, HEADER_HEIGHT - 4);
			}
		}
		g.drawLine(clip.x, HEADER_HEIGHT - 1, clip.x + clip.width, HEADER_HEIGHT - 1);
	}

	private void paintLabels(Graphics2D g) {
		java.awt.Rectangle clip = g.getClipBounds();
		g.setColor(Color.WHITE);
		g.fillRect(clip.x, clip.y, clip.width, clip.height);
		int h = rowHeight();
		Row selected = getSelectedRow();
		for (int i = 0; i < rows.size(); i++) {
			Row row = rows.get(i);
			int y = i * h;
			if (row == selected) {
				g.setColor(SELECTION);
				g.fillRect(0, y, LABEL_WIDTH, h);
			}
			g.setColor(Color.LIGHT_GRAY);
			g.drawLine(0, y + h - 1, LABEL_WIDTH, y + h - 1);
			g.setColor(Color.BLACK);
			g.drawString(row.label == null ? "" : row.label, 4 + 12 * row.level, y + Math.min(h, 22) / 2 + 5);
		}
		g.setColor(Color.GRAY);
		g.drawLine(LABEL_WIDTH - 1, clip.y, LABEL_WIDTH - 1, clip.y + clip.height);
	}
}
