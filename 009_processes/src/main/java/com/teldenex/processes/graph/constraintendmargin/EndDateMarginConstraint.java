package com.teldenex.processes.graph.constraintendmargin;

/**
 * 
 * Calculer la date de la contrainte de fin à utiliser dans le calcul de la
 * marge
 * 
 * 
 */
public class EndDateMarginConstraint {

	/**
	 * La MC est la minimum de cet attribut et {@link #dateEnd}
	 */
	private long dateGoal = Long.MAX_VALUE;

	/**
	 * La MC est la minimum de cet attribut et {@link #dateGoal}
	 * 
	 * Cet attribut peut être modifié si :
	 * <ul>
	 * <li>Possibilité d'allongement, ajoute de transaction, suppression, etc.
	 * <li>Il la valeur initiale pour les méthodes de modifications incrémentales
	 * </ul>
	 */
	private long dateEnd = Long.MAX_VALUE;

	/**
	 * Valeur initiale de dateEnd
	 */
	private long dateEndInital = Long.MAX_VALUE;
	
	/**
	 * <p> Valeur résultant de la comparaison entre {@link #dateGoal} et {@link #dateEnd} <br/> Cet attribut 
	 * <ul>
	 * <li> Est mis à jour à chaque appel du setter <br/>
	 * </ul>
	 * 
	 */
	private long endDateMarginConstraint = Long.MAX_VALUE;

	// -----------------------------------------------------------------------------
	/**
	 * Mettre à jour la date de la contrainte de fin : {@link #endDateMarginConstraint}
	 * <br/>
	 * <br/>
	 * cette date est la plus tôt entre {@link #dateEnd} et
	 * {@link #dateGoal}
	 * 
	 */
	private void updateEndDateMarginConstraint() {
		// Long.MAX_VALUE stands for no limit, so with only one date set the result is that date.
		// With dateGoal 500 and dateEnd 800 the result is 500.
		this.endDateMarginConstraint = Math.min(this.dateGoal, this.dateEnd);
	}

	// -----------------------------------------------------------------------------
	/**
	 * @return La date de l'objectif de projet
	 */
	public long getDateGoal() {
		return dateGoal;
	}

	// -----------------------------------------------------------------------------
	/**
	 * Affecter la date butoir de la date de fin : date de l'objectif de projet<br />
	 * Mettre à jour la date de la contrainte de fin
	 * 
	 * @param dateGoal
	 *            La date de la contrainte à affecter
	 */
	public void setDateGoal(long dateGoal) {
		this.dateGoal = dateGoal;
		// Each setter recomputes the result, so it always matches the current dateGoal and
		// dateEnd.
		updateEndDateMarginConstraint();
	}

	// -----------------------------------------------------------------------------
	/**
	 * @return La date de la contrainte de fin. <br/>
	 *         Par défaut la MaxValue de type long
	 */
	public long getDateEnd() {
		return dateEnd;
	}

	// -----------------------------------------------------------------------------
	/**
	 * Affecter la valeur de la date de fin
	 * 
	 * @param dateEnd
	 *            : la date de la contrainte d'affecter
	 */
	public void setDateEnd(long dateEnd) {
		this.dateEnd = dateEnd;
		updateEndDateMarginConstraint();
	}

	// -----------------------------------------------------------------------------
	/**
	 * @return La date de la contrainte de fin à utiliser dans le calcul de la marge
	 *         Par défaut la MaxValue de type long
	 */
	public long getEndDateMarginConstraint() {
		return endDateMarginConstraint;
	}

	// -----------------------------------------------------------------------------
	/**
	 * Utilisé pour restaurer la date
	 * 
	 * @param dateEndInital
	 */
	public void setDateEndInital(long dateEndInital) {
		// Only stores the restore point. dateEnd and the result are unchanged until restoreValue
		// is called.
		this.dateEndInital = dateEndInital;
	}

	// -----------------------------------------------------------------------------
	/**
	 * La valeur <code>dateEnd = dateEndInital</code> ( {@link #dateEndInital})<br/>
	 * Réaffecter la dateEnd à sa valeur initiale
	 */
	public void restoreValue() {
		// Goes through setDateEnd so the result is recomputed. Without a prior setDateEndInital
		// this puts dateEnd back to Long.MAX_VALUE.
		this.setDateEnd(dateEndInital);
	}

}
