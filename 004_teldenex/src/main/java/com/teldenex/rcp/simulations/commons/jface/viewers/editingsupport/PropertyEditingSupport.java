/*
 * Base for JFace editing supports that read and write one JavaBean-style property by reflection.
 * The constructor resolves the getter and setter on the given model class once, and subclasses
 * convert between the property value and the cell editor value in getValue and setValue using
 * getProperty and setProperty. setProperty calls the setter only when both element and value fit,
 * then notifies registered PropertyUpdatedListeners with the old and new values. Editing is
 * allowed only for elements of the model class or its subtypes.
 */
package com.teldenex.rcp.simulations.commons.jface.viewers.editingsupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

public abstract class PropertyEditingSupport extends EditingSupport {
	
	private static final Logger logger = Logger.getLogger(PropertyEditingSupport.class);

	/**
	 * Elements must be instances of this class or a subclass for reads, writes and editing.
	 */
	private final Class<?> klazz;
	private final Method getter;
	private final Method setter;
	private String property;
	/**
	 * The setter's declared parameter type, used both to find the setter and to check values
	 * before calling it.
	 */
	private final Class<?> parameterType;
	
	/**
	 * Listeners are notified in registration order.
	 */
	private List<PropertyUpdatedListener> listeners = new LinkedList<PropertyUpdatedListener>();
	
	// ***************************************************************************

	private void firePropertyUpdated(Object element, String propertyName, Object oldValue, Object newValue) {
		PropertyUpdatedEvent propertyUpdatedEvent = new PropertyUpdatedEvent(element, propertyName, oldValue, newValue);
		
		for (PropertyUpdatedListener listener : listeners) {
			listener.propertyUpdated(propertyUpdatedEvent);
		}
	}
	
	// ***************************************************************************

	protected String getGetterName(String property) {
		if (property == null) {
			return "";
		}
		
		String methodName;

		// Builds the accessor name by capitalising the first letter, e.g. "startDate" becomes
		// "getStartDate"; an empty property makes substring throw.
		methodName = "get";
		methodName += property.substring(0, 1).toUpperCase();
		methodName += property.substring(1);

		return methodName;
	}

	protected String getSetterName(String property) {
		if (property == null) {
			return "";
		}
		
		String methodName;

		methodName = "set";
		methodName += property.substring(0, 1).toUpperCase();
		methodName += property.substring(1);

		return methodName;
	}
	
	// ***************************************************************************

	protected Object getProperty(Object element) {
		Object result;
		
		// Null elements and elements of another class read as null rather than failing.
		if ((element != null) && klazz.isAssignableFrom(element.getClass())) {
			try {
				result = getter.invoke(element);
			} catch (IllegalArgumentException e) {
				logger.error(e);
				result = null;
			} catch (IllegalAccessException e) {
				logger.error(e);
				result = null;
			} catch (InvocationTargetException e) {
				logger.error(e);
				// An exception thrown by the getter itself also cancels any active cell edit on
				// the viewer.
				getViewer().cancelEditing();
				result = null;
			}
		} else {
			result = null;
		}
		
		return result;
	}

	protected void setProperty(Object element, Object value) {
		if (element == null) {
			return;
		}

		boolean klassCompatible = klazz.isAssignableFrom(element.getClass());
		// Null passes, as does any Number whatever parameterType is; reflection then unboxes and
		// widens it, and an impossible conversion surfaces as IllegalArgumentException, which is
		// only logged.
		boolean valueCompatible = (value == null) || Number.class.isAssignableFrom(value.getClass()) 
			|| parameterType.isAssignableFrom(value.getClass());
		
		if (!klassCompatible || !valueCompatible) {
			// Incompatible input is ignored without logging or notification.
			return;
		}
		
		try {
			// The old value is read before the setter runs so listeners get both values; if the
			// getter fails it is null.
			Object oldValue = getProperty(element);
			
			setter.invoke(element, value);
			
			// Listeners are told only after the setter returns normally, so a failed write fires
			// nothing.
			firePropertyUpdated(element, property, oldValue, value);
		} catch (IllegalArgumentException e) {
			logger.error(e);
		} catch (IllegalAccessException e) {
			logger.error(e);
		} catch (InvocationTargetException e) {
			logger.error(e);
			getViewer().cancelEditing();
		}
		
	}

	@Override
	protected boolean canEdit(Object element) {
		boolean canEdit = false;
		
		// Subclasses such as NameEditingSupport call this first and may only narrow the answer.
		if ((element != null) && klazz.isAssignableFrom(element.getClass())) {
			canEdit = true;
		}
	
		return canEdit;
	}
	
	// ***************************************************************************

	public PropertyEditingSupport(ColumnViewer viewer, Class<?> klazz, String property, 
			Class<?> parameterType) throws SecurityException, NoSuchMethodException {
		super(viewer);

		this.klazz = klazz;
		this.property = property;
		this.parameterType = parameterType;

		// Both lookups use getMethod, so only public methods, inherited ones included, are found;
		// a missing getter or setter makes the constructor throw NoSuchMethodException.
		getter = klazz.getMethod(getGetterName(property));
		setter = klazz.getMethod(getSetterName(property), parameterType);
	}
	
	// ***************************************************************************

	public void addPropertyUpdatedListener(PropertyUpdatedListener l) {
		// Null and already-registered listeners are ignored, so each is notified at most once per
		// update.
		if ((l != null) && !listeners.contains(l)) {
			listeners.add(l);
		}
	}

	public void removePropertyUpdatedListener(PropertyUpdatedListener l) {
		listeners.remove(l);
	}

	// ***************************************************************************
	
}
