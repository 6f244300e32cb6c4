/*
 * Root node; LightHierarchy treats its last child as a plan.
 */
package com.teldenex.biz.dataset.shared.light;

public class OrganizationTag extends LightSimulationTag {
}
