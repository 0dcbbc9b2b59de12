/*
 * Holds the parts of one request. The constructor passes dispatcher, tracer, attributes and
 * options to g0, and keeps the request, key, label and dispatcher. It takes the pool from the
 * source and builds an xi2 worker that receives this wrapper along with the remaining arguments.
 */
package unnamed;

public final class RequestWrapper extends g0 {
    public static final pw DEFAULT_PARAMS = new pw();
    /**
     * Built during field initialisation, after the superclass constructor and before the
     * constructor body, with this wrapper and type byte 15.
     */
    public final ValueDecoder decoder = new ValueDecoder(this, (byte) 15);
    public boolean cancelled = false;
    public final ok3 dispatcher;
    public final String key;
    public final fg pool;
    public final String label;
    public final ub2 request;
    public final xi2 worker;

    public RequestWrapper(ub2 request, nb2 attributes, i21 link, dj2 source, wb2 controller, Object lock, int limit, int initialSize, String key, String label, ok3 dispatcher, ev3 tracer, sy options) {
        super(new w62((byte) 2), dispatcher, tracer, attributes, options, false);
        this.dispatcher = dispatcher;
        this.request = request;
        this.key = key;
        this.label = label;
        this.pool = source.w;
        Object workerDefaults = xi2.M;
        Object requestData = request.d;
        xi2 newWorker = new xi2(this, limit, dispatcher, lock, link, controller, source, initialSize, options);
        this.worker = newWorker;
    }
}
