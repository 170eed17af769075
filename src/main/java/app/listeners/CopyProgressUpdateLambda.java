package app.listeners;

import android.widget.TextView;

/**
 * Sets the counter text and the indicator to copiedCount, reading it when the block runs.
 */
@qc.e_2(c = "com.manager.fileexplorer.filemanager.activities.BaseClass$copySingleFile$3", f = "BaseClass.kt", l = {}, m = "invokeSuspend")
public final class CopyProgressUpdateLambda extends qc.g_2 implements vc.p_2 {
    public final BaseClass activity;

    public CopyProgressUpdateLambda(BaseClass baseClass, oc.d_2<? super CopyProgressUpdateLambda> completion) {
        super(completion);
        activity = baseClass;
    }

    @Override
    public final Object g(Object obj) {
        q7.a_2.o(obj);
        TextView textView = activity.counterView;
        // A null counter throws before anything changes. A null indicator throws after the text is
        // already updated.
        if (textView != null) {
            textView.setText(String.valueOf(activity.copiedCount));
            d9.b_2 indicator = activity.progressIndicator;
            if (indicator != null) {
                indicator.setProgress(activity.copiedCount);
                return mc.g_2.a;
            }
            wc.e_2.g("pi");
            throw null;
        }
        wc.e_2.g("counter");
        throw null;
    }

    @Override
    public final oc.d_2<mc.g_2> e(Object obj, oc.d_2<?> completion) {
        // Each invocation gets a new instance bound to the same activity.
        return (oc.d_2<mc.g_2>) (oc.d_2) new CopyProgressUpdateLambda(activity, (oc.d_2) completion);
    }

    @Override
    public final Object d(Object obj, Object obj2) {
        // d builds a fresh instance and runs it at once with Unit, returning Unit.
        CopyProgressUpdateLambda copyProgressUpdateLambda = (CopyProgressUpdateLambda) (Object) e((dd.s_2) obj, (oc.d_2) obj2);
        mc.g_2 unit = mc.g_2.a;
        copyProgressUpdateLambda.g(unit);
        return unit;
    }
}
