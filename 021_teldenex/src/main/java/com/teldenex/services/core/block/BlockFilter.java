/*
 * Marks filters that apply to Block subtypes, adding nothing to IFilter.
 */
package com.teldenex.services.core.block;

import com.teldenex.services.core.bo.block.Block;
import com.teldenex.services.core.filter.IFilter;

public interface BlockFilter<E extends Block> extends IFilter<E> {}
