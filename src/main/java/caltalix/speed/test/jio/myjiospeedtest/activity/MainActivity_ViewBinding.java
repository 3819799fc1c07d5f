/*
 * Binds MainActivity's toolbar and bottomBar fields to views by id, failing if a view is missing
 * or has the wrong type. unbind clears both fields, and it may run only once: a second call
 * throws.
 */
package caltalix.speed.test.jio.myjiospeedtest.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.roughike.bottombar.BottomBar;

import caltalix.speed.test.jio.myjiospeedtest.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", BottomBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.bottomBar = null;

    this.target = null;
  }
}
