/*
 * Lists the current user's loved-one records from the Firestore "connection" collection and lets
 * the user add or delete them. onActivityCreated gets the database, runs loadConnections and wires
 * the add button. The query's success callback fills the shared connections list and switches
 * between an empty placeholder and a RecyclerView. It also installs an adapter that reports back
 * to this fragment. showDeleteConfirmation opens a dialog whose positive button deletes the
 * document and hands the result to DeleteSuccessListener or DeleteFailureListener; on success that
 * listener calls loadConnections again. loaderListener is never assigned here, so the host must
 * set it before onActivityCreated, because loading and deleting both drive it.
 */
package app.screens;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.ViewIds;
import app.adapter.ConnectionAdapter;
import app.services.AppSession;
import app.services.DatabaseProvider;
import com.zenvivel.bed_time_stories.app.model.Connection;
import com.zenvivel.bed_time_stories.app.callbacks.ConnectionActionListener;
import app.listeners.FragmentListener;
import app.listeners.LoaderListener;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionsFragment extends Fragment implements ConnectionActionListener {
    /**
     * Assigned in onActivityCreated; loadConnections throws if it is still null.
     */
    public FirebaseFirestore db;
    /**
     * Loading-indicator toggle supplied from outside; getLoaderListener and loadConnections throw
     * while it is null.
     */
    public LoaderListener loaderListener;
    /**
     * Backing list shared with each adapter built in loadConnections; it is cleared at the start
     * of every load, so reloading after a delete does not duplicate entries.
     */
    public final ArrayList<Connection> connections = new ArrayList<>();
    /**
     * Navigation callback read by AddConnectionClickListener when the add button is tapped.
     */
    public FragmentListener transactionListener;
    /**
     * Cache from view id to View for findCachedView; created lazily and emptied in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // db has to be set before loadConnections runs, because that method throws when db is
        // null.
        this.db = DatabaseProvider.getDatabase();
        loadConnections();
        // Depends on the view tree from onCreateView existing by now, because findCachedView
        // returns null without it.
        findCachedView(ViewIds.bt_add_connection).setOnClickListener(new AddConnectionClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to container; the fragment framework adds the returned view.
        // A null inflater goes to the Kotlin null check, which throws.
        if (inflater != null) {
            View view = inflater.inflate(R.layout.fragment_connection, container, false);
            return view;
        }
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // Clearing the cache drops the views of the destroyed hierarchy, so a recreated view tree
        // is searched again instead of being served stale views.
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void showDeleteConfirmation(Connection connection) {
        if (connection != null) {
            final Connection toDelete = connection;
            // The layout has no parent; show() builds and displays the dialog, and the returned
            // dialog is kept so both buttons can close it.
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(dialogView).show();
            Intrinsics.checkExpressionValueIsNotNull(dialogView, "mDialogView");
            TextView titleView = (TextView) dialogView.findViewById(ViewIds.tv_alert_title);
            Intrinsics.checkExpressionValueIsNotNull(titleView, "mDialogView.tv_alert_title");
            titleView.setText("Delete Loved One");
            TextView messageView = (TextView) dialogView.findViewById(ViewIds.tv_alert_message);
            Intrinsics.checkExpressionValueIsNotNull(messageView, "mDialogView.tv_alert_message");
            messageView.setText("Do you really want to delete Loved One ? ");
            dialogView.findViewById(ViewIds.bt_positive).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The loading indicator must be set; if it is not, the exception is thrown
                    // before any delete is issued.
                    LoaderListener listener = ConnectionsFragment.this.loaderListener;
                    if (listener == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
                        throw null;
                    }
                    listener.setLoading(true);
                    // Deletes by the connection's document id; both callbacks run on the main
                    // thread because they change the loader and show toasts.
                    Task<Void> task = DatabaseProvider.getDatabase().collection("connection").document(toDelete.id).delete();
                    DeleteSuccessListener successListener = new DeleteSuccessListener<>(ConnectionsFragment.this);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                    DeleteFailureListener failureListener = new DeleteFailureListener(ConnectionsFragment.this);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
                    // The dialog closes at once, before the result arrives; the loading state
                    // stays on until one of the two listeners ends it.
                    dialog.dismiss();
                }
            });
            // The negative button gets a DismissClickListener holding this dialog; no database
            // call is made on that path.
            dialogView.findViewById(ViewIds.bt_negative).setOnClickListener(new DismissClickListener(dialog));
            return;
        }
        // A null connection reaches the Kotlin null check, which throws an exception naming the
        // parameter.
        Intrinsics.checkNotNullParameter(connection, "connection");
        throw null;
    }

    /**
     * Looks up the id in the current root view once and caches the result. Returns null without
     * caching when getView() is null, for example before onCreateView or after onDestroyView. A
     * null lookup result is stored too, but get then yields null again, so the search repeats on
     * the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    public final void loadConnections() {
        this.connections.clear();
        // The checks run in this order: loaderListener, then db. Either one missing throws an
        // UninitializedPropertyAccessException naming it, after the list has already been cleared.
        LoaderListener loaderListener = this.loaderListener;
        String userId = null;
        if (loaderListener != null) {
            loaderListener.setLoading(true);
            // With no signed-in user, userId stays null and the query filters on that null value.
            FirebaseUser user = AppSession.getAuth().getCurrentUser();
            if (user != null) {
                userId = user.getUid();
            }
            FirebaseFirestore firebaseFirestore = this.db;
            if (firebaseFirestore != null) {
                // Fetches only documents whose userId field equals the current user's uid.
                Task<QuerySnapshot> task = firebaseFirestore.collection("connection").whereEqualTo("userId", userId).get();
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener() {
                    @Override
                    public void onSuccess(Object result) {
                        QuerySnapshot querySnapshot = (QuerySnapshot) result;
                        Intrinsics.checkExpressionValueIsNotNull(querySnapshot, "result");
                        // An empty result takes the else branch, which shows the placeholder and
                        // hides the list.
                        if (!querySnapshot.getDocuments().isEmpty()) {
                            Iterator<QueryDocumentSnapshot> documentIterator = querySnapshot.iterator();
                            while (true) {
                                if (!documentIterator.hasNext()) {
                                    break;
                                }
                                QueryDocumentSnapshot document = documentIterator.next();
                                Intrinsics.checkExpressionValueIsNotNull(document, "document");
                                String id = document.getId();
                                Intrinsics.checkExpressionValueIsNotNull(id, "document.id");
                                // String.valueOf turns a missing field into the text "null", not
                                // null or an empty string.
                                String name = String.valueOf(document.get("name"));
                                String phone = String.valueOf(document.get("phone"));
                                String email = String.valueOf(document.get("email"));
                                Connection connection = new Connection(id, name, phone, email);
                                ConnectionsFragment.this.connections.add(connection);
                            }
                            // For a non-empty result, the placeholder is hidden and the list is shown.
                            RelativeLayout emptyLayout = (RelativeLayout) ConnectionsFragment.this.findCachedView(ViewIds.rlEmpty);
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(View.GONE);
                            }
                            ViewGroup list = (RecyclerView) ConnectionsFragment.this.findCachedView(ViewIds.rv_connections);
                            if (list != null) {
                                list.setVisibility(View.VISIBLE);
                            }
                            ConnectionsFragment fragment = ConnectionsFragment.this;
                            // A new adapter wraps the shared list on every successful load;
                            // setting deleteListener to this fragment lets the adapter call its
                            // ConnectionActionListener methods.
                            ConnectionAdapter adapter = new ConnectionAdapter(fragment.connections);
                            adapter.deleteListener = fragment;
                            RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(ViewIds.rv_connections);
                            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "rv_connections");
                            recyclerView.setAdapter(adapter);
                        } else {
                            RelativeLayout emptyLayout = (RelativeLayout) ConnectionsFragment.this.findCachedView(ViewIds.rlEmpty);
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                            ViewGroup list = (RecyclerView) ConnectionsFragment.this.findCachedView(ViewIds.rv_connections);
                            if (list != null) {
                                list.setVisibility(View.GONE);
                            }
                        }
                        // Runs for both empty and non-empty results and ends the loading state
                        // started at the top of loadConnections.
                        ConnectionsFragment.this.getLoaderListener().setLoading(false);
                    }
                });
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                    @Override
                    public final void onFailure(Exception exception) {
                        if (exception != null) {
                            // On failure only the loading state is turned off; the list and
                            // placeholder keep their current visibility.
                            ConnectionsFragment.this.getLoaderListener().setLoading(false);
                            return;
                        }
                        Intrinsics.checkNotNullParameter(exception, "it");
                        throw null;
                    }
                });
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("db");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
        throw null;
    }

    /**
     * Used by the query callbacks and the delete listeners; it throws instead of returning null
     * when loaderListener was never set.
     */
    public final LoaderListener getLoaderListener() {
        LoaderListener loaderListener = this.loaderListener;
        if (loaderListener != null) {
            return loaderListener;
        }
        Intrinsics.throwUninitializedPropertyAccessException("loaderListener");
        throw null;
    }
}
