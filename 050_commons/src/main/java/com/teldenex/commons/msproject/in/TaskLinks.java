package com.teldenex.commons.msproject.in;

/**
 * Whether the links of the MS Project tasks are imported with their lags (LINKS_LAGS).
 */
public enum TaskLinks {
	LINKS_LAGS
}
