// Stand-in for the config library (not served here): what a config class implements.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
