package com.teldenex.services.core.data;

import com.teldenex.commons.ToolKit;
import com.teldenex.services.core.data.xml.outer.results.IOXMLOuterResults;

import java.lang.annotation.Annotation;

import org.apache.log4j.Logger;

/*
 * Enum contenant tous les Data type de Pfd c'est dans cette enum que sont renseignees les
 * informations pour pouvoir acceder a limplementation en Java des tags de lecture du fichier pfd
 */
public enum IODataType {

	XML_OUTER_RESULTS {

		@Override
		IOTag getIOTag(Object obj) {
			// Reads IOTag from the runtime class's IOXMLOuterResults annotation. If it is absent,
			// getAnnotation throws.
			return getAnnotation(obj.getClass(), IOXMLOuterResults.class).IOTag();
		}

	};

	private static final Logger	logger	= Logger.getLogger(IODataType.class);

	/**
	 * Turns a missing annotation into an IllegalStateException naming both classes.
	 */
	private static <E extends Annotation> E getAnnotation(Class<?> klass, Class<E> annot) {
		E io = ToolKit.getAnnotation(klass, annot);
		if (io == null) {
			throw new IllegalStateException("Misssing annotation : " + annot.getName() + " / " + klass.getName());
		}
		return io;
	}

	abstract IOTag getIOTag(Object obj);


	/**
	 * Instantiates the annotated tag class with its no-arg constructor, sets the tag name, then
	 * the data. It returns null if instantiation or access fails.
	 */
	public <E, I> IODataTag<E, IODataOptions, I> createTag(E object, IODataOptions options, I input) {

		IOTag io = getIOTag(object);
		// The annotation only bounds the class to IODataTag<?, ?, ?>. Mismatched data or input
		// types surface at setData.
		@SuppressWarnings("unchecked")
		Class<? extends IODataTag<E, IODataOptions, I>> klass = (Class<? extends IODataTag<E, IODataOptions, I>>) io
				.tagClass();

		try {
			IODataTag<E, IODataOptions, I> instance = klass.newInstance();
			instance.setTagName(io.tagName());
			instance.setData(object, options, input);
			return instance;

		} catch (InstantiationException e) {
			logger.error("Exception", e);
		} catch (IllegalAccessException e) {
			logger.error("Exception", e);
		}

		return null;
	}

}
