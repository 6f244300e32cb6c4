/*
 * Supplies a list of classes and is instantiated by name from the default profile.
 */
package com.teldenex.services.persistence;

import java.util.List;

public interface ClassProvider {

	List<Class<?>> getClassesList();
}
