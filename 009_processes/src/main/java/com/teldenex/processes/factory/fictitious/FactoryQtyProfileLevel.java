package com.teldenex.processes.factory.fictitious;

import com.teldenex.processes.facade.fictitious.IFictitiousProcess;
import com.teldenex.processes.fictitious.ConstTypeUsedQtyLevel;
import com.teldenex.processes.hashing.profile.UsedQtyProfileLevel;

/**
  * Cette classe a la responsabilité de créer l'instance de UsedQtyProfileLevel
  */
public class FactoryQtyProfileLevel {

    /**
      * Cette méthode prend en parametre un IFictitiousProcess dans le but de créer un UsedQtyProfileLevel
      * à partir de ses niveaux
      */
    public UsedQtyProfileLevel execute(IFictitiousProcess clientFictitiousProcess) {
    	
		// Déclaration des variables locales
        UsedQtyProfileLevel usedQtyProfileLevel = null;

		// Création de l'instance
		usedQtyProfileLevel = createQtyProfileLevel(clientFictitiousProcess);
		
        return usedQtyProfileLevel;
    }


    /**
      * Cette méthode crée un UsedQtyProfileLevel rempli avec les niveaux normal et faible du client
      */
    private UsedQtyProfileLevel createQtyProfileLevel(IFictitiousProcess clientFictitiousProcess) {
        // Only the NORMAL_USED and WEAK_USED levels are copied from the client. Any other category
        // keeps whatever UsedQtyProfileLevel holds after construction.
        UsedQtyProfileLevel usedQtyProfileLevel = new UsedQtyProfileLevel();
        int category = ConstTypeUsedQtyLevel.NORMAL_USED;

        category = ConstTypeUsedQtyLevel.NORMAL_USED;
        // Each level is read from the client and stored under the same category key.
        // clientFictitiousProcess must not be null, or this first call throws.
        usedQtyProfileLevel.setLevel(category,clientFictitiousProcess.getUsedQtyLevel(category));
        category = ConstTypeUsedQtyLevel.WEAK_USED;
        usedQtyProfileLevel.setLevel(category,clientFictitiousProcess.getUsedQtyLevel(category));

        return usedQtyProfileLevel;
    }

}
