/*
 * Runs as a program. main passes the command-line arguments to the JUnit test through a
 * newline-joined system property and exits with 0 if the test passed, or 1 after printing each
 * failure's trace. The test reads the calls back and resolves each method name with luaMethod. It
 * takes one following argument per parameter, invokes the method and drains the main looper. If an
 * activity was started, it prints it; for WebViewActivity it also builds the activity and prints
 * the URL its web view loaded.
 */
package Obnevan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import Obnevan.google.ggHandle;

import com.funpatti.indiadva.R;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android (Robolectric) launches MainActivity, then this does the Lua scripts' part, calling
 * the static methods of MainActivity and ggHandle named on the command line, each followed by its
 * arguments, as the Lua-Java bridge does. What reaches Lua is the engine stand-in's log line.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    public static void main(String[] calls) {
        // An argument that contains a newline is split into two entries when run reads the calls
        // back.
        System.setProperty("lua.calls", String.join("\n", calls));
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        MainActivity app = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] calls = System.getProperty("lua.calls").split("\n");
        // i advances inside the body: for the calls "getIdToken 7", i goes to 1 after the name,
        // then to 2 after its one int argument.
        for (int i = 0; i < calls.length; ) {
            Method method = luaMethod(calls[i++]);
            List<Object> args = new ArrayList<>();
            for (Class<?> type : method.getParameterTypes()) {
                // int parameters go through Integer.valueOf, so a non-number throws
                // NumberFormatException; other parameters get the raw string, and a missing
                // argument overruns the array.
                args.add(type == int.class ? (Object) Integer.valueOf(calls[i++]) : calls[i++]);
            }
            System.out.println("lua -> " + method.getName() + args + " = " + method.invoke(null, args.toArray()));
            // Drains the tasks posted by the call, such as Lua callbacks, before the started
            // activity is checked.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started == null) {
                continue;
            }
            System.out.println("start activity: " + started);
            if (started.getComponent() != null && started.getComponent().getClassName().equals(WebViewActivity.class.getName())) {
                WebView page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get().findViewById(R.id.webview);
                System.out.println("web page loaded: " + shadowOf(page).getLastLoadedUrl());
            }
        }
    }

    /**
     * MainActivity is searched before ggHandle, and the first static public method with a matching
     * name is returned; between overloads the choice follows getMethods order, which is
     * unspecified.
     */
    private static Method luaMethod(String name) throws NoSuchMethodException {
        for (Class<?> type : new Class<?>[] {MainActivity.class, ggHandle.class}) {
            for (Method method : type.getMethods()) {
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())) {
                    return method;
                }
            }
        }
        throw new NoSuchMethodException(name);
    }
}
