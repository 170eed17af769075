/*
 * One listener type for three unrelated buttons, with kind deciding how operand and extra are
 * read. The second constructor always builds kind 1 and places its arguments in the slots that
 * kind expects. Kind 0 talks back through ActionCallbacks. Kind 1 hands the work and the
 * still-open dialog to CategoriesDeleteTask. The default kind either starts MainActivity or
 * finishes InAppActivity, depending on the operand string.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.manager.fileexplorer.filemanager.activities.Categories;
import com.manager.fileexplorer.filemanager.activities.InAppActivity;
import com.manager.fileexplorer.filemanager.activities.MainActivity;

import callbacks.ActionCallbacks;
import runtime.Checks;
import app.jobs.Launcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/**
 * Three kinds: 0 closes a dialog and reports action 2; 1 resets the count and launches the
 * category delete task; any other kind leaves InAppActivity.
 */
public final class DeleteOrCloseClickListener implements View.OnClickListener {
    public final int kind;
    public final Object extra;
    public final Object operand;

    /**
     * The meaning of operand and extra depends on kind, and the casts in onClick throw if they do
     * not match.
     */
    public DeleteOrCloseClickListener(int kind, Object operand,
                                      Object extra) {
        this.kind = kind;
        this.operand = operand;
        this.extra = extra;
    }

    /**
     * Kind 1 keeps categories in extra and the dialog in operand, the reverse of the argument
     * order.
     */
    public DeleteOrCloseClickListener(Categories categories, AlertDialog alertDialog) {
        // kind is fixed at 1, so this constructor cannot build the other kinds.
        kind = 1;
        this.extra = categories;
        this.operand = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Kind 0 expects the dialog in operand and the callbacks in extra. Kind 1 uses the
                // same slots for its dialog and its Categories.
                AlertDialog alertDialog = (AlertDialog) (this.operand);
                ActionCallbacks dialogActionCallbacks = (ActionCallbacks) extra;
                Checks.checkParameterIsNotNull("$alertDialog1", alertDialog);
                Checks.checkParameterIsNotNull("$actionCallbacks", dialogActionCallbacks);
                // Dismissing first means the callback runs with the dialog already closed.
                alertDialog.dismiss();
                // Reports code 2. Kind 0 of ProgressDialogClickListener reports 1 through the same
                // interface.
                dialogActionCallbacks.onAction(2);
                break;
            }

            case 1: {

                Categories categories = (Categories) extra;
                AlertDialog alertDialog1 = (AlertDialog) operand;
                boolean bool = Categories.isSearchActive;
                Checks.checkParameterIsNotNull("this$0", categories);
                Checks.checkParameterIsNotNull("$alertDialog1", alertDialog1);
                // Zeroed before the task starts, so the count begins at 0 for this run.
                categories.deletedCount = 0;
                // The confirmation dialog is passed to the task rather than dismissed here.
                Launcher.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                        (s, c) -> new CategoriesDeleteTask(categories, alertDialog1).invoke(c));
                break;
            }

            default: {
                // The default kind reads operand as a String naming where the screen was opened
                // from, and extra as the InAppActivity.
                String from = (String) (this.operand);
                InAppActivity activity = (InAppActivity) (this.extra);
                int i2 = InAppActivity.INITIAL_VALUE;
                Checks.checkParameterIsNotNull("this$0", activity);
                // Only "privacy" starts MainActivity. Any other value finishes this activity.
                if (Checks.areEqual(from, "privacy")) {
                    Context context = activity;
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    // addFlags ORs the value into the intent's flags, and a new Intent has none,
                    // so the intent carries exactly this value.
                    mainIntent.addFlags(335577088);
                    // Unlike the other branch, finish is not called here; what happens to this
                    // activity depends on the flags above.
                    activity.startActivity(mainIntent);
                } else {
                    activity.finish();
                }
            }

        }

    }
}
