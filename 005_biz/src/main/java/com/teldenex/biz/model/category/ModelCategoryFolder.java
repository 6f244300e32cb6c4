package com.teldenex.biz.model.category;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées
 * aux Dossiers de Catégories.
 */
public interface ModelCategoryFolder extends ModelAbstractCategory {
}
