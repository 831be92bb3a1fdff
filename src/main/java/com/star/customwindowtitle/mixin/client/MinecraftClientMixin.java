/*
 * Replaces method_24288 on class_310 with a templated window title. Each call throttles by the
 * configured rate and builds a map of %token% values from player, world, network, clock and
 * mod-list data. It substitutes those values into the template and passes the result to
 * method_24286 only when it differs from the last title applied. Static fields carry state between
 * calls: the last title, the last update and ping times, and mod data computed once at class load.
 * The original method runs only when the config is null or the mod is disabled; every other path
 * cancels it.
 */
package com.star.customwindowtitle.mixin.client;

import com.star.customwindowtitle.CustomWindowTitleClient;
import com.star.customwindowtitle.config.ModConfig;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_1041;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5321;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_310.class)
public abstract class MinecraftClientMixin {

    @Shadow private static int field_1738;

    @Shadow public abstract class_1041 method_22683();

    /**
     * Captured when this class is initialized, so %uptime% counts from that moment rather than
     * from process start.
     */
    private static final long START_TIME_MS = System.currentTimeMillis();
    private static final DateTimeFormatter FMT_HMS = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final DateTimeFormatter FMT_DATETIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * The last string passed to method_24286, compared against each new result so an unchanged
     * title is not applied again.
     */
    private static String lastTitle = null;

    /**
     * Starting at 0 makes the first call pass the throttle, since the current time minus 0 exceeds
     * any interval.
     */
    private static long lastUpdateMs = 0L;

    /**
     * The ping is refreshed at most once per second, independently of the title interval, and
     * cachedPing is reused in between.
     */
    private static long lastPingUpdateMs = 0L;
    private static String cachedPing = "N/A";

    private static final int MOD_COUNT_FULL;
    private static final long MOD_COUNT_NON_BUILTIN;
    private static final String MOD_LIST_TOP5;

    static {
        // Runs once. MOD_COUNT_FULL counts every mod, and the other two constants cover mods whose
        // metadata type is not "builtin". MOD_LIST_TOP5 joins the first five names in getAllMods
        // order, so names A to F give "A, B, C, D, E".
        Collection<ModContainer> mods = FabricLoader.getInstance().getAllMods();
        MOD_COUNT_FULL = mods.size();
        List<String> nonBuiltin = mods.stream()
            .filter(mod -> !mod.getMetadata().getType().equals("builtin"))
            .map(mod -> mod.getMetadata().getName())
            .toList();
        MOD_COUNT_NON_BUILTIN = nonBuiltin.size();
        MOD_LIST_TOP5 = nonBuiltin.stream().limit(5).collect(Collectors.joining(", "));
    }

