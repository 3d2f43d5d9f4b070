package app.screens;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivel.bed_time_stories.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.bedtime.stories.ViewIds;
import app.adapter.ConnectionAdapter;
import app.bedtime.stories.backend.AppSession;
import app.bedtime.stories.backend.DatabaseProvider;
import app.bedtime.stories.data.model.Connection;
import app.bedtime.stories.listener.ConnectionActionListener;
import app.bedtime.stories.listener.FragmentListener;
import app.bedtime.stories.listener.LoaderListener;

/**
 * Lists the signed-in user's documents from the "connection" collection and handles adding and
 * deleting them. It is also the adapter's action listener.
 */
public final class ConnectionsFragment extends Fragment implements ConnectionActionListener {
    public m.e.c.m.m_2 db;
    public LoaderListener loaderListener;
    public final ArrayList<Connection> connections = new ArrayList<>();
    public FragmentListener transactionListener;
    public HashMap viewCache;

    @Override
    public void O(Bundle bundle) {
        this.G = true;
        // db must be assigned before loadConnections, which ends in throw null while db is unset.
        this.db = DatabaseProvider.getDatabase();
        loadConnections();
        ((Button) findCachedView(ViewIds.bt_add_connection)).setOnClickListener(new AddConnectionClickListener(this));
    }

    @Override
    public void R(Bundle bundle) {
        super.R(bundle);
        Bundle arguments = this.i_2;
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        String paramName = "inflater";
        if (layoutInflater != null) {
            View inflate = layoutInflater.inflate(R.layout.fragment_connection, viewGroup, false);
            return inflate;
        }
        p.k.b.a.e(paramName);
        throw null;
    }

