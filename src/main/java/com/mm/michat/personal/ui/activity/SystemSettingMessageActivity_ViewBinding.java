/*
 * Connects the view fields of SystemSettingMessageActivity to its layout and releases them again.
 * The constructor finds each view by id, requiring it to exist with the expected type, and assigns
 * it to the matching field of the target; the time row also gets a click listener that forwards to
 * onViewClicked. unbind reverses this: it nulls those fields, detaches that listener and clears
 * target, so a second call throws IllegalStateException.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;

public class SystemSettingMessageActivity_ViewBinding<T extends SystemSettingMessageActivity>
        implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener from this view.
     */
    private View stvChoosetimeView;

    public SystemSettingMessageActivity_ViewBinding(final T target , Finder finder , Object source) {
        this.target = target;

        target.sbNewmsgvoice = finder.findRequiredViewAsType(source, R.id.sb_newmsgvoice, "field 'sbNewmsgvoice'", SwitchButton.class);
        target.sbNewmsgshake = finder.findRequiredViewAsType(source, R.id.sb_newmsgshake, "field 'sbNewmsgshake'", SwitchButton.class);
        target.sbNewcallvoice = finder.findRequiredViewAsType(source, R.id.sb_newcallvoice, "field 'sbNewcallvoice'", SwitchButton.class);
        target.sbNewcallshake = finder.findRequiredViewAsType(source, R.id.sb_newcallshake, "field 'sbNewcallshake'", SwitchButton.class);
        target.disturbenable = finder.findRequiredViewAsType(source, R.id.disturbenable, "field 'disturbenable'", SwitchButton.class);
        target.llDisturbenable = finder.findRequiredViewAsType(source, R.id.ll_disturbenable, "field 'llDisturbenable'", LinearLayout.class);
        // Found and cast in two steps because this one view serves both the stvChoosetime field
        // and the onViewClicked handler.
        View view = finder.findRequiredView(source, R.id.stv_choosetime, "field 'stvChoosetime' and method 'onViewClicked'");
        target.stvChoosetime = finder.castView(view, R.id.stv_choosetime, "field 'stvChoosetime'", SuperTextView.class);
        stvChoosetimeView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeated clicks, so one tap opens
        // one picker.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {

                target.onViewClicked(clickedView);
            }
        });
        target.sbFllowerhint = finder.findRequiredViewAsType(source, R.id.sb_fllowerhint, "field 'sbFllowerhint'", SwitchButton.class);
        target.llfollowhint = finder.findRequiredViewAsType(source, R.id.llfollowhint, "field 'llfollowhint'", LinearLayout.class);
        target.llMiandarao = finder.findRequiredViewAsType(source, R.id.ll_miandarao, "field 'llMiandarao'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sbNewmsgvoice = null;
        target.sbNewmsgshake = null;
        target.sbNewcallvoice = null;
        target.sbNewcallshake = null;
        target.disturbenable = null;
        target.llDisturbenable = null;
        target.stvChoosetime = null;
        target.sbFllowerhint = null;
        target.llfollowhint = null;
        target.llMiandarao = null;

        stvChoosetimeView.setOnClickListener(null);
        stvChoosetimeView = null;

        this.target = null;
    }
}
