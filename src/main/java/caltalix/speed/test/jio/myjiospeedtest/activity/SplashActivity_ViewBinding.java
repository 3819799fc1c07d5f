/*
 * Binds SplashActivity's three view fields by id and routes clicks on button_retry to retry,
 * through a listener that ignores rapid repeat clicks. The retry view is kept so unbind can detach
 * that listener. unbind clears every field and throws if called a second time.
 */
package caltalix.speed.test.jio.myjiospeedtest.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import caltalix.speed.test.jio.myjiospeedtest.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  private View retryButtonView;

  public SplashActivity_ViewBinding(final T source, View view) {
    this.target = source;

    source.textNotification = Utils.findRequiredViewAsType(view, R.id.text_notification, "field 'textNotification'", TextView.class);
    // The view is looked up once and serves both the field and the click listener, which is why
    // the error text names both.
    View buttonRetryView = Utils.findRequiredView(view, R.id.button_retry, "field 'buttonRetry' and method 'retry'");
    source.buttonRetry = Utils.castView(buttonRetryView, R.id.button_retry, "field 'buttonRetry'", Button.class);
    this.retryButtonView = buttonRetryView;
    buttonRetryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        source.retry();
      }
    });
    source.progressBar = Utils.findRequiredViewAsType(view, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textNotification = null;
    target.buttonRetry = null;
    target.progressBar = null;

    // Removing the listener drops the listener's reference to the activity before the stored view
    // is cleared.
    this.retryButtonView.setOnClickListener(null);
    this.retryButtonView = null;

    this.target = null;
  }
}
