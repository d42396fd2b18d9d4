/*
 * Connects CabinetFragment's view fields to views found in a layout, and later clears them again.
 * The constructor looks up each field's view by its integer id under source, checks the view's
 * type, stores it on target, and keeps target so unbind can reach the same fragment. unbind runs
 * once after construction. It drops the kept reference first, then sets every field the
 * constructor filled back to null, and a second call throws. Both methods walk the same field
 * list, so adding or removing a binding means editing both lists.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Implementing Butter Knife's Unbinder lets callers hold this object as that interface and release
 * the bindings without knowing the fragment type.
 */
public class CabinetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, which uses null here as its sign that the
   * bindings were already cleared.
   */
  private CabinetFragment target;

  /**
   * If an id is absent under source, or its view is not an instance of the requested class,
   * findRequiredViewAsType throws IllegalStateException with the quoted field text in the message.
   * Fields assigned before that lookup keep their views. A null target throws NullPointerException
   * at the first field assignment, after that lookup has already run.
   */
  public CabinetFragment_ViewBinding(CabinetFragment target, View source) {
    this.target = target;

    // The quoted text only labels the field in an error message. The id and class decide the
    // lookup, and the class also sets the type the field receives, here RecyclerView.
    target.select_recyclerView = Utils.findRequiredViewAsType(source, 2131297113, "field 'select_recyclerView'", RecyclerView.class);
    target.cabinet_ll = Utils.findRequiredViewAsType(source, 2131296450, "field 'cabinet_ll'", LinearLayout.class);
    target.bigbox_price_tv = Utils.findRequiredViewAsType(source, 2131296373, "field 'bigbox_price_tv'", TextView.class);
    target.midbox_price_tv = Utils.findRequiredViewAsType(source, 2131296835, "field 'midbox_price_tv'", TextView.class);
    target.smallbox_price_tv = Utils.findRequiredViewAsType(source, 2131297140, "field 'smallbox_price_tv'", TextView.class);
    target.ssmallbox_price_tv = Utils.findRequiredViewAsType(source, 2131297165, "field 'ssmallbox_price_tv'", TextView.class);
    target.select_cabinet_tv = Utils.findRequiredViewAsType(source, 2131297107, "field 'select_cabinet_tv'", TextView.class);
    target.change_mode_tv = Utils.findRequiredViewAsType(source, 2131296472, "field 'change_mode_tv'", TextView.class);
    // Image and text views use the same lookup and differ only in the class argument, so changing
    // a view's type in the layout must be mirrored here, or the type check throws.
    target.change_mode_imv = Utils.findRequiredViewAsType(source, 2131296470, "field 'change_mode_imv'", ImageView.class);
    target.ssmall_box_price = Utils.findRequiredViewAsType(source, 2131297161, "field 'ssmall_box_price'", TextView.class);
    target.small_box_price = Utils.findRequiredViewAsType(source, 2131297136, "field 'small_box_price'", TextView.class);
    target.mid_box_price = Utils.findRequiredViewAsType(source, 2131296831, "field 'mid_box_price'", TextView.class);
    target.big_box_price = Utils.findRequiredViewAsType(source, 2131296369, "field 'big_box_price'", TextView.class);
    target.ssmall_tv = Utils.findRequiredViewAsType(source, 2131297164, "field 'ssmall_tv'", TextView.class);
    target.small_tv = Utils.findRequiredViewAsType(source, 2131297139, "field 'small_tv'", TextView.class);
    target.mid_tv = Utils.findRequiredViewAsType(source, 2131296834, "field 'mid_tv'", TextView.class);
    target.big_tv = Utils.findRequiredViewAsType(source, 2131296372, "field 'big_tv'", TextView.class);
    // These two containers are bound like any other, and nothing in this class changes their
    // visibility.
    target.viewgone_ll = Utils.findRequiredViewAsType(source, 2131297331, "field 'viewgone_ll'", LinearLayout.class);
    target.viewvisible_ll = Utils.findRequiredViewAsType(source, 2131297332, "field 'viewvisible_ll'", LinearLayout.class);
    target.price_ll = Utils.findRequiredViewAsType(source, 2131296982, "field 'price_ll'", LinearLayout.class);
    target.twoOrthree_ll = Utils.findRequiredViewAsType(source, 2131297300, "field 'twoOrthree_ll'", LinearLayout.class);
    // The gokou, gokoutwo and gokouthree groups each bind four LinearLayouts with the suffixes ss,
    // s, m and l, in that order within each group.
    target.gokou_ss_ll = Utils.findRequiredViewAsType(source, 2131296662, "field 'gokou_ss_ll'", LinearLayout.class);
    target.gokou_s_ll = Utils.findRequiredViewAsType(source, 2131296661, "field 'gokou_s_ll'", LinearLayout.class);
    target.gokou_m_ll = Utils.findRequiredViewAsType(source, 2131296659, "field 'gokou_m_ll'", LinearLayout.class);
    target.gokou_l_ll = Utils.findRequiredViewAsType(source, 2131296658, "field 'gokou_l_ll'", LinearLayout.class);
    target.gokoutwo_ss_ll = Utils.findRequiredViewAsType(source, 2131296670, "field 'gokoutwo_ss_ll'", LinearLayout.class);
    target.gokoutwo_s_ll = Utils.findRequiredViewAsType(source, 2131296669, "field 'gokoutwo_s_ll'", LinearLayout.class);
    target.gokoutwo_m_ll = Utils.findRequiredViewAsType(source, 2131296668, "field 'gokoutwo_m_ll'", LinearLayout.class);
    target.gokoutwo_l_ll = Utils.findRequiredViewAsType(source, 2131296667, "field 'gokoutwo_l_ll'", LinearLayout.class);
    target.gokouthree_ss_ll = Utils.findRequiredViewAsType(source, 2131296666, "field 'gokouthree_ss_ll'", LinearLayout.class);
    target.gokouthree_s_ll = Utils.findRequiredViewAsType(source, 2131296665, "field 'gokouthree_s_ll'", LinearLayout.class);
    target.gokouthree_m_ll = Utils.findRequiredViewAsType(source, 2131296664, "field 'gokouthree_m_ll'", LinearLayout.class);
    target.gokouthree_l_ll = Utils.findRequiredViewAsType(source, 2131296663, "field 'gokouthree_l_ll'", LinearLayout.class);
    // The two and three variants of the box_price and tv text views follow, each group mirroring
    // the unsuffixed ssmall_box_price through big_tv bound earlier.
    target.ssmalltwo_box_price = Utils.findRequiredViewAsType(source, 2131297168, "field 'ssmalltwo_box_price'", TextView.class);
    target.smalltwo_box_price = Utils.findRequiredViewAsType(source, 2131297143, "field 'smalltwo_box_price'", TextView.class);
    target.midtwo_box_price = Utils.findRequiredViewAsType(source, 2131296839, "field 'midtwo_box_price'", TextView.class);
    target.bigtwo_box_price = Utils.findRequiredViewAsType(source, 2131296376, "field 'bigtwo_box_price'", TextView.class);
    target.ssmalltwo_tv = Utils.findRequiredViewAsType(source, 2131297169, "field 'ssmalltwo_tv'", TextView.class);
    target.smalltwo_tv = Utils.findRequiredViewAsType(source, 2131297144, "field 'smalltwo_tv'", TextView.class);
    target.midtwo_tv = Utils.findRequiredViewAsType(source, 2131296840, "field 'midtwo_tv'", TextView.class);
    target.bigtwo_tv = Utils.findRequiredViewAsType(source, 2131296377, "field 'bigtwo_tv'", TextView.class);
    target.ssmallthree_box_price = Utils.findRequiredViewAsType(source, 2131297166, "field 'ssmallthree_box_price'", TextView.class);
    target.smallthree_box_price = Utils.findRequiredViewAsType(source, 2131297141, "field 'smallthree_box_price'", TextView.class);
    target.midthree_box_price = Utils.findRequiredViewAsType(source, 2131296837, "field 'midthree_box_price'", TextView.class);
    target.bigthree_box_price = Utils.findRequiredViewAsType(source, 2131296374, "field 'bigthree_box_price'", TextView.class);
    target.ssmallthree_tv = Utils.findRequiredViewAsType(source, 2131297167, "field 'ssmallthree_tv'", TextView.class);
    target.smallthree_tv = Utils.findRequiredViewAsType(source, 2131297142, "field 'smallthree_tv'", TextView.class);
    target.midthree_tv = Utils.findRequiredViewAsType(source, 2131296838, "field 'midthree_tv'", TextView.class);
    target.bigthree_tv = Utils.findRequiredViewAsType(source, 2131296375, "field 'bigthree_tv'", TextView.class);
    // These are the last lookups. A binding appended after them needs a matching null assignment
    // at the end of unbind, or its view outlives unbinding.
    target.boxend = Utils.findRequiredViewAsType(source, 2131296439, "field 'boxend'", LinearLayout.class);
    target.box_left = Utils.findRequiredViewAsType(source, 2131296430, "field 'box_left'", LinearLayout.class);
    target.boxright = Utils.findRequiredViewAsType(source, 2131296441, "field 'boxright'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first, so the fields can still be cleared after this.target is nulled.
    CabinetFragment target = this.target;
    // A repeated call finds null here, because the first call nulled the stored reference, and
    // fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Clearing each reference lets the fragment object outlive its views without holding them. The
    // list matches the constructor field for field, from select_recyclerView through boxright.
    target.select_recyclerView = null;
    target.cabinet_ll = null;
    target.bigbox_price_tv = null;
    target.midbox_price_tv = null;
    target.smallbox_price_tv = null;
    target.ssmallbox_price_tv = null;
    target.select_cabinet_tv = null;
    target.change_mode_tv = null;
    target.change_mode_imv = null;
    target.ssmall_box_price = null;
    target.small_box_price = null;
    target.mid_box_price = null;
    target.big_box_price = null;
    target.ssmall_tv = null;
    target.small_tv = null;
    target.mid_tv = null;
    target.big_tv = null;
    target.viewgone_ll = null;
    target.viewvisible_ll = null;
    target.price_ll = null;
    target.twoOrthree_ll = null;
    target.gokou_ss_ll = null;
    target.gokou_s_ll = null;
    target.gokou_m_ll = null;
    target.gokou_l_ll = null;
    target.gokoutwo_ss_ll = null;
    target.gokoutwo_s_ll = null;
    target.gokoutwo_m_ll = null;
    target.gokoutwo_l_ll = null;
    target.gokouthree_ss_ll = null;
    target.gokouthree_s_ll = null;
    target.gokouthree_m_ll = null;
    target.gokouthree_l_ll = null;
    target.ssmalltwo_box_price = null;
    target.smalltwo_box_price = null;
    target.midtwo_box_price = null;
    target.bigtwo_box_price = null;
    target.ssmalltwo_tv = null;
    target.smalltwo_tv = null;
    target.midtwo_tv = null;
    target.bigtwo_tv = null;
    target.ssmallthree_box_price = null;
    target.smallthree_box_price = null;
    target.midthree_box_price = null;
    target.bigthree_box_price = null;
    target.ssmallthree_tv = null;
    target.smallthree_tv = null;
    target.midthree_tv = null;
    target.bigthree_tv = null;
    target.boxend = null;
    target.box_left = null;
    // Last of the cleared fields. Any field the constructor sets but this list omits would keep
    // its view after unbind.
    target.boxright = null;
  }
}
