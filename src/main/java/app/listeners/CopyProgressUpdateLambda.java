/*
 * A suspendable block that writes the activity's copiedCount to its counter text and its progress
 * indicator. create binds a fresh instance to the same activity, and invoke runs that instance
 * straight away with Unit, so each call reads copiedCount at the moment it runs.
 */
package app.listeners;

import kotlin.jvm.internal.Intrinsics;

import android.widget.TextView;

import com.google.android.material.progressindicator.BaseProgressIndicator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.manager.fileexplorer.filemanager.activities.BaseClass$copySingleFile$3", f = "BaseClass.kt", l = {}, m = "invokeSuspend")
public final class CopyProgressUpdateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseClass activity;

    public CopyProgressUpdateLambda(BaseClass baseClass, Continuation<? super CopyProgressUpdateLambda> completion) {
        super(2, (Continuation) completion);
        activity = baseClass;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown here, before any view is touched.
        ResultKt.throwOnFailure(obj);
        TextView textView = activity.counterView;
        // counter is checked before pi, so if both are unset the error names counter; if only pi
        // is unset, the text has already been updated when it throws.
        if (textView != null) {
            textView.setText(String.valueOf(activity.copiedCount));
            BaseProgressIndicator indicator = activity.progressIndicator;
            if (indicator != null) {
                indicator.setProgress(activity.copiedCount);
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("pi");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("counter");
        throw null;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CopyProgressUpdateLambda(activity, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke builds a fresh instance and runs it at once with Unit, returning Unit.
        CopyProgressUpdateLambda copyProgressUpdateLambda = (CopyProgressUpdateLambda) (Object) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        copyProgressUpdateLambda.invokeSuspend(unit);
        return unit;
    }
}
