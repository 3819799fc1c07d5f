package com.firebase.ui.database;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DatabaseReference;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FirebaseUI's list adapter: the children of a database reference, each mapped onto
 * the model's public fields by key name, in rows inflated from a layout into the holder class's
 * (View) constructor. The records arrive on the main thread after construction, as from a listener.
 */
public abstract class FirebaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final Class<T> modelClass;
    private final int modelLayout;
    private final Class<VH> viewHolderClass;
    private List<JSONObject> records = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable listener;

    public FirebaseRecyclerAdapter(Class<T> modelClass, int modelLayout, Class<VH> viewHolderClass,
                                   final DatabaseReference ref) {
        this.modelClass = modelClass;
        this.modelLayout = modelLayout;
        this.viewHolderClass = viewHolderClass;
        listener = new Runnable() {
            @Override
            public void run() {
                records = ref.children();
                notifyDataSetChanged();
            }
        };
        // Records are read only once here, so later changes in the data never reach the adapter,
        // unlike FirebaseUI, which keeps listening.
        handler.post(listener);
    }

    /** Stops listening: records that have not arrived yet no longer reach this adapter. */
    public void cleanup() {
        handler.removeCallbacks(listener);
    }

    /** Fills one row. */
    protected abstract void populateViewHolder(VH viewHolder, T model, int position);

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(modelLayout, parent, false);
        try {
            return viewHolderClass.getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        JSONObject record = records.get(position);
        try {
            T model = modelClass.newInstance();
            for (Field field : modelClass.getFields()) {
                // Only public fields are filled, each with the key's text or null; Firebase's own
                // mapping also uses setters and converts to each field's type.
                field.set(model, record.optString(field.getName(), null));
            }
            populateViewHolder(holder, model, position);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
