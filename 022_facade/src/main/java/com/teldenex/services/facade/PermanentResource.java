/*
 * A marker subtype of ResourceSet that adds no members of its own.
 */
package com.teldenex.services.facade;

public interface PermanentResource extends ResourceSet {

}
