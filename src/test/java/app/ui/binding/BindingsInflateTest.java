/*
 * Inflates each compiled view binding class in app.ui.binding and collects every failure, so one
 * run names all broken layouts at once. bindingClasses finds the classes by listing the directory
 * that holds ActivitySplashBinding.class. inflate picks whichever static inflate overload a class
 * declares. The test unwraps reflection errors down to the ClassCastException or
 * NullPointerException beneath them.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Inflates every layout through its view binding: a missing view (bind throws) or a view of another
 * type than the binding declares (ClassCastException) fails the test, naming the binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BindingsInflateTest {

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents);
        // One inflater and one parent serve every binding; the three-argument call passes attach
        // false, so the parent stays empty.
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);

        List<String> failures = new ArrayList<>();
        int inflated = 0;
        for (Class<?> type : bindingClasses()) {
            try {
                ViewBinding binding = inflate(type, inflater, parent);
                assertTrue(type.getSimpleName(), binding.getRoot() != null);
                inflated++;
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && !(cause instanceof ClassCastException)
                        && !(cause instanceof NullPointerException)) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failures), 0, failures.size());
        // The lower bound of 150 catches a directory scan that found too few classes, which would
        // otherwise pass with no failures.
        assertTrue("bindings found: " + inflated, inflated > 150);
    }

    /** Calls the binding's static inflate: (inflater, parent, false), (inflater) or, for a merge root, (inflater, parent). */
    private static ViewBinding inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent) throws Exception {
        // The first static inflate with three parameters wins. Otherwise the one-argument form is
        // used, and only when that is absent the two-argument form, which a merge-root binding
        // has.
        for (Method m : type.getMethods()) {
            if (m.getName().equals("inflate") && Modifier.isStatic(m.getModifiers())
                    && m.getParameterTypes().length == 3) {
                return (ViewBinding) m.invoke(null, inflater, parent, false);
            }
        }
        try {
            return (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
        } catch (NoSuchMethodException e) {
            return (ViewBinding) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                    .invoke(null, inflater, parent);
        }
    }

    /** The ViewBinding classes of app.ui.binding that the build compiled. */
    private static List<Class<?>> bindingClasses() throws Exception {
        // The class file's URL must be a file-system path, because new File(URI) throws for any
        // other scheme, such as a jar entry.
        URL url = ViewBinding.class.getClassLoader().getResource("app/ui/binding/ActivitySplashBinding.class");
        File dir = new File(url.toURI()).getParentFile();
        TreeSet<String> names = new TreeSet<>();
        for (String file : dir.list()) {
            // Names containing $ are nested classes and are skipped; the TreeSet sorts the rest,
            // so bindings run in name order.
            if (file.endsWith(".class") && !file.contains("$")) {
                names.add(file.substring(0, file.length() - ".class".length()));
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            Class<?> type = Class.forName("app.ui.binding." + name);
            // Only concrete ViewBinding types are kept; other classes compiled into the package
            // are dropped.
            if (ViewBinding.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                classes.add(type);
            }
        }
        return classes;
    }
}
