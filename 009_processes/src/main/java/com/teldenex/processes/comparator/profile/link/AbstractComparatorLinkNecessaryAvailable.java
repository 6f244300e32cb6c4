/*
 * Common base type for the link comparators; it declares nothing beyond Comparator.
 */
package com.teldenex.processes.comparator.profile.link;

import com.teldenex.processes.profile.link.LinkNecessaryAvailable;

import java.util.Comparator;

public abstract class AbstractComparatorLinkNecessaryAvailable implements Comparator<LinkNecessaryAvailable>{

}
