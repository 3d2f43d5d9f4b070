package app.screens;

import android.widget.EditText;

import app.bedtime.stories.ViewIds;

public final class ProfileLoadSuccessListener<TResult> implements m.e.a.b.i.f {
    public final m.e.c.i.q_2 $profile;
    public final MyAccountFragment owner;

    public ProfileLoadSuccessListener(MyAccountFragment myAccountFragment, m.e.c.i.q_2 profile) {
        this.owner = myAccountFragment;
        this.$profile = profile;
    }

    @Override
    public void b(Object result) {
        String empty = "";
        m.e.c.m.h snapshot = (m.e.c.m.h) result;
        MyAccountFragment myAccountFragment = this.owner;
        // A missing field becomes the text "null" through String.valueOf. The comparison with
        // "null" decides whether empty text is stored instead.
        String name = String.valueOf(snapshot.a("name"));
        myAccountFragment.name = !p.m.e.a(name, "null", false, 2) ? name : empty;
        MyAccountFragment myAccountFragment2 = this.owner;
        String phone = String.valueOf(snapshot.a("phone"));
        myAccountFragment2.phone = !p.m.e.a(phone, "null", false, 2) ? phone : empty;
        // The email comes from the signed-in profile, not from the snapshot.
        this.owner.email = ((m.e.c.i.e0.i0) this.$profile).e.i;
        EditText editText = (EditText) this.owner.findCachedView(ViewIds.et_name);
        if (editText != null) {
            editText.setText(this.owner.name);
        }
        editText = (EditText) this.owner.findCachedView(ViewIds.et_phone);
        if (editText != null) {
            editText.setText(this.owner.phone);
        }
        editText = (EditText) this.owner.findCachedView(ViewIds.et_email);
        if (editText != null) {
            editText.setText(this.owner.email);
        }
        // Loading ends only after all three fields have been filled.
        this.owner.getLoaderListener().setLoading(false);
    }
}
