/*
 * Connects CabinetRRSFragment's view fields to views found in a layout, and releases them later.
 * The constructor looks up each view by integer id under source, checks its class, and assigns it
 * to the fragment, keeping the fragment for unbind. unbind is valid once: it clears the kept
 * reference, nulls every field the constructor set, and throws on any later call. Every field it
 * shares with CabinetFragment_ViewBinding is bound from the same id and class. It does not bind
 * select_recyclerView, and it adds change_mode_tv2, change_mode_imv2, select_ll, top_box and
 * main_box_rl.
 */
package com.brivitro.ztoexpresscabinet.business.view.delivery;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * As an Unbinder, this can be stored and released through the interface alone, the same way as the
 * CabinetFragment binder.
 */
public class CabinetRRSFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind. That null is what makes a second unbind
   * throw.
   */
  private CabinetRRSFragment target;

  /**
   * findRequiredViewAsType throws IllegalStateException, naming the quoted field, when an id has
   * no view under source or the view is of another class. Views assigned before the failing lookup
   * stay on the fragment. A null target fails with NullPointerException at the first assignment,
   * once its lookup has run.
   */
  public CabinetRRSFragment_ViewBinding(CabinetRRSFragment target, View source) {
    this.target = target;

    // The first binding here is cabinet_ll, not a RecyclerView, so this fragment's layout needs no
    // view with the select_recyclerView id.
    target.cabinet_ll = Utils.findRequiredViewAsType(source, 2131296450, "field 'cabinet_ll'", LinearLayout.class);
    target.bigbox_price_tv = Utils.findRequiredViewAsType(source, 2131296373, "field 'bigbox_price_tv'", TextView.class);
    target.midbox_price_tv = Utils.findRequiredViewAsType(source, 2131296835, "field 'midbox_price_tv'", TextView.class);
    target.smallbox_price_tv = Utils.findRequiredViewAsType(source, 2131297140, "field 'smallbox_price_tv'", TextView.class);
    target.ssmallbox_price_tv = Utils.findRequiredViewAsType(source, 2131297165, "field 'ssmallbox_price_tv'", TextView.class);
    target.select_cabinet_tv = Utils.findRequiredViewAsType(source, 2131297107, "field 'select_cabinet_tv'", TextView.class);
    target.change_mode_tv = Utils.findRequiredViewAsType(source, 2131296472, "field 'change_mode_tv'", TextView.class);
    target.change_mode_imv = Utils.findRequiredViewAsType(source, 2131296470, "field 'change_mode_imv'", ImageView.class);
    // change_mode_tv2 and change_mode_imv2 take ids distinct from change_mode_tv and
    // change_mode_imv, so both pairs must exist in the layout together.
    target.change_mode_tv2 = Utils.findRequiredViewAsType(source, 2131296473, "field 'change_mode_tv2'", TextView.class);
    target.change_mode_imv2 = Utils.findRequiredViewAsType(source, 2131296471, "field 'change_mode_imv2'", ImageView.class);
    target.ssmall_box_price = Utils.findRequiredViewAsType(source, 2131297161, "field 'ssmall_box_price'", TextView.class);
    target.small_box_price = Utils.findRequiredViewAsType(source, 2131297136, "field 'small_box_price'", TextView.class);
    target.mid_box_price = Utils.findRequiredViewAsType(source, 2131296831, "field 'mid_box_price'", TextView.class);
    target.big_box_price = Utils.findRequiredViewAsType(source, 2131296369, "field 'big_box_price'", TextView.class);
    target.ssmall_tv = Utils.findRequiredViewAsType(source, 2131297164, "field 'ssmall_tv'", TextView.class);
    target.small_tv = Utils.findRequiredViewAsType(source, 2131297139, "field 'small_tv'", TextView.class);
    target.mid_tv = Utils.findRequiredViewAsType(source, 2131296834, "field 'mid_tv'", TextView.class);
    target.big_tv = Utils.findRequiredViewAsType(source, 2131296372, "field 'big_tv'", TextView.class);
    // viewgone_ll and viewvisible_ll are only looked up and assigned here; no visibility is set in
    // this class.
    target.viewgone_ll = Utils.findRequiredViewAsType(source, 2131297331, "field 'viewgone_ll'", LinearLayout.class);
    target.viewvisible_ll = Utils.findRequiredViewAsType(source, 2131297332, "field 'viewvisible_ll'", LinearLayout.class);
    target.price_ll = Utils.findRequiredViewAsType(source, 2131296982, "field 'price_ll'", LinearLayout.class);
    target.twoOrthree_ll = Utils.findRequiredViewAsType(source, 2131297300, "field 'twoOrthree_ll'", LinearLayout.class);
    // Each of the gokou, gokoutwo and gokouthree groups binds four LinearLayouts, suffixed ss, s,
    // m and l.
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
    // The two and three suffixed box_price and tv fields repeat the unsuffixed set bound above,
    // all as TextView.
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
    // From boxend through boxright the ids match those in CabinetFragment_ViewBinding, so a layout
    // shared by both fragments would satisfy both binders.
    target.boxend = Utils.findRequiredViewAsType(source, 2131296439, "field 'boxend'", LinearLayout.class);
    target.box_left = Utils.findRequiredViewAsType(source, 2131296430, "field 'box_left'", LinearLayout.class);
    target.boxright = Utils.findRequiredViewAsType(source, 2131296441, "field 'boxright'", LinearLayout.class);
    // The three bindings from here on appear only in this binder. Each is required like the rest,
    // so a layout lacking select_ll, top_box or main_box_rl fails construction.
    target.select_ll = Utils.findRequiredViewAsType(source, 2131297112, "field 'select_ll'", LinearLayout.class);
    target.top_box = Utils.findRequiredViewAsType(source, 2131297250, "field 'top_box'", TextView.class);
    // main_box_rl is the only RelativeLayout bound, so its view must be that class or a subclass
    // of it.
    target.main_box_rl = Utils.findRequiredViewAsType(source, 2131296804, "field 'main_box_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for the null assignments below, after the field
    // is cleared.
    CabinetRRSFragment target = this.target;
    // Reached on a second call, since the first one cleared the stored reference. Callers must
    // unbind exactly once per binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the repeat-call check works from here on regardless of what
    // follows.
    this.target = null;
    // Nulls the same fields the constructor set, in the same order, so the fragment stops
    // referencing views from the bound layout.
    target.cabinet_ll = null;
    target.bigbox_price_tv = null;
    target.midbox_price_tv = null;
    target.smallbox_price_tv = null;
    target.ssmallbox_price_tv = null;
    target.select_cabinet_tv = null;
    target.change_mode_tv = null;
    target.change_mode_imv = null;
    // The second change-mode pair is cleared alongside the first, matching its separate lookup in
    // the constructor.
    target.change_mode_tv2 = null;
    target.change_mode_imv2 = null;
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
    target.boxright = null;
    // The three fields only this binder sets are cleared last, mirroring their position at the end
    // of the constructor.
    target.select_ll = null;
    target.top_box = null;
    // Once this runs, none of the fragment fields this binder sets still hold a view. A field
    // added to the constructor without a line here would keep its view.
    target.main_box_rl = null;
  }
}
