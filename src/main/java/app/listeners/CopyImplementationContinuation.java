/*
 * Holds the suspended state of copyFiles on owner: label, the saved base and file locals, and the
 * last result, so copyFiles can pick up where it stopped.
 */
package app.listeners;

import java.io.File;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.manager.fileexplorer.filemanager.activities.BaseClass", f = "BaseClass.kt", l = {603, 604, 606}, m = "copyImplementation")
public final class CopyImplementationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public BaseClass base;
    public File file;
    public Object result;
    public final BaseClass owner;

    public CopyImplementationContinuation(BaseClass baseClass, kotlin.coroutines.Continuation<? super CopyImplementationContinuation> completion) {
        super((kotlin.coroutines.Continuation) completion);
        owner = baseClass;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Sets the sign bit of label and keeps the lower bits, before copyFiles is entered again
        // with this same object.
        label |= Integer.MIN_VALUE;
        return owner.copyFiles(this);
    }
}
