/*
 * A single creator that serves eleven saved-state types, chosen by id. Ids 1 to 9 construct the
 * matching saved-state class from the parcel, id 0 gives the shared empty state, and any other id
 * builds a StateRegistrySavedState and reads three more fields. The two createFromParcel overloads
 * behave alike, except that the one without a loader passes null as its class loader. newArray
 * creates a typed array for the same id mapping, so an instance must use one id for both reading
 * and array creation.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableCreatorImpl implements Parcelable.ClassLoaderCreator {
    public final int id;

    public ParcelableCreatorImpl(int id) {
        this.id = id;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        switch (this.id) {
            case 0:
                // Id 0 expects the parcel to start with a null parcelable; a non-null super state
                // is logged as an error and the method returns null instead of EMPTY.
                Parcelable superState = source.readParcelable(null);
                if (superState != null) {
                    Logger2.error("superState must be null");
                    return null;
                }
                return SavedStateBase.EMPTY;
            case 1:
                return new ToggleSavedState(source, null);
            case 2:
                return new GroupSavedState(source, null);
            case 3:
                return new ListSavedState(source, null);
            case 4:
                return new BundleParcelable(source, null);
            case 5:
                return new SavedState(source, null);
            case 6:
                return new PagerSavedState(source, null);
            case 7:
                return new ScrollSavedState(source, null);
            case 8:
                return new SheetSavedState(source, null);
            case 9:
                return new TabSavedState(source, null);
            default:
                StateRegistrySavedState savedStateRegistrySavedState = new StateRegistrySavedState(source, null);
                // After what the constructor reads, the parcel must hold index, then offset, then
                // the nested parcelable, in exactly this order.
                savedStateRegistrySavedState.index = source.readInt();
                savedStateRegistrySavedState.offset = source.readInt();
                savedStateRegistrySavedState.nestedState = source.readParcelable(null);
                return savedStateRegistrySavedState;

        }
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (this.id) {
            case 0:
                Parcelable superState = source.readParcelable(loader);
                if (superState != null) {
                    Logger2.error("superState must be null");
                    return null;
                }
                return SavedStateBase.EMPTY;
            case 1:
                return new ToggleSavedState(source, loader);
            case 2:
                return new GroupSavedState(source, loader);
            case 3:
                return new ListSavedState(source, loader);
            case 4:
                return new BundleParcelable(source, loader);
            case 5:
                return new SavedState(source, loader);
            case 6:
                return new PagerSavedState(source, loader);
            case 7:
                return new ScrollSavedState(source, loader);
            case 8:
                return new SheetSavedState(source, loader);
            case 9:
                return new TabSavedState(source, loader);
            default:
                // The supplied loader goes both to the constructor and to the nested-state read,
                // so nested parcelables resolve their classes through the same loader.
                StateRegistrySavedState savedStateRegistrySavedState = new StateRegistrySavedState(source, loader);
                savedStateRegistrySavedState.index = source.readInt();
                savedStateRegistrySavedState.offset = source.readInt();
                savedStateRegistrySavedState.nestedState = source.readParcelable(loader);
                return savedStateRegistrySavedState;
        }
    }

    @Override
    public Object[] newArray(int size) {
        switch (this.id) {
            case 0:
                // Id 0 uses the base type SavedStateBase, because its create path only ever
                // returns the shared EMPTY instance or null.
                return new SavedStateBase[size];
            case 1:
                return new ToggleSavedState[size];
            case 2:
                return new GroupSavedState[size];
            case 3:
                return new ListSavedState[size];
            case 4:
                return new BundleParcelable[size];
            case 5:
                return new SavedState[size];
            case 6:
                return new PagerSavedState[size];
            case 7:
                return new ScrollSavedState[size];
            case 8:
                return new SheetSavedState[size];
            case 9:
                return new TabSavedState[size];
            default:
                // Every id outside 0 to 9, negative ones included, maps to
                // StateRegistrySavedState, matching the default branch of both create methods.
                return new StateRegistrySavedState[size];

        }
    }
}
