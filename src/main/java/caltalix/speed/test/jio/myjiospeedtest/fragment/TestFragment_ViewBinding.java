/*
 * Fills a TestFragment's view fields with views found by id in its inflated layout, and sends taps
 * on the test and remove-ads buttons to startTest and removeAds. The constructor looks up every
 * required view and keeps the two button views so that unbind can later detach their listeners.
 * unbind is meant to be called once. It clears every field the constructor set, removes both click
 * listeners, and then drops the target, so a second call throws.
 */
package caltalix.speed.test.jio.myjiospeedtest.fragment;

import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cardiomood.android.controls.gauge.SpeedometerGauge;

import caltalix.speed.test.jio.myjiospeedtest.R;

public class TestFragment_ViewBinding<T extends TestFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled. It is null after unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on this view. The target's buttonTest field is
   * cleared separately.
   */
  private View buttonTestView;

  private View buttonRemoveAdsView;

  public TestFragment_ViewBinding(final T target, View view) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class. The quoted
    // text names the field in that error.
    target.percentRelativeLayout = Utils.findRequiredViewAsType(view, R.id.layout_fragment_test, "field 'percentRelativeLayout'", PercentRelativeLayout.class);
    target.speedometer = Utils.findRequiredViewAsType(view, R.id.speedometer, "field 'speedometer'", SpeedometerGauge.class);
    target.textSpeed = Utils.findRequiredViewAsType(view, R.id.text_speed, "field 'textSpeed'", TextView.class);
    target.textDownload = Utils.findRequiredViewAsType(view, R.id.text_download_speed, "field 'textDownload'", TextView.class);
    target.textUpload = Utils.findRequiredViewAsType(view, R.id.text_upload_speed, "field 'textUpload'", TextView.class);
    target.layoutAd = Utils.findRequiredViewAsType(view, R.id.layout_ad, "field 'layoutAd'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.layoutButton = Utils.findRequiredViewAsType(view, R.id.layout_button, "field 'layoutButton'", LinearLayout.class);
    // Found as a plain View first because one view serves both the buttonTest field and the
    // startTest click handler, which is why the description names both.
    View testView = Utils.findRequiredView(view, R.id.button_test, "field 'buttonTest' and method 'startTest'");
    target.buttonTest = Utils.castView(testView, R.id.button_test, "field 'buttonTest'", Button.class);
    buttonTestView = testView;
    // The debouncing listener ignores further clicks until the current one has gone through, so a
    // quick double tap does not call startTest twice in a row.
    testView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Calls into the fragment through the captured target, so this listener keeps the fragment
        // reachable until unbind removes it.
        target.startTest();
      }
    });
    View removeAdsView = Utils.findRequiredView(view, R.id.button_remove_ads, "field 'buttonRemoveAds' and method 'removeAds'");
    target.buttonRemoveAds = Utils.castView(removeAdsView, R.id.button_remove_ads, "field 'buttonRemoveAds'", Button.class);
    buttonRemoveAdsView = removeAdsView;
    // Same pattern as the test button, routing to removeAds.
    removeAdsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeAds();
      }
    });
    target.layoutSpeedMeter = Utils.findRequiredViewAsType(view, R.id.layout_speedometer, "field 'layoutSpeedMeter'", FrameLayout.class);
    target.layoutAdSpeed = Utils.findRequiredViewAsType(view, R.id.layout_ad_speed, "field 'layoutAdSpeed'", FrameLayout.class);
    target.imageSpeed = Utils.findRequiredViewAsType(view, R.id.image_speed, "field 'imageSpeed'", ImageView.class);
    target.layoutSpeed = Utils.findRequiredViewAsType(view, R.id.layout_speed, "field 'layoutSpeed'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.percentRelativeLayout = null;
    target.speedometer = null;
    target.textSpeed = null;
    target.textDownload = null;
    target.textUpload = null;
    target.layoutAd = null;
    target.progressBar = null;
    target.layoutButton = null;
    target.buttonTest = null;
    target.buttonRemoveAds = null;
    target.layoutSpeedMeter = null;
    target.layoutAdSpeed = null;
    target.imageSpeed = null;
    target.layoutSpeed = null;

    // The anonymous listeners capture the target. Removing them lets the fragment be released even
    // if the button views outlive it.
    buttonTestView.setOnClickListener(null);
    buttonTestView = null;
    buttonRemoveAdsView.setOnClickListener(null);
    buttonRemoveAdsView = null;

    // Cleared last so the null check above catches any later call.
    this.target = null;
  }
}
