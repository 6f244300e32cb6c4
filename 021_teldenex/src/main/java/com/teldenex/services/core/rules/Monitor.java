package com.teldenex.services.core.rules;

/**
 * A type of object which monitors changes in the persistent layer.
 */
public interface Monitor {

}
