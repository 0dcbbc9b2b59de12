package unnamed;

public final class ModelFactory implements ViewModelProviderFactory {
	public final byte kind;

	/**
	 * Kind 0 yields a ConfigViewModel. Every other value yields a DefaultViewModel.
	 */
	public ModelFactory(byte kind) {
		this.kind = kind;
	}

	@Override
	public final ViewModelBase create(Class modelClass) {
		// The kind picks which view model is created; the requested class is not consulted.
		switch (this.kind) {
			case 0:
				return new ConfigViewModel(true);
			default:
				return new DefaultViewModel();
		}
	}
}
