/*
 * Serves two interfaces from one source object, which is cast differently in each method. get
 * treats it as a DependencyHolder and starts an asynchronous API call, and iterate treats it as a
 * SeparatorMatcher for splitting text.
 */
package unnamed;

import java.util.Iterator;

public final class ProviderFactory implements IteratorSource, ValueProvider {
    public final Object source;

    public ProviderFactory(Object source) {
        this.source = source;
    }


    @Override
    public final Object get() {
        DependencyHolder source = (DependencyHolder)this.source;
        TaskDispatcher dispatcher = (TaskDispatcher)source.dispatcherProvider.get();

        ClientInteractor interactor = (ClientInteractor)source.interactorProvider.get();

        DynamicHolder runner = new DynamicHolder(interactor.client, (byte) 27);
        ApiCallBuilder builder = ApiCallBuilder.create();
        builder.runner = runner;
        builder.features = new ApiFeature[]{AttributeResolver.DEFAULT_FEATURE};
        builder.autoResolve = false;

        // Each stage is registered as a listener of the one before it, all on the dispatcher: the
        // API task feeds a CatchingFuture built with ResultPayload and FallbackFunction.DEFAULT,
        // which feeds a TransformFuture using ResultTransformer, whose completion is passed to a
        // CompletionCallback.
        PendingTask task = ClientInteractor.wrap(interactor.client.execute(0, builder.build()));
        Class<ResultPayload> clazz = ResultPayload.class;
        FallbackFunction manager = FallbackFunction.DEFAULT;
        CatchingFuture flow = new CatchingFuture(task, clazz, manager);
        task.addListener(flow,ListenerExecutors.wrapExecutor(dispatcher,flow));
        ResultTransformer collector = new ResultTransformer(source, (byte) 1);
        int marker = AbstractTransformFuture.MARKER;
        TransformFuture flw = new TransformFuture(flow, collector);
        flow.addListener(flw,ListenerExecutors.wrapExecutor(dispatcher,flw));
        CompletionCallback callback = new CompletionCallback(flw, (byte) 21);
        flw.addListener(callback,dispatcher);

        // The transformed future is returned without waiting for the call to finish.
        return flw;
    }

    @Override
    public final Iterator iterate(SplitterConfig config,String text) {
        return new SplitIterator(text,(SeparatorMatcher)this.source, (byte) 0);
    }
}
