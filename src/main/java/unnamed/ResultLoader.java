/*
 * One-argument suspend lambda that runs the loader action and hands its result to the sink; invoke
 * copies it onto the given continuation and runs the copy at once.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ResultLoader extends LambdaContinuation implements Function1 {
    public final ResultSink repository;
    public final ClickAction loader;

    public ResultLoader(ResultSink sink, ClickAction clickAction,
                 Continuation2 continuation2) {
        super(1, continuation2);
        this.repository = sink;
        this.loader = clickAction;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ResultLoader) create(
                (Continuation2) obj)).invokeSuspend(
                Unit.INSTANCE);
    }

    @Override
    public final Continuation2 create(Continuation2 continuation2) {
        return new ResultLoader(
                this.repository, this.loader, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineLauncher.throwOnFailure(obj);
        ResultSink sink = this.repository;
        ClickAction clickAction = this.loader;
        // The action's result is cast to LoadedResult, so any other type throws ClassCastException
        // before the sink sees it.
        sink.accept((LoadedResult) clickAction.invoke());
        return Unit.INSTANCE;
    }
}
