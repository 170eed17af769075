/*
 * Coroutine body that drops recent-file entries whose paths no longer exist, deleting each one
 * through the fragment's FileViewModel. invoke builds a fresh instance with create and runs
 * invokeSuspend on it directly. The body has no suspension point, so it finishes within that call
 * and returns Unit.
 */
package fragments;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import model.FileItem;

import kotlin.ResultKt;

import runtime.Checks;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(
        c = "com.manager.fileexplorer.filemanager.fragments.RecentFilesFragment$onViewCreated$2$1",
        f = "RecentFilesFragment.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RemoveMissingFilesCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // The entries to check. The body fails with its not-null check if this is null.
    public final List<FileItem> files;
    public final RecentFilesFragment fragment;

    // Removes recent entries whose files no longer exist on disk.
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure passed in as the resume result, before any file is touched.
        ResultKt.throwOnFailure(result);
        Iterable<FileItem> recentFiles;

        recentFiles = this.files;
        Checks.checkValueNotNull("it", recentFiles);
        // Every existence check finishes before the first delete, so deletions never interleave
        // with the scan of files.
        Collection missingFiles = (Collection) (new ArrayList());

        for (Object element : recentFiles) {
            // exists() is also false when the path can't be checked, so such entries count as
            // missing.
            boolean exists = (new File(((FileItem) element).path)).exists();
            if (!exists) {
                missingFiles.add(element);
            }
        }

        Iterable missingIterable = (Iterable) ((List) missingFiles);
        Iterator iterator = missingIterable.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            FileItem fileInfo = (FileItem) next;
            this.fragment.getViewModel().deleteFile(fileInfo.path);
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Copies the captured list and fragment into a new instance bound to completion, so every
        // invoke runs on a fresh object.
        RemoveMissingFilesCoroutine coroutine = new RemoveMissingFilesCoroutine(this.files, this.fragment, completion);
        return (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RemoveMissingFilesCoroutine) this.create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    public RemoveMissingFilesCoroutine(List<FileItem> files, RecentFilesFragment fragment, Continuation completion) {
        super(2, completion);
        this.files = files;
        this.fragment = fragment;
    }
}
