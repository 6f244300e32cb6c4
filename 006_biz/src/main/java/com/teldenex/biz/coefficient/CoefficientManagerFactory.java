/*
 * Declares a class with no fields, constructors or methods.
 */
package com.teldenex.biz.coefficient;

public class CoefficientManagerFactory {

}
