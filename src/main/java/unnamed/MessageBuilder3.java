/*
 * Builds a message by editing a mutable instance created from an immutable default instance.
 * buildPartial freezes that instance in place and returns it. build does the same and also
 * requires the instance to be initialized. ensureMutable swaps a frozen instance for a mutable
 * copy before further edits, and clone gives a new builder the frozen instance.
 */
package unnamed;

public abstract class MessageBuilder3 implements Cloneable {
    public final LoaderCallbacks defaultInstance;
    public LoaderCallbacks instance;

    public MessageBuilder3(LoaderCallbacks loaderCallbacks) {
        this.defaultInstance = loaderCallbacks;
        // A mutable default instance is rejected with an illegal-argument error.
        if (loaderCallbacks.isMutable()) {
            CoroutineErrors.throwIllegalArgument("Default instance must be immutable.");
            throw null;
        }
        this.instance = loaderCallbacks.newMutableInstance();
    }

    public final LoaderCallbacks build() {
        LoaderCallbacks buildPartial = buildPartial();
        buildPartial.getClass();
        // MessageNotInitializedException is thrown when the frozen instance fails the
        // initialization check.
        if (LoaderCallbacks.isInitialized(buildPartial, true)) {
            return buildPartial;
        }
        throw new MessageNotInitializedException();
    }

    public final LoaderCallbacks buildPartial() {
        // An instance that is already frozen is returned as it is, so repeated calls return the
        // same object.
        if (!this.instance.isMutable()) {
            return this.instance;
        }
        LoaderCallbacks loaderCallbacks = this.instance;
        loaderCallbacks.getClass();
        SchemaRegistry.INSTANCE.getClass();
        SchemaRegistry.INSTANCE.schemaFor(loaderCallbacks.getClass()).makeImmutable(loaderCallbacks);
        loaderCallbacks.makeImmutable();
        return this.instance;
    }

    // Replaces an immutable instance with a mutable copy of it before it is changed.
    public final void ensureMutable() {
        if (this.instance.isMutable()) {
            return;
        }
        // The copy starts from the default instance and the frozen one is merged into it, which
        // leaves unchanged the frozen instance that earlier build calls may have returned.
        LoaderCallbacks mutableCopy = this.defaultInstance.newMutableInstance();
        LoaderCallbacks loaderCallbacks = this.instance;
        SchemaRegistry.INSTANCE.getClass();
        SchemaRegistry.INSTANCE.schemaFor(mutableCopy.getClass()).mergeFrom(mutableCopy, loaderCallbacks);
        this.instance = mutableCopy;
    }

    @Override // java.lang.Object
    public final Object clone() {
        MessageBuilder3 messageBuilder3 = (MessageBuilder3) this.defaultInstance.dynamicMethod(5);
        // buildPartial freezes the shared instance first, so ensureMutable on either builder
        // copies it rather than editing it in place.
        messageBuilder3.instance = buildPartial();
        return messageBuilder3;
    }
}
