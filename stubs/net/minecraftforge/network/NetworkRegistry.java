// Stand-in for Forge's NetworkRegistry: the channels with their versions, and the version check on connecting.
package net.minecraftforge.network;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    private record Entry(SimpleChannel channel, Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {}

    private static final Map<String, Entry> CHANNELS = new LinkedHashMap<>();

    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.put(name.toString(), new Entry(channel, version, clientAcceptedVersions, serverAcceptedVersions));
        return channel;
    }

    public static SimpleChannel channel(String name) { return CHANNELS.get(name).channel(); }

    /** This side's channel versions, as sent to the other side on connecting. */
    public static Map<String, String> versions() {
        Map<String, String> versions = new HashMap<>();
        CHANNELS.forEach((name, entry) -> versions.put(name, entry.version().get()));
        return versions;
    }

    /** Whether this side accepts the other side's versions (a missing channel counts as no version). */
    public static boolean accepts(Map<String, String> remote, boolean remoteIsServer) {
        return CHANNELS.entrySet().stream().allMatch(e -> (remoteIsServer ? e.getValue().clientAccepts() : e.getValue().serverAccepts())
                .test(remote.getOrDefault(e.getKey(), "ABSENT")));
    }
}
