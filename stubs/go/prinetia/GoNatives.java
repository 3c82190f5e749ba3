// Stand-in for the native library of the prinetia binding (libgojni), for the struct classes: a
// Robolectric plug-in (META-INF/services/org.robolectric.pluginapi.MethodHandleDecorator) that
// sends every native of a prinetia class that has no shadow to GoStruct.call. Prinetia and Client
// have shadows (ShadowPrinetia, ShadowClient); GoShadowProvider has all of prinetia instrumented.
// This class is loaded outside the Robolectric sandbox, so it reaches GoStruct by name through
// the sandbox's class loader.
package go.prinetia;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.pluginapi.MethodHandleDecorator;

public class GoNatives implements MethodHandleDecorator {
    @Override
    public MethodHandle decorate(Class<?> cls, String name, MethodType type, boolean isStatic, MethodHandle handle) {
        if (handle != null || !cls.getName().startsWith("prinetia.")) return null;
        MethodType args = isStatic ? type : type.dropParameterTypes(0, 1);
        try {
            cls.getDeclaredMethod("$$robo$$" + name + "$nativeBinding", args.parameterArray());
        } catch (NoSuchMethodException e) {
            return null; // not a native
        }
        try {
            Class<?> go = Class.forName(GoNatives.class.getPackage().getName() + ".GoStruct", true, cls.getClassLoader());
            MethodHandle h = MethodHandles.publicLookup().findStatic(go, "call", MethodType.methodType(Object.class,
                    Class.class, String.class, Class.class, Object.class, Object[].class));
            h = MethodHandles.insertArguments(h, 0, cls, name, type.returnType());
            if (isStatic) h = MethodHandles.insertArguments(h, 0, (Object) null);
            return h.asCollector(Object[].class, args.parameterCount()).asType(type);
        } catch (ReflectiveOperationException e) {
            throw new LinkageError(name, e);
        }
    }
}
