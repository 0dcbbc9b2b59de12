package unnamed;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The language sheet's save (DelegatingSupplier case 17, kind 8): the picked language is stored,
 * applied, and the activity recreated in it (MiscAdapter.applyLanguageAndRecreate).
 */
public final class MultiStateCoroutine implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final LanguageSelectorFragment fragment;
    public final Context context;
    public final String languageCode;
    public final int kind;

    public MultiStateCoroutine(LanguageSelectorFragment fragment, Context context, String languageCode, Continuation<?> completion, int kind) {
        this.fragment = fragment;
        this.context = context;
        this.languageCode = languageCode;
        this.kind = kind;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return new MiscAdapter(this.kind).applyLanguageAndRecreate(this.fragment.requireActivity(), this.languageCode, continuation);
    }
}
