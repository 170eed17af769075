package app.listeners;

import java.io.File;

/**
 * Saved state of BaseClass.copyFiles between suspensions. label records where to resume, and base
 * and file survive across them.
 */
@qc.e_2(c = "com.manager.fileexplorer.filemanager.activities.BaseClass", f = "BaseClass.kt", l = {603, 604, 606}, m = "copyImplementation")
public final class CopyImplementationContinuation extends qc.c_2 {
    public int label;
    public BaseClass base;
    public File file;
    public Object result;
    public final BaseClass owner;

    public CopyImplementationContinuation(BaseClass baseClass, oc.d_2<? super CopyImplementationContinuation> completion) {
        super((oc.d_2) completion);
        owner = baseClass;
    }

    @Override
    public final Object g(Object obj) {
        result = obj;
        // Setting the sign bit flags that copyFiles is being resumed with this result rather than
        // called fresh.
        label |= Integer.MIN_VALUE;
        return BaseClass.copyFiles(owner, this);
    }
}
