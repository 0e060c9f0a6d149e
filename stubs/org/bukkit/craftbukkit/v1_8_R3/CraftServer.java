// Stand-in for a server of the version tag v1_8_R3 (stubs/), for the tests of onEnable.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.File;

public class CraftServer extends org.bukkit.craftbukkit.v1_10_R1.CraftServer {

	public CraftServer(File root) throws Exception {
		super(root);
	}
}
