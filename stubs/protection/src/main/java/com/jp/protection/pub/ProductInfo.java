/*
 * Refusing stand-in for the outside licence library, written for this project: no registry serves the
 * commercial library, so this holds only the members the project calls, and it never accepts a licence.
 */
package com.jp.protection.pub;

/**
 * Description of the protected product; the project only passes it along.
 */
public class ProductInfo {
}
