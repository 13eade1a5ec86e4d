/*
 * Wires the identity-card form's views into the fields of an IdentityCardActivity, and clears them
 * again later. The constructor looks up each view by its resource id under a root view and casts
 * it to the field's type. ButterKnife's required lookup throws if a view is missing or has another
 * type, and the message names the quoted field. unbind nulls every field and works only once per
 * binding.
 */
package com.gallarex.heartapp.module.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gallarex.heartapp.R;

public class IdentityCardActivity_ViewBinding implements Unbinder {
    private IdentityCardActivity target;

    /**
     * Uses the window's decor view as the lookup root, so it must run after the activity has set
     * its content view; otherwise the required lookups find nothing and throw.
     */
    public IdentityCardActivity_ViewBinding(IdentityCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public IdentityCardActivity_ViewBinding(IdentityCardActivity target, View source) {
        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
        target.editId = Utils.findRequiredViewAsType(source, R.id.edit_id, "field 'editId'", EditText.class);
        target.editPay = Utils.findRequiredViewAsType(source, R.id.edit_pay, "field 'editPay'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.getCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'getCode'", TextView.class);
        target.idCardFront = Utils.findRequiredViewAsType(source, R.id.id_card_front, "field 'idCardFront'", ImageView.class);
        target.idCardBack = Utils.findRequiredViewAsType(source, R.id.id_card_back, "field 'idCardBack'", ImageView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", TextView.class);
    }

    @Override
    public void unbind() {
        IdentityCardActivity target = this.target;
        // A second unbind fails here because the first call already dropped target, and target is
        // cleared before any view field is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.editName = null;
        target.editId = null;
        target.editPay = null;
        target.editPhone = null;
        target.editCode = null;
        target.getCode = null;
        target.idCardFront = null;
        target.idCardBack = null;
        target.submitBtn = null;
    }
}
