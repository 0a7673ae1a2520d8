/*
 * Binds the views of an inflated layout to MineFragment and routes their clicks to it, using the
 * ButterKnife runtime helpers. The constructor runs once against the root view. It looks up each
 * required id, stores some views in the fragment's fields, and attaches a debounced click listener
 * that forwards to the fragment's single onClick method. It also keeps its own reference to every
 * clicked view, so that unbind can later detach those listeners and null the fragment's fields.
 * The object is single-use: after unbind it holds no target, and a second unbind throws.
 */
package com.dorlatra.yb.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.dorlatra.yb.R;
import com.dorlatra.yb.view.SettingBar;

/**
 * Implements Unbinder so the fragment can keep this object and call unbind when its view hierarchy
 * goes away.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is non-null from construction until unbind, and unbind uses a
   * null value to detect a repeated call.
   */
  private MineFragment target;

  /**
   * This field and the ones below hold every view that received a click listener, including views
   * never stored in the fragment, so unbind can reach them to remove the listener.
   */
  private View viewIvMeAvater;

  private View viewIvMeVip;

  private View viewSbMeService;

  private View viewMineServerLl;

  private View viewMineCenterLl;

  private View viewMinePhotoLl;

  private View viewMineDynaLl;

  private View viewMineAuthLl;

  private View viewMineInviteLl;

  private View viewMineTaskIv;

  private View viewMineVipIv;

  private View viewMineDiamondsIv;

  private View viewMinePointIv;

  private View viewTvMeHomepageXc;

  private View viewTvMeCopyId;

  private View viewTvMeWallet;

  private View viewSbMeFaceUnion;

  private View viewSbMeMineCenter;

  private View viewLlMeIntegral;

  private View viewLlMeDiamond;

  private View viewLlMeUser;

  private View viewTvMeHomepage;

  private View viewSbMeSetting;

  private View viewSbMeInvitationFriend;

  private View viewSbMeTaskCenter;

  private View viewSbMeDynamicCenter;

  private View viewSbMeRealName;

  /**
   * Must run on the UI thread because it touches views and sets listeners; source is the root
   * whose descendants carry the ids looked up here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is absent under source; the
    // description string is placed in that message to name the missing field and method.
    view = Utils.findRequiredView(source, R.id.iv_me_avater, "field 'iv_me_avater' and method 'onClick'");
    // castView throws if the found view is not a RoundedImageView, so a layout type change fails
    // here at bind time rather than later inside the fragment.
    target.iv_me_avater = Utils.castView(view, R.id.iv_me_avater, "field 'iv_me_avater'", RoundedImageView.class);
    viewIvMeAvater = view;
    // Every listener in this constructor forwards to the same target.onClick, so the fragment must
    // tell the views apart by the id of v. The debouncing base class drops a second click that
    // arrives before the main thread has processed the first, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views bound with findRequiredViewAsType are only stored on the fragment and get no listener,
    // so unbind just nulls them and keeps no separate reference.
    target.tv_me_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_me_nick_name, "field 'tv_me_nick_name'", AppCompatTextView.class);
    target.iv_me_nick_gender = Utils.findRequiredViewAsType(source, R.id.iv_me_nick_gender, "field 'iv_me_nick_gender'", AppCompatImageView.class);
    target.tv_me_id = Utils.findRequiredViewAsType(source, R.id.tv_me_id, "field 'tv_me_id'", AppCompatTextView.class);
    // Like the avatar, this view is both stored on the fragment and made clickable, so it is kept
    // in viewIvMeVip as well as in target.iv_me_vip.
    view = Utils.findRequiredView(source, R.id.iv_me_vip, "field 'iv_me_vip' and method 'onClick'");
    target.iv_me_vip = Utils.castView(view, R.id.iv_me_vip, "field 'iv_me_vip'", AppCompatImageView.class);
    viewIvMeVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These counters are looked up only so the fragment can write into them; a missing id or a
    // view that is not a TextView throws here.
    target.tv_me_diamond = Utils.findRequiredViewAsType(source, R.id.tv_me_diamond, "field 'tv_me_diamond'", TextView.class);
    target.tv_me_integral = Utils.findRequiredViewAsType(source, R.id.tv_me_integral, "field 'tv_me_integral'", TextView.class);
    target.tv_me_attention = Utils.findRequiredViewAsType(source, R.id.tv_me_attention, "field 'tv_me_attention'", TextView.class);
    target.tv_me_fans = Utils.findRequiredViewAsType(source, R.id.tv_me_fans, "field 'tv_me_fans'", TextView.class);
    target.tv_me_visitor = Utils.findRequiredViewAsType(source, R.id.tv_me_visitor, "field 'tv_me_visitor'", TextView.class);
    // SettingBar is the project's own view type; castView checks that the found view is an
    // instance of it.
    view = Utils.findRequiredView(source, R.id.sb_me_service, "field 'sb_me_service' and method 'onClick'");
    target.sb_me_service = Utils.castView(view, R.id.sb_me_service, "field 'sb_me_service'", SettingBar.class);
    viewSbMeService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The layout under this id must be a LinearLayout, or castView throws.
    view = Utils.findRequiredView(source, R.id.mine_server_ll, "field 'mine_server_ll' and method 'onClick'");
    target.mine_server_ll = Utils.castView(view, R.id.mine_server_ll, "field 'mine_server_ll'", LinearLayout.class);
    viewMineServerLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The title bar is stored on the fragment but has no click handler here.
    target.mine_title_bar = Utils.findRequiredViewAsType(source, R.id.mine_title_bar, "field 'mine_title_bar'", TitleBar.class);
    // From here on, each view is bound only for its click: the fragment gets no field for it, and
    // the local field below is the only stored reference.
    view = Utils.findRequiredView(source, R.id.mine_center_ll, "method 'onClick'");
    viewMineCenterLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_photo_ll, "method 'onClick'");
    viewMinePhotoLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_dyna_ll, "method 'onClick'");
    viewMineDynaLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_auth_ll, "method 'onClick'");
    viewMineAuthLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_invite_ll, "method 'onClick'");
    viewMineInviteLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Each image view from here through the point icon follows the same pattern: a required
    // lookup, a stored reference for unbind, and a debounced forward to onClick.
    view = Utils.findRequiredView(source, R.id.mine_task_iv, "method 'onClick'");
    viewMineTaskIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_vip_iv, "method 'onClick'");
    viewMineVipIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_diamonds_iv, "method 'onClick'");
    viewMineDiamondsIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_point_iv, "method 'onClick'");
    viewMinePointIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Two separate ids, tv_me_homepage_xc here and tv_me_homepage further down, both route to the
    // same onClick; the fragment has to branch on the id to treat them differently.
    view = Utils.findRequiredView(source, R.id.tv_me_homepage_xc, "method 'onClick'");
    viewTvMeHomepageXc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view has no fragment field, so the fragment can reach it only through the v passed to
    // onClick.
    view = Utils.findRequiredView(source, R.id.tv_me_copy_id, "method 'onClick'");
    viewTvMeCopyId = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_wallet, "method 'onClick'");
    viewTvMeWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The setting bars bound from here on are clickable only, unlike sb_me_service, which is also
    // stored on the fragment.
    view = Utils.findRequiredView(source, R.id.sb_me_face_union, "method 'onClick'");
    viewSbMeFaceUnion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_me_mine_center, "method 'onClick'");
    viewSbMeMineCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The integral and diamond rows are clickable containers, separate from the tv_me_integral and
    // tv_me_diamond text views stored on the fragment above.
    view = Utils.findRequiredView(source, R.id.ll_me_integral, "method 'onClick'");
    viewLlMeIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_diamond, "method 'onClick'");
    viewLlMeDiamond = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // If any lookup in this constructor throws, the views bound earlier keep their listeners, and
    // no Unbinder reaches the caller that could remove them.
    view = Utils.findRequiredView(source, R.id.ll_me_user, "method 'onClick'");
    viewLlMeUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_homepage, "method 'onClick'");
    viewTvMeHomepage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining setting bars repeat the same click-only binding.
    view = Utils.findRequiredView(source, R.id.sb_me_setting, "method 'onClick'");
    viewSbMeSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_me_invitation_friend, "method 'onClick'");
    viewSbMeInvitationFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_me_task_center, "method 'onClick'");
    viewSbMeTaskCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sb_me_dynamic_center, "method 'onClick'");
    viewSbMeDynamicCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; after this the fragment's stored fields and every clickable view are set up,
    // and unbind is expected to undo each one.
    view = Utils.findRequiredView(source, R.id.sb_me_real_name, "method 'onClick'");
    viewSbMeRealName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * CallSuper requires any subclass that overrides unbind to call this version, or the fields and
   * listeners here would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local so that this.target can be cleared before the fields are written
    // through the local.
    MineFragment target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so a call that fails partway through still counts as
    // unbound.
    this.target = null;

    // Nulling the fragment's view fields stops it from holding views of a destroyed hierarchy;
    // code in the fragment that reads these fields after unbind will see null.
    target.iv_me_avater = null;
    target.tv_me_nick_name = null;
    target.iv_me_nick_gender = null;
    target.tv_me_id = null;
    target.iv_me_vip = null;
    target.tv_me_diamond = null;
    target.tv_me_integral = null;
    target.tv_me_attention = null;
    target.tv_me_fans = null;
    target.tv_me_visitor = null;
    target.sb_me_service = null;
    target.mine_server_ll = null;
    target.mine_title_bar = null;

    // Each listener instance holds the fragment, so removing it lets the fragment be released even
    // while the view itself is still referenced; the local reference is dropped right after.
    viewIvMeAvater.setOnClickListener(null);
    viewIvMeAvater = null;
    viewIvMeVip.setOnClickListener(null);
    viewIvMeVip = null;
    viewSbMeService.setOnClickListener(null);
    viewSbMeService = null;
    viewMineServerLl.setOnClickListener(null);
    viewMineServerLl = null;
    viewMineCenterLl.setOnClickListener(null);
    viewMineCenterLl = null;
    viewMinePhotoLl.setOnClickListener(null);
    viewMinePhotoLl = null;
    viewMineDynaLl.setOnClickListener(null);
    viewMineDynaLl = null;
    viewMineAuthLl.setOnClickListener(null);
    viewMineAuthLl = null;
    viewMineInviteLl.setOnClickListener(null);
    viewMineInviteLl = null;
    viewMineTaskIv.setOnClickListener(null);
    viewMineTaskIv = null;
    viewMineVipIv.setOnClickListener(null);
    viewMineVipIv = null;
    viewMineDiamondsIv.setOnClickListener(null);
    viewMineDiamondsIv = null;
    viewMinePointIv.setOnClickListener(null);
    viewMinePointIv = null;
    viewTvMeHomepageXc.setOnClickListener(null);
    viewTvMeHomepageXc = null;
    viewTvMeCopyId.setOnClickListener(null);
    viewTvMeCopyId = null;
    viewTvMeWallet.setOnClickListener(null);
    viewTvMeWallet = null;
    viewSbMeFaceUnion.setOnClickListener(null);
    viewSbMeFaceUnion = null;
    viewSbMeMineCenter.setOnClickListener(null);
    viewSbMeMineCenter = null;
    viewLlMeIntegral.setOnClickListener(null);
    viewLlMeIntegral = null;
    viewLlMeDiamond.setOnClickListener(null);
    viewLlMeDiamond = null;
    viewLlMeUser.setOnClickListener(null);
    viewLlMeUser = null;
    viewTvMeHomepage.setOnClickListener(null);
    viewTvMeHomepage = null;
    viewSbMeSetting.setOnClickListener(null);
    viewSbMeSetting = null;
    viewSbMeInvitationFriend.setOnClickListener(null);
    viewSbMeInvitationFriend = null;
    viewSbMeTaskCenter.setOnClickListener(null);
    viewSbMeTaskCenter = null;
    viewSbMeDynamicCenter.setOnClickListener(null);
    viewSbMeDynamicCenter = null;
    // Last pair; after this, every view field set in the constructor is null, matching the cleared
    // target.
    viewSbMeRealName.setOnClickListener(null);
    viewSbMeRealName = null;
  }
}