    /**
     * Injecting at HEAD with cancellable set lets the handler cancel the original body after it
     * sets its own title.
     */
    @Inject(method = "method_24288()V", at = @At("HEAD"), cancellable = true)
    private void updateWindowTitleMixin(CallbackInfo ci) {
        ModConfig config = CustomWindowTitleClient.getConfig();
        // Returning without cancel lets the original method run, so a disabled mod does not touch
        // the title. lastTitle is forgotten, so the custom title is set again once re-enabled.
        if (config == null || !config.enableMod) { lastTitle = null; return; }

        long nowMs = System.currentTimeMillis();
        ModConfig.UpdateRate rate = config.updateRate != null ? config.updateRate : ModConfig.UpdateRate.NORMAL;
        // A millisecond throttle on top of the tick step in CustomWindowTitleClient. Under NORMAL,
        // a call 200 ms after the last update gives 200 < 500, so it is cancelled and the title
        // stays as it was.
        long interval = switch (rate) {
            case SLOW -> 1000;
            case FAST -> 200;
            default -> 500;
        };
        if (nowMs - lastUpdateMs < interval) {
            // Throttled calls still cancel, so the original method cannot overwrite the custom
            // title between updates.
            ci.cancel();
            return;
        }
        // Set before the blank-template check, so a blank template still uses up the interval.
        lastUpdateMs = nowMs;

        // With no template, nothing is set and the window keeps whatever title it last had.
        if (config.windowTitle == null || config.windowTitle.isBlank()) {
            ci.cancel();
            return;
        }

        // A template without "%" cannot hold any token, so the map is skipped and the literal text
        // is applied only when it changes.
        if (!config.windowTitle.contains("%")) {
            if (!Objects.equals(lastTitle, config.windowTitle)) {
                this.method_22683().method_24286(config.windowTitle);
                lastTitle = config.windowTitle;
            }
            ci.cancel();
            return;
        }

        // The cast through Object is the Mixin idiom for reaching the target class_310 instance
        // that this class is merged into.
        class_310 client = (class_310)(Object)this;
        // LinkedHashMap fixes the order in which keys are replaced in the loop at the end of this
        // method.
        Map<String,String> r = new LinkedHashMap<>();

        r.put("%n%", client.method_1548() != null ? client.method_1548().method_1676() : "N/A");
        r.put("%v%", client.method_1515());
        r.put("%fv%", CustomWindowTitleClient.getFabricVersion());

        // With no player, the else branch puts the same 19 keys with "N/A", so these tokens never
        // stay literal in the title.
        if (client.field_1724 != null) {
            // Locale.ROOT keeps a dot as the decimal separator on any system locale, e.g. "20.0".
            r.put("%ph%", String.format(Locale.ROOT,"%.1f", client.field_1724.method_6032()));
            r.put("%pf%", String.valueOf(client.field_1724.method_7344().method_7586()));
            r.put("%pl%", String.valueOf(client.field_1724.field_7520));

            if (client.field_1761 != null && client.field_1761.method_2920() != null) {
                net.minecraft.class_1934 gm = client.field_1761.method_2920();
                r.put("%gm%", gm.name().toLowerCase(Locale.ROOT));
            } else {
                r.put("%gm%", "N/A");
            }

            // Posição
            r.put("%px%", String.format(Locale.ROOT, "%.1f", client.field_1724.method_23317()));
            r.put("%py%", String.format(Locale.ROOT, "%.1f", client.field_1724.method_23318()));
            r.put("%pz%", String.format(Locale.ROOT, "%.1f", client.field_1724.method_23321()));

            net.minecraft.class_2338 bp = client.field_1724.method_24515();
            r.put("%blockx%", String.valueOf(bp.method_10263()));
            r.put("%blocky%", String.valueOf(bp.method_10264()));
            r.put("%blockz%", String.valueOf(bp.method_10260()));
            // An arithmetic shift by 4 floors the division by 16 for negatives too: block -1 gives
            // chunk -1, block 17 gives chunk 1.
            r.put("%chunkx%", String.valueOf(bp.method_10263() >> 4));
            r.put("%chunkz%", String.valueOf(bp.method_10260() >> 4));

            class_2350 facing = client.field_1724.method_5735();
            // Four facing values map to single letters; any other value uses method_15434's
            // string.
            String facingCardinal = switch (facing) {
                case field_11043 -> "N";
                case field_11034 -> "L";
                case field_11035 -> "S";
                case field_11039 -> "O";
                default -> facing.method_15434();
            };
            r.put("%facing%", facingCardinal);
            r.put("%yaw%", String.format(Locale.ROOT, "%.1f", client.field_1724.method_36454()));
            r.put("%pitch%", String.format(Locale.ROOT, "%.1f", client.field_1724.method_36455()));

            class_243 vel = client.field_1724.method_18798();
            // Combines only the field_1352 and field_1350 components and multiplies by 20.
            // Components 0.3 and 0.4 give 0.5 × 20 = "10.00".
            double speed = Math.sqrt(vel.field_1352 * vel.field_1352 + vel.field_1350 * vel.field_1350) * 20.0;
            r.put("%speed%", String.format(Locale.ROOT, "%.2f", speed));

            r.put("%xp%", String.format(Locale.ROOT, "%.2f", client.field_1724.field_7510));
            r.put("%armor%", String.valueOf(client.field_1724.method_6096()));

            String effects;
            if (client.field_1724.method_6026().isEmpty()) {
                effects = "none";
            } else {
                // Lists at most three effects joined by ", ". A name falls back to the effect's
                // toString when method_43471 returns null.
                effects = client.field_1724.method_6026().stream()
                    .limit(3)
                    .map(effect -> {
                        var name = class_2561.method_43471(effect.method_5579().comp_349().method_5567());
                        return name != null ? name.getString() : effect.method_5579().toString();
                    })
                    .collect(Collectors.joining(", "));
            }
            r.put("%effects%", effects);
        } else {
            r.put("%ph%","N/A"); r.put("%pf%","N/A"); r.put("%pl%","N/A"); r.put("%gm%","N/A");
            r.put("%px%","N/A"); r.put("%py%","N/A"); r.put("%pz%","N/A"); r.put("%blockx%","N/A"); r.put("%blocky%","N/A"); r.put("%blockz%","N/A"); r.put("%chunkx%","N/A"); r.put("%chunkz%","N/A"); r.put("%facing%","N/A"); r.put("%yaw%","N/A"); r.put("%pitch%","N/A"); r.put("%speed%","N/A"); r.put("%xp%","N/A"); r.put("%armor%","N/A"); r.put("%effects%","N/A");
        }

        if (client.field_1687 != null) {
            // When method_1542 is true, %s% is fixed to "localhost" and %w% and %sn% share the
            // world name, defaulting to "Singleplayer".
            if (client.method_1542()) {
                String worldName = "Singleplayer";
                if (client.method_1576() != null && client.method_1576().method_27728() != null) {
                    worldName = client.method_1576().method_27728().method_150();
                }
                r.put("%w%", worldName);
                r.put("%s%", "localhost");
                r.put("%sn%", worldName);
            } else {
                // Otherwise %w% and %sn% both come from field_3752 and %s% from field_3761, with
                // "Unknown" texts when method_1558 is null.
                if (client.method_1558() != null) {
                    r.put("%w%", client.method_1558().field_3752);
                    r.put("%s%", client.method_1558().field_3761);
                    r.put("%sn%", client.method_1558().field_3752);
                } else {
                    r.put("%w%", "Unknown World");
                    r.put("%s%", "Unknown Server");
                    r.put("%sn%", "Unknown Server");
                }
            }

            // Traced: 18500 gives day 0 and remainder 18500, hours (18 + 6) % 24 = 0 and minutes
            // 500 × 60 / 1000 = 30, so "00:30". A value of 24000 gives day 1 and "06:00".
            long timeOfDay = client.field_1687.method_8532();
            long day = timeOfDay / 24000L;
            long worldTimeWithinDay = timeOfDay % 24000L;
            int hours = (int)((worldTimeWithinDay / 1000L + 6L) % 24L);
            int minutes = (int)((worldTimeWithinDay % 1000L) * 60L / 1000L);
            r.put("%igt%", String.format(Locale.ROOT,"%02d:%02d", hours, minutes));
            r.put("%igd%", String.valueOf(day));

            r.put("%diff%", client.field_1687.method_8407() != null ? client.field_1687.method_8407().name().toLowerCase(Locale.ROOT) : "N/A");

            class_5321<class_1937> dimensionKey = client.field_1687.method_27983();
            String dimensionName = dimensionKey.method_29177().method_12832();
            // Title-cases an underscore-separated path, e.g. "abc_def" becomes "Abc Def". Empty
            // pieces from repeated underscores are dropped.
            dimensionName = Arrays.stream(dimensionName.split("_"))
                .filter(word -> !word.isEmpty())
                .map(word -> word.substring(0,1).toUpperCase(Locale.ROOT) + word.substring(1).toLowerCase(Locale.ROOT))
                .collect(Collectors.joining(" "));
            r.put("%dim%", dimensionName);

            // With no player, the biome is read at class_2338.field_10980 instead of the player's
            // block.
            var biomeEntry = client.field_1687.method_23753(
                client.field_1724 != null ? client.field_1724.method_24515() : net.minecraft.class_2338.field_10980
            );

            String biomeName = biomeEntry.method_40230()
                .map(key -> {
                    String path = key.method_29177().method_12832();
                    return Arrays.stream(path.split("_"))
                        .filter(word -> !word.isEmpty())
                        .map(word -> word.substring(0,1).toUpperCase(Locale.ROOT) + word.substring(1).toLowerCase(Locale.ROOT))
                        .collect(Collectors.joining(" "));
                })
                .orElse("N/A");
            r.put("%bio%", biomeName);

            boolean thundering = client.field_1687.method_8546();
            boolean raining = client.field_1687.method_8419();
            // Thunder takes precedence over rain when both flags are true.
            r.put("%weather%", thundering ? "thunder" : (raining ? "rain" : "clear"));
            r.put("%moon%", String.valueOf(client.field_1687.method_30273()));

            if (client.field_1724 != null) {
                r.put("%light%", String.valueOf(client.field_1687.method_22339(client.field_1724.method_24515())));
            } else {
                r.put("%light%", "N/A");
            }

            // %tps% is always "N/A" here, as %protocol% is below.
            r.put("%tps%", "N/A");
        } else {
            r.put("%w%","N/A"); r.put("%s%","N/A"); r.put("%igt%","N/A"); r.put("%igd%","N/A"); r.put("%diff%","N/A"); r.put("%dim%","N/A"); r.put("%bio%","N/A"); r.put("%weather%","N/A"); r.put("%moon%","N/A"); r.put("%light%","N/A"); r.put("%tps%","N/A"); r.put("%sn%", "N/A");
        }

        var networkHandler = client.method_1562();
        if (networkHandler != null && client.field_1724 != null) {
            // The player-list entry is found by the player's method_5667 value. A missing entry
            // yields "N/A" until the next refresh.
            if (nowMs - lastPingUpdateMs >= 1000L) {
                var playerListEntry = networkHandler.method_2871(client.field_1724.method_5667());
                cachedPing = playerListEntry != null ? String.valueOf(playerListEntry.method_2959()) : "N/A";
                lastPingUpdateMs = nowMs;
            }
            r.put("%ping%", cachedPing);
        } else {
            // lastPingUpdateMs is not reset here, so after the player returns, the first refresh
            // still waits for one second since the previous refresh.
            cachedPing = "N/A";
            r.put("%ping%", "N/A");
        }
        // Placed after %ping%, so both tokens always show the same value.
        r.put("%p%", r.get("%ping%"));

        // Read whether or not a world is loaded; each value falls back to "N/A" when the server
        // info or its field is null.
        var serverInfo = client.method_1558();
        r.put("%server_motd%", serverInfo != null && serverInfo.field_3757 != null ? serverInfo.field_3757.getString() : "N/A");
        r.put("%server_players%", serverInfo != null && serverInfo.field_3753 != null ? serverInfo.field_3753.getString() : "N/A");
        r.put("%protocol%", "N/A");

        Instant now = Instant.now();
        ZoneId zoneId = ZoneId.systemDefault();
        ZonedDateTime zdt = ZonedDateTime.ofInstant(now, zoneId);
        // Nanoseconds 123456789 give 123, producing e.g. "12:34:56.123".
        int millis = zdt.getNano() / 1_000_000;
        String timeHms = zdt.format(FMT_HMS);
        String timeHmsMs = String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", zdt.getHour(), zdt.getMinute(), zdt.getSecond(), millis);
        String dateIso = zdt.toLocalDate().toString();
        String dateTimeIso = zdt.format(FMT_DATETIME);
        String isoInstant = now.toString();
        String zoneIdText = zoneId.getId();
        // A null or blank pattern falls back to dd/MM/yyyy. An invalid pattern makes ofPattern
        // throw IllegalArgumentException, which falls back to the same pattern.
        String dateShortPattern = config.dateShortFormat != null && !config.dateShortFormat.isBlank()
            ? config.dateShortFormat : "dd/MM/yyyy";
        String dateShort;
        try {
            dateShort = zdt.format(DateTimeFormatter.ofPattern(dateShortPattern));
        } catch (IllegalArgumentException ex) {
            dateShort = zdt.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        }

        // 3725000 ms gives 3725 s and "01:02:05". Hours do not wrap, so 90000 s gives "25:00:00".
        long uptimeMs = now.toEpochMilli() - START_TIME_MS;
        long upSec = uptimeMs / 1000L;
        long uh = upSec / 3600L;
        long um = (upSec % 3600L) / 60L;
        long us = upSec % 60L;
        String uptime = String.format(Locale.ROOT, "%02d:%02d:%02d", uh, um, us);

        r.put("%t%", String.valueOf(now.toEpochMilli()));
        r.put("%time%", timeHms);
        r.put("%time_ms%", timeHmsMs);
        r.put("%date%", dateIso);
        r.put("%date_short%", dateShort);
        r.put("%datetime%", dateTimeIso);
        r.put("%iso%", isoInstant);
        r.put("%tz%", zoneIdText);
        r.put("%uptime%", uptime);

        r.put("%m%", String.valueOf(MOD_COUNT_NON_BUILTIN));
        r.put("%mods_full%", String.valueOf(MOD_COUNT_FULL));
        // "none" appears only when no non-builtin mods exist.
        r.put("%mods_list%", MOD_LIST_TOP5.isEmpty() ? "none" : MOD_LIST_TOP5);

        String result = config.windowTitle;
        // Replacement runs on the growing result in map order, so text already substituted, such
        // as a name containing "%s%", is scanned again by later keys.
        for (Map.Entry<String,String> entry : r.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue());
        }
        // Skips method_24286 when nothing changed, e.g. a template whose tokens all keep their
        // values between calls.
        if (!Objects.equals(result, lastTitle)) {
            this.method_22683().method_24286(result);
            lastTitle = result;
        }
        ci.cancel();
    }
}
