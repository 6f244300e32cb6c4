/*
 * Bucket indices for usage level: weak 0, normal 1, strong 2.
 */
package com.teldenex.processes.fictitious;

public class ConstTypeUsedQtyLevel {
    public static int STRONG_USED = 2;
    public static int NORMAL_USED = 1;
    public static int WEAK_USED = 0;
}
