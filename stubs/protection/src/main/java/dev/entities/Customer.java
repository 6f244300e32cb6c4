/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package dev.entities;

/**
 * Customer sent along with licensing requests; the project sends an empty one.
 */
public class Customer {
}
