/*
 * Holds the settings AutoConfig stores under the name custom-window-title: an on/off switch, the
 * title template with %token% placeholders, the DateTimeFormatter pattern used for %date_short%,
 * and the refresh rate.
 */
package com.star.customwindowtitle.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

@Config(name = "custom-window-title")
public class ModConfig implements ConfigData {
    @ConfigEntry.Gui.Tooltip
    public boolean enableMod = true;

    @ConfigEntry.Gui.Tooltip
    public String windowTitle = "Minecraft %v% - Nick: %n% - Server: %s% - Mods: %m% - Time: %time% (%tz%)";

    @ConfigEntry.Gui.Tooltip
    public String dateShortFormat = "dd/MM/yyyy";

    @ConfigEntry.Gui.Tooltip
    public UpdateRate updateRate = UpdateRate.NORMAL;

    public enum UpdateRate { SLOW, NORMAL, FAST }
}