    @Override
    public void U() {
        this.G = true;
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Only the positive button deletes, using the document id of the given connection. The
     * negative button just closes the dialog.
     */
    @Override
    public void showDeleteConfirmation(Connection connection) {
        String paramName = "connection";
        if (connection != null) {
            final Connection toDelete = connection;
            View dialogView = LayoutInflater.from(s()).inflate(R.layout.custom_dialog, null);
            final AlertDialog dialog = new AlertDialog.Builder(s()).setView(dialogView).show();
            p.k.b.a.b(dialogView, "mDialogView");
            TextView textView = (TextView) dialogView.findViewById(ViewIds.tv_alert_title);
            p.k.b.a.b(textView, "mDialogView.tv_alert_title");
            textView.setText("Delete Loved One");
            TextView textView2 = (TextView) dialogView.findViewById(ViewIds.tv_alert_message);
            p.k.b.a.b(textView2, "mDialogView.tv_alert_message");
            textView2.setText("Do you really want to delete Loved One ? ");
            ((Button) dialogView.findViewById(ViewIds.bt_positive)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    LoaderListener listener = ConnectionsFragment.this.loaderListener;
                    if (listener == null) {
                        p.k.b.a.f("loaderListener");
                        throw null;
                    }
                    // Loading is set before the delete. It is cleared by DeleteSuccessListener or
                    // DeleteFailureListener, and success also reloads the list.
                    listener.setLoading(true);
                    m.e.a.b.i.h<Void> task = DatabaseProvider.getDatabase().a("connection").f(toDelete.id).a();
                    DeleteSuccessListener successListener = new DeleteSuccessListener<>(ConnectionsFragment.this);
                    m.e.a.b.i.d0 taskImpl = (m.e.a.b.i.d0) task;
                    taskImpl.i(m.e.a.b.i.j.a, successListener);
                    DeleteFailureListener failureListener = new DeleteFailureListener(ConnectionsFragment.this);
                    taskImpl.g(m.e.a.b.i.j.a, failureListener);
                    dialog.dismiss();
                }
            });
            ((Button) dialogView.findViewById(ViewIds.bt_negative)).setOnClickListener(new DismissClickListener(dialog));
            return;
        }
        p.k.b.a.e(paramName);
        throw null;
    }

    /**
     * Returns a view by id and caches each lookup. It gives null without caching while the root
     * view is absent. A null entry counts as a miss, so it is looked up again next time.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View rootView = this.I;
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }
        return view;
    }

    public final void loadConnections() {
        String listenerName = "loaderListener";
        // The list is cleared first so that a reload, such as after a delete, does not append
        // duplicates to the list the adapter shows.
        this.connections.clear();
        LoaderListener loaderListener = this.loaderListener;
        // With no signed-in user, userId stays null and the query filters on a null userId.
        String userId = null;
        // The loader listener must be set before any load. Otherwise this ends in throw null after
        // the list has already been cleared.
        if (loaderListener != null) {
            loaderListener.setLoading(true);
            m.e.c.i.q_2 user = AppSession.getSession().f;
            if (user != null) {
                userId = ((m.e.c.i.e0.i0) user).e.d;
            }
            m.e.c.m.m_2 firebaseFirestore = this.db;
            if (firebaseFirestore != null) {
                m.e.a.b.i.h<m.e.c.m.z> task = firebaseFirestore.a("connection").d("userId", userId).a();
                m.e.a.b.i.d0 taskImpl = (m.e.a.b.i.d0) task;
                taskImpl.i(m.e.a.b.i.j.a, new m.e.a.b.i.f() {
                    @Override
                    public void b(Object result) {
                        m.e.c.m.z querySnapshot = (m.e.c.m.z) result;
                        p.k.b.a.b(querySnapshot, "result");
                        if (!((ArrayList) querySnapshot.d()).isEmpty()) {
                            Iterator<m.e.c.m.y> it = querySnapshot.iterator();
                            while (true) {
                                m.e.c.m.z.a documentIterator = (m.e.c.m.z.a) it;
                                if (!documentIterator.hasNext()) {
                                    break;
                                }
                                m.e.c.m.y document = (m.e.c.m.y) documentIterator.next();
                                p.k.b.a.b(document, "document");
                                String id = document.d();
                                p.k.b.a.b(id, "document.id");
                                // Absent fields become the text "null" through String.valueOf, not
                                // a null reference.
                                String name = String.valueOf(document.a("name"));
                                String phone = String.valueOf(document.a("phone"));
                                String email = String.valueOf(document.a("email"));
                                Connection connection = new Connection(id, name, phone, email);
                                ConnectionsFragment.this.connections.add(connection);
                            }
                            // For a non-empty result, the placeholder is hidden (8 is View.GONE)
                            // and the list is shown (0 is View.VISIBLE).
                            RelativeLayout emptyLayout = (RelativeLayout) ConnectionsFragment.this.findCachedView(ViewIds.rlEmpty);
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(8);
                            }
                            ViewGroup list = (RecyclerView) ConnectionsFragment.this.findCachedView(ViewIds.rv_connections);
                            if (list != null) {
                                list.setVisibility(0);
                            }
                            ConnectionsFragment fragment = ConnectionsFragment.this;
                            // A new adapter is built on every load around the shared connections
                            // list. This fragment is its listener, so delete requests come back
                            // here.
                            ConnectionAdapter adapter = new ConnectionAdapter(fragment.connections);
                            adapter.listener = fragment;
                            RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(ViewIds.rv_connections);
                            p.k.b.a.b(recyclerView, "rv_connections");
                            recyclerView.setAdapter(adapter);
                        } else {
                            // An empty result shows the placeholder and hides the list. The
                            // previous adapter is left in place.
                            RelativeLayout emptyLayout = (RelativeLayout) ConnectionsFragment.this.findCachedView(ViewIds.rlEmpty);
                            if (emptyLayout != null) {
                                emptyLayout.setVisibility(0);
                            }
                            ViewGroup list = (RecyclerView) ConnectionsFragment.this.findCachedView(ViewIds.rv_connections);
                            if (list != null) {
                                list.setVisibility(8);
                            }
                        }
                        // Loading ends on both branches, and the failure listener below ends it
                        // too.
                        ConnectionsFragment.this.getLoaderListener().setLoading(false);
                    }
                });
                taskImpl.g(m.e.a.b.i.j.a, new m.e.a.b.i.e() {
                    @Override
                    public final void c(Exception exception) {
                        if (exception != null) {
                            ConnectionsFragment.this.getLoaderListener().setLoading(false);
                            return;
                        }
                        p.k.b.a.e("it");
                        throw null;
                    }
                });
                return;
            }
            p.k.b.a.f("db");
            throw null;
        }
        p.k.b.a.f(listenerName);
        throw null;
    }

    /**
     * Returns the listener, or ends in throw null when it was never set.
     */
    public final LoaderListener getLoaderListener() {
        LoaderListener loaderListener = this.loaderListener;
        if (loaderListener != null) {
            return loaderListener;
        }
        p.k.b.a.f("loaderListener");
        throw null;
    }
}
