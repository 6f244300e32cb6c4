/*
 * Holds an efficiency coefficient so it can be passed to IEResourceSet.addCoefficient, which
 * unwraps it.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.model;

import com.teldenex.rcp.simulations.model.services.coefficient.EfficiencyCoefficient;

public class IECoefficient {

	EfficiencyCoefficient coefficient;

	public IECoefficient( EfficiencyCoefficient ec){
		coefficient = ec;
	}

	public  EfficiencyCoefficient getCoefficient(){
		return coefficient;
	}


}
