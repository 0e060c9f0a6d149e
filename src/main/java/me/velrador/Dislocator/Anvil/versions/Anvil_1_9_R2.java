/*
 * Reuses the anvil menu of Anvil_1_10_R1 unchanged; enabling on a v1_9_R2 server picks this class.
 */
package me.velrador.Dislocator.Anvil.versions;

public class Anvil_1_9_R2 extends Anvil_1_10_R1 {
}
