/*
 * Fills AppsFragment's three annotated view fields and its googl string from an inflated view, and
 * clears the view fields on unbind. findRequiredViewAsType fails if an id is missing or has the
 * wrong type. unbind works only once; a second call throws IllegalStateException.
 */
package caltalix.speed.test.jio.myjiospeedtest.fragment;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import caltalix.speed.test.jio.myjiospeedtest.R;

public class AppsFragment_ViewBinding<T extends AppsFragment> implements Unbinder {
    protected T target;

    public AppsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.listContent = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'listContent'", RecyclerView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
        target.layoutAd = Utils.findRequiredViewAsType(source, R.id.layout_ad, "field 'layoutAd'", CardView.class);

        target.googl = source.getResources().getString(R.string.googl);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // googl is left set because it is a string resource, not a view.
        target.listContent = null;
        target.progressBar = null;
        target.layoutAd = null;

        this.target = null;
    }
}
