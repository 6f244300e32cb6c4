package com.teldenex.biz.meta;

import java.util.List;

/**
 * Interface de recherche de class.
 */
public interface ClassProvider {

	/** Retourne la liste des domains declares. */
	List<Class<?>> getClassesList();
}
