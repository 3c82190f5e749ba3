// Registers the Go side of prinetia with Robolectric (META-INF/services/org.robolectric.internal.ShadowProvider):
// the shadows of Prinetia and Client, and all of package prinetia for instrumentation, so that
// GoNatives can answer the struct classes' natives.
package go.prinetia;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.internal.ShadowProvider;
import org.robolectric.internal.ClassTracker;

public class GoShadowProvider implements ShadowProvider {
    private static final List<Map.Entry<String, String>> SHADOWS = Arrays.asList(
            new java.util.AbstractMap.SimpleEntry<>("prinetia.Prinetia", ShadowPrinetia.class.getName()),
            new java.util.AbstractMap.SimpleEntry<>("prinetia.Client", ShadowClient.class.getName()));

    @Override public void reset(ClassTracker classTracker) {}

    @Override public String[] getProvidedPackageNames() { return new String[] {"prinetia."}; }

    @Override public Collection<Map.Entry<String, String>> getShadows() { return SHADOWS; }
}
