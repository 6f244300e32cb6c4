package com.teldenex.services.core.bo;

import com.teldenex.services.core.util.Configuration;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

/**
 * These constants are read from Configuration once, when the interface is initialized. Later
 * configuration changes are not seen. MIN_DATE and MAX_DATE wrap the extreme long millisecond
 * values.
 */
public interface SpecialFieldValues {
	
/**
 * Indicates if unique ids are used
 */
public static final boolean USE_UNIQUE_IDS = Configuration.getBooleanProperty("scheduling.uids",
			true);

/**
 * Indicates if Dynamic CP logic should be used
 */
public static final boolean USE_DYN_CP = Configuration.getBooleanProperty("scheduling.dynamic_curve_profile", true);

/**
 * The default level to be set
 */
public static final int DEFAULT_LEVEL_VALUE = 0;

/**
 * The minimum date
 */
public static final BaseDateTime MIN_DATE = new DateTime(Long.MIN_VALUE);

/**
 * The maximum date
 */
public static final BaseDateTime MAX_DATE = new DateTime(Long.MAX_VALUE);

/**
 * Preferred rounding precision for double values
 */
public static final int DOUBLE_ROUNDING_PRECISION = 4;
}
