/*
 * Defers one of three jobs until provide() is called, with tag choosing the job and the three
 * Object fields carrying its inputs, cast to the types that job expects. Tag 0 deserializes a byte
 * stream with the schema held in a decoder context's state; tag 1 finds the Java generic supertype
 * that corresponds to a classifier; any other tag unhooks an attach listener and a container
 * listener from a compose view and returns NoValue.INSTANCE. Fields of the wrong types for a tag
 * fail with ClassCastException when provide() runs.
 */
package app.core;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.platform.AbstractComposeView;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask extends Lambda implements ValueProvider {
    public final int tag;
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public DeferredTask(Object primary, Object secondary, Object tertiary, int tag) {
        super(0);
        this.tag = tag;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final Object provide() {
        switch(this.tag) {
            case 0: {
                PayloadDeserializer serializer = (PayloadDeserializer) this.primary;
                ByteArrayInputStream inputStream = (ByteArrayInputStream) this.secondary;
                // The schema is read from the context state when provide() runs, not when the task
                // is built, so a later change to that state is picked up.
                SchemaHolder classResolver = (SchemaHolder) ((DecoderContext) this.tertiary).state.value;
                DataSchema protostuffSchema = (DataSchema) classResolver.schema;
                return ((ProtostuffXmlSerializer) serializer).deserialize(inputStream, protostuffSchema);
            }
            case 1: {
                TypeHolder owner = (TypeHolder) this.primary;
                ReflectedClass enumEntry = (ReflectedClass) this.secondary;
                ClassInfo self = (ClassInfo) this.tertiary;
                ClassifierDescriptor classifier = owner.typeConstructor().classifier();
                // Only a ClassDescriptor has a Java class to match; any other classifier ends in
                // the "Supertype not a class" error.
                if (classifier instanceof ClassDescriptor) {
                    Class superclass = ReflectionUtils.toJavaClass((ClassDescriptor) classifier);
                    if (superclass == null) {
                        throw new ReflectionError("Unsupported superclass of " + enumEntry + ": " + classifier);
                    }

                    Class<?> jClass = self.jClass;
                    Type result;
                    // If the class's direct superclass is the target, its generic form is used;
                    // otherwise the target is looked up among the implemented interfaces.
                    if (Intrinsics.areEqual(jClass.getSuperclass(), superclass)) {
                        result = jClass.getGenericSuperclass();
                        RuntimeChecks.expressionNotNull(result, "{\n                      \u2026ass\n                    }");
                    } else {
                        Class[] interfaces = jClass.getInterfaces();
                        RuntimeChecks.expressionNotNull(interfaces, "jClass.interfaces");
                        int index = ArrayUtils.indexOf(superclass, interfaces);
                        if (index < 0) {
                            throw new ReflectionError("No superclass of " + enumEntry + " in Java reflection for " + classifier);
                        }

                        // getInterfaces and getGenericInterfaces list interfaces in the same
                        // declaration order, so finding List at position 1 selects List<E> at
                        // position 1.
                        result = jClass.getGenericInterfaces()[index];
                        RuntimeChecks.expressionNotNull(result, "{\n                      \u2026ex]\n                    }");
                    }

                    return result;
                }

                throw new ReflectionError("Supertype not a class: " + classifier);
            }
        }

        // every other tag detaches the listeners from the compose view
        AbstractComposeView abstractComposeView = (AbstractComposeView) this.primary;
        AttachStateListener onAttachStateChangeListener = (AttachStateListener) this.secondary;
        abstractComposeView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
        ContainerListener listener = (ContainerListener) this.tertiary;
        int holderTag = ContainerListeners.HOLDER_TAG;
        RuntimeChecks.parameterNotNull(listener, "listener");
        // The container listener is removed from the holder registered for this view, after the
        // attach listener has been removed from the view itself.
        ContainerListeners.holderFor(abstractComposeView).listeners.remove(listener);
        return NoValue.INSTANCE;
    }
}
