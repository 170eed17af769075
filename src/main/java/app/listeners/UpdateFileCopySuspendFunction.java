/*
 * A coroutine body that, when run, schedules RefreshFileListRunnable with action 1 for the
 * activity on a main-thread Handler, one second later. invoke builds a fresh instance through
 * create and runs invokeSuspend with Unit. The body never suspends, so the coroutine finishes at
 * once and its result is the Boolean from postDelayed.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import app.tasks.RefreshFileListRunnable;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.manager.fileexplorer.filemanager.activities.BaseClass$updateFileImplementationForCopy$3", f = "BaseClass.kt", l = {}, m = "invokeSuspend")
public final class UpdateFileCopySuspendFunction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseClass activity;

    public UpdateFileCopySuspendFunction(BaseClass baseClass, Continuation<? super UpdateFileCopySuspendFunction> continuation) {
        // The arity 2 given to SuspendLambda matches invoke's two parameters, the scope and the
        // continuation.
        super(2, (Continuation) continuation);
        this.activity = baseClass;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UpdateFileCopySuspendFunction) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateFileCopySuspendFunction(this.activity, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // throwOnFailure rethrows if the coroutine was resumed with a failure, so nothing is
        // posted in that case.
        ResultKt.throwOnFailure(result);
        // A Handler bound to the main Looper is created on every run, so the refresh runs on the
        // main thread whichever dispatcher runs this body.
        Handler handler = new Handler(Looper.getMainLooper());
        BaseClass baseClass = this.activity;
        // postDelayed returns false if the message could not be queued, for example because the
        // looper is quitting. That Boolean becomes the coroutine's result.
        return handler.postDelayed(new RefreshFileListRunnable(1, baseClass), 1000L);
    }
}
