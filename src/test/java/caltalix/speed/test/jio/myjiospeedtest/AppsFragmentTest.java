/*
 * Robolectric tests of MainActivity's apps tab. The first test checks that opening the tab shows
 * the progress bar and the ad layout, and that three records reach the list. A bound row hides the
 * progress bar, and tapping a row opens the store listing or, once the package is installed,
 * starts the app. The second test checks that records arriving after the user has left the tab
 * never reach the old list's adapter.
 */
package caltalix.speed.test.jio.myjiospeedtest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import caltalix.speed.test.jio.myjiospeedtest.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class AppsFragmentTest {

    @Test
    public void appsTabListsTheRecordsAndOpensTheTappedApp() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_apps).performClick();
        // Running the posted main-thread work commits the fragment transaction, so the tab's views
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View progress = main.findViewById(R.id.progressbar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_ad).getVisibility());

        // the records arrive after the adapter is set; the first bound row hides the progress bar
        RecyclerView list = main.findViewById(R.id.list_content);
        // A RecyclerView creates and binds rows only during layout, so it gets a fixed 320x480
        // measure and layout here. Without this, getChildAt would return null and no bind would
        // hide the progress bar.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 480);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(View.GONE, progress.getVisibility());
        // Index 1 is the second record, the one named Torch.
        View row = list.getChildAt(1);
        assertEquals("Torch", ((TextView) row.findViewById(R.id.text_name)).getText().toString());
        assertEquals("Turns the camera light on and off.", ((TextView) row.findViewById(R.id.text_desc)).getText().toString());

        // not installed: its store listing
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so the later assertion sees only
        // the start caused by the second click.
        Intent listing = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.example.torch", listing.getDataString());

        // installed: its launch intent
        ComponentName torch = new ComponentName("com.example.torch", "com.example.torch.Main");
        // Robolectric's package manager returns a launch intent only for an activity with a
        // MAIN/LAUNCHER filter. Both the component and the filter are registered, so the same row
        // now takes openApp's installed branch.
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(torch);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(torch, launcher);
        row.performClick();
        assertEquals(torch, shadowOf(main).getNextStartedActivity().getComponent());
    }

    @Test
    public void aListWhoseViewIsGoneGetsNoMoreRecords() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.tab_apps).performClick();
        // executePendingTransactions commits the tab switch at once, so the list taken on the next
        // line is the apps tab's own.
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(R.id.list_content);
        // leaves the tab before the records arrive
        main.findViewById(R.id.tab_test).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Only this idle lets the pending records be delivered, which happens after the view has
        // gone; the adapter must still report 0 items.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
