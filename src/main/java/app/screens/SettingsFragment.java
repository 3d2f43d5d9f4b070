/*
 * Settings menu. It reveals the public-stories entry only for one exact account email. It
 * registers itself as click handler on six menu entries. Each click is mapped to a route name by
 * comparing the clicked view's id with each entry's id in a fixed order. The route is passed to
 * fragmentListener.navigate with an empty string. Clicks that match no entry are ignored.
 * fragmentListener must be set before any entry is clicked, because every matching path throws
 * when it is null.
 */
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

public final class SettingsFragment extends Fragment implements View.OnClickListener {
    public FragmentListener fragmentListener;
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // StringsKt.equals with ignoreCase false needs an exact, case-sensitive match; a
        // signed-out user gives a null email, which never matches.
        FirebaseUser user = AppSession.getAuth().getCurrentUser();
        // the public stories entry is only shown to the admin account
        if (StringsKt.equals(user != null ? user.getEmail() : null, "moderator@stories.example", false)) {
            // findCachedView returns null without a root view, so the null check throws here
            // rather than failing later on setVisibility.
            TextView publicStoriesEntry = (TextView) findCachedView(ViewIds.bt_public_stories);
            Intrinsics.checkExpressionValueIsNotNull(publicStoriesEntry, "bt_public_stories");
            // The entry and its companion view are shown together.
            publicStoriesEntry.setVisibility(View.VISIBLE);
            View publicStoriesView = findCachedView(ViewIds.view_public_stories);
            Intrinsics.checkExpressionValueIsNotNull(publicStoriesView, "view_public_stories");
            publicStoriesView.setVisibility(View.VISIBLE);
        }
        ((TextView) findCachedView(ViewIds.bt_profile)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_loved_ones)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_logout)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_notification)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_public_stories)).setOnClickListener(this);
        ((TextView) findCachedView(ViewIds.bt_language)).setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("param1");
            arguments.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(com.zenvivel.bed_time_stories.R.layout.fragment_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops views from the destroyed hierarchy, so after recreation each
        // entry is found again in the new view.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * A miss falls back to findViewById on the root view and stores the result. Null is returned
     * while the fragment has no view, which the callers' null checks then reject.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Tests the clicked id against bt_profile, bt_logout, bt_loved_ones, bt_notification,
     * bt_public_stories and bt_language in that order, and the first match picks the route. For
     * example, a language click fails the first five tests and reaches the last branch. Each test
     * looks its entry up through findCachedView and throws if that entry is missing.
     */
    @Override
    public void onClick(View view) {
        FragmentListener fragmentListener;
        String route;
        // A null view gives a null id, which fails every comparison and ends at the early return
        // without navigating.
        Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
        TextView profileEntry = (TextView) findCachedView(ViewIds.bt_profile);
        Intrinsics.checkExpressionValueIsNotNull(profileEntry, "bt_profile");
        // The null test comes first so intValue is never called on a null id.
        if (valueOf == null || valueOf.intValue() != profileEntry.getId()) {
            TextView logoutEntry = (TextView) findCachedView(ViewIds.bt_logout);
            Intrinsics.checkExpressionValueIsNotNull(logoutEntry, "bt_logout");
            if (valueOf == null || valueOf.intValue() != logoutEntry.getId()) {
                TextView lovedOnesEntry = (TextView) findCachedView(ViewIds.bt_loved_ones);
                Intrinsics.checkExpressionValueIsNotNull(lovedOnesEntry, "bt_loved_ones");
                if (valueOf == null || valueOf.intValue() != lovedOnesEntry.getId()) {
                    TextView notificationEntry = (TextView) findCachedView(ViewIds.bt_notification);
                    Intrinsics.checkExpressionValueIsNotNull(notificationEntry, "bt_notification");
                    if (valueOf == null || valueOf.intValue() != notificationEntry.getId()) {
                        TextView publicStoriesEntry = (TextView) findCachedView(ViewIds.bt_public_stories);
                        Intrinsics.checkExpressionValueIsNotNull(publicStoriesEntry, "bt_public_stories");
                        if (valueOf == null || valueOf.intValue() != publicStoriesEntry.getId()) {
                            TextView languageEntry = (TextView) findCachedView(ViewIds.bt_language);
                            Intrinsics.checkExpressionValueIsNotNull(languageEntry, "bt_language");
                            if (valueOf != null && valueOf.intValue() == languageEntry.getId()) {
                                fragmentListener = this.fragmentListener;
                                route = "Langauge";
                            } else {
                                // An id matching none of the six entries returns here, before any
                                // listener check, so stray clicks cannot throw.
                                return;
                            }
                        } else {
                            fragmentListener = this.fragmentListener;
                            route = "public stories";
                        }
                    } else {
                        fragmentListener = this.fragmentListener;
                        route = "Notifications";
                    }
                } else {
                    fragmentListener = this.fragmentListener;
                    route = "Loved Ones";
                }
            } else {
                fragmentListener = this.fragmentListener;
                route = "logout";
            }
        } else {
            // The profile branch checks the listener itself; the other branches leave that check
            // to the shared call below.
            fragmentListener = this.fragmentListener;
            if (fragmentListener != null) {
                route = "Profile";
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
                throw null;
            }
        }
        if (fragmentListener != null) {
            // Each route is sent with an empty string as its second argument, whereas
            // NotificationFragment passes a StoryModel.
            fragmentListener.navigate(route, "");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("customFragmentTransactionListenerListener");
            throw null;
        }
    }
}
