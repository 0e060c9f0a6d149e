/*
 * Builds the plain Server, whose package carries no version tag. The test expects the plug-in to
 * log two severe lines and register no executor, so the command stays unknown.
 */
package me.velrador.Dislocator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.util.Arrays;

import org.bukkit.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A server without a known version tag, in a JVM of its own.
 */
public class UntaggedServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void enableOnAnOtherVersionDisablesThePlugin() throws Exception {
		Server server = new Server(folder.getRoot());
		server.run("/dislocator");
		assertEquals(Arrays.asList("CONSOLE: [Dislocator] SEVERE: Failed to setup Dislocator!",
				"CONSOLE: [Dislocator] SEVERE: Your server version is not compatible with this plugin!",
				"Steve: Unknown command."), server.getLog());
		// No plugins folder means the plug-in wrote no config before it gave up.
		assertFalse(new File(folder.getRoot(), "plugins").exists());
	}
}
