/*
 * Static factory for the core ResourceCapacityCurveManager implementation.
 */
package com.teldenex.services.manager.curve;

import com.teldenex.services.core.manager.curve.ResourceCapacityCurveManagerImpl;

public abstract class CurveManagerFactory {
    
    public static ResourceCapacityCurveManager createResourceCapacityCurveManager(){
        // Each call returns a new instance; nothing is cached.
        return new ResourceCapacityCurveManagerImpl();
    }
}
