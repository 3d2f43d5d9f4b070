package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ui.PlayerView;

import com.zenvivel.bed_time_stories.R;
import com.zenvivel.bed_time_stories.activity.HomeActivity;

import app.ViewIds;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * For every kind, activity must be a HomeActivity, and an unknown kind throws
 * NullPointerException.
 */
public final class HomeNavClickListener implements View.OnClickListener {

    public final int kind;

    public final Object activity;


    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Depending on the check of the current tag against "home", this either opens the
                // contest screen or behaves like the back button.
                if (StringsKt.equals(currentTagOf((HomeActivity) this.activity), "home", false)) {
                    ((HomeActivity) this.activity).onNavigate("Tell me a stor-EE Contest", "");
                } else {
                    ((HomeActivity) this.activity).onBackPressed();
                }
                break;
            case 1:
                // Kinds 1 and 2 do the same thing.
                updatePlayPauseIcon((HomeActivity) this.activity);
                break;
            case 2:
                updatePlayPauseIcon((HomeActivity) this.activity);
                break;

            case 3: {
                // The player banner is made visible only when the check of the current tag against
                // "story" passes.
                if (StringsKt.equals(currentTagOf((HomeActivity) this.activity), "story", false)) {
                    LinearLayout linearLayout = (LinearLayout) ((HomeActivity) this.activity).findViewById(ViewIds.player_banner);
                    Intrinsics.checkExpressionValueIsNotNull(linearLayout, "player_banner");
                    linearLayout.setVisibility(View.VISIBLE);
                }
                HomeActivity homeActivity = (HomeActivity) this.activity;
                // The activity registers itself as the settings listener on every click, before
                // the fragment is shown.
                homeActivity.getSettingsFragment().fragmentListener = homeActivity;
                ((ImageView) homeActivity.findViewById(ViewIds.menuImage)).setImageResource(R.drawable.ic_left_arrow);


                TextView textView = (TextView) ((HomeActivity) this.activity).findViewById(ViewIds.header_text);
                Intrinsics.checkExpressionValueIsNotNull(textView, "header_text");
                textView.setText("Stor-ee");

                showFragment(homeActivity, homeActivity.getSettingsFragment(), "Settings");
                break;
            }
            // keepQueue is set first so it is already true when openScreen runs.
            case 4:
                ((HomeActivity) this.activity).setKeepQueue(true);
                ((HomeActivity) this.activity).onNavigate("story", "");
                break;

            default:
                throw null;
        }
    }

    public HomeNavClickListener(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    private static String currentTagOf(HomeActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return fragment != null ? fragment.getTag() : null;
    }

    private static void updatePlayPauseIcon(HomeActivity activity) {
        boolean playing = ((PlayerView) activity.findViewById(R.id.player_view)).getPlayer().isPlaying();
        if (playing) {
            activity.pausePlayer();
        } else {
            activity.startPlayback();
        }
        ((ImageView) activity.findViewById(ViewIds.iv_play)).setImageResource(playing ? R.drawable.ic_baseline_play_arrow_24 : R.drawable.ic_baseline_pause_24);
    }

    private static void showFragment(HomeActivity activity, Fragment fragment, String tag) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, tag).addToBackStack(tag).commit();
    }
}
