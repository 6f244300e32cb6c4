package com.teldenex.biz;

/**
 * Failure while changing the model (e.g. deleting an object).
 */
public class ModelException extends Exception {

	private static final long serialVersionUID = 7301135540300424038L;

	public ModelException(Throwable cause) {
		super(cause);
	}
}
