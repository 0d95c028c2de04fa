// Stand-in for Forge's IEventBus: listeners by event type, posted in the order they were added.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.jodah.typetools.TypeResolver;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    /** Adds every static @SubscribeEvent method of the class. */
    void register(Object target);

    void post(Event event);

    static IEventBus create() {
        record Listener(Class<?> type, Consumer<Event> handler) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @Override @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Consumer<T> listener) {
                listeners.add(new Listener(TypeResolver.resolveRawArguments(Consumer.class, listener.getClass())[0],
                        (Consumer<Event>) listener));
            }

            @Override
            public void register(Object target) {
                // Only a Class works here, adding its static methods; Forge also takes an object
                // and adds its instance methods.
                for (Method method : ((Class<?>) target).getDeclaredMethods())
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()))
                        listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                            try {
                                method.setAccessible(true);
                                method.invoke(null, event);
                            } catch (ReflectiveOperationException e) {
                                throw new IllegalStateException(e);
                            }
                        }));
            }

            @Override
            public void post(Event event) {
                // No priorities or cancelling here; Forge orders listeners by EventPriority.
                for (Listener listener : List.copyOf(listeners))
                    if (listener.type().isInstance(event)) listener.handler().accept(event);
            }
        };
    }
}
