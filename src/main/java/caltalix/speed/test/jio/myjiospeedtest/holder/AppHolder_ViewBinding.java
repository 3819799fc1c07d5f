/*
 * Sets an AppHolder's four view fields from views found by id under the given item view, and
 * clears them again in unbind. Each lookup fails at once if the view is missing or has another
 * type. unbind nulls the target after clearing, so a second unbind throws IllegalStateException
 * instead of passing silently.
 */
package caltalix.speed.test.jio.myjiospeedtest.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import caltalix.speed.test.jio.myjiospeedtest.R;

public class AppHolder_ViewBinding<T extends AppHolder> implements Unbinder {
  protected T target;

  public AppHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.layoutItem = Utils.findRequiredViewAsType(view, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
    target.imageLogo = Utils.findRequiredViewAsType(view, R.id.image_logo, "field 'imageLogo'", ImageView.class);
    target.textName = Utils.findRequiredViewAsType(view, R.id.text_name, "field 'textName'", TextView.class);
    target.textDesc = Utils.findRequiredViewAsType(view, R.id.text_desc, "field 'textDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // No click listeners are attached here, so clearing the fields and then the target is all that
    // unbinding involves.
    target.layoutItem = null;
    target.imageLogo = null;
    target.textName = null;
    target.textDesc = null;

    this.target = null;
  }
}
