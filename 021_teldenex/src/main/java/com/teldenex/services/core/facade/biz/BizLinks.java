package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.link.ILink;

import java.util.Set;

/**
 * Package-private holder for reference links. The set is stored and returned as given, without a
 * copy.
 */
public class BizLinks {

    /**
     * Set of link.
     */
    private final Set<ILink<String>> set;

    /**
     * Create a <code>BizLinks</code> instance.
     */
    BizLinks(Set<ILink<String>> set) {
        this.set = set;
    }

    /**
     * Get set of biz-link.
     * @return set of biz-link
     */
    Set<ILink<String>> getLinks() {
        return set;
    }

}
