// Stand-in for Forge's ForgeConfigSpec: a builder of typed, validated config values bound to a TOML file.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    /** Puts the default in place of every missing or invalid value, sets the comments, and binds every value. */
    public void correct(CommentedConfig config) {
        for (ConfigValue<?> value : values) value.correct(config);
    }

    public static class Builder {
        private final List<String> stack = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder push(String path) { stack.add(path); return this; }
        public Builder pop() { stack.remove(stack.size() - 1); return this; }
        /** The lines are attached to the next define. */
        public Builder comment(String... lines) { comment = String.join("\n", lines); return this; }
        /** Marks the values as taking effect after a world restart; the stand-in has no restart to wait for. */
        public Builder worldRestart() { return this; }

        public DoubleValue defineInRange(String path, double def, double min, double max) {
            return add(new DoubleValue(), path, "Range: " + min + " ~ " + max, def,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.doubleValue() : null);
        }

        public IntValue defineInRange(String path, int def, int min, int max) {
            return add(new IntValue(), path, "Range: " + min + " ~ " + max, def,
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max ? n.intValue() : null);
        }

        public BooleanValue define(String path, boolean def) {
            return add(new BooleanValue(), path, null, def, raw -> raw instanceof Boolean b ? b : null);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String path, List<? extends T> def, Predicate<Object> validator) {
            return defineList(List.of(path), def, validator, false);
        }

        public <T> ConfigValue<List<? extends T>> defineListAllowEmpty(List<String> path, List<? extends T> def,
                                                                        Predicate<Object> validator) {
            return defineList(path, def, validator, true);
        }

        /** A list is valid when every element passes the validator and, unless allowed, it is not empty. */
        @SuppressWarnings("unchecked")
        private <T> ConfigValue<List<? extends T>> defineList(List<String> path, List<? extends T> def, Predicate<Object> validator,
                                                              boolean allowEmpty) {
            return add(new ConfigValue<>(), String.join(".", path), null, def, raw -> raw instanceof List<?> list
                    && (allowEmpty || !list.isEmpty()) && list.stream().allMatch(validator) ? (List<? extends T>) List.copyOf(list) : null);
        }

        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }

        @SuppressWarnings("unchecked")
        private <T, V extends ConfigValue<T>> V add(V value, String path, String range, Object def, Function<Object, T> reader) {
            value.path = new ArrayList<>(stack);
            value.path.addAll(Arrays.asList(path.split("\\.")));
            value.comment = range == null ? comment : comment + "\n" + range;
            value.defaultValue = (T) def;
            value.reader = reader;
            comment = "";
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        List<String> path;
        String comment;
        T defaultValue, value;
        /** Turns a raw value from the file into T, or gives null when it is invalid. */
        Function<Object, T> reader;

        public T get() {
            if (value == null) throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            return value;
        }

        private void correct(CommentedConfig config) {
            Object raw = config.get(path);
            T read = raw == null ? null : reader.apply(raw);
            value = read != null ? read : defaultValue;
            config.set(path, value);
            if (!comment.isEmpty()) config.setComment(path, comment);
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {}

    public static class IntValue extends ConfigValue<Integer> {}

    public static class BooleanValue extends ConfigValue<Boolean> {}
}
