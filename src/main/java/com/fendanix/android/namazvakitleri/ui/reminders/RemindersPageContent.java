/*
 * Reminders page body: a RecyclerView of reminders and a mute overlay with an activate button. It
 * owns the ReminderListAdapter and forwards the item click and switch listeners to it. Showing or
 * hiding the overlay also rebinds every row, because rows read the global mute state while
 * binding.
 */
package com.fendanix.android.namazvakitleri.ui.reminders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.fendanix.android.namazvakitleri.R;
import com.fendanix.android.namazvakitleri.entity.model.NvReminder;
import com.fendanix.android.namazvakitleri.ui.base.DividerItemDecoration;
import com.fendanix.android.namazvakitleri.ui.base.PageContentLayout;

import java.util.List;

public class RemindersPageContent extends PageContentLayout {

  public interface OnActivateRemindersClickedListener {
    public void onActivateRemindersClicked();
  }

  private final RelativeLayout muteOverlay;
  private final RecyclerView recyclerView;

  private Optional<OnActivateRemindersClickedListener> activateListener = Optional.absent();

  private ReminderListAdapter adapter;

  /**
   * Refreshes the rows so switches turn off and rows dim to match the muted state.
   */
  public void showMuteOverlay() {
    muteOverlay.setVisibility(VISIBLE);
    adapter.notifyDataSetChanged();
  }

  public void setOnActivateRemindersClickedListener(OnActivateRemindersClickedListener listener) {
    this.activateListener = Optional.of(listener);
  }

  /**
   * Forwarded to the adapter created in the constructor.
   */
  public void setOnReminderItemClickedListener(ReminderListAdapter.OnReminderClickedListener listener) {
    adapter.setOnReminderClickedListener(listener);
  }

  public void setOnReminderStatusChangedListener(ReminderListAdapter.OnReminderStatusChangedListener listener) {
    adapter.setOnReminderStatusChangedListener(listener);
  }

  public RemindersPageContent(Context context, AttributeSet attrs) {
    super(context, attrs, R.layout.reminders_page_content);
    muteOverlay = findViewById(R.id.reminders_mute_overlay);

    recyclerView = findViewById(R.id.reminders_recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    recyclerView.addItemDecoration(new DividerItemDecoration(context, R.drawable.divider));

    adapter = new ReminderListAdapter(context);
    recyclerView.setAdapter(adapter);

    final View activateButton = findViewById(R.id.reminders_overlay_activate);
    activateButton.setOnClickListener(v -> {
      if (activateListener.isPresent()) {
        activateListener.get().onActivateRemindersClicked();
      }
    });
  }

  /**
   * Replaces the whole list and rebinds every row. No per-item change animation runs.
   */
  public void setReminders(List<NvReminder> reminders) {
    adapter.setReminders(reminders);
    adapter.notifyDataSetChanged();
  }

  /**
   * Refreshes the rows again, so switches and opacity follow each reminder's own enabled flag.
   */
  public void hideMuteOverlay() {
    muteOverlay.setVisibility(GONE);
    adapter.notifyDataSetChanged();
  }
}
