/*
 * Base for one version-upgrade step applied to a codec, sharing one logger with its subclasses.
 */
package com.teldenex.services.core.data.codec.convert;

import com.teldenex.services.core.data.codec.context.LazyCodec;

import org.apache.log4j.Logger;

abstract class AbstractConversion {
    public static final Logger logger = Logger.getLogger(AbstractConversion.class);

    abstract void apply(LazyCodec codec);

}
