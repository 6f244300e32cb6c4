package com.teldenex.biz;

/**
 * any TO object that is both a progress object and a simulation one
 *
 *
 */
public interface IProgressSimulationObject extends IProgressObject, ISimulationObject {

}
