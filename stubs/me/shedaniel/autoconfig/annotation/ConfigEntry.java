// Stand-in for the config library (not served here): the config screen's hints on an entry.
package me.shedaniel.autoconfig.annotation;

public final class ConfigEntry {
	public static final class Gui {
		public @interface Tooltip {
		}
	}
}
