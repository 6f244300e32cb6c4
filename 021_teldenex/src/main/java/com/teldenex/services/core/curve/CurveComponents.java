package com.teldenex.services.core.curve;

/**
 * This abstract class contains the minimal amount of data to construct a curve. It can be
 * compared to other curve component instances.
 */
public abstract class CurveComponents {
}
