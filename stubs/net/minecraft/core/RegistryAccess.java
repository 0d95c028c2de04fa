// Stand-in for Minecraft's RegistryAccess: the built-in registries are static here, so it holds nothing.
package net.minecraft.core;

public final class RegistryAccess {
}
