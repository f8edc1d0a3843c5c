// Stand-in for Bukkit's ChatColor: the colours used, as section-sign codes.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GRAY('7'), RED('c'), YELLOW('e'), BOLD('l');

	private final char code;

	ChatColor(char code) { this.code = code; }
	@Override public String toString() { return "\u00a7" + code; }

	/**
	 * Replaces every '&'; Bukkit replaces only one that comes before a colour code.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) { return textToTranslate.replace(altColorChar, '\u00a7'); }

	public static String stripColor(String input) { return input == null ? null : input.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }
}
