// Stand-in for the mod loader's API (not served here): the side a class belongs to.
package net.fabricmc.api;

public enum EnvType { CLIENT, SERVER }
