/*
 * Holds the four views of one RecyclerView list item. ButterKnife.bind fills them from the item
 * view once, in the constructor.
 */
package caltalix.speed.test.jio.myjiospeedtest.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import caltalix.speed.test.jio.myjiospeedtest.R;

public class AppHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.layout_item)
  public LinearLayout layoutItem;
  @BindView(R.id.image_logo)
  public ImageView imageLogo;
  @BindView(R.id.text_name)
  public TextView textName;
  @BindView(R.id.text_desc)
  public TextView textDesc;

  public AppHolder(View itemView) {
    super(itemView);
    // Binding happens once per holder, so when the list recycles a holder the adapter reuses these
    // fields without repeating the lookups.
    ButterKnife.bind(this, itemView);
  }
}
