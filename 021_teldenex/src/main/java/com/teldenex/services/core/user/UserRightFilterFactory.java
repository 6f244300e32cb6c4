/*
 * Static entry point that builds a new ContextUserRightFilter for contexts from the given minimum
 * rights on each call.
 */
package com.teldenex.services.core.user;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.services.core.bo.context.AbstractContext;
import com.teldenex.services.core.filter.ObjectFilter;

public abstract class UserRightFilterFactory {

    public static ObjectFilter<AbstractContext> createContextFilter(
            Rights rights) {
        return new ContextUserRightFilter(rights);
    }

}
