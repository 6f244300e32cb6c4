/*
 * Folder node; LightHierarchy descends through it by following its first child.
 */
package com.teldenex.biz.dataset.shared.light;

public class SimulationFolderTag extends LightSimulationTag {
}
