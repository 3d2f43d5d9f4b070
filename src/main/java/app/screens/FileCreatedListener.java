/*
 * Logs the path of the File held in the shared Ref holder when a task succeeds. The holder is read
 * only at that moment, so its element may be set after construction but must be a File by then.
 */
package app.screens;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;

import kotlin.jvm.internal.Ref;

public final class FileCreatedListener<TResult> implements OnSuccessListener {
    public final Ref.ObjectRef holder;

    @Override
    public void onSuccess(Object taskSnapshot) {
        Log.d("File created", ((File) this.holder.element).getPath());
    }

    public FileCreatedListener(Ref.ObjectRef holder) {
        this.holder = holder;
    }
}
