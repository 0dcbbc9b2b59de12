/*
 * Creates ViewModels in one of three ways chosen by kind. Kind 0 builds a
 * RetainedComponentViewModel from the singleton component of the activity held in source. Kind 1
 * builds a ViewModel component with four SwitchingProviders and finds both a plain provider and an
 * assisted factory for the class. It creates the model from whichever applies and ties a
 * RetainedLifecycle to the model's clearing. Any other kind treats source as an InitializerEntry
 * array and uses the first entry whose class matches.
 */
package unnamed;

import java.io.Closeable;
import java.util.Arrays;

public final class ViewModelFactory implements ViewModelCreator {
    public final int kind;
    public final Object source;

    public ViewModelFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final ViewModel create(Class cls, CreationParams params) {
        ViewModel result = null;
        switch (this.kind) {
            case 0: {
                ExtrasHandle handle = new ExtrasHandle(params);
                // For this kind source must be a ComponentOwnerActivity; the entry point is
                // fetched on every create call.
                AppComponent component = ((AppComponent) (RetainedComponentEntryPoint) EntryPointAccess.get((ComponentOwnerActivity) this.source, RetainedComponentEntryPoint.class)).singletonComponent;
                RetainedComponentBuilder builder = new RetainedComponentBuilder(component);
                return new RetainedComponentViewModel(builder, handle);
            }
            case 1: {
                RetainedLifecycle lifecycle = new RetainedLifecycle();
                ViewModelComponentBuilder componentBuilder = (ViewModelComponentBuilder) this.source;
                // Called with the same params before the component is built; its return value is
                // not used.
                ColorResolver.createSavedStateHandle(params);
                AppComponent component = (AppComponent) componentBuilder.component;
                ViewModelComponentImpl componentImpl = new ViewModelComponentImpl();
                // Each SwitchingProvider gets the shared component, its own id from 0 to 3, and
                // the value 1.
                componentImpl.firstProvider = new SwitchingProvider(component, 0, 1);
                componentImpl.secondProvider = new SwitchingProvider(component, 1, 1);
                componentImpl.thirdProvider = new SwitchingProvider(component, 2, 1);
                componentImpl.fourthProvider = new SwitchingProvider(component, 3, 1);
                ViewModelComponentImpl entryPoint = (ViewModelComponentImpl) (ViewModelFactoriesEntryPoint) BaseQuery.getEntryPoint(ViewModelFactoriesEntryPoint.class, componentImpl);
                Provider2 provider = (Provider2) ImmutableMaps.of("", entryPoint.firstProvider, "", entryPoint.secondProvider, "", entryPoint.thirdProvider, "", entryPoint.fourthProvider).get(cls.getName());
                CreationKey key = HiltFactoryKeys.CREATION_CALLBACK_KEY;
                CreationCallback callback = (CreationCallback) params.entries.get(key);
                BaseQuery.getEntryPoint(ViewModelFactoriesEntryPoint.class, componentImpl);
                Object assistedFactory = ImmutableMaps.EMPTY.get(cls);
                // Exactly one source must apply. Without an assisted factory, a creation callback
                // is an error and a provider is required. With one, a provider is an assertion
                // failure and a callback is required.
                if (assistedFactory == null) {
                    if (callback != null) {
                        Errors.illegalState(cls.getName(), " does not have an assisted factory specified in @HiltViewModel.",
                                "Found creation callback but class ");
                        return result;
                    }
                    if (provider == null) {
                        Errors.illegalState(cls.getName(),
                                " to be available in the multi-binding of @HiltViewModelMap but none was found.",
                                "Expected the @HiltViewModel-annotated class ");
                        return result;
                    }
                    result = (ViewModel) provider.get();
                } else {
                    if (provider != null) {
                        String message = "Found the @HiltViewModel-annotated class " + cls.getName()
                                + " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap.";
                        throw new AssertionError(message);
                    }
                    if (callback == null) {
                        Errors.illegalState(cls.getName(),
                                " using @AssistedInject but no creation callback was provided in CreationExtras.",
                                "Found @HiltViewModel-annotated class ");
                        return result;
                    }
                    // The callback receives the assisted factory and returns the model built from
                    // it.
                    result = (ViewModel) callback.invoke(assistedFactory);
                }
                // the retained lifecycle is notified when the view model is cleared
                Closeable closeable = lifecycle::dispatchOnCleared;
                ViewModelState state = result.impl;
                // If the model is already cleared, the closeable is closed immediately; otherwise
                // it is added to the model's closeables under the state lock.
                if (state.cleared) {
                    ViewModelState.closeWithRuntimeException(closeable);
                } else {
                    synchronized (state.lock) {
                        state.closeables.add(closeable);
                    }
                }
                return result;
            }
            default: {
                KotlinClassRef classRef = ClassRefs.kotlinClass(cls);
                InitializerEntry[] entries = (InitializerEntry[]) this.source;
                // The search runs over a copy of the array, and the first entry whose modelClass
                // equals the Kotlin class wins.
                InitializerEntry[] initializers = Arrays.copyOf(entries, entries.length);
                int length = initializers.length;
                InitializerEntry match = null;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    InitializerEntry candidate = initializers[i];
                    if (candidate.modelClass.equals(classRef)) {
                        match = candidate;
                        break;
                    }
                    i++;
                }
                // A missing match and a factory that returns null both lead to the
                // illegal-argument error below.
                ViewModel created = match != null ? (ViewModel) match.factory.invoke(params) : null;
                if (created != null) {
                    return created;
                }
                TransitionEvent.illegalArgument(BuilderUtils.concat("No initializer set for given class ", classRef.qualifiedName()));
                return result;
            }
        }
    }
}
