/*
 * Empty marker type; it serves as the attribute type of FULL_LOADER.
 */
package com.teldenex.services.core.lazy;

public interface LazyAttribute {
}
