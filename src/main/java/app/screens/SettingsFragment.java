package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseUser;

import java.util.HashMap;

import app.ViewIds;
import app.listeners.FragmentListener;
import app.services.AppSession;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Settings menu. Each entry forwards a fixed route name to fragmentListener, which must be
 * assigned before any entry is clicked.
 */
public final class SettingsFragment extends Fragment implements View.OnClickListener {
    public FragmentListener fragmentListener;
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        // the public stories entry is only shown to the admin account
        if (StringsKt.equals(user != null ? user.getEmail() : null, "moderator@stories.example", false)) {
            TextView textView = (TextView) findCachedView(ViewIds.bt_public_stories);
            Intrinsics.checkExpressionValueIsNotNull(textView, "bt_public_stories");
            // 0 is View.VISIBLE. The entry and its companion view are shown together.
            textView.setVisibility(0);
            View publicStoriesView = findCachedView(ViewIds.view_public_stories);
            Intrinsics.checkExpressionValueIsNotNull(publicStoriesView, "view_public_stories");
            publicStoriesView.setVisibility(0);
        }
        ((TextView) findCachedView(ViewIds.bt_profile)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_loved_ones)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_logout)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_notification)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_public_stories)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_language)).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // param1 and param2 are read and discarded; nothing in this fragment depends on them.
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getString("param1");
            bundle2.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(com.zenvivel.bed_time_stories.R.layout.fragment_settings, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing them keeps stale views from
        // being returned once the view is recreated.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Looks up a view by id once per view lifecycle and caches it. Returns null before the view
     * exists or after it is gone. An id that finds nothing is cached as null, so it is looked up
     * again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        FragmentListener fragmentListener;
        String str;
        // A null view leaves the id null. That matches no entry, so the method returns without
        // navigating.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        // Each branch compares against the cached view's id. The checks throw if an entry is
        // missing from the layout.
        TextView textView = (TextView) findCachedView(ViewIds.bt_profile);
        Intrinsics.checkExpressionValueIsNotNull(textView, "bt_profile");
        if (valueOf == null || valueOf.intValue() != textView.getId()) {
            TextView textView2 = (TextView) findCachedView(ViewIds.bt_logout);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "bt_logout");
            if (valueOf == null || valueOf.intValue() != textView2.getId()) {
                TextView textView3 = (TextView) findCachedView(ViewIds.bt_loved_ones);
                Intrinsics.checkExpressionValueIsNotNull(textView3, "bt_loved_ones");
                if (valueOf == null || valueOf.intValue() != textView3.getId()) {
                    TextView textView4 = (TextView) findCachedView(ViewIds.bt_notification);
                    Intrinsics.checkExpressionValueIsNotNull(textView4, "bt_notification");
                    if (valueOf == null || valueOf.intValue() != textView4.getId()) {
                        TextView textView5 = (TextView) findCachedView(ViewIds.bt_public_stories);
                        Intrinsics.checkExpressionValueIsNotNull(textView5, "bt_public_stories");
                        if (valueOf == null || valueOf.intValue() != textView5.getId()) {
                            TextView textView6 = (TextView) findCachedView(ViewIds.bt_language);
                            Intrinsics.checkExpressionValueIsNotNull(textView6, "bt_language");
                            // An id matching none of the six entries returns without navigating.
                            if (valueOf != null && valueOf.intValue() == textView6.getId()) {
                                fragmentListener = this.fragmentListener;
                                str = "Langauge";
                            } else {
                                return;
                            }
                        } else {
                            fragmentListener = this.fragmentListener;
                            str = "public stories";
                        }
                    } else {
                        fragmentListener = this.fragmentListener;
                        str = "Notifications";
                    }
                } else {
                    fragmentListener = this.fragmentListener;
                    str = "Loved Ones";
                }
            } else {
                fragmentListener = this.fragmentListener;
                str = "logout";
            }
        } else {
            fragmentListener = this.fragmentListener;
            if (fragmentListener != null) {
                str = "Profile";
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
                throw null;
            }
        }
        // The route names are passed as they stand, with an empty second argument. This throws if
        // fragmentListener was never assigned.
        if (fragmentListener != null) {
            fragmentListener.navigate(str, "");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
            throw null;
        }
    }
}
