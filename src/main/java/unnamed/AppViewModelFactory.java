/*
 * Creates view models by reflection. Classes that are ApplicationViewModel subtypes get an
 * Application; every other class goes through ViewFinder.newInstance. The application comes from
 * the constructor when one was given, otherwise from the creation extras under APPLICATION_KEY.
 * create2 prefers the constructor value and falls back to the extras, while create3 accepts only
 * the constructor value. An ApplicationViewModel requested with no application from either source
 * ends in a failure call.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AppViewModelFactory extends ViewModelFactoryBase {

    /**
     * Static slot for a shared factory; nothing in this class assigns it.
     */
    public static AppViewModelFactory instance;
    public static final ExtrasKey APPLICATION_KEY = new ExtrasKey(11);
    public final Application application;

    public AppViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final BaseViewModel create3(Class cls) {
        Application application = this.application;
        if (application != null) {
            return createViewModel(cls, application);
        }
        ErrorHelper.fail("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    @Override
    public final BaseViewModel create2(Class modelClass, ExtrasBundle extras) {
        if (this.application != null) {
            return create3(modelClass);
        }
        // Reached only when the constructor got no application, so the extras are the last source
        // for one.
        ExtrasKey key = APPLICATION_KEY;
        Application application = (Application) extras.map.get(key);
        if (application != null) {
            return createViewModel(modelClass, application);
        }
        // Without any application, only classes outside ApplicationViewModel can still be built,
        // through ViewFinder.newInstance.
        if (ApplicationViewModel.class.isAssignableFrom(modelClass)) {
            CoroutineErrors.failArgument("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        return ViewFinder.newInstance(modelClass);
    }

    public final BaseViewModel createViewModel(Class viewModelClass, Application application) {
        BaseViewModel viewModelNewInstance;
        // ApplicationViewModel subclasses need a public constructor taking exactly one
        // Application. getConstructor finds only public constructors, so a missing or non-public
        // one lands in NoSuchMethodException.
        if (ApplicationViewModel.class.isAssignableFrom(viewModelClass)) {
            try {
                viewModelNewInstance = (BaseViewModel) viewModelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                // Every reflection failure is reported the same way with the class name; the null
                // after it is reached only if failCreate returns normally.
                TaskCallbackFactory.failCreate("Cannot create an instance of ", viewModelClass, e);
                return null;
            } catch (IllegalAccessException e) {
                TaskCallbackFactory.failCreate("Cannot create an instance of ", viewModelClass, e);
                return null;
            } catch (InstantiationException e) {
                TaskCallbackFactory.failCreate("Cannot create an instance of ", viewModelClass, e);
                return null;
            } catch (InvocationTargetException e) {
                // InvocationTargetException wraps an exception thrown by the view model's own
                // constructor.
                TaskCallbackFactory.failCreate("Cannot create an instance of ", viewModelClass, e);
                return null;
            }
        } else {
            viewModelNewInstance = ViewFinder.newInstance(viewModelClass);
        }
        return viewModelNewInstance;
    }
}
