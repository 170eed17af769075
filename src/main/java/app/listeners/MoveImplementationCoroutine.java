/*
 * Coroutine body that reports a finished move on BaseClass. It dismisses the dialog, toasts
 * copiedCount, and refreshes categories or the file list based on the activity name. create builds
 * a fresh instance bound to the same BaseClass. invoke runs it at once with Unit, so the body
 * executes on the calling thread with no suspension point.
 */
package app.listeners;

import android.widget.Toast;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "com.manager.fileexplorer.filemanager.activities.BaseClass$moveImplementation$2", f = "BaseClass.kt", l = {}, m = "invokeSuspend")
public final class MoveImplementationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseClass base;

    public MoveImplementationCoroutine(BaseClass baseClass, Continuation<? super MoveImplementationCoroutine> continuation) {
        // Arity 2 matches Function2: a receiver argument plus the continuation.
        super(2, (Continuation) continuation);
        this.base = baseClass;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value carries a failure, before any UI is touched.
        ResultKt.throwOnFailure(obj);
        this.base.alertDialog.dismiss();
        BaseClass baseClass = this.base;
        int copiedCount = baseClass.copiedCount;
        // Plural above 1, singular at exactly 1, nothing at 0, the same wording as
        // MoveCompleteRunnable.
        if (copiedCount > 1) {
            Toast.makeText(baseClass, String.valueOf(this.base.copiedCount) + " Items moved Successfully!", Toast.LENGTH_SHORT).show();
        } else if (copiedCount == 1) {
            Toast.makeText(baseClass, String.valueOf(this.base.copiedCount) + " Item moved Successfully!", Toast.LENGTH_SHORT).show();
        }
        if ("categories".equals(this.base.getActivityName())) {
            this.base.refreshCategories();
        } else {
            this.base.refreshFileList();
        }
        this.base.alertDialog.dismiss();
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call gets its own instance; create ignores the first argument and keeps only the
        // continuation.
        MoveImplementationCoroutine coroutine = (MoveImplementationCoroutine) (Object) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MoveImplementationCoroutine(this.base, (Continuation) continuation);
    }
}
