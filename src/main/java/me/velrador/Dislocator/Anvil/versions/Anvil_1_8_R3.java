/*
 * Reuses the Bukkit anvil menu of Anvil_1_10_R1 unchanged and adds nothing of its own.
 */
package me.velrador.Dislocator.Anvil.versions;

public class Anvil_1_8_R3 extends Anvil_1_10_R1 {
}
