// Stand-in for Minecraft's CompoundTag: named values of the few kinds the mod saves.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putByte(String key, byte value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public boolean contains(String key) { return values.containsKey(key); }
    /**
     * In Minecraft, type 99 matches any numeric tag, but here ids must match exactly, so
     * contains(key, 99) is always false.
     */
    public boolean contains(String key, int type) { return values.containsKey(key) && Tag.idOf(values.get(key)) == type; }
    public int getInt(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public byte getByte(String key) { return values.get(key) instanceof Number n ? n.byteValue() : 0; }
    public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    @Override public String toString() { return values.toString(); }
    public ListTag getList(String key, int type) {
        return values.get(key) instanceof ListTag l && (l.isEmpty() || Tag.idOf(l.get(0)) == type) ? l : new ListTag();
    }
}
