// Stand-in for a Minecraft 1.10 server (stubs/): its package carries the version tag that the plug-in
// reads. main starts it in the current folder and plays the lines of standard input (README).
package org.bukkit.craftbukkit.v1_10_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import org.bukkit.Server;
import org.bukkit.event.Event;

public class CraftServer extends Server {

	public CraftServer(File root) throws Exception {
		super(root);
	}

	public static void main(String[] args) throws Exception {
		Server server = new CraftServer(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

		for (String line; (line = in.readLine()) != null;) {
			try {
				Event event = server.run(line);
				if (event != null && event.isCancelled()) {
					System.out.println("(cancelled)");
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
