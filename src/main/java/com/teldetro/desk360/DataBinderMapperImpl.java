/*
 * Maps nine layout resource ids and root-view tags to their data-binding classes. getDataBinder
 * turns the layout id into a private index from 1 to 9 through INTERNAL_LAYOUT_ID_LOOKUP. It
 * checks the root view's tag against the one tag allowed for that layout and constructs the
 * matching binding. getLayoutId runs the other way, from tag to layout id, through
 * LayoutTagLookup. convertBrIdToString names binding variable ids, and collectDependencies lists
 * the library's base adapters mapper.
 */
package com.teldetro.desk360;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teldetro.desk360.databinding.Desk360AddNewTicketLayoutBindingImpl;
import com.teldetro.desk360.databinding.Desk360FragmentMainBindingImpl;
import com.teldetro.desk360.databinding.Desk360FragmentTicketDetailBindingImpl;
import com.teldetro.desk360.databinding.Desk360FragmentTicketListBindingImpl;
import com.teldetro.desk360.databinding.Desk360IncomingMessageItemLayoutBindingImpl;
import com.teldetro.desk360.databinding.Desk360SendMessageItemLayoutBindingImpl;
import com.teldetro.desk360.databinding.Desk360SuccessScreenLayoutBindingImpl;
import com.teldetro.desk360.databinding.Desk360TicketListItemBindingImpl;
import com.teldetro.desk360.databinding.FragmentPreNewTicketBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indices start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * reads 0 as an unknown layout.
   */
  private static final int LAYOUT_DESK360ADDNEWTICKETLAYOUT = 1;

  private static final int LAYOUT_DESK360FRAGMENTMAIN = 2;

  private static final int LAYOUT_DESK360FRAGMENTTICKETDETAIL = 3;

  private static final int LAYOUT_DESK360FRAGMENTTICKETLIST = 4;

  private static final int LAYOUT_DESK360INCOMINGMESSAGEITEMLAYOUT = 5;

  private static final int LAYOUT_DESK360SENDMESSAGEITEMLAYOUT = 6;

  private static final int LAYOUT_DESK360SUCCESSSCREENLAYOUT = 7;

  private static final int LAYOUT_DESK360TICKETLISTITEM = 8;

  private static final int LAYOUT_FRAGMENTPRENEWTICKET = 9;

  /**
   * Sized for the nine entries put in the static block; keys are layout resource ids, values the
   * indices above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_add_new_ticket_layout, LAYOUT_DESK360ADDNEWTICKETLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_fragment_main, LAYOUT_DESK360FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_fragment_ticket_detail, LAYOUT_DESK360FRAGMENTTICKETDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_fragment_ticket_list, LAYOUT_DESK360FRAGMENTTICKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_incoming_message_item_layout, LAYOUT_DESK360INCOMINGMESSAGEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_send_message_item_layout, LAYOUT_DESK360SENDMESSAGEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_success_screen_layout, LAYOUT_DESK360SUCCESSSCREENLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.desk360_ticket_list_item, LAYOUT_DESK360TICKETLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pre_new_ticket, LAYOUT_FRAGMENTPRENEWTICKET);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Exactly one dependency, the base adapters mapper from the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Layout ids outside this set map to 0, skip the switch and end at return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error rather than being left unbound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the tag ending in _0 for its layout. Any other tag, e.g. one ending
      // in _1, throws IllegalArgumentException naming the layout and the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_DESK360ADDNEWTICKETLAYOUT: {
          if ("layout/desk360_add_new_ticket_layout_0".equals(tag)) {
            return new Desk360AddNewTicketLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_add_new_ticket_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DESK360FRAGMENTMAIN: {
          if ("layout/desk360_fragment_main_0".equals(tag)) {
            return new Desk360FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DESK360FRAGMENTTICKETDETAIL: {
          if ("layout/desk360_fragment_ticket_detail_0".equals(tag)) {
            return new Desk360FragmentTicketDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_fragment_ticket_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DESK360FRAGMENTTICKETLIST: {
          if ("layout/desk360_fragment_ticket_list_0".equals(tag)) {
            return new Desk360FragmentTicketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_fragment_ticket_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DESK360INCOMINGMESSAGEITEMLAYOUT: {
          if ("layout/desk360_incoming_message_item_layout_0".equals(tag)) {
            return new Desk360IncomingMessageItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_incoming_message_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DESK360SENDMESSAGEITEMLAYOUT: {
          if ("layout/desk360_send_message_item_layout_0".equals(tag)) {
            return new Desk360SendMessageItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_send_message_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DESK360SUCCESSSCREENLAYOUT: {
          if ("layout/desk360_success_screen_layout_0".equals(tag)) {
            return new Desk360SuccessScreenLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_success_screen_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DESK360TICKETLISTITEM: {
          if ("layout/desk360_ticket_list_item_0".equals(tag)) {
            return new Desk360TicketListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for desk360_ticket_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRENEWTICKET: {
          if ("layout/fragment_pre_new_ticket_0".equals(tag)) {
            return new FragmentPreNewTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pre_new_ticket is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for unknown layout ids, since every case returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag missing from LayoutTagLookup both give 0, the value meaning no layout.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty view array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout this only requires the first view to have a tag; no binding is built from
    // a view array, so every path returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0 and 1.
    return BrIdLookup.names.get(localId);
  }

  private static class BrIdLookup {
    /**
     * Keyed by binding variable id; only ids 0 and 1 are known.
     */
    static final SparseArray<String> names = new SparseArray<String>(2);

    static {
      names.put(0, "_all");
      names.put(1, "viewModel");
    }
  }

  private static class LayoutTagLookup {
    /**
     * Keys are the root-view tags that getDataBinder checks, values the layout ids. Both tables
     * must list the same nine layouts for getLayoutId and getDataBinder to agree.
     */
    static final HashMap<String, Integer> layoutIds = new HashMap<>(9);

    static {
      layoutIds.put("layout/desk360_add_new_ticket_layout_0", R.layout.desk360_add_new_ticket_layout);
      layoutIds.put("layout/desk360_fragment_main_0", R.layout.desk360_fragment_main);
      layoutIds.put("layout/desk360_fragment_ticket_detail_0", R.layout.desk360_fragment_ticket_detail);
      layoutIds.put("layout/desk360_fragment_ticket_list_0", R.layout.desk360_fragment_ticket_list);
      layoutIds.put("layout/desk360_incoming_message_item_layout_0", R.layout.desk360_incoming_message_item_layout);
      layoutIds.put("layout/desk360_send_message_item_layout_0", R.layout.desk360_send_message_item_layout);
      layoutIds.put("layout/desk360_success_screen_layout_0", R.layout.desk360_success_screen_layout);
      layoutIds.put("layout/desk360_ticket_list_item_0", R.layout.desk360_ticket_list_item);
      layoutIds.put("layout/fragment_pre_new_ticket_0", R.layout.fragment_pre_new_ticket);
    }
  }
}
