// Stand-in for xUtils 3 (org.xutils): view injection by reflection (@ContentView, @ViewInject, @Event);
// written from this app's callers.
package org.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public final class ViewInjector {

    /** Sets the @ContentView layout, then injects the activity. */
    public void inject(Activity activity) {
        int layout = contentView(activity.getClass());
        if (layout != 0) {
            activity.setContentView(layout);
        }
        injectObject(activity, activity.getWindow().getDecorView());
    }

    /** Inflates the @ContentView layout into container (not attached), injects the fragment and returns the view. */
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        int layout = contentView(fragment.getClass());
        View view = layout == 0 ? null : inflater.inflate(layout, container, false);
        if (view != null) {
            injectObject(fragment, view);
        }
        return view;
    }

    /** The app's own classes, up from the handler's class; library classes hold no annotations. */
    private static boolean isOwnClass(Class<?> type) {
        String name = type == null ? "java." : type.getName();
        return !(name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx."));
    }

    private static int contentView(Class<?> type) {
        for (; isOwnClass(type); type = type.getSuperclass()) {
            ContentView contentView = type.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView.value();
            }
        }
        return 0;
    }

    private static void injectObject(final Object handler, View root) {
        for (Class<?> type = handler.getClass(); isOwnClass(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                int modifiers = field.getModifiers();
                if (inject == null || Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)
                        || field.getType().isPrimitive() || field.getType().isArray()) {
                    continue;
                }
                View view = root.findViewById(inject.value());
                if (view == null) {
                    Log.e("x.view", "view not found: " + field.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                Event event = method.getAnnotation(Event.class);
                int modifiers = method.getModifiers();
                if (event == null || Modifier.isStatic(modifiers) || !Modifier.isPrivate(modifiers)) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : event.value()) {
                    View view = root.findViewById(id);
                    if (view != null) {
                        bind(view, event.type(), handler, method);
                    }
                }
            }
        }
    }

    /** Calls view.set<ListenerType>(listener) with a listener whose every call runs method. */
    private static void bind(View view, Class<?> listenerType, final Object handler, final Method method) {
        // Each call on this listener runs the method, however close together the calls come; the
        // xUtils 3 event manager drops an onClick or onItemClick that follows the previous one
        // within 300 ms.
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                (proxy, called, args) -> {
                    if (called.getDeclaringClass() == Object.class) {
                        return called.getName().equals("equals") ? proxy == args[0]
                                : called.getName().equals("hashCode") ? System.identityHashCode(proxy) : method.toString();
                    }
                    try {
                        return method.invoke(handler, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
        try {
            view.getClass().getMethod("set" + listenerType.getSimpleName(), listenerType).invoke(view, listener);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
