/*
 * Parses "+name" as ascending and any other leading character as descending.
 */
package com.teldenex.services.core.compare;

abstract class CriteriaFactory {
    static Criteria createCriteria(String criteria) {
        char c = criteria.charAt(0);
        return new Criteria(c == '+', criteria.substring(1));
    }
}
