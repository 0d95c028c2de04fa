// Stand-in for Mojang's DynamicOps: the format a codec writes; the stand-in's codecs write JSON.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
