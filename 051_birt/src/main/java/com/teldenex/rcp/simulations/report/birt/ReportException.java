package com.teldenex.rcp.simulations.report.birt;

/**
 * A report could not be generated: the engine did not start, the design could not be read or the
 * engine failed to render it.
 */
public class ReportException extends Exception {

	private static final long serialVersionUID = 1L;

	public ReportException(String message) {
		super(message);
	}

	public ReportException(Throwable cause) {
		super(cause);
	}
}
