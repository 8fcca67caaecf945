/*
 * Finds the fragment's recycler view and add-button views by id during construction, assigns them
 * to the target's fields, and sets those fields back to null on unbind. The field names are passed
 * to findRequiredViewAsType for its error message when a view is missing or has the wrong type.
 */
package com.mm.michat.home.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;

public class XqListFragmentT_ViewBinding<T extends XqListFragmentT>  implements Unbinder {
    protected T target;

    public XqListFragmentT_ViewBinding(T target, Finder finder, Object source){
        this.target = target;
        target.recyclerView =  finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
        target.ivAddtrends = finder.findRequiredViewAsType(source, R.id.iv_addtrends, "field 'ivAddtrends'",TextView.class);
    }

    @Override
    public void unbind(){
        T target = this.target;
        // The target reference is cleared at the end of the first unbind, so a second call throws
        // here.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        target.recyclerView =  null;
        target.ivAddtrends = null;
        this.target = null;
    }
}
