package me.velrador.Dislocator.Utils;

/**
 * Hides a string in a lore line: every character stands behind a '§' colour code, so the game shows
 * nothing of it. The string must hold no space, since the hidden part is what follows the last space
 * of a line.
 */
public class HiddenStringUtils {
	
	/**
	 * Doubles the length: "ab" becomes "§a§b".
	 */
	public static String encodeString(String s) {
		StringBuilder sb = new StringBuilder();
		for(char c : s.toCharArray()) {
			sb.append('§').append(c);
		}
		return sb.toString();
	}
	
	/**
	 * Takes every second character, undoing encodeString.
	 */
	public static String decodeString(String s) {
		StringBuilder sb = new StringBuilder();
		// Starts at 1 to skip each '§'; an odd-length input loses its last character.
		for(int i = 1; i < s.length(); i += 2) {
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}

}
