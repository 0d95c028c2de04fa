// Stand-in for Minecraft's NBT Tag: the type ids of the tags used here.
package net.minecraft.nbt;

public interface Tag {
    int TAG_BYTE = 1, TAG_INT = 3, TAG_DOUBLE = 6, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10;

    static int idOf(Object value) {
        return value instanceof Byte ? TAG_BYTE : value instanceof Integer ? TAG_INT : value instanceof Double ? TAG_DOUBLE
                : value instanceof String ? TAG_STRING : value instanceof ListTag ? TAG_LIST : TAG_COMPOUND;
    }
}
