package com.teldenex.ui.commons.jface.provider;

import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

/**
 * Fournisseur du label (getText) de n'importe quelle propriété d'un objet.<br/>
 * La méthode <i>getProperty</i> va extraire la propriété nommée de l'objet dont
 * on fournit le label
 * 
 */
public abstract class PropertyLabelProvider extends AbstractLabelProvider {

	private static final Logger logger = Logger.getLogger(PropertyLabelProvider.class);

	private final Method getter;

	private final Class<?> klazz;

	/**
	 * Retourne la valeur de la propriété extraite des getters
	 * 
	 * @param element
	 *            l'objet à explorer
	 * @return la propriété demandée
	 */
	protected Object getProperty(final Object element) {
		// Null elements, or elements not of the accepted class, give null without calling the
		// getter.
		if (element == null || !this.klazz.isAssignableFrom(element.getClass())) {
			return null;
		}
		try {
			// Reflection errors are logged and give null; an exception thrown by the getter itself
			// gives null without logging.
			return this.getter.invoke(element);
		} catch (final IllegalArgumentException e) {
			logger.error(e);
		} catch (final IllegalAccessException e) {
			logger.error(e);
		} catch (final InvocationTargetException e) {
			return null;
		}
		return null;
	}

	/**
	 * @param propertyName
	 *            le nom de la propriété
	 * @return le nom du getter de la propriété élément
	 */
	protected String getGetterName(final String propertyName) {
		// "startDate" gives "getStartDate". Null gives "", which getMethod cannot find, so the
		// constructor throws; an empty name throws from substring.
		if (propertyName == null) {
			return "";
		}
		String ret = "get";
		ret += propertyName.substring(0, 1).toUpperCase();
		ret += propertyName.substring(1);
		return ret;
	}

	/**
	 * 
	 * @param klazz
	 *            la classe d'acceptation
	 * @param propertyName
	 *            la propriété
	 * @throws SecurityException
	 * @throws NoSuchMethodException
	 */
	public PropertyLabelProvider(final Class<?> klazz, final String propertyName) throws SecurityException,
			NoSuchMethodException {
		super();
		this.klazz = klazz;
		// The getter is looked up once. Only public no-argument methods, inherited ones included,
		// are found, and is-prefixed getters are not.
		this.getter = klazz.getMethod(getGetterName(propertyName));
	}

}
