/*
 * Holds the state of CoroutineUtils.copyFile across suspensions. Each resumption stores the
 * result, sets label's top bit and calls copyFile again with this frame.
 */
package unnamed;

import java.io.File;

public final class FileCopyContinuation extends ContinuationFrame {

    public File file;
    public Object result;
    public int label;

    public FileCopyContinuation(ResumeTarget continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return CoroutineUtils.copyFile(null, null, this);
    }
}
