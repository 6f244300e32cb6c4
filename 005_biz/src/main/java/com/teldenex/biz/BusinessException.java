/*
 * Checked exception, built with a message, with a cause that then also gives the message, or with
 * both.
 */
package com.teldenex.biz;

/**
 * Failure of a business rule or computation.
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1041558904176174962L;

	public BusinessException(String message) {
		super(message);
	}

	public BusinessException(Throwable cause) {
		super(cause);
	}

	public BusinessException(String message, Throwable cause) {
		super(message, cause);
	}
}
