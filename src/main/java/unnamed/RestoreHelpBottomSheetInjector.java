package unnamed;

/** The restore help sheet's injector: the sheet injects nothing, its view model reaches the graph itself. */
public interface RestoreHelpBottomSheetInjector {
}
