// Stand-in for the config library (not served here): holds a registered config as loaded.
package me.shedaniel.autoconfig;

public record ConfigHolder<T extends ConfigData>(T getConfig) {
}
