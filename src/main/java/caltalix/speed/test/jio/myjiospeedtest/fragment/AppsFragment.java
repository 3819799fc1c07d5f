/*
 * Shows a list of app entries read live from the Firebase database path "s/a", plus a banner ad
 * whose unit id comes from RemoteConfig. onCreateView binds the views, requests the ad and then
 * builds a FirebaseRecyclerAdapter. Its populateViewHolder fills each row with an icon, a name and
 * a description, and on click passes the row's p value to AppLauncher.openApp. The first row to
 * bind cancels the refresh timer and hides the progress bar through the shared firstLoad flag.
 * onDestroyView stops the timer, releases the adapter and unbinds the views.
 */
package caltalix.speed.test.jio.myjiospeedtest.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import caltalix.speed.test.jio.myjiospeedtest.R;
import caltalix.speed.test.jio.myjiospeedtest.config.RemoteConfig;
import caltalix.speed.test.jio.myjiospeedtest.holder.AppHolder;
import caltalix.speed.test.jio.myjiospeedtest.model.AppItem;
import caltalix.speed.test.jio.myjiospeedtest.util.AppLauncher;

public class AppsFragment extends Fragment {

    @BindView(R.id.list_content)
    RecyclerView listContent;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.layout_ad)
    CardView layoutAd;

    /**
     * Built anew in each setupList(); it stays null until the first view is created, which is why
     * the timer's onFinish checks it.
     */
    private FirebaseRecyclerAdapter<AppItem, AppHolder> adapter;

    /**
     * Each row's icon URL is this string followed directly by the item's i value.
     */
    @BindString(R.string.googl)
    String googl;

    private Unbinder unbinder;

    /**
     * Assigned in onCreateView just before setupList(), which passes it to the adapter as the data
     * source.
     */
    private DatabaseReference dataRef;

    /**
     * Reset to true in onCreateView() so that a recreated view waits for its first item again.
     */
    private boolean firstLoad = true;

    // Refreshes the adapter every 5 seconds until the first item has been shown.
    private CountDownTimer refreshTimer = new CountDownTimer(5000, 5000) {
        @Override
        public void onTick(long l) {
            Log.d("ListFragment", "onTick " + l);
        }

        @Override
        public void onFinish() {
            Log.d("ListFragment", "onFinish " + adapter);
            Log.d("ListFragment", "onFinish " + firstLoad);
            // The timer restarts itself only while no item has bound yet. Binding the first item,
            // or onDestroyView(), stops it.
            if (firstLoad) {
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                refreshTimer.start();
            }
        }
    };

    /**
     * Must run after dataRef is set and the views are bound. Nested scrolling is turned off and
     * the size is marked fixed before the adapter is attached.
     */
    private void setupList() {

        listContent.setNestedScrollingEnabled(false);
        listContent.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listContent.setHasFixedSize(true);

        // Started before the adapter exists. If no row binds within 5 seconds, onFinish refreshes
        // the list and rearms the timer.
        refreshTimer.start();

        adapter = new FirebaseRecyclerAdapter<AppItem, AppHolder>(AppItem.class, R.layout.list_item_app, AppHolder.class, dataRef) {
            @Override
            protected void populateViewHolder(AppHolder viewHolder, final AppItem model, int position) {

                // Any exception while binding a row is logged and dropped, so one bad record
                // leaves that row partly filled instead of crashing. When that happens, the
                // firstLoad block below is skipped for that row.
                try {
                    // If googl is "X" and model.i is "Y", Glide loads "XY"; the light accent
                    // colour shows until the image arrives.
                    Glide.with(AppsFragment.this.getActivity()).load(googl + model.i)
                            .placeholder(R.color.colorAccentLight).into(viewHolder.imageLogo);

                    viewHolder.textName.setText(model.n);
                    viewHolder.textDesc.setText(model.d);

                    viewHolder.layoutItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // model is final, so each listener opens the item that was bound to
                            // this row at bind time.
                            AppLauncher.openApp(AppsFragment.this.getActivity(), model.p);
                        }
                    });

                    // This block runs once per view. The first bound row cancels the timer, hides
                    // the progress bar and clears firstLoad, so later rows skip it.
                    if (firstLoad) {
                        Log.d("ListFragment", "populateViewHolder " + firstLoad);
                        refreshTimer.cancel();
                        hideProgress();
                        firstLoad = false;
                    }

                } catch (Exception e) {
                    Log.d("ListFragment", "Exception " + e.getMessage());
                }
            }
        };

        listContent.setAdapter(adapter);
    }

    /**
     * The ad view is added to layoutAd only in onAdLoaded, so the card appears only once an ad has
     * arrived. Its width is the screen width in dp minus 20, so a 360 dp screen gives a 340 dp
     * wide ad.
     */
    private void setupAds() {

        AdRequest adRequest = new AdRequest.Builder()
                .b("05646CC4CFEFE61A59D63CFFE04C89E3")
                .a();

        // When the device_type integer resource equals 200 the ad is 130 tall; any other value
        // gives 100.
        int h = getResources().getInteger(R.integer.device_type) == 200 ? 130 : 100;

        final AdView adView = new AdView(getActivity());
        adView.setAdUnitId(RemoteConfig.getInstance().getAdmobList());
        adView.setAdSize(new AdSize(getResources().getConfiguration().screenWidthDp - 20, h));
        adView.a(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Exceptions here are dropped, such as layoutAd being null after unbind or the ad
                // view already having a parent on a second load.
                try {
                    layoutAd.setVisibility(View.VISIBLE);
                    layoutAd.addView(adView);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Order matters: the views are bound before setupAds and setupList use them, and dataRef is
     * set before setupList builds the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        firstLoad = true;

        View view = inflater.inflate(R.layout.fragment_app, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);

        setupAds();

        dataRef = FirebaseDatabase.getInstance().getReference("s/a");

        setupList();

        return view;
    }

    public void hideProgress() {
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // adapter is used below without a null check, so this relies on onCreateView having run
        // setupList.
        if (refreshTimer != null)
            refreshTimer.cancel();
        // The next view makes its own adapter, so this one stops listening to the reference.
        adapter.cleanup();
        // Unbinding sets the bound view fields to null, so ad callbacks that arrive later find
        // layoutAd null.
        unbinder.unbind();
        super.onDestroyView();
    }
}
