package com.teldenex.biz.curve;

/**
 * All topics that are required to produce a curve.
 * 
 * @see CurveBuilder
 */
public abstract class CurveComponents {

}
