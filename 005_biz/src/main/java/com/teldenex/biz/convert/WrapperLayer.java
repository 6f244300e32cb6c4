/*
 * Declares no fields or methods and holds no state.
 */
package com.teldenex.biz.convert;

public class WrapperLayer {

	
}
