/*
 * Handles clicks from the home activity's navigation controls. The integer kind chooses the
 * action, and activity holds the HomeActivity that every case casts to. Some actions depend on the
 * activity's current fragment tag: the header action opens the contest screen from home and goes
 * back from anywhere else. Two kinds refresh the play/pause icon, one opens settings, and one
 * reopens the story screen with keepQueue set.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HomeNavClickListener implements View.OnClickListener {

    public final int kind;

    public final Object activity;


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // StringsKt.equals with ignoreCase false is a case-sensitive comparison that also
                // accepts a null tag, which simply fails the match.
                if (StringsKt.equals(HomeActivity.currentTagOf((HomeActivity) this.activity), "home", false)) {
                    ((HomeActivity) this.activity).openScreen("Tell me a stor-EE Contest", "");
                } else {
                    ((HomeActivity) this.activity).onBackPressed();
                }
                break;
            case 1:
                HomeActivity.updatePlayPauseIcon((HomeActivity) this.activity);
                break;
            case 2:
                HomeActivity.updatePlayPauseIcon((HomeActivity) this.activity);
                break;

            case 3: {
                // The player banner is made visible only when settings is opened while the story
                // screen is current.
                if (StringsKt.equals(HomeActivity.currentTagOf((HomeActivity) this.activity), "story", false)) {
                    View playerBanner = ((HomeActivity) this.activity).findViewCached(ViewIds.player_banner);
                    Intrinsics.checkExpressionValueIsNotNull(playerBanner, "player_banner");
                    playerBanner.setVisibility(View.VISIBLE);
                }
                HomeActivity homeActivity = (HomeActivity) this.activity;
                // The listener is set before showFragment so the settings fragment already has its
                // callback when it is shown.
                homeActivity.settingsFragment.fragmentListener = homeActivity;
                ((ImageView) homeActivity.findViewCached(ViewIds.menuImage)).setImageResource(R.drawable.ic_left_arrow);


                TextView headerText = (TextView) ((HomeActivity) this.activity).findViewCached(ViewIds.header_text);
                Intrinsics.checkExpressionValueIsNotNull(headerText, "header_text");
                headerText.setText("Stor-ee");

                homeActivity.showFragment(homeActivity.settingsFragment, "Settings");
                break;
            }
            // keepQueue is set first so it is already true when openScreen runs.
            case 4:
                ((HomeActivity) this.activity).keepQueue = true;
                ((HomeActivity) this.activity).openScreen("story", "");
                break;

            default:
                throw null;
        }
    }

    public HomeNavClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }
}
