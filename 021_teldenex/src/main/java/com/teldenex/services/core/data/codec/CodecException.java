package com.teldenex.services.core.data.codec;

import com.teldenex.services.core.exception.CoreException;

/**
 * Failure of a data codec or archiver while reading or writing stored data.
 */
public class CodecException extends CoreException {

	private static final long serialVersionUID = 1L;

	public CodecException(String message) {
		super(message);
	}

	public CodecException(Throwable cause) {
		super(cause);
	}

	public CodecException(String message, Throwable cause) {
		super(message, cause);
	}
}
