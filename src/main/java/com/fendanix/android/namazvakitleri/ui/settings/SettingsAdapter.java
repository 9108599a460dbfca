/*
 * Supplies the rows of the settings ListView from a list of SettingsItem values. getView reuses
 * recycled row views through a ViewHolder kept in each view's tag, then fills the icon, the title
 * and an optional subtitle. setItems only swaps the list, so a caller must then call
 * notifyDataSetChanged for the ListView to redraw, as SettingsPageContent.refresh does.
 */
package com.fendanix.android.namazvakitleri.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.ui.base.IconView;

import java.util.List;

public class SettingsAdapter extends BaseAdapter {

  /**
   * Caches the three child views of one row so a recycled row skips findViewById.
   */
  static class ViewHolder {

    IconView icon;
    TextView titleView;
    TextView subtitleView;
  }

  private List<SettingsItem> items;
  private final LayoutInflater inflater;

  public SettingsAdapter(Context context, List<SettingsItem> items) {
    inflater = LayoutInflater.from(context);
    setItems(items);
  }

  public void setItems(List<SettingsItem> items) {
    this.items = items;
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View itemView = convertView;
    ViewHolder holder;
    if (convertView == null) {
      // The row is inflated with a null parent, so layout params from the XML root are not
      // applied.
      itemView = inflater.inflate(R.layout.settings_item_view, null);
      holder = new ViewHolder();
      holder.icon = itemView.findViewById(R.id.settings_item_icon);
      holder.titleView = itemView.findViewById(R.id.settings_item_title);
      holder.subtitleView = itemView.findViewById(R.id.settings_item_subtitle);
      itemView.setTag(holder);
    } else {
      holder = (ViewHolder) itemView.getTag();
    }

    SettingsItem item = items.get(position);

    holder.icon.setIcon(item.iconRes);
    holder.titleView.setText(item.title);

    String subtitle = item.subtitle;
    // A null subtitle hides the view with GONE so only the title shows. The else branch must set
    // VISIBLE again because a recycled row may have been hidden for an earlier item.
    if (subtitle == null) {
      holder.subtitleView.setVisibility(View.GONE);
    } else {
      holder.subtitleView.setText(subtitle);
      holder.subtitleView.setVisibility(View.VISIBLE);
    }

    return itemView;
  }

  @Override
  public SettingsItem getItem(int position) {
    // An out-of-range position yields null instead of throwing.
    try {
      return items.get(position);
    } catch (IndexOutOfBoundsException e) {
      return null;
    }
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so an id names the same item only while the list order stays
    // the same.
    return position;
  }
}
