// Stand-in for the Bukkit API (stubs/): a few of the game's materials.
package org.bukkit;

public enum Material {
	AIR, COMPASS, ENDER_PEARL, PAPER, STICK, DIAMOND, DIRT;

	/**
	 * The material of exactly that name, or null.
	 */
	public static Material getMaterial(String name) {
		for (Material material : values()) {
			if (material.name().equals(name)) {
				return material;
			}
		}
		return null;
	}
}
