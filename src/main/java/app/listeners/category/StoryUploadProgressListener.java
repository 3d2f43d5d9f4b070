package app.listeners.category;

import android.widget.Button;
import android.widget.TextView;

import com.zenvivel.bed_time_stories.ViewIds;
import com.zenvivel.bed_time_stories.activity.admin.ManageStoryActivity;

import m.e.c.r.h0;
import m.e.c.r.l_2;

public final class StoryUploadProgressListener<ProgressT> implements m.e.c.r.i {
    public final ManageStoryActivity activity;

    public StoryUploadProgressListener(ManageStoryActivity activity, l_2 reference, String title) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        h0.b taskSnapshot = (h0.b) o;
        double bytesTransferred = (double) taskSnapshot.b;
        double totalByteCount = (double) taskSnapshot.this$0.n;
        // Truncates toward zero: 512 of 2048 bytes gives 25. A total of 0 yields NaN or Infinity,
        // which cast to 0 or Integer.MAX_VALUE.
        int dn = (int) ((bytesTransferred * 100.0d) / totalByteCount);
        Button button = (Button) this.activity.findViewCached(ViewIds.bt_record);
        button.setText(String.valueOf(dn) + " %");
        TextView textView = (TextView) this.activity.findViewCached(ViewIds.tv_uplaod_label);
        // 0 is View.VISIBLE. The label is set visible again on every update.
        textView.setVisibility(0);
    }
}
