/*
 * Coroutine body that shows the final move state. It sets the counter text and progress bar to
 * totalCount, dismisses the dialog and toasts how many items moved. It is built and run like
 * MoveImplementationCoroutine: invoke creates a fresh instance for the same BaseClass and runs
 * invokeSuspend immediately with Unit.
 */
package app.listeners;

import android.widget.Toast;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.ResultKt;

@DebugMetadata(c = "com.manager.fileexplorer.filemanager.activities.BaseClass$moveImplementation$3", f = "BaseClass.kt", l = {}, m = "invokeSuspend")
public final class MoveProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseClass base;

    public MoveProgressCoroutine(BaseClass baseClass, Continuation<? super MoveProgressCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.base = baseClass;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure in the resumed value is rethrown here before the UI changes.
        ResultKt.throwOnFailure(obj);
        BaseClass baseClass = this.base;
        baseClass.counterView.setText(String.valueOf(baseClass.totalCount));
        BaseClass baseClass2 = this.base;
        // The bar gets the raw totalCount, so it reads full only when its maximum equals
        // totalCount.
        baseClass2.progressIndicator.setProgress(baseClass2.totalCount);

        this.base.alertDialog.dismiss();
        BaseClass baseClass3 = this.base;
        // This counts totalCount rather than copiedCount, and its wording has no exclamation mark.
        int totalCount = baseClass3.totalCount;
        // A totalCount of 0 shows no toast.
        if (totalCount == 1) {
            Toast.makeText(baseClass3, String.valueOf(this.base.totalCount) + " Item moved Successfully", Toast.LENGTH_SHORT).show();
        } else if (totalCount > 1) {
            Toast.makeText(baseClass3, String.valueOf(this.base.totalCount) + " Items moved Successfully", Toast.LENGTH_SHORT).show();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MoveProgressCoroutine coroutine = (MoveProgressCoroutine) (Object) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MoveProgressCoroutine(this.base, (Continuation) continuation);
    }
}
