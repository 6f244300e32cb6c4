/*
 * Empty interface: implementing it adds no methods to a class.
 */
package com.teldenex.biz.meta;

public interface IRelationHelper {
}
