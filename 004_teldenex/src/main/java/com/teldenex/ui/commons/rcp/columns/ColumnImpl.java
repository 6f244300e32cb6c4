package com.teldenex.ui.commons.rcp.columns;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewer;

/**
 * A column header is associated to a AbstractColumnManager that manages its
 * content and contains information concerning its property, default width,
 * column title and tooltip.
 * 
 */
public class ColumnImpl implements Column {

	/**
	 * Default logger.
	 */
	public static final Logger LOGGER = Logger.getLogger(ColumnImpl.class);

	/**
	 * Column title.
	 */
	private final String title;

	/**
	 * width of the column.
	 */
	private final int width;

	/**
	 * column tool tip.
	 */
	private final String tooltip;

	/**
	 * column property id.
	 */
	private final String property;

	/**
	 * associated column manager (in a lazy-initialization manner).
	 */
	private com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager acm;

	/**
	 * associated column manager class.
	 */
	private final Class<? extends com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager> columnManagerClass;

	/**
	 * default constructor.
	 * 
	 * @param property
	 *            column property ID
	 * @param title
	 *            column title
	 * @param tooltip
	 *            column tooltip
	 * @param width
	 *            default column width
	 * @param columnManagerClass
	 *            class of the associated column manager
	 */
	public ColumnImpl(final String property, final String title, final String tooltip, final int width,
			final Class<? extends com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager> columnManagerClass) {
		super();

		this.property = property;
		this.columnManagerClass = columnManagerClass;
		this.width = width;
		this.title = title;
		this.tooltip = tooltip;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getId() {
		return property;
	}

	/**
	 * Returns the column property hash code.
	 * 
	 * @return the column property hash code.
	 */
	@Override
	public int hashCode() {
		// Equality and hash code depend only on the property id. Two columns with the same id but
		// different titles or widths are therefore equal, and property must not be null.
		return property.hashCode();
	}

	/**
	 * Returns true if the property of this column and the one of the column put
	 * in parameter are equal.
	 * 
	 * @param obj
	 *            other column instance
	 * @return true if the property of this column and the one of the column put
	 *         in parameter are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ColumnImpl))
			return false;

		return this.property.equals(((ColumnImpl) obj).property);
	}

	/**
	 * {@inheritDoc}
	 */
	public com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager getColumnManager(
			final ColumnViewer viewer) {
		// The manager is created on the first call only. Later calls return it even when a
		// different viewer is passed.
		if (acm == null) {
			try {
				// The manager class must declare a constructor taking a single ColumnViewer. It
				// may be non-public, since access is forced below.
				Constructor<? extends com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager> constructor = columnManagerClass
						.getDeclaredConstructor(ColumnViewer.class);
				constructor.setAccessible(true);
				acm = constructor.newInstance(viewer);
			} catch (SecurityException e) {
				// Every reflection failure is logged and null is returned. Because acm stays null,
				// the next call tries again.
				LOGGER.error("Security", e);
			} catch (NoSuchMethodException e) {
				LOGGER.error("Missing constructor", e);
			} catch (IllegalArgumentException e) {
				LOGGER.error("Bad argument", e);
			} catch (InstantiationException e) {
				LOGGER.error("Failing instanciation", e);
			} catch (IllegalAccessException e) {
				LOGGER.error("Illegal access", e);
			} catch (InvocationTargetException e) {
				LOGGER.error("Bad target", e);
			}
		}
		return acm;
	}

	/**
	 * {@inheritDoc}
	 */
	public int getWidth() {
		return width;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getToolTip() {
		return tooltip;
	}

	/**
	 * {@inheritDoc}
	 */
	public com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager getColumnManager() {
		// Returns null until getColumnManager(ColumnViewer) has succeeded once.
		return acm;
	}
}
